/*
 * Builds the home screen as a pull-to-refresh scroll view. It inflates a layout holding an
 * auto-scrolling slider and three entry tiles, and finds three recommendation fragments in the
 * hosting activity by tag. The slider is first filled from CityDao. A pull-down stores a timestamp
 * label and calls DataRequest.requestHomeRecommend, and mHandler splits the RecommendBean result
 * between the slider and the three fragments. Slide taps are routed by slide type to a detail
 * screen or the browser, and tile taps open the matching list screen.
 */
package com.telleza.android.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.telleza.android.AppActivity;
import com.telleza.android.AppContext;
import com.telleza.android.ProgressHandler;
import app.storage.PreferenceStore;
import com.telleza.android.R;
import com.telleza.android.api.DataRequest;
import com.telleza.android.db.CityDao;
import com.telleza.android.bean.RecommendBean;
import com.telleza.android.bean.SlideBean;
import com.telleza.android.ui.longtrip.LongTripActivity;
import com.telleza.android.ui.longtrip.LongTripDetailActivity;
import com.telleza.android.ui.longtrip.RecommendLongTripFragment;
import com.telleza.android.ui.shortrip.AttractionListActivity;
import com.telleza.android.ui.shortrip.RecommendHotspotFragment;
import com.telleza.android.ui.shortrip.RecommendShortTermFragment;
import com.telleza.android.ui.shortrip.ShortListActivity;
import com.telleza.android.ui.shortrip.ShortTermAttractionDetailActivity;
import com.telleza.android.ui.shortrip.ShortTermDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

public final class HomeScrollView extends PullToRefreshScrollView implements View.OnClickListener {

	final PreferenceStore preferences = PreferenceStore.getInstance();

	@InjectView(id = R.id.slide_layout)
	AutoScrollSlider slideLayout;

	@InjectView(id = R.id.ac_home_short_term_layout, onClick = "this")
	RelativeLayout shortTermLayout;

	@InjectView(id = R.id.ac_home_long_term_layout, onClick = "this")
	RelativeLayout longTermLayout;

	@InjectView(id = R.id.ac_home_hotspot_layout, onClick = "this")
	RelativeLayout hotspotLayout;

	RecommendLongTripFragment longRecommend;

	RecommendShortTermFragment shortRecommend;

	RecommendHotspotFragment hotspotRecommend;

	ProgressHandler mHandler;

	AppActivity mActivity;

	public HomeScrollView(Context context) {
		super(context);
	}

	public HomeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The context must be an AppActivity, because its support fragment manager and
		// startActivityWithAnim are used throughout.
		mActivity = (AppActivity) context;

		LayoutInflater.from(context).inflate(R.layout.v_home_scrollview_layout,
				this);

		slideLayout = (AutoScrollSlider) findViewById(R.id.slide_layout);
		shortTermLayout = (RelativeLayout) findViewById(R.id.ac_home_short_term_layout);
		longTermLayout = (RelativeLayout) findViewById(R.id.ac_home_long_term_layout);
		hotspotLayout = (RelativeLayout) findViewById(R.id.ac_home_hotspot_layout);

		shortTermLayout.setOnClickListener(this);
		longTermLayout.setOnClickListener(this);
		hotspotLayout.setOnClickListener(this);

		// The activity must already hold fragments tagged long_term_fg, short_term_fg and
		// hotspot_fg when this view is inflated, since each refresh result is passed to all three.
		longRecommend = (RecommendLongTripFragment) mActivity
				.getSupportFragmentManager().findFragmentByTag("long_term_fg");
		shortRecommend = (RecommendShortTermFragment) mActivity
				.getSupportFragmentManager().findFragmentByTag("short_term_fg");
		hotspotRecommend = (RecommendHotspotFragment) mActivity
				.getSupportFragmentManager().findFragmentByTag("hotspot_fg");

		// Shows the time of the last refresh, kept under _home_last, or a single space when the
		// stored label is empty.
		String label = preferences.getString("_home_last");
		this.getLoadingLayoutProxy().setTextTypeface(AppContext.typeface);
		this.getLoadingLayoutProxy()
				.setLastUpdatedLabel(StringUtils.isEmpty(label) ? " " : label);

		this.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				String label = DateUtils.formatDateTime(mActivity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				preferences.putString("_home_last", label);

				// mHandler is read when the refresh fires, not when the listener is created, so
				// assigning it further down the constructor is enough.
				DataRequest.requestHomeRecommend(mHandler);
			}
		});

		mHandler = new ProgressHandler(mActivity) {

			@Override
			protected void notify(Message msg) {

				// Message objects other than a RecommendBean are ignored here; notifyEndTask still
				// ends the refresh state.
				if (msg.obj instanceof RecommendBean) {

					RecommendBean b = (RecommendBean) msg.obj;
					slideLayout.loadSlideBeans(b.getTopSlides(), slideClick);

					longRecommend.showTrips(b.getLongTrips());
					shortRecommend.showShortTerms(b.getShortTrips());
					hotspotRecommend.showAttractions(b.getAttractions());

				}

			}

			@Override
			public void notifyEndTask() {

				super.notifyEndTask();
				onRefreshComplete();
			}

		};

		// slideClick is an instance field initializer, so it has already run by the time this
		// constructor line executes.
		List<SlideBean> sss = CityDao.getInstance().getSlideBeans();
		slideLayout.loadSlideBeans(sss, slideClick);

	}

	/**
	 * Picks the target by slide type. Types 3, 4 and 10 open ShortTermDetailActivity,
	 * LongTripDetailActivity and ShortTermAttractionDetailActivity, each with the product id as
	 * _pid. Type 6 opens the slide's product URL with an ACTION_VIEW intent, and any other type
	 * does nothing.
	 */
	SlideLayout.ISlideBeanClick slideClick = new SlideLayout.ISlideBeanClick() {

		@Override
		public void onClick(SlideBean b) {
			int type = b.getType();
			Intent intent = new Intent();
			if (type == 3) {
				intent.putExtra("_pid", b.getProductId());
				intent.setClass(mActivity, ShortTermDetailActivity.class);
				mActivity.startActivityWithAnim(intent);
			} else if (type == 4) {

				intent.putExtra("_pid", b.getProductId());
				intent.setClass(mActivity, LongTripDetailActivity.class);
				mActivity.startActivityWithAnim(intent);

			} else if (type == 10) {

				intent.putExtra("_pid", b.getProductId());
				intent.setClass(mActivity,
						ShortTermAttractionDetailActivity.class);
				mActivity.startActivityWithAnim(intent);

			} else if (type == 6) {

				Intent browse = new Intent(Intent.ACTION_VIEW,
						Uri.parse(b.getProductUrl()));
				mActivity.startActivityWithAnim(browse);

			}

		}
	};

	@Override
	public final void onClick(View v) {

		// Each tile opens its list screen; other view ids fall through without action.
		switch (v.getId()) {

		case R.id.ac_home_long_term_layout:
			mActivity.startActivityWithAnim(LongTripActivity.class);
			break;

		case R.id.ac_home_short_term_layout:
			mActivity.startActivityWithAnim(ShortListActivity.class);
			break;

		case R.id.ac_home_hotspot_layout:
			mActivity.startActivityWithAnim(AttractionListActivity.class);
			break;

		}

	}

	public final void onResume() {

		// Passes the resume on to the slider when one is present.
		if (slideLayout != null)
			slideLayout.onResume();

	}

}
