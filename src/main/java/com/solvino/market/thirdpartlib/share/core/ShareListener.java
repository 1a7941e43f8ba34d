/*
 * Callbacks a share target uses to report start, success, failure or cancellation.
 */
package com.solvino.market.thirdpartlib.share.core;

public interface ShareListener {
    void onShareSucceeded(String targetName);

    void onShareFailed(String targetName);

    void onShareCancelled(String targetName);

    void onShareStarted();
}
