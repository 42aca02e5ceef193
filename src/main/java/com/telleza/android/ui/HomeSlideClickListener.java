/*
 * Opens the screen for a tapped home slider item according to its type. "share" opens the journey
 * detail with the tid as "_jid". "person" opens the user info screen. "product" opens the day tour
 * detail for ptype 3 or the long trip detail for ptype 4. Any other type, and any other product
 * ptype, does nothing.
 */
package com.telleza.android.ui;

import android.content.Intent;

import com.telleza.android.bean.SlideBean;
import com.telleza.android.bean.UserBean;
import com.telleza.android.ui.daytour.DaytourDetailActivity;
import com.telleza.android.ui.splendid.SplendidJourneyDetailActivity;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.view.HomeRecommendSlider;

class HomeSlideClickListener implements HomeRecommendSlider.ISlideBeanClick{
	final HomeDragActivity activity;
	HomeSlideClickListener(HomeDragActivity activity){
		this.activity  = activity;
	}
	@Override
	public void onClick(SlideBean bean) {
		String type = bean.getType();
		Intent intent = new Intent();
		if(type.equals("share")){
			intent.putExtra("_jid", bean.getTid());
			intent.setClass(activity.mActivity,SplendidJourneyDetailActivity.class);
			activity.startActivityWithAnim(intent);
		}else	if(type.equals("person")){
			// The UserBean only turns tid into a string; for example, tid 42 is passed as "_uid"
			// "42".
			UserBean user = new UserBean();
			user.setUserId(String.valueOf(bean.getTid()));
			intent.putExtra("_uid", user.getUserId());
			intent.setClass(activity.mActivity, UserInfoV2Activity.class);
			activity.startActivityWithAnim(intent);
		}else	if(type.equals("product")){
			if(bean.getPtype()==3){
				// 一日游
				intent.setClass(activity.mActivity, DaytourDetailActivity.class);
				// Unlike the share case, the product id travels as the "_pid" extra.
				intent.putExtra("_pid", bean.getTid());
				activity.startActivityWithAnim(intent);
			}else	if(bean.getPtype()==4){
				// 定制游
				ActivityNavigator.openLongTripDetail(activity.mActivity, bean.getTid());
			}
		}
	}
}
