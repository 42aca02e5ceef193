// Stand-in for ViewPagerIndicator's TabPageIndicator: one tab per pager page (title from the
// adapter); tapping a tab shows its page, tapping the current tab reports a reselect.
// getTabViews() is this app's addition.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	public interface OnTabReselectedListener {
		void onTabReselected(int position);
	}

	private final List<TextView> tabs = new ArrayList<TextView>();
	private ViewPager pager;
	private OnTabReselectedListener reselectedListener;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager view) {
		pager = view;
		pager.setOnPageChangeListener(this);
		removeAllViews();
		tabs.clear();
		PagerAdapter adapter = pager.getAdapter();
		// A pager without an adapter gives no tabs here; the library's setViewPager throws
		// IllegalStateException instead.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 20, 0, 20);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pager.getCurrentItem() == index && reselectedListener != null) {
						reselectedListener.onTabReselected(index);
					}
					setCurrentItem(index);
				}
			});
			tabs.add(tab);
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
		onPageSelected(pager.getCurrentItem());
	}

	public List<TextView> getTabViews() {
		return tabs;
	}

	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		reselectedListener = listener;
	}

	public void setCurrentItem(int item) {
		// Unbound, this throws NullPointerException; the library throws IllegalStateException.
		pager.setCurrentItem(item);
		onPageSelected(item);
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabs.size(); i++) tabs.get(i).setSelected(i == position);
	}

	/**
	 * Empty here; the library passes these on to its page-change listener.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
