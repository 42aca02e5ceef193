/*
 * Bottom-anchored dialog that lists filter choices, one text row per ClassifyFilter, built by
 * ShortTourSortWindow.row with the filter itself as the row's tag. A tap hands the row view to the
 * listener from setOnItemSelected, which can read the chosen filter from the tag, and then the
 * dialog closes.
 */
package com.telleza.android.ui.shortrip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.api.ClassifyFilter;

import java.util.List;

/**
 * 底部的筛选选择：每行显示条件名，当前条件为选中样式，行的 tag 为该条件；点一行后通知监听并关闭。
 */
class ClassifyFilterWindow extends Dialog implements View.OnClickListener {

	private View.OnClickListener itemSelected;

	ClassifyFilterWindow(Context context, List<ClassifyFilter> filters, ClassifyFilter current, int theme) {
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xFFFFFFFF);
		for (ClassifyFilter f : filters) {
			TextView row = ShortTourSortWindow.row(context, f.getKeyName(), f, this);
			// Rows match the current filter by key rather than by identity, and a null current
			// leaves every row in the default colour.
			if (current != null && current.getKey().equals(f.getKey())) {
				row.setTextColor(0xFF1E90FF);
			}
			layout.addView(row);
		}
		setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		getWindow().setGravity(Gravity.BOTTOM);
	}

	void setOnItemSelected(View.OnClickListener listener) {
		this.itemSelected = listener;
	}

	@Override
	public void onClick(View v) {
		if (itemSelected != null) {
			itemSelected.onClick(v);
		}
		dismiss();
	}
}
