/*
 * Shows an email input under an action bar titled for email binding, with one save item whose
 * clicks go to BindEmailSubmitListener. Progress and results of the request are handled by the
 * BindEmailHandler that getAppHandler hands to the base flow activity.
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

@InjectLayout(layout = R.layout.ac_bind_email_layout)
public class BindEmailActivity extends AppFlowSwipeBackActivity {

	
	@InjectView(id=R.id.ac_input_edittext)
	EditText inputEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar bar = this.initActionBar();
		bar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		bar.setTitle("绑定邮箱");
		List<ActionBar.MenuItem> _menuItem = new ArrayList<ActionBar.MenuItem>();
		ActionBar.MenuItem save = new ActionBar.MenuItem();
		save.id = R.id.action_bnt_comfirm;
		save.text = "保存";
		save.textColor = Color.parseColor("#292929");
		_menuItem.add(save);
		// The activity is passed in so the listener can act on this screen when save is tapped.
		bar.setRightMenu(_menuItem,new BindEmailSubmitListener(this));
	}

	@Override
	protected ProgressHandler getAppHandler() {
		// A new handler is built on each call, with this activity passed as both arguments.
		return new BindEmailHandler(this,this);
	}
	
}
