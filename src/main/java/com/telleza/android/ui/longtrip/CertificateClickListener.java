package com.telleza.android.ui.longtrip;

import android.content.Intent;
import android.view.View;

import com.telleza.android.bean.CustomDaytourBean;
import com.telleza.android.ui.OpenWebActivity;

class CertificateClickListener implements View.OnClickListener {
	final LongTripCustomOrderActivity activity;
	private final CustomDaytourBean daytour;

	CertificateClickListener(LongTripCustomOrderActivity paramLongTripCustomOrderActivity, CustomDaytourBean paramCustomDaytourBean) {
		this.activity = paramLongTripCustomOrderActivity;
		this.daytour = paramCustomDaytourBean;
	}

	/**
	 * Opens this day tour's certificate URL in the in-app web screen with a fixed title and
	 * show_dialog set to true.
	 */
	public void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.setClass(this.activity.mActivity,
				OpenWebActivity.class);
		localIntent.putExtra("web_title", "电子凭证");
		localIntent.putExtra("web_url",
				this.daytour.getCertificate());
		localIntent.putExtra("show_dialog", true);
		this.activity.mActivity
				.startActivityWithAnim(localIntent);
	}
}
