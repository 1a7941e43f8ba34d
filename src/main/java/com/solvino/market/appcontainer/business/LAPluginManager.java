/*
 * Maps plugin names, taken from each class's PluginClassAnnotation value, to LABasePlugin
 * subclasses in one table shared across the process, and hands out one plugin object per class for
 * each LABridgeActivity. A class must be registered through addPlugin before getPluginByName can
 * resolve its name. A lookup creates the object by reflection on first use and caches it in the
 * activity's own plugin map, keyed by class name.
 */
package com.solvino.market.appcontainer.business;

import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcontainer.annotation.PluginClassAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 *
 * Desc:表示插件管理器的单例
 *
 */
public class LAPluginManager {


    private static LAPluginManager sPluginManager;
    /**
     * Static, so every manager instance shares these registrations; a later class with the same
     * annotation value replaces the earlier one.
     */
    private static Map<String,Class<? extends LABasePlugin>> mRegisterPlugins = new HashMap<String,Class<? extends LABasePlugin>>();


    public static LAPluginManager getInstance(){
        if(sPluginManager == null){
            sPluginManager = new LAPluginManager();
        }

        return  sPluginManager;
    }

    private boolean isLABasePlugin(Class clazz){
        return clazz != null ? LABasePlugin.class.isAssignableFrom(clazz) : false;
    }

    private void registerPlugin(Class<? extends LABasePlugin> clazz){
        // Classes without PluginClassAnnotation, and null, are skipped without any log entry.
        if(clazz != null && clazz.isAnnotationPresent(PluginClassAnnotation.class)){
            if(clazz.isAnnotationPresent(PluginClassAnnotation.class)){
                PluginClassAnnotation pluginClassAnnotation = clazz.getAnnotation(PluginClassAnnotation.class);
                mRegisterPlugins.put(pluginClassAnnotation.value(), clazz);
                LogUtil.d("register plugin pluginName:"+pluginClassAnnotation.value() + "  className:" + clazz.getName());
            }else{
                LogUtil.e("register plugin error , no plugin name found - " + clazz.getName());
            }

        }
    }

    public void addPlugin(Class<? extends LABasePlugin> clazz) {
        registerPlugin(clazz);
    }
    public void addPlugin(List<Class<? extends LABasePlugin>> clazzlist){
        if(clazzlist != null && !clazzlist.isEmpty()){
            for(int i = 0 ; i < clazzlist.size() ; i++){
                addPlugin(clazzlist.get(i));
            }
        }

    }

    /**
     * Returns null for a null activity, an empty name, an unregistered name, a class that is not
     * an LABasePlugin, or one whose no-argument construction throws; otherwise returns the cached
     * or newly made object.
     */
    public LABasePlugin getPluginByName(final LABridgeActivity activity, final String pluginName) {
        if(activity == null || StringUtil.isEmpty(pluginName)){
                   return  null;
        }
        Class classz = mRegisterPlugins.get(pluginName);
        if(classz == null){
            LogUtil.e("未注册该插件名 -- " +pluginName);
            return null ;
        }
        // The cache belongs to the activity, so each LABridgeActivity holds its own instance of a
        // given plugin class.
        LABasePlugin plugin = activity.getPluginObjects().get(classz.getName());
        if(plugin == null){
            try {
                if(isLABasePlugin(classz)){
                    plugin = (LABasePlugin)classz.newInstance();
                    activity.getPluginObjects().put(classz.getName() , plugin );
                    return plugin ;
                }
            }catch (Exception e){
                LogUtil.e("Error adding plugin " + classz + "." );
            }
            return null ;
        }
        return plugin;

    }
}
