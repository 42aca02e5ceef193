/*
 * A custom navigation bar that inflates its layout into itself and then exposes setters for the
 * back button, the title, the background layers and a row of menu buttons on the right.
 * setRightMenu rebuilds that row from a list of MenuItem objects. Each item becomes an inflated
 * square cell, and the cells are chained right to left. An item with children gets a DropdownMenu
 * that NavItemClickListener shows on click. An item without children sends the click straight to
 * the listener. The items list mirrors the cells in rightMenuLayout so that findItemById can
 * search them, and clearRightMenu empties both together.
 */
package com.telleza.android.actionbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.view.RecycledImageView;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.util.PixelUtil;

/**
 * 自定义Navigation Bar View
 */
public final class ActionBar extends RelativeLayout {

	/**
	 * One entry of the right-side menu; its children, if any, become the rows of that entry's
	 * dropdown.
	 */
	public static class MenuItem {
		private List<MenuItem> children = new ArrayList<MenuItem>();
		public int id = 0;
		public String text = null;
		public int textRes = 0;
		public int backgroundRes = 0;
		public int iconRes = 0;
		public int textColor = 0;

		public void addChild(MenuItem child) {
			if (child == null) {
				return;
			}
			// contains relies on equals below, which matches only a non-zero id, so a child with
			// id 0 is always added, even the same object twice.
			if (!children.contains(child)) {
				children.add(child);
			}
		}

		public List<MenuItem> getChildren() {
			return children;
		}

		@Override
		public boolean equals(Object o) {
			// Two items are equal only when they share a non-zero id, so an item with id 0 is not
			// equal even to itself; the argument is cast without a type check, so it must be a
			// MenuItem.
			return ((MenuItem) o).id != 0 && ((MenuItem) o).id == id;
		}
	}

	/** 保存各个可点击区域 */
	private List<View> items = new ArrayList<View>();
	/** 上下文 */
	private Context context;

	private LayoutInflater inflater;
	private RelativeLayout rootBg;
	/**
	 * Image layer drawn behind the overlay; setBgBitmap and setBgAlpha change it and bgOverlayView
	 * together.
	 */
	private RecycledImageView bgView;
	private RecycledImageView bgOverlayView;
	/** 返回按钮 */
	private ImageButton backButton;
	/** 标题显示 */
	private TextView titleView;
	/** 右侧菜单 */
	private RelativeLayout rightMenuLayout;

	public ActionBar(Context context) {
		this(context, null);
	}

	/**
	 * 初始化页面
	 * 
	 * @param context
	 * @param attrs
	 */
	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// Passing this as root attaches the inflated children to this view, which the findViewById
		// calls below depend on.
		this.inflater.inflate(R.layout.navigation_bar_layout, this);
		rootBg = (RelativeLayout) this.findViewById(R.id.navigation_root_bg);
		bgView = (RecycledImageView) this.findViewById(R.id.action_bg_view);
		bgOverlayView = (RecycledImageView) this
				.findViewById(R.id.action_bg_view_overlay);
		backButton = (ImageButton) this.findViewById(R.id.action_bnt_back);
		titleView = (TextView) this.findViewById(R.id.action_middle_title);
		rightMenuLayout = (RelativeLayout) this
				.findViewById(R.id.action_right_menu_layout);
	}

	/**
	 * 设置返回按钮的点击效果
	 * 
	 * @param l
	 */
	public void setBackClickListener(OnClickListener l) {
		// The back button is made visible only once a listener is given.
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(l);

	}

	/**
	 * 设置返回按钮图片
	 * 
	 * @param resId
	 */
	public void setBackIcon(int resId) {
		backButton.setImageResource(resId);
	}

	/**
	 * 设置title
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		titleView.setVisibility(VISIBLE);
		titleView.setText(title);
	}

	/**
	 * 移除所有item
	 */
	public void clearRightMenu() {
		// Clearing the views and the list together keeps findItemById from returning cells that
		// are no longer shown.
		rightMenuLayout.removeAllViews();
		items.clear();
	}

	/**
	 * 设置背景色
	 * 
	 * @param color
	 */
	public void setRootBackgroundColor(int color) {
		rootBg.setBackgroundColor(color);
	}

	/**
	 * 设置背景图
	 * 
	 * @param drawableId
	 */
	public void setRootBackgroundResource(int drawableId) {
		rootBg.setBackgroundResource(drawableId);
	}

	/**
	 * 设置背景图
	 * 
	 * @param drawableId
	 */
	public void setBgImageResource(int drawableId) {
		bgView.setImageResource(drawableId);
	}

	/**
	 * 设置背景图
	 * 
	 * @param image
	 */
	public void setBgBitmap(Bitmap image) {
		// A null bitmap clears both layers; a real bitmap also turns on the line-pattern overlay.
		if (image == null) {
			bgView.setImageDrawable(null);
			bgOverlayView.setImageDrawable(null);
		} else {
			bgView.setImageBitmap(image);
			bgOverlayView.setImageResource(R.drawable.ic_actionbar_linebg);
		}
	}

	/**
	 * 设置背景透明度
	 * 
	 * @param alpha
	 */
	public void setBgAlpha(float alpha) {
		ViewHelper.setAlpha(bgView, alpha);
		ViewHelper.setAlpha(bgOverlayView, alpha);
	}

	public RecycledImageView getBgView() {
		return bgView;
	}

	/**
	 * 设置标题栏颜色
	 * 
	 * @param color
	 */
	public void setTitleColor(int color) {
		this.titleView.setTextColor(color);
	}

	/**
	 * 查找指定id的菜单项
	 * 
	 * @param id
	 * @return
	 */
	public View findItemById(int id) {
		View item = null;
		// Linear scan over the cells in the order they were added; the id compared is the MenuItem
		// id set in setRightMenu, so with duplicate ids the rightmost cell wins, and null means no
		// match.
		for (View v : items) {
			if (v.getId() == id) {
				item = v;
				break;
			}
		}
		return item;
	}

	/**
	 * 设置右侧选项
	 * 
	 * @param items
	 * @param listener
	 */
	public void setRightMenu(List<MenuItem> items,
			DropdownMenu.DropdownItemListener listener) {
		// The old cells are removed first, so passing null leaves the menu empty.
		clearRightMenu();
		if (items == null) {
			return;
		}
		RelativeLayout.LayoutParams params;
		// Every cell is a square with this size for both its width and height.
		int itemSize = context.getResources().getDimensionPixelSize(
				R.dimen.navigation_left_width);
		DropdownMenu popup = null;
		RelativeLayout layout = null;
		MenuItem menuItem = null, prevItem = null;
		TextView textItem = null;
		ImageView iconItem = null;
		for (int i = 0; i < items.size(); i++) {
			// The previous item is kept so that each new cell can be anchored to the left of it.
			prevItem = menuItem;
			menuItem = items.get(i);
			layout = (RelativeLayout) inflater.inflate(
					R.layout.navigation_item_view, null);
			// The cell's view id is the MenuItem id; the LEFT_OF rule below and findItemById both
			// look cells up by it.
			layout.setId(menuItem.id);
			layout.setBackgroundResource(menuItem.backgroundRes);
			layout.setTag(menuItem);
			params = new LayoutParams(itemSize, itemSize);
			// An icon takes precedence, and text is used only when iconRes is 0; within text, a
			// literal string wins over textRes.
			if (menuItem.iconRes != 0) {
				iconItem = (ImageView) layout.findViewById(R.id.menu_item_icon);
				iconItem.setVisibility(View.VISIBLE);
				iconItem.setImageResource(menuItem.iconRes);
			} else {
				textItem = (TextView) layout.findViewById(R.id.menu_item_name);
				if (menuItem.text != null) {
					textItem.setVisibility(View.VISIBLE);
					textItem.setText(menuItem.text);
				} else if (menuItem.textRes != 0) {
					textItem.setVisibility(View.VISIBLE);
					textItem.setText(menuItem.textRes);
				}
				// 设置字体颜色
				if (menuItem.textColor != 0) {
					textItem.setTextColor(menuItem.textColor);
				}
				// 设置偏移量
				params.rightMargin = PixelUtil.dp2px(10f);
			}
			// create returns null when the item has no children, and NavItemClickListener then
			// calls the listener directly instead of opening a popup.
			popup = DropdownMenu.create(context, menuItem.getChildren(),
					listener);
			layout.setOnClickListener(new NavItemClickListener(this, popup,
					listener, menuItem, layout));
			// The list runs right to left: for [A, B, C], A sits at the right edge, B left of A,
			// and C left of B.
			if (i == 0) {
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else {
				params.addRule(RelativeLayout.LEFT_OF, prevItem.id);
			}
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			this.items.add(layout);
			rightMenuLayout.addView(layout, params);
		}
	}
}
