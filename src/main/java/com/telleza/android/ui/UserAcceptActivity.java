/*
 * Shows the 接收邀请 (accept invitation) screen from its injected layout; only the action bar is set
 * up in code.
 */
package com.telleza.android.ui;

import android.os.Bundle;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;

/**
 * 接收邀请
 */
@InjectLayout(layout=R.layout.ac_user_accept_layout)
public class UserAcceptActivity extends AppFlowSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the layout from @InjectLayout before the action bar is set up.
        InjectCore.injectUIProperty(this);
        
        ActionBar actionBar = initActionBar();
        actionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
        actionBar.setTitle("接收邀请");
    }
}
