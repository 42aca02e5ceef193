/*
 * Shows the users that one user follows as a grid of cards, three to a row, inside the inflated
 * LinearLayout. The host passes the user, tab button and scroll view through loadUser and
 * setObserveScrollView before the fragment resumes. onResume then either requests the follow list
 * with ApiClient.loadFollows or, when mData already holds users, rebuilds the cards from it. The
 * handler's notify replaces mData with the loaded page, stores the page count on the user and the
 * tab label, and calls loadView, which tells the scroll view the new content height.
 */
package com.telleza.android.view;

import api.ApiClient;
import api.MessageCodes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.UserBean;
import com.telleza.android.ui.UserInfoV2Activity;
import com.telleza.android.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;

public class UserAttFragment extends BaseFragment {
	
	UserBean mUser;
	
	Button bntTab;
	
	LinearLayout mLayout;
	
	ObserveScrollView mScrollView;
	
	/**
	 * Cached follow list, kept across pauses so onResume only fetches while it is empty.
	 */
	List<UserBean> mData = new ArrayList<UserBean>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayout = (LinearLayout) inflater.inflate(R.layout.fg_user_att_layout, null);
		
		return mLayout;
	}
	
	public void loadUser(final UserBean mUser,final Button bntTab) {
		this.mUser = mUser;
		this.bntTab = bntTab;
	}
	
	public void setObserveScrollView(ObserveScrollView mScrollView) {
		this.mScrollView = mScrollView;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Nothing happens until loadUser has given a user and the base class has a handler; an
		// empty list, including an empty server result, sends a new request on every resume.
		if(mUser != null && mHandler != null) {
			if(mData.isEmpty()) {
				mHandler.showProgressDialog(false);
				ApiClient.loadFollows(mUser.getUserId(), mHandler);
			}else {
				loadView();
			}
		}
	}
	
	@InjectLayout(layout = R.layout.item_friend_view_layout)
	private class ViewHolder {
		
		@InjectView(id = R.id.friend_icon)
		RecycledImageView userIcon;
		@InjectView(id = R.id.friend_uname)
		TextView username;
		@InjectView(id = R.id.friend_att_count)
		TextView attTxt;
		@InjectView(id = R.id.friend_fans_count)
		TextView fanTxt;
		
	}
	
	/**
	 * Rebuilds every card from scratch, so it must run after onCreateView has set mLayout.
	 */
	final void loadView() {
		mLayout.removeAllViews();
		LinearLayout layout = null;
		
		// Adds one item height plus the 10dp top margin per row; for example 7 users open rows at
		// i = 0, 3 and 6, so height = 3 × (itemHeight + dp2px(10)).
		int height = 0;
		for(int i = 0;i < mData.size();i ++) {
			final UserBean bean = mData.get(i);
			
			// three users per row
			if(i % 3 == 0) {
				layout = new LinearLayout(mActivity);
				
				layout.setOrientation(LinearLayout.HORIZONTAL);
				
				android.widget.LinearLayout.LayoutParams parent = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				parent.leftMargin = PixelUtil.dp2px(10);
				parent.topMargin = PixelUtil.dp2px(10);
				parent.rightMargin = PixelUtil.dp2px(10);
				
				height += ViewUtil.itemHeight + PixelUtil.dp2px(10);
				
				mLayout.addView(layout, parent);
			}
			
			ViewHolder holder = new ViewHolder();
			View v = InjectCore.injectOriginalObject(holder);
			
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(ViewUtil.itemWidth, ViewUtil.itemHeight);
			// The first card of a row gets no left margin so the row starts flush; later cards are
			// spaced by itemMargin.
			params.leftMargin = i % 3 == 0 ? 0 : ViewUtil.itemMargin;
			
			// layout is set by the time this runs because i = 0 always opens a row first.
			layout.addView(v, params);
			
			holder.username.setText(bean.getNickName());
			holder.attTxt.setText(String.valueOf(bean.getAttCount()));
			holder.fanTxt.setText(String.valueOf(bean.getFansCount()));
			
			ViewUtil.loadAvatar(bean, holder.userIcon);
			
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final Intent intent = new Intent();
					// The profile screen reads the clicked user's id from the "_uid" extra.
					intent.putExtra("_uid", bean.getUserId());
					
					intent.setClass(mActivity, UserInfoV2Activity.class);
					mActivity.startActivityWithAnim(intent);
				}
			});
		}
		
		if(mScrollView != null) {
			mScrollView.nofityContentChange(height);
		}
	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new ProgressHandler(mActivity) {
			@Override
			protected void notify(Message msg) {
				if(msg.what == MessageCodes.FOLLOW_PAGE_LOADED) {
					final PageInfo mPage = (PageInfo) msg.obj;
					
					mData.clear();
					mData.addAll(mPage.getDatas());
					
					// Keeps the shared UserBean's follow count equal to the page total, and the
					// tab label shows the same number.
					mUser.setAttCount(mPage.getCount());
					bntTab.setText("关注  " + mPage.getCount());
					
					loadView();
				}
			}
		};
	}

}
