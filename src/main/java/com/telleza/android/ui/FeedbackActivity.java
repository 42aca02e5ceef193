/*
 * Feedback screen with a text input and a phone input, plus a green "提交" action-bar item whose
 * clicks go to FeedbackSubmitListener; responses are handled by FeedbackHandler. On every resume
 * the soft keypad is requested after a short delay.
 */
package com.telleza.android.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 意见反馈
 */
@InjectLayout(layout = R.layout.ac_feedback_layout)
public class FeedbackActivity extends AppFlowSwipeBackActivity {

    @InjectView(id = R.id.ac_feedback_input)
    EditText input;

    @InjectView(id = R.id.ac_feedback_phone)
    EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectCore.injectUIProperty(this);
        ActionBar actionBar = initActionBar();
        actionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
        actionBar.setTitle("意见反馈");
        List<ActionBar.MenuItem> lists = new ArrayList<ActionBar.MenuItem>();
        ActionBar.MenuItem item = new ActionBar.MenuItem();
        // This id identifies the submit item to FeedbackSubmitListener.
        item.id = R.id.action_bnt_comfirm;
        item.text = "提交";
        item.textColor = Color.parseColor("#00c486");
        lists.add(item);
        actionBar.setRightMenu(lists, new FeedbackSubmitListener(this));
    }

    @Override
    protected ProgressHandler getAppHandler() {
        return new FeedbackHandler(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other screens, and waits 100 ms before
        // showing the keypad.
        mHandler.postDelayed(new ShowKeyPadRunnable(this), 100);
    }
}
