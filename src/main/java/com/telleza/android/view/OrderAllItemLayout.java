/*
 * Order row that shows the order number, creation time and status, and hands the product part to
 * OrderProductLayout. loadOrderBean stores the order, the callback and the handler, then fills the
 * views. onResume then attaches the header tap that passes the order to the callback and resumes
 * the product layout. onResume therefore has to follow loadOrderBean for the header to respond.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.ui.UserOrderActivity;
import com.telleza.android.util.ViewUtil;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.item_order_view_layout)
public class OrderAllItemLayout extends BaseLinearlayout {

	@InjectView(id = R.id.item_order_all_head_layout)
	RelativeLayout headerLayout;

	@InjectView(id = R.id.item_order_number)
	TextView orderNumber;

	@InjectView(id = R.id.item_order_time)
	TextView orderTime;

	@InjectView(id = R.id.item_order_status)
	TextView orderStatus;

	@InjectView(id = R.id.item_order_layout)
	OrderProductLayout productLayout;

	OrderBean mOrder;

	ProgressHandler mOrderHandler;

	UserOrderActivity.OrderCallback mClick;

	public OrderAllItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OrderAllItemLayout(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		InjectCore.injectUIProperty(this);
	}

	public void loadOrderBean(OrderBean bean, UserOrderActivity.OrderCallback click, ProgressHandler handler) {
		mOrder = bean;
		mOrderHandler = handler;
		mClick = click;
		if (bean != null) {
			orderNumber.setText(("订单编号:  ") + mOrder.getOnumber());
			orderTime.setText(("下单时间:  ") + mOrder.getOcreateTiem());
			ViewUtil.setOrderStatus(mOrder, orderStatus);
		} else {
			orderNumber.setText(("订单编号:"));
			orderTime.setText(("下单时间:"));
			orderStatus.setText("");
		}
		productLayout.loadOrderBean(mOrder, mOrderHandler);
	}

	public TextView getStatusView() {
		return orderStatus;
	}

	public Button getProductButton1() {
		return productLayout.getProductButton1();
	}

	public Button getProductButton2() {
		return productLayout.getProductButton2();
	}

	public OrderProductLayout getProductLayout() {
		return this.productLayout;
	}

	@Override
	public void onResume() {
		// With no order loaded, the header gets no listener and the product layout is not resumed.
		if (mOrder != null) {
			headerLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A null callback turns header taps into no-ops.
					if (mClick != null) {
						mClick.onClick(mOrder);
					}
				}
			});

			productLayout.onResume();
		}
	}
}
