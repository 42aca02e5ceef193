/*
 * Lists recommended attractions as small item views in a vertical container. onCreateView inflates
 * the layout and keeps the container. Each onResume reads the recommendations from CityDao and
 * rebuilds the container, so the list is redrawn every time the fragment comes back.
 */
package com.telleza.android.ui.shortrip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telleza.android.R;
import com.telleza.android.bean.AttractionBean;
import com.telleza.android.dao.CityDao;
import com.telleza.android.view.BaseFragment;
import com.telleza.android.view.ViewUtils;

import java.util.List;

public class RecommendHotspotFragment extends BaseFragment {
	
	private LinearLayout container;
	private ViewUtils viewUtils;
	
	/**
	 * A null or empty list returns without touching the container, so the views already shown
	 * stay. Otherwise the old views and the cached small views are dropped, then one view per bean
	 * is added in list order.
	 */
	public final void showAttractions(List<AttractionBean> products) {
		if(products != null && !products.isEmpty()) {
			container.removeAllViews();
			viewUtils.clearSmallView();
			// One listener serves every row. The bean stored as each view's tag tells it which
			// item was clicked.
			AttractionItemClickListener clickListener = new AttractionItemClickListener(this);
			for(AttractionBean bean : products) {
				View layout = viewUtils.bindProductSmallView(bean, null);
				layout.setTag(bean);
				layout.setOnClickListener(clickListener);
				container.addView(layout);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fg_short_term_layout, null);
		this.container = (LinearLayout)layout.findViewById(R.id.container);
		viewUtils = ViewUtils.defaultUtil(mActivity);
		return layout;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// container is null until onCreateView has run.
		if(container != null) {
			showAttractions(CityDao.getInstance().getRecommendAttractions());
		}
	}
}
