/*
 * Two-button confirm dialog whose title, content, button labels and content gravity are stored on
 * the object and applied to the views in onCreate. Values set before the dialog is first created
 * take effect. onClick maps the right (ok) button to RemoveListener.onConfirm and the left
 * (cancel) button to onCancel, then always dismisses.
 */
package com.telleza.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telleza.android.R;

import org.zw.android.framework.util.StringUtils;

public final class DialogWarring extends Dialog implements View.OnClickListener {
	private RemoveListener mListener;
	private String mTitle,mContent,mBntLeft,mBntRight;
	private TextView mTitleTv,mContentTv;
	/**
	 * -1 means no gravity was given; onCreate applies it only when positive.
	 */
	private int mGravity = -1;
	
	public DialogWarring(Context context) {
		super(context, R.style.delete_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
	}
	
	public DialogWarring(Context context,int mGravity) {
		super(context, R.style.delete_dialog);
		this.mGravity = mGravity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
	}

	public DialogWarring(Context context, boolean canceledOnTouchOutside) {
		super(context, R.style.delete_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_warring_layout);
		mTitleTv = (TextView) findViewById(R.id.dialog_delete_title);
		mContentTv = (TextView) findViewById(R.id.dialog_delete_content);
		TextView bntOk = (TextView) findViewById(R.id.dialog_delete_ok);
		TextView bntCancel = (TextView) findViewById(R.id.dialog_delete_cancel);
		bntOk.setOnClickListener(this);
		bntCancel.setOnClickListener(this);
		if(mGravity > 0) mContentTv.setGravity(mGravity);
		// Labels are replaced only when set, so a null keeps the layout's own text.
		if(mBntLeft != null) bntCancel.setText(mBntLeft);
		if(mBntRight != null) bntOk.setText(mBntRight);
		mContentTv.setLineSpacing(1, 1.2f);
		// The title view is made visible only when a title was stored; otherwise it keeps the
		// visibility from the layout.
		if(!StringUtils.isEmpty(mTitle)){
			mTitleTv.setVisibility(View.VISIBLE);
			mTitleTv.setText(mTitle);
		}
		if(!StringUtils.isEmpty(mContent))mContentTv.setText(mContent);
	}
	
	/**
	 * This overloads Dialog.setTitle(CharSequence): a String argument selects this method, which
	 * stores the text for onCreate instead of setting a window title. Empty or null input is
	 * ignored, so any earlier title is kept.
	 */
	public void setTitle(String msg){
		if(!StringUtils.isEmpty(msg)){
			mTitle = msg;
		}
	}
	
	public void setContent(String msg){
		if(!StringUtils.isEmpty(msg)){
			mContent = msg;
		}
	}
	
	public void setLeftButton(String msg){
		mBntLeft = msg;
	}
	
	public void setRightButton(String msg){
		mBntRight = msg;
	}
	


	public void setOnRemoveListener(RemoveListener l){
		mListener = l;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_delete_ok:
			if (mListener != null)
				mListener.onConfirm();
			break;
		case R.id.dialog_delete_cancel:
			if(mListener != null)
				mListener.onCancel();
			break;
		}
		dismiss();
	}
	
	/**
	 * 按键监听回调
	 */
	public interface RemoveListener {
		public void onConfirm();

		public void onCancel();
	}

}
