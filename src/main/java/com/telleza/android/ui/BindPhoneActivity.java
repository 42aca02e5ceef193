/*
 * Binds a phone number with an SMS code. The send button checks the number and asks for a code
 * through ApiClient, and a ContentObserver on the SMS provider tries to fill the code field
 * whenever messages change. The expected sender is picked once in onCreate from the SIM subscriber
 * ID prefix, and parserSMS reads only that sender's newest message. When a code is found, the
 * countdown runnable on mHandler is cancelled and the send button is restored. Save clicks go to
 * BindPhoneSubmitListener.
 */
package com.telleza.android.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;
import org.zw.android.framework.util.Util;

import api.ApiClient;

/**
 * 绑定手机
 */
@InjectLayout(layout = R.layout.ac_bind_phone_layout)
public class BindPhoneActivity extends AppFlowSwipeBackActivity implements
		View.OnClickListener {

	@InjectView(id = R.id.ac_input_edittext)
	EditText inputPhone;

	@InjectView(id = R.id.ac_input_code)
	EditText inputCode;

	@InjectView(id = R.id.ac_bind_send_code, onClick = "this")
	Button bntSendCode;

	/**
	 * Last number that passed the format check on a send click; it is set before the request is
	 * made.
	 */
	String phone;

	long startTime;

	private Uri SMS_INBOX = Uri.parse("content://sms/");

	private SmsObserver smsObserver;

	String from;

	/**
	 * Sender addresses compared with the SMS address column; onCreate copies one of them into
	 * from.
	 */
	static final String ZHYD = "106900000000";
	static final String ZHLT = "";
	static final String ZHDX = "10650000000000000";

	static final int TIMEOUT = 90000;

	/**
	 * Countdown task for the send button. parserSMS removes it from mHandler once a code is filled
	 * in, so it must be posted on that same handler.
	 */
	final Runnable timeRun = new CountdownRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		InjectCore.injectUIProperty(this);

		ActionBar bar = this.initActionBar();
		bar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		bar.setTitle("绑定手机");
		List<ActionBar.MenuItem> _menuItem = new ArrayList<ActionBar.MenuItem>();
		ActionBar.MenuItem save = new ActionBar.MenuItem();
		save.id = R.id.action_bnt_comfirm;
		save.text = "保存";
		save.textColor = Color.parseColor("#292929");
		_menuItem.add(save);
		bar.setRightMenu(_menuItem, new BindPhoneSubmitListener(this));

		smsObserver = new SmsObserver(this, mHandler);
		getContentResolver().registerContentObserver(SMS_INBOX, true,
				smsObserver);

		TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getSubscriberId can return null; from then stays null and SMS parsing is skipped.
		String subscriberId = phoneMgr.getSubscriberId();
		if (subscriberId != null) {
			// Each known prefix maps to one sender; any other prefix leaves from unset.
			if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
				this.from = ZHYD;
			} else if (subscriberId.startsWith("46001")) {
				this.from = ZHLT;
			} else if (subscriberId.startsWith("46003")) {
				this.from = ZHDX;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops further onChange calls from reaching a
		// destroyed activity.
		getContentResolver().unregisterContentObserver(smsObserver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_bind_send_code:
			phone = inputPhone.getEditableText().toString().trim();
			// An invalid number stops here with a hint, so no request is sent and the keyboard
			// stays open.
			if (!StringUtils.isPhone(phone)) {
				showHint("手机号码格式错误");
				return;
			}
			Util.hideVirtualKeyPad(mActivity, this.inputPhone);
			// 获取验证码
			ApiClient.sendSms(phone, "MSG_BINDING_MOBILE",
					mHandler);

			break;
		}
	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new BindPhoneHandler(this, this);
	}

	/**
	 * Makes the send button clickable again and restores its label; called after a code is filled
	 * in automatically.
	 */
	final void resetSendButton() {
		bntSendCode.setClickable(true);
		bntSendCode.setText("获取验证码");
	}

	/**
	 * 从发送方最新一条短信中读取“验证码为”之后的 6 位验证码
	 */
	private void parserSMS() {

		if (StringUtils.isEmpty(this.from)) {
			return;
		}
		Cursor cursor = null;
		try {
			ContentResolver cr = getContentResolver();
			String[] projection = new String[] { "address", "body" };
			String where = " address = '" + from + "'";
			// Sorted newest first, so the single row read below is the most recent message from
			// that sender.
			cursor = cr.query(SMS_INBOX, projection, where, null, "date desc");
			if (null == cursor) {
				return;
			}
			// Moving to before the first row and stepping once reads only the newest message;
			// older ones are never checked.
			cursor.moveToPosition(-1);
			if (cursor.moveToNext()) {
				String body = cursor.getString(cursor.getColumnIndex("body"));
				int index = body.indexOf("验证码为");
				if (index >= 0) {
					// Takes the six characters after the four-character marker. For example, a
					// body containing 验证码为482913， gives 482913. A body that ends too soon throws
					// here, and the catch below prints the error.
					body = body.substring(index + 4, index + 10);
					inputCode.setText(body);
					// stop handler
					mHandler.removeCallbacks(timeRun);
					// reset button
					resetSendButton();
					return;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private class SmsObserver extends ContentObserver {

		public SmsObserver(Context context, Handler handler) {
			super(handler);
		}

		/**
		 * Any change under the SMS URI starts a fresh parse, so the same message can be read more
		 * than once.
		 */
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			parserSMS();
		}

	}
}
