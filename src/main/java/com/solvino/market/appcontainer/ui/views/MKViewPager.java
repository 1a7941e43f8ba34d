/*
 * Defines the "viewPager" view type. Each entry of the element's pages array is inflated into a
 * child view, and the resulting list backs a simple adapter on a JxViewPager. Style extras control
 * overscroll and whether swiping is enabled. When a turnPage event is declared, each page
 * selection is sent to the web view as a bridge message carrying the new index.
 */
package com.solvino.market.appcontainer.ui.views;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.solvino.market.appcontainer.ui.inflater.InflaterContext;
import com.solvino.market.appcontainer.anno.MKViewAnnotation;
import com.solvino.market.appcontainer.net.BridgeMessage;
import com.solvino.market.appcontainer.ui.inflater.MKViewInflater;
import com.solvino.market.appcontainer.ui.views.advance.JxViewPager;
import com.solvino.market.appcontainer.util2.DebugLog;
import com.solvino.market.appcontainer.util2.JsonValues;
import com.solvino.market.appcontainer.util2.WebBridge;

import java.util.ArrayList;
import java.util.List;

@MKViewAnnotation(typeName = "viewPager")
public class MKViewPager extends MKView implements ViewPager.OnPageChangeListener {

    /**
     * This same list object is handed to the adapter, so it is the adapter's page source.
     */
    private List<View> pageViews = new ArrayList<>();
    public boolean bounces;
    public int offscreenPageLimit;
    public boolean couldSlide;

    public MKViewPager(InflaterContext bridge) {
        super(bridge);
    }

    @Override
    protected View createView(Context context) {
        return new JxViewPager(context);
    }

    @Override
    public void parseElement(JsonElement element) {
        // Runs style and event parsing first, so the pager is styled and its listener attached
        // before pages are added.
        super.parseElement(element);
        JsonElement pagesElement = element.getAsJsonObject().get("pages");
        if (pagesElement != null && pagesElement.isJsonArray()) {
            JsonArray array = pagesElement.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonElement pageElement = array.get(i);
                View childView = MKViewInflater.inflate(pageElement, bridge, (ViewPager) view, false);
                pageViews.add(childView);
            }
            ((ViewPager) view).setAdapter(new ListPagerAdapter(pageViews));
            // A negative limit keeps every page alive; for example, with 5 pages it passes 5. Zero
            // leaves the ViewPager's default.
            if (offscreenPageLimit < 0) {
                ((ViewPager) view).setOffscreenPageLimit(pageViews.size());
            } else if (offscreenPageLimit > 0) {
                ((ViewPager) view).setOffscreenPageLimit(offscreenPageLimit);
            }
        }
    }

    @Override
    protected void parseEvents(JsonElement element) {
        super.parseEvents(element);
        // The listener is registered only when a turnPage event is declared; otherwise page
        // changes are not reported.
        if (hasEvent("turnPage")) {
            ((ViewPager) view).addOnPageChangeListener(this);
        }
    }

    @Override
    protected void parseExtras(JsonElement element) {
        // Both flags default to true, so overscroll and swipe paging stay on unless the style
        // turns them off.
        bounces = JsonValues.getBoolean(element, "bounces", true);
        couldSlide = JsonValues.getBoolean(element, "couldSlide", true);
        JxViewPager wrapper = (JxViewPager) view;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            wrapper.setOverScrollMode(bounces ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
        }
        wrapper.setEnableSlide(couldSlide);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Created on the first page change and reused afterwards, with its index set again before each
     * send.
     */
    private BridgeMessage turnPageEvent;

    @Override
    public void onPageSelected(int currentIndex) {
        if (turnPageEvent == null) {
            turnPageEvent = new BridgeMessage(WebBridge.getHashCodeTag(view), "turnPage");
        }
        turnPageEvent.put2("index", currentIndex);
        // The message is serialized with the bridge's Gson instance and sent to the web view held
        // by the inflater context.
        WebBridge
                .sendEvent(
                        bridge.webView,
                        WebBridge.getGson()
                                .toJson(turnPageEvent));
        DebugLog
                .logDebug("trigger turn page event, hashCode : "
                        + WebBridge.getHashCodeTag(view));
    }

    /**
     * Serves pre-built views: pages are never recreated, and destroyItem only detaches a view from
     * the pager, so the list keeps it for later reuse.
     */
    private static class ListPagerAdapter extends PagerAdapter {

        private List<View> pageViews;

        public ListPagerAdapter(List<View> views) {
            pageViews = views;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = pageViews.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                      Object object) {
            container
                    .removeView((View) object);
        }

    }
}
