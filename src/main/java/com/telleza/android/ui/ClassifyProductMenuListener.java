/*
 * Menu listener for the hot-products screen that opens the in-category search.
 */
package com.telleza.android.ui;

import android.content.Intent;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;

/**
 * 热门产品右上角的查询：打开本分类内的搜索。
 */
class ClassifyProductMenuListener implements DropdownMenu.DropdownItemListener {

	final ClassifyProductActivity activity;

	ClassifyProductMenuListener(ClassifyProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(ActionBar.MenuItem item) {
		// No item id is checked, so any menu item opens the search; the current productType goes
		// along as extra _defProductType.
		Intent intent = new Intent(activity, ClassifyProductSearchActivity.class);
		intent.putExtra("_defProductType", activity.productType);
		activity.startActivityWithAnim(intent);
	}
}
