/*
 * Declares an empty presenter interface and the two view callbacks for face authentication: an
 * error message and a success signal.
 */
package com.solvino.market.pinmoney.presenter;

import com.platform.mvp.BaseContract;

public class FaceContract {

    public interface Presenter extends BaseContract.BaseView{
    }

    public interface View2 extends BaseContract.ActivityView {
        void showErrorMessage(String msg);
        void showFaceAuthSuccess();
    }
}
