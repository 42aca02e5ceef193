/*
 * Opens the attraction detail screen for a tapped list row, passing the pid of the AttractionBean
 * stored as the row's tag as the "_pid" extra.
 */
package com.telleza.android.ui.shortrip;

import android.content.Intent;
import android.view.View;

import com.telleza.android.bean.AttractionBean;

/**
 * 点一个亮点（tag 为 AttractionBean）：打开亮点详情。
 */
class AttractionListItemClickListener implements View.OnClickListener {

	final ShortTermAttractionLayout layout;

	AttractionListItemClickListener(ShortTermAttractionLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(layout.mActivity, ShortTermAttractionDetailActivity.class);
		// Rows must carry an AttractionBean tag, as this cast relies on it.
		intent.putExtra("_pid", ((AttractionBean) v.getTag()).getPid());
		layout.mActivity.startActivityWithAnim(intent);
	}
}
