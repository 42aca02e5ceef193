/*
 * Lists recommended long trips from CityDao's stored data. onResume fills the list only when no
 * product is bound yet, and showTrips replaces all rows with one clickable view per trip.
 */
package com.telleza.android.ui.longtrip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telleza.android.R;
import com.telleza.android.db.CityDao;
import com.telleza.android.bean.LongTripBean;
import com.telleza.android.view.BaseFragment;
import com.telleza.android.view.ViewUtils;
import com.telleza.android.view.ViewUtils.ProductViewHolder;

import java.util.List;

public class RecommendLongTripFragment extends BaseFragment{

	private LinearLayout container;
	
	private ViewUtils productUtil;
	
	public final void showTrips( List<LongTripBean> trips ){
		// A null or empty list leaves the trips already shown on screen.
		if(trips==null || trips.isEmpty()){
			return ;
		}
		// Both the row views and the holders in productUtil are cleared first, so rows from an
		// earlier call are not kept.
		container.removeAllViews();
		productUtil.clear();
		TripItemClickListener clickListener = new TripItemClickListener(this);
		for(LongTripBean trip : trips){
			View view = productUtil.bindProductView(trip, null, false);
			view.setTag(trip);
			view.setOnClickListener(clickListener);
			container.addView(view);
		}
		List<ProductViewHolder> holders = productUtil.getProductViewHolders();
		for(ProductViewHolder holder : holders){
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_long_term_layout, null);
		// Written as this.container because the parameter of the same name hides the field.
		this.container = (LinearLayout)view.findViewById(R.id.container);
		productUtil = ViewUtils.defaultUtil(mActivity);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The null check skips loading if the view has not been created. An empty holder list
		// means nothing has been shown yet.
		if(container!=null && productUtil.getProductViewHolders().isEmpty()){
			showTrips(CityDao.getInstance().getLongTrips());
		}
	}
	
}
