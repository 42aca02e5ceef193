/*
 * Bottom popup with confirm and cancel buttons that cannot be closed by touching outside. Each
 * button reports to the optional OnCancelRelation callback and then closes the popup.
 */
package com.telleza.android.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.telleza.android.R;
import com.telleza.android.ProgressHandler;

public class PopupAddRelation extends BottomPopupView implements View.OnClickListener {
	ProgressHandler mHandler;
	/**
	 * Optional; while null, either button only dismisses the popup.
	 */
	OnCancelRelation mCallback;

	public PopupAddRelation(Context context) {
		super(context);
		setDuration(200);
		setContentView(R.layout.view_popup_cancel_relation_layout);
		setCanceledOnTouchOutside(false);
		Button confirm = (Button) findViewById(R.id.bnt_confirm);
		Button cancel = (Button) findViewById(R.id.bnt_cancel);
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	public void setOnCancelRelation(OnCancelRelation mCallback) {
		this.mCallback = mCallback;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bnt_confirm) {
			if (mCallback != null) {
				mCallback.confirm();
			}
		} else if (v.getId() == R.id.bnt_cancel) {
			if (mCallback != null) {
				mCallback.cancel();
			}
		}
		// Runs after either button, so the popup closes even when no callback is set.
		onDissmiss();
	}

	public interface OnCancelRelation {
		public void cancel();

		public void confirm();
	}
}
