/*
 * Opens the shared reply popup for one review when the login check passes, and wires in a new
 * callback so the posted reply reloads this share's comments.
 */
package com.telleza.android.ui.splendid;

import android.view.View;
import android.widget.LinearLayout;

import com.telleza.android.bean.ReviewBean;
import com.telleza.android.bean.SplendidBean;
import com.telleza.android.util.ActivityStack;

final class ReplyClickListener implements View.OnClickListener {
	
	private final ReviewBean replyTo;
	
	private final ReviewBean review;
	
	private final SplendidBean splendid;
	
	private final LinearLayout layout;
	
	final SplendidJourneyDetailActivity activity;

	ReplyClickListener(SplendidJourneyDetailActivity activity, ReviewBean replyTo, ReviewBean review,SplendidBean splendid,LinearLayout layout) {
		this.activity = activity;
		this.replyTo = replyTo;
		this.review = review;
		this.splendid = splendid;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		// If the login check fails, this method does nothing more.
		if(ActivityStack.checkLoginOrRedirect(activity.mActivity)){
			// The popup is shared, so its callback is replaced on every click. It is set before
			// onShowReplay so that the reply goes to this review and this layout.
			activity.replayPopup.setReplayCallback(new ReplyCallbackListener(this,splendid,review,layout));
			activity.replayPopup.onShowReplay(replyTo, review);
		}
	}
	
}
