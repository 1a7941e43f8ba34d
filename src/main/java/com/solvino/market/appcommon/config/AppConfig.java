/*
 * Holds the app's server endpoints and its device and app details as static fields, which a static
 * initializer fills once when the class is first used. LogUtil.isDebug picks between two endpoint
 * sets. The lazily created singleton exists only to set the shared main tag.
 */
package com.solvino.market.appcommon.config;

import com.solvino.market.appcommon.Application;
import com.solvino.market.appcommon.utils.AppUtil;
import com.solvino.market.appcommon.utils.LogUtil;

public class AppConfig {

	// 主页的mainTAG 来源action
	public static String mainTag = "MAIN_100";
	// api 接口地的址
	public static String apiUrl;
	// api 接口的用的host
	public static String apiHost;
	// 高德地图根据经纬度调取详细地址
	public static String geoRegeoUrl;
	// 高德地图根据关键字搜索的周边的地址列表
	public static String placeSearchUrl;
	// 图片上传地址
	public static String imageUploadUrl;
	// 版本更新接口地址
	public static String versionUpdateUrl;

	public static final String osVersion;
	public static final String deviceId;
	public static final String phoneModel;
	public static final String versionName;
	public static final String appSource;// 渠道
	public static final int versionCode;
	public static final String deviceName;
	// 初始化环境配置
	static {
		// Decided at class-load time, so changing isDebug later does not switch endpoints for the
		// running process.
		if(LogUtil.isDebug){
			apiUrl = "http://192.168.6.222:8888/shopfront/gateway.do";
			apiHost = "192.168.6.222";
			geoRegeoUrl = "http://restapi.amap.com/v3/geocode/regeo?output=json";
			placeSearchUrl = "http://restapi.amap.com/v3/place/text?";
			imageUploadUrl = "http://192.168.6.222:8888/shopfront/imageUpload.do";
			versionUpdateUrl = "http://192.168.6.132:8585/supfront/version/update.do";
		}else {
			apiUrl = "https://market-api.example/shopfront/gateway.do";
			apiHost = "market-api.example";
			geoRegeoUrl = "https://restapi.amap.com/v3/geocode/regeo?output=json";
			placeSearchUrl = "https://restapi.amap.com/v3/place/text?";
			imageUploadUrl = "https://market-api.example/shopfront/imageUpload.do";
			versionUpdateUrl = "https://market-api.example/shopfront/androidversion.do";
		}

		// These reads go through AppUtil and Application.getInstance(), so the class must not be
		// loaded before the Application instance is available; the values then stay fixed because
		// the fields are final.
		osVersion = AppUtil.getInstance().getOsVersion();
		deviceId = AppUtil.getInstance().getDeviceId(Application.getInstance());
		phoneModel = AppUtil.getInstance().getPhoneModel();
		versionName = AppUtil.getInstance().getVersionName();
		appSource = AppUtil.getInstance().getAppSource(Application.getInstance(), "CHANNEL");
		versionCode = AppUtil.getInstance().getVersioCode();
		deviceName = AppUtil.getInstance().getDeviceName();

	}

	private static AppConfig	instance;

	public static synchronized AppConfig getInstance()
	{
		if (instance == null)
		{
			instance = new AppConfig();
		}
		return instance;
	}

	public void setMainTag(String mainTag) {
		// mainTag is static, so this instance setter changes the value every reader sees; it
		// starts as MAIN_100.
		this.mainTag = mainTag;
	}
}
