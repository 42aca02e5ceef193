/*
 * Shows two order entries, all orders and unfinished orders, and opens the matching order activity
 * when one is tapped; the fragment itself listens for both clicks.
 */
package com.telleza.android.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telleza.android.R;
import com.telleza.android.ui.UserOrderActivity;
import com.telleza.android.ui.UserOrderUncompleteActivity;
import com.telleza.android.util.ActivityNavigator;

/**
 * 订单
 */
public class FgUserOrder extends BaseFragment implements android.view.View.OnClickListener {
    RelativeLayout allOrder;
    RelativeLayout unfinish;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fg_user_order_layout, null);
        allOrder = (RelativeLayout) v.findViewById(R.id.ac_user_info_all_order_layout);
        unfinish = (RelativeLayout) v.findViewById(R.id.ac_user_info_unfinish_layout);
        allOrder.setOnClickListener(this);
        unfinish.setOnClickListener(this);
        return v;
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id is ignored.
        switch(v.getId()) {
            case R.id.ac_user_info_all_order_layout:
                ActivityNavigator.startActivityByClass(mActivity, UserOrderActivity.class);
                break;
                
            case R.id.ac_user_info_unfinish_layout:
                ActivityNavigator.startActivityByClass(mActivity, UserOrderUncompleteActivity.class);
                break;
            default:
                break;
        }
    }
}
