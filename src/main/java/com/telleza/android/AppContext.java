/*
 * Application entry point that publishes itself as a static instance and, once per process,
 * initialises preferences, the framework facade, pixel conversion, the image cache and the shared
 * screen size and typeface.
 */
package com.telleza.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import app.storage.PreferenceStore;

import org.zw.android.framework.impl.FrameworkFacade;
import org.zw.android.framework.impl.ImageCooler;
import org.zw.android.framework.util.PixelUtil;

/**
 * 应用入口: 初始化配置、框架、屏幕尺寸与字体
 */
public class AppContext extends Application {

	private static AppContext instance;

	/** 列表刷新头等使用的字体 */
	public static Typeface typeface;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so the static getters work for everything initialised below and for
		// getVersionName.
		instance = this;
		PreferenceStore.init(this);
		FrameworkFacade.create(this);
		PixelUtil.initContext(this);
		ImageCooler.config(this, "images", 0.125f, 3);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		AppConfig.screenWidth = ScreenSize.width = dm.widthPixels;
		AppConfig.screenHeight = ScreenSize.height = dm.heightPixels;
		typeface = Typeface.DEFAULT;
	}

	/**
	 * 当前版本名, 取不到时为空串
	 */
	public static String getVersionName() {
		// Uses the instance set in onCreate, so calling this earlier fails with a
		// NullPointerException.
		Context ctx = instance;
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
