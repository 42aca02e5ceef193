/*
 * Keeps a static stack of Activities so that all of them can be finished together, and adds two
 * small navigation helpers. Callers add Activities with pushActivity and drop them with
 * removeActivity. finishAll finishes every entry not already finishing and then empties the stack.
 */
package com.telleza.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telleza.android.ui.LoginActivity;

import app.storage.SessionManager;

import java.util.Stack;

import org.zw.android.framework.util.StringUtils;

/**
 * Activity 的管理栈
 */
public final class ActivityStack {
	/**
	 * The stack is static, so it outlives any single Activity; entries leave only through
	 * removeActivity or clearStack.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();

	/**
	 * 入栈
	 */
	public static void pushActivity(Activity activity) {
		if (activity != null) {
			activityStack.add(activity);
		}
	}

	/**
	 * 移除
	 */
	public static void removeActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
		}
	}

	/**
	 * 结束全部
	 */
	public static void finishAll() {
		int count = activityStack.size();
		Activity activity = null;
		// The loop runs by index up to the count read before it starts, and finishes only
		// Activities that are not already finishing.
		for ( int i = 0 ; i < count ; i++ ) {
			activity = activityStack.get(i);
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing drops every reference at once, so later removeActivity calls from those
		// Activities find nothing to remove.
		clearStack();
	}

	public static void clearStack() {
		activityStack.clear();
	}
	
	/***
	 * 判断用户是否登陆,没有登录则跳转至登录页面
	 * <br>1. true:已经登录
	 * <br>2. false:没有登录
	 */
	public static boolean checkLoginOrRedirect(Activity context) {
		// With no current user, the caller is sent to LoginActivity with the slide-in animation,
		// and false tells the caller to stop its own action.
		if (SessionManager.getCurrentUser() == null) {
			Class<?> clazz = LoginActivity.class;
			ActivityNavigator.startActivityByClass(context, clazz);
			return false;
		}
		return true;
	}

	/**
	 * 拨打电话
	 */
	public static void callPhone(Context context, String phone) {
		if (!StringUtils.isEmpty(phone)) {
		    Intent intent = new Intent();
		    // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		    // The call is skipped when StringUtils.isEmpty reports the number empty.
		    intent.setAction(Intent.ACTION_DIAL);
		    intent.setData(Uri.parse("tel:" + phone ));
		    context.startActivity(intent);
		}
	}
}
