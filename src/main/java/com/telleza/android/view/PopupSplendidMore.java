/*
 * A bottom popup with five share or action buttons sends a fixed int code per button to
 * OnSplendidCallback and then dismisses itself. The add button is shown only for users in one
 * group of the current session.
 */
package com.telleza.android.view;

import app.storage.SessionManager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.bean.UserBean;

public class PopupSplendidMore extends BottomPopupView implements View.OnClickListener{

	TextView bntWeibo,bntWeixinF,bntWeixin,bntQQ,bntAdd;
	View bntCancel;
	
	OnSplendidCallback mCallback;
	public PopupSplendidMore(Context context) {
		super(context);
		setDuration(300);
		setContentView(R.layout.view_popup_splendid_more_layout);
		setCanceledOnTouchOutside(false);
		
		bntWeibo = (TextView)findViewById(R.id.bnt_share_img_weibo);
		bntWeixinF = (TextView)findViewById(R.id.bnt_share_img_weixin_f);
		bntWeixin = (TextView)findViewById(R.id.bnt_share_img_weixin);
		bntQQ = (TextView)findViewById(R.id.bnt_share_img_qq);
		bntAdd = (TextView)findViewById(R.id.bnt_share_img_add);
		bntCancel = findViewById(R.id.bnt_share_cancel);
		
		bntWeibo.setOnClickListener(this);
		bntWeixinF.setOnClickListener(this);
		bntWeixin.setOnClickListener(this);
		bntQQ.setOnClickListener(this);
		bntAdd.setOnClickListener(this);
		bntCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onDissmiss();
			}
		});
		// With no current user, bntAdd keeps its layout visibility; otherwise group 25 shows it
		// and any other group makes it INVISIBLE, which keeps its space in the layout.
		UserBean user = SessionManager.getCurrentUser();
		if(user != null){
			int groudId = user.getGroupid();
			bntAdd.setVisibility(groudId == 25 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Without a callback, taps do nothing, and the popup does not dismiss.
		if(mCallback != null){
			
			// Codes: weibo 1, weixin_f 2, weixin 3, qq 4, add 5; code 5 here means add, while
			// PopupImageMore uses 5 for save.
			switch(v.getId()){
			case R.id.bnt_share_img_weibo:
				mCallback.onShare(1);
				break;
			case R.id.bnt_share_img_weixin_f:
				mCallback.onShare(2);
				break;
			case R.id.bnt_share_img_weixin:
				mCallback.onShare(3);
				break;
			case R.id.bnt_share_img_qq:
				mCallback.onShare(4);
				break;
			case R.id.bnt_share_img_add:
				mCallback.onShare(5);
				break;
			}
			
			onDissmiss();
		}
	}

	public void setOnSplendidCallback(OnSplendidCallback mCallback) {
		this.mCallback = mCallback;
	}

	/**
	 * The int is one of the codes sent by onClick above.
	 */
	public static interface OnSplendidCallback{
		void onShare(int index);
	}
	
}
