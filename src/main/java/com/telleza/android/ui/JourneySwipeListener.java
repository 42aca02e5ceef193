/*
 * Reacts to the journey swipe list: in pick mode a front tap returns the journey to the caller,
 * and opening or closing a row switches that row's background and arrow drawable.
 */
package com.telleza.android.ui;

import android.content.Intent;

import com.telleza.android.R;
import com.telleza.android.bean.Journey;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;

class JourneySwipeListener extends BaseSwipeListViewListener {
    final UserJourneyActivity activity;

    JourneySwipeListener(UserJourneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickFrontView(int position) {
        Journey item = activity.mAdapter.getItem(position);
        // A tap does something only when hasResult is set; the journey goes back as _obj with
        // result code -1, which is Activity.RESULT_OK.
        if (activity.hasResult) {
            Intent intent = new Intent();
            intent.putExtra("_obj", item);
            activity.setResult(-1, intent);
            activity.finishWithAnim();
        }
    }

    @Override
    public void onClosed(int position, boolean fromRight) {
        // The position check skips rows with no saved ViewHolder. For example, position 5 is
        // skipped when only 5 holders exist, since 5 < 5 is false.
        if (position < activity.views.size()) {
            UserJourneyActivity.ViewHolder holder = activity.views.get(position);
            holder.fontLayout.setBackgroundDrawable(null);
            holder.bntOpen.setBackgroundResource(R.drawable.bnt_journey_arrow_selector);
        }
    }

    @Override
    public void onOpened(int position, boolean toRight) {
        if (position < activity.views.size()) {
            UserJourneyActivity.ViewHolder holder = activity.views.get(position);
            holder.fontLayout.setBackgroundResource(R.drawable.ic_journey_item_bg);
            holder.bntOpen.setBackgroundResource(R.drawable.bnt_journey_arrow_r_selector);
        }
    }
}
