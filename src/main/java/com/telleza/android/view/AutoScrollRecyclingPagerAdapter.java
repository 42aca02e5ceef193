package com.telleza.android.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter over getView(position, recycledView, container): a page view that leaves the pager
 * is kept and handed back for a later page. notifyDataSetChanged rebuilds every page.
 */
public abstract class AutoScrollRecyclingPagerAdapter extends PagerAdapter {

	private final List<View> recycled = new ArrayList<View>();

	public abstract View getView(int position, View recycleView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View recycleView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
		View view = getView(position, recycleView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		recycled.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
