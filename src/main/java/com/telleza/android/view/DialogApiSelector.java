/*
 * Dialog with three buttons that each set the static ApiClient.baseUrl to one of the AppConfig
 * base URLs, then notify an optional listener and close. Because baseUrl is static, the choice
 * holds for the whole process until it is assigned again. The listener is called after the
 * assignment, so it already sees the new value.
 */
package com.telleza.android.view;

import api.ApiClient;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.telleza.android.AppConfig;
import com.telleza.android.R;

public final class DialogApiSelector extends Dialog implements View.OnClickListener{
	private Button bntTest,bntBeta,bntApi;
	private OnApiSelector mListener;
	
	/**
	 * In this form, a touch outside the dialog does not close it.
	 */
	public DialogApiSelector(Context context) {
		super(context, R.style.delete_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
	}
	
	public DialogApiSelector(Context context, boolean canceledOnTouchOutside) {
		super(context, R.style.delete_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
	}
	
	public void setOnApiSelector(OnApiSelector listener){
		this.mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_api_layout);
		bntTest = (Button) findViewById(R.id.dialog_api_test);
		bntBeta = (Button) findViewById(R.id.dialog_api_beta);
		bntApi = (Button) findViewById(R.id.dialog_api_home);
		
		bntTest.setOnClickListener(this);
		bntBeta.setOnClickListener(this);
		bntApi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// An id matching none of the cases leaves baseUrl unchanged, but the listener is still
		// notified and the dialog still dismissed.
		switch (v.getId()) {
		case R.id.dialog_api_test:
			ApiClient.baseUrl = AppConfig.devBaseUrl;
			break;
		case R.id.dialog_api_beta:
			ApiClient.baseUrl = AppConfig.betaBaseUrl;
			break;
		case R.id.dialog_api_home:
			ApiClient.baseUrl = AppConfig.baseUrl;
			break;
		}
		if(mListener != null){
			mListener.onConfirm();
		}
		dismiss();
	}
	
	public interface OnApiSelector{
		abstract void onConfirm();
	}
}
