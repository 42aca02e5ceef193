/*
 * Lets a newly registered user pick an avatar, previews it and uploads it together with the sid
 * from the launch bundle. Tapping the icon area starts PhotoSelectorActivity with request code 10.
 * onActivityResult stores the returned file path and shows it through the image loader. The upload
 * button does not send anything until a path is set, and then calls ApiClient.uploadAvatar with
 * mHandler. The background bitmap is shared with RegisterActivity through its static field.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.view.CirclePhotos;

import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import org.belrovex.photo.selector.PhotoSelectorActivity;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;
import api.ApiClient;

/**
 * 注册用户
 */
@InjectLayout(layout = R.layout.ac_register_upload_layout)
public class RegisterUploadActivity extends AppFlowActivity implements OnClickListener {
    
    //背景布局
    @InjectView(id=R.id.root)
    LinearLayout root;
    
    //用户选择头像布局
    @InjectView(id=R.id.ac_user_ta_icon_layout,onClick="this")
    FrameLayout selectLayout;
    
    //上传按钮
    @InjectView(id=R.id.ac_register_bnt_upload_icon,onClick="this")
    Button bntUpload;
    
    //头像预览
    @InjectView(id=R.id.ac_user_ta_icon_view)
    CirclePhotos preViewIcon;
    
    /**
     * sid is read from the launch bundle in onCreate; path stays unset until the selector returns
     * a photo, and the upload check depends on that.
     */
    private String sid, path;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectCore.injectUIProperty(this);
        
        ActionBar actionBar = initActionBar();
        actionBar.setBackIcon(R.drawable.bnt_action_back_selector);
        actionBar.setTitle("");
        
        //释放内存
        releaseMemory();
        //背景固定
        if(RegisterActivity.regBg == null) {
            // Decoded here only when RegisterActivity has not already set it; no options are
            // passed, so the default bitmap config is used rather than RGB_565.
            RegisterActivity.regBg = BitmapFactory.decodeResource(getResources(), R.drawable.ic_register_bg);
        }
        root.setBackgroundDrawable(new BitmapDrawable(getResources(), RegisterActivity.regBg));
        
        // sid is not validated here; it goes as-is to uploadAvatar.
        sid = mBundleUtil.getString("sid");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_register_bnt_upload_icon:{
                //上传头像
                if(StringUtils.isEmpty(path)) {
                    // Reached when no photo has been returned yet, so path is still unset.
                    showHint("请选择需要上传的图片");
                    return;
                }
                //上传头像
                ApiClient.uploadAvatar(sid, path, mHandler);
            }
            break;
            
            case R.id.ac_user_ta_icon_layout:{
                //选择头像
                Intent intent = new Intent();
                intent.setClass(this, PhotoSelectorActivity.class);
                // These extras configure the selector: mode 0, with the camera and clipping
                // entries turned on.
                intent.putExtra("_select_mode", 0);
                intent.putExtra("_has_camera", true);
                intent.putExtra("_has_clip", true);
                // Request code 10 is matched in onActivityResult to read the chosen path.
                startActivityForResult(intent, 10);
            }
            break; 
        }
    }
    
    @Override
    protected ProgressHandler getAppHandler() {
        // Handles the responses to uploadAvatar.
        return new RegisterUploadHandler(this, this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 10) {
            // A cancelled pick, or a result without extras, leaves path and the preview unchanged,
            // so an earlier choice is kept.
            if(resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                path = data.getStringExtra("_out_selector");
                // Wraps the plain file path in the image loader's file scheme so displayImage can
                // read it from disk.
                String uri = Scheme.FILE.wrap(path);
                mImageLoader.displayImage(uri, this.preViewIcon,ImageLoaderHelper.userIconDisplayOptions);
            }
        } else if(requestCode == 11) {
            // A result for request code 11 closes this screen with the exit animation, whatever
            // its resultCode.
            finishWithAnim();
        }
    }
}
