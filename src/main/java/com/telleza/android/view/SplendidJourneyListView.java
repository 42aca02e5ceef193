/*
 * Pull-to-refresh list of one user's journeys, each row a card with cover, author icon, dates and
 * share count. The user id set by setUserid gates loading: onResume and onReload request
 * ApiClient.loadUserJourney only when it is non-empty. The handler from getAppHandler then
 * replaces the adapter's rows with the returned list. Pulling down stamps the current time into
 * the header, resets and reloads; tapping a card opens SplendidJourneyDetailActivity for that
 * journey.
 */
package com.telleza.android.view;

import api.ApiClient;
import api.MessageCodes;

import android.content.Context;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.Journey;
import com.telleza.android.ui.splendid.SplendidJourneyDetailActivity;
import com.telleza.android.util.ImageLoaderHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

import android.content.Intent;

import java.util.List;

public class SplendidJourneyListView extends PullRefreshListView{
	SplendidAdapter mAdapter;
	/**
	 * Must be set through setUserid before onResume or onReload, otherwise no request is made.
	 */
	String uid;
	
	/**
	 * Row holder whose fields are bound from the annotated ids. The recycled branch of getView
	 * reads it back as the row view's tag.
	 */
	@InjectLayout(layout = R.layout.item_splendid_journey_layout)
	private class ViewHolder{
		@InjectView(id=R.id.item_bg)
		RecycledImageView bg;
		@InjectView(id=R.id.item_journey_name)
		TextView subject;
		@InjectView(id=R.id.item_journey_start_time)
		TextView startTime;
		@InjectView(id=R.id.item_journey_duration_time)
		TextView durTime;
		@InjectView(id=R.id.item_author_name)
		TextView uname;
		@InjectView(id=R.id.item_author_splendid_count)
		TextView imgCount;
		@InjectView(id=R.id.item_author_usericon)
		CirclePhotos userIcon;
	}
	
	public SplendidJourneyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public SplendidJourneyListView(Context context) {
		super(context);
		init();
	}
	
	public void setUserid(String uid){
		this.uid=uid;
	}
	
	private void init(){
		setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// A single space keeps the header from showing a timestamp until the first pull.
		getLoadingLayoutProxy().setLastUpdatedLabel(" ");
		setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				// Paging state is reset before the reload request goes out.
				reset();
				onReload();
			}
		});
		
		mAdapter=new SplendidAdapter(mContext);
		mListView.setCacheColorHint(0x00000000);
	    mListView.setDivider(null);
	    setAdapter(mAdapter);
	    // The handler never reads page numbers for this list, so the footer starts hidden and
	    // remains hidden.
	    pageIndex=1;
	    pageCount=0;
	    showMoreView(false);
	}
	
	@Override
	public void onResume() {
		if(!StringUtils.isEmpty(uid)){
			if(mAdapter.isEmpty()){
				// The first resume loads without a progress dialog; later resumes only redraw the
				// rows already held.
				ApiClient.loadUserJourney(uid, mHandler);
			}else{
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onReload() {
		if(!StringUtils.isEmpty(uid)){
			// The dialog shown here is closed by the handler when USER_JOURNEYS_LOADED arrives.
			mHandler.showProgressDialog(true);
			ApiClient.loadUserJourney(uid, mHandler);
		}
	}
	
	@Override
	protected ProgressHandler getAppHandler() {
		return new ProgressHandler(mContext){
			@Override
			public void notifyEndTask() {
				super.notifyEndTask();
				// Runs resetAll after every finished task, successful or not.
				resetAll();
			}
			@Override
			protected void notify(Message msg) {
				// USER_JOURNEYS_LOADED carries the whole journey list. The adapter is cleared first, so each
				// response replaces the rows rather than appending, and the footer stays hidden.
				if(msg.what == MessageCodes.USER_JOURNEYS_LOADED){
					@SuppressWarnings("unchecked")
					List<Journey> data=(List<Journey>)msg.obj;
					
					mAdapter.onClear();
					mHandler.showProgressDialog(false);
					showMoreView(false);
					mAdapter.loadData(data);
				}
			}
		};
	}
	@Override
	public void loadNextPage() {
		// Requests the page after pageIndex through loadJourneys.
		ApiClient.loadJourneys(pageIndex+1, mHandler);
	}
	
	class SplendidAdapter extends ObjectAdapter<Journey>{
		public SplendidAdapter(Context context) {
			super(context);
		}
		@Override
		public View getView(int pos, View convert, ViewGroup parent) {
			ViewHolder holder=null;
			// A new row inflates the holder's layout; a recycled row reuses the holder stored on
			// it.
			if(convert==null){
				holder=new ViewHolder();
				convert=InjectCore.injectOriginalObject(holder);
			}else{
				holder=(ViewHolder) convert.getTag();
			}
			
			// final so the click listener captures this row's journey. The listener is reattached
			// on each bind, so a recycled row opens the journey it now shows.
			final Journey item=getItem(pos);
			holder.subject.setText(item.getSubject());
			
			holder.startTime.setText(item.getStartTime());
			// A duration of 3 is shown as "3天".
			holder.durTime.setText(item.getDuration()+"天");
			holder.uname.setText(item.getUnickname());
			holder.imgCount.setText(item.getSharenumber()+"个精彩瞬间");
			
			ImageLoaderHelper.getImageLoader().displayImage(item.getCoverIcon(),
					holder.bg, ImageLoaderHelper.loadingOptions);
			ImageLoaderHelper.getImageLoader().displayImage(item.getUicon(),
					holder.userIcon, ImageLoaderHelper.userIconDisplayOptions);
			
			convert.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					Intent intent=new Intent();
					intent.setClass(mActivity, SplendidJourneyDetailActivity.class);
					// The journey id is passed under the extra key "_jid".
					intent.putExtra("_jid", item.getJid());
					mActivity.startActivityWithAnim(intent);
				}
			});
			
			return convert;
		}
	}
}
