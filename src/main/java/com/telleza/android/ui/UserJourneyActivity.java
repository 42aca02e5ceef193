/*
 * Shows a list of journeys in a swipeable list, where each row can be deleted, given a new cover,
 * edited or expanded. onCreate injects the views and adds a single create item to the action bar.
 * It also builds the shared image options, then attaches the adapter and swipe listener and
 * registers a refresh receiver. onResume asks ApiClient for the list only while the adapter has no
 * rows. A cover change ends in onActivityResult, which uploads the picked file for editJourney
 * through the same mHandler.
 */
package com.telleza.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.ActionBar.MenuItem;
import com.telleza.android.bean.Journey;
import com.telleza.android.util.IntentExtras;
import com.telleza.android.view.ObjectAdapter;
import com.telleza.android.view.RecycledImageView;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import api.ApiClient;

@InjectLayout(layout = R.layout.ac_user_journey_layout)
public class UserJourneyActivity extends AppFlowSwipeBackActivity {
	
	/**
	 * Filled by InjectCore.injectUIProperty in onCreate, so it is null before that call.
	 */
	@InjectView(id = R.id.list_view)
	SwipeListView mListview;
	
	BroadcastReceiver mReceiver;
	
	/**
	 * Created in onCreate; onResume calls isEmpty on it, which is safe because the Android
	 * lifecycle runs onCreate first.
	 */
	JourneyAdapter mAdapter;
	/**
	 * Journey whose cover is being replaced; onActivityResult uploads only when this is non-null.
	 */
	Journey editJourney;
	com.nostra13.universalimageloader.core.DisplayImageOptions op;
	/**
	 * Collects each holder handed out by getView; the contains check keeps each one once, so the
	 * list grows only with the number of distinct row views created.
	 */
	List<ViewHolder> views = new ArrayList<ViewHolder>();
	List<Journey> data = new ArrayList<Journey>();
	
	boolean hasResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar bar = initActionBar();
		bar.setBackIcon(R.drawable.bnt_action_back_2_selector);
		bar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		bar.setTitle("行程助手");
		
		// Read once at creation from the activity's bundle under the key "hasResult".
		hasResult = mBundleUtil.getBoolean("hasResult");
		List<MenuItem> mives = new ArrayList<MenuItem>();
		MenuItem item = new MenuItem();
		item.id = R.id.action_bnt_comfirm;
		item.text = "创建";
		item.textColor = Color.parseColor("#787878");
		mives.add(item);
		
		// Clicks on the create item (id action_bnt_comfirm) go to this listener, which is given
		// the activity.
		bar.setRightMenu(mives, new UserJourneyActionBarListener(this));
		
		// These options are shared by every row: the default journey background shows while
		// loading and on failure, and results are cached in memory and on disk. RGB_565 stores 2
		// bytes per pixel instead of 4 for ARGB_8888.
		op = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_journey_def_bg)
		.showImageOnFail(R.drawable.ic_journey_def_bg)
		.cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		mAdapter = new JourneyAdapter(this);
		mListview.setAdapter(mAdapter);
		mListview.setSwipeListViewListener(new JourneySwipeListener(this));
		
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		this.mReceiver = new UserJourneyRefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.refresh.my.journey");
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A screen that already has rows makes no request when it is resumed again.
		if(mAdapter.isEmpty()) {
			ApiClient.loadJourneyList(mHandler);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new JourneyListHandler(this,this);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			// request 2: a new cover image was chosen for editJourney
			if(requestCode == 2 && editJourney != null) {
				// The picked file path comes back in the result intent under the extra
				// "_out_selector".
				String srcFile = IntentExtras.of(data).getString(
						"_out_selector");
				ApiClient.uploadJourneyCover(editJourney, srcFile, mHandler);
			}
		}
	}
	
	@InjectLayout(layout=R.layout.item_my_journey_edit_layout)
	class ViewHolder {
		@InjectView(id = R.id.item_my_journey_subject)
		TextView subject;
		@InjectView(id = R.id.item_my_journey_bg)
		RecycledImageView bgView;
		@InjectView(id = R.id.front)
		RelativeLayout fontLayout;
		@InjectView(id = R.id.item_my_journey_bg_count)
		TextView bgCount;		
		@InjectView(id = R.id.item_my_journey_bnt_del)
		TextView bntDel;
		@InjectView(id = R.id.item_my_journey_bnt_set)
		TextView bntSet;
		@InjectView(id = R.id.item_my_journey_bnt_edit)
		TextView bntEdit;
		@InjectView(id = R.id.item_my_journey_bnt_open)
		Button bntOpen;
		
		private ViewHolder() {}
	}
	
	class JourneyAdapter extends ObjectAdapter<Journey> {

		final UserJourneyActivity activity = UserJourneyActivity.this;

		public JourneyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = InjectCore.injectOriginalObject(holder);
			} else {
				// The tag must hold the ViewHolder, and this method never calls setTag, so
				// injectOriginalObject is what stores it.
				holder = (ViewHolder)convertView.getTag();
			}
			
			Journey journey = getItem(position);
			holder.subject.setText(journey.getSubject());
			holder.bgCount.setText(String.valueOf(journey.getImgCount()));
			
			// Listeners are rebuilt on every bind, so a recycled row acts on the journey and
			// position it shows now, not on the ones it showed before.
			holder.bntDel.setOnClickListener(new JourneyDeleteClickListener(this, position,journey));
			holder.bntSet.setOnClickListener(new JourneyPhotoClickListener(this, position,journey));
			holder.bntEdit.setOnClickListener(new JourneyEditClickListener(this, position,journey));
			
			holder.bntOpen.setBackgroundResource(R.drawable.bnt_journey_arrow_selector);
			holder.bntOpen.setOnClickListener(new JourneyToggleClickListener(this, position));
			
			// The front layout's background is cleared on every bind, so a recycled row starts
			// without one.
			holder.fontLayout.setBackgroundDrawable(null);
			
			// resetViewBeforeLoading in op clears the image first, so a reused row does not
			// briefly show the previous journey's cover.
			UserJourneyActivity.this.mImageLoader.displayImage(journey.getCoverIcon(), holder.bgView, UserJourneyActivity.this.op);
			
			if(!UserJourneyActivity.this.views.contains(holder))
				UserJourneyActivity.this.views.add(holder);
			
			return convertView;
		}
	}
	
}
