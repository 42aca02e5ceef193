/*
 * Bottom-anchored dialog with one centred text row per Pair, labelled by first and tagged with the
 * whole Pair. A tap passes the row to the listener from setOnItemClick and then closes the dialog.
 * The static row builder is also used by ClassifyFilterWindow, so both pickers share one row
 * style.
 */
package com.telleza.android.ui.shortrip;

import android.app.Dialog;
import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.zw.android.framework.util.PixelUtil;

import java.util.List;

/**
 * 底部的排序选择：每行显示 Pair.first，行的 tag 为该 Pair；点一行后通知监听并关闭。
 */
class ShortTourSortWindow extends Dialog implements View.OnClickListener {

	private View.OnClickListener itemClick;

	ShortTourSortWindow(Context context, List<Pair<String, String>> items, int theme) {
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xFFFFFFFF);
		for (Pair<String, String> item : items) {
			layout.addView(row(context, item.first, item, this));
		}
		setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		getWindow().setGravity(Gravity.BOTTOM);
	}

	/**
	 * Builds one clickable row with dark grey centred text and 14 dp of padding above and below;
	 * the tag lets the listener tell which choice was tapped.
	 */
	static TextView row(Context context, String text, Object tag, View.OnClickListener l) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTag(tag);
		tv.setTextColor(0xFF333333);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, PixelUtil.dp2px(14), 0, PixelUtil.dp2px(14));
		tv.setOnClickListener(l);
		return tv;
	}

	void setOnItemClick(View.OnClickListener listener) {
		this.itemClick = listener;
	}

	@Override
	public void onClick(View v) {
		if (itemClick != null) {
			itemClick.onClick(v);
		}
		dismiss();
	}
}
