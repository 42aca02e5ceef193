/*
 * Opens the photo preview at the tapped image. It scans the activity's allImgs for the first entry
 * whose URL equals the stored URL and passes that position; when nothing matches, it passes 0.
 */
package com.telleza.android.ui.daytour;

import android.view.View;

import com.telleza.android.util.ActivityNavigator;

class DaytourPlayImageClickListener  implements View.OnClickListener{
	
	final DaytourPlayActivity activity;
	private final String imageUrl;
	DaytourPlayImageClickListener(DaytourPlayActivity daytourplayactivity,String url) {
		this.activity = daytourplayactivity;
		this.imageUrl = url;
	}

	@Override
	public void onClick(View v) {
		int _index = 0;
		 for(int i = 0 ;i < activity.allImgs.size();i++) {
			 if(activity.allImgs.get(i).getUrl().equals(imageUrl)) {
				 _index = i;
				 break;
			 }
		 }
		 ActivityNavigator.openPhotoPreview(activity.mActivity,activity.allImgs,_index);
	}

}
