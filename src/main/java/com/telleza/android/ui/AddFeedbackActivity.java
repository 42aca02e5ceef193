/*
 * Feedback form with email and content fields whose only action is a submit item in the action
 * bar, handled by ActivityListener. Requests go through the AddFeedbackHandler returned by
 * getAppHandler. Page start and end are reported to Umeng analytics on resume and pause.
 */
package com.telleza.android.ui;

import android.os.Bundle;
import android.widget.EditText;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.ac_feedback_layout)
public final class AddFeedbackActivity extends AppFlowActivity {

	@InjectView(id = R.id.ac_feedback_email)
	EditText inputEmail;
	@InjectView(id = R.id.ac_feedback_content)
	EditText inputContent;

	@Override
	protected final ProgressHandler getAppHandler() {
		return new AddFeedbackHandler(this, this);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar bar = initSupportActionBar();
		bar.setBackIcon(R.drawable.bnt_action_back_selector);
		bar.setBackClickListener(defBackListener);
		bar.setTitle("意见反馈");
		List<ActionBar.MenuItem> list = new ArrayList<ActionBar.MenuItem>();
		ActionBar.MenuItem item = new ActionBar.MenuItem();
		item.id = R.id.action_bnt_save;
		item.text = "提交";
		list.add(item);
		bar.setRightMenu(list, new ActivityListener(this));
	}

	@Override
	protected final void onPause() {
		// Page end is reported before super.onPause, and page start before super.onResume; both
		// use the same page name so each start has a matching end.
		MobclickAgent.onPageEnd("AddFeedbackActivity");
		super.onPause();
	}

	@Override
	protected final void onResume() {
		MobclickAgent.onPageStart("AddFeedbackActivity");
		super.onResume();
	}
}
