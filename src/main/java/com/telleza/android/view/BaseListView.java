/*
 * Base ListView that supplies empty lifecycle hooks for subclasses and listens to its own scroll
 * events to pause image loading during a fling. It builds its ProgressHandler through the
 * overridable getAppHandler.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.telleza.android.AppActivity;
import com.telleza.android.ProgressHandler;

import org.zw.android.framework.impl.ImageCooler;

public class BaseListView extends ListView implements AbsListView.OnScrollListener,
		ViewLifeCycle {
	protected Context mContext;
	protected AppActivity mActivity;
	protected ProgressHandler mHandler;

	public BaseListView(Context context) {
		this(context, null);
	}

	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// mActivity stays null when the context is not an AppActivity.
		if (context instanceof AppActivity) {
			mActivity = (AppActivity) context;
		}
		setCacheColorHint(0);
		setDivider(null);
		setOnScrollListener(this);
		// getAppHandler is called from this constructor, so a subclass override runs before that
		// subclass's own field initializers.
		mHandler = getAppHandler();
	}

	protected ProgressHandler getAppHandler() {
		return new ProgressHandler(mContext);
	}

	public void onClear() {

	}

	public void onDestory() {

	}

	public void onReload() {

	}

	public void onResetView() {

	}

	public void onResume() {

	}

	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// pause image loading while flinging
		if (scrollState == 2) {
			ImageCooler.onPause();
			return;
		}
		// Both the idle and touch-scroll states resume loading.
		ImageCooler.onResume();
	}

}
