/*
 * Lets the user pick a destination from two pages, inland and overseas regions, held in a
 * ViewPager. The tab buttons switch pages, DestinationChoosePageListener follows page changes, and
 * updateTab restyles the buttons and refreshes the fragment being shown. Both fragments report
 * picks through one shared DestinationChooseSelectorListener. Results from activities started with
 * request code 10 or 11 end in onFinishSelector, which returns the Destination as RESULT_OK. The
 * city list is requested from the server at start unless the stored data version is current.
 */
package com.telleza.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.telleza.android.AppConfig;
import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.Destination;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.IntentExtras;
import com.telleza.android.view.InlandRegionFragement;
import com.telleza.android.view.OverseasRegionFragement;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

import api.ApiClient;
import app.storage.DataRepository;

/**
 * 选择目的地
 */
@InjectLayout(layout = R.layout.ac_des_choose_layout)
public class DestinationChooseActivity extends AppFlowSwipeBackActivity 
		implements View.OnClickListener {

	@InjectView(id = R.id.ac_des_choose_bnt_inland, onClick = "this")
	Button bntInland;

	@InjectView(id = R.id.ac_des_choose_bnt_overseas, onClick = "this")
	Button bntOverseas;

	@InjectView(id=R.id.view_pager)
	ViewPager mPager;

	InlandRegionFragement inlandFragment;

	OverseasRegionFragement overseasFragment;
	
	/**
	 * Two fixed pages, index 0 for inland and index 1 for overseas. The adapter returns these same
	 * instances, so tab numbers and page positions must follow this order.
	 */
	Fragment[] pages = new Fragment[2];

	/**
	 * Unselected and selected tab text colours, read once in onCreate before updateTab first uses
	 * them.
	 */
	int defColor, selColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);

		ActionBar bar = this.initActionBar();
		bar.setBackIcon(R.drawable.bnt_action_cancel_def);
		bar.setBackgroundColor(this.getActionBarDefaultColor());
		bar.setTitle("选择城市");

		List<ActionBar.MenuItem> _menuItem = new ArrayList<ActionBar.MenuItem>();
		ActionBar.MenuItem save = new ActionBar.MenuItem();
		save.id = R.id.action_bnt_search;
		save.iconRes = R.drawable.bnt_action_search_selector;
		_menuItem.add(save);


		bar.setRightMenu(_menuItem, new DestinationChooseSearchListener(this));
		bar.setBackClickListener(new DestinationChooseClickListener(this));

		// initCity is requested only when the stored data version for cacheDescKey is not current.
		if (!DataRepository.getInstance().isDataVersionCurrent(AppConfig.cacheDescKey)) {
			ApiClient.initCity(mHandler);
		}

		defColor = getResources().getColor(R.color.tab_txt_color_def);
		selColor = getResources().getColor(R.color.tab_txt_color_sel);

		inlandFragment = new InlandRegionFragement();
		overseasFragment = new OverseasRegionFragement();
		pages[0] = inlandFragment;
		pages[1] = overseasFragment;

		// The adapter is set before setCurrentItem and updateTab(0), so page 0 and its tab styling
		// start out in step.
		mPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager()));
		mPager.setOnPageChangeListener(new DestinationChoosePageListener(this));
		mPager.setCurrentItem(0);
		updateTab(0);

		// One listener instance serves both fragments.
		DestinationChooseSelectorListener listener  = new DestinationChooseSelectorListener(this);
		inlandFragment.setOnDestinationSelector(listener);
		overseasFragment.setOnDestinationSelector(listener);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.ac_des_choose_bnt_inland:
			mPager.setCurrentItem(0);
			break;
		case R.id.ac_des_choose_bnt_overseas:
			mPager.setCurrentItem(1);
			break;
		}
	}

	/**
	 * Back closes the screen through finishToBottom and returns false without calling super; other
	 * keys keep the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isF = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityNavigator.finishToBottom(mActivity);
		} else {
			isF = super.onKeyDown(keyCode, event);
		}
		return isF;
	}

	/**
	 * 完成选择返回
	 */
	final void onFinishSelector(Destination src) {
		// Puts the chosen Destination under _out, sets RESULT_OK and closes. A null src is passed
		// on unchanged.
		Intent result = new Intent();
		result.putExtra("_out", src);
		setResult(Activity.RESULT_OK, result);
		ActivityNavigator.finishToBottom(mActivity);
	}

	/**
	 * Resets both buttons to unselected, then highlights only the given tab. Any value other than
	 * 0 or 1 leaves both unselected and refreshes neither fragment.
	 */
	final void updateTab(int tab) {
		bntInland.setBackgroundResource(R.drawable.rect_tab_1);
		bntInland.setTextColor(defColor);
		bntOverseas.setBackgroundResource(R.drawable.rect_tab_3);
		bntOverseas.setTextColor(defColor);

		if (tab == 0) {
			bntInland.setBackgroundResource(R.drawable.rect_tab_1_pre);
			bntInland.setTextColor(selColor);
			// Calls the fragment's onResume directly, outside the lifecycle, each time its tab is
			// selected.
			inlandFragment.onResume();
		} else if (tab == 1) {
			bntOverseas.setBackgroundResource(R.drawable.rect_tab_3_pre);
			bntOverseas.setTextColor(selColor);
			overseasFragment.onResume();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Codes 10 and 11 are handled the same way: the Destination under _des is returned at
			// once through onFinishSelector.
			if (requestCode == 10) {
				Destination ret = (Destination) 
						IntentExtras.of(data).getSerializable("_des");
				onFinishSelector(ret);
			} else if (requestCode == 11) {
				Destination ret = (Destination) 
						IntentExtras.of(data).getSerializable("_des");
				onFinishSelector(ret);
			}
		}
	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new DestinationChooseResumeHandler(this, this);
	}

	/**
	 * getItem hands out the prebuilt fragments from pages instead of creating new ones, and
	 * getCount follows the array length of 2.
	 */
	private class FragmentTabAdapter extends FragmentPagerAdapter {

		public FragmentTabAdapter(FragmentManager fm) {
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
