/*
 * Callback given the result code and the returned Intent, which may be null.
 */
package com.solvino.market.appcommon.manager;

import android.content.Intent;

/**
 * Result of a page started through ActivityResultUtils.
 */
public interface ActivityResultListener {

    void onActivityResult(int resultCode, Intent data);
}
