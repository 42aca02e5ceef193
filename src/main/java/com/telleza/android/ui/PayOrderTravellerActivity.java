/*
 * Collects traveller details for a paid order read from MemoryCache under _order. onCreate asks
 * ApiClient to load visitor data through mHandler. loadTraveller builds one
 * OrderProductAndTravellerLayout per order item, all sharing one TravellerChangeListener.
 * Confirming checks each item view and then saves through ApiClient.saveVisitorMsg.
 */
package com.telleza.android.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import api.ApiClient;
import app.storage.MemoryCache;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.ShopcartItemBean;
import com.telleza.android.view.OrderProductAndTravellerLayout;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;

@InjectLayout(layout=R.layout.ac_pay_order_traveller_layout)
public class PayOrderTravellerActivity extends AppFlowSwipeBackActivity implements OnClickListener{
	
	@InjectView(id=R.id.ac_order_product_layout)
	LinearLayout container;
	
	@InjectView(id=R.id.ac_user_order_detail_price)
	TextView totalPriceTxt;
	
	@InjectView(id=R.id.ac_order_confirm_layout,onClick="this")
	RelativeLayout confirmLayout;

	OrderBean mOrder;
	
	/**
	 * Holds the item views in display order so onClick can check each one; loadTraveller rebuilds
	 * it.
	 */
	List<OrderProductAndTravellerLayout> allViews =
			new  ArrayList<OrderProductAndTravellerLayout>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar actionBar = this.initActionBar();
        actionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
        actionBar.setTitle("旅客信息");
        mOrder = (OrderBean)MemoryCache.get("_order");
        if(mOrder == null){
        	this.showHint("订单错误");
        }else{
        	confirmLayout.setOnClickListener(this);
        	ApiClient.loadVisitorMsg(mOrder, mHandler);
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ac_order_confirm_layout:
			// Stops at the first item whose traveller check fails, so nothing is saved unless
			// every item passes.
			for(OrderProductAndTravellerLayout item : allViews){
				if(!item.checkShopcartItemTraveller()){
					return;
				}
			}
			ApiClient.saveVisitorMsg(mOrder, mHandler);
			break;
		}
	}
	
	/**
	 * Clears both the container and allViews first, so running this again does not duplicate
	 * views. Does nothing when no order was found.
	 */
	final void loadTraveller(){
		if(mOrder != null){
			container.removeAllViews();
			allViews.clear();
			totalPriceTxt.setText("￥"+mOrder.getOtotalPrice());
			TravellerChangeListener listener = new  TravellerChangeListener(this);
			ShopcartItemBean item =  null;
			for(int i = 0; i < mOrder.getItems().size(); i++){
				item = mOrder.getItems().get(i);
				OrderProductAndTravellerLayout view = new OrderProductAndTravellerLayout(this);
				view.loadOrderInfo(mOrder, item, listener);
				allViews.add(view);
				view.onResume();
				LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(LinearLayout
	            		.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	            params.topMargin = PixelUtil.dp2px(5);
				container.addView(view, params);
			}
		}
	}

	@Override
	protected ProgressHandler getAppHandler() {
		// Supplies TravellerSaveHandler, bound to this activity, as this screen's ProgressHandler.
		return new TravellerSaveHandler(this, this);
	}

}
