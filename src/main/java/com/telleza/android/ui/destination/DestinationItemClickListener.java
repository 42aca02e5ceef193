/*
 * Row click handler for the recommended destination list. It keeps the row's Destination and, on
 * click, passes it to the outer activity's setChoose, which saves it and opens the destination
 * info screen.
 */
package com.telleza.android.ui.destination;

import android.view.View;

import com.telleza.android.bean.Destination;

class DestinationItemClickListener implements View.OnClickListener {
	final HotDestinationRecommendActivity.DestinationAdapter adapter;
	
	private final Destination destination ;
	DestinationItemClickListener(HotDestinationRecommendActivity.DestinationAdapter destinationadapter,Destination destinationinfo) {
		this.adapter = destinationadapter;
		this.destination = destinationinfo;
	}

	@Override
	public void onClick(View v)
	{
		adapter.activity.setChoose(destination);
	}

}
