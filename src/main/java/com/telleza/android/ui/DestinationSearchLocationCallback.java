/*
 * Fills in the search screen's shared current destination from a location fix: the trimmed
 * locality is looked up in DataRepository and, on a match, its code and the address text are
 * copied onto current.
 */
package com.telleza.android.ui;

import android.location.Address;
import android.location.Location;

import com.telleza.android.bean.Destination;

import org.zw.android.framework.ILocationProxy;

import app.storage.DataRepository;

class DestinationSearchLocationCallback implements ILocationProxy.LocationCallback{

	final DestinationSearchActivity activity;
	
	DestinationSearchLocationCallback(DestinationSearchActivity activity){
		this.activity = activity;
	}
	@Override
	public void callback(Location location, Address address,
			String strAddress) {
		if (address != null && address.getLocality() != null) {
			String city = address.getLocality();
			// drop the city suffix before the lookup
			int index = city.indexOf("市");
			// With 市 at index 2 the name keeps its first two characters; at index 0 it stays
			// whole.
			if (index > 0) {
				city = city.substring(0, index);
			}
			Destination d = DataRepository.getInstance()
					.findDestinationByName(city);
			if (d != null) {
				DestinationSearchActivity.current.setCode(d.getCode());
				DestinationSearchActivity.current.setAddress(strAddress);
				activity.mAdapter.notifyDataSetChanged();
			}
		}
		
	}

	
}
