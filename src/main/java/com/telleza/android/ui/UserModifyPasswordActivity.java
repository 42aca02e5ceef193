/*
 * Lets the current user change their password: there are inputs for the old password, the new one
 * and its confirmation, shown under the user's nickname. A save item in the action bar hands the
 * click to ModifyPasswordActionBarListener, and ModifyPasswordHandler from getAppHandler is the
 * activity's handler.
 */
package com.telleza.android.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.ActionBar.MenuItem;
import com.telleza.android.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import app.storage.SessionManager;

/**
 * 修改密码 
 */
@InjectLayout(layout = R.layout.ac_user_modify_pwd_layout)
public class UserModifyPasswordActivity extends AppFlowSwipeBackActivity {
	
	@InjectView(id = R.id.ac_user_nickname)
	TextView nickText;
	
	@InjectView(id = R.id.ac_user_old_pwd)
	EditText oldInput;
	
	@InjectView(id = R.id.ac_user_new_pwd)
	EditText newInput;
	
	@InjectView(id = R.id.ac_user_new_pwd_confirm)
	EditText newConfirmInput;
	
	UserBean user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar bar = initActionBar();
		bar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		bar.setTitle("修改密码");
		
		List<MenuItem> mives = new ArrayList<MenuItem>();
		MenuItem item = new MenuItem();
		item.id = R.id.action_bnt_comfirm;
		item.text = "保存";
		item.textColor = Color.parseColor("#292929");
		mives.add(item);
		
		// The listener gets the whole activity, so it can read oldInput, newInput and
		// newConfirmInput when save is tapped.
		bar.setRightMenu(mives, new ModifyPasswordActionBarListener(this));
		
		// The session user is read once at creation; getNickName is called on it directly, so this
		// screen needs a current user to exist.
		user = SessionManager.getCurrentUser();
		nickText.setText(user.getNickName());
	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new ModifyPasswordHandler(this,this);
	}
}
