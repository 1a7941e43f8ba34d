/*
 * Adds no behavior of its own: both constructors pass context, attributes and style straight to
 * KeyboardView, so the view can be inflated from layout xml.
 */
package com.solvino.market.appcommon.view.keyboardview;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * On-screen number pad for payment passwords (a KeyboardView fed with a keyboard xml by the page).
 */
public class PayKeyboardView extends KeyboardView {

    public PayKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
