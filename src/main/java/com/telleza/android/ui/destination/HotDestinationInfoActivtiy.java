/*
 * Two-tab destination screen. The Destination comes from the "_des" extra or else the session's
 * saved default, and the screen closes with a hint when neither exists. The pager adapter serves
 * fragments from the pages array; a second daytours page and the tab bar exist only when the
 * destination has day tours. Tab clicks, pager swipes and the initial setup all go through
 * updateTab, which keeps button styling and the pager position in step.
 */
package com.telleza.android.ui.destination;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.Destination;
import com.telleza.android.view.BaseFragment;
import com.telleza.android.view.FgDestination;
import com.telleza.android.view.FgDestinationDaytours;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

import app.storage.SessionManager;

@InjectLayout(layout = R.layout.ac_short_trip_info_layout)
public class HotDestinationInfoActivtiy extends AppFlowSwipeBackActivity implements View.OnClickListener{
	
	@InjectView(id=R.id.view_pager)
	ViewPager mPager;

	@InjectView(id=R.id.ac_short_trip_destiantion,onClick="this")
	Button bntTab1;
	
	@InjectView(id=R.id.ac_short_trip_list,onClick="this")
	Button bntTab2;

	@InjectView(id=R.id.tab_layout)
	RelativeLayout tabLyaout;

	/**
	 * Selected tab: 0 for the destination page, 1 for the day tours page.
	 */
	int mCurrentIndex;
	/**
	 * Holds one page when the destination has no day tours and two otherwise; its length is the
	 * pager count.
	 */
	BaseFragment[] pages;
	int defColor ;
	int selColor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar mActionBar = initActionBar();
		mActionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		Destination mBean = (Destination) mBundleUtil.getSerializable("_des");
		if(mBean == null) {
			mBean = SessionManager.getDefaultDestination();
		}
		if(mBean == null) {
			showHint("目的地数据错误!");
			finishWithAnim();
		}else {
			
			// Colors are read before updateTab first runs, because it applies them to both
			// buttons.
			defColor = this.getResources().getColor(R.color.tab_txt_color_def);
			selColor = this.getResources().getColor(R.color.tab_txt_color_sel);
			
			if(mBean.getCountDayTour() > 0){
				tabLyaout.setVisibility(View.VISIBLE);
				pages = new BaseFragment[2];
				pages[0] = new FgDestination(mBean);
				pages[1] = new FgDestinationDaytours(mBean);		
			}else {
				tabLyaout.setVisibility(View.GONE);
				pages = new BaseFragment[1];
				pages[0] = new FgDestination(mBean);
			}


			if(mBean != null){mActionBar.setTitle(StringUtils.isEmpty(mBean.getName())?"热门目的地":mBean.getName());}

			mPager.setAdapter(new DestinationPagerAdapter(getSupportFragmentManager()));
			mPager.setOnPageChangeListener(new DestinationTabPageListener(this));
			// Starts on the first page with its button styled as selected.
			updateTab(0);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_short_trip_destiantion:
			updateTab(0);
			break;
		case R.id.ac_short_trip_list:
			updateTab(1);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Resets both buttons to the default look, then highlights only the chosen one. Index 0 or 1
	 * marks exactly one button; any other index leaves both in the default look. The pager then
	 * moves to the same index.
	 */
	final void updateTab(int index){
		bntTab1.setBackgroundResource(R.drawable.ic_tab_1_def);
		bntTab1.setTextColor(defColor);
		bntTab2.setBackgroundResource(R.drawable.ic_tab_3_def);
		bntTab2.setTextColor(defColor);
		
		this.mCurrentIndex = index;
		if(mCurrentIndex == 0){
			bntTab1.setBackgroundResource(R.drawable.ic_tab_1_pre);
			bntTab1.setTextColor(selColor);
		}else if(mCurrentIndex == 1){
			bntTab2.setBackgroundResource(R.drawable.ic_tab_3_pre);
			bntTab2.setTextColor(selColor);
		}
		mPager.setCurrentItem(mCurrentIndex);
	}
	

	/**
	 * Serves fragments straight from the pages array, so pages is filled before this adapter is
	 * set.
	 */
	private class DestinationPagerAdapter extends FragmentPagerAdapter {

		public DestinationPagerAdapter(FragmentManager fm) {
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


}
