/*
 * Shows the long-trip items of a shopping cart in a swipe list whose rows can be opened, checked
 * or removed. loadShopcart replaces the list with the cart's long trips and ignores a null cart. A
 * tap on a row's front opens the trip detail screen with its pid, while a tap on the back closes
 * any opened rows. Removals and check changes are reported through the callback and listener given
 * to setOnRemoveCallback, and either may be null.
 */
package com.telleza.android.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.bean.ShopcartBean;
import com.telleza.android.bean.ShopcartItemBean;
import com.telleza.android.ui.UserShopcartActivity;
import com.telleza.android.ui.longtrip.LongTripDetailActivity;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ImageLoaderHelper;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * *************************************************************************<br>
 * 用户中心->购物车->长线
 * 
 *********************************************************************
 */
@InjectLayout(layout = R.layout.fg_user_shopcart_long_layout)
public class UserShropcartLongFrgment extends BaseLinearlayout {

	@InjectView(id = R.id.list_view)
	SwipeListView mListView;

	CartItemAdapter mAdapter;
	/**
	 * Told which item the user removed; when it is null, a removal only closes the row.
	 */
	UserShopcartActivity.ItemRemoveCallback mCallback;
	/**
	 * Receives every check change after the item's own checked flag has been updated; may be null.
	 */
	CompoundButton.OnCheckedChangeListener mChangeListener;

	public UserShropcartLongFrgment(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		// Injection fills mListView, so it must come before the adapter is set.
		InjectCore.injectUIProperty(this);
		mAdapter = new CartItemAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mListView.setSwipeListViewListener(new BaseSwipeListViewListener() {
			@Override
			public void onClickFrontView(int position) {
				final ShopcartItemBean bean = mAdapter.getItem(position);
				final Intent intent = new Intent();
				// The product reaches LongTripDetailActivity only as its pid under "_pid".
				intent.putExtra("_pid", bean.getPid());
				intent.setClass(mActivity, LongTripDetailActivity.class);
				ActivityNavigator.startActivityWithSlideIn(mActivity, intent);
			}

			@Override
			public void onClickBackView(int position) {
				mListView.closeOpenedItems();// 让已经打开的item自动关闭
			}
		});
	}

	public void loadShopcart(ShopcartBean shopcart) {
		// A null cart leaves the current list untouched; otherwise the old items are cleared
		// before the long trips are loaded.
		if (null != shopcart) {
			mAdapter.onClear();
			mAdapter.loadData(shopcart.getLongtrips());
		}
	}

	public void setOnRemoveCallback(UserShopcartActivity.ItemRemoveCallback callback,
			android.widget.CompoundButton.OnCheckedChangeListener changeListener) {
		mCallback = callback;
		mChangeListener = changeListener;
	}

	@Override
	public void onResume() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Row views are built from the item layout by injecting into this holder, which then keeps
	 * references to the row's widgets.
	 */
	@InjectLayout(layout = R.layout.item_shopcart_product_layout)
	private class ViewHolder {
		@InjectView(id = R.id.item_order_product_icon)
		RecycledImageView pIcon;
		@InjectView(id = R.id.item_order_product_price)
		TextView pPrice;
		@InjectView(id = R.id.item_order_product_location)
		TextView pLoc;
		@InjectView(id = R.id.item_order_product_time)
		TextView pTime;
		@InjectView(id = R.id.item_order_product_time_duration)
		TextView pDuration;
		@InjectView(id = R.id.item_order_product_visitor)
		TextView pNumbers;
		@InjectView(id = R.id.item_order_product_name)
		TextView pName;
		@InjectView(id = R.id.item_order_product_type_name)
		TextView pTypeName;
		@InjectView(id = R.id.item_order_product_cb)
		CheckBox cb;

		@InjectView(id = R.id.back_remove)
		ImageButton bntDel;
	}

	// **********************内部列表模型******************************//
	class CartItemAdapter extends ObjectAdapter<ShopcartItemBean> {

		public CartItemAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int pos, View convert, ViewGroup parent) {
			ViewHolder holder;
			if (convert == null) {
				holder = new ViewHolder();
				convert = InjectCore.injectOriginalObject(holder);
			} else {
				// A recycled row's tag is expected to hold the ViewHolder made for it when it was
				// first built.
				holder = (ViewHolder) convert.getTag();
			}

			final ShopcartItemBean model = getItem(pos);
			// The delete listener is set again on every bind, so a recycled row removes the item
			// now at pos and not the one it showed before. The row is animated closed before the
			// callback runs.
			holder.bntDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListView.closeAnimate(pos);
					if (mCallback != null) {
						mCallback.onItemRemove(model);
					}
				}
			});
			holder.pName.setText(model.getPname());
			holder.pTime.setText("出行时间: " + model.getPtravelertime());
			holder.pDuration.setText(model.getPtravelerlong());
			holder.pNumbers.setText("出行人数: " + model.getPtravelernum() + "人");
			holder.pLoc.setText(model.getPlocation());
			holder.pPrice.setText("￥" + model.getPtotalprice());
			// 类型3为短线
			if (model.getPtype() == 3) {
				holder.pTypeName.setText("短线");
				holder.pTypeName.setBackgroundResource(R.drawable.ic_order_product_type);
			} else {
				holder.pTypeName.setText("长线");
				holder.pTypeName.setBackgroundResource(R.drawable.ic_order_product_type_l);
			}
			ImageLoaderHelper.getImageLoader().displayImage(model.getPcover(), holder.pIcon,
					ImageLoaderHelper.loadingOptions);
			// The old listener is removed before setChecked. Otherwise restoring this item's state
			// would fire the previous item's listener, write the flag into the wrong model and
			// notify mChangeListener.
			holder.cb.setOnCheckedChangeListener(null);
			holder.cb.setChecked(model.isChecked());
			holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					model.setChecked(isChecked);
					if (mChangeListener != null) {
						mChangeListener.onCheckedChanged(buttonView, isChecked);
					}
				}
			});
			return convert;
		}
	}
}
