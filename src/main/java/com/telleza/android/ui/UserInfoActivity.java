/*
 * Profile screen for the signed-in user taken from SessionManager. It shows the avatar, a blurred
 * background made from the same avatar, the counts, the name and the device address. Taps open the
 * fans or attention list, the wish list or settings. Taps on the avatar or the background open
 * ChangeUserIconActivity for a result. On RESULT_OK both images reload from userInfo. outBg holds
 * the decoded background bitmap and is recycled before each new fetch and in onDestroy.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.AppService;
import com.telleza.android.R;
import app.storage.MemoryCache;
import app.storage.SessionManager;
import com.telleza.android.bean.UserBean;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.BitmapUtil;
import com.telleza.android.view.CirclePhotos;
import com.telleza.android.view.RecycledImageView;

import jp.wasabeef.blurry.Blurry;

import org.zw.android.framework.impl.ImageCallback;
import org.zw.android.framework.impl.ImageCooler;
import org.zw.android.framework.impl.ViewCooler;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

@InjectLayout(layout = R.layout.ac_user_info_layout)
public class UserInfoActivity extends AppFlowActivity implements View.OnClickListener {
  @InjectView(id = R.id.ac_user_info_ta_fans)
  TextView fansTv;
  @InjectView(id = R.id.ac_user_info_ta_attention)
  TextView attentionTv;
  @InjectView(id = R.id.ac_user_info_ta_credits)
  TextView creditsTv;
  @InjectView(id = R.id.ac_user_info_ta_reviews)
  TextView commentTv;
  @InjectView(id = R.id.ac_user_ta_bg_view)
  RecycledImageView userBgView;
  @InjectView(id = R.id.ac_user_ta_icon_view, onClick = "this")
  CirclePhotos userIcon;
  @InjectView(id = R.id.ac_user_ta_info_layout, onClick = "this")
  RelativeLayout userIconBg;
  @InjectView(id = R.id.ac_user_ta_name)
  TextView name;
  @InjectView(id = R.id.ac_user_ta_location)
  TextView location;
  
  @InjectView(id = R.id.ac_user_info_ta_attention_layout, onClick = "this")
  RelativeLayout attentionLayout;
  @InjectView(id = R.id.ac_user_info_ta_fans_layout, onClick = "this")
  RelativeLayout fansLayout;
  
  @InjectView(id = R.id.action_bnt_right_setting, onClick = "this")
  Button bntSetting;
  @InjectView(id = R.id.action_bnt_left_back, onClick = "this")
  Button bntBack;
  @InjectView(id = R.id.ac_user_info_ta_bnt, onClick = "this")
  Button bntAtt;
  /**
   * Null when no user is signed in. onCreate then leaves the views as set in the layout, but
   * onClick still passes this value on.
   */
  UserBean userInfo;
  /**
   * Owned by this activity and recycled before it is replaced and when the activity is destroyed.
   */
  Bitmap outBg;
  
  /**
   * Both paths come from getAvatar and are sent as "_def_path" to the change screen.
   */
  String defIconPath;
  String defBgPath;
  
  /**
   * One request code serves both the avatar and the background changes, so a single result branch
   * reloads both.
   */
  static final int REQUEST_CODE_CHANGE = 16;
  
  /**
   * The placeholder is set before the old bitmap is recycled, so the view no longer points at it.
   * An empty avatar path leaves the placeholder showing, and a failed fetch is ignored.
   */
  private void blurBg(){
    userBgView.setImageResource(R.drawable.ic_user_info_bg);
    BitmapUtil.recycle(outBg);
    defBgPath = userInfo.getAvatar();
    if(!StringUtils.isEmpty(defBgPath)){
      ImageCooler.fetchImage(defBgPath, true, new ImageCallback() {
        @Override
        public void onSuccess(ViewCooler viewCooler) {
          // The new bitmap replaces outBg, so the next blurBg call or onDestroy recycles it.
          outBg = viewCooler.getBmp();
          Blurry.with(UserInfoActivity.this).radius(80).sampling(14).from(outBg).into(userBgView);
        }
        @Override
        public void onStart(ViewCooler viewCooler) {
        }
        @Override
        public void onFailed(ViewCooler viewCooler) {
        }
      });
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results other than RESULT_OK are ignored, and the images stay as they were.
    if(resultCode == RESULT_OK){
      switch (requestCode) {
      case REQUEST_CODE_CHANGE:
        blurBg();
        // This reload fetches without the fade and cache suffix used in onCreate. An empty path
        // keeps the current icon.
        defIconPath = userInfo.getAvatar();
        if(!StringUtils.isEmpty(defIconPath)){
          ImageCooler.request(userIcon).withDefault(R.drawable.ic_user_def_icon).withUrl(defIconPath).fetch();
        }
        break;
      default:
        break;
      }
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    InjectCore.injectUIProperty(this);
    userInfo = SessionManager.getCurrentUser();
    if(userInfo != null){
      blurBg();
      defIconPath = userInfo.getAvatar();
      if(!StringUtils.isEmpty(defIconPath)){
        ImageCooler.request(userIcon).withDefault(R.drawable.ic_user_def_icon).withFadeIn(true)
        .withCacheSuffix("_96").withFadeDuration(600).withUrl(defIconPath).fetch();
      }else {
        userIcon.setImageResource(R.drawable.ic_user_def_icon);
      }
      
      fansTv.setText(String.valueOf(userInfo.getFansCount()));
      attentionTv.setText(String.valueOf(userInfo.getAttCount()));
      commentTv.setText(String.valueOf(userInfo.getReviewCount()));
      name.setText(userInfo.getNickName());
      // The location comes from AppService, not from the user bean.
      location.setText(AppService.getInstance().getAddress());
      bntAtt.setVisibility(View.VISIBLE);
      // The button is shown and styled here, and its tap opens the wish list.
      bntAtt.setBackgroundResource(R.drawable.bnt_userinfo_fav_selector);
    }
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    BitmapUtil.recycle(outBg);
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    switch (v.getId()) {
    case R.id.ac_user_info_ta_fans_layout:
      // The user is handed over through MemoryCache under "_user_info". The target screen
      // chooses its list by "_flag": 12 from the fans row, 11 from the attention row.
      MemoryCache.put("_user_info", userInfo);
      intent.setClass(mActivity, UserMomentsActivity.class);
      intent.putExtra("_flag", 12);
      startActivityWithAnim(intent);
      break;
    case R.id.ac_user_info_ta_attention_layout:
      MemoryCache.put("_user_info", userInfo);
      intent.setClass(mActivity, UserMomentsActivity.class);
      intent.putExtra("_flag", 11);
      startActivityWithAnim(intent);
      break;
    case R.id.ac_user_info_ta_bnt:
      startActivityWithAnim(UserFavoriteActivity.class);
      break;
    case R.id.ac_user_ta_icon_view:
      intent.setClass(mActivity, ChangeUserIconActivity.class);
      // "_change_flag" is 1 for the avatar and 2 for the background, and the matching current path
      // goes with it.
      intent.putExtra("_change_flag", 1);
      intent.putExtra("_def_path", defIconPath);
      // Opened for a result so that onActivityResult can reload the images.
      ActivityNavigator.startActivityForResultFromBottom(mActivity, intent, REQUEST_CODE_CHANGE);
      break;
    case R.id.ac_user_ta_info_layout:
      intent.setClass(mActivity, ChangeUserIconActivity.class);
      intent.putExtra("_change_flag", 2);
      intent.putExtra("_def_path", defBgPath);
      ActivityNavigator.startActivityForResultFromBottom(mActivity, intent, REQUEST_CODE_CHANGE);
      break;
    case R.id.action_bnt_left_back:
      finishWithAnim();
      break;
    case R.id.action_bnt_right_setting:
      intent.setClass(mActivity, SettingActivity.class);
      startActivityWithAnim(intent);
      break;
    default:
      break;
    }
  }
}
