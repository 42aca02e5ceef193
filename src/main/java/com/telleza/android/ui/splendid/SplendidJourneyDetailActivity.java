/*
 * Shows one journey's detail screen: a header with the author, subject, route and duration over a
 * zoomable background image, followed by one card per moment grouped by day, each with its images,
 * tags, praise avatars and reviews. onCreate builds the transparent action bar, header, content
 * column and cover image options, then requests the journey by the id passed as "_jid".
 * loadJourney rebuilds the header and every card from a Journey and gathers every image into
 * allImgs in display order, so addImageClick can open the photo preview at the matching position.
 * The popup, praise and review helpers redraw a single card's layouts in place. The activity owns
 * the header and top-bar bitmaps: cropTopbar recycles the previous top-bar bitmap before replacing
 * it, and onDestroy recycles all three.
 */
package com.telleza.android.ui.splendid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiClient;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.telleza.android.AppConfig;
import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.ImageBean;
import com.telleza.android.bean.Journey;
import com.telleza.android.bean.ProductClassify;
import com.telleza.android.bean.ReviewBean;
import com.telleza.android.bean.SplendidBean;
import com.telleza.android.bean.UserBean;
import com.telleza.android.share.ShareBean;
import com.telleza.android.ui.UserInfoV2Activity;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.util.ViewUtil;
import com.telleza.android.view.CirclePhotos;
import com.telleza.android.view.PopupAddReplay;
import com.telleza.android.view.PopupSplendidMore;
import com.telleza.android.view.PullZoomScrollView;
import com.telleza.android.view.RecycledImageView;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;
import org.zw.android.framework.util.StringUtils;

/**
 * Implements the Weibo response callback so that share results forwarded from onNewIntent arrive
 * in onResponse.
 */
@InjectLayout(layout = R.layout.ac_splendid_personal_layout)
public class SplendidJourneyDetailActivity extends AppFlowSwipeBackActivity implements IWeiboHandler.Response {
	
	@InjectView(id = R.id.scroll_view)
	PullZoomScrollView mScrollView;
	
	RecycledImageView bg;
	TextView uname,subject,road,dura;
	CirclePhotos uicon;
	/**
	 * Journey id read from the "_jid" extra in onCreate and sent to ApiClient.loadJourneyDetail.
	 */
	int jid;
	LinearLayout mContent;
	DisplayImageOptions mOp;
	
	/**
	 * Side length of each square thumbnail in a multi-image grid: a third of the image width after
	 * two 5dp gaps.
	 */
	int iconw;
	/**
	 * Side length of each praise avatar and of the praise count bubble.
	 */
	int priasew;
	/**
	 * Width the praise row may fill; loadPriaseLayout divides it by avatar size plus spacing to
	 * get how many avatars fit.
	 */
	int priaseLayoutWidth;
	
	/**
	 * Created on first use in showPopupWindow and reused afterwards; bntPraise, praiseIcon and
	 * bntReview are views inside it.
	 */
	PopupWindow popView;
	RelativeLayout bntPraise;
	TextView praiseIcon;
	RelativeLayout bntReview;
	
	Drawable defPriase,prePriase;
	
	int headerBgWidth;
	int headerBgHeight;
	
	/**
	 * Bitmaps owned by this activity; each is recycled and set to null in onDestroy.
	 */
	Bitmap defHeaderBg;
	Bitmap blurBitmap;
	Bitmap topBarBg;
	
	int bgColor=Color.parseColor("#00fdfdfd");
	PopupAddReplay replayPopup;
	
	IWeiboShareAPI mWeiboShareAPI;
	
	final int maxReview=5;
	final int maxPraise=6;
	
	int imgWidth;
	
	/**
	 * Flat list of every image on the page, in the order the cards show them; loadJourney rebuilds
	 * it and addImageClick searches it for the preview index.
	 */
	List<ImageBean>allImgs=new ArrayList<ImageBean>();
	
	/**
	 * Share payload built in loadJourney from the current journey.
	 */
	ShareBean share;
	Journey mBean;
	
	PopupSplendidMore pop;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to run after super.onCreate and before mScrollView is used below, because
		// it fills the @InjectView fields.
		InjectCore.injectUIProperty(this);
		ActionBar bar=initActionBar();
		bar.setBackIcon(R.drawable.bnt_action_back_selector);
		// The bar starts fully transparent so the header image shows through it.
		bar.setRootBackgroundColor(Color.TRANSPARENT);
		bar.setBgAlpha(0f);
		List<ActionBar.MenuItem>items=new ArrayList<ActionBar.MenuItem>();
		ActionBar.MenuItem item=new ActionBar.MenuItem();
		item.id=R.id.action_bnt_comfirm;
		item.iconRes=R.drawable.bnt_splendid_more_selector;
		items.add(item);
		bar.setRightMenu(items, new ActionBarMorePopupListener(this));
		
		defPriase=getResources().getDrawable(R.drawable.ic_splendid_bnt_praise_def);
		prePriase=getResources().getDrawable(R.drawable.ic_splendid_bnt_praise_pre);
		
		imgWidth=getResources().getDimensionPixelSize(R.dimen.splendid_journey_img_width);
		
		replayPopup=new PopupAddReplay(SplendidJourneyDetailActivity.this);
		
		priasew=PixelUtil.dp2px(32);
		
		// Example at density 2 with imgWidth 300px: 300 - 30 = 270px for praise avatars.
		priaseLayoutWidth=imgWidth-PixelUtil.dp2px(15);
		
		defHeaderBg=ImageLoaderHelper.decodeResourceSafely(getResources(), R.drawable.header_splendid_def_bg);
		
		// Read before the request at the end of onCreate, which depends on it.
		jid=mBundleUtil.getInt("_jid");
		
		mScrollView.setOnScrollListener(new ScrollCallbackListener(SplendidJourneyDetailActivity.this));
		
		pop=new PopupSplendidMore(mActivity);
		pop.setOnSplendidCallback(new SplendidMoreCallback(this));
		
		headerBgWidth=AppConfig.screenWidth;
		headerBgHeight=getResources().getDimensionPixelSize(R.dimen.splendid_journey_header_height);
		
		LayoutInflater inflater=getLayoutInflater();
		

		// The header image starts as the default bitmap and becomes the scroll view's zoom view;
		// loadJourney later resets it and the cover load replaces it.
		mScrollView.setHeaderHeight(headerBgHeight);
		
		bg=new RecycledImageView(SplendidJourneyDetailActivity.this);
		 bg.setImageBitmap(defHeaderBg);
		 bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		 mScrollView.setZoomView(bg);
		 
		 View view=inflater.inflate(R.layout.view_header_splendid_journey_layout, null);
		 
		 uicon=(CirclePhotos)view.findViewById(R.id.item_author_usericon);
		 uname=(TextView)view.findViewById(R.id.item_author_username);
		 subject=(TextView)view.findViewById(R.id.item_journey_subject);
		 road=(TextView)view.findViewById(R.id.item_journey_road);
		 dura=(TextView)view.findViewById(R.id.item_journey_duration);
		 
		mScrollView.setHeaderView(view);
		
		mContent=new LinearLayout(SplendidJourneyDetailActivity.this);
		mContent.setOrientation(LinearLayout.VERTICAL);
		mContent.setBackgroundColor(Color.WHITE);
		
		mScrollView.setContentView(mContent);
		
		// Example at density 2 with imgWidth 300px: 300 - 20 = 280, so iconw = 93; integer
		// division drops the leftover pixel.
		int availableW=getResources().getDimensionPixelSize(R.dimen.splendid_journey_img_width)-PixelUtil.dp2px(5)*2;
		
		iconw=availableW/3;
		
		priasew=PixelUtil.dp2px(32);
		
		// Options used only for the cover load in loadJourney: the blur preprocessor runs on the
		// decoded bitmap before display, results are cached in memory and on disk, and RGB_565
		// uses 2 bytes per pixel instead of 4.
		mOp=new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.preProcessor(new SplendidBlurProcessor(SplendidJourneyDetailActivity.this))
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		// The request runs asynchronously, and its result is delivered through mHandler.
		ApiClient.loadJourneyDetail(jid, mHandler);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Weibo responses are forwarded only once the share API has been created.
		if(mWeiboShareAPI!=null){
			mWeiboShareAPI.handleWeiboResponse(intent, this);
		}
	}

	/**
	 * Darkens the header image with a half-opaque black colour filter; any error is caught and
	 * printed so loadJourney can go on.
	 */
	final void formatHeaderOverlay(){
		try{
			bg.buildDrawingCache();
			bg.setColorFilter(Color.parseColor("#7F000000"));
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Every call binds a new click listener to the given entry and its card layouts, so the reused
	 * popup always acts on the card that was tapped. The praise button's icon and label follow the
	 * entry's current praise state, where 1 means already praised.
	 */
	final void showPopupWindow(View anchor,int x,int y,SplendidBean bean,LinearLayout priaseLayout,LinearLayout reviewLayout){
		if(popView==null){
			View content=getLayoutInflater().inflate(R.layout.view_popup_view_layout,null);
			popView=new PopupWindow(content,PixelUtil.dp2px(180),PixelUtil.dp2px(36));
			popView.setAnimationStyle(R.style.popup_anim);
			popView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			bntPraise=(RelativeLayout)content.findViewById(R.id.pop_bnt_praise_layout);
			praiseIcon=(TextView)content.findViewById(R.id.pop_bnt_praise_tv);
			bntReview=(RelativeLayout)content.findViewById(R.id.pop_bnt_review_layout);
		}
		SplendidActionClickListener actionL=new SplendidActionClickListener(this, bean, priaseLayout, reviewLayout);
		praiseIcon.setCompoundDrawablesWithIntrinsicBounds(bean.getPraiseAction()==1?prePriase:defPriase, null, null, null);
		praiseIcon.setText(bean.getPraiseAction()==1?"取消":"赞");
		bntPraise.setOnClickListener(actionL);
		bntReview.setOnClickListener(actionL);
		popView.setFocusable(true);
		popView.setOutsideTouchable(true);
		popView.update();
		// Places the popup 5dp to the left of x and centres it vertically on the anchor. Example
		// at density 2 with a 40px anchor: height 72px gives (72 - 40) >> 1 = 16, so it shows at y
		// - 16, and x - 360 - 10 horizontally.
		popView.showAtLocation(anchor, Gravity.NO_GRAVITY, x-popView.getWidth()-PixelUtil.dp2px(5), y-((popView.getHeight()-anchor.getHeight())>>1));
	}
	
	/**
	 * Sets the label and icon from the entry's praise state in the same way as the popup, then
	 * plays a 1 s Landing animation on the view; PraiseAnimListener receives the animation's
	 * events.
	 */
	final void showPraiseAnim(TextView tv,SplendidBean bean){
		tv.setCompoundDrawablesWithIntrinsicBounds(bean.getPraiseAction()==1?prePriase:defPriase, null, null, null);
		tv.setText(bean.getPraiseAction()==1?"取消":"赞");
		
		
		 YoYo.with(Techniques.Landing)
		 .duration(1000)
		 .interpolate(new AccelerateDecelerateInterpolator())
         .withListener(new PraiseAnimListener(SplendidJourneyDetailActivity.this))
		 .playOn(tv);
	}
	
	final void loadJourney(Journey bean){
		mBean=bean;
		
		// Clearing first keeps images from an earlier load from shifting the preview indices.
		allImgs.clear();
		
		share=new ShareBean();
		share.setTitle(mBean.getSubject());
		share.setContent(mBean.getSubject());
		share.setShareType(3);
		// The author's avatar URL is used as the share image, and the subject serves as both title
		// and text.
		share.setImgPath(mBean.getUicon());
		share.setUrl(mBean.getShareUrl());
		
		uname.setText(bean.getUnickname());
		subject.setText(bean.getSubject());
		
		// Resets the avatar and header to their defaults and derives the top bar from the default
		// image before the asynchronous cover load starts.
		uicon.setImageResource(R.drawable.ic_user_def_icon);
		bg.setImageBitmap(defHeaderBg);
		formatHeaderOverlay();
		cropTopbar(defHeaderBg);
		
		// Loads the author's avatar URL with mOp, so it passes through the blur preprocessor;
		// SplendidCoverLoadListener handles the result.
		mImageLoader.loadImage(bean.getUicon(), mOp, new SplendidCoverLoadListener(SplendidJourneyDetailActivity.this));
		
		road.setText(bean.getDepart()+" - "+bean.getDestination());
		dura.setText(bean.getDuration()+"天");
		
		uicon.setOnClickListener(new SplendidAvatarClickListener(SplendidJourneyDetailActivity.this));
		
		// Removes the old cards so a reload does not add them a second time.
		mContent.removeAllViews();
		
		// The outer loop walks days and the inner loop walks the entries within each day.
		for(int a=0;a<bean.getmSplendids().size();a++){
			
			SplendidBean spl_day=bean.getmSplendids().get(a);
			
			for(int b=0;b<spl_day.getSplendids().size();b++){
				
				SplendidBean body=spl_day.getSplendids().get(b);
				final ViewHolder vh = new ViewHolder();
				 // Inflates the card layout named on ViewHolder and fills its fields.
				 View item_view = InjectCore.injectOriginalObject(vh);
				 
				 vh.priaseLayout.setVisibility(View.GONE);
				 vh.reviewLayout.setVisibility(View.GONE);
				 
				 final LinearLayout priaseLayout=vh.priaseLayout;
				 final LinearLayout reviewLayout=vh.reviewLayout;
				 
				 reviewLayout.removeAllViews();
				 priaseLayout.removeAllViews();
				 
				 
				 // The first entry of each day shows the day marker (the first day shows "D1").
				 // Later entries show the image-only icon when they have images but no
				 // description, and the general icon otherwise.
				 if(b>0){
					 if(body.getImgcount()>0&&(StringUtils.isEmpty(body.getDescription()))){
						 vh.iconType.setBackgroundResource(R.drawable.ic_header_splendid_img);
					 }else{
						 vh.iconType.setBackgroundResource(R.drawable.ic_header_splendid_all);
					 }
				 }else{
					 vh.iconType.setBackgroundResource(R.drawable.ic_header_splendid_empty);
					 vh.iconType.setText("D"+(a+1));
				 }
				 
				 vh.subject.setText(body.getDescription());
				 vh.createTime.setText(body.getCreatetime());
				 vh.time.setText(body.getTimeformat());
				 
				 if(StringUtils.isEmpty(body.getDescription())){
					 vh.subject.setVisibility(View.GONE);
				 }
				 
				 // The delete button appears only when the entry's isoperable flag is 1.
				 if(body.getIsoperable()==1){
					 vh.bntDel.setVisibility(View.VISIBLE);
					 vh.bntDel.setOnClickListener(new SplendidDeleteClickListener(this, body));
				 }else{
					 vh.bntDel.setVisibility(View.GONE);
				 }
				 
				 if(body.getPraisecount()==0){
					 priaseLayout.setVisibility(View.GONE);
				 }else{
					 loadPriaseLayout(priaseLayout,body);
				 }
		
				 loadReviewViews(reviewLayout, body);
				 vh.bntReview.setOnClickListener(new ShowPopupClickListener(this, body, priaseLayout, reviewLayout));
				 
				 if(body.getImgs().size()>0){
					 vh.imgsLayout.setVisibility(View.VISIBLE);
					 // With the description hidden, the image block gets an 18dp top margin
					 // instead.
					 if(vh.subject.getVisibility()==View.GONE){
						 LinearLayout.LayoutParams lParams=(LinearLayout.LayoutParams)vh.imgsLayout.getLayoutParams();
						 lParams.topMargin=PixelUtil.dp2px(18);
						 vh.imgsLayout.setLayoutParams(lParams);
					 }
					 
					 LinearLayout temp=null;
					 
					 // A single image fills the full width at a 4:3 ratio (300px wide gives 225px
					 // high) and goes into the preview list by getUrl; grid images go in by
					 // getBigurl and show getSmallurl.
					 if(body.getImgs().size()==1){
						 final ImageBean img=body.getImgs().get(0);
						 ImageView item=new ImageView(SplendidJourneyDetailActivity.this);
						 item.setScaleType(ImageView.ScaleType.CENTER_CROP);
						 item.setImageResource(R.drawable.ic_img_loading_bg_s);
						 LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(imgWidth, (int)(imgWidth*0.75));
						 vh.imgsLayout.addView(item,lParams);
						 mImageLoader.displayImage(img.getUrl(), item, ImageLoaderHelper.loadingOptions);
						 ImageBean imbean=new ImageBean();
						 imbean.setUrl(img.getUrl());
						 imbean.setDescribe(body.getDescription());
						 imbean.setObj(body);
						 allImgs.add(imbean);
						 item.setOnClickListener(new ImageClickListener(this, img));
					 }else{
						for(int c=0;c<body.getImgs().size();c++){
							final ImageBean img=body.getImgs().get(c);
							ImageBean imbean=new ImageBean();
							imbean.setUrl(img.getBigurl());
							imbean.setDescribe(body.getDescription());
							imbean.setObj(body);
							allImgs.add(imbean);
							// Starts a new row every third image. Example with 5 images: rows [0,
							// 1, 2] and [3, 4]; the second row gets a 5dp top gap, and every image
							// after the first in a row gets a 5dp left gap.
							if(c%3==0){
								temp=new LinearLayout(SplendidJourneyDetailActivity.this);
								temp.setOrientation(LinearLayout.HORIZONTAL);
								LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iconw);
								lParams.topMargin=c>0?PixelUtil.dp2px(5):0;
								vh.imgsLayout.addView(temp,lParams);
							}
							ImageView item=new ImageView(SplendidJourneyDetailActivity.this);
							item.setScaleType(ImageView.ScaleType.CENTER_CROP);
							item.setImageResource(R.drawable.ic_img_loading_bg_s);
							mImageLoader.displayImage(img.getSmallurl(), item,ImageLoaderHelper.customOptions);
							LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(iconw, iconw);
							lParams.leftMargin=c%3>0?PixelUtil.dp2px(5):0;
							temp.addView(item,lParams);
							item.setOnClickListener(new ImageThumbClickListener(this, img));
						}
					 }
				 }
				 
				 vh.tagLayout.removeAllViews();
				 
				 // Shows at most three tags.
				 int len=body.getTags().size()>3?3:body.getTags().size();
				 for(int t=0;t<len;t++){
					 LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					 params.leftMargin=t>0?PixelUtil.dp2px(8):0;
					 TextView tv=(TextView)getLayoutInflater().inflate(R.layout.view_tag_layout, null);
					 tv.setText(ProductClassify.getTagName(body.getTags().get(t)));
					 vh.tagLayout.addView(tv, params);
				 }
				 
				mContent.addView(item_view);
			}
		}
		View end=getLayoutInflater().inflate(R.layout.item_journey_splendid_end_layout, null);
		TextView tv=(TextView)end.findViewById(R.id.item_splendid_title);
		// The text is chosen before the end view is added, so it depends only on whether any card
		// was created.
		tv.setText(mContent.getChildCount()>0?"没有更多啦 !":"这家伙很懒!");
		mContent.addView(end);
	}
	
	/**
	 * Rebuilds an entry's review block from its loaded reviews and adds a "more" row when the
	 * server count is higher than the number loaded. The block is hidden when it ends up empty.
	 */
	final void loadReviewViews(LinearLayout reviewLayout,SplendidBean bean){
		reviewLayout.removeAllViews();
		
		// This object carries the entry's spid as its rid and is shared by every reply listener
		// built for this entry.
		ReviewBean comment=new ReviewBean();
		comment.setRid(bean.getSpid());
		
		 List<ReviewBean>rebeans=bean.getReviews();
		 
		 for(int k=0;k<rebeans.size();k++){
			 
			 final ReviewBean b=rebeans.get(k);
			 ReviewReplayHolder rvh = new ReviewReplayHolder();
			 View v = InjectCore.injectOriginalObject(rvh);
			 
			 ReplyClickListener replyL=new ReplyClickListener(this, comment, b, bean, reviewLayout);
			 v.setOnClickListener(replyL);
			 ViewUtil.setReviewNameText(mActivity, b, rvh.replay, replyL);
			 
			 reviewLayout.addView(v);
		 }
		 
		 if(bean.getReviewcount()>rebeans.size()){
			 View iv=getLayoutInflater().inflate(R.layout.item_review_splendid_more_layout, null);
			 reviewLayout.addView(iv,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			 iv.setOnClickListener(new LoadMoreClickListener(this, bean, reviewLayout));
		 }
		 
		 reviewLayout.setVisibility(reviewLayout.getChildCount()>0?View.VISIBLE:View.GONE);
	}
	
	/**
	 * Field holder for one card; InjectCore.injectOriginalObject inflates the layout and assigns
	 * each view by its id.
	 */
	@InjectLayout(layout = R.layout.item_journey_splendid_layout)
	private class ViewHolder{
		 @InjectView(id=R.id.item_splendid_type)
		TextView iconType;
		 @InjectView(id=R.id.item_splendid_time)
		TextView time;
		 @InjectView(id=R.id.item_splendid_create_time)
		TextView createTime;
		 @InjectView(id=R.id.item_splendid_subject)
		TextView subject;
		 @InjectView(id=R.id.item_splendid_img_layout)
		LinearLayout imgsLayout;
		 @InjectView(id=R.id.item_splendid_praise_layout)
		LinearLayout priaseLayout;
		 @InjectView(id=R.id.item_splendid_review_layout)
		LinearLayout reviewLayout;
		 @InjectView(id=R.id.item_bnt_delete)
		Button bntDel;
		 @InjectView(id=R.id.item_splendid_bnt_review)
		ImageButton bntReview;
		 @InjectView(id=R.id.item_splendid_tag_layout)
		LinearLayout tagLayout;
	}
	
	/**
	 * Holder for a single review line, filled the same way.
	 */
	@InjectLayout(layout = R.layout.item_review_splendid_layout)
	public static class ReviewReplayHolder{
		 @InjectView(id = R.id.item_replay_content)
		 TextView replay;
	}
	
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Only error code 0 counts as success: it shows a toast and dismisses the more-menu popup.
		// Every other code is ignored.
		switch (baseResp.errCode) {
		case 0:
			Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
			pop.onDissmiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Finds where the clicked image sits in allImgs by comparing against its url, or else its
	 * bigurl, since single images were stored by url and grid images by bigurl. If there is no
	 * match or b is null, the preview opens at index 0.
	 */
	final void addImageClick(ImageBean b){
		int index=0;
		for(int k=0;k<allImgs.size();k++){
			ImageBean ig=allImgs.get(k);
			String url=ig.getUrl();
			if(url==null||b==null){
				continue;
			}
			if(url.equals(b.getUrl())||(b.getBigurl()!=null&&url.equals(b.getBigurl()))){
				index=k;
				break;
			}
		}
		
		ActivityNavigator.openPhotoPreview(mActivity, allImgs, index);
	}
	
	/**
	 * Recycles the previous top-bar bitmap and detaches it from the bar's view. It then crops and
	 * scales the given bitmap to screen width by navigation height and shows that result.
	 */
	final void cropTopbar(Bitmap bitmap){
		
		ImageLoaderHelper.recycleBitmap(topBarBg);
		
		mActionBar.getBgView().setImageBitmap(null);
		
		topBarBg=ImageLoaderHelper.cropAndScaleBitmap(bitmap, AppConfig.screenWidth, getResources().getDimensionPixelSize(R.dimen.navigation_height));
		mActionBar.getBgView().setImageBitmap(topBarBg);
	}
	
	/**
	 * Inside this method, mContent refers to the parameter, which is the card's praise row, not
	 * the page's content field.
	 */
	final void loadPriaseLayout(LinearLayout mContent,SplendidBean bean){
		mContent.removeAllViews();
		
		// Example at density 2: 270 / (64 + 12) = 3. When there are more users than that, the last
		// slot goes to a bubble with the total praise count, so 10 users give 2 avatars plus the
		// bubble.
		int maxCount=priaseLayoutWidth/(priasew+PixelUtil.dp2px(6));
		
		boolean showMore=bean.getPraiseUsers().size()>maxCount;
		int len=0;
		len=showMore?maxCount-1:bean.getPraiseUsers().size();
 		for(int i=0;i<len;i++){
			CirclePhotos iv=new CirclePhotos(SplendidJourneyDetailActivity.this);
			final UserBean n=bean.getPraiseUsers().get(i);
			mImageLoader.displayImage(n.getAvatar(), iv, ImageLoaderHelper.userIconDisplayOptions);
			LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(priasew, priasew);
			lParams.topMargin=PixelUtil.dp2px(2);
			lParams.bottomMargin=PixelUtil.dp2px(2);
			lParams.leftMargin=PixelUtil.dp2px(6);
			mContent.addView(iv,lParams);
			iv.setOnClickListener(new UserInfoClickListener(this, n));
		}
 		
 		// Hidden when the entry has no praise users, even when its praise count is non-zero.
 		mContent.setVisibility(bean.getPraiseUsers().size()>0?View.VISIBLE:View.GONE);
 		
 		if(showMore){
 			TextView tv=(TextView)getLayoutInflater().inflate(R.layout.view_priase_more_layout, null);
 			tv.setText(String.valueOf(bean.getPraisecount()));
 			LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(priasew, priasew);
 			lParams.leftMargin=PixelUtil.dp2px(6);
 			lParams.topMargin=PixelUtil.dp2px(2);
			lParams.bottomMargin=PixelUtil.dp2px(2);
 			mContent.addView(tv,lParams);
 		}
	}

	final void switchUserInfo(UserBean b){
		Intent intent=new Intent();
		// The target screen reads the user id from the "_uid" extra.
		intent.putExtra("_uid", b.getUserId());
		intent.setClass(mActivity, UserInfoV2Activity.class);
		startActivityWithAnim(intent);
	};
	
	@Override
	protected ProgressHandler getAppHandler() {
		// Each call returns a new DetailHandler bound to this activity.
		return new DetailHandler(this, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles after super.onDestroy, then drops the references so no later code touches
		// recycled bitmaps.
		ImageLoaderHelper.recycleBitmap(blurBitmap);
		ImageLoaderHelper.recycleBitmap(topBarBg);
		ImageLoaderHelper.recycleBitmap(defHeaderBg);
		defHeaderBg=null;
		blurBitmap=null;
		topBarBg=null;
	}
}
