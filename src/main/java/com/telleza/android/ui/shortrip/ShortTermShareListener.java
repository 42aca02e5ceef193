/*
 * Shares the loaded attraction through ShareUtil.shareWeiXin as a ShareBean filled from its
 * subject, description and share URL; the picked menu item is not read.
 */
package com.telleza.android.ui.shortrip;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;
import com.telleza.android.share.ShareBean;
import com.telleza.android.share.ShareUtil;

/**
 * 分享亮点（网页）到微信好友；详情未载入时不分享。
 */
class ShortTermShareListener implements DropdownMenu.DropdownItemListener {

	final ShortTermAttractionDetailActivity activity;

	ShortTermShareListener(ShortTermAttractionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(ActionBar.MenuItem item) {
		// Until the detail has loaded, mAttraction is null and the tap does nothing.
		if (activity.mAttraction != null) {
			ShareBean bean = new ShareBean();
			bean.setShareType(3);
			bean.setTitle(activity.mAttraction.getSubject());
			bean.setContent(activity.mAttraction.getDescribe());
			bean.setUrl(activity.mAttraction.getShareUrl());
			ShareUtil.shareWeiXin(activity, false, bean);
		}
	}
}
