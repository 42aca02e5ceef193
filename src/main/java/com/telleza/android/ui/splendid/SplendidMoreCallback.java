/*
 * Maps option codes from the popup to actions: codes 1 to 4 share the activity's share content
 * through ShareUtil, code 5 opens the publish screen for logged-in users, and any other code does
 * nothing.
 */
package com.telleza.android.ui.splendid;

import com.telleza.android.share.ShareUtil;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ActivityStack;
import com.telleza.android.view.PopupSplendidMore;

/***
 * 分享监听器
 *
 */
final class SplendidMoreCallback implements PopupSplendidMore.OnSplendidCallback {
    
    final SplendidJourneyDetailActivity activity;

    SplendidMoreCallback(SplendidJourneyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(int type) {
        if(type == 1 ){
            // Only the Weibo share returns a value, and it is kept on the activity as
            // mWeiboShareAPI.
            activity.mWeiboShareAPI = ShareUtil.shareSinaWeibo(activity.mActivity, activity.share);
        }else if( type == 2) {
            // Codes 2 and 3 differ only in the boolean passed to shareWeiXin.
            ShareUtil.shareWeiXin(activity.mActivity,true, activity.share);
        }else if( type == 3) {
            ShareUtil.shareWeiXin(activity.mActivity,false, activity.share);
        }else if( type == 4) {
            ShareUtil.shareQQZone(activity.mActivity, activity.share, activity.mHandler);
        }else if(type == 5){
            if(ActivityStack.checkLoginOrRedirect(activity.mActivity)){
                ActivityNavigator.startActivityByClass(activity.mActivity, SplendidPublishActivity.class);
            }
        }
    }
}
