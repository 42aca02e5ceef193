/*
 * Base activity offering a share popup. onShowShare stores the item and opens the popup, and each
 * button hands that item to ShareUtil before closing it. The Weibo API stored in mWeiboShareAPI is
 * kept so that a reply arriving through onNewIntent is passed to onResponse.
 */
package com.telleza.android.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.view.PopupShareLayout;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

/**
 * 分享逻辑
 */
public class ShareBaseActivity extends AppFlowSwipeBackActivity implements
		IWeiboHandler.Response {

	IWeiboShareAPI mWeiboShareAPI;

	PopupShareLayout shareView;

	ShareBean mBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		shareView = new PopupShareLayout(this);
		shareView.setButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no item set, any button only closes the popup.
				if (ShareBaseActivity.this.mBean == null) {
					shareView.onDissmiss();
				} else {

					switch (v.getId()) {
					// 分享新浪微博
					case R.id.bnt_share_weibo:
						mWeiboShareAPI = ShareUtil.shareSinaWeibo(
								ShareBaseActivity.this.mActivity,
								ShareBaseActivity.this.mBean);
						// A non-null result means the Weibo request was sent, so the progress hint
						// is shown only then.
						if (mWeiboShareAPI != null)
							showHint("正在分享...");
						break;
					case R.id.bnt_share_moment:// 微信朋友圈
						ShareUtil.shareWeiXin(mActivity, true,
								ShareBaseActivity.this.mBean);
						break;
					case R.id.bnt_share_weixin:// 微信好友
						ShareUtil.shareWeiXin(mActivity, false,
								ShareBaseActivity.this.mBean);
						break;
					case R.id.bnt_share_qzone:
						// QQ
						ShareUtil.shareQQZone(mActivity,
								ShareBaseActivity.this.mBean, mHandler);
						break;
					}
					shareView.onDissmiss();
				}
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Null until a Weibo share stores it; without it, the reply intent is ignored.
		if (null != mWeiboShareAPI) {
			mWeiboShareAPI.handleWeiboResponse(intent, this);
		}
	}

	public void onShowShare(ShareBean bean) {
		this.mBean = bean;
		shareView.onShow();
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Only the success code shows a toast and closes the popup; other codes are ignored.
		switch (baseResp.errCode) {
		// share succeeded
		case 0:
			Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
			shareView.onDissmiss();
			break;
		}
	}
}
