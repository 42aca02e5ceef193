/*
 * Activity that shows a map in one of three ways, chosen once in onCreate: a marker for a single
 * point, a route line with a marker for each point, or a map with no overlays centered on fixed
 * coordinates when neither input exists. The zoom buttons and mapView are filled by injection, and
 * both buttons share onClick, which forwards to the map controller. onDestroy releases the
 * MapView.
 */
package com.telleza.android.map;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import app.storage.MemoryCache;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.MapPointBean;
import com.mapquest.android.maps.DefaultItemizedOverlay;
import com.mapquest.android.maps.GeoPoint;
import com.mapquest.android.maps.LineOverlay;
import com.mapquest.android.maps.MapView;
import com.mapquest.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * Shows either one point from the launch bundle or a route from MemoryCache. If both are
 * present, the single point is used.
 */
@InjectLayout(layout = R.layout.ac_open_street_map_layout)
public class OpenStreetMapActivity extends AppFlowActivity implements
		View.OnClickListener {

	MapPointBean point;
	List<MapPointBean> pointList;
	/**
	 * Built in onCreate with the default marker drawable; it holds one item per shown point and is
	 * attached to the map only in the single-point branch and the non-empty route branch.
	 */
	DefaultItemizedOverlay mMarkerOverlay;
	@InjectView(id = R.id.ac_map_bnt_zoom_in,onClick="this")
	Button zoomIn;
	@InjectView(id=R.id.ac_map_bnt_zoom_out,onClick="this")
	Button zoomOut;

	@Override
	public void onClick(View v) {
		// Both zoom buttons share this listener; any other id falls through with no effect.
		switch (v.getId()) {
		case R.id.ac_map_bnt_zoom_in:{
			mapView.getController().zoomIn();
			break;
		}
		case R.id.ac_map_bnt_zoom_out:{
			mapView.getController().zoomOut();
			break;
		}
		}
		
	}
	@InjectView(id = R.id.mapview)
	MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the annotated fields, mapView included, so every mapView call below relies on this
		// running first.
		InjectCore.injectUIProperty(this);
		ActionBar bar=initSupportActionBar();
		bar.setBackIcon(R.drawable.ic_action_back_def);
		bar.setBackClickListener(defBackListener);
	bar.setTitle("地图");
		// The two inputs are _obj from the bundle and _list_point from MemoryCache. Either may
		// be null.
		point = (MapPointBean) mBundleUtil.getObject("_obj");
		pointList = (List<MapPointBean>) MemoryCache.get("_list_point");
		Drawable marker = getResources().getDrawable(R.drawable.marker_default);
		mMarkerOverlay = new DefaultItemizedOverlay(marker);
		// Zoom 8 applies to all three branches; each branch changes only the center.
		mapView.getController().setZoom(8);

		if (point != null) {
			OverlayItem item = new OverlayItem(point.getGeoPoint(), "", "");
			mMarkerOverlay.addItem(item);
			mapView.getOverlays().add(mMarkerOverlay);
			mapView.getController().setCenter(point.getGeoPoint());
			mapView.invalidate();
		} else if (pointList!=null){
			Paint lineColor = new Paint(Paint.ANTI_ALIAS_FLAG);
			lineColor.setColor(getResources().getColor(
					R.color.master_color_blue));
			lineColor.setStyle(Paint.Style.STROKE);
			lineColor.setStrokeJoin(Paint.Join.ROUND);
			lineColor.setStrokeCap(Paint.Cap.ROUND);
			lineColor.setStrokeWidth(10);
			List<GeoPoint> list = new ArrayList<GeoPoint>();
			// Keeps the first point's marker for setFocus after the loop; it stays null if the
			// list is empty.
			OverlayItem firstItem = null;
			for (MapPointBean bean : pointList) {
				list.add(bean.getGeoPoint());
				OverlayItem item = new OverlayItem(bean.getGeoPoint(), "", "");
				if (firstItem == null) {
					firstItem = item;
				}
				mMarkerOverlay.addItem(item);
			}
			// An empty route adds no overlays and keeps the default center, since there is no
			// first point to use.
			if (!pointList.isEmpty()) {
				LineOverlay lineOver = new LineOverlay(lineColor);
				lineOver.setData(list);
				mapView.getOverlays().add(lineOver);
				mapView.getOverlays().add(mMarkerOverlay);
				mapView.getController().setCenter(pointList.get(0).getGeoPoint());
				mMarkerOverlay.setFocus(firstItem);
				// DelayedMapTask runs on mHandler 1000 ms after the route is set up.
				mHandler.postDelayed(new DelayedMapTask(this), 1000);
			}
		}else{
			GeoPoint point=new GeoPoint(36.51,174.47);
			mapView.getController().setCenter(point);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.destroy();
		}
	}

}
