/*
 * Home slider that first fills itself from the cached slide list, then asks the server for a fresh
 * one. The handler from getAppHandler loads the answer with the same click callback.
 */
package com.telleza.android.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.SlideBean;

import java.util.List;

import api.ApiClient;
import api.MessageCodes;
import app.storage.DataRepository;

/**
 * 首页推荐滚动：SlideLayout 加载缓存的和服务器的推荐
 */
public final class HomeRecommendSlider extends SlideLayout {

	ISlideBeanClick slideClick;

	public HomeRecommendSlider(Context context) {
		this(context, null);
	}

	public HomeRecommendSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSlideClick(ISlideBeanClick click) {
		slideClick = click;
	}

	@Override
	public void onResume() {
		// Cached slides show at once, and the request below replaces them once it answers.
		loadSlideBeans(DataRepository.getInstance().getSliderList(), slideClick);
		ApiClient.newRecomposition(mHandler);
	}

	public void startAutoScroll() {
		// The pending-message check stops repeated calls from stacking several timers.
		if (!mGallery.isEmpty() && !hanlder.hasMessages(1)) {
			// Queues message 1 in 5000 ms, carrying the next position. With item 2 selected, arg1
			// is 3.
			hanlder.sendMessageDelayed(hanlder.obtainMessage(1, mGallery.getSelectedItemPosition() + 1, 0), 5000);
		}
	}

	public void stopAutoScroll() {
		// Drops the pending message, so no queued step fires after stopping.
		hanlder.removeMessages(1);
	}

	@Override
	public ProgressHandler getAppHandler() {
		return new ProgressHandler(mActivity) {
			@SuppressWarnings("unchecked")
			@Override
			protected void notify(Message msg) {
				// Other message codes are ignored here.
				if (msg.what == MessageCodes.SLIDER_LOADED) {
					loadSlideBeans((List<SlideBean>) msg.obj, slideClick);
				}
			}
		};
	}
}
