/*
 * Splash screen that shows a full-screen logo and, after about two seconds in total, hands off to
 * the next screen. navigateNext also starts auto-login and, when needed, city data loading. In
 * debug mode an API selector dialog is shown instead, and navigateNext is not called directly from
 * onCreate.
 */
package com.telleza.android.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.telleza.android.AppActivity;
import com.telleza.android.AppConfig;
import com.telleza.android.R;
import api.ApiClient;
import app.storage.DataRepository;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.view.DialogApiSelector;

import org.zw.android.framework.async.AsyncTaskExecutor;

/**
 * 启动页
 *
 */
public class LogoActivity extends AppActivity {

	/**
	 * Kept so onDestroy can recycle the decoded logo.
	 */
	Bitmap logoBitmap;
	
	/**
	 * Set in onCreate; navigateNext measures the time the logo has already been shown against it.
	 */
	long startTime;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_logo_layout);
		// The navigation bar is hidden only on API levels above 14.
		if (Build.VERSION.SDK_INT > 14) {
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		RelativeLayout root = (RelativeLayout) this.findViewById(R.id.root);
		logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo_bg);
		root.setBackgroundDrawable(new BitmapDrawable(getResources(), logoBitmap));
		ImageLoaderHelper.initImageLoader(this);
		startTime = System.currentTimeMillis();
		showApiSelectorOrNext();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
	
	private void initAppData() {
		AsyncTaskExecutor.executeSingleTask(new AutoLoginTask(this));
		// City data is requested only when the cached data version for AppConfig.cacheDescKey is
		// not current.
		if(!DataRepository.getInstance().isDataVersionCurrent(AppConfig.cacheDescKey)){
			ApiClient.initCity(null);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	/**
	 * 显示选择API选择
	 */
	private void showApiSelectorOrNext(){
		if(AppConfig.isDebugModel){
			DialogApiSelector dialog = new DialogApiSelector(this);
			dialog.setOnApiSelector(new LogoApiSelectListener(this));
			dialog.show();
		}else{
			navigateNext();
		}
	}

	/**
	 * 显示主页面
	 */
	final void navigateNext() {
		initAppData();
		// Delays the next screen so the logo stays up about 2000 ms in total: if 600 ms have
		// passed since onCreate, the task runs 1400 ms later. A negative elapsed time, as after a
		// clock change, uses 10 ms.
		long time = System.currentTimeMillis() - startTime;
		mHandler.postDelayed(new NavigateAfterLogoTask(this),
				time < 0 ? 10 : 2000 - time);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the logo bitmap decoded in onCreate.
		ImageLoaderHelper.recycleBitmap(logoBitmap);
	};

}
