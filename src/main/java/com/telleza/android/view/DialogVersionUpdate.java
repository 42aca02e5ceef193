/*
 * Update prompt dialog. The caller sets the description text and an UpdateListener before showing
 * it, and onCreate copies the text into the layout. Either button reports its choice to the
 * listener and closes the dialog.
 */
package com.telleza.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telleza.android.R;

public final class DialogVersionUpdate extends Dialog implements View.OnClickListener {
	Button bntUpdate, bntCancel;
	TextView content;
	UpdateListener listener;
	String des;

	public DialogVersionUpdate(Context context) {
		super(context, R.style.delete_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
	}

	public DialogVersionUpdate(Context context, boolean canceledOnTouchOutside) {
		super(context, R.style.delete_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_version_update_layout);
		content = (TextView) findViewById(R.id.update_txt);
		bntUpdate = (Button) findViewById(R.id.update_bnt_ok);
		bntCancel = (Button) findViewById(R.id.update_bnt_ignore);
		// des is read only here, so setDescribe must be called before the dialog is first created;
		// a later call does not change the shown text.
		content.setText(des);
		
		bntUpdate.setOnClickListener(this);
		bntCancel.setOnClickListener(this);
	}

	public void setDescribe(String text) {
		this.des = text;
	}
	
	public void setUpdateListener(UpdateListener l){
		this.listener = l;
	}

	@Override
	public void onClick(View v) {
		// Closing by a touch outside or by back bypasses this method, so neither listener callback
		// fires in those cases.
		if (v.getId() == R.id.update_bnt_ok) {
			if(listener != null)listener.onConfirm();
		}else if(v.getId() == R.id.update_bnt_ignore){
			if(listener != null)listener.onCancel();
		}
		dismiss();
	}
	
	public interface UpdateListener{
		abstract void onConfirm();
		abstract void onCancel();
	}

}
