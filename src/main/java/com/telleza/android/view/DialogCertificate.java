/*
 * Untitled notice dialog with a single OK button that only dismisses it; the layout supplies all
 * text, and by default a touch outside also closes it.
 */
package com.telleza.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.telleza.android.R;

public final class DialogCertificate extends Dialog implements View.OnClickListener {
	Button bntOk;

	public DialogCertificate(Context context) {
		super(context, R.style.delete_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
	}

	public DialogCertificate(Context context, boolean canceledOnTouchOutside) {
		super(context, R.style.delete_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_certificate_layout);
		bntOk = (Button) findViewById(R.id.bnt_custom_ok);
		bntOk.setOnClickListener(this);
	}


	/**
	 * Only bntOk has this listener, so a click here just closes the dialog, with no callback or
	 * other action.
	 */
	@Override
	public void onClick(View v) {
		dismiss();
	}

}
