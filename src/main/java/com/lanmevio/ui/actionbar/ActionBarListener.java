/*
 * Lets a component set the action bar title by resource id and the progress bar's visibility.
 */
package com.lanmevio.ui.actionbar;

public interface  ActionBarListener {
    public void setTitle(int resId);
    public void setProgressBarVisibility(int visibility);
}
