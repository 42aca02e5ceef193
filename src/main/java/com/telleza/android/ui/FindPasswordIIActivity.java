/*
 * Second step of password recovery: reads the phone and code extras passed by the previous step,
 * lets the user type a new password and toggle its visibility, validates it, and sends all three
 * through ApiClient.findPassword, with responses handled by FindPasswordIIHandler.
 */
package com.telleza.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import api.ApiClient;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

/**
 * 找回密码页面II
 */
@InjectLayout(layout = R.layout.ac_find_pwd_ii_layout)
public class FindPasswordIIActivity extends AppFlowActivity implements View.OnClickListener {

    @InjectView(id = R.id.ac_findpwd_bnt_set, onClick = "this")
    Button bntSendVerify;

    @InjectView(id = R.id.ac_findpwd_input_pwd)
    EditText inputPwd;

    @InjectView(id = R.id.ac_findpwd_bnt_open, onClick = "this")
    ImageButton bntOpen;

    String phone;
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectCore.injectUIProperty(this);
        ActionBar actionBar = initActionBar();
        actionBar.setBackIcon(R.drawable.bnt_action_back_selector);
        phone = mBundleUtil.getString("phone");
        code = mBundleUtil.getString("code");
    }

    /**
     * Visibility state, 0 or 1; it starts at 0, so the first tap makes it 1 and shows the open
     * icon.
     */
    int close;

    @Override
    protected ProgressHandler getAppHandler() {
        return new FindPasswordIIHandler(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_findpwd_bnt_open :

                close++;
                // The modulo makes each tap alternate between 0 and 1.
                close = close % 2;
                if (close == 0) {// 关
                    bntOpen.setImageResource(R.drawable.ic_pwd_close);
                    // 0 uses the closed icon with input type 0x81, and 1 uses the open icon with
                    // 0x90.
                    inputPwd.setInputType(0x81);
                }
                else {
                    bntOpen.setImageResource(R.drawable.ic_pwd_open);
                    inputPwd.setInputType(0x90);
                }
                break;
            case R.id.ac_findpwd_bnt_set :
                String pwd = inputPwd.getEditableText().toString().trim();
                // Checks run in order: length under 6, then empty, then StringUtils.isPassword.
                // The request is sent only when all of them pass.
                if (pwd.length() < 6) {
                    showHint("密码长度不能少于6位");
                }
                else
                    if (StringUtils.isEmpty(pwd)) {
                        showHint("请输入密码");
                    }
                    else
                        if (!StringUtils.isPassword(pwd)) {
                            showHint("密码码格式错误");
                        }
                        else {
                            // The phone and code come from the launch bundle, so either is null if
                            // the caller did not supply it.
                            ApiClient.findPassword(phone, code, pwd, mHandler);
                        }
                break;
            default :
                break;
        }
    }
}
