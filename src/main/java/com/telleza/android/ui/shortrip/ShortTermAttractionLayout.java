/*
 * Tab content that lists the selected region's attractions, with a map marker for each and a photo
 * wall as the zoom view. loadFirstPage requests page 1 in the current order, and rows and markers
 * are added through the static addAttractions. nextPage asks for the page after page, while
 * hasNextPage compares page with totalPages. applyOrder reloads when the order changes, and
 * onResume loads only when no product rows exist.
 */
package com.telleza.android.ui.shortrip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.api.ClassifyFilter;
import com.telleza.android.api.DataRequest;
import com.telleza.android.bean.AttractionBean;
import com.telleza.android.view.CirclePhotos;
import com.telleza.android.view.DynamicPhotowall;
import com.telleza.android.view.SwitchTabContent;
import com.telleza.android.view.ViewUtils;
import com.telleza.android.view.ViewUtils.ProductViewHolder;
import com.mapquest.android.maps.DefaultItemizedOverlay;
import com.mapquest.android.maps.GeoPoint;
import com.mapquest.android.maps.MapView;
import com.mapquest.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public final class ShortTermAttractionLayout extends SwitchTabContent {
	
	LinearLayout contentLayout;
	ViewUtils viewUtils;
	
	MapView mapView;
	DefaultItemizedOverlay overlay;
	
	
	DynamicPhotowall photoWall;
	List<CirclePhotos> circlePhotos = new ArrayList<CirclePhotos>();
	ClassifyFilter orderItem;
	
	int needReload;
	int page;
	int totalPages;
	
	TextView countView;
	
	public ShortTermAttractionLayout(Context context) {
		this(context, null);
	}
	
	/**
	 * Builds the scrolling parts: the map as header, the photo wall as zoom view, the order bar
	 * that stays fixed on scroll, and a vertical LinearLayout as content for the rows.
	 */
	public ShortTermAttractionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.viewUtils = ViewUtils.defaultUtil(mActivity);
		
		View headerView = mInflater.inflate(R.layout.map_openstreet_layout, null);
		View zoomView = mInflater.inflate(R.layout.switch_scroll_head_zoom_view, null);
		photoWall = (DynamicPhotowall)zoomView;
		View scrollFixedView = mInflater.inflate(R.layout.indication_ac_short_term_attraction_layout, null);
		mapView = (MapView)headerView.findViewById(R.id.mapview);
		
		setHeaderView(headerView);
		setZoomView(zoomView);
		setScrollFixedView(scrollFixedView);
		setContentView(contentLayout);
		mapView.setOnTouchListener(new MapTouchListener(this));
		

		Drawable marker = this.getResources().getDrawable(R.drawable.marker_default);
		overlay = new DefaultItemizedOverlay(marker);
		// Zoom and center are only starting values; addAttractions moves the center once markers
		// exist.
		mapView.getController().setZoom(8);
		mapView.getController().setCenter(new GeoPoint(36.51, 174.47));
		// Starts from the default order so that applyOrder always has a key and value to compare
		// against.
		orderItem = ClassifyFilter.DEFAULT_ORDER;
		
		Button bntOrder = (Button)getScrollFixedView().findViewById(R.id.ac_short_term_bnt_order);
		bntOrder.setOnTouchListener(new OrderTouchListener(this));
		countView = (TextView)getScrollFixedView().findViewById(R.id.ac_short_term_count);
	}
	
	//reload
	private void loadFirstPage() {
		// Page numbers start at 1. Without a region no progress dialog is shown and no request is
		// sent.
		page = 1;
		if(mRegion != null) {
			mHandler.showProgressDialog(true);
			DataRequest.requestAttractions(mRegion.getRid(), orderItem, null, 10, page, mHandler);
		}
	}
	
	// adds an item view and a map marker for each attraction, then centers the map on the last marker
	static void addAttractions(ShortTermAttractionLayout layout, List list) {
		// Being static with the layout as an argument, it can update the layout from code outside
		// the instance. One shared listener reads each row's bean from the view tag.
		AttractionListItemClickListener clickListener = new AttractionListItemClickListener(layout);
		for(AttractionBean bean : (List<AttractionBean>)list) {
			View view = layout.viewUtils.bindProductView(bean, null, false);
			view.setTag(bean);
			view.setOnClickListener(clickListener);
			layout.contentLayout.addView(view);
			OverlayItem item = new OverlayItem(bean.getGeoPoint(), "", "");
			layout.overlay.addItem(item);
		}
		// The overlay is attached only once. Later pages add markers to the same overlay, so the
		// markers of all loaded pages stay on the map.
		if(!layout.mapView.getOverlays().contains(layout.overlay)) {
			layout.mapView.getOverlays().add(layout.overlay);
		}
		layout.mapView.invalidate();
		// If no markers exist yet, the size is 0 and the center is left unchanged.
		if(layout.overlay.size() > 0) {
			layout.mapView.getController().setCenter(layout.overlay.getItem(layout.overlay.size() - 1).getPoint());
		}
	}
	
	static void resetReload(ShortTermAttractionLayout layout) {
		// Clears the reload flag that applyOrder and onClear set to 1.
		layout.needReload = 0;
	}
	
	public final void applyOrder(ClassifyFilter newOrderItem) {
		// A null order is ignored, and a reload happens only when the key or the value differs.
		// Picking the same order again sends no request.
		if(newOrderItem != null && (!newOrderItem.getKey().equals(orderItem.getKey()) || !newOrderItem.getValue().equals(orderItem.getValue()))) {
			orderItem = newOrderItem;
			needReload = 1;
			loadFirstPage();
		}
	}

	@Override
	public final ProgressHandler getAppHandler() {
		return new AttractionLayoutAppHandler(this, mActivity);
	}

	@Override
	protected final boolean hasNextPage() {
		// With page 1 and totalPages 3 this returns true. totalPages is never assigned in this
		// class.
		return page < totalPages;
	}

	@Override
	public final void nextPage() {
		// page is not advanced here, so the request is for one past the last stored page number.
		DataRequest.requestAttractions(mRegion.getRid(), orderItem, null, 10, page + 1, mHandler);
	}

	@Override
	public final void onClear() {
		// Marks the layout for reload and drops the bound rows and the photo wall content.
		this.needReload = 1;
		viewUtils.clear();
		photoWall.clear();
	}

	@Override
	public final void onDestory() {
		super.onDestory();
		// Clears the content before the map is destroyed. The null check covers a map view that
		// was never found.
		onClear();
		if(mapView != null) {
			mapView.destroy();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// With no bound rows the first page is requested; otherwise each row's background view is
		// restarted.
		if(viewUtils.getProductViewHolders().isEmpty()) {
			loadFirstPage();
		}else {
			for(ProductViewHolder holder : viewUtils.getProductViewHolders()) {
				holder.viewBg.onStart();
			}
		}
	}
}
