/*
 * Declares the view callbacks for the pinmoney start screen: initial credit data, a list of raise
 * missions, a plain message and a face-auth step. The presenter interface adds nothing, and
 * showRaiseMissions can be handed null.
 */
package com.solvino.market.pinmoney.presenter;

import com.solvino.market.pinmoney.data.model.PinmoneyInitData;
import com.solvino.market.pinmoney.data.model.RaiseMissionDO;
import com.platform.mvp.BaseContract;

import java.util.ArrayList;

public class PinmoneyInitContract {

    public interface Presenter extends BaseContract.BaseView{

    }

    public interface View2 extends BaseContract.ActivityView {
        void showInitData(PinmoneyInitData initData);
        void showRaiseMissions(ArrayList<RaiseMissionDO> raiseMissions);
        void showMessage(String msg);
        void showFaceAuth();
    }
}
