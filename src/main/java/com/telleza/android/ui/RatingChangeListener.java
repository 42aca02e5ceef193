/*
 * Mirrors a review item's rating bars into their score labels. One listener serves all four bars
 * of a ViewHolder, telling them apart by view id, and writes the new rating as text into the
 * matching label.
 */
package com.telleza.android.ui;

import android.widget.RatingBar;

import com.telleza.android.R;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final UserOrderEvaluateActivity activity;
    private final UserOrderEvaluateActivity.ViewHolder holder;

    RatingChangeListener(final UserOrderEvaluateActivity activity, final UserOrderEvaluateActivity.ViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        final int id = ratingBar.getId();
        // A bar with any other id changes nothing.
        if (id == R.id.item_plan_ratingbar) {
            // String.valueOf on a float always shows a decimal, so 4 stars displays "4.0" and 3.5
            // stars displays "3.5".
            holder.planScore.setText(String.valueOf(rating));
        } else if (id == R.id.item_activity_ratingbar) {
            holder.activityScore.setText(String.valueOf(rating));
        } else if (id == R.id.item_scenery_ratingbar) {
            holder.sceneryScore.setText(String.valueOf(rating));
        } else if (id == R.id.item_service_ratingbar) {
            holder.serviceScore.setText(String.valueOf(rating));
        }
    }

}
