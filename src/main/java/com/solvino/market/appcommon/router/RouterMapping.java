/*
 * Static route table for Router. init() fills the service map, then the page map, and hands both
 * maps to Router, so Router reads these same instances afterwards. Pages use "service/pageName"
 * keys, such as "page/help" and "tab/show", and each service name maps to a router class name. The
 * "page/cashier" entry has the condition "login", so Router sends it through executePreTask
 * instead of opening it directly.
 */
package com.solvino.market.appcommon.router;

import android.support.v4.util.ArrayMap;

public final class RouterMapping {
	
	public final static ArrayMap serviceMap = new ArrayMap<String,String>();
	public final static ArrayMap pageMap = new ArrayMap<String,RouterPageInfo>();

	public static final void init(){
		initServiceMap();
		initPageMap();
		// The maps are assigned by reference, so later Router.addPage and addService calls add to
		// these same maps.
		Router.serviceMap = serviceMap;
		Router.pageMap = pageMap;
	}
	
	private static final void initPageMap() {
		RouterPageInfo pageInfo;
		
		pageInfo = new RouterPageInfo();
		pageInfo.service = "page";
		pageInfo.pageName = "help";
		pageInfo.pageClass = "com.solvino.market.activity.HelpActivity";
		// The key is built the same way as in Router.addPage and Router.execute. A different
		// separator here would make the page unreachable.
		pageMap.put(pageInfo.service + "/" + pageInfo.pageName,pageInfo);
		
		pageInfo = new RouterPageInfo();
		pageInfo.service = "tab";
		pageInfo.pageName = "show";
		pageInfo.pageClass = "com.solvino.market.activity.MainActivity";
		pageInfo.paramsMap = new ArrayMap<>();
		// Each parameter name maps to itself here. These maps reach RouterUtils.applyRouter
		// through the page info.
		pageInfo.paramsMap.put("index","index");
		pageMap.put(pageInfo.service + "/" + pageInfo.pageName,pageInfo);
		
		pageInfo = new RouterPageInfo();
		pageInfo.service = "page";
		pageInfo.pageName = "cashier";
		pageInfo.pageClass = "com.solvino.market.activity.PayActivity";
		pageInfo.paramsMap = new ArrayMap<>();
		pageInfo.paramsMap.put("orderId","orderId");
		// Because of this condition, routing to this page goes through
		// ARouterService.executePreTask.
		pageInfo.condition = "login";
		pageMap.put(pageInfo.service + "/" + pageInfo.pageName,pageInfo);
				
	}

	private static final void initServiceMap() {
		serviceMap.put("page","com.solvino.market.router.ActivityRouter");
		serviceMap.put("tab","com.solvino.market.router.TabRouter");
		
	}
}
