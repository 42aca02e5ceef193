/*
 * Shows the user's paid orders as a list of reusable order rows. loadOrders copies the paid orders
 * from a UserOrderBean into mOrders and pushes them to the adapter through loadViews. loadViews
 * does nothing until onCreateView has built the list, so orders given earlier wait in mOrders. The
 * callback and handler from setOrderHandler are handed to every row, and rows whose order can be
 * commented open the evaluation screen.
 */
package com.telleza.android.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.storage.MemoryCache;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.UserOrderBean;
import com.telleza.android.ui.UserOrderActivity;
import com.telleza.android.ui.UserOrderEvaluateActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * *************************************************************************<br>
 * 用户中心->订单管理->已支付订单
 *********************************************************************
 */
public class UserOrderPaymentFrgment extends BaseFragment {

	OrderItemAdapter mAdapter;
	ListView mListview;
	/**
	 * Holds the current paid orders; cleared and refilled on each loadOrders call, and the only
	 * source loadViews reads.
	 */
	List<OrderBean> mOrders = new ArrayList<OrderBean>();
	ProgressHandler mOrderHandler;
	OnlineLayout onlineLayout;
	UserOrderActivity.OrderCallback mClick;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_user_order_pay_layout, null);
		mListview = (ListView) view.findViewById(R.id.fg_order_payment_listview);
		onlineLayout = (OnlineLayout) view.findViewById(R.id.online_layout);
		mHandler.showProgressDialog(false);
		mListview.setDivider(null);
		mListview.setDividerHeight(0);

		mAdapter = new OrderItemAdapter(mActivity);
		mListview.setAdapter(mAdapter);
		return view;
	}

	public void setOrderHandler(UserOrderActivity.OrderCallback onClick, ProgressHandler handler) {
		this.mOrderHandler = handler;
		this.mClick = onClick;
	}

	@Override
	public void onResume() {
		super.onResume();
		// An empty adapter means orders may have arrived before the view existed, so the list is
		// rebuilt from mOrders; a filled one only needs its rows redrawn.
		if (mAdapter == null || mAdapter.isEmpty()) {
			loadViews();
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
 public void loadOrders(UserOrderBean bean){
	 mOrders.clear();
	 mOrders.addAll(bean.getPaymentedOrders());
	 loadViews();
	
 }
	private void loadViews() {
		if (null != mListview) {
			mAdapter.onClear();
			mAdapter.loadData(mOrders);
			// The online layout is hidden while the list has no orders and shown once it has any.
			onlineLayout.setVisibility(mAdapter.isEmpty()?View.INVISIBLE:View.VISIBLE);
		}
	}

	class OrderItemAdapter extends ObjectAdapter<OrderBean> {

		public OrderItemAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int pos, View convert, ViewGroup parent) {
			final OrderBean model = getItem(pos);
			OrderPaymentedItemLayout layout;
			// Rows are recycled: a new OrderPaymentedItemLayout is made only when no old row is
			// given, and every row is reloaded with this position's order.
			if (convert == null) {
				layout = new OrderPaymentedItemLayout(mActivity);
				convert = layout;
			} else {
				layout = (OrderPaymentedItemLayout) convert;
			}
			layout.loadOrder(model, mClick, mOrderHandler);
			layout.onResume();
			if (model.canComment()) {
				layout.getProductButton1().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The order reaches the evaluation screen through MemoryCache under the
						// key "_order" rather than in the intent.
						MemoryCache.put("_order", model);
						final Intent intent = new Intent();
						intent.setClass(mActivity, UserOrderEvaluateActivity.class);
						mActivity.startActivityWithAnim(intent);
					}
				});
			}
			return convert;
		}
	}
}
