/*
 * Click handler for a right-menu cell in ActionBar. When the cell has no dropdown, it reports the
 * item to the listener; otherwise it opens the popup under the cell.
 */
package com.telleza.android.actionbar;

import android.view.View;
import android.widget.RelativeLayout;

import com.telleza.android.actionbar.ActionBar.MenuItem;

/**
 * 导航点击事件监听器
 * 
 */
class NavItemClickListener implements View.OnClickListener {
	private final DropdownMenu popup;
	private final RelativeLayout layout;
	private final DropdownMenu.DropdownItemListener listener;
	private final MenuItem item;
	final ActionBar bar;

	/**
	 * 构造方法
	 * 
	 * @param bar
	 * @param pp
	 * @param listener
	 * @param item
	 * @param view
	 */
	NavItemClickListener(ActionBar bar, DropdownMenu pp,
			DropdownMenu.DropdownItemListener listener, MenuItem item,
			RelativeLayout view) {
		this.bar = bar;
		this.popup = pp;
		this.listener = listener;
		this.item = item;
		this.layout = view;
	}

	@Override
	public void onClick(View v) {
		// A null popup means the MenuItem had no children, as decided by DropdownMenu.create.
		if (popup == null) {
			if (listener != null) {
				listener.onItemSelected(item);
			}
		} else {
			popup.showBelow(layout);
		}

	}
}
