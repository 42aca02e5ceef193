/*
 * Base activity that, on creation, sets up a per-page ProgressHandler and an image loader and
 * registers itself in ActivityStack until it is destroyed. Page changes go through
 * ActivityNavigator's slide animations.
 */
package com.telleza.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ActivityStack;
import com.telleza.android.util.ImageLoaderHelper;

/**
 * 所有页面的基类: 消息处理、图片加载、页面切换动画与页面栈
 */
public class AppActivity extends FragmentActivity {

	public AppActivity mActivity;

	public ProgressHandler mHandler;

	public ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// getAppHandler runs inside super.onCreate, so a subclass override is called before the
		// rest of the subclass's own onCreate and must not depend on fields set there.
		mHandler = getAppHandler();
		mImageLoader = ImageLoaderHelper.getImageLoader();
		ActivityStack.pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy, which drops the page that onCreate pushed.
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 页面的消息处理, 子类可返回自己的处理器
	 */
	protected ProgressHandler getAppHandler() {
		return new ProgressHandler(this);
	}

	public void startActivityWithAnim(Class<?> clazz) {
		startActivityWithAnim(new Intent(this, clazz));
	}

	public void startActivityWithAnim(Intent intent) {
		ActivityNavigator.startActivityWithSlideIn(this, intent);
	}

	public void startActivityWithAnim(Intent intent, int requestCode) {
		ActivityNavigator.startActivityForResultWithSlideIn(this, intent, requestCode);
	}

	public void finishWithAnim() {
		ActivityNavigator.finishWithSlideOut(this);
	}

	public void showHint(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 释放图片内存缓存
	 */
	public void releaseMemory() {
		mImageLoader.clearMemoryCache();
	}
}
