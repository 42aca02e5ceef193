/*
 * Runs the home screen: a drag layout with a left menu panel, a row of category shortcuts built
 * from classifyItems, an auto-scrolling recommendation slider, and a background that can
 * cross-fade to a new bitmap. onCreate binds the views and sends clicks to onClick or to small
 * listener classes that call back into this activity. It also registers a download-complete
 * receiver, starts the version check and requests the home image through mHandler. onResume
 * restarts the slider and push service, polls for the latest info, replays the entry animation
 * while animateOnResume is true, and refreshes the background, the user badge and the picture
 * badge. onPause stops the slider and push service, and onDestroy unregisters the receiver and
 * clears the image memory cache.
 */
package com.telleza.android.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiClient;

import cn.jpush.android.api.JPushInterface;

import com.telleza.android.AppActivity;
import com.telleza.android.AppConfig;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.HomeInfoBean;
import com.telleza.android.bean.SelectItemBean;
import com.telleza.android.ui.destination.HotDestinationRecommendActivity;
import com.telleza.android.ui.longtrip.LongTripListActivity;
import com.telleza.android.ui.splendid.SplendidPublishActivity;
import com.telleza.android.ui.splendid.SplendidSharedListActivity;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ActivityStack;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.view.DialogWarring;
import com.telleza.android.view.ElasticScrollView;
import com.telleza.android.view.HomeHorizontalScrollView;
import com.telleza.android.view.HomeLeftView;
import com.telleza.android.view.HomeRecommendSlider;
import com.draglayout.DragLayout;
import com.draglayout.DragRightRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.zw.android.framework.async.AsyncTaskExecutor;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.NumberUtils;
import org.zw.android.framework.util.PixelUtil;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import app.storage.PreferenceStore;
import app.storage.SessionManager;

/**
 * 首页窗口
 *
 */
@SuppressWarnings({"deprecation", "unchecked"})
public class HomeDragActivity extends AppActivity implements View.OnClickListener {

    // Holder for the icon and text views of one category item, bound through the framework's
    // injection annotations against the same layout that onCreate inflates for each category.
    @InjectLayout(layout = R.layout.item_home_classify_view)
    private static class ViewHolder {
        @InjectView(layout = R.id.item_icon)
        ImageView icon;
        @InjectView(layout = R.id.item_txt)
        TextView txt;
    }

    // A SelectItemBean whose key is a numeric category id kept as a string, plus the drawable used
    // as the item's top icon.
    public static class ClassifyItem extends SelectItemBean {
        private int iconRes;

        /**
         * The key must parse as an int, because getCategoryId converts it back; for example "13"
         * gives 13.
         */
        public ClassifyItem(String key, String keyName, int iconRes) {
            setKey(key);
            setKeyName(keyName);
            this.iconRes = iconRes;
        }

        /**
         * Leaves iconRes at 0; every entry in classifyItems uses the three-argument form instead.
         */
        public ClassifyItem(String key, String keyName) {
            setKey(key);
            setKeyName(keyName);
            iconRes = 0;
        }

        public int getIconRes() {
            return iconRes;
        }

        /**
         * 取得分类Id
         *
         * @return
         */
        public int getCategoryId() {
            // Parses the string key; the keys in classifyItems are not contiguous (1, 3, 6, 8, ...
            // 100), so the id cannot double as an array index.
            return NumberUtils.toInt(getKey());
        }
    }

    // Holds the screen width and height taken from AppConfig, set once in onCreate.
    ImageSize homeDataHelper;

    DragLayout dragLayout;
    DragRightRelativeLayout rightDragLayout;
    FrameLayout contentLayout;
    ImageView switcherImage;
    HomeLeftView leftView;
    LinearLayout recommendContent;
    HomeHorizontalScrollView recommendScrollView;
    Button chooseDestButton;
    ImageButton cameraButton, menuButton;
    TextView unreadText;
    LinearLayout placeLayout, longTripLayout;
    RelativeLayout picLayout;
    TextView picCountText, picView;
    ElasticScrollView elasticScrollView;

    // Side length in pixels of each square category cell, computed in onCreate.
    int itemSize;

    HomeRecommendSlider recommendSlider;
    // Set to true in onCreate; while it stays true, onResume plays the slide-in animation on the
    // scroll view.
    boolean animateOnResume;
    // Registered in initData and unregistered in onDestroy, so it stays registered for exactly the
    // activity's lifetime.
    BroadcastReceiver downloadReceiver;

    // Time of the last back press that showed the exit toast; it starts at 0, so the first press
    // always shows the toast.
    long lastBackPressTime;

    // Default background, decoded in RGB_565 so it takes 2 bytes per pixel instead of 4.
    Bitmap defaultBitmap;
    // URL of the background image currently shown; loadBackground compares it with homeInfo's URL
    // to avoid reloading the same image.
    String backgroundUrl;

    HomeInfoBean homeInfo;

    // Memory-only caching with EXIF orientation applied and RGB_565 decoding, which keeps large
    // home images cheaper in memory.
    DisplayImageOptions imageOptions;

    /**
     * 推荐
     */
    final ClassifyItem[] classifyItems = new ClassifyItem[]{//
            new ClassifyItem("1", "自行车", R.drawable.home_classify_1_selector),//
            new ClassifyItem("3", "越野车", R.drawable.home_classify_3_selector),//
            new ClassifyItem("6", "徒步", R.drawable.home_classify_6_selector),//
            new ClassifyItem("8", "潜水", R.drawable.home_classify_8_selector),//
            new ClassifyItem("9", "漂流", R.drawable.home_classify_9_selector),//
            new ClassifyItem("10", "皮划艇", R.drawable.home_classify_10_selector),//
            new ClassifyItem("11", "游船", R.drawable.home_classify_11_selector),//
            new ClassifyItem("13", "观鲸", R.drawable.home_classify_13_selector),//
            new ClassifyItem("18", "直升机", R.drawable.home_classify_18_selector),//
            new ClassifyItem("19", "热气球", R.drawable.home_classify_19_selector),//
            new ClassifyItem("20", "巴士", R.drawable.home_classify_20_selector),//
            new ClassifyItem("100", "其他", R.drawable.home_classify_100_selector)//
    };

    /**
     * 提示Services电话
     */
    final void callServicePhone() {
        // The dialog's remove events go to HomeCallDialogListener, which receives this activity
        // and handles the dial button.
        final DialogWarring warring = new DialogWarring(this);
        warring.setContent("拨打 4000000000");
        warring.setRightButton("拨打");
        warring.setLeftButton("取消");
        warring.setOnRemoveListener(new HomeCallDialogListener(this));
        warring.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_home_drag_layout);
        dragLayout = (DragLayout) findViewById(R.id.root_drag_layout);
        rightDragLayout = (DragRightRelativeLayout) findViewById(R.id.drag_right_layout);
        contentLayout = (FrameLayout) findViewById(R.id.home_content_layout);
        switcherImage = (ImageView) findViewById(R.id.ac_home_switcher);
        leftView = (HomeLeftView) findViewById(R.id.drag_left_layout);
        recommendScrollView = (HomeHorizontalScrollView) findViewById(R.id.ac_home_recommend_scrollview);
        recommendContent = (LinearLayout) findViewById(R.id.ac_home_recommend_content);
        cameraButton = (ImageButton) findViewById(R.id.ac_home_bnt_camera);
        chooseDestButton = (Button) findViewById(R.id.ac_home_bnt_choosedes);
        unreadText = (TextView) findViewById(R.id.ac_home_unread);
        menuButton = (ImageButton) findViewById(R.id.ac_home_bnt_menu);
        placeLayout = (LinearLayout) findViewById(R.id.ac_home_bnt_place_layout);
        longTripLayout = (LinearLayout) findViewById(R.id.ac_home_bnt_long_trip_layout);
        picLayout = (RelativeLayout) findViewById(R.id.ac_home_bnt_pic_layout);
        picCountText = (TextView) findViewById(R.id.ac_home_bnt_pic_txt);
        picView = (TextView) findViewById(R.id.ac_home_bnt_pic_view);
        elasticScrollView = (ElasticScrollView) findViewById(R.id.elastic_view);
        recommendSlider = (HomeRecommendSlider) findViewById(R.id.ac_home_recommend_slider);

        homeDataHelper = new ImageSize(AppConfig.screenWidth, AppConfig.screenHeight);

        // The right panel needs a reference to the root drag layout to take part in its dragging.
        rightDragLayout.setDragLayout(dragLayout);

        // Turns off the progress dialog for requests made through mHandler, so home-screen loading
        // does not block the UI.
        mHandler.showProgressDialog(false);

        // Overrides the field's default of 120 with the dimension resource.
        centerWidth = getResources().getDimensionPixelSize(R.dimen.home_center_width);

        // Takes three quarters of 90dp, with integer division; for example, if 90dp is 270px, then
        // 270 * 3 / 4 = 810 / 4 = 202px.
        itemSize = PixelUtil.dp2px(90.0F) * 3 / 4;

        // 初始化参数
        ImageLoaderHelper.initConfig(this);
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
                .bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();

        animateOnResume = true;

        cameraButton.setOnClickListener(this);
        chooseDestButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        placeLayout.setOnClickListener(this);
        longTripLayout.setOnClickListener(this);
        picLayout.setOnClickListener(this);
        dragLayout.setDragListener(new HomeDragListener(this));
        leftView.setOnMenuCallback(new HomeMenuCallback(this));

        // Runs before the category row is built; it registers the download receiver and fires the
        // version request.
        initData();

        JPushInterface.init(this);// 初始化极光推送

        leftView.onResume();

        // Builds one square itemSize by itemSize cell per category, in array order, with the icon
        // drawn above the label; each cell's click handler receives its own item.
        for (ClassifyItem item : classifyItems) {

            View view = getLayoutInflater().inflate(R.layout.item_home_classify_view, null);
            TextView txt = (TextView) view.findViewById(R.id.item_txt);
            txt.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(item.getIconRes()), null, null);
            txt.setText(item.getKeyName());
            view.setOnClickListener(new HomeClassifyClickListener(this,
                    item));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize, itemSize);
            recommendContent.addView(view, lp);

        }

        // 获取首页图片
        ApiClient.loadBImage(mHandler);

        // Slider clicks go to HomeSlideClickListener; onResume starts auto-scrolling again on each
        // resume.
        recommendSlider.setSlideClick(new HomeSlideClickListener(this));

        recommendSlider.onResume();
        MobclickAgent.updateOnlineConfig(this);
    }

    /**
     * 数据点击
     *
     * @param menuId
     */
    void handleMenuClick(int menuId) {
        // All menu entries require a logged-in user; otherwise checkLoginOrRedirect redirects, and
        // no intent is started.
        if (ActivityStack.checkLoginOrRedirect(this)) {
            Intent intent = new Intent();
            switch (menuId) {
                case R.id.left_menu_user_icon://
                    // The profile and favorites screens receive the current user or uid as extras
                    // and open with a slide-in transition; the other entries start by class
                    // without extras.
                    intent.putExtra("_user", SessionManager.getCurrentUser());
                    intent.setClass(this, UserInfoV2Activity.class);
                    ActivityNavigator.startActivityWithSlideIn(this, intent);
                    break;
                case R.id.menu_favorites://我的收藏
                    intent.putExtra("_uid", SessionManager.getUid());
                    intent.setClass(this, UserFavoritesActivity.class);
                    ActivityNavigator.startActivityWithSlideIn(HomeDragActivity.this, intent);
                    break;
                case R.id.menu_shopcart:// 购物车
                    ActivityNavigator.startActivityByClass(this, UserShopcartActivity.class);
                    break;
                case R.id.menu_order://订单管理
                    ActivityNavigator.startActivityByClass(this, UserOrderActivity.class);
                    break;
                case R.id.menu_review:// 点评管理
                    ActivityNavigator.startActivityByClass(this, UserReviewActivity.class);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        // The analytics page start is recorded before super.onResume, and the matching onPageEnd
        // is in onPause.
        MobclickAgent.onPageStart(HomeDragActivity.class.getSimpleName());
        super.onResume();
        recommendSlider.startAutoScroll();
        leftView.onResume();
        JPushInterface.onResume(this);
        // Polls for the latest info on every resume, with results delivered through mHandler.
        ApiClient.pollLatestInfo(mHandler);
        if (animateOnResume) {
            // Clears any unfinished run first, so the slide-in always starts from its beginning.
            elasticScrollView.clearAnimation();

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.in_move);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setAnimationListener(new ResumeAnimationListener(this));
            elasticScrollView.startAnimation(animation);
        }
        // Background cache cleanup runs as a single task on the async executor, off the UI thread.
        AsyncTaskExecutor.executeSingleTask(new ClearBackgroundCacheTask(this));
        loadBackground();
        refreshUserState();// 刷新用户的状态
        refreshPicBadge();
    }

    /**
     * 刷新精彩瞬间未读数
     */
    final void refreshPicBadge() {
        // Counts above 99 show as "99+", so 5 shows "5" and 150 shows "99+"; at 0 or less only the
        // count text is hidden and picView switches back to the default icon.
        int unreadCount = PreferenceStore.getInstance().getInt("_unread_splendid");
        if (unreadCount > 0) {
            picView.setVisibility(View.VISIBLE);
            picCountText.setVisibility(View.VISIBLE);
            picView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_home_pic_def_2), null, null);
            picCountText.setText(String.valueOf(unreadCount > 99 ? "99+" : unreadCount));
        } else {
            picCountText.setVisibility(View.INVISIBLE);
            picView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_home_pic_def), null, null);
        }
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(HomeDragActivity.class.getSimpleName());
        super.onPause();
        JPushInterface.onPause(this);
        recommendSlider.stopAutoScroll();
    }

    // The receiver is registered here only, and onCreate calls this once, so onDestroy's single
    // unregister matches it.
    private void initData() {
        // 初始化广播接收器
        downloadReceiver = new DownloadCompleteReceiver(this);
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The version check uses its own HomeVersionHandler with the progress dialog turned off,
        // separate from mHandler.
        ProgressHandler homeBasicInfoHandle = new HomeVersionHandler(this, this);
        homeBasicInfoHandle.showProgressDialog(false);
        ApiClient.getAndroidVersion(homeBasicInfoHandle);
    }

    @Override
    public void onClick(View view) {
        // Only the camera button checks login; the place, long-trip, picture and destination
        // entries open without it, and the menu button just opens the drag layout's left panel.
        int id = view.getId();
        switch (id) {
            case R.id.ac_home_bnt_place_layout:
                ActivityNavigator.startActivityByClass(this, HotDestinationRecommendActivity.class);
                break;
            case R.id.ac_home_bnt_long_trip_layout:
                ActivityNavigator.startActivityByClass(this, LongTripListActivity.class);
                break;
            case R.id.ac_home_bnt_pic_layout:
                ActivityNavigator.startActivityByClass(this, SplendidSharedListActivity.class);
                break;
            case R.id.ac_home_bnt_menu:// 左侧菜单
                dragLayout.open();
                break;
            case R.id.ac_home_bnt_camera:// 发布精彩瞬间
                if (ActivityStack.checkLoginOrRedirect(this))
                    ActivityNavigator.startActivityByClass(this, SplendidPublishActivity.class);
                break;
            case R.id.ac_home_bnt_choosedes: {
                Intent intent = new Intent();
                // The destination search slides in from the bottom rather than using the default
                // transition.
                intent.setClass(mActivity, DestinationSearchActivity.class);
                ActivityNavigator.startActivityFromBottom(mActivity, intent);
            }
            break;

        }
    }

    // Cancels any running fade before showing the new bitmap, then fades it in over 1600 ms,
    // overriding the animation's own duration; HomeBgFadeListener receives the bitmap to act on
    // when the fade ends.
    void showSwitcherImage(Bitmap bitmap) {
        switcherImage.clearAnimation();
        switcherImage.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        Animation inAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.alpha_in_anim);
        inAnimation.setDuration(1600);
        inAnimation.setAnimationListener(new HomeBgFadeListener(
                this, bitmap));
        switcherImage.startAnimation(inAnimation);
    }

    // Default width in pixels, replaced in onCreate by the home_center_width dimension.
    int centerWidth = 120;

    // Returns a new HomeHandler, bound to this activity, on every call.
    @Override
    protected ProgressHandler getAppHandler() {
        return new HomeHandler(this, this);
    }

    /**
     * 加载背景
     */
    @SuppressWarnings("deprecation")
    final void loadBackground() {

        // Until homeInfo is set, the bundled default image is used; after that, a new load is
        // posted through mHandler 600 ms later, but only when the shown URL is null or differs
        // from homeInfo's background URL.
        if (homeInfo == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_home_def_bg, options);
            contentLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), defaultBitmap));
        } else if (backgroundUrl == null || !backgroundUrl.equals(homeInfo.getBgurl())) {

            mHandler.postDelayed(new HomeBgLoadRunnable(HomeDragActivity.this), 600);
        }
    }


    /**
     * 看了用户的变化状态
     */
    final void refreshUserState() {
        // Logged out: the camera button and unread badge are hidden and the plain menu icon is
        // shown. Logged in: unread reviews above 99 show as "99+", a nonzero count switches the
        // menu icon, and the camera button is visible only when the user's group id equals 25.
        if (SessionManager.getCurrentUser() == null) {
            cameraButton.setVisibility(View.INVISIBLE);
            unreadText.setVisibility(View.INVISIBLE);
            menuButton.setImageResource(R.drawable.bnt_action_home_menu_selector);
        } else {
            int unreadCount = SessionManager.getCurrentUser().getUnreadReviewCount();
            if (unreadCount > 0) {
                unreadText.setVisibility(View.VISIBLE);
                unreadText.setText(String.valueOf(unreadCount > 99 ? "99+" : unreadCount));
                menuButton.setImageResource(R.drawable.bnt_action_home_menu_2_selector);
            } else {
                unreadText.setVisibility(View.INVISIBLE);
                menuButton.setImageResource(R.drawable.bnt_action_home_menu_selector);
            }
            leftView.loadReviewCount();// 重新加载用户的评论
            cameraButton.setVisibility(SessionManager.getCurrentUser().getGroupid() == 25 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initData.
        this.unregisterReceiver(downloadReceiver);
        mImageLoader.clearMemoryCache();
    }

    @Override
    public void onBackPressed() {
        // Exits only when two presses come within 800 ms; for example, presses at 1000 and 1500 ms
        // exit, while presses at 1000 and 2000 ms show the toast again and restart the window.
        if (System.currentTimeMillis() - lastBackPressTime < 800) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出去兜风", Toast.LENGTH_SHORT).show();
        }
    }
}
