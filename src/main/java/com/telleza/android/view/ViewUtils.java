/*
 * Binds ProductBean data into full and small product rows, each backed by an injected holder, and
 * keeps every holder it creates. Callers pass null to get a new row, or a row returned earlier to
 * rebind it; each bind rewrites every field from the bean. Tapping a full row's status icon calls
 * DataRequest.favoriteProduct, and the reply on favoriteHandler repaints the icons of all tracked
 * full rows. A static helper opens the detail screen that matches a product type, and one default
 * thumbnail bitmap is shared by all instances.
 */
package com.telleza.android.view;

import api.ApiClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.telleza.android.AppActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.api.DataRequest;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.bean.ProductClassify;
import com.telleza.android.bean.ReviewBean;
import com.telleza.android.bean.UserBean;
import com.telleza.android.util.BitmapUtil;
import com.telleza.android.util.TextMeasure;
import com.telleza.android.ui.LoginActivity;
import com.telleza.android.ui.UserInfoV2Activity;
import com.telleza.android.ui.daytour.DaytourReviewsActivity;
import com.telleza.android.ui.longtrip.LongTripDetailActivity;
import com.telleza.android.ui.shortrip.ShortTermAttractionDetailActivity;
import com.telleza.android.ui.shortrip.ShortTermDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.impl.ImageCooler;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;
import org.zw.android.framework.util.StringUtils;

public final class ViewUtils {

    /**
     * 缺省封面
     */
    private static Bitmap smallDefIcon;

    /**
     * Grows by one holder for each new full row. favoriteHandler walks this list on every favorite
     * reply, and only clear() empties it.
     */
    List<ProductViewHolder> mViewHolders = new ArrayList<ProductViewHolder>();
    /**
     * These starting values are overwritten in the constructor with dp2px(32) and dp2px(23). That
     * pair sets the size of each product type icon.
     */
    private int TypeIconWidth = 24;
    private int TypeIconHeight = 17;

    protected LayoutInflater mInflater;
    protected AppActivity mContext;
    protected Drawable mRouteNextDrawable;
    protected Drawable mRouteNext2Drawable;

    /**
     * The -1 starting values never reach a view, because the constructor assigns both colors
     * before any row can be bound.
     */
    private int colorTxt = -1;
    private int colorTxt2 = -1;

    /**
     * Only ever appended to by bindProductSmallView; clearSmallView forgets the holders without
     * detaching their views.
     */
    private List<SmallViewHolder> mSmallViewHolders = new ArrayList<ViewUtils.SmallViewHolder>();

    /**
     * 修改订阅列表状态
     */
    final ProgressHandler favoriteHandler;

    private ViewUtils(AppActivity context) {
        favoriteHandler = new ProgressHandler(context) {
            @Override
            protected void notify(Message msg) {
                // Runs in two passes per holder. First, each tracked row's icon is reset from its
                // own itemBean. Then, for rows whose pid equals the changed bean's pid, the icon
                // is set from the bean in the message and a 1000 ms Landing animation plays on it.
                // So only the matching row animates, while every other row's icon is redrawn from
                // the bean it is bound to.
                if (msg.what == DataRequest.FAVORITE_CHANGED) {
                    ProductBean bean = (ProductBean) msg.obj;
                    for (ProductViewHolder holder : mViewHolders) {
                        if (holder.itemBean.getStatus() == 1) {
                            holder.viewStatus.setImageResource(R.drawable.ic_trip_status_sel);
                        } else {
                            holder.viewStatus.setImageResource(R.drawable.ic_trip_status_def);
                        }
                        if (bean.getPid() == holder.itemBean.getPid()) {
                            Context ctx = mContext;
                            ImageView view = holder.viewStatus;
                            if (bean.getStatus() == 1) {
                                view.setImageResource(R.drawable.ic_trip_status_sel);
                            } else {
                                view.setImageResource(R.drawable.ic_trip_status_def);
                            }
                            YoYo.with(Techniques.Landing).duration(1000)
                                    .interpolate(new AccelerateDecelerateInterpolator()).playOn(view);
                        }
                    }
                }
            }
        };
        // favoriteHandler is built before these fields are set, but it reads mContext and the
        // holder list only when a message arrives, after construction has finished.
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mRouteNextDrawable = context.getResources().getDrawable(R.drawable.ic_route_next);
        mRouteNext2Drawable = context.getResources().getDrawable(R.drawable.ic_route_next_2);

        TypeIconWidth = PixelUtil.dp2px(32);
        TypeIconHeight = PixelUtil.dp2px(23);
        colorTxt = context.getResources().getColor(R.color.color_text_route);
        colorTxt2 = Color.parseColor("#8f8f8f");

        // The default thumbnail is decoded and processed only while the static field is null, then
        // shared by every instance. If handleBitmap returns a different bitmap, the decoded source
        // is recycled to free its memory. If it returns the same object, the source is kept
        // because it is the shared icon.
        if (smallDefIcon == null) {
            Bitmap def = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_img_loading_bg_s);
            smallDefIcon = BitmapUtil.processor.handleBitmap(null, def);
            if (def != null && smallDefIcon != def) {
                BitmapUtil.recycle(def);
            }
        }
    }

    /**
     * Creates a new instance on every call, so each caller gets its own holder lists and its own
     * favoriteHandler.
     */
    public static ViewUtils defaultUtil(AppActivity context) {
        return new ViewUtils(context);
    }

    /**
     * Picks the target screen by type: 3 opens ShortTermDetailActivity, 10 opens
     * ShortTermAttractionDetailActivity, and 4 opens LongTripDetailActivity, each with the product
     * id as "_pid". Any other type, or a null context or product, leaves intent null, so nothing
     * starts.
     */
    public static void productDetailActivity(AppActivity context, ProductBean product) {
        if (context != null && product != null) {
            Intent intent = null;
            if (product.getType() == 3) {
                // 短 线 路
                intent = new Intent();
                intent.setClass(context, ShortTermDetailActivity.class);
                intent.putExtra("_pid", product.getPid());
            } else if (product.getType() == 10) {
                // 短景点
                intent = new Intent();
                intent.setClass(context, ShortTermAttractionDetailActivity.class);
                intent.putExtra("_pid", product.getPid());
            } else if (product.getType() == 4) {
                // 长 线 路
                intent = new Intent();
                intent.setClass(context, LongTripDetailActivity.class);
                intent.putExtra("_pid", product.getPid());
            }

            if (intent != null) {
                context.startActivityWithAnim(intent);
            }
        }
    }

    /**
     * 缩略视图
     */
    public View bindProductSmallView(ProductBean product, View view) {
        // A non-null view must carry a SmallViewHolder as its tag, because the cast below relies
        // on it. Only views created here are added to mSmallViewHolders.
        SmallViewHolder holder = null;
        if (view == null) {
            holder = new SmallViewHolder();
            view = InjectCore.injectOriginalObject(holder);
            mSmallViewHolders.add(holder);
        } else {
            holder = (SmallViewHolder) view.getTag();
        }
        holder.subject.setText(product.getSubject());
        holder.ratingBar.setRating((float) product.getReviews().getReviewLevel());
        // The cycle text is made visible first, because a recycled row may have been hidden by an
        // earlier bind. Explicit cycle text wins. Otherwise a positive count is shown with a day
        // suffix, so 5 becomes "5天". With neither, the view goes INVISIBLE and keeps its layout
        // space.
        holder.cycle.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(product.getCycleText())) {
            holder.cycle.setText(product.getCycleText());
        } else if (product.getCycle() > 0) {
            holder.cycle.setText(product.getCycle() + "天");
        } else {
            holder.cycle.setVisibility(View.INVISIBLE);
        }
        holder.viewCounts.setText(String.valueOf(product.getViewCount()));
        // Without an image URL, the default bitmap is set directly. This also removes a previous
        // product's picture from a recycled row.
        if (product.getImageUrl() != null && !StringUtils.isEmpty(product.getImageUrl().getUrl())) {
            ImageCooler.request(holder.icon).withUrl(product.getImageUrl().getUrl()).withCacheSuffix("_96")
                    .withFadeIn(true).withFadeDuration(300).withCallback(BitmapUtil.processor)
                    .withDefault(smallDefIcon).fetch();
        } else {
            holder.icon.setImageBitmap(smallDefIcon);
        }
        // 以下为线路信息
        String routeString = product.getRoute();
        if (!StringUtils.isEmpty(routeString)) {
            // Stops are split on commas first. Only when that yields a single piece is "->" tried.
            // For example, "A,B,C,D" gives four stops, and "A->B" gives one piece on commas, then
            // ["A","B"].
            String[] routes = routeString.split(",");
            if (routes.length == 1) {
                routes = routeString.split("->");
            }
            // Clearing is needed because a recycled row still holds the previous product's stop
            // labels.
            holder.route.removeAllViews();
            // At most three stops are shown. For "A,B,C,D", only A, B and C are added.
            int quoteCount = routes.length > 3 ? 3 : routes.length;
            for (int i = 0; i < quoteCount; i++) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv_route_item_2, null);
                tv.setText(TextMeasure.formatText(routes[i]));
                tv.setTextColor(colorTxt2);
                // Only the second and later stops get the arrow on their left, so arrows appear
                // between stops and never before the first.
                if (i > 0) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(mRouteNext2Drawable, null, null, null);
                }
                holder.route.addView(tv);
            }
        } else {
            // With no route, the container shows the city as a single label without an arrow, or
            // stays empty when the city is also empty.
            holder.route.removeAllViews();
            if (!StringUtils.isEmpty(product.getCity())) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv_route_item_2, null);
                tv.setText(TextMeasure.formatText(product.getCity()));
                tv.setTextColor(colorTxt2);
                holder.route.addView(tv);
            }
        }
        return view;
    }

    /**
     * 默认方式
     */
    public View bindProductView(ProductBean product, View view, boolean defult) {
        // Delegates with independence set to false. That value is passed on to
        // ImageProgressView.loadImage.
        return bindProductView(product, view, defult, false);
    }

    /**
     * 绑定产品数据
     */
    public View bindProductView(final ProductBean product, View view, boolean defult, boolean independence) {
        // A null product returns null even when a view was passed in, and it leaves that view and
        // the holder list untouched.
        if (product != null) {
            ProductViewHolder holder = null;
            if (view == null) {
                holder = new ProductViewHolder();
                view = InjectCore.injectOriginalObject(mContext, holder);
                // The row's root is kept so that clear() can detach it from its parent later.
                holder.itemView = view;
                mViewHolders.add(holder);
            } else {
                holder = (ProductViewHolder) view.getTag();
            }
            // Updated on every bind, so favoriteHandler compares against the product a recycled
            // row shows now, not the one it was created for.
            holder.itemBean = product;
            // 产品标题
            holder.viewTitle.setText(product.getSubject());
            // 产品背景
            holder.viewBg.loadImage(product.getImageUrl(), independence);
            // 产品评分
            holder.viewRating.setRating((float) product.getReviews().getReviewLevel());
            // 产品浏览数量
            holder.viewReviewCount.setText(product.getViewCount() + " 次浏览");
            // 产品是否已订阅
            if (product.getStatus() == 1) {
                holder.viewStatus.setImageResource(R.drawable.ic_trip_status_sel);
            } else {
                holder.viewStatus.setImageResource(R.drawable.ic_trip_status_def);
            }
            // The listener is replaced on every bind, so it captures the current product. When
            // nobody is logged in, the login screen opens and no request is sent.
            holder.viewStatus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!ApiClient.isLoggedIn()) {
                        mContext.startActivityWithAnim(LoginActivity.class);
                        return;
                    } else {
                        DataRequest.favoriteProduct(product, favoriteHandler);
                    }
                }
            });

            // 以下为线路信息
            String routeString = product.getRoute();
            // This uses the same parsing and three-stop limit as bindProductSmallView, with the
            // full-row layout, colorTxt and mRouteNextDrawable.
            if (!StringUtils.isEmpty(routeString)) {
                String[] routes = routeString.split(",");
                if (routes.length == 1) {
                    routes = routeString.split("->");
                }
                holder.viewRouteContainer.removeAllViews();
                int quoteCount = routes.length > 3 ? 3 : routes.length;
                for (int i = 0; i < quoteCount; i++) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv_route_item, null);
                    tv.setText(TextMeasure.formatText(routes[i]));
                    tv.setTextColor(colorTxt);
                    if (i > 0) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(mRouteNextDrawable, null, null, null);
                    }
                    holder.viewRouteContainer.addView(tv);
                }
            } else {
                holder.viewRouteContainer.removeAllViews();
                if (!StringUtils.isEmpty(product.getCity())) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv_route_item, null);
                    tv.setText(TextMeasure.formatText(product.getCity()));
                    tv.setTextColor(colorTxt);
                    holder.viewRouteContainer.addView(tv);
                }
            }

            // 产品分类
            List<Integer> productTypes = product.getProductClassify();
            // One fixed-size blank view is added per type id. An id with no icon, where resId is
            // not above zero, still adds an empty slot of the same size, so icon spacing stays
            // even.
            holder.viewProductType.removeAllViews();
            for (int typeId : productTypes) {
                View v = new View(mContext);
                int resId = ProductClassify.getListProductClassifyIconId(typeId);
                if (resId > 0) {
                    v.setBackgroundResource(resId);
                }
                android.widget.LinearLayout.LayoutParams pm = new android.widget.LinearLayout.LayoutParams(
                        TypeIconWidth, TypeIconHeight);
                holder.viewProductType.addView(v, pm);
            }
            // 产品用户回帖
            if (!product.getReviews().getReviewItems().isEmpty()) {
                final ReviewBean bean = product.getReviews().getReviewItems().get(0);
                ImageCooler.request(holder.viewUserIcon).withFadeIn(true).withDefault(R.drawable.ic_user_def_icon)
                        .withUrl(bean.getUicon()).fetch();
                holder.viewUserIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both branches open UserInfoV2Activity. The "_uid" extra is added only
                        // when nobody is logged in or the review author's id differs from the
                        // current user's id.
                        UserBean user = ApiClient.getCurrentUser();
                        Intent intent = new Intent();
                        if (user != null && user.getUserId().equals(bean.getUid())) {
                            intent.setClass(mContext, UserInfoV2Activity.class);
                        } else {
                            intent.setClass(mContext, UserInfoV2Activity.class);
                            intent.putExtra("_uid", bean.getUid());
                        }
                        mContext.startActivityWithAnim(intent);
                    }
                });
                holder.viewUserReview.setText(bean.getContent());
                holder.viewUserReview.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, DaytourReviewsActivity.class);
                        intent.putExtra("_pid", product.getPid());
                        mContext.startActivityWithAnim(intent);
                    }
                });
            } else {
                // With no reviews, both views are reset and their listeners removed, so a recycled
                // row keeps neither the old review nor its click handlers.
                holder.viewUserIcon.setImageResource(R.drawable.ic_user_def_icon);
                holder.viewUserIcon.setOnClickListener(null);
                holder.viewUserIcon.setClickable(false);
                holder.viewUserReview.setText(null);
                holder.viewUserReview.setOnClickListener(null);
                holder.viewUserReview.setClickable(false);
            }
        } else {
            view = null;
        }
        return view;
    }

    public final void clearSmallView() {
        mSmallViewHolders.clear();
    }

    /**
     * Drops the bound rows; rows placed in a plain container are also removed from it (list rows
     * belong to their adapter).
     */
    public final void clear() {
        for (ProductViewHolder holder : mViewHolders) {
            android.view.ViewParent parent = holder.itemView.getParent();
            // Rows are detached from any parent except an AdapterView, because
            // AdapterView.removeView throws UnsupportedOperationException.
            if (parent instanceof android.view.ViewGroup && !(parent instanceof android.widget.AdapterView)) {
                ((android.view.ViewGroup) parent).removeView(holder.itemView);
            }
        }
        mViewHolders.clear();
    }

    @InjectLayout(layout = R.layout.item_product_view_list_layout)
    public class ProductViewHolder {

        /**
         * The product this row is bound to now, which favoriteHandler reads.
         */
        public ProductBean itemBean;

        /**
         * item content view
         */
        public View itemView;

        /**
         * 产品背景
         */
        @InjectView(id = R.id.item_product_bg)
        public ImageProgressView viewBg;
        /**
         * 收藏状态
         */
        @InjectView(id = R.id.item_info_status_view)
        ImageView viewStatus;
        /**
         * 产品标题
         */
        @InjectView(id = R.id.item_info_title)
        TextView viewTitle;

        @InjectView(id = R.id.item_info_route_container)
        LinearLayout viewRouteContainer;

        @InjectView(id = R.id.item_info_ratingbar)
        RatingBar viewRating;

        @InjectView(id = R.id.item_item_info_reviews)
        TextView viewReviewCount;

        @InjectView(id = R.id.item_info_product_container)
        LinearLayout viewProductType;

        @InjectView(id = R.id.item_product_user_icon)
        public CirclePhotos viewUserIcon;

        @InjectView(id = R.id.item_product_user_review)
        TextView viewUserReview;
    }

    @InjectLayout(layout = R.layout.item_product_view_list_small_layout)
    public class SmallViewHolder {
        /**
         * 产品背景
         */
        @InjectView(id = R.id.item_favorite_bean_icon)
        ImageView icon;
        /**
         * 路线
         */
        @InjectView(id = R.id.item_info_route_container)
        LinearLayout route;
        /**
         * 标题
         */
        @InjectView(id = R.id.item_favorite_bean_subject)
        TextView subject;
        /**
         * 评分
         */
        @InjectView(id = R.id.item_favorite_bean_ratingbar)
        RatingBar ratingBar;
        /**
         * 天数
         */
        @InjectView(id = R.id.item_favorite_bean_cycle)
        TextView cycle;
        /**
         * 浏览数
         */
        @InjectView(id = R.id.item_favorite_bean_viewcount)
        TextView viewCounts;
    }

    /**
     * Returns the live list, not a copy, so changes by the caller also affect what favoriteHandler
     * repaints and what clear() detaches.
     */
    public final List<ProductViewHolder> getProductViewHolders() {
        return mViewHolders;
    }

    /**
     * Returns the live list, which is only emptied by clearSmallView.
     */
    public final List<SmallViewHolder> getSmallViewHolders() {
        return mSmallViewHolders;
    }

}
