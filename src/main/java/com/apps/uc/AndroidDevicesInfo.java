/*
 * One shared instance keeps the context passed to init, and getDevicesInfo reads display metrics
 * through it, so init must be called first.
 */
package com.apps.uc;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 设备信息：机型、系统版本和屏幕像素尺寸，以 key=value&... 的形式交给Unity端。
 */
public class AndroidDevicesInfo {
	private static final AndroidDevicesInfo INSTANCE = new AndroidDevicesInfo();

	private Context _Context = null;

	public static AndroidDevicesInfo instance() {
		return INSTANCE;
	}

	public void init(Context context) {
		// Storing the application context, not the caller's, ties the shared instance to no single
		// activity.
		_Context = context.getApplicationContext();
	}

	public String getDevicesInfo() {
		DisplayMetrics metrics = _Context.getResources().getDisplayMetrics();
		return "model=" + Build.MODEL + "&osVersion=" + Build.VERSION.RELEASE
				+ "&screenWidth=" + metrics.widthPixels + "&screenHeight="
				+ metrics.heightPixels;
	}
}
