/*
 * Shows one paid order as a vertical row with a tappable header and its products. The constructors
 * inject the child views, and loadOrder fills the order number, time and status and passes the
 * order to the product layout. onResume wires the header click to the stored callback and resumes
 * the product layout. Unlike the unpaid row there is no checkbox or contact section.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * 已支付的 订单 header 和 产品 BINNER 的样式
 */
@InjectLayout(layout = R.layout.item_order_paymented_layout)
public class OrderPaymentedItemLayout extends BaseLinearlayout {

	OrderBean mOrder;
	UserOrderActivity.OrderCallback mClick;

	@InjectView(id = R.id.item_order_paymented_layout)
	RelativeLayout headerLayout;

	@InjectView(id = R.id.item_order_nopay_layout)
	OrderProductLayout productLayout;

	@InjectView(id = R.id.item_order_number)
	TextView orderNumber;
	@InjectView(id = R.id.item_order_status)
	TextView orderStatus;
	@InjectView(id = R.id.item_order_time)
	TextView orderTime;

	public OrderPaymentedItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OrderPaymentedItemLayout(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		InjectCore.injectUIProperty(this);
	}

	public void loadOrder(OrderBean order, UserOrderActivity.OrderCallback click,
			ProgressHandler handler) {
		mOrder = order;
		mClick = click;

		// Only when order is non-null are the header and product layout refreshed; a null order
		// leaves the earlier content in place.
		if (order != null) {
			orderNumber.setText("订单编号:  " + order.getOnumber());
			orderTime.setText("下单时间:  " + order.getOcreateTiem());
			ViewUtil.setOrderStatus(mOrder, orderStatus);
			productLayout.loadOrderBean(mOrder, handler);

		}

	}

	public Button getProductButton1() {
		return productLayout.getProductButton1();
	}

	public Button getProductButton2() {
		return productLayout.getProductButton2();
	}

	public OrderProductLayout getProductLayout() {
		return productLayout;
	}

	@Override
	public void onResume() {

		headerLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// mClick is null until loadOrder supplies one, and the click is then ignored.
				if (mClick != null) {
					mClick.onClick(mOrder);
				}

			}
		});

		productLayout.onResume();
	}

}
