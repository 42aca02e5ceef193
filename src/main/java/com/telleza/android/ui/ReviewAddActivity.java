/*
 * Lets the user rate and review a product that arrives under "_obj", then posts the review and may
 * share it. onCreate reads the product and takes its first image for the shared ShareBean.
 * commitReview checks the text and tags, fills a ReviewItemBean and the rest of the ShareBean, and
 * sends the request. The handler's ADD_REVIEWS reply may share to WeChat and then closes with
 * RESULT_OK. Weibo replies come in through onNewIntent when mWeiboShareAPI is set, and a success
 * code closes the screen.
 */
package com.telleza.android.ui;

import api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;
import com.telleza.android.api.DataRequest;
import com.telleza.android.bean.AttractionBean;
import com.telleza.android.bean.LongTripBean;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.bean.ReviewItemBean;
import com.telleza.android.bean.ShortTermBean;
import com.telleza.android.share.ShareBean;
import com.telleza.android.share.ShareUtil;
import com.telleza.android.view.TagSelectorLayout;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;
import org.zw.android.framework.util.Util;

import static com.telleza.android.api.DataRequest.ADD_REVIEWS;
import static com.telleza.android.api.DataRequest.RES_ADD_COMMENT_FAIL;

@InjectLayout(layout = R.layout.ac_review_add_layout)
public class ReviewAddActivity extends AppFlowActivity implements IWeiboHandler.Response {
  @InjectView(id = R.id.ac_review_add_title)
  TextView title;
  @InjectView(id = R.id.ac_review_add_ratingbar)
  RatingBar ratingBar;
  @InjectView(id = R.id.ac_review_tag_selector)
  TagSelectorLayout tagLayout;
  @InjectView(id = R.id.ac_review_add_input)
  EditText input;
  
  @InjectView(id = R.id.ac_review_bnt_share_weixin)
  ToggleButton weixin;
  @InjectView(id = R.id.ac_review_bnt_share_weibo)
  ToggleButton weibo;
  
  /**
   * Stays null when "_obj" is absent, and then commitReview does nothing at all.
   */
  ProductBean product;
  /**
   * Filled in two steps: the image path in onCreate, then the URL and text in commitReview. It is
   * read by the WeChat share after the server accepts the review.
   */
  ShareBean bean = new ShareBean();
  IWeiboShareAPI mWeiboShareAPI;
  
  /**
   * The text is trimmed before the empty check, so text of only spaces is refused. The text check
   * runs before the tag check, so with both missing the user sees only the text hint.
   */
  final void commitReview(){
    if(product != null){
      String content = input.getEditableText().toString().trim();
      if(StringUtils.isEmpty(content)){
        showHint("请添加评论内容");
        return;
      }
      if(!tagLayout.getSelectedTags().isEmpty()){
        ReviewItemBean rb = new ReviewItemBean();
        rb.setUserid(ApiClient.getCurrentUser().getUserId());
        rb.setRating(ratingBar.getRating());
        rb.setContent(content);
        bean.setShareType(3);
        bean.setUrl(product.getShareUrl());
        bean.setContent(content);
        Util.hideVirtualKeyPad(mActivity, input);
        rb.addReviewTags(tagLayout.getSelectedTags());
        // The reply comes back to mHandler as an ADD_REVIEWS message and is handled in
        // getAppHandler.
        DataRequest.addReview(rb, product.getPid(), mHandler);
      }else{
        showHint("请选择标签");
      }
    }
  }

  @Override
  protected ProgressHandler getAppHandler() {
    return new ProgressHandler(this){
      @Override
      protected void notify(Message msg) {
        switch (msg.what) {
        case ADD_REVIEWS:
          // A non-null msg.obj counts as success. On a null object the screen stays open with the
          // failure hint and keeps what the user typed.
          if(null != msg.obj){
            if(weixin.isChecked()){
              // The WeChat share is posted to the UI thread. The activity still finishes right
              // after, without waiting for the share.
              runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                  ShareUtil.shareWeiXin(mActivity, false, bean);
                }
              });
            }
            // RESULT_OK is set only on success, so the caller knows a review was added.
            setResult(RESULT_OK);
            finishWithAnim();
          }else{
            showHint(RES_ADD_COMMENT_FAIL);
          }
          break;
        default:
          break;
        }
      }
    };
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    InjectCore.injectUIProperty(this);
    ActionBar actionBar = initSupportActionBar();
    actionBar.setBackIcon(R.drawable.bnt_action_back_selector);
    actionBar.setBackClickListener(defBackListener);
    actionBar.setTitle("添加评论");
    List<ActionBar.MenuItem> items = new ArrayList<ActionBar.MenuItem>();
    ActionBar.MenuItem save = new ActionBar.MenuItem();
    save.id = R.id.action_bnt_save;
    save.text = "发表";
    items.add(save);
    actionBar.setRightMenu(items, new DropdownMenu.DropdownItemListener() {
      @Override
      public void onItemSelected(ActionBar.MenuItem item) {
        commitReview();
      }
    });
    Object obj = mBundleUtil.get("_obj");
    if(obj != null){
      // Each branch takes the URL of the first image, or null when the list is empty. A product of
      // any other type leaves the share image unset.
      if(obj instanceof LongTripBean){
        LongTripBean bean = (LongTripBean) obj;
        this.bean.setImgPath(bean.getImgs().isEmpty() ? null : bean.getImgs().get(0).getUrl());
      }else if(obj instanceof AttractionBean){
        AttractionBean bean = (AttractionBean) obj;
        this.bean.setImgPath(bean.getPhotos().isEmpty() ? null : bean.getPhotos().get(0).getUrl());
      }else if(obj instanceof ShortTermBean){
        ShortTermBean bean = (ShortTermBean) obj;
        this.bean.setImgPath(bean.getImgs().isEmpty() ? null : bean.getImgs().get(0).getUrl());
      }
      // This cast throws ClassCastException if "_obj" holds a value that is not a ProductBean.
      product = (ProductBean) obj;
      title.setText(product.getSubject());
      // Lets the rating move in half-star steps.
      ratingBar.setStepSize(0.5f);
    }
  }
  
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if(mWeiboShareAPI != null){
      mWeiboShareAPI.handleWeiboResponse(intent, this);
    }
  }

  @Override
  public void onResponse(BaseResponse response) {
    // Only error code 0 gives a toast and closes the screen. Any other code leaves the screen open
    // without a message.
    switch (response.errCode) {
    case 0:
      Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
      finishWithAnim();
      break;
    default:
      break;
    }
  }
}
