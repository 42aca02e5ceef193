/*
 * Click listener that opens DaytourDetailActivity for one product, passing the product's pid as
 * the "_pid" extra and starting it through ActivityNavigator's slide-in transition.
 */
package com.telleza.android.util;

import android.content.Intent;
import android.view.View;

import com.telleza.android.AppActivity;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.ui.daytour.DaytourDetailActivity;

class DaytourClickListener implements View.OnClickListener {
	private final AppActivity context;
	private final ProductBean bean;

	DaytourClickListener(AppActivity context, ProductBean bean) {
		this.context = context;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(context, DaytourDetailActivity.class);
		// The pid is read when the click happens, not when the listener is built.
		intent.putExtra("_pid", bean.getPid());
		ActivityNavigator.startActivityWithSlideIn(context, intent);
	}
}
