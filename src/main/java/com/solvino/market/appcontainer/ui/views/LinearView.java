/*
 * Defines the "linear" view type: a LinearLayout whose orientation and child gravity come from the
 * style JSON. It also defines LinearLayoutParams, which extend the frame params with a weight.
 * Parsing chains from parseLayout or parseFrame into parseLinear, which fills the frame fields
 * first and then reads the weight.
 */
package com.solvino.market.appcontainer.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.solvino.market.appcontainer.ui.inflater.InflaterContext;
import com.solvino.market.appcontainer.anno.MKViewAnnotation;
import com.solvino.market.appcontainer.anno.StyleValueType;
import com.solvino.market.appcontainer.ui.util.GravityUtils;
import com.solvino.market.appcontainer.util2.JsonValues;
import com.solvino.market.appcontainer.util2.StyleParser;

@MKViewAnnotation(typeName = "linear")
public class LinearView extends MKView {

    public LinearView(InflaterContext bridge) {
        super(bridge);
    }


    @Override
    protected View createView(Context context) {
        return createLinearLayout(context);
    }

    /**
     * Factory hook that lets subclasses supply a LinearLayout subclass; parseExtras casts the view
     * to LinearLayout, so any override must return one.
     */
    protected LinearLayout createLinearLayout(Context context) {
        return new LinearLayout(context);
    }

    @Override
    protected void parseExtras(JsonElement element) {
        int orientation = StyleParser.getIntFromJson(element,
                "orientation", 0);
        int gravity = StyleParser.getIntFromJson(element, "gravity", StyleValueType.DEFAULT_NOT_SET_GRAVITY);
        // Only the value 1 means vertical; 0, a missing key or any other number gives a horizontal
        // layout.
        boolean isVertical = (1 == orientation);
        LinearLayout ll = (LinearLayout) view;
        ll.setOrientation(isVertical ? LinearLayout.VERTICAL
                : LinearLayout.HORIZONTAL);
        if (gravity != StyleValueType.DEFAULT_NOT_SET_GRAVITY) {
            ll.setGravity(GravityUtils.mapFlags(gravity));
        }
    }

    public static final class LinearLayoutParams extends FrameView.FrameLayoutParams {

        public float weight = 0;

        @Override
        public ViewGroup.MarginLayoutParams createParams() {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    width, height);
            layoutParams.setMargins(marginLeft, marginTop,
                    marginRight, marginBottom);
            // Unlike the frame params there is no top-left fallback, so an unset gravity keeps
            // LinearLayout's own default.
            if (layoutGravity != StyleValueType.DEFAULT_NOT_SET_GRAVITY) {
                layoutParams.gravity = layoutGravity;
            }
            // A weight of 0 is skipped, which leaves the params' default weight.
            if (weight != 0) {
                layoutParams.weight = weight;
            }
            return layoutParams;
        }

        @Override
        public FrameView.FrameLayoutParams parseFrame(JsonElement viewObject) {
            return parseLinear(viewObject);
        }

        public LinearLayoutParams parseLinear(JsonElement viewObject) {
            // The qualified super call reaches the frame parsing without re-entering this class's
            // parseFrame override, which would loop.
            super.parseFrame(viewObject);
            weight = JsonValues.getFloat(viewObject, "weight",
                    0.0f);
            return this;
        }

        @Override
        public MKLayout.LayoutParamsBase parseLayout(JsonElement element) {
            return parseLinear(element);
        }
    }

}
