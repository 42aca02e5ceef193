/*
 * Handles a page of long trips that arrives as a PageInfo in msg.obj and ignores other messages. A
 * loadStatus of 1 first clears the old rows and resets that status. It then records the page
 * index, page count and total, appends the rows, fills the photo wall only while it is still
 * empty, and hides the progress dialog.
 */
package com.telleza.android.ui.longtrip;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ProductBean;

/**
 * 长线列表的结果：重新加载时先清掉旧的，然后加上这一页并更新页数和总数；图片墙为空时放入这一页长线的图片。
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
			// The clear comes before addTripViews, so on a reload only the new page is left.
			if (views.loadStatus == 1) {
				views.viewUtils.clear();
				LongTripItemViews.resetLoadStatus(views);
			}
			views.currentPage = page.getPageIndex();
			views.pageCount = page.getPageCount();
			views.countView.setText(String.valueOf(page.getCount()));
			LongTripItemViews.addTripViews(views, page.getDatas());
			if (views.photoWall.isEmpty()) {
				// Each item is cast to ProductBean, so a page of any other bean type throws here.
				for (Object p : page.getDatas()) views.photoWall.addImage(((ProductBean) p).getImageUrl());
				views.photoWall.onStart(true);
			}
			views.resetStatus();
			showProgressDialog(false);
		}
	}
}
