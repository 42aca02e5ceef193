package com.telleza.android.ui;

import jp.wasabeef.blurry.Blurry;

import org.zw.android.framework.impl.ImageCallback;
import org.zw.android.framework.impl.ViewCooler;

/**
 * Blurs the fetched cover into UserTaInfoActivity's background; the source bitmap is kept in
 * outBg so the activity can recycle it.
 */
class BlurBackgroundCallback extends ImageCallback {
	final UserTaInfoActivity activity;

	BlurBackgroundCallback(UserTaInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(ViewCooler viewCooler) {
	}

	@Override
	public void onSuccess(ViewCooler viewCooler) {
		activity.outBg = viewCooler.getBmp();
		Blurry.with(activity).radius(80).sampling(14).from(activity.outBg).into(activity.userBg);
	}

	@Override
	public void onFailed(ViewCooler viewCooler) {
	}
}
