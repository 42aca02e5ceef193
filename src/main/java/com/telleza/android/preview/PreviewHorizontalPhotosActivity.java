/*
 * A full-screen pager that shows images one by one. The image list comes from `MemoryCache` under
 * "_photos_detail" and the start index from the bundle. A "n/total" counter tracks the page, and a
 * share popup, praise button, reply popup and Weibo response handler act on `mObj`. Praise and
 * reply each need a passed login check and a non-null `mObj`. Back and the left button both close
 * with a zoom-out transition.
 */
package com.telleza.android.preview;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.ImageBean;
import com.telleza.android.bean.ReviewBean;
import com.telleza.android.bean.SplendidBean;
import com.telleza.android.share.ShareBean;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ActivityStack;
import com.telleza.android.view.PopupAddReplay;
import com.telleza.android.view.PopupImageMore;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

import api.ApiClient;
import app.storage.MemoryCache;

/**
 * 横向图片预览
 */
@InjectLayout(layout = R.layout.ac_preview_horizontal_photo_layout)
public class PreviewHorizontalPhotosActivity extends AppFlowSwipeBackActivity implements
        View.OnClickListener, IWeiboHandler.Response {

    @InjectView(id = R.id.ac_preview_h_imgs)
    GalleryViewPager mGalleryView;
    @InjectView(id = R.id.ac_preview_topbar)
    RelativeLayout topBar;
    @InjectView(id = R.id.action_bnt_left_back, onClick = "this")
    ImageButton left;
    @InjectView(id = R.id.action_bnt_right_share, onClick = "this")
    ImageButton right;
    @InjectView(id = R.id.ac_preview_h_count_tv)
    TextView mCountView;
    @InjectView(id = R.id.text_layout)
    LinearLayout textLayout;
    @InjectView(id = R.id.item_gallery_describe)
    TextView mImageDescribe;
    @InjectView(id = R.id.item_review_layout)
    RelativeLayout reviewLayout;
    @InjectView(id = R.id.item_bnt_praise, onClick = "this")
    Button bntPraise;
    @InjectView(id = R.id.item_bnt_review, onClick = "this")
    Button bntReview;
    @InjectView(id = R.id.item_praise_count)
    TextView txtPraise;
    @InjectView(id = R.id.item_review_count)
    TextView txtReview;

    /**
     * The praise and review buttons stay inactive while this is null.
     */
    SplendidBean mObj;

    List<ImageBean> imgs;
    ShareBean mBean;
    PopupImageMore popImg;
    IWeiboShareAPI mWeiboShareAPI;
    private Drawable defPriase;
    private Drawable prePriase;
    private PopupAddReplay replayPopup;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectCore.injectUIProperty(this);
        // 接受传入参数
        imgs = (List<ImageBean>) MemoryCache.get("_photos_detail");
        int index = mBundleUtil.getInt("_index");
        defPriase = getResources().getDrawable(R.drawable.ic_img_share_priase);
        prePriase = getResources().getDrawable(R.drawable.ic_splendid_bnt_praise_pre);
        if (imgs != null) {
            final int len = imgs.size();
            // An index out of range falls back to 0. For example, index 5 with 3 images shows the
            // first image, and the counter reads "1/3".
            index = index < 0 || index >= len ? 0 : index;
            mCountView.setText(new StringBuilder(String.valueOf(index + 1)).append("/").append(len)
                    .toString());
            
            SimplePhotoPagerAdapter adapter = new SimplePhotoPagerAdapter(this, imgs);
            adapter.setPageChangeListener(new ActivityPageListener(this, len));
            adapter.setClickListener(new ToggleBarClickListener(this));
            // Keeps three pages on each side of the current page alive, so nearby images do not
            // reload while swiping.
            mGalleryView.setOffscreenPageLimit(3);
            mGalleryView.setAdapter(adapter);
            mGalleryView.setCurrentItem(index);
            
        }
        // 初始化弹窗
        mBean = new ShareBean();
        mBean.setShareType(1);
        popImg = new PopupImageMore(this);
        popImg.setOnShareCallback(new PreviewShareCallback(this));
        
        // 初始化回复弹窗
        replayPopup = new PopupAddReplay(mActivity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is handled here and `super` is not called, so the default back handling is skipped
        // in favour of the zoom-out exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityNavigator.finishWithZoomOut(this);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bnt_left_back:
                ActivityNavigator.finishWithZoomOut(this);
                break;
            case R.id.action_bnt_right_share:
                popImg.onShow();
                break;
            case R.id.item_bnt_praise:
                // The login check runs first. When it fails, the request is not sent.
                if (ActivityStack.checkLoginOrRedirect(mActivity) && mObj != null) {
                    ApiClient.praiseShare(mObj,
                            new PraiseAnimRunnable(this), mHandler);
                }
                break;
            case R.id.item_bnt_review:
                if (ActivityStack.checkLoginOrRedirect(mActivity) && mObj != null) {
                    ReviewBean reviewBean = new ReviewBean();
                    // The reply targets this post's `spid`, passed as the review's rid.
                    reviewBean.setRid(mObj.getSpid());
                    // The callback is reattached each time just before the popup opens.
                    replayPopup.setReplayCallback(new PreviewReplayCallback(this));
                    replayPopup.onShowReplay(reviewBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Syncs the praise button and its count with `model`. The animation plays only when `showAnim`
     * is true, a 1000 ms "Landing" effect.
     */
    final void showPraiseAnim(SplendidBean model, boolean showAnim) {
        bntPraise.setCompoundDrawablesWithIntrinsicBounds(model.getPraiseAction() == 1 ?
                prePriase : defPriase, null, null, null);
        bntPraise.setText(model.getPraiseAction() == 1 ? "取消" : "赞");
        txtPraise.setText(String.valueOf(model.getPraisecount()));
        if (showAnim) {
            YoYo.with(Techniques.Landing).duration(1000)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(bntPraise);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo results arrive through a new intent, and they are forwarded only when the share
        // API object exists.
        if (mWeiboShareAPI != null) {
            mWeiboShareAPI.handleWeiboResponse(intent, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMemory();
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Only code 0 shows the success toast and closes the share popup. Other codes are ignored.
        switch (baseResp.errCode) {
        case 0:
            Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
            popImg.onDissmiss();
            break;
        default:
            break;
        }
    }
    
    @Override
    protected ProgressHandler getAppHandler() {
        // A new handler is built on every call, tied to this activity.
        return new PreviewMessageHandler(this, this);
    }
    
}
