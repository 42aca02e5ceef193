/*
 * Order screen with three pages: all orders, unpaid and paid. onCreate builds the three fragments
 * and gives each the same click callback and mHandler. It puts them in a fixed pages array served
 * by a FragmentPagerAdapter and requests the order list once. The tab buttons switch pages through
 * onClick, and updateTab restyles the buttons. A receiver for "action.refresh.my.allorder" lives
 * from onCreate until onDestroy, and a successful result for request 80 reloads all three tabs
 * from userOrder.
 */
package com.telleza.android.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.UserOrderBean;
import com.telleza.android.view.UserOrderAllFrgment;
import com.telleza.android.view.UserOrderNopaymentFrgment;
import com.telleza.android.view.UserOrderPaymentFrgment;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import api.ApiClient;

/**
 * 我的订单主页。
 */
@InjectLayout(layout = R.layout.ac_user_order_layout)
public final class UserOrderActivity extends AppFlowSwipeBackActivity implements View.OnClickListener {

	@InjectView(id = R.id.content_layout)
	RelativeLayout contentLayout;
	
	@InjectView(id = R.id.ac_empty_order)
	ImageView emptyView;

	@InjectView(id = R.id.view_pager)
	ViewPager mPager;

	@InjectView(id = R.id.ac_user_order_bnt_all, onClick = "this")
	Button bntAll;
	@InjectView(id = R.id.ac_user_order_bnt_nopayment, onClick = "this")
	Button bntNopayment;
	@InjectView(id = R.id.ac_user_order_bnt_payment, onClick = "this")
	Button bntPayment;
	
	/**
	 * Both colours are read in onCreate before updateTab(0), which is the first method to use
	 * them.
	 */
	int defColor, selColor;

	// 全部订单
	UserOrderAllFrgment tab1;
	// 未支付订单
	UserOrderNopaymentFrgment tab2;
	// 已支付订单
	UserOrderPaymentFrgment tab3;
	/**
	 * Index matches the pager position and the tab buttons: 0 all, 1 unpaid, 2 paid; getItem and
	 * onClick rely on this order.
	 */
	final Fragment[] pages = new Fragment[3];
	
	UserOrderBean userOrder;
	
	BroadcastReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar bar = initActionBar();
		bar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		bar.setTitle("我的订单");

		defColor = getResources().getColor(R.color.tab_txt_color_def);
		selColor = getResources().getColor(R.color.tab_txt_color_sel);

		tab1 = new UserOrderAllFrgment();
		tab2 = new UserOrderNopaymentFrgment();
		tab3 = new UserOrderPaymentFrgment();
		// All three tabs share one callback object and one handler, so their order clicks and
		// replies arrive in the same place.
		UserOrderClickListener callback = new UserOrderClickListener(this);
		tab1.setOrderHandler(callback,mHandler);
		tab2.setOrderHandler(callback,mHandler);
		tab3.setOrderHandler(callback,mHandler);
		
		pages[0] = tab1;
		pages[1] = tab2;
		pages[2] = tab3;

		mPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
		mPager.setOnPageChangeListener(new OrderPageChangeListener(this));
		mPager.setCurrentItem(0);
		// Called directly so the first tab is highlighted even if selecting the initial page fires
		// no page-change event.
		this.updateTab(0);
		
		this.mReceiver = new UserOrderRefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.refresh.my.allorder");
		registerReceiver(mReceiver, filter);
		
		// The order list is requested once at creation, and the reply goes to mHandler.
		ApiClient.loadOrderList(-1, mHandler);
	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new UserOrderHandler(this, this);
	}

	/**
	 * Every button is reset to its default drawable and colour first, then only the selected one
	 * is switched. For example, updateTab(1) ends with just bntNopayment using ic_tab_2_pre; a
	 * page outside 0 to 2 leaves all three at the default.
	 */
	final void updateTab(int page) {
		bntAll.setBackgroundResource(R.drawable.ic_tab_1_def);
		bntAll.setTextColor(defColor);

		bntNopayment.setBackgroundResource(R.drawable.ic_tab_2_def);
		bntNopayment.setTextColor(defColor);

		bntPayment.setBackgroundResource(R.drawable.ic_tab_3_def);
		bntPayment.setTextColor(defColor);

		if (page == 0) {
			bntAll.setBackgroundResource(R.drawable.ic_tab_1_pre);
			bntAll.setTextColor(selColor);
		} else if (page == 1) {
			bntNopayment.setBackgroundResource(R.drawable.ic_tab_2_pre);
			bntNopayment.setTextColor(selColor);
		} else if (page == 2) {
			bntPayment.setBackgroundResource(R.drawable.ic_tab_3_pre);
			bntPayment.setTextColor(selColor);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_user_order_bnt_payment:
			mPager.setCurrentItem(2);
			break;
		case R.id.ac_user_order_bnt_all:
			mPager.setCurrentItem(0);
			break;
		case R.id.ac_user_order_bnt_nopayment:
			mPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	private class OrderPagerAdapter extends FragmentPagerAdapter {
		public OrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the same prebuilt instance for a position each time; position must be 0, 1
			// or 2, the only values getCount allows.
			return pages[position];
		}

		@Override
		public int getCount() {
			return pages.length;
		}

	}

	public interface OrderCallback {
		void onClick(OrderBean bean);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// request 80: an order was changed, reload all tabs
		if(requestCode == 80 && resultCode == RESULT_OK) {
			// If userOrder has not been set, a successful result changes nothing on screen.
			if(userOrder != null) {
				// updateAllOrderBean runs before the three loadOrders calls, so every tab receives
				// userOrder after that update.
				userOrder.updateAllOrderBean();
				tab1.loadOrders(userOrder);
				tab2.loadOrders(userOrder);
				tab3.loadOrders(userOrder);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

}
