/*
 * Fragment that shows a user's wish list as rows added by hand to a LinearLayout, with an image
 * shown instead when the list is empty. loadUserInfo must supply the user before onResume does
 * anything. The first resume requests the wishes through ApiClient.loadWishes. Later resumes
 * redraw from the cached mDatas. The handler from getAppHandler takes WISH_PAGE_LOADED, replaces
 * mDatas and calls loadViews. Tapping a row opens the day-tour or long-trip detail screen, chosen
 * by product type.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.LoveBean;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.UserBean;
import com.telleza.android.ui.daytour.DaytourDetailActivity;
import com.telleza.android.ui.longtrip.LongTripDetailActivity;
import com.telleza.android.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

public class FgUserFavorites extends BaseFragment {

	UserBean userBean;
	LinearLayout mLayout;

	/**
	 * While this is non-empty, onResume redraws from it instead of requesting again; an empty
	 * result is therefore requested again on every resume.
	 */
	List<LoveBean> mDatas = new ArrayList<LoveBean>();
	ImageView emptyView;

	public FgUserFavorites() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_user_splendid_layout, null);
		mLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
		emptyView=(ImageView) view.findViewById(R.id.ac_empty_view);
		return view;
	}

	public void loadUserInfo(UserBean user) {
		this.userBean = user;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skips all work until onCreateView has run and loadUserInfo has given a user.
		if (mLayout != null && userBean != null) {
			if (mDatas.isEmpty()) {
				ApiClient.loadWishes(userBean.getUserId(), mHandler);
			} else {
				loadViews();
			}
		}

	}
	private void updateViews(){
		if(mDatas.isEmpty()){
			mLayout.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.VISIBLE);
		}else{
			mLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	final void loadViews() {
		updateViews();
		// Rows are rebuilt from scratch on each call, so repeated resumes don't stack duplicate
		// rows.
		mLayout.removeAllViews();
		// injectOriginalObject(holder) below returns the row's view and fills these fields by
		// their ids; the loop uses them right after.
		@InjectLayout(layout = R.layout.item_wishes_love_layout)
		class ViewHolder {
			@InjectView(id = R.id.item_order_product_icon)
			RecycledImageView pCover;
			@InjectView(id = R.id.item_order_product_type_name)
			TextView pTypeName;
			@InjectView(id = R.id.item_order_product_name)
			TextView pName;

			@InjectView(id = R.id.item_order_product_price)
			TextView pPrice;
			@InjectView(id = R.id.item_product_love_count)
			TextView pCount;
			@InjectView(id = R.id.back_remove)
			ImageButton bntDel;

		}

		for (final LoveBean bean : mDatas) {
			ViewHolder holder = new ViewHolder();
			View view = InjectCore.injectOriginalObject(holder);
			holder.pName.setText(bean.getPname());
			// The cast truncates, e.g. a price of 199.9 shows as ￥199.
			holder.pPrice.setText("￥" + (int) bean.getPprice());
			holder.pCount.setText(bean.getPlovenum() + "人加入愿望清单");
			// Type 3 gets the 短线 label and opens DaytourDetailActivity on tap; every other type is
			// treated as 长线.
			if (bean.getPtype() == 3) {
				holder.pTypeName.setText("短线");
				holder.pTypeName
						.setBackgroundResource(R.drawable.ic_order_product_type);
			} else {
				holder.pTypeName.setText("长线");
				holder.pTypeName
						.setBackgroundResource(R.drawable.ic_order_product_type_l);
			}

			ImageLoaderHelper.getImageLoader().displayImage(bean.getPcover(),
					holder.pCover, ImageLoaderHelper.loadingOptions);

			// The listener captures this iteration's final bean, so each row opens its own product
			// id as the "_pid" extra.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("_pid", bean.getPid());
					if (bean.getPtype() == 3) {
						intent.setClass(mActivity, DaytourDetailActivity.class);

					} else {
						intent.setClass(mActivity, LongTripDetailActivity.class);
					}
					mActivity.startActivityWithAnim(intent);
				}
			});
			mLayout.addView(view);
		}

	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new ProgressHandler(mActivity) {

			@Override
			protected void notify(Message msg) {
				// result of the wishes request
				if (msg.what == MessageCodes.WISH_PAGE_LOADED) {
					PageInfo pageInfo = (PageInfo) msg.obj;
					// Replaces rather than appends, so only the latest page is shown.
					mDatas.clear();
					mDatas.addAll(pageInfo.getDatas());
					loadViews();
				}
			}
		};
	}
}
