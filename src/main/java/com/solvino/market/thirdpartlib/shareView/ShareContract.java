/*
 * Pairs the presenter's three requests (visibility flag, share data, binding WeChat with an auth
 * code) with the view callbacks that receive their results or error text.
 */
package com.solvino.market.thirdpartlib.shareView;

import com.solvino.market.thirdpartlib.data.ShareDataDO;
import com.platform.mvp.BaseContract;

public interface ShareContract {

    interface ShareViewCallback extends BaseContract.ActivityView {

        void showShareData(ShareDataDO data);

        void onBindSuccess();

        void setVisibilityFlag(String isVisbility);

        void showErrorMessage(String errorMsg);

        void showFailure(String message);

    }

    interface SharePresenter extends BaseContract.BaseView {

        void loadShareLink(String s);

        void loadShareData(String s);

        void bindWx(String s);
    }
}
