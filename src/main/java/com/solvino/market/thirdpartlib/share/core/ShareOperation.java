/*
 * Lifecycle common to every share target: run, listener, display name, release.
 */
package com.solvino.market.thirdpartlib.share.core;

public interface ShareOperation {
    void execute();

    void setListener(ShareListener listener);

    void setTargetName(String targetName);

    void release();
}
