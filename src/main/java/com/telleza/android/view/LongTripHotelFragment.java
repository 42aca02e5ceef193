/*
 * Lists hotels for a custom trip and keeps a single selected hotel. mDefBean holds the choice,
 * starting as the schedule's hotel when the schedule constructor is used, and loadDatas marks the
 * list bean whose hotel id matches the schedule's hotel. onResume builds one row per bean once. A
 * row click makes that bean the only selected one before updateViewStatus shows the mark on its
 * row. getSelectedHotel returns mDefBean.
 */
package com.telleza.android.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.bean.CustomHotelBean;
import com.telleza.android.bean.CustomSchedule;
import com.telleza.android.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

public class LongTripHotelFragment extends BaseFragment{

	
	@InjectLayout(layout = R.layout.item_custom_hotel_layout)
	private class ViewHolder{
		@InjectView(id = R.id.item_hotel_img)
		ImageView hotelImg;
		@InjectView(id = R.id.item_hotel_name)
		TextView subject;
		@InjectView( id = R.id.item_hotel_address)
		TextView addrTxt;
		@InjectView(id = R.id.item_hotel_level)
		TextView level;
		@InjectView(id = R.id.item_hotel_price)
		TextView price;
		@InjectView(id = R.id.item_status_layout)
		RelativeLayout statusLayout;
	}
	
	
	/**
	 * These are the background colors for the level badge: color1 is used for level 2 and color2
	 * for level 3.
	 */
	public final static int color1 = Color.parseColor("#1ba3b7");
	public final static int color2 = Color.parseColor("#ef970d");
	
	LinearLayout mContainer;
	ListView mListView;
	
	List<CustomHotelBean> hotels = new ArrayList<CustomHotelBean>();
	List<ViewHolder> viewHolders = new ArrayList<LongTripHotelFragment.ViewHolder>();
	CustomSchedule schedule;
	/**
	 * Holds the currently chosen hotel, which may be the schedule's own hotel object before any
	 * list bean has been clicked.
	 */
	CustomHotelBean mDefBean;
	public LongTripHotelFragment(){
	}
	
	public LongTripHotelFragment(CustomSchedule schedule){
		this.schedule = schedule;
		mDefBean = this.schedule.getHotel();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fg_custom_listview_layout, null);
		mContainer = (LinearLayout)contentView.findViewById(R.id.container);
		return contentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(mContainer != null && viewHolders.isEmpty())
			loadViews();
	}
	
	public void loadDatas(List<CustomHotelBean> hos){
		// Holders and views are cleared so the next onResume rebuilds rows for the new list, and
		// selection is then restored by hotel id rather than by object identity.
		viewHolders.clear();
		if(mContainer != null)
			mContainer.removeAllViews();
		hotels.clear();
		hotels.addAll(hos);
		
		for(CustomHotelBean bean : hotels){
			if(schedule.getHotel() != null && schedule.getHotel().getHotelId() == bean.getHotelId()){
				bean.setSelected(true);
			}
		}
	}
	
	
	private void loadViews(){
		for(int i = 0; i < hotels.size(); i++){
			final ViewHolder holder = new ViewHolder();
			View itemView = InjectCore.injectOriginalObject(holder);
			final CustomHotelBean bean = hotels.get(i);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking the hotel that is already chosen does nothing, so a click cannot
					// clear the selection.
					if(mDefBean != null && mDefBean.equals(bean))
						return;
					mDefBean = bean;
						// Only beans equal to the clicked one are selected and every other bean is
						// cleared, which keeps one selection across the list.
						for(CustomHotelBean b : hotels){
							if(b.equals(bean))
								b.setSelected(true);
							else
								b.setSelected(false);
						}
					updateViewStatus();
				}
			});
			
			ImageLoaderHelper.getImageLoader().displayImage(bean.getHotelImg(), holder.hotelImg, ImageLoaderHelper.loadingOptions);
			holder.subject.setText(bean.getHotelName());
			holder.addrTxt.setText("地址: " + bean.getHotelAddress());
			holder.price.setText("￥" + bean.getHotelPrice() + "/天");
			// Only levels 2 and 3 show a badge with the hotel level text; any other level hides
			// the badge but keeps its space.
			if(bean.getLevel() == 2){
				holder.level.setText(bean.getHotelLevel());
				holder.level.setBackgroundColor(color1);
			}else if(bean.getLevel() == 3){
				holder.level.setText(bean.getHotelLevel());
				holder.level.setBackgroundColor(color2);
			}else
				holder.level.setVisibility(View.INVISIBLE);
			
			viewHolders.add(holder);
			mContainer.addView(itemView);
		}
		
		updateViewStatus();
	}
	
	public CustomHotelBean getSelectedHotel(){
		return mDefBean;
	}
	
	/**
	 * Relies on viewHolders and hotels sharing the same order, which loadViews sets up by adding
	 * one holder per hotel in list order.
	 */
	final void updateViewStatus(){
		for(int i = 0; i < viewHolders.size(); i++){
			ViewHolder holder = viewHolders.get(i);
			CustomHotelBean bean = hotels.get(i);
			holder.statusLayout.setVisibility(bean.isSelected() ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
