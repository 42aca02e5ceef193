/*
 * Untitled notice dialog with an OK button and a call button, both of which close it; the call
 * button first hands a fixed number and the dialog's context to ActivityStack.callPhone.
 */
package com.telleza.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.telleza.android.R;
import com.telleza.android.util.ActivityStack;

public final class DialogCustomOrder extends Dialog implements View.OnClickListener {
	Button bntOk,bntCallphone;

	public DialogCustomOrder(Context context) {
		super(context, R.style.delete_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
	}

	public DialogCustomOrder(Context context, boolean canceledOnTouchOutside) {
		super(context, R.style.delete_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

	/**
	 * The buttons are looked up after setContentView, because findViewById searches the inflated
	 * layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_custom_order_layout);
		bntOk = (Button) findViewById(R.id.bnt_custom_ok);
		bntCallphone = (Button) findViewById(R.id.bnt_call_phone);
		
		bntOk.setOnClickListener(this);
		bntCallphone.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Any other clicked id, such as OK, skips the call and only dismisses.
		if(v.getId() == R.id.bnt_call_phone){
			ActivityStack.callPhone(getContext(), "4000000000");
		}
		dismiss();
	}

}
