/*
 * Handles taps on the praise and review buttons of a moment's action popup, but only after a login
 * check passes. A praise tap sends the praise request with a runnable that reloads the praise row.
 * A review tap closes the popup and opens the reply popup, whose callback later posts the comment
 * and reloads the review row.
 */
package com.telleza.android.ui.splendid;

import android.view.View;
import android.widget.LinearLayout;

import com.telleza.android.R;
import com.telleza.android.bean.ReviewBean;
import com.telleza.android.bean.SplendidBean;
import com.telleza.android.util.ActivityStack;

import api.ApiClient;

class SplendidActionClickListener implements View.OnClickListener {
    final SplendidJourneyDetailActivity activity;
    private final SplendidBean bean;
    private final LinearLayout praiseLayout;
    private final LinearLayout reviewLayout;

    SplendidActionClickListener(SplendidJourneyDetailActivity activityRef, SplendidBean beanRef, LinearLayout praiseLayoutRef, LinearLayout reviewLayoutRef) {
        activity = activityRef;
        bean = beanRef;
        praiseLayout = praiseLayoutRef;
        reviewLayout = reviewLayoutRef;
    }

    @Override
    public void onClick(View v) {
        // When the login check returns false, the method returns before either branch, so no
        // request is sent and no popup changes.
        if(!ActivityStack.checkLoginOrRedirect(activity.mActivity)) {
            return;
        }

        if(v.getId() == R.id.pop_bnt_praise_layout) {
            ApiClient.praiseShare(bean, new SplendidPraiseRunnable(this, bean, praiseLayout), activity.mHandler);
        }
        else if(v.getId() == R.id.pop_bnt_review_layout) {
            activity.popView.dismiss();
            ReviewBean mReviewBean = new ReviewBean();
            mReviewBean.setRid(bean.getSpid());
            activity.replayPopup.setReplayCallback(new SplendidReviewCallback(this, bean, reviewLayout));
            activity.replayPopup.onShowReplay(mReviewBean);
        }
    }
}
