package com.lanmevio.ui.actionbar;

public interface  ActionBarListener {
    public void onPositionChanged(int offset);
    public void onPositionReset(int mode);
}
