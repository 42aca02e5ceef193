/*
 * Collects a nickname, phone number and password, checks them in a fixed order and sends a
 * registration request through ApiClient with mHandler for the response; getAppHandler supplies a
 * RegisterHandler for this screen. The full-screen background bitmap is kept in a static field
 * that RegisterUploadActivity also reads, so it is decoded only while that field is null. The
 * underlined agreement text opens the agreement through RegisterProtocolClickListener.
 */
package com.telleza.android.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;
import api.ApiClient;

@InjectLayout(layout = R.layout.ac_register_layout)
public class RegisterActivity extends AppFlowSwipeBackActivity implements OnClickListener {
    
    //输入用户名
    @InjectView(id=R.id.ac_login_input_uname)
    EditText inputUname;
    
    //输入手机号码
    @InjectView(id=R.id.ac_login_input_phone)
    EditText inputPhone;
    
    //输入密码
    @InjectView(id=R.id.ac_login_input_pwd)
    EditText inputPwd;
    
    //注册协议
    @InjectView(id=R.id.ac_register_protocol)
    TextView protocolTxt;
    
    //注册按钮
    @InjectView(id=R.id.ac_login_bnt_login,onClick="this")
    Button bntRegister;
    
    /**
     * Root view that receives the shared background drawable in onCreate.
     */
    @InjectView(id=R.id.root)
    RelativeLayout root;
    
    /**
     * Shared by every instance and by RegisterUploadActivity; once set, it stays until something
     * assigns null, so later screens skip decoding.
     */
    public static Bitmap regBg;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectCore.injectUIProperty(this);
        
        //初始化标题栏
        ActionBar actionBar = initActionBar();
        actionBar.setBackIcon(R.drawable.bnt_action_back_selector);
        
        releaseMemory();
        
        //背景固定
        if(regBg == null) {
        	BitmapFactory.Options options = new BitmapFactory.Options();
    	     // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the
    	     // memory of this full-screen image but drops alpha.
    	     options.inPreferredConfig = Bitmap.Config.RGB_565;
    	     regBg = BitmapFactory.decodeResource(getResources(), R.drawable.ic_register_bg,options);
        }
        
        // Each instance wraps the same shared bitmap in its own drawable.
        root.setBackgroundDrawable(new BitmapDrawable(getResources(), regBg));
        
        //协议超链接
        protocolTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
        // Underlined so the text reads as a link; taps go to RegisterProtocolClickListener.
        protocolTxt.setOnClickListener(new RegisterProtocolClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Only the register button is handled; any other id falls through the switch and does
        // nothing.
        switch (v.getId()) {
            //注册    
            case R.id.ac_login_bnt_login:{

                // All three inputs are trimmed before checking, so input made only of spaces
                // counts as empty and surrounding spaces are never sent.
                String uname = inputUname.getEditableText().toString().trim();
                
                String phone = inputPhone.getEditableText().toString().trim();
                
                String pwd = inputPwd.getEditableText().toString().trim();
                
                // The first failing check shows its hint and returns, so each tap shows at most
                // one hint; phone "138" with password "12345" stops at the phone format check, and
                // the password length is never reported.
                if(StringUtils.isEmpty(uname)) {
                    showHint("请输入昵称");
                    return;
                }

                if(StringUtils.isEmpty(phone)) {
                    showHint("请输入手机号码");
                    return;
                }
                
                if(!StringUtils.isPhone(phone)) {
                    showHint("手机号码格式错误");
                    return;
                }
                
                // The length check comes before the format check, so a 5-character password such
                // as "abc12" gets the length hint, not the format hint.
                if(pwd.length() < 6) {
                    showHint("密码长度不能少于6位");
                    return;
                }
                
                if(!StringUtils.isPassword(pwd)) {
                    showHint("密码格式错误");
                    return;
                }
                //提交注册
                ApiClient.register(uname, phone, pwd, mHandler);
            }
            break;
        }
    }
    
    @Override
    protected ProgressHandler getAppHandler() {
        // Passes this activity for both constructor arguments.
        return new RegisterHandler(this, this);
    }
}
