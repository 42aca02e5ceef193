/*
 * Lists recommended short-term trips from CityDao in a vertical container. Unlike the hotspot
 * fragment, onResume builds the list only while ViewUtils holds no product view holders, so later
 * resumes keep the rows once they exist.
 */
package com.telleza.android.ui.shortrip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telleza.android.R;
import com.telleza.android.bean.ShortTermBean;
import com.telleza.android.dao.CityDao;
import com.telleza.android.view.BaseFragment;
import com.telleza.android.view.ViewUtils;

import java.util.List;

public class RecommendShortTermFragment extends BaseFragment {
	
	private LinearLayout container;
	private ViewUtils viewUtils;
	
	public final void showShortTerms(List<ShortTermBean> products) {
		// Returns at once on null or empty input and keeps what is on screen. Otherwise it clears
		// the container and viewUtils before binding one view per trip, each tagged with its bean
		// for the shared click listener.
		if(products == null || products.isEmpty()) return;
		container.removeAllViews();
		viewUtils.clear();
		ShortTermItemClickListener clickListener = new ShortTermItemClickListener(this);
		for(ShortTermBean bean : products) {
			View layout = viewUtils.bindProductView(bean, null, false, false);
			layout.setTag(bean);
			layout.setOnClickListener(clickListener);
			container.addView(layout);
		}
		for(Object holder : viewUtils.getProductViewHolders()) {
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
		// The container check covers a resume before onCreateView. The empty-holders check stops a
		// rebuild when rows are already bound.
		if(container != null && viewUtils.getProductViewHolders().isEmpty()) {
			showShortTerms(CityDao.getInstance().getRecommendShortTerms());
		}
	}
}
