/*
 * Menu action on the cart screen that deletes the checked items only after the user confirms. It
 * asks shortTrip for its checked items and, if there are any, shows a warning dialog with cancel
 * and confirm buttons. The dialog's DeleteCheckedConfirmListener sends the removal request.
 */
package com.telleza.android.ui;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;
import com.telleza.android.bean.ShopcartItemBean;
import com.telleza.android.view.DialogWarring;

import java.util.List;

class DeleteCheckedItemsListener implements DropdownMenu.DropdownItemListener {

    final UserShopcartActivity activity;

    DeleteCheckedItemsListener(final UserShopcartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionBar.MenuItem mMenuItem) {
        final List<ShopcartItemBean> checkedItems = activity.shortTrip.getCheckedItems();
        // An empty selection does nothing at all: no dialog and no hint.
        if (checkedItems.size() > 0) {
            final DialogWarring warringView = new DialogWarring(activity.mActivity);
            // Touching outside does not dismiss the dialog, so the user must press one of the two
            // buttons.
            warringView.setCanceledOnTouchOutside(false);
            warringView.setContent("确定删除选中产品？");
            warringView.setLeftButton("取消");
            warringView.setRightButton("确定");
            warringView.setOnRemoveListener(new DeleteCheckedConfirmListener(this, checkedItems));
            warringView.show();
        }
    }

}
