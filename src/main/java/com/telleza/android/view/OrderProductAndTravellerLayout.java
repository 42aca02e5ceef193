/*
 * Shows one shopping-cart item's product with one traveller entry per booked infant, youth and
 * adult, under the order number and time. loadOrderInfo only stores the order, cart item and
 * removal callback, and onResume builds the content from them. removeTraveller and updateTraveller
 * find rows by traveller id. checkShopcartItemTraveller copies each row's chosen traveller into
 * the cart item and reports whether every place is filled.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.ShopcartItemBean;
import com.telleza.android.bean.TravellerBean;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 景点 产品 和 旅客例表 ， 该view 在订单界面， 每一个 旅客对应一个景点， 每一个景点和它的旅客在一起 显示
 */
@InjectLayout(layout = R.layout.item_order_product_traveller_layout)
public class OrderProductAndTravellerLayout extends BaseLinearlayout {

	@InjectView(id = R.id.item_order_number)
	TextView orderNumber;
	@InjectView(id = R.id.item_order_time)
	TextView orderTime;

	@InjectView(id = R.id.ac_user_order_product)
	OrderProductLayout productLayout;

	@InjectView(id = R.id.ac_user_order_traveller_layout)
	LinearLayout travellerLayout;

	OrderBean mOrder;
	ShopcartItemBean mShopcartItem;
	OrderTravellerLayout.OnTravellerRemove mCallback;

	public OrderProductAndTravellerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OrderProductAndTravellerLayout(Context context) {
		super(context);
		init();
	}

	private void init() {

		setOrientation(LinearLayout.VERTICAL);

		InjectCore.injectUIProperty(this);
	}

	/**
	 * Holds the same rows, in the same order, as the children of travellerLayout; both are rebuilt
	 * together on each onResume.
	 */
	List<OrderTravellerLayout> mTravellers = new ArrayList<OrderTravellerLayout>();

	/**
	 * Nothing is displayed here; the view changes only on the next onResume.
	 */
	public void loadOrderInfo(OrderBean order, ShopcartItemBean shopcartItem,
			OrderTravellerLayout.OnTravellerRemove callback) {
		mOrder = order;
		mShopcartItem = shopcartItem;
		mCallback = callback;
	}

	@Override
	public void onResume() {
		// Without both objects the method returns before touching any view, so earlier rows stay
		// as they were.
		if (mOrder == null || mShopcartItem == null) {
			return;
		}
		// mHandler and mActivity are inherited fields used for loading and for creating the rows.
		productLayout.loadOrderBean(mOrder, mHandler);

		productLayout.onResume();
		// The product's button bar is hidden in this screen.
		productLayout.getButtonLayout().setVisibility(View.GONE);
		productLayout.setLeftMargin();

		orderNumber.setText("订单编号:  " + mOrder.getOnumber());
		orderTime.setText("下单时间:  " + mOrder.getOcreateTiem());

		// Clearing the views and the list first stops repeated onResume calls from stacking
		// duplicate rows.
		this.travellerLayout.removeAllViews();
		mTravellers.clear();

		// Rows are added infants first, then youths, then adults; with 1 infant, 0 youths and 2
		// adults the container ends with 3 rows, the infant row on top. Each row gets the same
		// order, cart item and callback.
		if (mShopcartItem.getInfantNumber() > 0) {
			for (int i = 0; i < mShopcartItem.getInfantNumber(); i++) {
				OrderTravellerLayout travellerLayout = new OrderTravellerLayout(
						mActivity);
				travellerLayout.setOrderBean(mOrder, mShopcartItem, mCallback);

				mTravellers.add(travellerLayout);
				this.travellerLayout.addView(travellerLayout);

			}
		}

		if (mShopcartItem.getYouthNumber() > 0) {
			for (int i = 0; i < mShopcartItem.getYouthNumber(); i++) {
				OrderTravellerLayout travellerLayout = new OrderTravellerLayout(
						mActivity);
				travellerLayout.setOrderBean(mOrder, mShopcartItem, mCallback);

				mTravellers.add(travellerLayout);
				this.travellerLayout.addView(travellerLayout);

			}
		}

		if (mShopcartItem.getAdultNumber() > 0) {
			for (int i = 0; i < mShopcartItem.getAdultNumber(); i++) {
				OrderTravellerLayout travellerLayout = new OrderTravellerLayout(
						mActivity);
				travellerLayout.setOrderBean(mOrder, mShopcartItem, mCallback);

				mTravellers.add(travellerLayout);
				this.travellerLayout.addView(travellerLayout);

			}
		}
	}

	/**
	 * Clears every row whose traveller id matches; traveller must be non-null.
	 */
	public void removeTraveller(TravellerBean traveller){
		for(OrderTravellerLayout layout : mTravellers){
			TravellerBean tl = layout.getTravellerBean();
			if(tl!=null && tl.getTid() == (traveller.getTid())){
				layout.loadTravellerInfo(null);
			}
		}

	}
	public void updateTraveller(TravellerBean traveller){
		for(OrderTravellerLayout layout : mTravellers){
			TravellerBean tl = layout.getTravellerBean();
			if(tl!=null && tl.getTid() == (traveller.getTid())){
				layout.loadTravellerInfo(traveller);
			}
		}
	}

	/**
	 * Emptying the cart item's list first keeps repeated checks from accumulating entries.
	 */
	public boolean checkShopcartItemTraveller(){
		mShopcartItem.getTravellers().clear();
		
		// The expected count is recomputed from the current numbers; with 1 + 0 + 2 it is 3, and
		// three rows with travellers give size 3 and true.
		int create_traveller_count = mShopcartItem.getInfantNumber() +
		mShopcartItem.getYouthNumber() + mShopcartItem.getAdultNumber();
		
		for(OrderTravellerLayout layout : mTravellers){
			TravellerBean traveller = layout.getFinalTraveller();
			if(traveller == null){
				// Returns at the first empty row, leaving the cart item's list holding only the
				// travellers collected so far.
				return false;
			}
			
			mShopcartItem.getTravellers().add(traveller);
		}
		
		return create_traveller_count == mShopcartItem.getTravellers().size(); 
	}
}
