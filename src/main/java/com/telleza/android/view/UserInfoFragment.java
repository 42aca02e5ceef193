/*
 * Shows a profile's menu of entry buttons, picking one layout for the signed-in user and a smaller
 * one for anyone else. loadUser stores the user; onResume inflates the matching layout into the
 * container only once, while it has no children, and wires the buttons to this fragment. onClick
 * maps each button id to a screen, sending the profile's user id in the intent for the entries
 * that use one.
 */
package com.telleza.android.view;

import app.storage.SessionManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telleza.android.R;
import com.telleza.android.bean.UserBean;
import com.telleza.android.ui.UserFavoritesActivity;
import com.telleza.android.ui.UserJourneyActivity;
import com.telleza.android.ui.UserOrderActivity;
import com.telleza.android.ui.UserReviewActivity;
import com.telleza.android.ui.UserShopcartActivity;
import com.telleza.android.ui.splendid.SplendidJourneyListActivity;
import com.telleza.android.util.ActivityNavigator;

/**
 * 用户个人信息
 */
public class UserInfoFragment extends BaseFragment implements View.OnClickListener {

	UserBean mUser;
	LinearLayout rootLayout;
	
	Button bntCreateJourney;
	Button bntSpl;
	Button bntShopcart;
	Button bntReview;
	Button bntOrder;
	Button bntFav;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout fgLayout = (RelativeLayout) inflater.inflate(R.layout.fg_user_info_layout, null);
		
		rootLayout = (LinearLayout) fgLayout.findViewById(R.id.container);
		
		return fgLayout;
	}
	
	public void loadUser(UserBean mUser) {
		this.mUser = mUser;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if(mUser != null) {
			// Inflates only while the container is empty, so later resumes keep the first layout.
			if(rootLayout != null && rootLayout.getChildCount() == 0) {
				rootLayout.removeAllViews();
				
				final LayoutInflater inflater = LayoutInflater.from(mActivity);
				View v = null;
				// own profile shows more entries than someone else's
				if(mUser.getUserId().equals(SessionManager.getUid())) {
					v = inflater.inflate(R.layout.fg_user_my_info_layout, null);
					
					bntCreateJourney = (Button) v.findViewById(R.id.fg_user_info_journey_bnt);
					bntSpl = (Button) v.findViewById(R.id.fg_user_info_spl_bnt);
					bntShopcart = (Button) v.findViewById(R.id.fg_user_info_shopcart_bnt);
					bntReview = (Button) v.findViewById(R.id.fg_user_info_review_bnt);
					bntOrder = (Button) v.findViewById(R.id.fg_user_info_order_bnt);
					bntFav = (Button) v.findViewById(R.id.fg_user_info_fav_bnt);
					
					bntCreateJourney.setOnClickListener(this);
					bntSpl.setOnClickListener(this);
					bntShopcart.setOnClickListener(this);
					bntReview.setOnClickListener(this);
					bntOrder.setOnClickListener(this);
					bntFav.setOnClickListener(this);
					
					// The review button's text is the user's review count instead of a fixed
					// label.
					bntReview.setText(String.valueOf(mUser.getReviewCount()));
				}else {
					// Another user's profile only wires the itinerary-list and favorites buttons;
					// the other button fields are left unset.
					v = inflater.inflate(R.layout.fg_user_ta_info_layout, null);
					
					bntSpl = (Button) v.findViewById(R.id.fg_user_info_spl_bnt);
					bntFav = (Button) v.findViewById(R.id.fg_user_info_fav_bnt);
					
					bntSpl.setOnClickListener(this);
					bntFav.setOnClickListener(this);
					
					
				}
				
				rootLayout.addView(v);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored until loadUser has supplied a user.
		if(mUser == null){
			return ;
		}
		
		final Intent intent = new Intent();
		// Every intent carries the profile's "_uid", but only the itinerary-list and favorites
		// cases pass this intent; the other cases start their screen by class alone.
		intent.putExtra("_uid", mUser.getUserId());
		
		switch (v.getId()) {
		case R.id.fg_user_info_journey_bnt:{
			// Own-profile entries open by class with no extra.
			ActivityNavigator.startActivityByClass(getActivity(), UserJourneyActivity.class);
			break;
		}
		case R.id.fg_user_info_spl_bnt:{
			intent.setClass(mActivity, SplendidJourneyListActivity.class);
			ActivityNavigator.startActivityWithSlideIn(getActivity(), intent);
			break;
		}
		case R.id.fg_user_info_shopcart_bnt:{
			ActivityNavigator.startActivityByClass(getActivity(), UserShopcartActivity.class);
			break;
		}
		case R.id.fg_user_info_review_bnt:{
			ActivityNavigator.startActivityByClass(getActivity(), UserReviewActivity.class);
			break;
		}
		case R.id.fg_user_info_order_bnt:{
			ActivityNavigator.startActivityByClass(getActivity(), UserOrderActivity.class);
			
			break;
		}
		case R.id.fg_user_info_fav_bnt:{
			intent.setClass(mActivity, UserFavoritesActivity.class);
			ActivityNavigator.startActivityWithSlideIn(getActivity(), intent);
			
			break;
		}

		default:
			break;
		}
	}
}
