/*
 * Callback for retrying a failed load, identified by a request code.
 */
package com.platform.ui;

public abstract interface RetryListener {

    public abstract void onRetry(int requestCode);
}
