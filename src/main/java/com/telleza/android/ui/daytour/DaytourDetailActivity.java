/*
 * Shows one local-play product: onCreate builds a pull-to-zoom page (a counts header, a zooming
 * image slider and a content panel), then asks ApiClient for the product whose id comes in the
 * "_pid" extra, with results going to mHandler. loadInfo fills every view from a ProductBean and
 * keeps it in mBean, and onClick ignores all taps until mBean is set. The buy and add-to-cart
 * buttons need a logged-in user, a visitorView built by initVisotorView, and a product with
 * supported ages and a price table. Only then do they zoom the page out of focus, record the
 * action and open the visitor popup. onActivityResult opens the order detail screen for request 99
 * when newOrder is set.
 */
package com.telleza.android.ui.daytour;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telleza.android.AppConfig;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.ActionBar.MenuItem;
import com.telleza.android.bean.HowPlayBean;
import com.telleza.android.bean.ImageBean;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.share.ShareBaseActivity;
import com.telleza.android.share.ShareBean;
import com.telleza.android.ui.UserOrderDetailActivity;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ActivityStack;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.util.ProductLikeUtil;
import com.telleza.android.view.AutoScrollImageView;
import com.telleza.android.view.HorizontalPopularView;
import com.telleza.android.view.PopupVisitorChoose;
import com.telleza.android.view.PriceTextView;
import com.telleza.android.view.ProductDetailReviewLayout;
import com.telleza.android.view.ProductTypeLayout;
import com.telleza.android.view.PullZoomScrollView;
import com.telleza.android.view.RecycledImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;

import api.ApiClient;
import app.storage.MemoryCache;

/**
 * 当地玩乐详情
 *
 */
@InjectLayout(layout = R.layout.ac_daytoure_detail_layout)
public class DaytourDetailActivity extends ShareBaseActivity implements
		View.OnClickListener {
	
	/**
	 * Root of the whole screen, which zoomIn and zoomOut animate.
	 */
	@InjectView(id = R.id.root)
	RelativeLayout root;
	
	// pull to zoom
	@InjectView(id = R.id.scroll_view)
	PullZoomScrollView mScrollView;
	
	/**
	 * Add-to-cart button; its taps reach onClick under ac_short_trip_add_shopcart.
	 */
	@InjectView(id = R.id.ac_short_trip_add_shopcart, onClick = "this")
	View leftLayout;
	
	@InjectView(id = R.id.ac_short_trip_buy, onClick = "this")
	View rightLayout;

	int color = Color.parseColor("#00fdfdfd");
	
	/**
	 * Count text in the header view, filled from getPbgcount in loadInfo.
	 */
	TextView bgCountTxt;
	
	/**
	 * Collection count that also works as the like button: tapping it calls ApiClient.addLove once
	 * the user is logged in.
	 */
	TextView loveCountTxt;
	
	// 头部HeaderView
	AutoScrollImageView mDp;
	
	// 产品单ID
	int pid;
	
	/**
	 * Stays null until loadInfo runs, so onClick only shows a hint before the product has loaded.
	 */
	ProductBean mBean;
	
	// 热门评论
	HorizontalPopularView popView;
	
	// 旅游内容
	RelativeLayout importLayout;
	
	RelativeLayout playtLayout;
	
	LinearLayout playImgs;
	
	TextView startAddr;
	
	TextView endAddr;
	
	TextView startTime;
	
	TextView durTime;
	
	TextView numberTxt;
	
	TextView idsTxt;
	
	TextView howPlayTxt;
	
	PriceTextView priceTxt;
	
	ProductTypeLayout typeLayout;
	
	TextView langTxt;
	
	TextView subject,score;
	
	RatingBar rating;

	// base Layout
	LinearLayout reviewRootLayout;
	
	// 评论
	ProductDetailReviewLayout reviewLayout;
	
	// 相关产品
	LinearLayout linkLayout, linkLayer;
	
	// 联系人弹窗
	PopupVisitorChoose visitorView;
	
	/**
	 * Read only in onActivityResult, which opens the order detail only when this is non-null.
	 */
	OrderBean newOrder;
	
	/**
	 * Share content built in loadInfo; it is null before the product loads.
	 */
	ShareBean share;
	
	// 用户操作
	// 1购物车 2购买
	int action;
	
	/**
	 * Starting value of a quarter of the screen, replaced in onCreate by the related-product tile
	 * size.
	 */
	int width =  AppConfig.screenWidth/4;
	
	/**
	 * Keeps one decimal for the score, so 4.56 shows as "4.6" and 4 shows as "4.0".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#0.0");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar mActionBar = initActionBar();
		mActionBar.setBackIcon(R.drawable.bnt_action_back_selector);
		mActionBar
				.setRootBackgroundResource(R.drawable.ic_actionbar_linebg);
		// The action bar starts fully transparent over the zoom header.
		mActionBar.setBgAlpha(0);
		
		 List<MenuItem> items = new ArrayList<MenuItem>();
		 MenuItem menu = new MenuItem();
		 menu.id = R.id.action_bnt_comfirm;
		 menu.iconRes = R.drawable.bnt_action_share_selector;
		 items.add(menu);
		 // A single share icon on the right; DaytourShareListener handles its tap.
		 mActionBar.setRightMenu(items, new DaytourShareListener(this));
		
		 // Tile side for three related products in a row, after 15dp side padding twice and 5dp
		 // gaps twice; at 3x density on a 1080px screen that is (1080-90-30)/3 = 320px.
		 width = (AppConfig.screenWidth-PixelUtil.dp2px(15)*2-PixelUtil.dp2px(5)*2)/3;
    	 
    	 // Product id from the launching extras, sent to loadProductDetail below.
    	 pid = mBundleUtil.getInt("_pid");
		
		int mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.pull_to_zoom_img_height);
		mScrollView.setHeaderHeight(mHeaderHeight);
		
		View rateView = getLayoutInflater().inflate(R.layout.view_daytour_header_layout, null);
		bgCountTxt = (TextView) rateView.findViewById(R.id.ac_short_yerm_bg_count);
		loveCountTxt = (TextView) rateView.findViewById(R.id.ac_short_review_count);
		loveCountTxt.setOnClickListener(this);
		mScrollView.setHeaderView(rateView);
		
		mDp = (AutoScrollImageView) getLayoutInflater().inflate(R.layout.view_header_auto_img_layout, null);
		mScrollView.setZoomView(mDp);

		View mContentView = getLayoutInflater().inflate(
				R.layout.view_daytour_content_layout, null);
		
		popView = (HorizontalPopularView) mContentView
				.findViewById(R.id.ac_short_trip_popular);
		
		importLayout = (RelativeLayout) mContentView
				.findViewById(R.id.ac_short_term_import_layout);
		
		playtLayout = (RelativeLayout) mContentView
				.findViewById(R.id.ac_short_term_summary_layout);
		
		playImgs = (LinearLayout) mContentView.findViewById(R.id.ac_short_term_detail_play_imgs);
		
		typeLayout = (ProductTypeLayout) mContentView.findViewById(R.id.ac_short_term_att_type);
		
		subject = (TextView) mContentView.findViewById(R.id.ac_short_trip_title);
		
		score = (TextView) mContentView.findViewById(R.id.ac_short_term_score);
		
		rating = (RatingBar) mContentView.findViewById(R.id.ac_short_trip_ratingbar);
		
		startAddr = (TextView) mContentView.findViewById(R.id.ac_short_term_detail_import_addr_d);
		
		endAddr = (TextView) mContentView.findViewById(R.id.ac_short_term_detail_import_addr_end_d);
		
		startTime = (TextView) mContentView.findViewById(R.id.ac_short_term_detail_import_start_time_d);
		
		durTime = (TextView) mContentView.findViewById(R.id.ac_short_term_detail_import_end_time_d);
		
		numberTxt = (TextView) mContentView.findViewById(R.id.ac_short_term_detail_import_number_d);
		
		idsTxt = (TextView) mContentView.findViewById(R.id.ac_short_term_detail_import_credentials_d);
		
		howPlayTxt = (TextView) mContentView.findViewById(R.id.ac_short_term_detail_summary_detail);
		
		priceTxt = (PriceTextView) mContentView.findViewById(R.id.ac_short_term_detail_price);
		
		langTxt = (TextView) mContentView.findViewById(R.id.ac_short_term_detail_language_detail);
		
		// review
		reviewRootLayout = (LinearLayout) mContentView.findViewById(R.id.ac_short_trip_review_layout);
		reviewLayout = (ProductDetailReviewLayout) mContentView.findViewById(R.id.ac_short_trip_review);
		
		// link
		linkLayer = (LinearLayout) mContentView.findViewById(R.id.link_product_layer);
		linkLayout = (LinearLayout) mContentView.findViewById(R.id.link_product_layout);
		
		importLayout.setOnClickListener(this);
		playtLayout.setOnClickListener(this);
		
		mScrollView.setContentView(mContentView);
		
		mScrollView.setOnScrollListener(new DaytourZoomListener(this));
		
		// The request goes out last, after every view is bound, because loadInfo writes into all
		// of them.
		ApiClient.loadProductDetail(pid, mHandler);
	}
	
	/**
	 * Must run after mBean is set, since the popup is built around that product; until it runs,
	 * the buy and cart taps do nothing.
	 */
	final void initVisotorView(){
		visitorView = new PopupVisitorChoose(mActivity, mBean);
		visitorView.OnProductSelector(new DaytourDateSelectListener(this));
	}
	
	/**
	 * Copies the loaded product into the screen and keeps it as mBean for onClick, the popup and
	 * sharing.
	 */
	final void loadInfo(ProductBean bean){
		this.mBean = bean;
		subject.setText(bean.getPname());
		score.setText(decimalFormat.format(bean.getPscore()));
		rating.setRating((float)bean.getPscore());
		popView.loadReviewTag(bean.getDefReviewTags());
		
		bgCountTxt.setText(String.valueOf(bean.getPbgcount()));
		loveCountTxt.setText(String.valueOf(bean.getPcollcount()));
		
		startAddr.setText(bean.getPstartaddress());
		endAddr.setText(bean.getPendaddress());
		startTime.setText(bean.getPstarttime());
		durTime.setText(bean.getPtimelong());
		
		numberTxt.setText(bean.getPnumber());
		idsTxt.setText(bean.getPidcard());
		
		// Only the first how-to-play stop is previewed here: with plays, it shows the first play's
		// text and up to three images; without plays, the stop's own text.
		if(bean.getHowPlaying().size() > 0){
			HowPlayBean playBean = bean.getHowPlaying().get(0);
			if(playBean.getPlays().size() > 0){
				// Splits the row's current width minus 10dp (two 5dp gaps) into three squares,
				// e.g. (960-30)/3 = 310px at 3x density.
				int imgWidth = (playImgs.getWidth()-PixelUtil.dp2px(10))/3;
				
				String explains =  playBean.getPlays().get(0).getDescribe();
				
				howPlayTxt.setText(explains);
				
				// Caps the preview at three images; the full list is on DaytourPlayActivity.
				int showCount = playBean.getPlays().size()>3?3:playBean.getPlays().size();
				for(int i=0;i<showCount;i++){
					RecycledImageView imgView = new RecycledImageView(mActivity);
					imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imgView.setImageResource(R.drawable.ic_img_loading_bg_s);
					mImageLoader.displayImage(playBean.getPlays().get(i).getImg(), imgView, ImageLoaderHelper.customOptions);
					
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth, imgWidth);
					// Only images after the first get the 5dp gap, so the row starts flush.
					lp.leftMargin = (i>0?PixelUtil.dp2px(5):0);
					
					playImgs.addView(imgView, lp);
				}
			}else{
				howPlayTxt.setText(playBean.getDescribe());
			}
		}else{
			howPlayTxt.setText("");
		}
		
		// 显示点赞效果 
		ProductLikeUtil.setLikeCountView(mActivity, mBean, loveCountTxt);
		
		// Shows the price with the "起" suffix.
		priceTxt.setPrice(bean.getPprice(), "起");
		langTxt.setText(bean.getPlanguage());
		
		//headerview
		mDp.setHintLayout(4);
		mDp.loadSlideBeans(bean.getImgs());
		// Gives the action bar background a crop matching the screen width and navigation height,
		// with a default drawable as fallback.
		mDp.cropBitmap(mActionBar.getBgView(), AppConfig.screenWidth, getResources().getDimensionPixelSize(R.dimen.navigation_height), R.drawable.ic_top_actionbar_defbg);
		
		typeLayout.loadType(mBean.getClassifys());
		
		// The review section appears only when the product has default reviews; otherwise it is
		// removed from the layout.
		if(mBean.getDefReviews().size()>0){
			reviewRootLayout.setVisibility(View.VISIBLE);
			reviewLayout.loadProduct(mBean);
			reviewLayout.onResume();
		}else{
			reviewRootLayout.setVisibility(View.GONE);
		}
		
		share = new ShareBean();
		share.setTitle(mBean.getPname());
		share.setContent(mBean.getPdescription());
		share.setShareType(3);
		// Uses the first slide image for sharing, or null when the product has no images.
		share.setImgPath(mBean.getImgs().size() > 0?mBean.getImgs().get(0).getUrl():null);
		share.setUrl(mBean.getPshare());
		
		// 关联
		if(mBean.getLinkProduct().size()>0){
			linkLayer.setVisibility(View.VISIBLE);
			// Old tiles are cleared first, so reloading does not stack duplicates.
			linkLayout.removeAllViews();
			
			for(int i=0;i<mBean.getLinkProduct().size();i++){
				ProductBean link = mBean.getLinkProduct().get(i);
				LinkViewHodler holder = new LinkViewHodler();
				// Inflates item_link_product_layout for the holder and binds its name and icon
				// fields, returning the tile's root view.
				View ItemView = InjectCore.injectOriginalObject(holder);
				holder.name.setText(link.getPname());
				ImageLoaderHelper.getImageLoader().displayImage(link.getPcover(), holder.icon, ImageLoaderHelper.fadeOptions);
				
				int mMarginSixe = (i>0?PixelUtil.dp2px(5):0);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
				params.leftMargin = mMarginSixe;
				
				linkLayout.addView(ItemView, params);
				
				// Each tile opens its own related product through DaytourBuyClickListener.
				ItemView.setOnClickListener(new DaytourBuyClickListener(this, link));
			}
		}else{
			linkLayer.setVisibility(View.GONE);
		}
		
	}


	@Override
	protected ProgressHandler getAppHandler() {
		// Handler that receives the API results for this screen.
		return new DaytourDetailHandler(this, this);
	}
	
	/**
	 * fillAfter keeps the end frame on screen, and clearAnimation first stops any zoom still
	 * running.
	 */
	private void zoomIn() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_anim);
		animation.setFillAfter(true);
		root.clearAnimation();
		root.startAnimation(animation);
	}
	
	/**
	 * Reverses zoomIn; DaytourZoomOutListener is told about the animation's progress.
	 */
	final void zoomOut(){
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_anim);
		animation.setFillAfter(true);
		root.clearAnimation();
		root.startAnimation(animation);
		animation.setAnimationListener(new DaytourZoomOutListener(this));
	}
	

	@Override
	public void onClick(View v) {
		if(mBean == null){
			showHint("无效产品");
			return;
		}
		Intent mIt = new Intent();
		// Every branch passes the whole product under "_obj", the key the import and play screens
		// read.
		mIt.putExtra("_obj", mBean);
		switch (v.getId()) {
		case R.id.ac_short_term_summary_layout:
			mIt.setClass(mActivity, DaytourPlayActivity.class);
			ActivityNavigator.startActivityWithSlideIn(mActivity, mIt);
			break;
			
		case R.id.ac_short_term_import_layout:
			mIt.setClass(mActivity,DaytourImportActivity.class);
			ActivityNavigator.startActivityWithSlideIn(mActivity, mIt);
			break;
		case R.id.ac_short_trip_buy:
			// When not logged in, checkLoginOrRedirect returns false and nothing else happens.
			if(ActivityStack.checkLoginOrRedirect(this)){
				if(visitorView != null){
					// A product with no supported ages or no price table cannot be booked; both
					// cases show the same notice.
					if(mBean.getSupportAge().isEmpty()){
						showHint("该产品暂未有开放,敬请期待!");
						return;
					}
					if(mBean.getPriceTable().isEmpty()){
						Toast.makeText(mActivity, "该产品暂未有开放,敬请期待!", Toast.LENGTH_SHORT)
						.show();
						return;
					}
					// The page zooms even when the popup is already showing; showPopup runs only
					// when it is not.
					zoomIn();
					action = 2;
					if(!visitorView.isShow()){
						visitorView.showPopup(mBean);
					}
				}
			}
			break;

		case R.id.ac_short_trip_add_shopcart:
			if(ActivityStack.checkLoginOrRedirect(this)){
				if(visitorView != null){
					if(mBean.getSupportAge().isEmpty()){
						showHint("该产品暂未有开放,敬请期待!");
						return;
					}
					if(mBean.getPriceTable().isEmpty()){
						Toast.makeText(mActivity, "该产品暂未有开放,敬请期待!", Toast.LENGTH_SHORT)
						.show();
						return;
					}
					zoomIn();
					action = 1;
					if(!visitorView.isShow()){
						visitorView.showPopup(mBean);
					}
				}
			}
			break;
		case R.id.ac_short_review_count:
			if(ActivityStack.checkLoginOrRedirect(this)){
				ApiClient.addLove(mBean, mHandler);
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			// Request 99 with RESULT_OK leads to the order detail, which gets the order through
			// MemoryCache under "_order" rather than the intent.
			if(requestCode == 99 && newOrder != null){
					Intent detail = new Intent(mActivity, UserOrderDetailActivity.class);
					MemoryCache.put("_order", newOrder);
					startActivityWithAnim(detail);
			}
		}
	}

	/**
	 * Holder for one related-product tile; InjectCore fills its fields from the layout.
	 */
	@InjectLayout(layout = R.layout.item_link_product_layout)
	class LinkViewHodler{
		@InjectView(id = R.id.item_name)
		TextView name;
		@InjectView(id = R.id.item_icon)
		RecycledImageView icon;
	}
}
