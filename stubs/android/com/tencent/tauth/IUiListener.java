/*
 * Stand-in for the Tencent QQ open SDK (not served here): how a QQ call ends.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
