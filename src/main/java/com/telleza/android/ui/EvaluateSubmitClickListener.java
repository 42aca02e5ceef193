/*
 * Builds and submits reviews from the review screen. It walks each ViewHolder in activity.views
 * and copies that holder's pid, ogid, trimmed text, selected images and four rating-bar values
 * into a new ReviewBean. It then sends the whole list in a single ApiClient.submitReviews call,
 * replying to the activity's handler.
 */
package com.telleza.android.ui;

import android.view.View;

import com.telleza.android.bean.ReviewBean;
import com.telleza.android.view.ImageSelectorLayout;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

class EvaluateSubmitClickListener implements View.OnClickListener {

    final UserOrderEvaluateActivity activity;

    EvaluateSubmitClickListener(final UserOrderEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No field is checked here, so empty text is sent as it is, and an empty views list
        // submits an empty list.
        final List<ReviewBean> reviews = new ArrayList<ReviewBean>();
        for (int i = 0; i < activity.views.size(); i++) {
            final UserOrderEvaluateActivity.ViewHolder holder = activity.views.get(i);
            final ReviewBean review = new ReviewBean();
            final String content = holder.input.getEditableText().toString().trim();
            final ImageSelectorLayout imgSelector = holder.imgSelector;

            review.setPid(holder.pid);
            review.setOgid(holder.ogid);
            review.setContent(content);
            review.addImgs(imgSelector.getSelected());

            // Scores are the raw RatingBar floats; for example, three and a half stars is sent as
            // 3.5.
            review.setPlanScore(holder.planRating.getRating());
            review.setActiveScore(holder.activityRating.getRating());
            review.setViewScore(holder.sceneryRating.getRating());
            review.setServiceScore(holder.serviceRating.getRating());
            reviews.add(review);
        }

        ApiClient.submitReviews(reviews, activity.mHandler);
    }

}
