/*
 * Builds a row of equal-width tabs for a user profile, three when the user is the signed-in one
 * and two otherwise, and slides an underline beneath the selected tab. loadUser rebuilds the tabs
 * and applies the default selection after the first layout pass, when tab widths and positions are
 * known. updateTab recolours the labels, sizes the underline to the selected label's width,
 * animates it from its last recorded x and notifies the listener. Selection state is kept as view
 * resource ids, not list positions.
 */
package com.telleza.android.view;

import app.storage.SessionManager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.bean.UserBean;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

/**
 * 用戶選擇詳情
 * 
 * 
 */
@InjectLayout(layout = R.layout.view_tab_view_layout)
public final class ViewUserTabLayout extends BaseLinearlayout implements
		View.OnClickListener {

	@InjectView(id = R.id.tab_container)
	LinearLayout tabLayout;

	@InjectView(id = R.id.tab_line)
	View tabLine;

	UserBean mUser;

	TabChangeListener mChange;

	List<TabViewHolder> tabs = new ArrayList<TabViewHolder>();

	/**
	 * Holds the default tab's resource id, not a position.
	 */
	int defIndex;

	/**
	 * tabIndex is the selected tab's resource id, with 0 meaning none. tabIndexX is the
	 * underline's x, updated only when an animation ends.
	 */
	int tabIndex, tabIndexX;

	static final int[] TabIds = new int[] { R.id.user_info_tab_splendid,
			R.id.user_info_tab_favorites };

	static final int[] TabAllIds = new int[] { R.id.user_info_tab_journey,
			R.id.user_info_tab_splendid, R.id.user_info_tab_order };

	public ViewUserTabLayout(Context c, AttributeSet attrs) {
		super(c, attrs);
		setOrientation(LinearLayout.VERTICAL);
		InjectCore.injectUIProperty(this);
	}

	/**
	 * 加载用户信息
	 */
	public void loadUser(UserBean user, TabChangeListener listener) {
		// With no user or an empty id, nothing changes, and earlier tabs and listener stay.
		if (null == user || StringUtils.isEmpty(user.getUserId()))
			return;
		this.mUser = user;
		this.mChange = listener;
		tabLayout.removeAllViews();
		tabs.clear();
		// Reset to 0 so the later updateTab(defIndex) isn't skipped as a repeat of the old
		// selection.
		tabIndex = 0;
		defIndex = 0;
		// 当前登录用户显示全部选项卡
		if (mUser.getUserId().equals(SessionManager.getUid())) {
			for (final int id : TabAllIds) {
				TabViewHolder holder = new TabViewHolder();
				View view = InjectCore.injectOriginalObject(holder);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// Equal weight 1 for every tab gives each an equal share of the container.
				params.weight = 1.0f;
				// The view id is what onClick switches on and what updateTab matches against
				// holder.tabId.
				view.setId(id);
				holder.tabId = id;
				view.setOnClickListener(this);
				if (id == R.id.user_info_tab_journey) {
					holder.txt.setText("行程助手");
				} else if (id == R.id.user_info_tab_splendid) {
					holder.txt.setText("精彩瞬间");
				} else if (id == R.id.user_info_tab_order) {
					holder.txt.setText("订单");
				}
				tabs.add(holder);
				tabLayout.addView(view, params);
			}
			defIndex = R.id.user_info_tab_journey;
		} else {
			for (final int id : TabIds) {
				TabViewHolder holder = new TabViewHolder();
				View view = InjectCore.injectOriginalObject(holder);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				params.weight = 1.0f;
				view.setId(id);
				holder.tabId = id;
				view.setOnClickListener(this);
				if (id == R.id.user_info_tab_splendid) {
					holder.txt.setText("精彩瞬间");
				} else if (id == R.id.user_info_tab_favorites) {
					holder.txt.setText("愿望清单");
				}
				tabs.add(holder);
				tabLayout.addView(view, params);
			}
			defIndex = R.id.user_info_tab_splendid;
		}

		// Width and window position are zero before layout, so the default is applied on the first
		// global layout. The listener then removes itself so it runs once per load.
		tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						tabLayout.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						updateTab(defIndex);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_info_tab_journey:
			updateTab(R.id.user_info_tab_journey);
			break;
		case R.id.user_info_tab_splendid:
			updateTab(R.id.user_info_tab_splendid);
			break;
		case R.id.user_info_tab_order:
			updateTab(R.id.user_info_tab_order);
			break;
		case R.id.user_info_tab_favorites:
			updateTab(R.id.user_info_tab_favorites);
			break;
		}
	}

	final void updateTab(int tabId) {
		// Tapping the already-selected tab does nothing and doesn't call the listener.
		if (tabId != tabIndex) {
			int[] location = new int[2];
			int width = 0;
			for (TabViewHolder tab : tabs) {
				if (tabId == tab.tabId) {
					tab.txt.setTextColor(Color.parseColor("#3d4246"));
					// If no tab matches, width and location stay 0, so the underline shrinks to
					// zero width at x 0.
					tab.txt.getLocationInWindow(location);
					width = tab.txt.getWidth();
				} else {
					tab.txt.setTextColor(Color.parseColor("#999999"));
				}
			}
			LayoutParams params = (LayoutParams) tabLine.getLayoutParams();
			params.width = width;
			tabLine.setLayoutParams(params);
			// Slides from the last finished x to the label's window x, e.g. from 0 to 360 over 250
			// ms.
			ObjectAnimator animator = ObjectAnimator.ofFloat(tabLine,
					"translationX", tabIndexX, location[0]);
			animator.setDuration(250);
			final int[] is = location;
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// Recorded only on completion, so an animation started before this one ends
					// begins from the earlier recorded x.
					tabIndexX = is[0];
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			animator.start();
			tabIndex = tabId;
			if (mChange != null) {
				// The listener receives the resource id, such as R.id.user_info_tab_order.
				mChange.onChange(tabIndex);
			}
		}
	}

	@InjectLayout(layout = R.layout.view_tab_item_layout)
	private class TabViewHolder {
		int tabId;

		@InjectView(id = R.id.tab_txt)
		TextView txt;
	}

	/****
	 * 切换事件
	 * 
	 * 
	 */
	public interface TabChangeListener {
		void onChange(int tabId);
	}
}
