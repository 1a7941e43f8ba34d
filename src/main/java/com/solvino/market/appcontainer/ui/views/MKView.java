/*
 * Base class for the JSON-described views. It wraps one Android View, applies the shared style
 * fields to it and wires click and long-press events to the bridge's web view. build must run
 * first, because parseElement, parseStyle and parseEvents all work on the view it creates.
 * parseElement applies style before events, and parseStyle ends by passing the same style object
 * to the subclass's parseExtras. Formatter templates captured during parsing are resolved later by
 * applyAttributes against a data element.
 */
package com.solvino.market.appcontainer.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.google.gson.JsonElement;
import com.solvino.market.appcontainer.R;
import com.solvino.market.appcontainer.anno.StyleValueType;
import com.solvino.market.appcontainer.ui.inflater.ContextHolder;
import com.solvino.market.appcontainer.ui.inflater.InflaterContext;
import com.solvino.market.appcontainer.ui.inflater.ViewTreeBinder;
import com.solvino.market.appcontainer.ui.event.ViewEventBinder;
import com.solvino.market.appcontainer.ui.util.VisibilityUtils;
import com.solvino.market.appcontainer.util2.DrawableFactory;
import com.solvino.market.appcontainer.util2.StyleParser;

import java.util.HashMap;
import java.util.Map;

public abstract class MKView {

    protected View view;
    protected InflaterContext bridge;
    protected int objectHash;
    /**
     * Stores the keys of the declared events; the values are unused, so the map acts as a set for
     * hasEvent.
     */
    protected HashMap<String, String> eventNames = new HashMap<>();
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int backgroundColor;
    public int borderColor;
    public int borderWidth;
    public int cornerRadius;
    public int visibility;
    /**
     * Maps a style key to a template string; it is filled from the style's formatter object and
     * read by applyAttributes.
     */
    protected Map<String, String> formatter = new HashMap<>();

    /**
     * Leaves bridge null; parseEvents reads bridge.webView when a click or longPress event is
     * declared.
     */
    protected MKView() {
    }

    /**
     * MKViewInflater builds every registered view through this constructor.
     */
    public MKView(InflaterContext bridge) {
        this.bridge = bridge;
    }

    private final void applyBackground(View view, int backgroundColor, int borderWidth, int borderColor, int cornerRadius) {
        Drawable backgroundDrawable = DrawableFactory.createBackground(cornerRadius, borderColor, borderWidth, backgroundColor);
        // setBackground exists from API 16; older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(backgroundDrawable);
        } else {
            view.setBackgroundDrawable(backgroundDrawable);
        }
    }

    protected abstract View createView(Context context);

    public void build() {
        view = createView(ContextHolder.getInstance().getContext());
        // Tags the view with this object so code holding only the View can get back to its MKView.
        view.setTag(R.id.view_mk_object_tag, this);
    }

    public void applyAttributes(View view, JsonElement jsonElement) {
        if (formatter.size() == 0) {
            return;
        }
        if (formatter.containsKey("height")) {
            // Height and width templates are resolved against the data element and parsed as
            // numbers, and text that does not parse gives 0. The view must already have layout
            // params.
            view.getLayoutParams().height = (int) org.apache.commons.lang3.math.NumberUtils.toDouble(ViewTreeBinder.resolveTemplate(formatter.get("height"), jsonElement));
        }
        if (formatter.containsKey("width")) {
            view.getLayoutParams().width = (int) org.apache.commons.lang3.math.NumberUtils.toDouble(ViewTreeBinder.resolveTemplate(formatter.get("width"), jsonElement));
        }
        if (formatter.containsKey("visibility")) {
            // Visibility defaults to 1.0 when the text does not parse, which shows the view; for
            // example, a template resolving to "0" hides it with GONE.
            VisibilityUtils.applyVisibility(view, (int) org.apache.commons.lang3.math.NumberUtils.toDouble(ViewTreeBinder.resolveTemplate(formatter.get("visibility"), jsonElement), 1.0));
        }
    }

    public void parseElement(JsonElement element) {
        // The hashCode key is required; its value is passed to the click and long-press bindings.
        objectHash = element.getAsJsonObject().get("hashCode").getAsInt();
        JsonElement styleObject = element.getAsJsonObject().get("style");
        if (styleObject != null) {
            parseStyle(styleObject);
        }
        JsonElement eventsObject = element.getAsJsonObject().get("events");
        if (eventsObject != null) {
            parseEvents(eventsObject);
        }
    }

    protected void parseEvents(JsonElement element) {
        eventNames.clear();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            eventNames.put(entry.getKey(), "");
        }
        if (element.getAsJsonObject().has("click")) {
            ViewEventBinder.bindClick(view, bridge.webView, objectHash);
        }
        if (element.getAsJsonObject().has("longPress")) {
            ViewEventBinder.bindLongClick(view, bridge.webView, objectHash);
        }
    }

    public boolean hasEvent(String event) {
        return eventNames.containsKey(event);
    }

    abstract protected void parseExtras(JsonElement element);

    protected void parseStyle(JsonElement styleObject) {
        paddingLeft = StyleParser.getDpFromJson(styleObject, "paddingLeft", 0);
        paddingTop = StyleParser.getDpFromJson(styleObject, "paddingTop", 0);
        paddingRight = StyleParser.getDpFromJson(styleObject, "paddingRight", 0);
        paddingBottom = StyleParser.getDpFromJson(styleObject, "paddingBottom", 0);
        backgroundColor = StyleParser.getColorFromJson(styleObject,
                "backgroundColor",
                StyleValueType.DEFAULT_NOT_SET_COLOR);
        borderWidth = StyleParser.getDpFromJson(styleObject, "borderWidth", 0);
        borderColor = StyleParser.getColorFromJson(styleObject, "borderColor",
                StyleValueType.DEFAULT_NOT_SET_COLOR);
        cornerRadius = StyleParser.getDpFromJson(styleObject, "cornerRadius", 0);

        // A missing visibility defaults to 1, which shows the view.
        visibility = StyleParser.getIntFromJson(styleObject, "visibility", 1);

        parseFormatter(styleObject);
        VisibilityUtils.applyVisibility(view, visibility);

        // Padding is set only when it differs from the view's current values.
        if (view.getPaddingLeft() != paddingLeft
                || view.getPaddingTop() != paddingTop
                || view.getPaddingRight() != paddingRight
                || view.getPaddingBottom() != paddingBottom) {
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        if (supportsBackground()) {
            // A background drawable is built only if a fill or border colour was given; otherwise
            // the view keeps its existing background.
            boolean backgroundChanged = backgroundColor != StyleValueType.DEFAULT_NOT_SET_COLOR
                    || borderColor != StyleValueType.DEFAULT_NOT_SET_COLOR;
            if (backgroundChanged) {
                applyBackground(view, backgroundColor, borderWidth, borderColor, cornerRadius);
            }
        }
        // Subclass extras run last, after the view already has its base style.
        parseExtras(styleObject);
    }

    private void parseFormatter(JsonElement styleObject) {
        formatter.clear();
        JsonElement el = styleObject.getAsJsonObject().get("formatter");
        // Values are read with getAsString, so each formatter entry is expected to be a JSON
        // primitive.
        if (el != null && el.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : el.getAsJsonObject().entrySet()) {
                formatter.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
    }

    protected boolean supportsBackground() {
        return true;
    }

    public View getView() {
        return view;
    }
}
