/*
 * Shows the detail page of a long-trip product: a pull-to-zoom header with an image slideshow and
 * counts, followed by content with title, score, price, recommender, reviews and links to three
 * sub-pages. onCreate builds all views, then requests the product by the "_pid" bundle value with
 * mHandler. loadInfo fills the views and prepares the ShareBean from a ProductBean, and only after
 * mBean is set does onClick react at all. The customize button zooms the root layout in and opens
 * the PopupVisitorChoose built by initVisotorView, and zoomOut plays the reverse animation with
 * DetailZoomOutListener attached.
 */
package com.telleza.android.ui.longtrip;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ApiClient;

import com.telleza.android.AppConfig;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.bean.UserBean;
import com.telleza.android.share.ShareBaseActivity;
import com.telleza.android.share.ShareBean;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ActivityStack;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.util.ProductLikeUtil;
import com.telleza.android.view.AutoScrollImageView;
import com.telleza.android.view.CirclePhotos;
import com.telleza.android.view.HorizontalPopularView;
import com.telleza.android.view.PopupVisitorChoose;
import com.telleza.android.view.PriceTextView;
import com.telleza.android.view.ProductDetailReviewLayout;
import com.telleza.android.view.PullZoomScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 长线产品详情页
 * 
 * 
 */
@InjectLayout(layout = R.layout.ac_longtrip_detail_layout)
public class LongTripDetailActivity extends ShareBaseActivity implements View.OnClickListener {
	/**
	 * leftLayout calls the service line and rightLayout starts customizing; onClick handles both
	 * through their ids.
	 */
	@InjectView(id = R.id.ac_long_trip_service, onClick = "this")
	View leftLayout;
	@InjectView(id = R.id.ac_long_trip_customize, onClick = "this")
	View rightLayout;
	@InjectView(id = R.id.scroll_view)
	PullZoomScrollView mScrollView;

	@InjectView(id = R.id.root)
	RelativeLayout root;

	/**
	 * pid is the product id read from the bundle key "_pid" and sent to loadProductInfo.
	 */
	int pid,color=Color.parseColor("#00fdfdfd");
	ProductBean mBean;

	ShareBean share;
	PopupVisitorChoose visitorView;

	HorizontalPopularView popView;
	TextView bgCountTxt, loveCountTxt;
	TextView subject, score;
	AutoScrollImageView mDp;
	RelativeLayout importLayout, travelLayout, beforeLayout;
	PriceTextView priceTxt;
	RatingBar rating;

	LinearLayout reviewRootLayout;
	ProductDetailReviewLayout reviewLayout;

	CirclePhotos uicon;
	TextView uname, recommondDetail;
	/**
	 * Formats the score with exactly one decimal, e.g. 4 becomes "4.0" and 3.86 becomes "3.9".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#0.0");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar actionBar=initActionBar();
		actionBar.setBackIcon(R.drawable.bnt_action_back_selector);
		actionBar.setRootBackgroundResource(R.drawable.ic_actionbar_linebg);
		// Alpha 0 makes the action bar start fully transparent over the zoomable header image.
		actionBar.setBgAlpha(0.0f);
		List<ActionBar.MenuItem> items=new ArrayList<ActionBar.MenuItem>();
		ActionBar.MenuItem item=new ActionBar.MenuItem();
		item.id=R.id.action_bnt_comfirm;
		item.iconRes=R.drawable.bnt_action_share_selector; 
		items.add(item);
		// A single share item is added; ShareActionListener receives its clicks.
		actionBar.setRightMenu(items, new ShareActionListener(this));
		
		pid = mBundleUtil.getInt("_pid");
		mScrollView.setHeaderHeight(getResources().getDimensionPixelSize(R.dimen.pull_to_zoom_img_height));
		// The header view is inflated with no parent and not attached, because mScrollView takes
		// it as its header.
		View v = getLayoutInflater().inflate(R.layout.view_daytour_header_layout, null,false);
		bgCountTxt = (TextView) v.findViewById(R.id.ac_short_yerm_bg_count);
		loveCountTxt = (TextView) v.findViewById(R.id.ac_short_review_count);
		// The like count text doubles as the like button; onClick sends addLove for it.
		loveCountTxt.setOnClickListener(this);

		mScrollView.setHeaderView(v);
		// The slideshow is the view the scroll view zooms when pulled.
		mDp = (AutoScrollImageView) getLayoutInflater().inflate(R.layout.view_header_auto_img_layout, null, false);
		mScrollView.setZoomView(mDp);

		// v is reused for the content layout; every findViewById below searches this content view,
		// not the activity layout.
		v = getLayoutInflater().inflate(R.layout.view_longtrip_content_layout, null, false);
		popView = (HorizontalPopularView) v.findViewById(R.id.ac_short_trip_popular);
		importLayout=(RelativeLayout) v.findViewById(R.id.ac_long_trip_import_layout);
		travelLayout=(RelativeLayout) v.findViewById(R.id.ac_long_trip_travel_layout);
		beforeLayout=(RelativeLayout) v.findViewById(R.id.ac_long_trip_before_layout);
		
		subject = (TextView) v.findViewById(R.id.ac_long_trip_title);
		score = (TextView) v.findViewById(R.id.ac_short_term_score);
		priceTxt = (PriceTextView) v.findViewById(R.id.ac_long_trip_price);
		rating = (RatingBar) v.findViewById(R.id.ac_short_trip_ratingbar);

		reviewRootLayout = (LinearLayout) v.findViewById(R.id.ac_short_trip_review_layout);
		reviewLayout = (ProductDetailReviewLayout) v.findViewById(R.id.ac_short_trip_review);

		uicon = (CirclePhotos) v.findViewById(R.id.ac_user_ta_icon_view);
		uname = (TextView) v.findViewById(R.id.ac_user_ta_name);
		recommondDetail = (TextView) v.findViewById(R.id.ac_long_trip_recommond_detail);
		// These three rows each open a sub-page that receives the product.
		importLayout.setOnClickListener(this);
		travelLayout.setOnClickListener(this);
		beforeLayout.setOnClickListener(this);
		
		mScrollView.setContentView(v);
		mScrollView.setOnScrollListener(new ZoomScrollListener(this));
		// Until the response arrives the views stay empty and mBean stays null, which makes
		// onClick ignore every click.
		ApiClient.loadProductInfo(pid, mHandler);
	}

	/**
	 * Fills every view from the bean and stores it in mBean; the score feeds both the formatted
	 * text and the RatingBar as a float.
	 */
	final void loadInfo(ProductBean bean) {
		mBean = bean;
		subject.setText(mBean.getPname());
		score.setText(decimalFormat.format(bean.getPscore()));
		rating.setRating((float)bean.getPscore());
		popView.loadReviewTag(bean.getDefReviewTags());
		bgCountTxt.setText(String.valueOf(mBean.getPbgcount()));
		loveCountTxt.setText(String.valueOf(mBean.getPcollcount()));
		// The price is shown with the fixed suffix string after it.
		priceTxt.setPrice(bean.getPprice(), "起");
		UserBean guide = bean.getRecommendUser();
		// The recommender is optional: without one the name is cleared and the default user icon
		// is shown.
		if (guide != null) {
			mImageLoader.displayImage(guide.getAvatar(),uicon,ImageLoaderHelper.userIconOptions);
			uname.setText(guide.getNickName()+" :");
		} else {
			uname.setText("");
			uicon.setImageResource(R.drawable.ic_user_def_icon);
		}
		recommondDetail.setText(bean.getRecommendCommend());
		// ProductLikeUtil gets the like count view after its raw count is set above.
		ProductLikeUtil.setLikeCountView(mActivity, mBean, loveCountTxt);
		mDp.setHintLayout(4);
		mDp.loadSlideBeans(mBean.getImgs());
	// Passes the action bar background view, the screen width, the navigation bar height and a
	// fallback drawable to the slideshow.
	mDp.cropBitmap(mActionBar.getBgView(), AppConfig.screenWidth, this.getResources().getDimensionPixelSize(R.dimen.navigation_height),R.drawable.ic_top_actionbar_defbg);
		// The review block is shown only when the product has default reviews; otherwise it is
		// hidden and takes no space.
		if(mBean.getDefReviews().size()>0){
			reviewRootLayout.setVisibility(View.VISIBLE);
			reviewLayout.loadProduct(mBean);
			reviewLayout.onResume();
		}else{
			reviewRootLayout.setVisibility(View.GONE);
		}
		
		// A new ShareBean is built on every loadInfo; the image is the first slideshow image's
		// URL, or null when the product has no images.
		share = new ShareBean();
		share.setTitle(mBean.getPname());
		share.setContent(mBean.getPname());
		share.setShareType(3);
		share.setImgPath(mBean.getImgs().size()>0?mBean.getImgs().get(0).getUrl():null);
		share.setUrl(mBean.getPshare());
	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new DetailHandler(this, this);
	}

	/**
	 * Until this runs, visitorView stays null and the customize button silently does nothing.
	 */
	final void initVisotorView() {
		visitorView=new PopupVisitorChoose(mActivity,mBean);
		visitorView.OnProductSelector(new ProductSelectorListener(this));
	}

	/**
	 * clearAnimation stops any running zoom first, and fillAfter keeps the root at the animation's
	 * end state.
	 */
	private void zoomIn() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.zoom_in_anim);
		anim.setFillAfter(true);
		root.clearAnimation();
		root.startAnimation(anim);
	}

	/**
	 * Same as zoomIn with the reverse animation; DetailZoomOutListener is attached after the
	 * animation has started.
	 */
	final void zoomOut() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.zoom_out_anim);
		anim.setFillAfter(true);
		root.clearAnimation();
		root.startAnimation(anim);
		anim.setAnimationListener(new DetailZoomOutListener(this));
	}

	@Override
	public void onClick(View v) {
		if(mBean==null){
			return;
		}
		Intent intent = new Intent();
		// Every destination below receives the whole product under the "_obj" key.
		intent.putExtra("_obj", mBean);
		switch (v.getId()) {
		case R.id.ac_short_review_count:
			// Likes require login; when not logged in, checkLoginOrRedirect returns false and no
			// request is sent.
			if(ActivityStack.checkLoginOrRedirect(this)){
				ApiClient.addLove(mBean, mHandler);
			}
			break;
		case R.id.ac_long_trip_service:
			ActivityStack.callPhone(mActivity, "4000000000");
			break;
		case R.id.ac_long_trip_customize:
			// Customizing needs, in this order, a login, a built visitor popup and a non-empty
			// list of supported ages; each failed check returns early.
			if(!ActivityStack.checkLoginOrRedirect(this)){
				return ;
			}
			if(visitorView==null){
				return ;
			}
			if(mBean.getSupportAge().isEmpty()){
				showHint("该产品暂未有开放,敬请期待!");
				return;
			}
			zoomIn();
			// The popup is shown only if it is not already showing, though the zoom-in above plays
			// either way.
			if(!visitorView.isShow()){
				visitorView.showPopup(mBean);
			}
			break;
		case R.id.ac_long_trip_import_layout:
			intent.setClass(mActivity, LongTripImportActivity.class);
			ActivityNavigator.startActivityWithSlideIn(mActivity, intent);
			break;
		case R.id.ac_long_trip_travel_layout:
			intent.setClass(mActivity, LongTripSurveyActivity.class);
			ActivityNavigator.startActivityWithSlideIn(mActivity, intent);
			break;
		case R.id.ac_long_trip_before_layout:
			intent.setClass(mActivity, LongTripBeforeActivity.class);
			ActivityNavigator.startActivityWithSlideIn(mActivity, intent);
			break;
		}
	}

}
