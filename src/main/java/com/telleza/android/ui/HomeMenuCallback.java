/*
 * Routes left-menu selections on the home screen. Favorable opens UserFavorableActivity with the
 * current user's favorable URL; help, settings and about each open their own activity. Service
 * calls callServicePhone, and any other id goes to HomeDragActivity.handleMenuClick.
 */
package com.telleza.android.ui;

import android.content.Intent;

import app.storage.SessionManager;

import com.telleza.android.R;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.view.HomeLeftView;

class HomeMenuCallback implements HomeLeftView.OnMenuCallback {
	final HomeDragActivity activity;
	HomeMenuCallback(HomeDragActivity activity){this.activity = activity;}
	@Override
	public void callback(int menuId) {
		switch (menuId) {
		case R.id.menu_favorable:
			Intent intent = new Intent();
			// This case needs a current user in SessionManager, because the favorable URL is read
			// from it at click time.
			intent.putExtra("_url", SessionManager.getCurrentUser().getFavorableUrl());
			intent.setClass(activity.mActivity,UserFavorableActivity.class);
			// Unlike the other entries, which use startActivityByClass, this one uses a slide-in
			// transition.
			ActivityNavigator.startActivityWithSlideIn(activity.mActivity, intent);
			break;
		case R.id.menu_help:
			ActivityNavigator.startActivityByClass(activity, HelpActivity.class);
			break;
		case R.id.menu_service:
			activity.callServicePhone();
			break;
		case R.id.left_menu_bnt_setting:
			ActivityNavigator.startActivityByClass(activity, SettingActivity.class);
			break;
		case R.id.left_menu_about:
			ActivityNavigator.startActivityByClass(activity, AboutActivity.class);
			break;
		default:
			activity.handleMenuClick(menuId);
			break;
		}
	}
}
