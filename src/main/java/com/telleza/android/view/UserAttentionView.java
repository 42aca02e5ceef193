/*
 * A fragment listing the users a given user follows, one row per user with avatar, nickname and
 * follow button. Rows stay in mHolderViews across view recreation: onCreateView reattaches them
 * and creates the message handler, and onResume either requests the list when there are no rows or
 * rebinds the existing ones. Loaded pages append rows in the handler; follow changes rebind each
 * row from the UserBean in its tag. setUserId must be called before onResume, or no load is
 * requested.
 */
package com.telleza.android.view;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.UserBean;

import api.ApiClient;
import api.MessageCodes;
import app.storage.SessionManager;
import com.telleza.android.ui.UserTaInfoActivity;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.impl.ImageCooler;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

/**
 * 用户关注列表
 */
public final class UserAttentionView extends BaseFragment {

	LinearLayout mContainer;
	String longinUid, userId;
	ProgressHandler mHandler;
	List<View> mHolderViews = new ArrayList<View>();

	/**
	 * Loads the avatar with a default image and fade-in; a tap opens UserTaInfoActivity with the
	 * row's user id under the _userid extra.
	 */
	final void attentionIcon(CirclePhotos icon, final UserBean bean) {
		// 获取用户头像
		ImageCooler.request(icon).withDefault(R.drawable.ic_user_def_icon).withUrl(bean.getAvatar())
				.withFadeIn(true).fetch();
		icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mActivity, UserTaInfoActivity.class);
				intent.putExtra("_userid", bean.getUserId());
				mActivity.startActivityWithAnim(intent);
			}
		});
	}

	/**
	 * The label depends on isFollowStatus while background and white text are the same in both
	 * states; the click picks addFollow or cancelFollow from the status at click time.
	 */
	final void attentionView(TextView view, final UserBean bean) {
		if (!bean.isFollowStatus()) {
			view.setBackgroundResource(R.drawable.bnt_user_rel_yes_selector);
			view.setTextColor(mActivity.getResources().getColor(R.color.color_white));
			view.setText("取消关注");
		} else {
			view.setBackgroundResource(R.drawable.bnt_user_rel_yes_selector);
			view.setTextColor(mActivity.getResources().getColor(R.color.color_white));
			view.setText("加关注");
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (bean.isFollowStatus()) {
					ApiClient.addFollow(bean, mHandler);
				} else {
					ApiClient.cancelFollow(bean, mHandler);
				}
			}
		});
	}

	/**
	 * Rebinds each kept row from the bean in its tag; rows are neither added nor removed here.
	 */
	final void refreshView() {
		for (View view : mHolderViews) {
			UserBean mPerson = (UserBean) view.getTag();
			CirclePhotos mIcon = (CirclePhotos) view.findViewById(R.id.item_friend_icon);
			TextView mName = (TextView) view.findViewById(R.id.item_friend_name);
			TextView mBntRel = (TextView) view.findViewById(R.id.item_friend_bnt_rel);
			mName.setText(mPerson.getNickName());
			attentionIcon(mIcon, mPerson);
			attentionView(mBntRel, mPerson);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fg_user_attention_layout, null);
		mContainer = (LinearLayout) rootView.findViewById(R.id.container);
		// Rows from an earlier view are detached first, since adding a view that still has a
		// parent throws IllegalStateException.
		for (View view : mHolderViews) {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			mContainer.addView(view);
		}
		longinUid = SessionManager.getUid();
		// Row click listeners read this field when clicked, so after recreation they send to the
		// newest handler.
		mHandler = new ProgressHandler(mActivity) {
			@Override
			protected void notify(Message msg) {
				// This message code only rebinds existing rows. Any other message carrying a
				// PageInfo appends rows.
				if (MessageCodes.FOLLOW_CHANGED == msg.what) {
					refreshView();
				} else if (msg.obj instanceof PageInfo) {
					PageInfo<UserBean> result = (PageInfo<UserBean>) msg.obj;
					// Unchecked cast: a list holding anything but UserBean fails with
					// ClassCastException in the loop.
					List<UserBean> items = result.getDatas();
					for (UserBean bean : items) {
						ViewHolder holder = new ViewHolder();
						// ViewHolder's annotations name the row layout and its three child views.
						View holderView = InjectCore.injectOriginalObject(mActivity, holder);
						// The bean is kept as the tag so refreshView can rebind the row later.
						holderView.setTag(bean);
						holder.name.setText(bean.getNickName());
						attentionIcon(holder.icon, bean);
						attentionView(holder.bntRel, bean);
						mHolderViews.add(holderView);
						mContainer.addView(holderView);
					}
				}
			}
		};
		return rootView;
	}

	public final void onReload() {
		// Each successful load appends rows; existing rows are not cleared first.
		if (!StringUtils.isEmpty(userId)) {
			ApiClient.loadFollows(userId, mHandler);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Only an empty row list triggers a server load; otherwise rows are rebound from their
		// stored beans.
		if (mHolderViews.isEmpty()) {
			onReload();
		} else {
			refreshView();
		}
	}

	/**
	 * 用于查看的用户ID
	 */
	public final void setUserId(String userId) {
		// Only stored; it takes effect at the next onResume with no rows or onReload.
		this.userId = userId;
	}

	@InjectLayout(layout = R.layout.item_moments_friend_layout)
	class ViewHolder {
		@InjectView(id = R.id.item_friend_icon)
		CirclePhotos icon;
		@InjectView(id = R.id.item_friend_name)
		TextView name;
		@InjectView(id = R.id.item_friend_bnt_rel)
		TextView bntRel;
	}

}
