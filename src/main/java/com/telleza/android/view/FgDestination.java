/*
 * Fragment that inflates a layout holding a HotDestinationListView, hands that view one
 * Destination to load, and forwards onResume to it. The Destination is also stored in the
 * arguments Bundle under "_des", so an instance recreated through the no-arg constructor recovers
 * it in onCreateView.
 */
package com.telleza.android.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telleza.android.R;
import com.telleza.android.bean.Destination;

/**
 * 目的地
 * 
 */
public class FgDestination extends BaseFragment {

	private Destination mDest;
	private HotDestinationListView desLayout;

	public FgDestination() {
	}

	public FgDestination(Destination dest) {
		this.mDest = dest;
		Bundle args = new Bundle();
		args.putSerializable("_des", dest);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_destination_list_layout, null);
		desLayout = (HotDestinationListView) view
				.findViewById(R.id.short_trip_layout);
		// Null after recreation, since only the arguments survive; the fragment must have been
		// built with a Destination, or getArguments() has nothing to read here.
		if (mDest == null) {
			mDest = (Destination) getArguments().getSerializable("_des");
		}
		desLayout.loadDestination(mDest);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (desLayout != null) {
			desLayout.onResume();
		}
	}
}
