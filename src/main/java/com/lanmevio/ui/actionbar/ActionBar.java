/*
 * Lets a presenter set the title resource and the progress visibility.
 */
package com.lanmevio.ui.actionbar;

/**
 * Title bar a presenter drives: title and progress indicator.
 */
public interface ActionBar {

    void setTitle(int resId);

    void setProgressBarVisibility(int visibility);
}
