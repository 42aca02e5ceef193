/*
 * Share sheet that builds one ShareBean from launch extras and hands it to ShareUtil for Sina
 * Weibo, WeChat friends, WeChat Moments or QQ Zone. onCreate fills the bean according to
 * _share_type and fades in the empty top area, and each click picks the target. Only the Weibo
 * path keeps an API object, and onNewIntent uses it to pass the returned intent to onResponse.
 * Cancel, the top area and back all close through ActivityNavigator.finishToBottom.
 */
package com.telleza.android.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import com.telleza.android.util.ActivityNavigator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.ac_share_common_layout)
public class ShareCommonActivity extends AppFlowActivity implements View.OnClickListener,IWeiboHandler.Response{

	@InjectView(id = R.id.ac_share_bnt_cancel, onClick = "this")
	Button bntCancel;
	@InjectView(id = R.id.ac_share_weibo_layout, onClick = "this")
	Button weiboLayout;
	@InjectView(id = R.id.ac_share_weixin_layout, onClick = "this")
	Button weixinFriendLayout;
	@InjectView(id = R.id.ac_share_weixin_moments_layout, onClick = "this")
	Button weixinMomentsLayout;
	@InjectView(id = R.id.ac_share_qqzone_layout, onClick = "this")
	Button qqZoneLayout;
    @InjectView(id=R.id.empty_top,onClick="this")
    View topEmpty;
    /**
     * Every share button uses this one bean; a _share_type other than 1 or 2 leaves it with no
     * fields set.
     */
    ShareBean bean = new ShareBean();
    /**
     * Set only by the Weibo button, so onNewIntent passes responses on only after a Weibo share
     * has started.
     */
    IWeiboShareAPI mWeiboShareAPI;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.empty_top:
		case R.id.ac_share_bnt_cancel: {
			ActivityNavigator.finishToBottom(this);
			break;
		}
		case R.id.ac_share_weibo_layout:{
			mWeiboShareAPI= ShareUtil.shareSinaWeibo(mActivity, bean);
			break;
		}
		case R.id.ac_share_weixin_layout:
			ShareUtil.shareWeiXin(mActivity, false, bean);
			break;
		case R.id.ac_share_weixin_moments_layout:
			ShareUtil.shareWeiXin(mActivity, true, bean);
			break;
		case R.id.ac_share_qqzone_layout:
			ShareUtil.shareQQZone(mActivity, bean,mHandler);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		// Type 1 fills title, url and thumbnail path with bean type 3; type 2 fills content and
		// image path with bean type 1.
		int flag=mBundleUtil.getInt("_share_type");
		if (flag==1) {
			String content=mBundleUtil.getString("_share_title");
			String url=mBundleUtil.getString("_share_url");
			String path=mBundleUtil.getString("_share_thumb");
			bean.setContent(content);
			bean.setShareType(3);
			bean.setImgPath(path);
			bean.setUrl(url);
		}else if (flag ==2) {
			String content=mBundleUtil.getString("_share_content");
			String path=mBundleUtil.getString("_share_path");
			bean.setShareType(1);
			bean.setContent(content);
			bean.setImgPath(path);
		}
		ObjectAnimator.ofFloat(topEmpty, "alpha", 0,1).setDuration(300).start();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			ActivityNavigator.finishToBottom(this);
			// super is skipped for back, so finishToBottom replaces the default back behaviour.
			return false;
		}else{
			return super.onKeyDown(keyCode, event);			
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (mWeiboShareAPI!=null) {
			mWeiboShareAPI.handleWeiboResponse(intent, this);
		}
	}
	@Override
	public void onResponse(BaseResponse baseResp) {
	    // Only code 0 counts as success, which shows a toast and closes; other codes leave the
	    // sheet open with no message.
	    switch (baseResp.errCode) {
        case 0:
        	Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
	        ActivityNavigator.finishToBottom(this);
            break;
        }
	}
}
