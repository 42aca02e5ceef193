/*
 * Click handler that opens an order day's electronic certificate in the in-app web screen, with
 * the URL taken from the daytour bean.
 */
package com.telleza.android.ui.longtrip;

import android.content.Intent;
import android.view.View;

import com.telleza.android.bean.CustomDaytourBean;
import com.telleza.android.ui.OpenWebActivity;

class CertificateClickListener implements View.OnClickListener {
	final LongTripCustomOrderActivity activity;
	private final CustomDaytourBean daytour;

	CertificateClickListener(LongTripCustomOrderActivity activity, CustomDaytourBean daytour) {
		this.activity = activity;
		this.daytour = daytour;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity.mActivity,
				OpenWebActivity.class);
		// The fixed title, the certificate URL and show_dialog=true all go to OpenWebActivity as
		// extras.
		intent.putExtra("web_title", "电子凭证");
		intent.putExtra("web_url",
				this.daytour.getCertificate());
		intent.putExtra("show_dialog", true);
		this.activity.mActivity
				.startActivityWithAnim(intent);
	}
}
