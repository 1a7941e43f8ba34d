/*
 * Banner component registered under the type name banner. It builds a BannerPagerLayout and reads
 * width, height, the banner list, the annotated view id, the auto-scroll flag and the interval
 * from its JSON element. It implements the pager's page-change callbacks and the layout's attach
 * callback. Auto-scroll runs only while the layout is attached, automation is on and the interval
 * is positive; detaching stops it. A page selection moves the optional indicator, rebinds the
 * annotated view with that page's data and sends turnAt to the web view when registered; tapping a
 * page sends selectedAt in the same way.
 */
package com.solvino.market.appcontainer.ui.views.advance;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.solvino.market.appcontainer.anno.MKViewAnnotation;
import com.solvino.market.appcontainer.anno.StyleValueType;
import com.solvino.market.appcontainer.android.common.view.baseview.viewpager.indicator.PageIndicator;
import com.solvino.market.appcontainer.net.BridgeMessage;
import com.solvino.market.appcontainer.ui.inflater.InflaterContext;
import com.solvino.market.appcontainer.ui.inflater.MKViewInflater;
import com.solvino.market.appcontainer.ui.inflater.ViewTreeBinder;
import com.solvino.market.appcontainer.ui.views.MKView;
import com.solvino.market.appcontainer.util2.DebugLog;
import com.solvino.market.appcontainer.util2.JsonValues;
import com.solvino.market.appcontainer.util2.StyleParser;
import com.solvino.market.appcontainer.util2.WebBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Banner组件 <br/>
 * 触发 ： 点击选中( selectedAt )、轮播时( turnAt )事件 <br/>
 */
@MKViewAnnotation(typeName = "banner")
public class MKBannerView extends MKView
        implements ViewPager.OnPageChangeListener, BannerPagerLayout.BannerDisplayListener {

    public MKBannerView(InflaterContext bridge) {
        super(bridge);
    }

    /**
     * Its item positions are the pager's page indexes, which updateAnnotatedView reads by
     * position.
     */
    private BannerPagerAdapter adapter;
    private PageIndicator indicator;
    public boolean automation;
    public int interval;
    /**
     * Key into bridge.viewIdMap for the view that is rebound on each page change; parseExtras
     * leaves it at StyleValueType.DEFAULT_NOT_SET_INT when the element has no annotated value.
     */
    public int annotatedId;
    public JsonElement banners;
    /**
     * Reused across turnAt events: it is built on the first send, and later sends only overwrite
     * its index entry, so every send serialises the same message object.
     */
    private BridgeMessage turnAtEvent;
    private BridgeMessage selectedAtEvent;

    /**
     * Takes the selected item's data object and binds it recursively into the view registered
     * under annotatedId, searched for below the banner's root view. For example, currentPage 2
     * binds items[2].data. currentPage must be a valid index into the adapter's items.
     */
    private void updateAnnotatedView(int currentPage) {
        // -34952 means no annotated view was configured
        if (annotatedId != StyleValueType.DEFAULT_NOT_SET_INT) {
            List<JsonElement> items = adapter.getItems();
            JsonObject itemData = items.get(currentPage).getAsJsonObject();
            JsonElement info = itemData.get("data");
            View annotatedView = view.findViewById(bridge.viewIdMap.get(annotatedId));
            ViewTreeBinder.bindRecursive(annotatedView, info);
        }
    }

    /**
     * Converts interval from seconds to milliseconds, so interval 3 gives 3000, which is passed
     * both to setInterval and to startAutoScroll. If automation is off, or the interval is zero or
     * negative, scrolling is stopped instead.
     */
    private void applyAutoScroll() {
        if (automation && interval > 0) {
            int time = interval * 1000;
            ((BannerPagerLayout) view).pager.setInterval(time);
            ((BannerPagerLayout) view).pager.startAutoScroll(time);
        } else {
            ((BannerPagerLayout) view).pager.stopAutoScroll();
        }
    }

    @Override
    protected View createView(Context context) {
        return new BannerPagerLayout(context);
    }

    @Override
    public void parseElement(JsonElement element) {
        // Registers this component as the layout's display listener after the base parse. The
        // layout calls this listener on every attach and detach, so it has to be set before the
        // view is attached.
        super.parseElement(element);
        ((BannerPagerLayout) this.view).setOnBannerDisplayListener(this);
    }

    @Override
    public void onDisplayChanged(boolean display) {
        // Attach re-applies the parsed auto-scroll settings, so scrolling resumes when the banner
        // returns to the window. Detach stops scrolling without changing automation or interval.
        if (display) {
            applyAutoScroll();
        } else {
            ((BannerPagerLayout) view).pager.stopAutoScroll();
        }
    }

    @Override
    protected void parseExtras(JsonElement element) {
        // Width and height default to WRAP_CONTENT. Only positive sizes are converted with
        // StyleParser.toScreenPx and written back into the element in place of the original value.
        // Zero and negative values such as MATCH_PARENT or WRAP_CONTENT pass through unchanged.
        int width = JsonValues.getInt(element, "width", ViewGroup.LayoutParams.WRAP_CONTENT);
        int height = JsonValues.getInt(element, "height", ViewGroup.LayoutParams.WRAP_CONTENT);
        if (width > 0) {
            element.getAsJsonObject().remove("width");
            element.getAsJsonObject().add("width", new JsonPrimitive(StyleParser.toScreenPx(width)));
        }
        if (height > 0) {
            element.getAsJsonObject().remove("height");
            element.getAsJsonObject().add("height", new JsonPrimitive(StyleParser.toScreenPx(height)));
        }
        banners = element.getAsJsonObject().get("banners");
        annotatedId = JsonValues.getInt(element, "annotated", StyleValueType.DEFAULT_NOT_SET_INT);
        automation = JsonValues.getBoolean(element, "automation", false);
        interval = JsonValues.getInt(element, "interval", 0);
        // Applies auto-scroll with the values just read; onDisplayChanged applies it again on
        // every later attach.
        applyAutoScroll();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The indicator is optional. Without one, a selection still rebinds the annotated view and
        // fires turnAt.
        if (indicator != null) {
            indicator.setCurrentPage(position);
        }
        updateAnnotatedView(position);
        if (hasEvent("turnAt")) {
            // The first turnAt builds a message tagged with the view's hash-code tag, holding an
            // index map. Later ones only overwrite the index; for example, moving to page 4
            // resends the same object with index 4.
            if (turnAtEvent == null) {
                turnAtEvent = new BridgeMessage(WebBridge.getHashCodeTag(view), "turnAt");
                Map<String, Object> map = new HashMap<>();
                map.put("index", position);
                turnAtEvent.message = map;
            } else {
                ((Map) turnAtEvent.message).put("index", position);
            }
            // Serialises the message with the bridge's Gson and sends it to the web view held by
            // the inflater context.
            WebBridge.sendEvent(bridge.webView, WebBridge.getGson().toJson(turnAtEvent));
            DebugLog.logDebug("trigger turn at event, hashCode : " + WebBridge.getHashCodeTag(view));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pager adapter whose pages are inflated from JSON. templates maps an item identifier to a
     * view template, items holds one JSON object per page, renderer is the inflater context used
     * for inflation, and owner is the banner whose events and view the click handler reads.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        private Map<String, JsonElement> templates;
        private List<JsonElement> items;
        private InflaterContext renderer;
        MKBannerView owner;

        /**
         * Builds one page. It reads the item's identifier, inflates the matching template against
         * the pager without attaching it, and adds a click handler only when selectedAt is
         * registered. It then binds the item's data object recursively into the inflated tree.
         */
        private View createPage(ViewGroup pager, final int index) {
            JsonElement itemData = items.get(index);
            String identifier = JsonValues.getString(itemData, "identifier");
            JsonElement template = templates.get(identifier);
            View view = MKViewInflater.inflate(template, renderer, pager, false);

            if (owner.hasEvent("selectedAt")) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is read from the pager when the click happens, not taken from
                        // the index this page was built for.
                        int index = ((BannerPagerLayout) owner.view).getCurrentPage();
                        // The selectedAt message is reused like turnAt: it is created once on the
                        // owner, and after that only its index entry changes.
                        if (owner.selectedAtEvent == null) {
                            owner.selectedAtEvent = new BridgeMessage(WebBridge.getHashCodeTag(owner.view), "selectedAt");
                            Map<String, Object> map = new HashMap<>();
                            map.put("index", index);
                            owner.selectedAtEvent.message = map;
                        } else {
                            ((Map) owner.selectedAtEvent.message).put("index", index);
                        }
                        WebBridge.sendEvent(owner.bridge.webView, WebBridge.getGson().toJson(owner.selectedAtEvent));
                        DebugLog.logDebug("trigger selected at event, hashCode : " + WebBridge.getHashCodeTag(owner.view) + " index-" + index);
                    }
                });
            }

            JsonElement info = items.get(index).getAsJsonObject().get("data");
            ViewTreeBinder.bindRecursive(view, info);

            return view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is added to the container and returned as its key object. isViewFromObject
            // compares by identity, and destroyItem removes that same view.
            View page = createPage(container, position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public List<JsonElement> getItems() {
            return items;
        }

    }


}
