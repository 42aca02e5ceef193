/*
 * First step of password recovery: the user enters a phone number, requests a verification SMS
 * through ApiClient.sendSms, enters the code, and Next passes phone and code to
 * FindPasswordIIActivity. A ContentObserver on the SMS provider is registered in onCreate and
 * removed in onDestroy. When the provider changes, parserSMS reads the newest message from the
 * sender chosen by IMSI prefix, fills in the code, stops the countdown runnable and resets the
 * send button. Responses to the SMS request arrive through FindPasswordHandler via mHandler.
 */
package com.telleza.android.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import api.ApiClient;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.util.ActivityNavigator;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

@InjectLayout(layout = R.layout.ac_find_pwd_layout)
public class FindPasswordActivity extends AppFlowSwipeBackActivity
        implements
            android.view.View.OnClickListener {
    /**
     * 1000 * 90 = 90 000 ms.
     */
    static final int TIMEOUT = 1000 * 90;

    static final String ZHLT = "";
    static final String ZHYD = "106900000001";
    static final String ZHDX = "10650000000000001";

    /**
     * SMS sender address that parserSMS matches on; it stays null when the IMSI is null or matches
     * no prefix, and parserSMS then returns without querying.
     */
    String from;

    @InjectView(id = R.id.ac_findpwd_bnt_send_verifycode, onClick = "this")
    Button bntSendVerify;

    @InjectView(id = R.id.ac_findpwd_bnt_send_check, onClick = "this")
    Button bntSendCheck;

    @InjectView(id = R.id.ac_findpwd_bnt_next, onClick = "this")
    Button bntNext;

    @InjectView(id = R.id.ac_findpwd_input_phone)
    EditText inputPhone;

    @InjectView(id = R.id.ac_findpwd_input_code)
    EditText inputCode;

    String phone;
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectCore.injectUIProperty(this);
        ActionBar actionBar = initActionBar();
        actionBar.setBackIcon(R.drawable.bnt_action_back_selector);
        // 注册短信日志监听器
        smsObserver = new SmsObserver(this, mHandler);
        getContentResolver().registerContentObserver(SMS_INBOX, true, smsObserver);

        TelephonyManager teleManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = teleManager.getSubscriberId();
        // Only the listed prefixes set from; any other IMSI leaves it null.
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                from = ZHYD;
            }
            else
                if (imsi.startsWith("46001")) {
                    from = ZHLT;
                }
                else
                    if (imsi.startsWith("46003")) {
                        from = ZHDX;
                    }
        }
    }

    /**
     * Kept as one instance so parserSMS can remove exactly this runnable from mHandler.
     */
    final Runnable timeRun = new VerifyCountdownRunnable(this);
    long startTime;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_findpwd_bnt_send_verifycode :
                // Trimmed and stored in the field; the hint checks run in order, empty first and
                // then format.
                phone = inputPhone.getEditableText().toString().trim();
                if (StringUtils.isEmpty(phone)) {
                    showHint("请输入手机号码");
                }
                else {
                    if (!StringUtils.isPhone(phone)) {
                        showHint("手机号码格式错误");
                    }
                    else {
                        // 发送验证码
                        ApiClient.sendSms(phone, "MSG_FINDPASSWORD", mHandler);
                    }
                }

                break;
            case R.id.ac_findpwd_bnt_next :
                // Next reads both inputs again and does not require the send button to have been
                // pressed first.
                phone = inputPhone.getEditableText().toString().trim();
                code = inputCode.getEditableText().toString().trim();
                if (StringUtils.isEmpty(phone)) {
                    showHint("请输入手机号码");
                }
                else {
                    if (!StringUtils.isPhone(phone)) {
                        showHint("手机号码格式错误");
                    }
                    else {
                        if (StringUtils.isEmpty(code)) {
                            showHint("请输入验证码");
                        }
                        else {
                            Intent intent = new Intent();
                            intent.putExtra("code", code);
                            intent.putExtra("phone", phone);
                            intent.setClass(mActivity, FindPasswordIIActivity.class);
                            ActivityNavigator.startActivityWithSlideIn(mActivity, intent);
                        }
                    }

                }
                break;
            default :
                break;
        }
    }

    /**
     * Restores the send button's clickability, background and "发送" label; called when a code has
     * been auto-filled.
     */
    final void resetSendButton() {
        bntSendVerify.setClickable(true);
        bntSendVerify.setBackgroundResource(R.drawable.bnt_send_verifycode_selector);
        bntSendVerify.setText("发送");
    }

    @Override
    protected ProgressHandler getAppHandler() {
        return new FindPasswordHandler(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(smsObserver);
    }

    /**
     * A field initializer, so it is set at construction and is non-null when onCreate registers
     * the observer.
     */
    private Uri SMS_INBOX = Uri.parse("content://sms/");

    private SmsObserver smsObserver;

    private class SmsObserver extends ContentObserver {
        public SmsObserver(Context context, Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            parserSMS();
        }
    }

    /**
     * Runs on every provider change, including changes that were not new incoming messages, so the
     * newest matching message may be read more than once.
     */
    private void parserSMS() {
        if (StringUtils.isEmpty(from)) return;
        Cursor cursor = null;
        try {
            ContentResolver cr = getContentResolver();
            String[] projection = new String[]{"address", "body"};
            String where = " address = '" + from + "'";
            // Sorting by "date desc" puts the newest message from this sender first.
            cursor = cr.query(SMS_INBOX, projection, where, null, "date desc");
            if (null == cursor) return;
            // Rewinds before the cursor's first row so moveToNext lands on that newest message;
            // only that one is examined.
            cursor.moveToPosition(-1);
            if (cursor.moveToNext()) {
                String msg = cursor.getString(cursor.getColumnIndex("body"));
                // The marker must not sit at position 0. The code is the six characters after the
                // four-character marker: in "您的验证码是123456", index 2 gives substring(6, 12) =
                // "123456". Fewer than six following characters makes substring throw, and the
                // catch below only prints it.
                int index = msg.indexOf("验证码是");
                if (index > 0) {
                    String code = msg.substring(index + 4, index + 10);
                    inputCode.setText(code);
                    mHandler.removeCallbacks(timeRun);
                    resetSendButton();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Runs on every path, including the early return when the query gives no cursor.
            if (cursor != null) cursor.close();
        }
    }
}
