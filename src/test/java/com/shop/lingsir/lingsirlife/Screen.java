package com.shop.lingsir.lingsirlife;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * What a life screen shows and how a user taps it, for the tests of the life package.
 */
public final class Screen {

    private Screen() {
    }

    /** The texts of the TextViews with this id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (TextView view : textViews(root)) {
            if (view.getId() == id) {
                out.add(view.getText().toString());
            }
        }
        return out;
    }

    /** Taps what shows text: the nearest view from its TextView up that listens for clicks. */
    public static void tap(View root, String text) {
        for (TextView view : textViews(root)) {
            if (text.contentEquals(view.getText())) {
                View target = view;
                while (!target.hasOnClickListeners()) {
                    target = (View) target.getParent();
                }
                target.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    private static List<TextView> textViews(View view) {
        List<TextView> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(textViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
