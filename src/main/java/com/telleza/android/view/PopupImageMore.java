/*
 * A bottom popup with four share and save buttons; each tap sends a fixed int code to the
 * registered OnShareCallback and then dismisses the popup, while cancel only dismisses it.
 */
package com.telleza.android.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telleza.android.R;

public class PopupImageMore extends BottomPopupView implements View.OnClickListener{

	TextView bntWeibo,bntWeixinF,bntWeixin,bntSave;
	View bntCancel;
	
	OnShareCallback mCallback;
	public PopupImageMore(Context context) {
		super(context);
		setDuration(400);
		setContentView(R.layout.view_popup_img_more_layout);
		setCanceledOnTouchOutside(false);
		
		bntWeibo = (TextView)findViewById(R.id.bnt_share_img_weibo);
		bntWeixinF = (TextView)findViewById(R.id.bnt_share_img_weixin_f);
		bntWeixin = (TextView)findViewById(R.id.bnt_share_img_weixin);
		bntSave = (TextView)findViewById(R.id.bnt_share_img_save);
		bntCancel = findViewById(R.id.bnt_share_cancel);
		
		bntWeibo.setOnClickListener(this);
		bntWeixinF.setOnClickListener(this);
		bntWeixin.setOnClickListener(this);
		bntSave.setOnClickListener(this);
		bntCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onDissmiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// With no callback set, taps on the four buttons do nothing, and the popup does not
		// dismiss either.
		if(mCallback != null){
			switch(v.getId()){
			// Codes: weibo 1, weixin_f 2, weixin 3, save 5; code 4 is not sent here.
			case R.id.bnt_share_img_weibo:
				mCallback.onShare(1);
				break;
			case R.id.bnt_share_img_weixin_f:
				mCallback.onShare(2);
				break;
			case R.id.bnt_share_img_weixin:
				mCallback.onShare(3);
				break;
			case R.id.bnt_share_img_save:
				mCallback.onShare(5);
				break;
			}
			onDissmiss();
		}
	}

	public void setOnShareCallback(OnShareCallback mCallback) {
		this.mCallback = mCallback;
	}

	/**
	 * The int is one of the codes sent by onClick above.
	 */
	public static interface OnShareCallback{
		public void onShare(int index);
	}
	
}
