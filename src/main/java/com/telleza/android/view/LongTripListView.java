/*
 * Shows products from ApiClient.loadLongTourList in a list whose adapter is filled from a handler
 * message. The constructor disables pull gestures, restores the last refresh label from
 * PreferenceStore and sets the page index to 1. onResume requests data when the adapter is empty
 * and otherwise just redraws. The handler replaces the adapter's contents on each
 * LONG_TOUR_PAGE_LOADED message and resets the view when a task ends. Tapping a row's content
 * opens that product's detail by pid.
 */
package com.telleza.android.view;

import api.ApiClient;
import api.MessageCodes;

import app.storage.PreferenceStore;

import android.content.Context;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ImageLoaderHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

/**
 * Pull-to-refresh list of products loaded with ApiClient.loadLongTourList. Only page 1 is ever
 * requested.
 */
public class LongTripListView extends PullRefreshListView {

	final PreferenceStore mPf = PreferenceStore.getInstance();
	
	@InjectLayout(layout = R.layout.item_long_trip_layout)
	private class ViewHolder{
		@InjectView(id = R.id.item_bg)
		RecycledImageView bg;
		@InjectView( id = R.id.item_duration)
		TextView durTxt;
		@InjectView( id = R.id.item_loc)
		TextView locTxt;
		@InjectView( id = R.id.item_subject)
		TextView subject;
		@InjectView( id = R.id.item_price)
		PriceTextView priceTxt;
		@InjectView( id = R.id.ac_pl_view)
		ImageView plView;
		@InjectView( id = R.id.ac_classify_layout)
		ProductTypeLayout clsLayout;
		@InjectView( id = R.id.item_content_layout)
		LinearLayout itemContent;
	}
	
	ProductAdapter mAdapter;
	
	public LongTripListView(Context context) {
		this(context, null);
	}

	public LongTripListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final String label = mPf.getString("_user_review");
		setMode(PullToRefreshBase.Mode.DISABLED);
		// An empty stored label is replaced by a single space, so the loading layout always gets a
		// non-empty string.
		getLoadingLayoutProxy().setLastUpdatedLabel(StringUtils.isEmpty(label) ? " " : label);
		setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				final String label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Saving the label under "_user_review" lets the next instance show when the list
				// was last refreshed.
				mPf.putString("_user_review", label);
				// Do work to refresh the list here.
				onReload();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		mAdapter = new ProductAdapter(context);
		mListView.setAdapter(mAdapter);
		// pageIndex and pageCount come from the base class, and starting at 1 matches the index
		// that onReload resets to.
		pageIndex = 1;
		pageCount = 0;
	}
	
	@Override
	public void onResume() {
		// Only an empty adapter triggers a request, so returning to the view keeps the loaded
		// products and only redraws the rows.
		if(mAdapter.isEmpty())
			ApiClient.loadLongTourList(pageIndex, mHandler);
		else 
			mAdapter.notifyDataSetChanged();
	}
	

	@Override
	public void onReload() {
		pageIndex = 1;
		ApiClient.loadLongTourList(pageIndex, mHandler);
	}

	@Override
	public void loadNextPage() {
	}

	/**
	 * Maps physical levels 1 to 5 to their icons; any other value, including 0 or a negative
	 * number, falls back to ic_pl_0.
	 */
	private int getPhysicallevel(int level){
		if(level == 1)
			return R.drawable.ic_pl_1;
		if(level == 2)
			return R.drawable.ic_pl_2;
		if(level == 3)
			return R.drawable.ic_pl_3;
		if(level == 4)
			return R.drawable.ic_pl_4;
		if(level == 5)
			return R.drawable.ic_pl_5;
		return R.drawable.ic_pl_0;
	}
	
	class ProductAdapter extends ObjectAdapter<ProductBean>{

		public ProductAdapter(Context context) {
			super(context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Reusing a row relies on the recycled row's tag being its ViewHolder, while a new row
			// gets its holder filled by InjectCore.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = InjectCore.injectOriginalObject(holder);
			}else
				holder = (ViewHolder)convertView.getTag(); 
			
			final ProductBean item = getItem(position);
			ImageLoaderHelper.displayImageWithAnim(holder.bg, item.getPcover(), item);
		    holder.locTxt.setText(item.getPcityname());
		    holder.subject.setText(item.getPname());
		    // Builds the duration text from the day count, so a duration of 5 becomes "5 天".
		    holder.durTxt.setText(new StringBuilder(String.valueOf(item.getPduarion())).append(" 天").toString());
		    holder.priceTxt.setPrice(item.getPprice(),"起");
			holder.plView.setImageResource(getPhysicallevel(item.getPhysicallevel()));
			holder.clsLayout.loadType(item.getClassifys());
			// The listener is set on every bind, so a recycled row always opens the product now at
			// its position.
			holder.itemContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityNavigator.openLongTripDetail(mActivity, item.getPid());
				}
			});
			return convertView;
		}
	}
	
	@Override
	protected ProgressHandler getAppHandler() {
		return new ProgressHandler(mContext) {

			@Override
			public void notifyEndTask() {
				super.notifyEndTask();
				// resetAll runs after the base handling at the end of every task, whether or not
				// any data arrived.
				resetAll();
			}
			
			@Override
			protected void notify(Message msg) {
				if(msg.what == MessageCodes.LONG_TOUR_PAGE_LOADED){
					PageInfo pageInfo = (PageInfo)msg.obj;
					// The adapter is cleared before loading, so each loaded page replaces the list
					// instead of being added to it.
					mAdapter.onClear();
					mAdapter.loadData(pageInfo.getDatas());
				}
			}
		};
	}

}
