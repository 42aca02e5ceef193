/*
 * Fragment that inflates the OpenStreetMap layout, keeps its MapView in a field and sets the map
 * to zoom level 13 before returning the view. onResume only defers to the base class.
 */
package com.telleza.android.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telleza.android.R;
import com.telleza.android.view.BaseFragment;
import com.mapquest.android.maps.MapView;

public class MapFragment extends BaseFragment {

	private MapView mapView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.map_openstreet_layout, null);

		mapView = (MapView) view.findViewById(R.id.mapview);

		mapView.getController().setZoom(13);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
