/*
 * Builds an evaluation screen for the order stored in MemoryCache under "_order", adding one row
 * for each order item whose iscomment is not 1. Each row carries four rating bars, a text input,
 * an image selector and a camera button. The rows are kept in `views` in display order, and the
 * submit and rating listeners receive this activity. takeCamera and onActivityResult both use
 * request code 13 and the activity-level imageSelector field: one launches the photo picker and
 * the other adds the picked paths to that field.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.ShopcartItemBean;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.util.IntentExtras;
import com.telleza.android.view.ImageSelectorLayout;
import com.telleza.android.view.RecycledImageView;

import java.util.ArrayList;
import java.util.List;

import org.belrovex.photo.selector.PhotoSelectorActivity;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;
import app.storage.MemoryCache;

@InjectLayout(layout = R.layout.ac_user_order_evaluate_layout)
public class UserOrderEvaluateActivity extends AppFlowSwipeBackActivity{
	
	@InjectView(id = R.id.ac_order_evalute_commit)
	Button bntCommit;
	@InjectView(id = R.id.ac_content_layout)
	LinearLayout contentLayout;
	
	ImageSelectorLayout imageSelector;
	OrderBean mOrder;
	List<ViewHolder> views = new ArrayList<>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar abar = initActionBar();
		abar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		abar.setTitle("评价订单");
		
		// If nothing is cached under "_order", the method returns before the commit listener is
		// set, so the screen keeps an empty content layout and a button that does nothing.
		mOrder = (OrderBean) MemoryCache.get("_order");
		if(mOrder == null){
			return;
		}
		bntCommit.setOnClickListener(new EvaluateSubmitClickListener(this));
		// Items with iscomment 1 are skipped, so positions in `views` need not match positions in
		// getItems; for items [commented, open], `views` holds one holder, and it belongs to item
		// index 1.
		int size = mOrder.getItems().size();
		for(int i = 0; i < size; i++){
			ShopcartItemBean oItem = mOrder.getItems().get(i);
			if(oItem.getIscomment() == 1){ //已评价
				continue;
			}
			ViewHolder holder = new ViewHolder();
			// Inflates the item layout and fills the holder's @InjectView fields; the holder's
			// widgets are only usable after this call.
			View view = InjectCore.injectOriginalObject(holder);
			
			holder.pName.setText(oItem.getPname());
			
			mImageLoader.displayImage(oItem.getPcover(), holder.pIcon, ImageLoaderHelper.fadeOptions);
			
			holder.pTime.setText("出行时间: " + oItem.getPtravelertime());
			holder.pVisitor.setText("出行人数: " + String.valueOf(oItem.getPtravelernum()));
			holder.pDuration.setText(oItem.getPtravelerlong());
			// The price shows the adult price only, while pCount shows the traveler number, for
			// example "x3" for three travelers.
			holder.pPrice.setText(String.valueOf(oItem.getPriceBean().getAdultPrice()));
			holder.pCount.setText("x" + String.valueOf(oItem.getPtravelernum()));
			
			holder.pLoc.setText(oItem.getPlocation());
			
			// Type 3 is labelled as a short line; every other type value falls into the long-line
			// label.
			if(oItem.getPtype() == 3){
				holder.pTypename.setText("短线");
			}else {
				holder.pTypename.setText("长线");
			}
			
			ImageSelectorLayout imgSelector = holder.imgSelector;
			// pid and ogid are copied onto the holder so code that walks `views` can tie each row
			// back to its order item without the bean.
			holder.pid = oItem.getPid();
			holder.ogid = oItem.getOgid();
			
			// Each camera button's listener is given its own row's selector.
			holder.bntCamera.setOnClickListener(new ImageSelectorClickListener(this, imgSelector));
			
			// One listener instance bound to this holder serves all four rating bars of the row.
			RatingChangeListener ratingChangeListener = new RatingChangeListener(this, holder);
			holder.planRating.setOnRatingBarChangeListener(ratingChangeListener);
			holder.activityRating.setOnRatingBarChangeListener(ratingChangeListener);
			holder.sceneryRating.setOnRatingBarChangeListener(ratingChangeListener);
			holder.serviceRating.setOnRatingBarChangeListener(ratingChangeListener);
			
			views.add(holder);
			
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Uses the rendered-row count (views already holds this row), so only the first
			// visible row goes without the 10dp top margin.
			lParams.topMargin = views.size() > 1 ? PixelUtil.dp2px(10.0F) : 0;
			contentLayout.addView(view, lParams);
		}
		
	}
	
	/**
	 * Widget fields are filled by InjectCore from the item layout; the private constructor means
	 * only this activity creates holders.
	 */
	@InjectLayout(layout = R.layout.item_order_evaluate_layout)
	class ViewHolder{
		
		@InjectView(id = R.id.item_plan_ratingbar)
		RatingBar planRating;
		@InjectView(id = R.id.item_service_ratingbar)
		RatingBar serviceRating;
		@InjectView(id = R.id.item_scenery_ratingbar)
		RatingBar sceneryRating;
		@InjectView(id = R.id.item_activity_ratingbar)
		RatingBar activityRating;
		@InjectView(id = R.id.item_plan_score)
		TextView planScore;
		@InjectView(id = R.id.item_service_score)
		TextView serviceScore;
		@InjectView(id = R.id.item_scenery_score)
		TextView sceneryScore;
		@InjectView(id = R.id.item_activity_score)
		TextView activityScore;
		
		@InjectView(id = R.id.item_order_product_icon)
		RecycledImageView pIcon;
		@InjectView(id = R.id.item_order_product_visitor)
		TextView pVisitor;
		@InjectView(id = R.id.item_order_product_time)
		TextView pTime;
		@InjectView(id = R.id.item_order_product_time_duration)
		TextView pDuration;
		@InjectView(id = R.id.item_order_product_name)
		TextView pName;
		@InjectView(id = R.id.item_order_product_type_name)
		TextView pTypename;
		@InjectView(id = R.id.item_order_product_location)
		TextView pLoc;
		@InjectView(id = R.id.item_order_product_price)
		TextView pPrice;
		@InjectView(id = R.id.item_order_product_price_count)
		TextView pCount;
		
		@InjectView(id = R.id.item_image_selector)
		ImageSelectorLayout imgSelector;
		@InjectView(id = R.id.item_bnt_camera)
		Button bntCamera;
		@InjectView(id = R.id.item_input)
		EditText input;
		
		int pid;
		int ogid;
		
		private ViewHolder(){}
	}
	
	/**
	 * Opens the picker in select mode 1 with the camera on and clipping off, capped at the
	 * selector's remaining count. It does nothing while imageSelector is null.
	 */
	final void takeCamera(){
		if(imageSelector != null){
			Intent intent = new Intent();
			intent.setClass(mActivity, PhotoSelectorActivity.class);
			intent.putExtra("_select_mode", 1);
			intent.putExtra("_has_camera", true);
			intent.putExtra("_has_clip", false);
			intent.putExtra("_max_select", imageSelector.getCanSelectCount());
			ActivityNavigator.startActivityForResultWithSlideIn(mActivity, intent, 13);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			if(requestCode == 13){
				IntentExtras extras = IntentExtras.of(data);
				// Paths are read from the "_out_selector" serializable extra and added only when
				// imageSelector is non-null; results with other codes or without RESULT_OK are
				// ignored.
				ArrayList<String> paths = (ArrayList<String>) extras.getSerializable("_out_selector");
				if(imageSelector != null){
					imageSelector.addImages(paths);
				}
			}
		}
	}
	@Override
	protected ProgressHandler getAppHandler() {
		// Builds a new EvaluateHandler on every call.
		return new EvaluateHandler(this, this);
	}

	
}
