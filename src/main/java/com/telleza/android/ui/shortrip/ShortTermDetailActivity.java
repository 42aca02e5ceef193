/*
 * Shows one short-trip product. onCreate reads a "_pid" extra and requests its detail with factory
 * code 3, and the handler from getAppHandler routes that response into loadDetail, which stores
 * the bean in shortTerm and fills the views. Taps on the collect, review, summary, import, price
 * and schedule areas all go through onClick, which does nothing until shortTerm is set. Each tap
 * then opens a follow-up screen carrying the bean or part of it. Collect toggles come back through
 * the same handler, and a review added under request code 99 raises the shown count locally.
 */
package com.telleza.android.ui.shortrip;

import api.ApiClient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import app.storage.MemoryCache;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;
import com.telleza.android.api.AppMessage;
import com.telleza.android.api.DataRequest;
import com.telleza.android.api.Message;
import com.telleza.android.api.Parser;
import com.telleza.android.bean.ImageBean;
import com.telleza.android.bean.PlayingBean;
import com.telleza.android.bean.ShortTermBean;
import com.telleza.android.ui.LoginActivity;
import com.telleza.android.ui.ReviewAddActivity;
import com.telleza.android.ui.ScheduleInfoActivity;
import com.telleza.android.ui.daytour.DaytourImportActivity;
import com.telleza.android.ui.daytour.DaytourPlayActivity;
import com.telleza.android.ui.daytour.DaytourReviewsActivity;
import com.telleza.android.util.CollectHelper;
import com.telleza.android.util.TextMeasure;
import com.telleza.android.view.DynamicPhotowall;
import com.telleza.android.view.HorizontalPopularView;
import com.telleza.android.view.PriceTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * @description 小时游详情界面
 */
@InjectLayout(layout = R.layout.ac_short_term_detail_layout)
public class ShortTermDetailActivity extends AppFlowActivity implements
        View.OnClickListener {
    @InjectView(id = R.id.ac_short_term_detail_title)
    TextView title;
    @InjectView(id = R.id.ac_short_term_detail_start)
    TextView startAddress;
    @InjectView(id = R.id.ac_short_collect_count_layout, onClick = "this")
    LinearLayout collectLayout;
    @InjectView(id = R.id.ac_short_collect_icon)
    TextView collectIcon;
    @InjectView(id = R.id.ac_short_collect_value)
    TextView collectValue;
    @InjectView(id = R.id.ac_short_term_detail_price)
    PriceTextView price;
    @InjectView(id = R.id.ac_short_review_count, onClick = "this")
    Button reviewConut;
    @InjectView(id = R.id.ac_short_term_detail_ratingbar)
    RatingBar rating;
    @InjectView(id = R.id.ac_short_term_summary_layout, onClick = "this")
    RelativeLayout summeryLayout;
    @InjectView(id = R.id.ac_short_term_bnt_add_review, onClick = "this")
    Button bntAddReview;
    @InjectView(id = R.id.ac_short_term_detail_summary_detail)
    TextView summary;
    @InjectView(id = R.id.ac_short_term_detail_import_addr_d)
    TextView address;
    @InjectView(id = R.id.ac_short_term_detail_import_duration_d)
    TextView duration;
    @InjectView(id = R.id.ac_short_term_detail_import_number_d)
    TextView number;
    @InjectView(id = R.id.ac_short_term_detail_import_credentials_d)
    TextView credentials;
    @InjectView(id = R.id.ac_short_term_detail_import_continfo_d)
    LinearLayout content;
    @InjectView(id = R.id.ac_short_term_import_layout, onClick = "this")
    RelativeLayout importLayout;
    @InjectView(id = R.id.ac_short_term_popular_layout)
    HorizontalPopularView popularViews;
    @InjectView(id = R.id.ac_short_yerm_bg_layer)
    DynamicPhotowall bgView;
    @InjectView(id = R.id.ac_short_yerm_bg_count)
    TextView bgCount;
    @InjectView(id = R.id.ac_short_term_detail_price_layout, onClick = "this")
    RelativeLayout priceLayout;
    @InjectView(id = R.id.ac_short_term_detail_schedule_layout, onClick = "this")
    RelativeLayout scheduleLayout;
    @InjectView(id = R.id.ac_short_term_detail_language_detail)
    TextView languageTv;
    /**
     * Null until loadDetail runs. onClick checks it, and onActivityResult is only reached through
     * the add-review tap, which needs that check to pass.
     */
    ShortTermBean shortTerm;
    /**
     * Product id read from the "_pid" extra, the same key ShortTermToursLayout puts when it opens
     * this screen.
     */
    private int pid;

    /**
     * Binds a loaded product to the screen. It also replaces the photo wall's click listener and
     * starts the wall, and it clears the contain rows first so they are not duplicated when called
     * again.
     */
    final void loadDetail(ShortTermBean data) {
        shortTerm = data;
        title.setText(data.getSubject());
        startAddress.setText(data.getStartAddress());
        price.setPrice((float) data.getPrice().getPrice(), "起");
        reviewConut.setText(String.valueOf(data.getReviews().getReviewCount()));
        // The level is cast to int before use, so a level of 4.5 shows as 4 stars.
        rating.setRating((int) data.getReviews().getReviewLevel());
        // Width of the summary view. If the view has not been measured yet this is 0, minWidth is
        // then 0 and the text is never truncated.
        int simpleMinTextWidth = summary.getMeasuredWidth();
        String simpleDes = "";
        // The summary uses the first playing's description when there are playings, else the
        // product's own description.
        if (data.getPlayings().isEmpty()) {
            simpleDes = data.getDescribe();
        } else {
            simpleDes = data.getPlayings().get(0).getDescription();
        }
        // Null text leaves the summary view unchanged.
        if (simpleDes != null) {
            int measuredWidth = 0;
            int textSize = getResources().getDimensionPixelSize(
                    R.dimen.tx_size_14);
            int minWidth = simpleMinTextWidth * 3;
            boolean hasEllipsisEnd = false;
            StringBuffer didx = new StringBuffer();
            // Adds characters one at a time, measuring each at the tx_size_14 dimension, until the
            // running width reaches three times the summary width.
            for (int i = 0; i < simpleDes.length(); i++) {
                int tempMeasuredTextWidth = TextMeasure.measureWidth(
                        String.valueOf(simpleDes.charAt(i)), textSize);
                // The width is checked before the current character is added, so the kept text is
                // the shortest prefix whose width reaches the budget. For example, a summary width
                // of 300 gives a 900 budget; with 30px characters the loop stops at index 30
                // holding 30 characters.
                if (minWidth > 0 && measuredWidth >= minWidth) {// 超过三行宽度时截断
                    hasEllipsisEnd = true;
                    break;
                }
                measuredWidth += tempMeasuredTextWidth;
                didx.append(simpleDes.charAt(i));
            }
            // On truncation the last three kept characters are replaced by "...", so the
            // 30-character example becomes 27 characters plus the ellipsis.
            if (hasEllipsisEnd) {
                didx = new StringBuffer(didx.toString().substring(0,
                        didx.length() - 3));
                didx.append("...");
                summary.setText(didx.toString());
            } else {
                summary.setText(didx.toString());
            }


        }

        address.setText(data.getStartAddress());
        duration.setText(data.getImportInfo().getDuration());
        number.setText(data.getImportInfo().getActivityNumber());
        credentials.setText(data.getImportInfo().getIdCard());
        // CollectHelper renders the product's current collect state into the icon and count views.
        CollectHelper.bind(data, collectIcon, collectValue);

        // Rows from a previous bind are removed before one TextView is inflated per contain entry.
        content.removeAllViews();
        for (String ds : data.getImportInfo().getContain()) {
            TextView tv = (TextView) getLayoutInflater().inflate(
                    R.layout.v_short_term_tv, null);
            tv.setText(ds + "");
            content.addView(tv);
        }
        // The counter uses getImageCount from the bean rather than the size of imgs.
        bgCount.setText(String.valueOf(data.getImageCount()));

        bgView.addImage(data.getImgs());
        languageTv.setText(data.getPrice().getOther());
        popularViews.loadReviewTag(data.getReviews().getReviewTags());
        // Tapping the photo wall opens DaytourPlayActivity with the images. Each image URL is
        // wrapped in a PlayingBean, and the list travels through MemoryCache under
        // "_play_content", the same key the summary tap uses for the real playings.
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicPhotowall grallery = (DynamicPhotowall) v;
                List<PlayingBean> playings = new ArrayList<PlayingBean>();
                // Reads shortTerm at click time, so it reflects the most recent bind.
                for (ImageBean image : shortTerm.getImgs()) {
                    PlayingBean paly = new PlayingBean();
                    paly.setImage(image.getUrl());
                    playings.add(paly);
                }
                MemoryCache.put("_play_content", playings);
                Intent it = new Intent();
                it.putExtra("_obj", shortTerm);
                it.setClass(mActivity, DaytourPlayActivity.class);
                startActivityWithAnim(it);
            }
        });
        // Starts the photo wall once its images and listener are in place.
        bgView.onStart();
    }

    @Override
    protected ProgressHandler getAppHandler() {
        return new ProgressHandler(this) {
            @Override
            protected void onResponseData(AppMessage appMsg, Parser parser) {
                switch (appMsg.getFactory()) {
                    case 3:
                        loadDetail((ShortTermBean) parser.getResultData());
                        break;
                    case Message.ACTION_COLLECT: {
                        showHint(parser.getMessage());
                        // The new state is the opposite of the request's isRemove flag. A removal
                        // request leaves the item shown as not collected; otherwise it is shown as
                        // collected.
                        CollectHelper.updateState(collectIcon, collectValue,
                                !appMsg.getParams().getBoolean("isRemove"));

                    }
                    break;
                }
            }


        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the request code used to open ReviewAddActivity in onClick.
        if (requestCode == 99
                && resultCode == Activity.RESULT_OK) {
            // On success the count goes up by one in both the bean and the button, without
            // reloading the detail; for example, 12 becomes 13.
            shortTerm.getReviews().setReviewCount(
                    shortTerm.getReviews().getReviewCount() + 1);
            reviewConut.setText(String.valueOf(shortTerm.getReviews()
                    .getReviewCount()));
        }

    }

    @Override
    public void onClick(View v) {
        // Taps before the detail has loaded are ignored, since every branch needs shortTerm.
        if (shortTerm != null) {
            Intent it = new Intent();
            switch (v.getId()) {
                case R.id.ac_short_collect_count_layout:
                    // Collecting needs a logged-in user. Otherwise the login screen opens and no
                    // toggle is sent.
                    if (!ApiClient.isLoggedIn()) {
                        startActivityWithAnim(LoginActivity.class);
                    } else {
                        // The result returns through mHandler as ACTION_COLLECT and updates the
                        // icon there.
                        DataRequest.toggleCollect(shortTerm, mHandler);
                    }
                    break;
                case R.id.ac_short_term_bnt_add_review: {
                    it.putExtra("_obj", shortTerm);
                    it.setClass(mActivity, ReviewAddActivity.class);
                    // Started for a result so that onActivityResult can raise the review count.
                    startActivityWithAnim(it, 99);
                }
                break;
                case R.id.ac_short_term_import_layout: {
                    it.setClass(mActivity, DaytourImportActivity.class);
                    it.putExtra("_obj", shortTerm);
                    startActivityWithAnim(it);
                }
                break;
                case R.id.ac_short_review_count: {
                    it.setClass(mActivity, DaytourReviewsActivity.class);
                    // The reviews screen gets only the product id, not the whole bean.
                    it.putExtra("_pid", shortTerm.getPid());
                    startActivityWithAnim(it);
                }
                break;
                case R.id.ac_short_term_summary_layout: {
                    // The playings list travels through MemoryCache rather than the intent; the
                    // play screen also gets the bean as "_obj".
                    MemoryCache.put("_play_content", shortTerm.getPlayings());
                    it.putExtra("_obj", shortTerm);
                    it.setClass(mActivity, DaytourPlayActivity.class);
                    startActivityWithAnim(it);
                }
                break;
                // Opens the same import screen as the import area.
                case R.id.ac_short_term_detail_price_layout: {
                    // 费用
                    it.setClass(mActivity, DaytourImportActivity.class);
                    it.putExtra("_obj", shortTerm);
                    startActivityWithAnim(it);
                }
                break;
                case R.id.ac_short_term_detail_schedule_layout: {
                    // 日程
                    it.setClass(mActivity, ScheduleInfoActivity.class);
                    // Only the schedule part of the bean is passed.
                    it.putExtra("_obj", shortTerm.getSchedule());
                    startActivityWithAnim(it);
                }
                break;
            }

        }

    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Injection must run before anything touches the @InjectView fields.
        InjectCore.injectUIProperty(this);
        ActionBar bar = initSupportActionBar();
        bar.setBackIcon(R.drawable.bnt_action_back_selector);
        bar.setBackClickListener(defBackListener);
        bar.setTitle("小时游详情");
        List<ActionBar.MenuItem> rightlist = new ArrayList<ActionBar.MenuItem>();
        ActionBar.MenuItem shared = new ActionBar.MenuItem();
        shared.iconRes = R.drawable.bnt_action_share_selector;
        shared.id = R.id.action_bnt_shared;
        rightlist.add(shared);
        bar.setRightMenu(rightlist, new DropdownMenu.DropdownItemListener() {
            @Override
            public void onItemSelected(ActionBar.MenuItem item) {
            }
        });

        // The 3 passed here is the factory code the handler switches on to route the result into
        // loadDetail.
        pid = mBundleUtil.getInt("_pid");
        DataRequest.loadShortTermDetail(pid, 3,
                mHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the photo wall's bitmaps when the screen is destroyed.
        bgView.recycleBitmaps();
    }

    @Override
    protected void onPause() {
        // Analytics page timing: onPageEnd here pairs with onPageStart in onResume.
        MobclickAgent.onPageEnd("ShortTermDetailActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("ShortTermDetailActivity");
        super.onResume();
        // Resumes the photo wall after the activity itself resumes.
        bgView.onResume();
    }
}
