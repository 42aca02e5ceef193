/*
 * Fragment that inflates a layout holding a HotDestinationDaytourListView, gives it one
 * Destination to load and forwards onResume to it. As in FgDestination, the Destination is kept
 * both in a field and in the arguments Bundle under "_des", so a platform-recreated instance can
 * still find it.
 */
package com.telleza.android.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telleza.android.R;
import com.telleza.android.bean.Destination;

/**
 * 短途
 * 
 */
public class FgDestinationDaytours extends BaseFragment {

	private Destination mDest;
	private HotDestinationDaytourListView mListView;

	public FgDestinationDaytours() {
	}

	public FgDestinationDaytours(Destination dest) {
		mDest = dest;
		Bundle args = new Bundle();
		args.putSerializable("_des", dest);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_destination_daytour_layout,
				null);
		mListView = (HotDestinationDaytourListView) view
				.findViewById(R.id.daytour_listview);
		// The field is empty when the system rebuilt this fragment with the no-arg constructor, so
		// fall back to the saved arguments.
		if (mDest == null) {
			mDest = (Destination) getArguments().getSerializable("_des");
		}
		mListView.loadDestination(mDest);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mListView != null) {
			mListView.onResume();
		}
	}
}
