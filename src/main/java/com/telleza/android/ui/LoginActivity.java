/*
 * Login screen offering phone-and-password login plus Weibo, QQ and WeChat authorization. Each
 * third-party path calls beginAuthorize to start the progress state. Cancel or error ends that
 * state through endAuthorize with a hint, and all messages go through mHandler. Weibo and QQ
 * report back through onActivityResult, which forwards to whichever SDK object has been created.
 * WeChat is checked later in onResume, using the mOpenWeixin flag and the auth code held in
 * AppConfig. checkQQResponse and loginByOpenUser are package-visible, so helpers built with this
 * activity can reach them.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telleza.android.AppConfig;
import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import api.ApiClient;
import com.telleza.android.bean.OpenUser;
import com.telleza.android.view.RollingView;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;
import org.zw.android.framework.async.AsyncTaskHandler;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;
import org.zw.android.framework.util.Util;

/**
 * 登陆页
 *
 */
@InjectLayout(layout = R.layout.ac_login_layout)
public final class LoginActivity extends AppFlowSwipeBackActivity implements OnClickListener {
	
	/**
	 * Shared by every instance and kept across visits: it is decoded once and reused until it is
	 * found null or recycled, so reopening the screen does not decode the background again.
	 */
	public static Bitmap loginBg;
	
	@InjectView(id = R.id.root)
	RelativeLayout root;
	
	@InjectView(id = R.id.ic_login_find_pwd,onClick="this")
	Button bntFindPwd;
	
	@InjectView(id = R.id.ac_login_input_phone)
	EditText inputPhone;
	
	@InjectView(id = R.id.rolling_view)
	RollingView rollingView;
	
	@InjectView(id = R.id.ac_login_input_pwd)
	EditText inputPwd;
	
	@InjectView(id = R.id.ac_login_bnt_login,onClick="this")
	Button bntLogin;
	
	@InjectView(id = R.id.ac_login_bnt_weibo,onClick="this")
	LinearLayout bntWeibo;
	
	@InjectView(id = R.id.ac_login_bnt_qq,onClick="this")
	LinearLayout bntQQ;
	
	@InjectView(id = R.id.ac_login_bnt_weixin,onClick="this")
	LinearLayout bntWeixin;
	
	@InjectView(id = R.id.ac_login_bnt_register,onClick="this")
	Button bntRegister;
	
	/**
	 * Each of these is created only when its login starts, so onActivityResult checks them for
	 * null to decide which SDK receives results.
	 */
	SsoHandler mSsoHandler;
	Tencent mTencent;
	IWXAPI mWxApi;
	
	//是否已发起微信登陆
	boolean mOpenWeixin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar actionBar = initActionBar();
		actionBar.setBackIcon(R.drawable.bnt_action_back_selector);
		releaseMemory();
		// RGB_565 drops the alpha channel and stores 2 bytes per pixel instead of 4, halving the
		// memory this background takes.
		if(loginBg == null  || loginBg.isRecycled()){
			Options opts = new Options();
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			loginBg = BitmapFactory.decodeResource(getResources(), R.drawable.ic_login_bg, opts);
		}
		rollingView.setBitmap(loginBg);
		// Created and registered with the app id here so loginByWeixin can later check for the
		// client and send requests with it.
		mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		mWxApi.registerApp("YOUR_WECHAT_APP_ID");
		mOpenWeixin = false;
		//清除上次微信登陆的结果
		{
			// Cleared so that onResume only sees a code produced after this screen's own WeChat
			// request, never one left from an earlier login.
			AppConfig.wechatAuthCode = null; 
		}
		bntFindPwd.getPaint().setAntiAlias(true);//抗锯齿  
		// Draws the find-password text underlined, like a link.
		bntFindPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线  
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// On return from WeChat, an empty code counts as a failed authorization and clears the
		// flag. Any non-empty code continues by loading data through ApiClient.loadAll.
		if(mOpenWeixin){
			if(StringUtils.isEmpty(AppConfig.wechatAuthCode)){
				endAuthorize(-1, "获取用户资料失败");
				mOpenWeixin = false;
			}else{
				ApiClient.loadAll(mHandler);
			}
		}
	}
	
	private void loginSinaWeibo(){
		beginAuthorize();
		WeiboAuth mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write");
		mSsoHandler = new SsoHandler(this, mWeiboAuth);
		mSsoHandler.authorize(new LoginWeiboAuthListener(this));
	}
	
	private void beginAuthorize(){
		mHandler.sendMessage(AsyncTaskHandler.MSG_TASK_START);
	}
	
	/**
	 * Sends the task-end message so the progress state stops, then an error hint when msg is
	 * non-null; a null msg ends silently. Callers pass -1 for failure and 0 for cancel.
	 */
	final void endAuthorize(int state,String msg){
		mHandler.sendMessage(AsyncTaskHandler.MSG_TASK_END);
		if(msg != null){
			mHandler.sendErrorMessage(msg);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // If the user tried more than one login, both SDK objects exist and each receives every
	    // result.
	    if (mSsoHandler != null) {
	        mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
	    
	    if (mTencent != null) {
	        mTencent.onActivityResult(requestCode, resultCode, data);
	    }
	   
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ic_login_find_pwd:
			startActivityWithAnim(FindPasswordActivity.class);
			break;
		case R.id.ac_login_bnt_login:
			// Both fields are trimmed, and the checks run in order: empty name, then empty
			// password, then password format. Only the first failing hint is shown, and only a
			// fully valid form hides the keypad and calls ApiClient.login with mHandler.
			String phone = inputPhone.getEditableText().toString().trim();
			String pwd = inputPwd.getEditableText().toString().trim();
			if(StringUtils.isEmpty(phone)){
				showHint("请输入用户名");
			}else if(StringUtils.isEmpty(pwd)){
				showHint("请输入密码");
			}else if(!StringUtils.isPassword(pwd)){
				showHint("密码格式错误");
			}else{
				Util.hideVirtualKeyPad(this, inputPhone);
				ApiClient.login(phone, pwd, this.mHandler);
			}
			break;
		case R.id.ac_login_bnt_register:
			startActivityWithAnim(RegisterActivity.class);
			break;
		case R.id.ac_login_bnt_weibo:
			loginSinaWeibo();
			break;
		case R.id.ac_login_bnt_qq:
			loginQQ();
			break;
		case R.id.ac_login_bnt_weixin:
			loginByWeixin();
			break;
		}
		
	}
	
	private void loginQQ(){
		beginAuthorize();
		// A new Tencent instance is built from the application context on every QQ attempt.
		mTencent =  Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());  
		mTencent.login(mActivity, "all", new QqAuthListener(this));
	}
	
	/**
	 * Maps QQ cancel to state 0 and error to state -1, each ending authorization with its own
	 * hint; onComplete does nothing at this level.
	 */
	class BaseAuthListener implements IUiListener{

		@Override
		public void onCancel() {
			endAuthorize(0, "取消QQ认证");
		}

		@Override
		public void onComplete(Object resp) {
		}

		@Override
		public void onError(UiError arg0) {
			endAuthorize(-1, "腾讯QQ授权失败");
		}
	 }
	
	/**
	 * Returns the response cast to JSONObject, or null when the response is null or has no keys;
	 * for example, an empty {} gives null.
	 */
	final JSONObject checkQQResponse(Object resp){
		JSONObject obj =  null;
		if(resp != null){
			obj = (JSONObject)resp;
			if(obj == null || obj.length() <= 0){
				obj = null;
			}
		}
		return obj;
	}
	
	/**
	 * Runs OpenUserLoginTask for the given user 200 ms later on mHandler rather than immediately.
	 */
	final void loginByOpenUser(OpenUser user){
		mHandler.postDelayed(new OpenUserLoginTask(this,user),200);
	}
	
	private void loginByWeixin(){
		// When WeChat is not installed, the error is shown without beginAuthorize having been
		// called. Otherwise the request is sent and mOpenWeixin is set, so onResume knows to check
		// the result.
		boolean installWechat = mWxApi.isWXAppInstalled();
		if(! installWechat){
			endAuthorize(-1, "请安装微信客户端，再重新登陆试试.");
		}else{
			beginAuthorize();
			final SendAuth.Req req = new SendAuth.Req();  
		        req.scope = "snsapi_userinfo"; // 用户信息作用域  
		        req.state = "wechat_sdk_demo_test"; // 用于保持请求跟获取的响应的状态
		        mWxApi.sendReq(req); // 向微信发出请求获取code
		        mOpenWeixin = true;
		}
	}

	/**
	 * Supplies this screen's ProgressHandler, a LoginActivityHandler bound to this activity.
	 */
	@Override
	protected ProgressHandler getAppHandler() {
		return new LoginActivityHandler(this, this);
	}

}
