/*
 * Builds a destination picker: a cell for the current city from a location lookup, hot
 * destinations from DataRepository in rows of three, and A–Z index letters in rows of five. Clicks
 * go to the registered OnDestinationSelector, and nothing is sent while none is set. The matched
 * city is cached in the static myLocation, so later fragments show it without asking for a
 * location again. Both grids are rebuilt on every onResume from current repository data, and
 * location listeners are removed in onDestroy.
 */
package com.telleza.android.view;

import app.storage.DataRepository;

import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.bean.Destination;

import java.util.List;

import org.zw.android.framework.ILocationProxy;
import org.zw.android.framework.impl.FrameworkFacade;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;

public class InlandRegionFragement extends BaseFragment {

	/**
	 * These stay null until onCreateView, and loadHot and loadIndex return early while they are.
	 */
	LinearLayout hotLayout;
	LinearLayout indexLayout;
	TextView locTxt;
	/**
	 * Static, so it outlives this fragment and is shared by all instances. Once set, it skips
	 * later location requests.
	 */
	static Destination myLocation;
	/**
	 * One index cell per character: 26 letters make six rows, and the last holds only Z.
	 */
	static String IndexStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	OnDestinationSelector mSelector;

	private void startLocation() {
		if (myLocation == null) {
			//请求定位
			try {
				FrameworkFacade.getFrameworkFacade().getLocationProxy()
						.startLocation(new ILocationProxy.LocationCallback() {

							@Override
							public void callback(Location loc, Address addr,
									String errorMsg) {
								// A missing address or locality shows the failure text, and
								// nothing is cached.
								if (addr == null || addr.getLocality() == null) {
									locTxt.setText("定位失败");
								} else {
									String city = addr.getLocality();
									// Cuts at the first "市" only when it is not the first
									// character, so "X市" becomes "X" and a locality without it is
									// used whole.
									int index = city.indexOf("市");
									if (index > 0) {
										city = city.substring(0, index);
									}
									// The repository's result for the trimmed name is cached,
									// while the label shows the untrimmed locality.
									myLocation = DataRepository.getInstance()
											.findDestinationByName(city);
									locTxt.setText(addr.getLocality());
								}
							}
						});
			} catch (Exception e) {
				// A failure to start the request is reported the same way as a failed lookup.
				locTxt.setText("定位失败");
			}
		} else {
			locTxt.setText(myLocation.getName());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fgView = inflater.inflate(R.layout.fg_inland_region_layout, null);
		hotLayout = (LinearLayout) fgView.findViewById(R.id.fg_inland_hot_layout);
		indexLayout = (LinearLayout) fgView.findViewById(R.id.fg_inland_index_layout);
		locTxt = (TextView) fgView.findViewById(R.id.fg_my_location);
		locTxt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The label forwards a selection only after a city has been matched.
				if(myLocation != null){
					onSelector(myLocation);
				}
			}
		});
		startLocation();
		return fgView;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadHot();
		loadIndex();
	}

	@InjectLayout(layout = R.layout.item_hot_region_view)
	private class ViewHolder {
		@InjectView(id=R.id.item_region_1)
		TextView item1;
		@InjectView(id=R.id.item_region_2)
		TextView item2;
		@InjectView(id=R.id.item_region_3)
		TextView item3;
	}
	
	@InjectLayout(layout = R.layout.item_hot_region_index_view)
	private class ViewHolderIndex {
		@InjectView(id=R.id.item_region_1)
		TextView item1;
		@InjectView(id=R.id.item_region_2)
		TextView item2;
		@InjectView(id=R.id.item_region_3)
		TextView item3;
		@InjectView(id=R.id.item_region_4)
		TextView item4;
		@InjectView(id=R.id.item_region_5)
		TextView item5;
	}
	
	private void loadHot(){
		if(hotLayout == null)return;
		// Clearing first keeps repeated resumes from stacking duplicate rows.
		hotLayout.removeAllViews();
		List<Destination> data = DataRepository.getInstance().getHotDestinations();
		if(data == null)return;
		ViewHolder holder = null;
		for(int i=0;i<data.size();i++){
			final Destination des = data.get(i);
			// A row view is added at i = 0, 3, 6 and so on. item2 and item3 are made visible only
			// when they get a destination; for example, 7 entries leave the third row with only
			// item1 filled.
			if(i%3 == 0){
				holder = new ViewHolder();
				View view = InjectCore.injectOriginalObject(holder);
				hotLayout.addView(view);
			}
			View.OnClickListener click = new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					onSelector(des);
				}
			};
			if(i%3 == 0){
				holder.item1.setText(des.getName());
				holder.item1.setOnClickListener(click);
			}else if(i%3 == 1){
				holder.item2.setVisibility(View.VISIBLE);
				holder.item2.setText(des.getName());
				holder.item2.setOnClickListener(click);
			}else if(i%3 == 2){
				holder.item3.setVisibility(View.VISIBLE);
				holder.item3.setText(des.getName());
				holder.item3.setOnClickListener(click);
			}
		}
		// A 10dp white strip closes the section after the rows.
		View padView = new View(mActivity);
		LinearLayout.LayoutParams pLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,PixelUtil.dp2px(10));
		padView.setBackgroundColor(Color.WHITE);
		hotLayout.addView(padView,pLayout);
	}
	
	private void loadIndex(){
		if(indexLayout == null)return;
		indexLayout.removeAllViews();
		ViewHolderIndex holder = null;
		
		for(int i=0;i<IndexStr.length();i++){
			final String txt = String.valueOf(IndexStr.charAt(i));
			// Same row pattern with five cells: rows start at 0, 5, 10, 15, 20 and 25.
			if(i%5 == 0){
				holder = new ViewHolderIndex();
				View view = InjectCore.injectOriginalObject(holder);
				indexLayout.addView(view);
			}
			View.OnClickListener click = new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The letter goes to onIndex, and the click is dropped while no selector is
					// set.
					if(mSelector != null){
						mSelector.onIndex(txt);
					}
				}
			};
			if(i%5 == 0){
				holder.item1.setText(txt);
				holder.item1.setOnClickListener(click);
			}else if(i%5 == 1){
				holder.item2.setVisibility(View.VISIBLE);
				holder.item2.setText(txt);
				holder.item2.setOnClickListener(click);
			}else if(i%5 == 2){
				holder.item3.setVisibility(View.VISIBLE);
				holder.item3.setText(txt);
				holder.item3.setOnClickListener(click);
			}else if(i%5 == 3){
				holder.item4.setVisibility(View.VISIBLE);
				holder.item4.setText(txt);
				holder.item4.setOnClickListener(click);
			}else if(i%5 == 4){
				holder.item5.setVisibility(View.VISIBLE);
				holder.item5.setText(txt);
				holder.item5.setOnClickListener(click);
			}
		}
		View padView = new View(mActivity);
		LinearLayout.LayoutParams pLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,PixelUtil.dp2px(10));
		padView.setBackgroundColor(Color.WHITE);
		indexLayout.addView(padView,pLayout);
	}
	
	final void onSelector(Destination des){
		if(mSelector != null){
			mSelector.onSelector(des);
		}
	}
	
	public void setOnDestinationSelector(OnDestinationSelector selector){
		this.mSelector = selector;
	}
	
	public static interface OnDestinationSelector{
		public void onSelector(Destination des);
		public void onIndex(String index);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the listeners held by the framework's location proxy when the fragment is
		// destroyed.
		FrameworkFacade.getFrameworkFacade().getLocationProxy().removeAllListener();
	}
	
}
