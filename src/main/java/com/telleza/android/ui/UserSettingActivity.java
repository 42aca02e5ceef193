/*
 * Settings screen that shows the session user's profile and launches an editor for each field.
 * loadUserInfo fills the widgets from SessionManager and runs again when the phone, email and tag
 * screens return. Avatar, nickname and intro results are instead sent to ApiClient with mHandler,
 * which comes from getAppHandler. Request codes 9 to 14 tie each launch in onClick to its branch
 * in onActivityResult.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.ProductClassify;
import com.telleza.android.bean.UserBean;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.util.IntentExtras;
import com.telleza.android.view.CirclePhotos;
import com.telleza.android.view.DialogWarring;

import org.belrovex.photo.selector.PhotoSelectorActivity;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import api.ApiClient;
import app.storage.SessionManager;

@InjectLayout(layout = R.layout.ac_user_setting_layout)
public class UserSettingActivity extends AppFlowSwipeBackActivity implements View.OnClickListener{

	@InjectView(id = R.id.ac_user_seting_all_layout)
	LinearLayout allLayout;
	@InjectView(id = R.id.ac_user_seting_modify_pwd_layout)
	LinearLayout modifyPwdLayout;
	@InjectView(id = R.id.ac_user_seting_uicon_layout, onClick = "this")
	RelativeLayout uiconLayout;
	@InjectView(id = R.id.ac_user_seting_nickname_layout, onClick = "this")
	RelativeLayout nicknameLayout;
	@InjectView(id = R.id.ac_user_seting_intr_layout, onClick = "this")
	RelativeLayout intrLayout;
	@InjectView(id = R.id.ac_user_seting_tag_layout, onClick = "this")
	RelativeLayout tagLayout;
	@InjectView(id = R.id.ac_user_seting_phone_layout, onClick = "this")
	RelativeLayout phoneLayout;
	@InjectView(id = R.id.ac_user_seting_email_layout, onClick = "this")
	RelativeLayout emailLayout;
	@InjectView(id = R.id.ac_user_seting_logout, onClick = "this")
	Button bntLogout;
	@InjectView(id = R.id.ac_user_seting_modify_pwd, onClick = "this")
	Button modifyPwd;
	
	@InjectView(id = R.id.ac_user_seting_uicon)
	CirclePhotos uicon;
	@InjectView(id = R.id.ac_user_seting_nickname)
	TextView nickname;
	@InjectView(id = R.id.ac_user_seting_intr)
	TextView intrTxt;
	@InjectView(id = R.id.ac_user_seting_tag)
	TextView tagTxt;
	@InjectView(id = R.id.ac_user_seting_phone)
	TextView phoneTxt;
	@InjectView(id = R.id.ac_user_seting_email)
	TextView emailTxt;
	
	UserBean user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar abar = initActionBar();
		abar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		abar.setTitle("设置");
		
		loadUserInfo();
	}
	
	/**
	 * Re-reads the current user on each call and stores it in `user`, which onClick and
	 * onActivityResult depend on.
	 */
	final void loadUserInfo(){
		user = SessionManager.getCurrentUser();
		if(user != null){
			nickname.setText(user.getNickName());
			intrTxt.setText(user.getSignature());
			phoneTxt.setText(user.getMobile());
			emailTxt.setText(user.getEmail());
			ImageLoaderHelper.getImageLoader().displayImage(user.getAvatar(), uicon, ImageLoaderHelper.userIconOptions);
			
			// Tags are a comma-separated string; each piece is mapped through
			// ProductClassify.getTagName and joined with two spaces, so "a,b" shows as name(a) + "
			// " + name(b). Null tags leave tagTxt unchanged.
			if(user.getTags() != null){
				String[] etags = user.getTags().split(",");
				StringBuilder sb = new StringBuilder();
				for(String item : etags){
					if(sb.length() > 0){
						sb.append("  ");
					}
					sb.append(ProductClassify.getTagName(item));
				}
				tagTxt.setText(sb.toString());
			}
			// login type "2" hides the password and account section
			if(SessionManager.getLoginType().equals("2")){
				modifyPwdLayout.setVisibility(View.GONE);
				allLayout.setVisibility(View.GONE);
			}else {
				modifyPwdLayout.setVisibility(View.VISIBLE);
				allLayout.setVisibility(View.VISIBLE);
			}
		}else {
			// With no user, only the password layout is made visible, and allLayout keeps whatever
			// visibility it already had.
			modifyPwdLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored until a user has been loaded, which also keeps the user getters below
		// from running on null.
		if(user == null){
			return;
		}
		Intent intent = new Intent();
		switch (v.getId()) {
		// The nickname editor is one line with a 20-character cap, prefilled with the current
		// value, and returns under code 10.
		case R.id.ac_user_seting_nickname_layout: //修改昵称
			intent.setClass(mActivity, InputActivity.class);
			intent.putExtra("_title", "昵称");
			intent.putExtra("_lines", 1);
			intent.putExtra("_deftxt", user.getNickName());
			intent.putExtra("_maxnum", 20);
			startActivityWithAnim(intent, 10);
			break;
		// The avatar picker uses single-select mode 0 with camera and clipping, and is launched
		// through ActivityNavigator under code 9.
		case R.id.ac_user_seting_uicon_layout: //修改头像
			intent.setClass(mActivity, PhotoSelectorActivity.class);
			intent.putExtra("_select_mode", 0);
			intent.putExtra("_has_camera", true);
			intent.putExtra("_has_clip", true);
			ActivityNavigator.startActivityForResultWithSlideIn(mActivity, intent, 9);
			break;
		case R.id.ac_user_seting_intr_layout: //修改简介
			intent.setClass(mActivity, InputActivity.class);
			intent.putExtra("_title", "简介");
			intent.putExtra("_lines", 2);
			intent.putExtra("_deftxt", user.getSignature());
			intent.putExtra("_maxnum", 40);
			startActivityWithAnim(intent, 11);
			break;
		// The current raw tag string is passed under "_tags"; on return, code 14 only reloads from
		// the session.
		case R.id.ac_user_seting_tag_layout: //修改标签
			intent.putExtra("_tags", user.getTags());
			intent.setClass(mActivity, UserTagSelectorActivity.class);
			startActivityWithAnim(intent, 14);
			break;
		case R.id.ac_user_seting_phone_layout: //手机号码绑定
			intent.setClass(mActivity, BindPhoneActivity.class);
			startActivityWithAnim(intent, 12);
			break;
		case R.id.ac_user_seting_email_layout: //邮箱绑定
			intent.setClass(mActivity, BindEmailActivity.class);
			startActivityWithAnim(intent, 13);
			break;
		// Uses the one-argument overload; no branch in onActivityResult handles this screen.
		case R.id.ac_user_seting_modify_pwd:
			intent.setClass(mActivity, UserModifyPasswordActivity.class);
			startActivityWithAnim(intent);
			break;
		case R.id.ac_user_seting_logout: //退出登录
			// The right button confirms and the left one cancels; only LogoutConfirmListener acts
			// on the choice.
			DialogWarring logoutDialog = new DialogWarring(mActivity);
			// Logout runs only through LogoutConfirmListener. A touch outside the dialog cannot dismiss
			// it.
			logoutDialog.setCanceledOnTouchOutside(false);
			logoutDialog.setContent("确定退出当前账号？");
			logoutDialog.setLeftButton("取消");
			logoutDialog.setRightButton("确定");
			logoutDialog.setOnRemoveListener(new LogoutConfirmListener(this));
			logoutDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * A new handler is built on each call.
	 */
	@Override
	protected ProgressHandler getAppHandler() {
		return new UserSettingHandler(this, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			if(requestCode == 9){ //修改头像
				String path = IntentExtras.of(data).getString("_out_selector");
				// Uploads the picked path under the session id in user.getSid().
				ApiClient.uploadAvatar(user.getSid(), path, mHandler);
			}else if(requestCode == 10){ //修改昵称
				String nName = IntentExtras.of(data).getString("_out");
				// Only the nickname argument is set; the other three profile fields are passed as
				// null.
				ApiClient.updateProfile(nName, null, null, null, mHandler);
			}else if(requestCode == 11){ //修改简介
				String intr = IntentExtras.of(data).getString("_out");
				ApiClient.updateProfile(null, intr, null, null, mHandler);
			}else if(requestCode == 12){ //绑定手机
				// The bind screens do not return data here; the profile is simply reloaded from
				// SessionManager.
				loadUserInfo();
			}else if(requestCode == 13){ //绑定邮箱
				loadUserInfo();
			}else if(requestCode == 14){ //修改标签
				loadUserInfo();
			}
		}
	}
	
	
}
