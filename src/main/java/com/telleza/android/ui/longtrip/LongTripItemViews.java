/*
 * Builds the scrolling long-trip list with a zooming photo wall, a profile header, and a fixed bar
 * that holds the order and classify buttons and a count. Loading is paged: loadFirstPage requests
 * page 1 for the current region, order and classify filters, and nextPage asks for the page after
 * currentPage. hasNextPage compares currentPage with pageCount. Any change of order or classify
 * resets loadStatus to 1 and loads from page 1. The region is fixed at construction to the preset
 * region 24.
 */
package com.telleza.android.ui.longtrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.api.ClassifyFilter;
import com.telleza.android.api.DataRequest;
import com.telleza.android.bean.LongTripBean;
import com.telleza.android.bean.ProductClassify;
import com.telleza.android.bean.RegionBean;
import com.telleza.android.view.DynamicPhotowall;
import com.telleza.android.view.SwitchTabContent;
import com.telleza.android.view.ViewUtils;
import com.telleza.android.view.ViewUtils.ProductViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LongTripItemViews extends SwitchTabContent{

	/**
	 * This one list object is kept and refilled in place, and the same instance is passed to every
	 * request.
	 */
	List<ProductClassify> classifies = new ArrayList<ProductClassify>();
	
	ClassifyFilter order;
	
	LinearLayout contentLayout;
	
	ViewUtils viewUtils;
	
	DynamicPhotowall photoWall;
	
	/**
	 * Set to 1 when filters change or content is cleared, and reset to 0 by resetLoadStatus.
	 */
	int loadStatus;
	
	int pageCount,currentPage;
	
	TextView countView;
	
	public LongTripItemViews(Context context) {
		this(context,null);
	}
	
	public LongTripItemViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		viewUtils = ViewUtils.defaultUtil(mActivity);
		View headerView = mInflater.inflate(R.layout.switch_scroll_profile_head_view, null);
		photoWall = (DynamicPhotowall)mInflater.inflate(R.layout.switch_scroll_head_zoom_view, null);
		View fixedView = mInflater.inflate(R.layout.indication_long_trip_fixed_layout, null);
		setHeaderView(headerView);
		setZoomView(photoWall);
		setScrollFixedView(fixedView);
		setContentView(contentLayout);
		new TripScrollHelper(this);
		Button bntOrder = (Button)getScrollFixedView().findViewById(R.id.ac_short_term_bnt_order);
		bntOrder.setOnTouchListener(new OrderTouchListener(this));
		// The order is set before onSelectRegion, so any load that call starts already has a
		// filter.
		order = ClassifyFilter.DEFAULT;
		//默认新西兰
		RegionBean bean = new RegionBean();
		bean.setContinentId("11");
		bean.setRid("24");
		bean.setRname("新西兰");
		onSelectRegion(bean);
		countView = (TextView)getScrollFixedView().findViewById(R.id.ac_short_term_count);
		Button bntClassify = (Button)getScrollFixedView().findViewById(R.id.ac_short_term_bnt_classify);
		bntClassify.setOnTouchListener(new ClassifyTouchListener(this));
	}
	
	final void loadFirstPage(){
		// Nothing is requested until the region is a RegionBean. currentPage goes back to 1 so
		// hasNextPage counts from the first page.
		if(mRegion instanceof RegionBean){
			currentPage = 1;
			mHandler.showProgressDialog(true);
			DataRequest.loadLongTrips(mRegion.getRid(),order,classifies,4,currentPage,mHandler);
		}
	}

	// Adds one clickable product view per trip to the content list
	static void addTripViews(LongTripItemViews views, List list){
		// One listener is shared by all rows. Each row's tag holds its LongTripBean, so a click
		// can find its trip.
		LongTripClickListener clickListener = new LongTripClickListener(views);
		for(LongTripBean bean : (List<LongTripBean>)list){
			View view = views.viewUtils.bindProductView(bean, null, false);
			view.setTag(bean);
			view.setOnClickListener(clickListener);
			views.contentLayout.addView(view);
		}
	}
	
	static void resetLoadStatus(LongTripItemViews views){
		views.loadStatus = 0;
	}
	
	public final void setOrder(ClassifyFilter order){
		// The first call accepts any value, even null. After that, a null order or one with an
		// equal key is ignored. For example, if the current key equals the new key, the method
		// returns and sends no request.
		if(this.order != null){
			if(order == null){
				return;
			}
			if(order.getKey().equals(this.order.getKey())){
				return;
			}
		}
		this.order = order;
		loadStatus = 1;
		loadFirstPage();
	}
	
	public final void setClassifies(List<ProductClassify> datas){
		// A null or empty selection returns early, so the previous classify filters stay in place
		// and nothing reloads.
		if(datas == null ||datas.isEmpty()){
			return ;
		}
		classifies.clear();
		classifies.addAll(datas);
		loadStatus = 1;
		loadFirstPage();
	}
	
	@Override
	public ProgressHandler getAppHandler() {
		return new TripAppHandler(this, mActivity);
	}
	
	@Override
	protected boolean hasNextPage() {
		// With currentPage 1 and pageCount 3 this is true. Before any count is known, pageCount is
		// 0, so it is false.
		return currentPage < pageCount;
	}
	
	@Override
	public void nextPage() {
		DataRequest.loadLongTrips(mRegion.getRid(), order, classifies, 4, currentPage + 1, mHandler);
	}
	
	@Override
	public void onClear() {
		viewUtils.clear();
		loadStatus = 1;
		photoWall.clear();
	}
	
	@Override
	public void onResume() {
		// An empty holder list means nothing is shown yet, so the first page is loaded. Otherwise
		// each holder's background view is restarted.
		if(viewUtils.getProductViewHolders().isEmpty()){
			loadFirstPage();
		}else{
			List<ProductViewHolder> holders = viewUtils.getProductViewHolders();
			for(ProductViewHolder holder : holders){
				holder.viewBg.onStart();
			}
		}
	}
}
