/*
 * Base for bridge plugins that dispatch commands by name to their own annotated methods. The
 * constructor scans the public methods of the concrete subclass, inherited ones included, and maps
 * each PluginAnnotation handName to its method. executeCommand stores the activity as host and
 * invokes the mapped method with the command info. When the name is unknown or the call fails, it
 * sends an error callback with code 3 instead; in each of these cases it then calls onCommand.
 */
package com.solvino.market.appcontainer.business;

import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcontainer.business.jsondata.LACommandInfo;
import com.solvino.market.appcontainer.util.BridgeUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * @description 插件基类。插件进入时 通过反射，把所有的实现了注解类的方法都保存管理起来。
 */

public abstract class LABasePlugin {

    /**
     * Keyed by handName; if two methods share a name, the one met later in getMethods order wins,
     * and that order is not fixed.
     */
    private Hashtable<String, Method> mMapHandName = new Hashtable<String, Method>();

    public LABasePlugin() {
        Class<? extends LABasePlugin> c = getClass();
        Method[] methods = c.getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].isAnnotationPresent(PluginAnnotation.class)) {
                // getMethods returns only public methods, so annotated non-public handlers are
                // never registered.
                mMapHandName.put(methods[i].getAnnotation(PluginAnnotation.class).handName(), methods[i]);
            }
        }
    }

    protected LABridgeActivity mActivity;

    /**
     * The same host as mActivity, seen through IWebParent.
     */
    protected IWebParent mWebParent;

    public final void executeCommand(LABridgeActivity ac, LACommandInfo info) {
        // Stored before the invoke so the handler can use the host; the values stay set after the
        // call.
        mActivity = ac;
        mWebParent = ac;
        try {
            if (mMapHandName.containsKey(info.handName)) {
                // The info is passed as the only argument, so a handler with any other signature
                // ends in the IllegalArgumentException branch; its return value is ignored.
                mMapHandName.get(info.handName).invoke(this, info);
            } else {
                String json = BridgeUtil.buildResult(info.callbackId, 3, null, "未找到该方法名");
                BridgeUtil.sendCallback(ac.getWebView(), json);
            }
        } catch (IllegalAccessException e) {
            String json = BridgeUtil.buildResult(info.callbackId, 3, null, "调用插件方法执行失败-IllegalAccessException");
            BridgeUtil.sendCallback(ac.getWebView(), json);
            LogUtil.e("调用插件方法执行失败-IllegalAccessException");
        } catch (IllegalArgumentException e) {
            String json = BridgeUtil.buildResult(info.callbackId, 3, null, "调用插件方法执行失败-IllegalArgumentException");
            BridgeUtil.sendCallback(ac.getWebView(), json);
            LogUtil.e("调用插件方法执行失败-IllegalArgumentException");
        } catch (InvocationTargetException e) {
            String json = BridgeUtil.buildResult(info.callbackId, 3, null, "调用插件方法执行出错");
            BridgeUtil.sendCallback(ac.getWebView(), json);
            LogUtil.e("调用插件方法执行出错-");
            if (LogUtil.isDebug) {
                e.getTargetException().printStackTrace();
            }
        }

        // Runs after a successful call and after any of the error callbacks above.
        onCommand(info);

    }

    /**
     * @description 每条命令处理之后调用
     */
    protected abstract void onCommand(LACommandInfo info);

    /**
     * Runtime retention is required for isAnnotationPresent in the constructor to see it.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface PluginAnnotation {
        public String handName();
    }
}
