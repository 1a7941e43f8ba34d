/*
 * Defines the "relative" view type, a plain RelativeLayout, and the params its children use.
 * RelativeLayoutParams reads size and margins, seven boolean parent or centre rules and eight
 * sibling references from JSON, and createParams turns them into RelativeLayout.LayoutParams
 * rules. Sibling references are JSON-side ids translated through idMap, which must be set before
 * createParams runs.
 */
package com.solvino.market.appcontainer.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.JsonElement;
import com.solvino.market.appcontainer.ui.inflater.InflaterContext;
import com.solvino.market.appcontainer.anno.MKViewAnnotation;
import com.solvino.market.appcontainer.util2.StyleParser;

import java.util.Map;

@MKViewAnnotation(typeName = "relative")
public class RelativeView extends MKView {

    public RelativeView(InflaterContext bridge) {
        super(bridge);
    }

    protected View createView(Context context) {
        return new RelativeLayout(context);
    }


    @Override
    protected void parseExtras(JsonElement element) {
    }


    /**
     * Child params for relative containers; parseLayout is overridden to call parseRelative, so
     * any caller going through the base type also gets the relative fields.
     */
    public static final class RelativeLayoutParams extends MKLayout.LayoutParamsBase {
        /**
         * Each boolean maps one-to-one onto a RelativeLayout verb in applyRules.
         */
        public boolean alignParentTop;
        public boolean alignParentBottom;
        public boolean alignParentLeft;
        public boolean alignParentRight;
        public boolean centerHorizontal;
        public boolean centerVertical;
        public boolean centerInParent;
        /**
         * Sibling references default to -1 for none; any other value is a key into idMap, not an
         * Android view id.
         */
        public int toLeftOf;
        public int toRightOf;
        public int above;
        public int below;
        public int alignTop;
        public int alignBottom;
        public int alignLeft;
        public int alignRight;
        /**
         * Translates JSON-side sibling ids to Android view ids. Every referenced id must have an
         * entry, because addRule takes an int and a null lookup fails with a NullPointerException
         * when unboxed.
         */
        public Map<Integer, Integer> idMap;

        @Override
        public ViewGroup.MarginLayoutParams createParams() {
            // Delegates to buildParams, which exposes the concrete RelativeLayout type to callers
            // that need it.
            return buildParams();
        }

        public RelativeLayoutParams parseRelative(JsonElement viewObject) {
            // The qualified super call reads the base size and margins without re-entering
            // parseLayout, which routes back here.
            super.parseLayout(viewObject);
            alignParentTop = StyleParser.getBooleanFromJson(
                    viewObject, "alignParentTop");
            alignParentBottom = StyleParser.getBooleanFromJson(viewObject,
                    "alignParentBottom");
            alignParentLeft = StyleParser.getBooleanFromJson(viewObject,
                    "alignParentLeft");
            alignParentRight = StyleParser.getBooleanFromJson(
                    viewObject, "alignParentRight");
            centerHorizontal = StyleParser.getBooleanFromJson(
                    viewObject, "centerHorizontal");
            centerVertical = StyleParser.getBooleanFromJson(
                    viewObject, "centerVertical");
            centerInParent = StyleParser.getBooleanFromJson(
                    viewObject, "centerInParent");

            // For example, "below": 3 is stored as 3 and later resolved to the Android id stored
            // under 3 in idMap.
            above = StyleParser.getIntFromJson(viewObject, "above", -1);
            below = StyleParser.getIntFromJson(viewObject, "below", -1);
            toLeftOf = StyleParser.getIntFromJson(viewObject,
                    "toLeftOf", -1);
            toRightOf = StyleParser.getIntFromJson(viewObject,
                    "toRightOf", -1);
            alignTop = StyleParser
                    .getIntFromJson(viewObject, "alignTop", -1);
            alignBottom = StyleParser.getIntFromJson(viewObject,
                    "alignBottom", -1);
            alignLeft = StyleParser.getIntFromJson(viewObject,
                    "alignLeft", -1);
            alignRight = StyleParser.getIntFromJson(viewObject,
                    "alignRight", -1);

            return this;
        }

        public void applyRules(RelativeLayout.LayoutParams layoutParams) {
            // Parent and centre rules take no anchor, and each true flag adds one verb.
            if (alignParentLeft) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            if (alignParentTop) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            if (alignParentRight) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            if (alignParentBottom) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            if (centerHorizontal) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            if (centerVertical) {
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            // CENTER_IN_PARENT can be combined with the axis-specific centre rules, since each is
            // added independently.
            if (centerInParent) {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            // Each sibling rule is added only when its field holds a reference, with the mapped id
            // as the anchor.
            if (above != -1) {
                layoutParams.addRule(RelativeLayout.ABOVE,
                        idMap.get(above));
            }
            if (below != -1) {
                layoutParams.addRule(RelativeLayout.BELOW,
                        idMap.get(below));
            }
            if (toLeftOf != -1) {
                layoutParams.addRule(RelativeLayout.LEFT_OF,
                        idMap.get(toLeftOf));
            }
            if (toRightOf != -1) {
                layoutParams.addRule(RelativeLayout.RIGHT_OF,
                        idMap.get(toRightOf));
            }
            if (alignTop != -1) {
                layoutParams.addRule(RelativeLayout.ALIGN_TOP,
                        idMap.get(alignTop));
            }
            if (alignBottom != -1) {
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,
                        idMap.get(alignBottom));
            }
            if (alignLeft != -1) {
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT,
                        idMap.get(alignLeft));
            }
            if (alignRight != -1) {
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT,
                        idMap.get(alignRight));
            }
        }

        public RelativeLayout.LayoutParams buildParams() {
            // Size and margins are set first, and applyRules runs last so the returned params
            // carry every parsed constraint.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    width, height);
            layoutParams.setMargins(marginLeft, marginTop,
                    marginRight, marginBottom);
            applyRules(layoutParams);
            return layoutParams;
        }

        @Override
        public MKLayout.LayoutParamsBase parseLayout(JsonElement element) {
            return parseRelative(element);
        }
    }

}
