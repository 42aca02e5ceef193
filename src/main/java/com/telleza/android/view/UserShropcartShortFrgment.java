/*
 * Shows the day-tour items of a shopping cart as a vertical swipe list, with a per-row checkbox, a
 * delete button revealed by swiping and a tap that opens the product's detail screen. init injects
 * the layout and builds the adapter. loadShopcart fills it, and getView binds each row to its
 * ShopcartItemBean. The check state lives on the beans rather than on the row views, so changeAll,
 * getCheckedItems and getCheckedPrice read and write the beans and then refresh the list. Removal
 * and check changes reach the owner only through the callbacks given to setOnRemoveCallback, which
 * row listeners read from the fields when they fire.
 */
package com.telleza.android.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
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
import com.telleza.android.ui.daytour.DaytourDetailActivity;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ImageLoaderHelper;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/***
 * 购物车短途列表
 * 
 */
@InjectLayout(layout = R.layout.fg_user_shopcart_short_layout)
public class UserShropcartShortFrgment extends BaseLinearlayout {

	/**
	 * Filled by InjectCore.injectUIProperty in init, so it is null until that call.
	 */
	@InjectView(id = R.id.list_view)
	SwipeListView mListView;

	CartItemAdapter mAdapter;

	/**
	 * Both listeners are read when a row event fires, so setOnRemoveCallback may be called after
	 * rows are bound.
	 */
	CompoundButton.OnCheckedChangeListener mChangeListener;

	UserShopcartActivity.ItemRemoveCallback mCallback;

	public UserShropcartShortFrgment(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserShropcartShortFrgment(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		// Injection must come before mListView is used a few lines later, otherwise the list view
		// would still be null.
		InjectCore.injectUIProperty(this);

		mAdapter = new CartItemAdapter(mContext);
		mListView.setAdapter(mAdapter);

		mListView.setSwipeListViewListener(new BaseSwipeListViewListener() {
			@Override
			public void onClickFrontView(int position) {
				// A tap on a row's front view opens the detail screen, passing the product id
				// under the "_pid" extra.
				ShopcartItemBean mItem = mAdapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("_pid", mItem.getPid());
				intent.setClass(mActivity, DaytourDetailActivity.class);
				ActivityNavigator.startActivityWithSlideIn(mActivity, intent);
			}

			@Override
			public void onClickBackView(int position) {
				// Tapping the revealed back view only closes open rows; removal goes through the
				// delete button bound in getView.
				mListView.closeOpenedItems();
			}
		});
	}

	/**
	 * 加载购物车列表
	 */
	public void loadShopcart(ShopcartBean bean) {
		// A null bean leaves the current rows in place; otherwise the list is cleared first so
		// repeated loads don't append duplicates.
		if (bean != null) {
			mAdapter.onClear();
			mAdapter.loadData(bean.getDaytours());
		}
	}

	public void setOnRemoveCallback(
			UserShopcartActivity.ItemRemoveCallback callback,
			CompoundButton.OnCheckedChangeListener changeListener) {
		this.mCallback = callback;
		this.mChangeListener = changeListener;
	}

	@Override
	public void onResume() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Only the beans change, and rebinding detaches each checkbox listener before setChecked, so
	 * mChangeListener is not called for these changes.
	 */
	public void changeAll(boolean isCheck) {
		for (int i = 0; i < mAdapter.getCount(); i++) {
			mAdapter.getItem(i).setChecked(isCheck);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取选中的购物车产品
	 */
	public List<ShopcartItemBean> getCheckedItems() {
		List<ShopcartItemBean> datas = new ArrayList<ShopcartItemBean>();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			if (mAdapter.getItem(i).isChecked()) {
				datas.add(mAdapter.getItem(i));
			}
		}
		return datas;
	}

	/**
	 * 获取选中产品总价
	 */
	public int getCheckedPrice() {
		// Sums as double, then truncates toward zero, e.g. 199.5 + 100.7 = 300.2 returns 300.
		double totalPrice = 0.0;
		List<ShopcartItemBean> mCheckedcontracts = getCheckedItems();
		for (ShopcartItemBean shopcartItemBean : mCheckedcontracts) {
			totalPrice += shopcartItemBean.getPtotalprice();
		}
		return (int) totalPrice;
	}

	class CartItemAdapter extends ObjectAdapter<ShopcartItemBean> {

		public CartItemAdapter(Context c) {
			super(c);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (null == convertView) {
				holder = new ViewHolder();
				// The else branch expects a recycled view to carry its ViewHolder as tag, so
				// inflation must go through this injection call.
				convertView = InjectCore.injectOriginalObject(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ShopcartItemBean item = getItem(position);
			// The listener is rebuilt on every bind so a recycled row captures its current
			// position and item, not those of an earlier row.
			holder.bntDel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mListView.closeAnimate(position);
					if (mCallback != null)
						mCallback.onItemRemove(item);
				}
			});
			holder.pName.setText(item.getPname());
			holder.pTime.setText("出行时间: " + item.getPtravelertime());
			holder.pDuration.setText(item.getPtravelerlong());
			holder.pNumbers.setText("出行人数: " + item.getPtravelernum() + "人");
			holder.pLoc.setText(item.getPlocation());
			holder.pPrice.setText("\uffe5" + item.getPtotalprice());

			// Type 3 gets the short-line label and icon; every other type gets the long-line label
			// and icon.
			if (item.getPtype() == 3) {
				holder.pTypeName.setText("短线");
				holder.pTypeName
						.setBackgroundResource(R.drawable.ic_order_product_type);
			} else {
				holder.pTypeName.setText("长线");
				holder.pTypeName
						.setBackgroundResource(R.drawable.ic_order_product_type_l);
			}

			ImageLoaderHelper.getImageLoader().displayImage(item.getPcover(),
					holder.pIcon, ImageLoaderHelper.loadingOptions);

			// Clearing the old listener first stops setChecked on a recycled row from writing into
			// the previous item or notifying mChangeListener.
			holder.cb.setOnCheckedChangeListener(null);
			holder.cb.setChecked(item.isChecked());
			holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					item.setChecked(isChecked);
					if (mChangeListener != null)
						mChangeListener.onCheckedChanged(buttonView, isChecked);
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds one row's views, bound from the item layout by id when injectOriginalObject inflates
	 * it.
	 */
	@InjectLayout(layout = R.layout.item_shopcart_product_layout)
	private class ViewHolder {

		@InjectView(id = R.id.item_order_product_cb)
		CheckBox cb;

		@InjectView(id = R.id.item_order_product_name)
		TextView pName;

		@InjectView(id = R.id.item_order_product_icon)
		RecycledImageView pIcon;

		@InjectView(id = R.id.item_order_product_visitor)
		TextView pNumbers;

		@InjectView(id = R.id.item_order_product_time)
		TextView pTime;

		@InjectView(id = R.id.item_order_product_time_duration)
		TextView pDuration;

		@InjectView(id = R.id.item_order_product_location)
		TextView pLoc;

		@InjectView(id = R.id.item_order_product_price)
		TextView pPrice;

		@InjectView(id = R.id.item_order_product_type_name)
		TextView pTypeName;

		@InjectView(id = R.id.back_remove)
		ImageButton bntDel;
	}

}
