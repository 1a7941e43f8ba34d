package com.solvino.market.pinmoney.view.wheel;

/**
 * Wheel clicked listener interface, notified with the clicked item's index.
 */
public interface OnWheelClickedListener {

    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
