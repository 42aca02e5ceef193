/*
 * Last step of password recovery. Its button clears every activity in ActivityStack and opens
 * LoginActivity. The action bar back control uses this same listener, so it clears the stack
 * without opening anything.
 */
package com.telleza.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.util.ActivityStack;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 重置密码成功..,返回登陆页..
 * 
 */
@InjectLayout(layout = R.layout.ac_find_password_3_layout)
public class FindPasswordIIIActivity extends AppFlowActivity implements
		View.OnClickListener {
	@InjectView(id = R.id.ac_find_pwd_2_bnt_home, onClick = "this")
	Button inputAccount;

	@Override
	public void onClick(View v) {
		// Clicks on any other view, including the back control registered in onCreate, fall to the
		// else branch.
		if (v.getId() == R.id.ac_find_pwd_2_bnt_home) {
			// 进入登录页
			 ActivityStack.finishAll();
			 // Starts the login screen after finishAll, so it opens on an emptied stack.
			 this.startActivityWithAnim(LoginActivity.class);
		} else {
			ActivityStack.finishAll();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar bar = this.initSupportActionBar();
		bar.setBackIcon(R.drawable.bnt_action_back_selector);
		bar.setBackClickListener(this);

		bar.setTitle("找回密码");

	}
}
