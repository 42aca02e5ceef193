/*
 * Shows a text passed in the launch bundle under "txt" below a transparent action bar titled 简介.
 * The action-bar back button is handled by PreviewTextBackListener, and the hardware back key
 * closes the screen through ActivityNavigator.finishToBottom.
 */
package com.telleza.android.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.util.ActivityNavigator;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 文本预览
 */
@InjectLayout(layout=R.layout.ac_preview_text_layout)
public class PreviewTextActivity extends AppFlowSwipeBackActivity {
    
    @InjectView(id=R.id.item_des_descr)
    TextView des;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields, so it must run before des is used below.
        InjectCore.injectUIProperty(this);
        
        ActionBar actionBar = initActionBar();
        actionBar.setRootBackgroundColor(Color.TRANSPARENT);
        actionBar.setBackClickListener(new PreviewTextBackListener(this));
        actionBar.setTitle("简介");
        
        String txt = mBundleUtil.getString("txt");
        // The three leading spaces indent the first line of the text.
        des.setText("   "+txt);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityNavigator.finishToBottom(this);
            // Returns false without calling super, so the default back handling does not also
            // start after finishToBottom has closed the screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
