/*
 * Lets the user choose day tours and a hotel for one day of a custom trip schedule, on two pages
 * of a ViewPager that the tab buttons or a swipe switch between. onCreate reads the day index,
 * real day and start time from the launch bundle and the shared CustomSchedule from MemoryCache,
 * builds both fragments over that same schedule, and requests the day's data through ApiClient
 * with mHandler. The preview button writes the selections straight into the cached schedule object
 * and finishes with RESULT_OK and no result data, so the edits live only in that shared object.
 */
package com.telleza.android.ui.longtrip;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import api.ApiClient;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.CustomDaytourBean;
import com.telleza.android.bean.CustomHotelBean;
import com.telleza.android.bean.CustomSchedule;
import com.telleza.android.util.VersionLevelUtil;
import com.telleza.android.view.LongTripDayToureFragment;
import com.telleza.android.view.LongTripHotelFragment;

import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

import app.storage.MemoryCache;

/**
 * 自定义日游列表
 *
 */
@InjectLayout(layout = R.layout.ac_long_trip_hotel_daytour_layout)
public class LongTripDaytourAndHotelActivity extends AppFlowSwipeBackActivity implements
		View.OnClickListener {
	@InjectView(id = R.id.ac_long_trip_daytoure_tab, onClick = "this")
	 Button tabDaytour;
	@InjectView(id = R.id.ac_long_trip_hotel_tab, onClick = "this")
	 Button tabHotel;
	@InjectView(id = R.id.view_pager)
	 ViewPager viewPaper;
	@InjectView(id = R.id.ac_long_trip_bnt_preview, onClick = "this")
	 View bntPreview;

	
	/**
	 * Index 0 is the day-tour fragment and index 1 the hotel fragment; updateTab, onClick and the
	 * pager adapter all index this array directly, so the order must not change.
	 */
	Fragment[] pages = new Fragment[2];
	CustomSchedule schedule;
	/**
	 * dayIndex only feeds the title, while realDay is the day number sent to loadCustomDays.
	 */
	int dayIndex,
	realDay;
	String startTime;
	int defColor,
	selColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar actionBar=initActionBar();
		actionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		dayIndex=mBundleUtil.getInt("_index");
		realDay=mBundleUtil.getInt("_real");
		startTime=mBundleUtil.getString("_start");
		// The schedule must be put in MemoryCache under "_schedule" before this activity starts,
		// because both fragments and the API call use it.
		schedule=(CustomSchedule)MemoryCache.get("_schedule");
		defColor=getResources().getColor(R.color.tab_txt_color_def);
		selColor=getResources().getColor(R.color.tab_txt_color_sel);
		// The title wraps the numeral form of dayIndex between the two fixed characters.
		actionBar.setTitle("第"+VersionLevelUtil.toChineseNumeral(dayIndex)+"天");
		pages[0]=new LongTripDayToureFragment(schedule);
		pages[1]=new LongTripHotelFragment(schedule);
		// Highlights the day-tour tab first, so the tabs match the page selected at the end of
		// onCreate.
		updateTab(0);
		viewPaper.setOnPageChangeListener(new PageChangeListener(this));
		viewPaper.setAdapter(new DaytourHotelPagerAdapter(getSupportFragmentManager()));
		viewPaper.setCurrentItem(0);
		
		ApiClient.loadCustomDays(schedule.getTravelId(),realDay,schedule.getProductId(),startTime,mHandler);
	}
	
	/**
	 * Resets both tabs to their default background and text colour, then highlights only the
	 * chosen one, moves the pager to it and calls that fragment's onResume. Any index other than 0
	 * or 1 leaves both tabs unselected and the page unchanged.
	 */
	final void updateTab(int index){
		tabDaytour.setBackgroundResource(R.drawable.ic_tab_1_def);
		tabDaytour.setTextColor(defColor);;
		tabHotel.setBackgroundResource(R.drawable.ic_tab_3_def);
		tabHotel.setTextColor(defColor);
		if(index==0){
			tabDaytour.setBackgroundResource(R.drawable.ic_tab_1_pre);
			tabDaytour.setTextColor(selColor);;
			viewPaper.setCurrentItem(0);
			pages[0].onResume();
		}
		else if(index==1){
			tabHotel.setBackgroundResource(R.drawable.ic_tab_3_pre);
			tabHotel.setTextColor(selColor);
			viewPaper.setCurrentItem(1);
			pages[1].onResume();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_long_trip_daytoure_tab:
			updateTab(0);
			break;
		case R.id.ac_long_trip_hotel_tab:
			updateTab(1);
			break;
		case R.id.ac_long_trip_bnt_preview:
			LongTripDayToureFragment daytoure=(LongTripDayToureFragment) pages[0];
			List<CustomDaytourBean> daytourBeans=daytoure.getSelectedDaytour();
			// The schedule's day-tour list is replaced before validation, so a failed check below
			// still leaves the new selection in the schedule.
			schedule.getDaytours().clear();
			schedule.getDaytours().addAll(daytourBeans);
			// One selected day tour with an adult count of zero or less is enough to stop with a
			// hint and keep the activity open.
			for(CustomDaytourBean bean:daytourBeans){
				if(bean.getAdultCount()<=0){
					showHint("请选择成人数");
					return;
				}
			}
			// A hotel is required only when the schedule already holds one; the hotel page's
			// choice then replaces it.
			if(schedule.getHotel()!=null){
				LongTripHotelFragment fragment=(LongTripHotelFragment)pages[1];
				CustomHotelBean hotelBean=fragment.getSelectedHotel();
				if(hotelBean==null){
					showHint("请选择酒店");
					return;
				}
				schedule.setHotel(hotelBean);
			}
			setResult(RESULT_OK);
			finishWithAnim();
			break;
		}
	}
	
	/**
	 * Serves the two fragments built in onCreate instead of creating them, so getCount is always
	 * 2.
	 */
	private class DaytourHotelPagerAdapter extends FragmentPagerAdapter{

		public DaytourHotelPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			return pages[position];
		}

		@Override
		public int getCount() {
			return pages.length;
		}
		
	}


	@Override
	protected ProgressHandler getAppHandler() {
		// Each call creates a new DaytourHotelHandler bound to this activity.
		return new DaytourHotelHandler(this,this);
	}
	
	
}
