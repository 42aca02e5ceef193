/*
 * A focusable popup that holds a ListView of MenuItem rows, is half the screen wide, and opens
 * under an anchor near the right screen edge. create builds the popup first and then the adapter,
 * so the adapter can dismiss the popup. A tap on a row reports the item to the listener and then
 * closes the popup.
 */
package com.telleza.android.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telleza.android.AppConfig;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar.MenuItem;

import java.util.List;

import org.zw.android.framework.util.PixelUtil;

/**
 * 弹出菜单
 */
public final class DropdownMenu extends PopupWindow {

	/** Y偏移量 */
	private int yOffset = 0;
	/** 从从边缘移动距离 */
	private int edgeMargin = 10;
	/** 菜单宽度 */
	private int menuWidth = 400;

	private DropdownMenu(Context context, View contentView) {
		// The width is half of AppConfig.screenWidth, because a right shift by 1 halves it; the
		// final true makes the popup focusable.
		super(contentView, AppConfig.screenWidth >> 1,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// These replace the field defaults: a 0.5 dp vertical gap, a 10 dp edge margin, and a menu
		// width equal to the popup width.
		yOffset = PixelUtil.dp2px(0.5f);
		edgeMargin = PixelUtil.dp2px(10);
		menuWidth = AppConfig.screenWidth >> 1;
		this.setBackgroundDrawable(new ColorDrawable(context.getResources()
				.getColor(R.color.action_bar_dropmenu_bg)));
	}

	/**
	 * 生成弹出菜单
	 * 
	 * @param context
	 * @param items
	 * @param listener
	 * @return
	 */
	public static DropdownMenu create(Context context, List<MenuItem> items,
			DropdownItemListener listener) {
		DropdownMenu popup = null;
		// Returns null for a missing or empty list; callers treat null as meaning the item has no
		// dropdown.
		if (items == null || items.isEmpty()) {
			return popup;
		}
		final ListView lv = new ListView(context);
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setDivider(null);
		popup = new DropdownMenu(context, lv);
		lv.setAdapter(new DropdownAdapter(context, popup, items, listener));
		return popup;
	}

	/**
	 * 设置显示在锚点下方
	 * 
	 * @param anchor
	 */
	public void showBelow(View anchor) {
		// The x offset is relative to the anchor's left edge, and getLeft is relative to the
		// anchor's parent. Example: screenWidth 1080, menuWidth 540, edgeMargin 30, left 900 gives
		// 1080-540-30-900 = -390, so the popup spans 510 to 1050, 30 px from the screen edge, when
		// the parent starts at the screen's left.
		this.showAsDropDown(anchor, AppConfig.screenWidth - menuWidth
				- edgeMargin - anchor.getLeft(), yOffset);
	}

	/**
	 * ListView适配器
	 * 
	 */
	private static class DropdownAdapter extends BaseAdapter implements
			View.OnClickListener {

		/** 菜单项 */
		private List<MenuItem> items;
		private LayoutInflater inflater;
		/** 点击监听器 */
		private DropdownItemListener listener;
		/** Popup */
		private DropdownMenu popup;

		@Override
		public Object getItem(int position) {
			return this.getItemAt(position);
		}

		/**
		 * 构造方法
		 * 
		 * @param context
		 * @param popup
		 * @param items
		 * @param listener
		 */
		public DropdownAdapter(Context context, DropdownMenu popup,
				List<MenuItem> items, DropdownItemListener listener) {
			this.inflater = LayoutInflater.from(context);
			this.items = items;
			this.popup = popup;
			this.listener = listener;
		}

		@Override
		public int getCount() {
			return this.items != null ? this.items.size() : 0;
		}

		/**
		 * 返回指定索引的菜单项数据
		 * 
		 * @param position
		 * @return
		 */
		public MenuItem getItemAt(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			MenuItem item = this.getItemAt(position);
			// Recycled rows are reused, so the tag, the click handler and the icon visibility are
			// set again on every call.
			if (convertView == null) {
				view = this.inflater.inflate(R.layout.navigation_dropdown_item,
						null);
			} else {
				view = convertView;
			}
			view.setTag(item);
			// The adapter handles clicks on the whole row and reads the MenuItem back from the
			// tag.
			view.setOnClickListener(this);
			ImageView itemIcon = (ImageView) view
					.findViewById(R.id.action_sub_menu_icon);
			TextView itemName = (TextView) view
					.findViewById(R.id.action_sub_menu_name);
			if (item.iconRes != 0) {
				itemIcon.setVisibility(View.VISIBLE);
				itemIcon.setImageResource(item.iconRes);
			} else {
				itemIcon.setVisibility(View.GONE);
			}
			if (item.text != null) {
				itemName.setText(item.text);
			} else if (item.textRes != 0) {
				itemName.setText(item.textRes);
			}
			return view;
		}

		@Override
		public void onClick(View v) {
			Object tag = v.getTag();
			if (!(tag instanceof MenuItem)) {
				return;
			}
			if (this.listener != null) {
				listener.onItemSelected((MenuItem) tag);
			}
			// The popup closes after every row click, even when no listener is set.
			this.popup.dismiss();
		}

	}

	/**
	 * 点击监听器
	 * 
	 */
	public interface DropdownItemListener {
		void onItemSelected(MenuItem item);
	}
}
