/*
 * Lists a user's unpaid orders in a ListView of OrderNopayItemLayout rows, above a payment bar
 * holding a pay button and a total price. The host supplies the row callback and handler through
 * setOrderHandler and the orders through loadOrders, which keeps the unpaid list in mOrders.
 * loadViews fills the adapter once the list view exists and shows the payment bar only when there
 * is at least one order.
 */
package com.telleza.android.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.UserOrderBean;
import com.telleza.android.ui.UserOrderActivity;

import java.util.ArrayList;
import java.util.List;

public class UserOrderNopaymentFrgment extends BaseFragment {

	OrderItemAdapter mAdapter;

	ListView mListview;
	
	OnlineLayout onlineLayout;
	Button bntPay;
	TextView priceTxt;//合计总价
	
	List<OrderBean> mOrders = new ArrayList<>();
	
	ProgressHandler mOrderHandler;
	UserOrderActivity.OrderCallback mClick;

	// 未付款
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fg_user_order_nopay_layout, null);
		
		onlineLayout = (OnlineLayout) v.findViewById(R.id.online_layout);
		
		mListview = (ListView) v.findViewById(R.id.fg_order_nopay_listview);
		bntPay = (Button) v.findViewById(R.id.ac_user_order_bnt_payment);
		priceTxt = (TextView) v.findViewById(R.id.ac_user_order_total_price);
		
		// Shows the progress dialog when the view is built, before orders are loaded.
		mHandler.showProgressDialog(false);
		
		mListview.setDivider(null);
		mListview.setDividerHeight(0);
		
		mAdapter = new OrderItemAdapter(mActivity);
		mListview.setAdapter(mAdapter);
		
		return v;
	}
	
	/**
	 * Call before rows bind, because getView passes these to each row.
	 */
	public void setOrderHandler(UserOrderActivity.OrderCallback mClick,ProgressHandler mOrderHandler) {
		this.mOrderHandler = mOrderHandler;
		this.mClick = mClick;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A filled adapter is only refreshed; an empty or missing one goes to loadViews, which
		// skips the work while mListview is null.
		if(mAdapter != null && !mAdapter.isEmpty()) {
				mAdapter.notifyDataSetChanged();
		}else {
			loadViews();
		}
		
	};
	
	/**
	 * May arrive before onCreateView; the list is kept in mOrders until the view exists.
	 */
	public void loadOrders(final UserOrderBean bean) {
		mOrders.clear();
		mOrders.addAll(bean.getNoPaymentOrders());
		
		loadViews();
	}
	
	private void loadViews() {
		if(mListview != null) {
			// Clears before loading so reloads replace the list.
			mAdapter.onClear();
			mAdapter.loadData(mOrders);
			
			// INVISIBLE hides the payment bar while still keeping its space in the layout.
			onlineLayout.setVisibility(mAdapter.isEmpty() ? View.INVISIBLE : View.VISIBLE);
		}
	}
	
	private class OrderItemAdapter extends ObjectAdapter<OrderBean>{

		public OrderItemAdapter(Context context) {
			super(context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final OrderBean order = getItem(position);
			
			OrderNopayItemLayout noItem = null;
			
			// Recycled rows are reused; otherwise a new unpaid-order row is created.
			if(convertView == null) {
				noItem = new OrderNopayItemLayout(mActivity);
				convertView = noItem;
			}else {
				noItem = (OrderNopayItemLayout) convertView;
			}
			
			noItem.loadOrder(order ,mClick, mOrderHandler);
			noItem.onResume();
			// The row's checkbox is hidden on every bind, after loadOrder and onResume.
			noItem.cb.setVisibility(View.GONE);
			
			return convertView;
		}
		
	}
	
}
