/*
 * For a logged-in user, a click opens the detail activity's popup for one share at the clicked
 * view's screen position, and passes along the share's comment and content layouts.
 */
package com.telleza.android.ui.splendid;

import android.view.View;
import android.widget.LinearLayout;

import com.telleza.android.bean.SplendidBean;
import com.telleza.android.util.ActivityStack;

final class ShowPopupClickListener implements View.OnClickListener {
    
    private final SplendidBean bean;
    private final LinearLayout commentLayout;
    private final LinearLayout contentLayout;
    
    final SplendidJourneyDetailActivity activity;
    
    ShowPopupClickListener(SplendidJourneyDetailActivity activity, SplendidBean bean, LinearLayout commentLayout, LinearLayout contentLayout){
        this.activity = activity;
        this.bean = bean;
        this.commentLayout = commentLayout;
        this.contentLayout = contentLayout;
    }
    @Override
    public void onClick(View v) {
        if(ActivityStack.checkLoginOrRedirect(activity.mActivity)){
            int[] loc = new int[2];
            // getLocationOnScreen fills loc with the view's x and y in screen pixels, and these
            // become the popup's position arguments.
            v.getLocationOnScreen(loc);
            activity.showPopupWindow(v , loc[0], loc[1], bean, commentLayout, contentLayout);
        }
    }
}
