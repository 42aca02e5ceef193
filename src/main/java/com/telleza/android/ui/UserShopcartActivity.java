/*
 * Shopping cart screen with two tabs, short trips at index 0 and long trips at index 1, each a
 * view swapped into mPager. onCreate wires a delete menu item, both tab views and the check
 * listeners, hides the delete item, and requests the cart through ApiClient with mHandler.
 * updateView, which needs `cart` already set, either shows the content or shows the empty image.
 * Only the short-trip tab has a bottom bar, a price total and payment. mCurrentIndex is kept
 * across onResume, which redraws the current tab.
 */
package com.telleza.android.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.ShopcartBean;
import com.telleza.android.bean.ShopcartItemBean;
import com.telleza.android.view.UserShropcartLongFrgment;
import com.telleza.android.view.UserShropcartShortFrgment;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import api.ApiClient;

@InjectLayout(layout = R.layout.ac_user_shopcart_layout)
public class UserShopcartActivity extends AppFlowSwipeBackActivity implements View.OnClickListener{
	
	@InjectView(id = R.id.ac_user_shopcart_bnt_shorttrip, onClick = "this")
	Button bntShortTrip;
	@InjectView(id = R.id.ac_user_shopcart_bnt_longtrip, onClick = "this")
	Button bntLongTrip;
	@InjectView(id = R.id.view_layout)
	LinearLayout mPager;
	@InjectView(id = R.id.content_layout)
	RelativeLayout contentLayout;
	@InjectView(id = R.id.bottom_layout)
	RelativeLayout bottomLayout;
	@InjectView(id = R.id.ac_user_order_total_price)
	TextView priceTxt;
	@InjectView(id = R.id.ac_user_order_bnt_payment, onClick = "this")
	Button bntPayment;
	@InjectView(id = R.id.ac_empty_view)
	ImageView emptyView;
	@InjectView(id = R.id.ac_play_shopcard_all_check)
	CheckBox allCheck;
	
	
	
	UserShropcartShortFrgment shortTrip;
	UserShropcartLongFrgment longTrip;
	int defColor;
	int selColor;
	int mCurrentIndex;
	
	ShopcartBean cart;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar abar = initActionBar();
		abar.setTitle("购物车");
		abar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		List<ActionBar.MenuItem> menuList = new ArrayList<ActionBar.MenuItem>();
		ActionBar.MenuItem mItem = new ActionBar.MenuItem();
		mItem.id = R.id.action_bnt_comfirm;
		mItem.text = "删除";
		mItem.textColor = Color.parseColor("#282828");
		menuList.add(mItem);
		// The menu item's id action_bnt_comfirm is the same id updateDelView looks up later.
		abar.setRightMenu(menuList, new DeleteCheckedItemsListener(this));
		
		defColor = getResources().getColor(R.color.tab_txt_color_def);
		selColor = getResources().getColor(R.color.tab_txt_color_sel);
		shortTrip = new UserShropcartShortFrgment(this);
		longTrip = new UserShropcartLongFrgment(this);
		mCurrentIndex = 0;
		
		// One delete callback serves both tabs, but only the short-trip view gets a price
		// listener, because only that tab shows a total.
		DeleteItemListener shCallback = new DeleteItemListener(this);
		shortTrip.setOnRemoveCallback(shCallback, new PriceCheckChangeListener(this));
		longTrip.setOnRemoveCallback(shCallback, null);
		allCheck.setOnCheckedChangeListener(new SelectAllCheckListener(this));
		
		// The delete item stays hidden until updateView finds a non-empty cart.
		updateDelView(View.INVISIBLE);
		
		ApiClient.loadCartList(mHandler);
	}
	
	
	/**
	 * Both tab buttons are reset first and mPager is cleared, so at most one tab view is attached;
	 * an index other than 0 or 1 leaves mPager empty and the bottom bar unchanged.
	 */
	private void updateTab(int newIndex){
		bntShortTrip.setBackgroundResource(R.drawable.ic_tab_1_def);
		bntShortTrip.setTextColor(defColor);
		bntLongTrip.setBackgroundResource(R.drawable.ic_tab_3_def);
		bntLongTrip.setTextColor(defColor);
		mPager.removeAllViews();
		
		mCurrentIndex = newIndex;
		if(mCurrentIndex == 0){
			bottomLayout.setVisibility(View.VISIBLE);
			bntShortTrip.setBackgroundResource(R.drawable.ic_tab_1_pre);
			bntShortTrip.setTextColor(selColor);
			mPager.addView(shortTrip);
			shortTrip.onResume();
		}else if(mCurrentIndex == 1){
			bottomLayout.setVisibility(View.GONE);
			bntLongTrip.setBackgroundResource(R.drawable.ic_tab_3_pre);
			bntLongTrip.setTextColor(selColor);
			mPager.addView(longTrip);
			longTrip.onResume();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		updateTab(mCurrentIndex);
	}
	
	/**
	 * The total comes only from the checked short-trip items.
	 */
	final void statisticsPrice(){
		priceTxt.setText("￥ " + shortTrip.getCheckedPrice());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_user_order_bnt_payment:
			// Payment acts only on tab 0; with nothing checked it shows a hint, otherwise it
			// refreshes the total and submits the checked items as an order.
			if(mCurrentIndex == 0){
				List<ShopcartItemBean> orderList = shortTrip.getCheckedItems();
				if(orderList.isEmpty()){
					showHint("请先选择产品");
					break;
				}
				statisticsPrice();
				ApiClient.createOrder(orderList, mHandler);
			}
			break;
		case R.id.ac_user_shopcart_bnt_shorttrip:
			updateTab(0);
			break;
		case R.id.ac_user_shopcart_bnt_longtrip:
			updateTab(1);
			break;
		default:
			break;
		}
	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new UserShopcartHandler(this, this);
	}

	public interface ItemRemoveCallback{
		void onItemRemove(ShopcartItemBean item);
	}
	
	/**
	 * The cart counts as non-empty if either list has items; for example, 0 day tours and 2 long
	 * trips shows the content and loads both views. When empty, the views keep their old data but
	 * are hidden.
	 */
	final void updateView(){
		if(cart.getDaytours().size() > 0 || cart.getLongtrips().size() > 0){
			contentLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			shortTrip.loadShopcart(cart);
			longTrip.loadShopcart(cart);
			updateDelView(View.VISIBLE);
		}else {
			contentLayout.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.VISIBLE);
			updateDelView(View.INVISIBLE);
		}
		statisticsPrice();
	}
	
	private void updateDelView(int visibility){
		// The item is looked up by id and only changed if it is found.
		View delView = mActionBar.findItemById(R.id.action_bnt_comfirm);
		if(delView != null){
			delView.setVisibility(visibility);
		}
	}
	
	
}
