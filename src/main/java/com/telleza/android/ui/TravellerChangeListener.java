package com.telleza.android.ui;

import com.telleza.android.bean.TravellerBean;
import com.telleza.android.view.OrderProductAndTravellerLayout;
import com.telleza.android.view.OrderTravellerLayout;

/**
 * Keeps the order's traveller list and every product's traveller layout in step when a traveller
 * is removed or edited.
 */
class TravellerChangeListener implements OrderTravellerLayout.OnTravellerRemove {

	final PayOrderTravellerActivity activity;
	
	TravellerChangeListener(PayOrderTravellerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void remove(TravellerBean traveller) {
		// A removal is applied to each layout first and then to the order's contact list.
		for (OrderProductAndTravellerLayout layout : activity.allViews) {
			layout.removeTraveller(traveller);
		}
		activity.mOrder.getContacts().remove(traveller);
	}

	@Override
	public void update(TravellerBean traveller) {
		// An update changes only the layouts; the order's contact list is left as it is.
		for (OrderProductAndTravellerLayout layout : activity.allViews) {
			layout.updateTraveller(traveller);
		}
	}

}
