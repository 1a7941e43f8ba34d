/*
 * Reads and taps a screen by its visible text. textViews walks the view tree depth-first in child
 * order and skips any subtree whose root is not VISIBLE. of, texts and tap filter or join that
 * list. count instead relies on the platform's findViewsWithText matching.
 */
package com.solvino.market.testing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * What a screen shows and how a user taps it: the visible TextViews under a view (none under a
 * hidden one), in layout order.
 */
public final class ShownText {

    private ShownText() {
    }

    /** The text of every visible TextView of the screen, one a line. */
    public static String of(Activity activity) {
        return of(activity.getWindow().getDecorView());
    }

    /** The text of every visible TextView under view, one a line. */
    public static String of(View view) {
        StringBuilder text = new StringBuilder();
        for (TextView shown : textViews(view)) {
            // Every text ends with a newline, so a screen with no visible text gives an empty
            // string.
            text.append(shown.getText()).append('\n');
        }
        return text.toString();
    }

    /** The texts of the visible TextViews with this id under root. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (TextView view : textViews(root)) {
            if (view.getId() == id) {
                out.add(view.getText().toString());
            }
        }
        return out;
    }

    /** How many views under root show text (as findViewsWithText finds them). */
    public static int count(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches by the platform's rules, a case-insensitive contains, so
        // count("Pay") also counts "Pay now".
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.size();
    }

    /** Taps what shows text: the nearest view from its TextView up that listens for clicks. */
    public static void tap(View root, String text) {
        for (TextView view : textViews(root)) {
            // contentEquals needs the whole text to match exactly, and the first match in layout
            // order is the one tapped.
            if (text.contentEquals(view.getText())) {
                View target = view;
                // The TextView itself is tried first, then each parent in turn.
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
        // A hidden or gone view hides its whole subtree, even children that are themselves marked
        // VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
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
