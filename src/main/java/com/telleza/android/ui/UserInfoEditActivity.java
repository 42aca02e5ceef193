/*
 * Edits the profile of the user in the current session. onCreate fills the nickname, signature and
 * avatar from SessionManager.getCurrentUser(). The icon-edit button opens PhotoSelectorActivity
 * with request code 2. onActivityResult reads the "_out_selector" extra from that result and
 * passes it to ApiClient.uploadAvatar together with the user's sid. The commit button checks the
 * signature and the optional password pair, and shows a hint for the first check that fails.
 */
package com.telleza.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import api.ApiClient;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.UserBean;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.util.IntentExtras;
import com.telleza.android.view.CirclePhotos;

import org.belrovex.photo.selector.PhotoSelectorActivity;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

import app.storage.SessionManager;

/**
 * 修改用户信息
 */
@InjectLayout(layout = R.layout.ac_user_info_edit_layout)
public class UserInfoEditActivity extends AppFlowSwipeBackActivity implements
		View.OnClickListener {

	@InjectView(id = R.id.ac_edit_user_uname)
	TextView inputUname;

	@InjectView(id = R.id.ac_edit_user_intro)
	EditText inputIntro;

	@InjectView(id = R.id.ac_user_info_new_pwd)
	EditText inputPwd;

	@InjectView(id = R.id.ac_user_info_new_pwd_2)
	EditText inputPwd2;

	/**
	 * Setting onClick to "this" sends clicks on both buttons to this activity's onClick.
	 */
	@InjectView(id = R.id.ac_user_info_bnt_commit, onClick = "this")
	Button bntConfirm;

	@InjectView(id = R.id.ac_edit_user_icon_edit, onClick = "this")
	Button bntIconEdit;

	@InjectView(id = R.id.ac_edit_user_icon)
	CirclePhotos iconView;

	UserBean userBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar mActionBar = initActionBar();
		mActionBar.setTitle("账户");
		mActionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		// This needs a logged-in user: a null result would make the setText calls below throw.
		userBean = SessionManager.getCurrentUser();
		inputUname.setText(userBean.getNickName());
		inputIntro.setText(userBean.getSignature());
		mImageLoader.displayImage(userBean.getAvatar(), iconView, ImageLoaderHelper.userIconDisplayOptions);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_edit_user_icon_edit:
			Intent intent = new Intent();
			intent.setClass(this, PhotoSelectorActivity.class);
			// Request code 2 must match the check in onActivityResult, or the chosen photo is
			// never uploaded.
			intent.putExtra("_select_mode", 0);
			intent.putExtra("_has_camera", true);
			intent.putExtra("_has_clip", true);
			ActivityNavigator.startActivityForResultWithSlideIn(this, intent, 2);
			break;
		case R.id.ac_user_info_bnt_commit:
			// Each input is trimmed, so a signature of only spaces counts as empty.
			String intro = inputIntro.getEditableText().toString().trim();
			String pwd1 = inputPwd.getEditableText().toString().trim();
			String pwd2 = inputPwd2.getEditableText().toString().trim();
			if (StringUtils.isEmpty(intro)) {
				showHint("用户签名不能为空");
				return;
			}
			// The limit counts characters after trimming: 501 characters fails, 500 passes.
			if (intro.length() > 500) {
				showHint("签名的长度不能大于500个字");
				return;
			}
			// Leaving both password fields empty keeps the old password. If either field is
			// filled, length is checked before equality: "abc"/"abc" gets the length hint, and
			// ""/"abcdef" also fails on length because pwd1 is empty.
			if(StringUtils.isEmpty(pwd1) && StringUtils.isEmpty(pwd2)) {
				//do nothing
			}else if (pwd1.length() < 6) {
				showHint("密码长度不能少于6位");
				return;
			}else if(!pwd1.equals(pwd2)) {
				showHint("2次输入的密码不一样");
				return;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled selection, or a result for any other request code, uploads nothing.
		if(resultCode == Activity.RESULT_OK && requestCode == 2) {
			IntentExtras  params = IntentExtras.of(data);
			String images = params.getString("_out_selector");
			ApiClient.uploadAvatar(userBean.getSid(), images, mHandler);
		}
	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new UserInfoEditHandler(this,this);
	}
}
