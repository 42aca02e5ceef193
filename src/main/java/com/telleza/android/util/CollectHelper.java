/*
 * Shows a product's collect state on an icon and its count on a label, and after a toggle adjusts
 * the label locally.
 */
package com.telleza.android.util;

import android.widget.TextView;

import com.telleza.android.bean.ProductBean;

import org.zw.android.framework.util.NumberUtils;

/**
 * 收藏按钮：图标选中表示已收藏，旁边显示收藏数。
 */
public final class CollectHelper {

	private CollectHelper() {
	}

	public static void bind(ProductBean product, TextView icon, TextView value) {
		icon.setSelected(product.getPislove() > 0);
		value.setText(String.valueOf(product.getPcollcount()));
	}

	/** 收藏状态改变后更新图标，收藏数加一或减一 */
	public static void updateState(TextView icon, TextView value, boolean collected) {
		icon.setSelected(collected);
		// The count is read back from the label text, so "5" becomes 6 when collected or 4 when
		// not; the result never drops below 0.
		int count = NumberUtils.toInt(value.getText().toString()) + (collected ? 1 : -1);
		value.setText(String.valueOf(Math.max(0, count)));
	}
}
