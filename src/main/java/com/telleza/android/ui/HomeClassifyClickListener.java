/*
 * When its view is clicked, opens DaytourListActivity for one classify item. The item is passed as
 * the "_classify" extra and the screen starts with the activity's transition animation.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.view.View;

import com.telleza.android.ui.daytour.DaytourListActivity;

class HomeClassifyClickListener implements View.OnClickListener{

	final HomeDragActivity activity;
	private final HomeDragActivity.ClassifyItem item;
	HomeClassifyClickListener(HomeDragActivity activity,HomeDragActivity.ClassifyItem item){
		this.activity = activity;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// For this putExtra call to compile, ClassifyItem must be Serializable or Parcelable.
		intent.putExtra("_classify", item);
		intent.setClass(activity.mActivity, DaytourListActivity.class);
		activity.startActivityWithAnim(intent);
	}
}
