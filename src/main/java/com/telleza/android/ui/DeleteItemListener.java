/*
 * Per-item remove callback of the cart screen. Instead of deleting at once, it opens a warning
 * dialog that cannot be dismissed by touching outside. Only that dialog's
 * DeleteItemConfirmListener sends the removal for this one item.
 */
package com.telleza.android.ui;

import com.telleza.android.bean.ShopcartItemBean;
import com.telleza.android.view.DialogWarring;

class DeleteItemListener implements UserShopcartActivity.ItemRemoveCallback {

    final UserShopcartActivity activity;

    DeleteItemListener(final UserShopcartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemRemove(final ShopcartItemBean shopcartItem) {
        final DialogWarring warringView = new DialogWarring(activity.mActivity);
        warringView.setCanceledOnTouchOutside(false);
        warringView.setContent("确定删除产品？");
        warringView.setLeftButton("取消");
        warringView.setRightButton("确定");
        warringView.setOnRemoveListener(new DeleteItemConfirmListener(this, shopcartItem));
        warringView.show();
    }

}
