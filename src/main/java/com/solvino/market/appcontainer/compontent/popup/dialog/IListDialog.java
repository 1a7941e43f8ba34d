/*
 * Lets callers show any popup the same way and learn when it closes.
 */
package com.solvino.market.appcontainer.compontent.popup.dialog;

/**
 * 需要的弹框都写在同一的弹框规则之内
 */
public interface IListDialog {
    void showPopFromList(DialogCloseListener dialogCloseListener);
}
