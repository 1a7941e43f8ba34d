/*
 * Callbacks SwipeToLoadLayout makes on its header; automatic in onMove marks moves made by a slide
 * rather than by the finger.
 */
package com.solvino.market.appcommon.view.swipetoloadlayout;

/**
 * States a refresh header goes through in SwipeToLoadLayout: onPrepare when a pull starts, onMove
 * for every offset change (y in px), onRelease when let go past the header height, onComplete when
 * the refresh ends and onReset once it is back out of sight.
 */
public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
