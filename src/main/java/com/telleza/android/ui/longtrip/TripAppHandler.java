package com.telleza.android.ui.longtrip;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.PageInfo;

/**
 * 长线列表的结果：重新加载时先清掉旧的，然后加上这一页并更新页数和总数。
 */
class TripAppHandler extends ProgressHandler {

	final LongTripItemViews views;

	TripAppHandler(LongTripItemViews views, Context context) {
		super(context);
		this.views = views;
	}

	@Override
	protected void notify(Message msg) {
		if (msg.obj instanceof PageInfo) {
			PageInfo<?> page = (PageInfo<?>) msg.obj;
			if (views.loadStatus == 1) {
				views.viewUtils.clear();
				LongTripItemViews.resetLoadStatus(views);
			}
			views.currentPage = page.getPageIndex();
			views.pageCount = page.getPageCount();
			views.countView.setText(String.valueOf(page.getCount()));
			LongTripItemViews.addTripViews(views, page.getDatas());
			views.resetStatus();
			showProgressDialog(false);
		}
	}
}
