/*
 * Holds LayoutParamsBase, the size and margin fields shared by the frame, linear and relative
 * child params. Subclasses add their own fields and return a matching Android LayoutParams type
 * from createParams.
 */
package com.solvino.market.appcontainer.ui.views;

import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.solvino.market.appcontainer.util2.StyleParser;

public abstract class MKLayout extends MKView {
    public static class LayoutParamsBase {
        public int width;
        public int height;
        public int marginLeft;
        public int marginTop;
        public int marginRight;
        public int marginBottom;

        public LayoutParamsBase() {
            width = 0;
            height = 0;

            marginLeft = 0;
            marginTop = 0;
            marginRight = 0;
            marginBottom = 0;
        }

        /**
         * The base version builds a plain MarginLayoutParams; subclasses override it to return
         * their container's LayoutParams type so parent-specific fields such as gravity or rules
         * are kept.
         */
        public ViewGroup.MarginLayoutParams createParams() {
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    width, height);
            layoutParams.setMargins(marginLeft, marginTop,
                    marginRight, marginBottom);

            return layoutParams;
        }

        public LayoutParamsBase parseLayout(JsonElement viewObject) {

            // Width and height take no default here, while each margin falls back to 0 when its
            // key is missing.
            width = StyleParser.getPxFromJson(viewObject, "width");
            height = StyleParser.getPxFromJson(viewObject, "height");

            marginLeft = StyleParser.getDpFromJson(viewObject, "marginLeft",
                    0);
            marginTop = StyleParser.getDpFromJson(viewObject, "marginTop", 0);
            marginRight = StyleParser.getDpFromJson(viewObject, "marginRight",
                    0);
            marginBottom = StyleParser.getDpFromJson(viewObject,
                    "marginBottom", 0);

            return this;
        }
    }
}
