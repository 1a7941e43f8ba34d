/*
 * Requests walking or driving routes between the given start and end through AMap. Each call
 * creates its own RouteSearch, registers the listener and returns before the route is computed;
 * the result goes to that listener.
 */
package com.solvino.market.location.search;

import android.content.Context;

import com.amap.api.services.route.RouteSearch;

public class RouteSearchHelper {

    public static void walkRoute(Context context, RouteSearch.FromAndTo fromAndTo, RouteSearch.OnRouteSearchListener listener) {
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(listener);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        routeSearch.calculateWalkRouteAsyn(query);
    }

    public static void driveRoute(Context context, RouteSearch.FromAndTo fromAndTo, RouteSearch.OnRouteSearchListener listener) {
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(listener);
        // Driving uses mode 0 and passes null for the three optional waypoint, avoid-area and
        // avoid-road arguments.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, null);
        routeSearch.calculateDriveRouteAsyn(query);
    }

}
