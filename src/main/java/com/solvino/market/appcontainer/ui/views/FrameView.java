/*
 * Defines the "frame" view type, backed by a RatioFrameLayout, and the layout params its children
 * carry. FrameLayoutParams reads the shared size and margin fields plus an optional gravity from
 * JSON, and createParams turns them into FrameLayout.LayoutParams. LinearView's params extend this
 * class and reuse its gravity parsing.
 */
package com.solvino.market.appcontainer.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonElement;
import com.solvino.market.appcontainer.ui.inflater.InflaterContext;
import com.solvino.market.appcontainer.anno.MKViewAnnotation;
import com.solvino.market.appcontainer.anno.StyleValueType;
import com.solvino.market.appcontainer.ui.views.advance.RatioFrameLayout;
import com.solvino.market.appcontainer.ui.util.GravityUtils;
import com.solvino.market.appcontainer.util2.StyleParser;

@MKViewAnnotation(typeName = "frame")
public class FrameView extends MKView {

    public FrameView(InflaterContext bridge) {
        super(bridge);
    }

    @Override
    protected View createView(Context context) {
        return new RatioFrameLayout(context);
    }

    @Override
    protected void parseExtras(JsonElement element) {
    }

    public static class FrameLayoutParams extends MKLayout.LayoutParamsBase {

        /**
         * Holds the already mapped Android gravity, or the not-set sentinel when the JSON gives
         * none.
         */
        public int layoutGravity = StyleValueType.DEFAULT_NOT_SET_GRAVITY;

        public FrameLayoutParams parseFrame(JsonElement viewObject) {
            // Calls the base parseLayout directly rather than this class's override, because that
            // override routes back here and would recurse.
            super.parseLayout(viewObject);
            layoutGravity = StyleParser.getIntFromJson(viewObject, "layoutGravity", StyleValueType.DEFAULT_NOT_SET_GRAVITY);
            // The sentinel is kept as is so createParams can still recognise it; for example, 0x12
            // becomes TOP | CENTER.
            if (layoutGravity != StyleValueType.DEFAULT_NOT_SET_GRAVITY) {
                layoutGravity = GravityUtils.mapFlags(layoutGravity);
            }
            return this;
        }

        @Override
        public ViewGroup.MarginLayoutParams createParams() {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    width, height);
            layoutParams.setMargins(marginLeft, marginTop,
                    marginRight, marginBottom);
            if (layoutGravity != StyleValueType.DEFAULT_NOT_SET_GRAVITY) {
                layoutParams.gravity = layoutGravity;
            } else {
                // Without a gravity, children are pinned to the top-left corner.
                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            }
            return layoutParams;
        }

        @Override
        public MKLayout.LayoutParamsBase parseLayout(JsonElement element) {
            return parseFrame(element);
        }
    }
}
