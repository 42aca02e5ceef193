/*
 * Handles the package-list result for LongTripPackageActivity. On CUSTOM_PACKAGES_LOADED it casts
 * msg.obj to a list of CustomPackageBean and loads it into the activity's adapter. Any other code
 * is ignored here.
 */
package com.telleza.android.ui.longtrip;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.CustomPackageBean;

import java.util.ArrayList;

import api.MessageCodes;

class PackageHandler extends ProgressHandler {
	private final LongTripPackageActivity activity;

	PackageHandler(LongTripPackageActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void notify(Message msg) {
		if (msg.what == MessageCodes.CUSTOM_PACKAGES_LOADED) {
			ArrayList<CustomPackageBean> objs = (ArrayList<CustomPackageBean>) msg.obj;
			activity.mAdapter.loadData(objs);
		}
	}
}
