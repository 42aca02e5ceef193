/*
 * Builds and binds rows and labels for products, orders and reviews, and prepares a shared default
 * avatar. initResources must run once before loadAvatar. It sizes grid items from the screen
 * width, decodes the overlay and default header images, composes the blurred default avatar and
 * builds the image-loader options used by avatar loads. The row binders follow the view-holder
 * pattern: InjectCore inflates a layout into an annotated holder on first use, later binds take
 * the holder from the view's tag, and each bind resets the state it touches. setReviewNameText
 * turns a review into clickable spans that open a profile or call back to the caller.
 */
package com.telleza.android.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.AppActivity;
import com.telleza.android.AppConfig;
import com.telleza.android.R;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.bean.ReviewBean;
import com.telleza.android.bean.ShopcartItemBean;
import com.telleza.android.bean.UserBean;
import com.telleza.android.ui.UserInfoV2Activity;
import com.telleza.android.view.CirclePhotos;
import com.telleza.android.view.PopupAddReplay;
import com.telleza.android.view.RecycledImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;
import org.zw.android.framework.util.StringUtils;

public final class ViewUtil {
    static Context appContext;

	/**
	 * These are pixel defaults until initResources recomputes them from the screen. itemWidth by
	 * itemHeight is the size of the default avatar, and overlayHeight is the height of the blurred
	 * strip along its bottom.
	 */
	public static int itemWidth = 48 * 2;
	public static int itemHeight = 48 * 2;
	public static int overlayHeight = 48;
	/**
	 * This is passed to roundCorners as the corner radius; the blur itself uses a fixed radius of
	 * 8.
	 */
	private static int blurRadius = 4;
	public static int itemMargin = 5;

	private static Bitmap overlayBitmap;
	private static Bitmap defaultAvatarBitmap;
	private static DisplayImageOptions displayOptions;
	
	public static void initResources(Context context) {
		// overlayBitmap doubles as the "already initialized" flag, so any later call changes
		// nothing.
		if (overlayBitmap == null) {
		    appContext = context;
		    itemMargin = PixelUtil.dp2px(5);
		    blurRadius = PixelUtil.dp2px(4);
			// Three items share the width left after two item margins and two 10 dp paddings. For
			// example, if dp2px(5) is 15 and dp2px(10) is 30 on a 1080 px screen, (1080 - 30 - 60)
			// / 3 = 330, and itemHeight becomes (int)(330 * 1.11) = 366.
			itemWidth = (AppConfig.screenWidth - itemMargin * 2 - PixelUtil.dp2px(10) * 2) / 3;
			itemHeight = (int) (itemWidth * 1.11f);
			overlayHeight = PixelUtil.dp2px(11 * 2);
			// Resources
			Bitmap scaledOverlayBitmap = null;
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_user_info_overlay);
			// createScaledBitmap can return the same instance when the size already matches, so
			// the source is recycled only when a new bitmap was made.
			scaledOverlayBitmap = Bitmap.createScaledBitmap(bmp, itemWidth, overlayHeight, true);
			if (bmp != scaledOverlayBitmap) {
				ImageLoaderHelper.recycleBitmap(bmp);
			}
			// This must be set before createBlurredAvatar runs, because that method draws
			// overlayBitmap onto the avatar.
			overlayBitmap = scaledOverlayBitmap;

			bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_user_info_def_header);
			scaledOverlayBitmap = Bitmap.createScaledBitmap(bmp, itemWidth, itemHeight, true);
			if (bmp != scaledOverlayBitmap) {
				ImageLoaderHelper.recycleBitmap(bmp);
				// bmp now refers to the scaled copy; if scaling returned the original, bmp already
				// is that bitmap.
				bmp = scaledOverlayBitmap;
			}
			// createBlurredAvatar recycles its input when it produces a new bitmap, so bmp must
			// not be used afterwards.
			defaultAvatarBitmap = createBlurredAvatar(bmp);
			// Avatar loads show a placeholder icon while loading and on failure, cache in memory
			// and on disk, respect EXIF orientation, fade in over 300 ms, and run
			// UtilBitmapProcessor. RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4.
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_user_def_icon)
					.showImageOnFail(R.drawable.ic_user_def_icon)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300))
					.postProcessor(new UtilBitmapProcessor())
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
	}
	
	public static void loadAvatar(UserBean user, RecycledImageView uicon) {
	    // The blurred default appears at once, so a recycled view never shows the previous user
	    // while the new image loads. This needs initResources to have set defaultAvatarBitmap and
	    // displayOptions.
	    uicon.setImageBitmap(defaultAvatarBitmap);
	    // loadImage does not target the view itself; the loaded bitmap reaches uicon through
	    // ImageViewLoadListener.
	    ImageLoaderHelper.getImageLoader().loadImage(user.getAvatar(), displayOptions,new ImageViewLoadListener(uicon));
	}
	
	@InjectLayout(layout = R.layout.item_day_tour_layout)
	private static class DaytourViewHoder {
	    
        @InjectView(id=R.id.item_short_trip_bg)
	    RecycledImageView pBg;
	    
        @InjectView(id=R.id.item_short_trip_name)
        TextView pName;
        
        @InjectView(id=R.id.item_short_trip_price)
        TextView pPriceTxt;
        
        @InjectView(id=R.id.item_short_trip_statistics)
        TextView pStatistics;
        
        @InjectView(id=R.id.item_tag_layout)
        LinearLayout tagLayout;
	}

	public static View bindDaytourView(View view,AppActivity activity,ProductBean bean,boolean tag) {
	    DaytourViewHoder holder = null;
	    // A new row is inflated through InjectCore. A recycled row relies on getTag() returning
	    // the holder attached when that view was first built.
	    if (view == null) {
            holder = new DaytourViewHoder();
            view = InjectCore.injectOriginalObject(holder);
        }else {
            holder = (DaytourViewHoder)view.getTag();
        }
        // The listener is replaced on every bind, so a recycled row opens the product it now
        // shows.
        view.setOnClickListener(new DaytourClickListener(activity, bean));
        holder.pName.setText(bean.getPname());
        // For example, a click count of 12 and a buy count of 3 give "12人浏览     3人购买".
        holder.pStatistics.setText(bean.getPclickcount()+"人浏览     " + bean.getPbuycount()+"人购买");
        holder.pPriceTxt.setText("￥ " + bean.getPprice()+"元");
        ImageLoaderHelper.displayImageWithOptions(holder.pBg, bean.getPcover() , bean, ImageLoaderHelper.roundedOptions);
        
        if (tag) {
            // These locals shadow the static itemWidth and itemHeight; each badge is 36 x 18 dp.
            int itemWidth = PixelUtil.dp2px(36);
            int itemHeight = PixelUtil.dp2px(18);
            // Without this, a recycled row would keep the previous product's badges and add more.
            // When tag is false, the layout is left as it was.
            holder.tagLayout.removeAllViews();
            // Each tag becomes a green background box with its icon centred, placed 6 dp after the
            // previous badge.
            for (String type : bean.getTags()) {
                RelativeLayout wrapperLayout = new RelativeLayout(activity);
                wrapperLayout.setBackgroundResource(R.drawable.rect_green_bg_3);
                ImageView iconImageView = new ImageView(activity);
                iconImageView.setImageResource(getTagIconRes(type));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                wrapperLayout.addView(iconImageView, params);
                
                LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                tagParams.leftMargin = PixelUtil.dp2px(6);
                holder.tagLayout.addView(wrapperLayout,tagParams);
            }
        }
        return view;
    }
	/**
	 * Maps a tag code to its badge drawable. A null code, or any code not listed (for example
	 * "2"), falls back to ic_type_100_tag, the same icon as "100".
	 */
	private static int getTagIconRes(String type){
        int iconRes = R.drawable.ic_type_100_tag;
        if (type != null) {
            if (type.equals("1")) {
                iconRes = R.drawable.ic_type_1_tag;
            }else if (type.equals("3")) {
                iconRes = R.drawable.ic_type_3_tag;
            }else if (type.equals("6")) {
                iconRes = R.drawable.ic_type_6_tag;
            }else if (type.equals("8")) {
                iconRes = R.drawable.ic_type_8_tag;
            }else if (type.equals("9")) {
                iconRes = R.drawable.ic_type_9_tag;
            }else if (type.equals("10")) {
                iconRes = R.drawable.ic_type_10_tag;
            }else if (type.equals("11")) {
                iconRes = R.drawable.ic_type_11_tag;
            }else if (type.equals("13")) {
                iconRes = R.drawable.ic_type_13_tag;
            }else if (type.equals("18")) {
                iconRes = R.drawable.ic_type_18_tag;
            }else if (type.equals("19")) {
                iconRes = R.drawable.ic_type_19_tag;
            }else if (type.equals("20")) {
                iconRes = R.drawable.ic_type_20_tag;
            }else if (type.equals("100")) {
                iconRes = R.drawable.ic_type_100_tag;
            }
        }
        return iconRes;
    }
	/**
	 * This holder is filled from item_review_layout; buildReviewView uses it for a top-level
	 * review row.
	 */
	@InjectLayout(layout = R.layout.item_review_layout)
	public static class ReviewViewHolder {
		@InjectView(id=R.id.item_review_usericon)
		CirclePhotos uicon;
		
		@InjectView(id=R.id.item_review_username)
		TextView uname;
		
		@InjectView(id=R.id.item_review_time)
		TextView utime;
		
		@InjectView(id=R.id.item_review_content)
		TextView ucontent;
		
		@InjectView(id=R.id.item_review_ratingbar)
		RatingBar rating;
		
		@InjectView(id=R.id.item_review_add_replay)
		TextView bntReplay;
		
		@InjectView(id=R.id.item_review_imgs)
		LinearLayout imgLayout;
		
		@InjectView(id=R.id.item_review_replay_layout)
		LinearLayout replayLayout;
	}
	
	/**
	 * This holder is inflated fresh for every reply shown under a review.
	 */
	@InjectLayout(layout = R.layout.item_review_replay_layout)
	public static class ReviewReplayHolder {
		@InjectView(id=R.id.item_replay_usericon)
		CirclePhotos uicon;
		
		@InjectView(id=R.id.item_replay_username)
		TextView uname;
		
		@InjectView(id=R.id.item_replay_username_ta)
		TextView tname;
		
		@InjectView(id=R.id.item_replay_content)
		TextView content;
	}
	
	/**
	 * bindReviewImage passes this callback, together with a review, to ReviewUserClickListener.
	 */
	public static interface OnUserClickListener {
	    public void onClick(UserBean bean);
	}
	
	/**
	 * A single listener class carries both the callback and the review, so the same wiring serves
	 * top-level reviews and replies.
	 */
	public static void bindReviewImage(RecycledImageView imageView, String imageUrl, ReviewBean user, OnUserClickListener click) {
	        ImageLoaderHelper.getImageLoader().displayImage(imageUrl, imageView,ImageLoaderHelper.userIconDisplayOptions);
	    imageView.setOnClickListener(new ReviewUserClickListener(click,user));
	}
	
	/**
	 * Crops and scales the bitmap to itemWidth x itemHeight, draws overlayBitmap along the bottom,
	 * blurs that bottom strip, and draws it back. It then rounds the corners by blurRadius.
	 * Intermediates are recycled whenever a helper returned a new object. The result is null when
	 * cropping returns null.
	 */
	static Bitmap createBlurredAvatar(Bitmap bitmap) {
		Bitmap scaledBitmap = ImageLoaderHelper.cropAndScaleBitmap(bitmap, itemWidth, itemHeight);
		Bitmap output = null;
		if (scaledBitmap != null) {
			if (scaledBitmap != bitmap) {
				ImageLoaderHelper.recycleBitmap(bitmap);
			}
			bitmap = scaledBitmap;
			// With a 366 px tall avatar and a 66 px overlay, offsetY is 300, so the overlay covers
			// the bottom 66 px.
			int offsetY = scaledBitmap.getHeight() - overlayBitmap.getHeight();
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(overlayBitmap, 0, offsetY, null);
			// The strip is copied after the overlay is drawn, so the blur covers both the overlay
			// and the photo beneath it.
			Bitmap bottomBitmap = Bitmap.createBitmap(scaledBitmap, 0, offsetY, itemWidth, overlayHeight);
			// The blur may return the same object it was given, so bottomBitmap is recycled only
			// when a separate result came back.
			Bitmap blurBitmap = net.qiujuer.imageblurring.jni.ImageBlur.blur(bottomBitmap, 8, false);
			if (bottomBitmap != blurBitmap) {
				ImageLoaderHelper.recycleBitmap(bottomBitmap);
			}
			canvas.drawBitmap(blurBitmap, 0, offsetY, null);
			// roundCorners may return its input, so bitmap is recycled only when a new one was
			// made. blurBitmap is recycled once it has been drawn.
			output = ImageLoaderHelper.roundCorners(bitmap, blurRadius);
			if (output != bitmap) {
				ImageLoaderHelper.recycleBitmap(bitmap);
			}
			ImageLoaderHelper.recycleBitmap(blurBitmap);
		}
		return output;
	}
	
	public static void setOrderStatus(OrderBean bean , TextView textView) {
	    // A null bean clears the label so a recycled view shows no stale status.
	    if (bean == null) {
	        textView.setText("");
	    }else {
	        int ostatus = bean.getOstatus();
	        if (ostatus == AppConfig.ORDER_STATUS_UNPAID) {
	            textView.setText("待付款");
	        }else if (ostatus == AppConfig.ORDER_STATUS_BOOKING) {
	            String ostatusText = "预订中";
	            // While the status equals ORDER_STATUS_BOOKING, a pending traveller edit replaces the
	            // label.
	            if (bean.isEdittraveler()) {
	                ostatusText = "点击完善旅客信息";
	            }
	            textView.setText(ostatusText);
	        }else if (ostatus == AppConfig.ORDER_STATUS_BOOKED) {
	            textView.setText("预订成功");
	        }else if (ostatus == AppConfig.ORDER_STATUS_FAILED) {
	            textView.setText("预订失败");
	            
	        }else if (ostatus == AppConfig.ORDER_STATUS_REFUNDING) {
                textView.setText("退款中");
                
            }else if (ostatus == AppConfig.ORDER_STATUS_DONE) {
                textView.setText("已完成");
                
            }else if (ostatus == AppConfig.ORDER_STATUS_CANCELLED) {
                textView.setText("已取消");
                
            }else {
                // Unknown codes also clear the label.
                textView.setText("");
            }
	    }
	}
	
	/**
	 * 是否包含 ptype 为 4 的商品
	 */
	public final static boolean hasPtype4Item(OrderBean bean) {
	    // Returns true at the first item whose ptype is 4; an empty item list gives false.
	    for (ShopcartItemBean item : bean.getItems()) {
            if (item.getPtype() == 4) {
                return true;
            }
        }
	    return false;
	}

	public static void updateOrderActions(OrderBean bean , RelativeLayout actionsLayout,Button actionButton,Button otherButton) {
	    if (bean == null) {
	        actionsLayout.setVisibility(View.GONE);
	    }else {
	        // All three views are made visible first, because a recycled row may have been hidden
	        // by an earlier call. Each branch then hides what it does not need.
	        actionsLayout.setVisibility(View.VISIBLE);
	        actionButton.setVisibility(View.VISIBLE);
	        otherButton.setVisibility(View.VISIBLE);
	        int ostatus = bean.getOstatus();
	        if (ostatus == AppConfig.ORDER_STATUS_UNPAID) {
	            //待付款
	            actionButton.setTextColor(Color.parseColor("#00c486"));
	            actionButton.setBackgroundResource(R.drawable.ic_order_bnt_payment_def);
	            actionButton.setText("    付款    ");
	            otherButton.setText(" 取消订单 ");
            }else if (ostatus == AppConfig.ORDER_STATUS_BOOKING || ostatus == AppConfig.ORDER_STATUS_BOOKED) {
                //预订中
                //预订成功
                actionButton.setText("  申请退款   ");
                actionButton.setBackgroundResource(R.drawable.ic_order_bnt_payment_cancel);
                actionButton.setTextColor(Color.parseColor("#5f646e"));
                // A refund request is the only action in this state.
                otherButton.setVisibility(View.GONE);
                
            }else if (ostatus == AppConfig.ORDER_STATUS_FAILED) {
                //预订失败
                actionsLayout.setVisibility(View.GONE);
                
            }else if (ostatus == AppConfig.ORDER_STATUS_DONE) {
                //已完成
                otherButton.setVisibility(View.GONE);
                // A completed order shows the review button only when canComment() is true;
                // otherwise the whole action bar is hidden.
                if (bean.canComment()) {
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText("  评价订单   ");
                    actionButton.setTextColor(Color.parseColor("#5f646e"));
                    actionButton.setBackgroundResource(R.drawable.ic_order_bnt_payment_cancel);
                }else {
                    actionButton.setVisibility(View.GONE);
                    actionsLayout.setVisibility(View.GONE);
                }
            }else {
                // Any other status, including ORDER_STATUS_REFUNDING and ORDER_STATUS_CANCELLED, shows
                // no actions.
                actionsLayout.setVisibility(View.GONE);
            }
	    }
	}
	
	/**
	 * Binds a review row: its name, text, time and reply count; its avatar; up to three images;
	 * its rating; and every reply rebuilt as its own inflated row. view may be null, or a row this
	 * method built earlier.
	 */
	public static View buildReviewView(Context context,ReviewBean reviewBean,View view,PopupAddReplay popupReplay,OnUserClickListener clickListener) {
	    ReviewViewHolder holder = null;
	    if (view == null) {
	        holder = new ReviewViewHolder();
            view = InjectCore.injectOriginalObject(holder);
        }else {
            holder = (ReviewViewHolder)view.getTag();
        }
	    holder.uname.setText(reviewBean.getUname());
	    holder.ucontent.setText(reviewBean.getContent());
	    holder.utime.setText(reviewBean.getTime());
	    // An empty label is shown instead of "0" when there are no replies.
	    holder.bntReplay.setText(reviewBean.getReplayCount()>0? String.valueOf(reviewBean.getReplayCount()):"");
	    holder.bntReplay.setOnClickListener(new ReplyClickListener(popupReplay,reviewBean));
	    bindReviewImage(holder.uicon, reviewBean.getUicon(), reviewBean, clickListener);
	    // Replies are rebuilt from scratch on each bind, so recycled rows never keep another
	    // review's replies.
	    holder.replayLayout.removeAllViews();
	    holder.replayLayout.setVisibility(View.VISIBLE);
	    for (ReviewBean innerReview: reviewBean.getReplays()) {
	        ReviewReplayHolder replayholder = new ReviewReplayHolder();
	        View replayView = InjectCore.injectOriginalObject(replayholder);
	        // When a reply answers someone, the name shows alone and the second label reads "回复
	        // name:". Otherwise the colon goes after the replier's name and the second label is
	        // cleared.
	        if (!StringUtils.isEmpty(innerReview.getReplayUname())) {
	            replayholder.uname.setText(innerReview.getUname());
	            replayholder.tname.setText("回复  " + innerReview.getReplayUname() +":");
            }else {
                replayholder.uname.setText(innerReview.getUname() +":");
                replayholder.tname.setText("");
            }
	        replayholder.content.setText(innerReview.getContent());
	        // Tapping a reply passes both the parent review and that reply, whereas the reply
	        // button passes only the review.
	        replayView.setOnClickListener(new ReplyPairClickListener(popupReplay,reviewBean,innerReview));
	        bindReviewImage(replayholder.uicon, innerReview.getUicon(), innerReview, clickListener);
	        holder.replayLayout.addView(replayView);
        }
	    // The reply area stays hidden when the review has no replies.
	    if (holder.replayLayout.getChildCount() == 0) {
	        holder.replayLayout.setVisibility(View.GONE);
	    }
	    holder.imgLayout.removeAllViews();
	    // At most three images are shown: 5 images give 3 thumbnails, and 2 give 2.
	    int size = reviewBean.getImgs().size() > 3? 3 : reviewBean.getImgs().size();
	    for (int i = 0; i < size; i++) {
	        String pathString = reviewBean.getImgs().get(i);
            RecycledImageView imageView = new RecycledImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.ic_img_loading_bg_s);
            ImageLoaderHelper.getImageLoader().displayImage(pathString, imageView,ImageLoaderHelper.customOptions);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ImageLoaderHelper.gridItemWidth, ImageLoaderHelper.gridItemWidth);
            // Only the second and later thumbnails get a 6 dp left margin, so the first lines up
            // with the row edge.
            params.leftMargin = i > 0? PixelUtil.dp2px(6): 0;
            holder.imgLayout.addView(imageView,params);
        }
	    // The score is cast to float for the RatingBar.
	    holder.rating.setRating((float) reviewBean.getScore());
        return view;
    }
	
	/**
	 * 设置评论内容
	 */
	public static void setReviewNameText(AppActivity activity, ReviewBean reviewBean, TextView contentTextView, View.OnClickListener clickListener) {
        // Builds "name 回复 target : content" when a reply target exists, and "name : content"
        // otherwise. Span offsets are computed from the lengths of the pieces appended. Name spans
        // open that user's profile, and the content span calls clickListener.
        String uname = reviewBean.getUname();
        String replayUname = reviewBean.getReplayUname();
        
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!StringUtils.isEmpty(reviewBean.getReplayUname())) {
            // 格式：用户名 回复 被回复用户名 : 内容
            builder.append(uname);
            builder.append(" 回复 ");
            builder.append(replayUname);
            builder.append(" : ");
            builder.append(reviewBean.getContent());
            
            // 点击用户名显示个人信息，点击内容触发回调
            int unameEnd = uname.length() ;
            builder.setSpan(new ActivityLinkSpan(activity,reviewBean.getUid()), 0, unameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#00c486")), 0, unameEnd , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            // With uname "ab" and replayUname "xyz", " 回复 " has 4 chars, so the target spans 6 to
            // 9, and the content starts at 9 + 3 = 12.
            int replayUnameStart = unameEnd + " 回复 ".length();
            int replayUnameEnd = replayUnameStart + replayUname.length();
            builder.setSpan(new ActivityLinkSpan(activity,reviewBean.getReplayUid()), unameEnd + " 回复 ".length(), replayUnameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#00c486")), replayUnameStart, replayUnameEnd , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            // The content span runs from just after " : " to the end, so tapping the text calls
            // clickListener.
            builder.setSpan(new ActivityLinkSpan(activity,clickListener), replayUnameEnd + " : ".length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what makes ClickableSpans react to taps in a TextView.
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            contentTextView.setText(builder, TextView.BufferType.SPANNABLE);
        }else {
            // 格式：用户名 : 内容
            builder.append(uname);
            builder.append(" : ");
            builder.append(reviewBean.getContent());
            
            // 点击用户名显示个人信息，点击内容触发回调
            int unameEnd = uname.length() ;
            builder.setSpan(new ActivityLinkSpan(activity,reviewBean.getUid()), 0, unameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#00c486")), 0, unameEnd , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            // Without a reply target, the content starts at uname length + 3; for example, uname
            // "ab" gives 5.
            builder.setSpan(new ActivityLinkSpan(activity,clickListener), unameEnd + " : ".length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            contentTextView.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }
	
	/**
	 * Each span is built either with a user id, which opens a profile, or with a listener, which
	 * is called back; whichever constructor was not used leaves its field null.
	 */
	private static class ActivityLinkSpan extends ClickableSpan {
	    private View.OnClickListener listener;
	    private AppActivity activity;
	    private String userId;
	    
	    public ActivityLinkSpan(AppActivity activity ,String userId) {
            this.userId = userId;
            this.activity = activity;
        }
	    
	    public ActivityLinkSpan(AppActivity activity ,View.OnClickListener listener) {
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {
            // A non-empty userId takes precedence; otherwise the listener, if set, is called with
            // the tapped widget.
            if (!StringUtils.isEmpty(userId)) {
                UserBean userBean = new UserBean();
                userBean.setUserId(userId);
                Intent intent = new Intent();
                // The id reaches UserInfoV2Activity in the "_uid" extra, and the screen opens
                // through the activity's startActivityWithAnim.
                intent.putExtra("_uid", userBean.getUserId());
                intent.setClass(activity, UserInfoV2Activity.class);
                activity.startActivityWithAnim(intent);
            }else {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The underline is removed; the colour comes from the separate ForegroundColorSpan
            // applied to the same range.
            ds.setUnderlineText(false);
        }
        
    }
	
	
}
