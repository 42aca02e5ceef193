/*
 * Shows one unpaid order as a vertical row of header, checkbox, contact details and products. The
 * constructors inject the child views from the annotated layout. loadOrder stores the order and
 * click callback, fills the header texts and status, then hands the order to the contact and
 * product sub-views. onResume makes the header report the stored order to the callback and
 * forwards the resume to the product layout. The getters let the owning screen reach the checkbox,
 * product buttons and total price.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.ui.UserOrderActivity;
import com.telleza.android.util.ViewUtil;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 未支付 的订单
 */
@InjectLayout(layout = R.layout.item_order_nopay_layout)
public class OrderNopayItemLayout extends BaseLinearlayout {

	OrderBean mOrder;
	UserOrderActivity.OrderCallback mClick;

	@InjectView(id = R.id.item_nopay_cb)
	CheckBox cb;

	@InjectView(id = R.id.item_order_nopay_layout)
	OrderProductLayout productLayout;
	@InjectView(id = R.id.item_nopay_contact)
	OrderContactLayout orderContact;

	@InjectView(id = R.id.item_nopay_order_header)
	LinearLayout headerLayout;

	@InjectView(id = R.id.item_order_number)
	TextView orderNumber;
	@InjectView(id = R.id.item_order_status)
	TextView orderStatus;
	@InjectView(id = R.id.item_order_time)
	TextView orderTime;

	public OrderNopayItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OrderNopayItemLayout(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		// Fills the @InjectView fields; every child field stays null until this runs, so it
		// belongs in both constructors.
		InjectCore.injectUIProperty(this);
	}

	public void loadOrder(OrderBean order, UserOrderActivity.OrderCallback click,
			ProgressHandler handler) {
		mOrder = order;
		mClick = click;

		if (order != null) {
			orderNumber.setText("订单编号:  " + order.getOnumber());
			orderTime.setText("下单时间:  " + order.getOcreateTiem());
			// ViewUtil picks the status text from the order.
			ViewUtil.setOrderStatus(mOrder, orderStatus);

		}

		// 订单收货人地址联系
		orderContact.loadOrderInfo(mOrder);

		productLayout.loadOrderBean(mOrder, handler);
	}

	public Button getProductButton1() {
		return productLayout.getProductButton1();
	}

	public Button getProductButton2() {
		return productLayout.getProductButton2();
	}

	public OrderContactLayout getOrderContact() {
		return orderContact;
	}

	/**
	 * Delegates to the product layout, so the value reflects whatever order was last passed to
	 * loadOrder.
	 */
	public double getTotalPrice() {
		return productLayout.getTotalPrice();
	}

	public CheckBox getCheckBox() {
		return cb;
	}
	
	public TextView getStatusView(){
		return orderStatus;
	}

	public OrderProductLayout getProductLayout() {
		return productLayout;
	}

	@Override
	public void onResume() {

		headerLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener reads mOrder and mClick at click time, so a later loadOrder changes
				// what a click reports without re-registering.
				if (mClick != null) {
					mClick.onClick(mOrder);
				}
			}
		});

		productLayout.onResume();
	}

}
