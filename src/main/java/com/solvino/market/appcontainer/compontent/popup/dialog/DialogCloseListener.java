/*
 * Each dialog here calls this after dismissing itself from a click handler.
 */
package com.solvino.market.appcontainer.compontent.popup.dialog;

/**
 * 点击事件处理关闭弹框
 */
public interface DialogCloseListener {
    void dialogClose();
}
