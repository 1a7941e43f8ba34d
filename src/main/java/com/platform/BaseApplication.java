/*
 * Application subclass that holds process-wide static state: the application instance, a debug
 * flag and the app's callback for back, login and logout events.
 */
package com.platform;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {
	/**
	 * Null until onCreate runs; AppVersion reads it at class load.
	 */
	public static Application instance;

	/**
	 * 是否在调试模式
	 */
	private static boolean debugMode = false;

	/**
	 * May be null; BasePresenter checks it before each call.
	 */
	private static AppCallback callback;

	/**
	 * 设置为调试模式
	 */
	public static void setDebugMode(boolean mode) {
		debugMode = mode;
	}

	/**
	 * 是否为调试模式
	 */
	public static boolean isDebugMode() {
		return debugMode;
	}

	public static AppCallback getCallback() {
		return callback;
	}

	/**
	 * The app registers its callback at start.
	 */
	public static void setCallback(AppCallback appCallback) {
		callback = appCallback;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;
	}

	public static interface AppCallback {
		void onLogout(Context context);

		void onLogin(Context context, String message);

		void onBack(Context context);
	}
}
