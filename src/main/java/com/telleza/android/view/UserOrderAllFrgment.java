/*
 * Lists all of a user's orders in a ListView whose rows are OrderAllItemLayout views. The host
 * calls setOrderHandler to give the row callback and handler, and loadOrders to hand over a
 * UserOrderBean. Orders are copied into mOrders and pushed into the adapter by loadViews, which
 * waits until the list view exists; onResume fills an empty adapter from mOrders or refreshes a
 * filled one.
 */
package com.telleza.android.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.UserOrderBean;
import com.telleza.android.ui.UserOrderActivity;

import java.util.ArrayList;
import java.util.List;

public class UserOrderAllFrgment extends BaseFragment {
	
	OrderItemAdapter mAdapter;	
	
	ListView mListView;
	
	List<OrderBean> mOrders = new ArrayList<>();

	ProgressHandler mOrderHandler;
	UserOrderActivity.OrderCallback mClick;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fg_user_order_all_layout, null);
		mListView = (ListView) v.findViewById(R.id.all_order_listview);
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		
		// Shows the progress dialog as soon as the view is built, before any orders arrive.
		mHandler.showProgressDialog(false);
		
		mAdapter = new OrderItemAdapter(mActivity);
		mListView.setAdapter(mAdapter);
		
		return v;
	}
	
	/**
	 * Must be called before rows are bound, since getView hands both values to every row.
	 */
	public void setOrderHandler(UserOrderActivity.OrderCallback mClick,ProgressHandler mOrderHandler) {
		this.mOrderHandler = mOrderHandler;
		this.mClick = mClick;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// mAdapter is null before onCreateView, so an early resume does nothing.
		if(mAdapter != null) {
			if(mAdapter.isEmpty()) {
				loadViews();
			}else {
				mAdapter.notifyDataSetChanged();
			}
		}
	};
	
	/**
	 * Can run before the view exists; the orders wait in mOrders and onResume loads them later.
	 */
	public void loadOrders(final UserOrderBean bean) {
		
		mOrders.clear();
		mOrders.addAll(bean.getAllOrders());
		
		loadViews();
	}
	
	private void loadViews() {
		if(mListView != null) {
			// Clears the adapter first so a reload replaces rather than appends.
			mAdapter.onClear();
			mAdapter.loadData(mOrders);
		}
	}
	
	private class OrderItemAdapter extends ObjectAdapter<OrderBean>{

		public OrderItemAdapter(Context context) {
			super(context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			final OrderBean order = getItem(position);
			
			OrderAllItemLayout allItem = null;
			// Reuses a recycled row when the list offers one, otherwise builds a new
			// OrderAllItemLayout.
			if(convertView == null) {
				allItem = new OrderAllItemLayout(getActivity());
				
				convertView = allItem;
			}else {
				allItem = (OrderAllItemLayout) convertView;
			}
			
			allItem.loadOrderBean(order, mClick, mOrderHandler);
			// Each bind also calls the row's onResume after loading its order.
			allItem.onResume();
			
			return convertView;
		}
		
	}

}
