/*
 * Paged pull-to-refresh list of the user's orders, each row an OrderAllItemLayout. onResume loads
 * page pageIndex when the list is empty, onReload restarts at page 1, and loadNextPage asks for
 * pageIndex+1. The handler adopts the page numbers from each ORDER_PAGE_LOADED result, clears rows
 * only when page 1 arrives, appends the new rows, and shows the footer while hasNextPage() holds.
 * The callback built in init is handed to every row and routes a tapped order to one of three
 * activities; ORDER_CANCELLED drops an order from the list.
 */
package com.telleza.android.view;

import api.ApiClient;
import api.MessageCodes;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.storage.MemoryCache;

import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.ProgressHandler;
import com.telleza.android.ui.PayOrderTravellerActivity;
import com.telleza.android.ui.UserOrderActivity;
import com.telleza.android.ui.UserOrderDetailActivity;
import com.telleza.android.ui.longtrip.LongTripCustomOrderActivity;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class UncompleteOrderListView extends PullRefreshListView{
	OrderItemAdapter mAdapter;
	
	public UncompleteOrderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public UncompleteOrderListView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * One callback shared by all rows, created once in init.
	 */
	UserOrderActivity.OrderCallback click;
	
	private void init(){
		setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		getLoadingLayoutProxy().setLastUpdatedLabel(" ");
		setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				reset();
				onReload();
			}
		});
		
		mAdapter=new OrderItemAdapter(mContext);
		mListView.setCacheColorHint(0x00000000);
	    mListView.setDivider(null);
	    setAdapter(mAdapter);
	    pageIndex=1;
	    pageCount=0;
	    showMoreView(false);
	    
	    click=new UserOrderActivity.OrderCallback() {
			@Override
			public void onClick(final OrderBean order) {
				final Intent intent=new Intent();
				// Cached under "_order" before branching, so whichever screen opens next can reach
				// the order.
				MemoryCache.put("_order", order);
				// Orders matched by hasPtype4Item open the long-trip screen with the order id and
				// no result request. Other orders open with request code 80 so a result comes back
				// to mActivity.
				if(ViewUtil.hasPtype4Item(order)){
					intent.putExtra("_order_id", order.getOid());
					intent.setClass(mActivity, LongTripCustomOrderActivity.class);
					ActivityNavigator.startActivityWithSlideIn(mActivity, intent);
					
				}else {
					// Orders with isEdittraveler set go to the traveller screen; all others go to
					// the order detail screen.
					if(order.isEdittraveler()){
						intent.setClass(mActivity, PayOrderTravellerActivity.class);
					}else{
						intent.setClass(mActivity, UserOrderDetailActivity.class);
					}
					ActivityNavigator.startActivityForResultWithSlideIn(mActivity, intent, 80);
				}
			}
		};
	    
	}
	@Override
	public void onResume() {
		// The first resume uses pageIndex, which init set to 1.
		if(mAdapter.isEmpty()){
			ApiClient.loadPerfectOrder(pageIndex,mHandler);
		}else{
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onReload() {
		pageIndex=1;
		ApiClient.loadPerfectOrder(pageIndex,mHandler);
	}
	
	@Override
	protected ProgressHandler getAppHandler() {
		return new ProgressHandler(mContext){
			@Override
			public void notifyEndTask() {
				super.notifyEndTask();
				resetAll();
			}
			@Override
			protected void notify(Message msg) {
				if(msg.what == MessageCodes.ORDER_PAGE_LOADED){
					@SuppressWarnings("unchecked")
					PageInfo<OrderBean> result=(PageInfo<OrderBean>)msg.obj;
					// The server's page numbers become the list's state, so the next loadNextPage
					// asks for the page after the one just received.
					pageIndex=result.getPageIndex();
					pageCount=result.getPageCount();
					
					// Page 1 replaces the rows and later pages append. For example, a pull sets
					// pageIndex to 1, the reply for page 1 clears the list, and page 2 is then
					// added beneath it.
					if(pageIndex==1){
						mAdapter.onClear();
					}
					mHandler.showProgressDialog(false);
					// hasNextPage() is evaluated after pageIndex and pageCount have been updated
					// above.
					showMoreView(hasNextPage());
					mAdapter.loadData(result.getDatas());
					
					// Checked after loadData, so the toast appears only when the whole list is
					// still empty.
					if(mAdapter.isEmpty())showToast("您还没有订单");
					
				}else if(msg.what == MessageCodes.ORDER_CANCELLED){
					// ORDER_CANCELLED reports a cancelled order, which is dropped from the list without
					// reloading.
					showToast("取消订单成功");
					OrderBean order=(OrderBean)msg.obj;
					// Removes the order object carried by the message; the remaining rows stay
					// without a reload.
					mAdapter.remove(order);
				}
			};
		};
	}
	@Override
	public void loadNextPage() {
		ApiClient.loadPerfectOrder(pageIndex+1,mHandler);
	}
	
	
	class OrderItemAdapter extends ObjectAdapter<OrderBean>{
		public OrderItemAdapter(Context context) {
			super(context);
		}
		@Override
		public View getView(int pos, View convert, ViewGroup parent) {
			final OrderBean order=getItem(pos);
			OrderAllItemLayout layout=null;
			if(convert == null){
				layout=new OrderAllItemLayout(mActivity);
				convert=layout;
			}else{
				layout=(OrderAllItemLayout)convert;
			}
			// Rebinding each time with the shared callback and handler lets a recycled row show
			// its new order.
			layout.loadOrderBean(order,click,mHandler);
			layout.onResume();
			return convert;
		}
	}
}
