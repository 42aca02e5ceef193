/*
 * Edits a journey's name. onCreate reads a Journey and a hasResult flag from the launch bundle,
 * creates an empty Journey when none is passed, and otherwise fills the name field from the one
 * given. The done item in the action bar goes to CreateJourneySubmitListener, saving is handled by
 * the CreateJourneySaveHandler from getAppHandler, and each resume posts a short delayed keyboard
 * task.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.Journey;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.ac_create_journey_ii_layout)
public class CreateJourneyIIActivity extends AppFlowSwipeBackActivity {

	/**
	 * Year-month-day patterns, one with slash separators and one with dash separators.
	 */
	static final String TimeFormat = "yyyy/MM/dd";
	static final String TimeFormat2 = "yyyy-MM-dd";

	@InjectView(id = R.id.ac_create_journey_input_name)
	EditText inputName;

	boolean hasResult;

	Journey journey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar bar = this.initActionBar();
		bar.setBackIcon(R.drawable.bnt_action_back_2_selector);
		bar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		bar.setTitle("设置行程");
		List<ActionBar.MenuItem> _menuItem = new ArrayList<ActionBar.MenuItem>();
		ActionBar.MenuItem save = new ActionBar.MenuItem();
		save.id = R.id.action_bnt_comfirm;
		save.text = "完成";
		save.textColor = Color.parseColor("#787878");
		_menuItem.add(save);

		hasResult = this.mBundleUtil.getBoolean("hasResult");
		journey = (Journey) this.mBundleUtil.getSerializable("_obj");

		bar.setRightMenu(_menuItem, new CreateJourneySubmitListener(this));

		// A null journey means a new one is being created; after this branch journey is never
		// null.
		if (journey == null) {
			journey = new Journey();
		} else {
			inputName.setText(journey.getSubject());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posted with a 100 ms delay on every resume, including returns from other screens.
		mHandler.postDelayed(new ShowJourneyKeyPadRunnable(this), 100L);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new CreateJourneySaveHandler(this, this);
	}

}
