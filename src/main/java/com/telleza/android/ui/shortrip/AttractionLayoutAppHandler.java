/*
 * Applies one loaded page of attractions to a ShortTermAttractionLayout: when a reload is pending
 * it first empties the list, then copies the page index, page count and total count into the
 * layout, appends the page's items and hides the progress dialog.
 */
package com.telleza.android.ui.shortrip;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.PageInfo;

/**
 * 亮点列表的结果：重新加载时先清掉旧的，然后加上这一页并更新页数和总数。
 */
class AttractionLayoutAppHandler extends ProgressHandler {

	final ShortTermAttractionLayout layout;

	AttractionLayoutAppHandler(ShortTermAttractionLayout layout, Context context) {
		super(context);
		this.layout = layout;
	}

	@Override
	protected void notify(Message msg) {
		// Messages whose obj is not a PageInfo are ignored, and the progress dialog is left as it
		// was.
		if (msg.obj instanceof PageInfo) {
			PageInfo<?> page = (PageInfo<?>) msg.obj;
			if (layout.needReload == 1) {
				layout.viewUtils.clear();
				ShortTermAttractionLayout.resetReload(layout);
			}
			layout.page = page.getPageIndex();
			layout.totalPages = page.getPageCount();
			layout.countView.setText(String.valueOf(page.getCount()));
			ShortTermAttractionLayout.addAttractions(layout, page.getDatas());
			layout.resetStatus();
			showProgressDialog(false);
		}
	}
}
