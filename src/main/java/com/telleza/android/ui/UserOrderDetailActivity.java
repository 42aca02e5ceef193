/*
 * Order detail screen for the order stored in MemoryCache under "_order": it shows products,
 * contact, travellers, status and total price. onCreate requests the full detail through
 * ApiClient, and loadOrderInfo fills every view from mOrder. A successful result for request 99
 * marks the order as booking, writes it back to the cache and closes the screen with RESULT_OK.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.AppConfig;
import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.ShopcartItemBean;
import com.telleza.android.bean.TravellerBean;
import com.telleza.android.util.ViewUtil;
import com.telleza.android.view.OrderContactLayout;
import com.telleza.android.view.OrderProductLayout;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import api.ApiClient;
import app.storage.MemoryCache;

/**
 * 订单详情页面 <br>
 * 包括，订单产品列表，联系人详情（联系人，电话，邮箱），乘机人列表。
 */
@InjectLayout(layout = R.layout.ac_user_order_detail_layout)
public class UserOrderDetailActivity extends AppFlowSwipeBackActivity {

	@InjectView(id = R.id.ac_user_order_contact)
	OrderContactLayout contactLayout;

	@InjectView(id = R.id.ac_user_order_traveller)
	LinearLayout travellerLayout;
	
	@InjectView(id = R.id.ac_user_order_product)
	OrderProductLayout productLayout;

	@InjectView(id = R.id.ac_user_order_top_total_price)
	TextView priceTopTxt;
	@InjectView(id = R.id.ac_user_order_total_price)
	TextView priceTxt;

	@InjectView(id = R.id.ac_user_order_bnt_payment)
	Button bntPay;
	@InjectView(id = R.id.bottom_layout)
	RelativeLayout bottomLayout;
	
	@InjectView(id = R.id.item_order_all_head_layout)
	RelativeLayout headerLayout;
	@InjectView(id = R.id.item_order_status)
	TextView statusLabel;
	
	@InjectView(id = R.id.item_order_number)
	TextView numTxt;
	@InjectView(id = R.id.item_order_time)
	TextView timeTxt;
	@InjectView(id = R.id.price_label)
	TextView priceLabel;
	
	@InjectView(id = R.id.online_phone_layout)
	RelativeLayout phoneLayout;
	
	/**
	 * Taken from MemoryCache in onCreate; loadOrderInfo and the payment result read it.
	 */
	OrderBean mOrder;

	@InjectLayout(layout = R.layout.item_order_traveller_preview)
	private class ViewHolder {
		@InjectView(id = R.id.item_contact_frist_name)
		TextView fname;
		@InjectView(id = R.id.item_contact_last_name)
		TextView lname;
		@InjectView(id = R.id.item_contact_age)
		TextView birthday;
		@InjectView(id = R.id.item_contact_email_name)
		TextView email;
		@InjectView(id = R.id.item_traveller_label)
		TextView tlabel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar bar = initActionBar();
		bar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		bar.setTitle("订单详情");
		
		// When the cache holds no order, no detail request is sent and the views stay unfilled.
		mOrder = (OrderBean) MemoryCache.get("_order");
		if (mOrder != null)
			ApiClient.loadOrderDetail(mOrder, mHandler);
		
		phoneLayout.setOnClickListener(new CallServiceClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate.
		productLayout.updateView(false);
	}

	/**
	 * Dereferences mOrder throughout, so this must only run once mOrder is non-null.
	 */
	final void loadOrderInfo() {
		productLayout.loadOrderBean(mOrder, mHandler);
		
		numTxt.setText("订单编号: "+mOrder.getOnumber());
		timeTxt.setText("下单时间: "+mOrder.getOcreateTiem());
		int orderStatus = mOrder.getOstatus();
		
		// The price label follows the status: unpaid gives 待付款; booking, booked, failed and
		// refunding all give 已支付; done gives 已完成; cancelled gives 已取消; any other status leaves the
		// label empty.
		if(orderStatus == AppConfig.ORDER_STATUS_UNPAID) {
			priceLabel.setText("待付款");
		} 
		else if(orderStatus == AppConfig.ORDER_STATUS_BOOKING) {
			priceLabel.setText("已支付");
		} 
		else if(orderStatus == AppConfig.ORDER_STATUS_BOOKED) {
			priceLabel.setText("已支付");
		} 
		else if(orderStatus == AppConfig.ORDER_STATUS_FAILED) {
			priceLabel.setText("已支付");
		} 
		else if(orderStatus == AppConfig.ORDER_STATUS_REFUNDING) {
			priceLabel.setText("已支付");
		} 
		else if(orderStatus == AppConfig.ORDER_STATUS_DONE) {
			priceLabel.setText("已完成");
		} 
		else if(orderStatus == AppConfig.ORDER_STATUS_CANCELLED) {
			priceLabel.setText("已取消");
		} 
		else {
			priceLabel.setText("");
		}
		
		// The header becomes clickable only when the order allows editing travellers; otherwise no
		// listener is set here.
		if(mOrder.isEdittraveler()) {
			headerLayout.setOnClickListener(new PayTravellerClickListener(this));
		}

		ViewUtil.setOrderStatus(mOrder, statusLabel);	
		ViewUtil.updateOrderActions(mOrder, productLayout.getButtonLayout(), productLayout.getProductButton1(), productLayout.getProductButton2());
	
		// This comes after updateOrderActions, so for finished orders the evaluate setup overrides
		// whatever that call did to the first product button.
		if (orderStatus == AppConfig.ORDER_STATUS_DONE) {
			Button mBntEvaluate = productLayout.getProductButton1();
			mBntEvaluate.setVisibility(View.VISIBLE);
			mBntEvaluate.setText("  评价订单   ");
			mBntEvaluate.setTextColor(Color.parseColor("#5f646e"));
			mBntEvaluate.setBackgroundResource(R.drawable.ic_order_bnt_payment_cancel);
			mBntEvaluate.setOnClickListener(new EvaluateClickListener(this));
		}
		priceTxt.setText("￥" + String.valueOf(mOrder.getOtotalPrice()));
		priceTopTxt.setText("￥" + String.valueOf(mOrder.getOtotalPrice()));

		contactLayout.loadOrderInfo(mOrder);
		contactLayout.enableInput();
		
		// The bottom pay bar shows only for unpaid orders and is removed from layout for every
		// other status.
		bottomLayout.setVisibility(mOrder.getOstatus()==AppConfig.ORDER_STATUS_UNPAID? View.VISIBLE: View.GONE);
		bntPay.setOnClickListener(new OrderDetailClickListener(this));
		
		productLayout.updateView(false);
		// Travellers are collected from all items in item order; a traveller listed under two
		// items appears twice.
		List<TravellerBean> travellers = new ArrayList<TravellerBean>();
		for(ShopcartItemBean item : mOrder.getItems()) {
			travellers.addAll(item.getTravellers());
		}
		// Old rows are cleared first, so calling loadOrderInfo again replaces the traveller list
		// instead of appending to it.
		travellerLayout.removeAllViews();
		for(TravellerBean traveller : travellers) {
			
			ViewHolder holder = new ViewHolder();
			View layout = InjectCore.injectOriginalObject(holder);
			
			holder.fname.setText(traveller.getFristname());
			holder.lname.setText(traveller.getLastname());
			holder.birthday.setText(traveller.getBirthday());
			holder.email.setText(traveller.getEmail());
			// The label joins first and last name with one space, for example "Ann" and "Lee"
			// become "Ann Lee".
			holder.tlabel.setText(traveller.getFristname()+" "+traveller.getLastname());
			
			travellerLayout.addView(layout);
			
		}
		
	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new UserOrderDetailHandler(this, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			// request 99: payment finished, mark the order as paid
			if(requestCode == 99 && mOrder != null) {
				// The result is set before finishing so the caller receives RESULT_OK. The booking
				// status is stored back under "_order", so any screen reading that cache entry
				// sees the order as paid.
				setResult(RESULT_OK);
				mOrder.setOstatus(AppConfig.ORDER_STATUS_BOOKING);
				MemoryCache.put("_order", mOrder);
				finishWithAnim();
			}
		}
	}
	
	

}
