/*
 * Central URL dispatcher built on two static registries, which RouterMapping fills when init()
 * runs. For a URL in the custom scheme, execute() takes the host as the service name and the path
 * as the page name. It builds the service class reflectively, looks up the page under the key
 * "service/page" and delegates to the service's router(). URLs starting with http or https go to a
 * caller-supplied listener. init() must run before addPage, addService or execute, because the
 * maps stay null until then.
 */
package com.solvino.market.appcommon.router;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Router {

    /**
     * Maps a service name to the fully qualified class name of its ARouterService subclass.
     */
    protected static ArrayMap<String,String> serviceMap;
    /**
     * Keyed by "service/pageName", the same key that execute() rebuilds from a URL's host and
     * path.
     */
    protected static ArrayMap<String,RouterPageInfo> pageMap;
    protected static String ROUTER_SCHEME = "solvino";

    public static void addPage(RouterPageInfo pageInfo){
        // Entries missing a service, page name or page class are silently skipped. An entry with
        // an existing key replaces the old one.
        if(pageInfo != null && !pageInfo.checkEmptyInfo() ){
            pageMap.put(pageInfo.service + "/" + pageInfo.pageName,pageInfo);
        }
    }

    public static void addService(String serviceName,String className){
        if (!TextUtils.isEmpty(serviceName) && !TextUtils.isEmpty(className)){
            serviceMap.put(serviceName,className);
        }
    }

    public static RouterResult execute(Context context, String url, OnRouterSchemeListener httpSchemeListener) {
        return execute(context,url,httpSchemeListener,null);
    }

    public static RouterResult execute(Context context, String url, OnRouterSchemeListener httpSchemeListener,String condition) {
        Log.d("router","start router:" + url);
        RouterResult result = new RouterResult();
        try{
            if(TextUtils.isEmpty(url)){
                result.resultCode = 2;
                result.message = "url error";
            }else{
                RouterURL routerURL = new RouterURL(url);
                if(ROUTER_SCHEME.equalsIgnoreCase(routerURL.getScheme())){
                    String serviceName = routerURL.getServiceName();
                    if (TextUtils.isEmpty(serviceName)){
                        result.resultCode = 2;
            			result.message = "url error";
                    }else if(serviceMap.containsKey(serviceName)){
                        // The service class needs a constructor that takes one Context.
                        // setAccessible lets a non-public one work. Any reflection failure falls
                        // into the catch below and its message becomes the result message.
                        Class<?> routerClazz = Class.forName(serviceMap.get(serviceName));
                        Constructor<?> ipc = routerClazz.getDeclaredConstructor(Context.class);
                        ipc.setAccessible(true);
                        ARouterService routerService = (ARouterService)ipc.newInstance(context);

                        RouterPageInfo pageInfo = pageMap.get(serviceName + "/" + routerURL.getPageName());

                        if(pageInfo == null || pageInfo.checkEmptyInfo()){
                            result.resultCode = 2;
                            result.message = "page not found";
                        }else{
                            if(!TextUtils.isEmpty(condition)){
                                // The page entry is copied so that the condition override never
                                // changes the shared registry entry that later calls will see.
                                pageInfo = pageInfo.copyPageInfo();
                                pageInfo.condition = condition;
                            }
                            result = routerService.router(routerURL,pageInfo);
                        }
                    }else{
                        result.resultCode = 2;
            			result.message = "service not found";
                    }
                }else if(routerURL.isHttp()){
                    if(httpSchemeListener != null){
                        // The listener handles the URL, but the result returned is the fresh one,
                        // with nothing set on it here.
                        httpSchemeListener.onHttpUrl(context,routerURL,condition);
                    }else{
                        result.resultCode = 2;
        			    result.message = "not handler http scheme";
                    }
                }else{
                    result.resultCode = 2;
            		result.message = "not support scheme";
                }
            }
        }catch (Exception e){
            result.resultCode = 2;
            result.message = e.getMessage();
        }
        Log.d("router","end router");
        return result;
    }

    /**
     * Loads RouterMapping by name and calls its static init() through reflection. Each failure is
     * only printed, so the maps can stay null without the caller knowing.
     */
    public static void init(){
        try {
            // RouterMapping fills the service and page maps
            Class<?> clazz = Class.forName("com.solvino.market.appcommon.router.RouterMapping");
            Method method = clazz.getMethod("init");
            method.invoke(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
