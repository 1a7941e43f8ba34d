/*
 * Decides whether a plugin needs an update by comparing the version in its installed config.json
 * with the online version record cached under the private "pluinfo" preferences. It also checks
 * whether a plugin folder holds www/index.html. setPluginInfos stores the raw JSON list that
 * getPluginInfos and getPluginOnLineVersionInfo later parse, so until it has run no online record
 * is found. Every method is static and keeps no state beyond those preferences and the files under
 * BridgeUtil's plugin folder.
 */
package com.solvino.market.appcontainer.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.solvino.market.appcommon.utils.FileHelper;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcontainer.business.jsondata.PluginListInfo;
import com.solvino.market.appcontainer.business.jsondata.PluginLocalVersionInfo;
import com.solvino.market.appcontainer.util.BridgeUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 类描述:插件版本管理
 **/
public class LAPluginVersionManager {
    /**
     * 判断本地插件是否需要更新
     */

    public static boolean needSysnOnlineVersion(Context context, String pluginName){
        PluginListInfo.PluginVersionInfo pluginVersionInfo = getPluginOnLineVersionInfo(context,pluginName);
        String needupgrade = pluginVersionInfo == null ? null : pluginVersionInfo.appversion.trim();

        String localversion = getPluginLocalVersion(context , pluginName);

        boolean need = false ;
        // With no cached online record the answer is false. Otherwise any difference after
        // trimming counts as needing a sync, including a missing local config, because this is an
        // equality test and not an ordering. So an online version older than the local one also
        // returns true.
        if(pluginVersionInfo != null){
            if(!StringUtil.equals(needupgrade , localversion == null ? null : localversion.trim())){
                need = true ;
            }
        }
        return need ;
    }


    /**
     * 本地版本号比较
     * @return true: version1 > version2 , false : version1 < version2;
     */
    public static boolean compareVersion (String version1 , String version2){
        boolean b = false ;
        try {
            String[] split1 = StringUtils.split(version1, ".");
            String[] split2 = StringUtils.split(version2, ".");

            // Segment counts must match, otherwise the result is false: "1.2" against "1.1.9"
            // gives false. With equal counts, segments are compared left to right as numbers until
            // the first difference. "1.10.0" against "1.9.5" gives true at the second segment,
            // since 10 > 9. Equal versions give false, non-numeric segments count as 0, and a null
            // argument ends in the catch with false.
            if (split1.length == split2.length) {
                for (int i = 0; i < split1.length; i++) {
                    int v1 = NumberUtils.toInt(split1[i]);
                    int v2 = NumberUtils.toInt(split2[i]);
                    if (v1 > v2) {
                        b = true;
                        break;
                    }
                    if (v1 < v2) {
                        break;
                    }
                }
            }
        }catch (Exception e){

        }
        return b ;

    }
    /**
     * @return 如果从asset中获取到了则返回true, 否则返回false
     */
    public static boolean getPluginFromApp(Context context , String pluginName){
        AssetManager assets = context.getAssets();
        try {
            // Matches by case-insensitive prefix over the entry names in the "plures" asset
            // folder, so the first entry that begins with pluginName counts. An IOException is
            // printed and gives false.
            String[] list = assets.list("plures") ;
            if(list != null){
                for(int i =0 ; i < list.length;i++){
                    if(StringUtil.startsWithIgnoreCase(list[i],pluginName)){
                        return true ;
                    }
                }
               return false ;

            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return false ;

    }



    /**
     * 同步获取缓存中的插件信息
     */

    public static PluginListInfo getPluginInfo(Context context){
        SharedPreferences shared = context.getSharedPreferences("pluinfo" , Context.MODE_PRIVATE);
        String pluginstr = shared.getString("plulistinfo", null);
        Gson gson = new Gson();
        // A missing key yields a null string, for which Gson returns null instead of throwing.
        return gson.fromJson(pluginstr , PluginListInfo.class);
    }

    public static HashMap<String , PluginListInfo.PluginVersionInfo> getPluginInfos(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("pluinfo", Context.MODE_PRIVATE);
        // Reads the same key as getPluginInfo but defaults to an empty string, and returns null
        // whenever parsing yields no object.
        String infos = sp.getString("plulistinfo", "");
        PluginListInfo pInfo = GsonUtil.GsonToBean(infos, PluginListInfo.class);
        return pInfo == null ? null : pInfo.items;
    }

    /**
     * 设置插件信息
     */
    public static synchronized void setPluginInfos(Context context, String jsonInfos)
    {

        SharedPreferences sp = context.getSharedPreferences("pluinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("plulistinfo", jsonInfos);
        // commit writes synchronously, so a later getPluginInfos call sees the new list.
        // synchronized only orders this method against itself.
        editor.commit();
    }

    /**
     * @return 当前安装的插件版本号
     */
    public static String getPluginLocalVersion(Context context,String pluginName){
        String pluginfolderpath = null ;
        try {
            pluginfolderpath = BridgeUtil.getPluginFolderPath(context, pluginName);
            File file = new File(pluginfolderpath, "config.json");
            // Null when config.json is absent, unreadable (the IOException is swallowed), or does
            // not parse to an object.
            if(file.exists()){
                String fileStr = FileHelper.readFile(file, "UTF-8");
                PluginLocalVersionInfo configInfo = GsonUtil.GsonToBean(fileStr, PluginLocalVersionInfo.class);
                if(configInfo != null){
                    return configInfo.version ;
                }
            }else{
                return null ;
            }
        }catch (IOException e){

        }

        return null ;
    }


    public static PluginListInfo.PluginVersionInfo getPluginOnLineVersionInfo(Context context,String pluginname){
        HashMap<String, PluginListInfo.PluginVersionInfo> pluginInfos = getPluginInfos(context);
        if(pluginInfos == null){
            return null ;
        }else{
            return pluginInfos.get(pluginname);
        }
    }

    /**
     * 校验插件文件夹路径
     */
    public static boolean validatePluginFolder(Context context, String pluginName)
    {
        boolean valid = false;
        File pluginFolder = BridgeUtil.getPluginFolder(context, pluginName);
        // Existence alone decides: the folder, its www subfolder and www/index.html must all be
        // present.
        if (pluginFolder.exists())
        {
            File wwwFolder = new File(pluginFolder, "www");
            if (wwwFolder.exists())
            {
                File indexFile = new File(wwwFolder, "index.html");
                if (indexFile.exists())
                {
                    valid = true;
                }
            }
        }
        return valid;
    }

    /**
     * 指定的插件是否已经安装
     */
    public static boolean isInstallPlugin(Context context, String pluginName)
    {
        File pluginFolder = BridgeUtil.getPluginFolder(context, pluginName);
        // Gives the same outcome as validatePluginFolder, which already requires the folder to
        // exist.
        if (pluginFolder.exists() && validatePluginFolder(context, pluginName))
        {
            return true;
        }
        return false;
    }
}
