/*
 * Settings screen that opens the app's store listing, opens the about and feedback screens, starts
 * an Android version check, asks for confirmation before clearing the disk cache, and toggles push
 * notifications. The push switch starts from the stored "_push" preference, and later changes go
 * to SettingPushSwitchListener. A download-complete receiver is registered in onCreate and
 * unregistered in onDestroy, so the two calls must stay paired. The version check is sent with
 * mHandler, and getAppHandler supplies a VersionCheckHandler.
 */
package com.telleza.android.ui;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;

import com.telleza.android.AppContext;
import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.UserBean;
import com.telleza.android.view.DialogWarring;

import app.storage.PreferenceStore;
import app.storage.SessionManager;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import api.ApiClient;

/**
 * 设置
 */
@InjectLayout(layout = R.layout.ac_system_setting_layout)
public class SettingActivity extends AppFlowSwipeBackActivity implements OnClickListener {
    
    //用户
    UserBean user;
    
    //评价
    @InjectView(id=R.id.ac_set_bnt_evaluate,onClick="this")
    Button bntEvaluate;
    
    //意见反馈
    @InjectView(id=R.id.ac_set_bnt_feedback,onClick="this")
    Button bntFeedback;
    
    //推送开关
    @InjectView(id=R.id.ac_set_user_push_bnt)
    CheckBox bntPush;
    
    //检查更新
    @InjectView(id=R.id.ac_set_bnt_update,onClick="this")
    Button bntUpdate;
    
    //清除缓存
    @InjectView(id=R.id.ac_set_bnt_clear,onClick="this")
    Button bntClear;
    
    //关于
    @InjectView(id=R.id.ac_set_bnt_about,onClick="this")
    Button bntAbout;
    
    /**
     * Kept as a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    BroadcastReceiver mCompleteReceiver;
    
    //系统参数
    PreferenceStore preferences = PreferenceStore.getInstance();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectCore.injectUIProperty(this);
        
        ActionBar actionBar = initActionBar();
        actionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
        actionBar.setTitle("设置");
        
        // Read once at creation; later session changes do not update this field.
        user = SessionManager.getCurrentUser();
        // Appends the app's version name to the rating button label.
        bntEvaluate.setText("评价(v"+AppContext.getVersionName()+")");
        
        //注册下载完成广播
        mCompleteReceiver = new SettingDownloadCompleteReceiver(this);
        // Registered here and removed in onDestroy, so it only receives download-complete
        // broadcasts while this activity exists.
        this.registerReceiver(mCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        
        //加载推送
        boolean push = this.preferences.getBooleanWithDefault("_push", true);
        // The default of true means push counts as on until the user turns it off. The state is
        // set before the listener is attached, so this initial setChecked does not trigger the
        // listener.
        bntPush.setChecked(push);
        //推送开关
        this.bntPush.setOnCheckedChangeListener(new SettingPushSwitchListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //评价
            case R.id.ac_set_bnt_evaluate:{
                // Builds a market: URI with this app's package name so a store app opens its
                // listing; FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                Uri uri = Uri.parse("market://details?id="+getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed application handles the market scheme.
                }
            }
            break;
            //关于
            case R.id.ac_set_bnt_about:{
                startActivityWithAnim(AboutActivity.class);
            }
            break;
            
            //意见反馈
            case R.id.ac_set_bnt_feedback:{
                startActivityWithAnim(FeedbackActivity.class);
            }
            break;
            
            //系统升级
            case R.id.ac_set_bnt_update:{
                //获取安卓最新版本
                ApiClient.getAndroidVersion(mHandler);
            }
            break;
            
            //清除缓存
            case R.id.ac_set_bnt_clear:{
                // The cache is cleared only from the dialog buttons through
                // SettingClearCacheListener; touching outside does not dismiss the dialog.
                DialogWarring warring = new DialogWarring(mActivity);
                warring.setCanceledOnTouchOutside(false);
                warring.setContent("确定清除磁盘缓存？");
                warring.setLeftButton("取消");
                warring.setRightButton("确定");
                warring.setOnRemoveListener(new SettingClearCacheListener(this));
                warring.show();
            }
            break;
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must stay paired with registerReceiver in onCreate, because unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        this.unregisterReceiver(mCompleteReceiver);
    }
    
    @Override
    protected ProgressHandler getAppHandler() {
        // getAndroidVersion is the only request this screen sends with mHandler, so this handler
        // serves the update check.
        return new VersionCheckHandler(this, this);
    }
}
