/*
 * Starts one-shot AMap searches and returns at once. Each call builds a fresh search object,
 * attaches the caller's listener and fires an asynchronous query, so results reach only that
 * listener and the helper keeps no state.
 */
package com.solvino.market.location.search;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiSearch;

public class MapSearchHelper {

    public static void reverseGeocode(Context context, LatLonPoint point, int resultCount, GeocodeSearch.OnGeocodeSearchListener listener) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(listener);
        // The third argument is the coordinate type the SDK expects for the point; resultCount is
        // passed through unchanged.
        RegeocodeQuery query = new RegeocodeQuery(point, resultCount, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    public static void searchPoi(Context context, String keyword, int pageIndex, PoiSearch.OnPoiSearchListener listener) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "");
        // Page size is fixed at 20, so pageIndex selects which block of 20 results is requested.
        query.setPageSize(20);
        query.setPageNum(pageIndex);
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(listener);
        poiSearch.searchPOIAsyn();
    }

}
