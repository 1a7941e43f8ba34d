/*
 * Describes one routable page: the service it belongs to, its name, the class that implements it,
 * an optional condition and parameter maps. Router uses checkEmptyInfo() to reject incomplete
 * entries. It uses copyPageInfo() to change the condition without touching the registered entry.
 */
package com.solvino.market.appcommon.router;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

public class RouterPageInfo {

    public String service;
    public String pageName;
    public String pageClass;
    public String condition;
    public ArrayMap<String,String> paramsMap;
    public ArrayMap<String,String> paramsType;

    public RouterPageInfo() {
        super();
    }

    public RouterPageInfo(String condition) {
        super();
        this.condition = condition;
    }

    /**
     * Copies every entry one by one into the target map. A null source leaves the target
     * unchanged.
     */
    private void copyArrayMap(ArrayMap<String, String> from, ArrayMap<String, String> to) {
        if(from != null){
            for(String key : from.keySet()){
                to.put(key,from.get(key));
            }
        }
    }

    /**
     * True when any of service, pageName or pageClass is null or empty. Such entries are never
     * registered or routed. The condition and the parameter maps are not checked.
     */
    public boolean checkEmptyInfo(){
        return TextUtils.isEmpty(service) || TextUtils.isEmpty(pageName) || TextUtils.isEmpty(pageClass);
    }

    /**
     * The copy always gets its own non-null parameter maps, even when the source maps are null.
     * Adding to the copy's maps leaves the original unchanged.
     */
    public RouterPageInfo copyPageInfo(){
        RouterPageInfo pageInfo = new RouterPageInfo();
        pageInfo.service = this.service;
        pageInfo.pageName = this.pageName;
        pageInfo.pageClass = this.pageClass;
        pageInfo.condition = this.condition;
        pageInfo.paramsMap = new ArrayMap<>();
        copyArrayMap(this.paramsMap,pageInfo.paramsMap);
        pageInfo.paramsType = new ArrayMap<>();
        copyArrayMap(this.paramsType,pageInfo.paramsType);
        return pageInfo;
    }
}
