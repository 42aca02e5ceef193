/*
 * Shows a paged list of products for one category inside a scrolling tab with a header, a zoomable
 * photo wall and a fixed order bar. setProductType and setOrder set mFlag and call onReload, which
 * asks DataRequest for page 1 and routes the answer to mHandler. The handler made by getAppHandler
 * takes each PageInfo, stores its page index and count, wipes the old rows when mFlag is 1, fills
 * the photo wall if it is empty, and appends the new rows through loadData. nextPage requests the
 * following page with the same category key and order, so its rows are appended to the ones
 * already shown.
 */
package com.telleza.android.view;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telleza.android.R;
import com.telleza.android.api.ClassifyFilter;
import com.telleza.android.api.DataRequest;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.bean.ProductClassify;
import com.telleza.android.ui.FliterSelectorActivity;

import app.storage.MemoryCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品细类
 */
public class ClassifyProductViews extends SwitchTabContent {

	ViewUtils               mViewUtil;
	LinearLayout            mContainer;
	DynamicPhotowall        mLogo;
	/**
	 * Holds every row added by loadData; it is emptied together with the container when a reload
	 * replaces the list.
	 */
	List<View>              mViews = new ArrayList<View>();
	private ProductClassify mProductType;
	ClassifyFilter          mOrder;
	/**
	 * Current page and total pages as reported by the last PageInfo; onReload resets them to 1 and
	 * 0, and hasNextPage compares them.
	 */
	int                     pageIndex;
	int                     pageCount;
	/**
	 * When 1, the next PageInfo replaces the shown rows instead of appending to them; the handler
	 * sets it back to 0 after clearing.
	 */
	int                     mFlag;
	
	public ClassifyProductViews(Context context){
		this(context, null);
	}
	
	public ClassifyProductViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(getResources().getColor(R.color.master_bg_color));
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(LinearLayout.VERTICAL);
		mContainer.setBackgroundColor(getResources().getColor(R.color.master_bg_color));
		
		View        profile = mInflater.inflate(R.layout.switch_scroll_profile_head_view, null);
		mLogo               = (DynamicPhotowall) mInflater.inflate(R.layout.switch_scroll_head_zoom_view, null);
		View        nav     = mInflater.inflate(R.layout.indication_hot_product_fixed_layout, null);
			
		mViewUtil = ViewUtils.defaultUtil(mActivity);
		setHeaderView(profile);
		setZoomView(mLogo);
		setScrollFixedView(nav);
		setContentView(mContainer);
		
		DropdownOption.OptionChangeListener listen = new DropdownOption.OptionChangeListener() {
			@Override
			public void onChange(ClassifyFilter order) {
				if(!mOrder.getKey().equals(order.getKey())){
					mOrder = order;
					onReload();
				}
			}
		};
		
		((Button) getScrollFixedView().findViewById(R.id.ac_short_term_bnt_order)).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 
				// Every event is consumed by returning true; the order screen opens on ACTION_UP
				// only, and its result comes back to mActivity with request
				// code 98.
				switch(event.getAction()){
			        case MotionEvent.ACTION_DOWN:
			        case MotionEvent.ACTION_CANCEL:
			        	break;
			        case MotionEvent.ACTION_UP:{
						Intent data = new Intent();
						data.setClass(mActivity, FliterSelectorActivity.class);
						// The current order and the full filter list reach the selector screen
						// through MemoryCache under "_def" and "_list", not as Intent extras.
						MemoryCache.put("_def", mOrder);
						MemoryCache.put("_list", ClassifyFilter.getFilters());
						mActivity.startActivityForResult(data, 98);
			        }
			        break;
				}
				return true;
			}
		});
		
		// A default order must be set here because setOrder and the order button read mOrder
		// before any reload.
		mOrder = ClassifyFilter.getFilters().get(0);
		// Hidden until a PageInfo reports pages beyond the current one.
		setMoreView(false);
	}
	
	/**
	 * Appends one row per product and never clears; the product is stored as the row's tag so the
	 * single shared listener can open the matching detail screen.
	 */
	final void loadData(List<ProductBean> products){

		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductBean bean = (ProductBean) v.getTag();
				ViewUtils.productDetailActivity(mActivity, bean);
			}
		};
		
		for (ProductBean product : products) {
			 View item = mViewUtil.bindProductView(product, null, false);
			 item.setTag(product);
			 item.setOnClickListener(listener);
			 mViews.add(item);
			 mContainer.addView(item);
		}
	}
	
	/**
	 * Does nothing until setProductType has supplied a type; the request carries a new
	 * ProductClassify holding only that type's key. It does not set mFlag, so rows are only
	 * replaced when the caller has set it.
	 */
	final void onReload(){
		if(mProductType != null){
			ProductClassify productType = new ProductClassify();
			productType.setKey(mProductType.getKey());
			mHandler.showProgressDialog(true);
			pageIndex = 1;
			pageCount = 0;
			DataRequest.requestClassifyProducts(productType, mOrder, pageIndex, mHandler);
		}
	}
	
	@Override
	public ProgressHandler getAppHandler() {
		return new ProgressHandler(mActivity) {

			@Override
			protected void notify(Message msg) {
	        	
				// Messages whose obj is not a PageInfo are ignored.
				if(msg.obj instanceof PageInfo){
					
					PageInfo data = (PageInfo) msg.obj;
					
					pageIndex = data.getPageIndex();
					pageCount = data.getPageCount();
					// For example, page 2 of 5 shows the load-more view and page 5 of 5 hides it.
					setMoreView(ClassifyProductViews.this.hasNextPage());
					
					// Old rows are removed only once the new page has arrived, so they stay
					// visible while the request runs.
					if(mFlag == 1){
						mFlag = 0;
						mViewUtil.clear();
						mViews.clear();
						mContainer.removeAllViews();	
					}
					
					mHandler.showProgressDialog(false);
					 
					// Each data item is cast to ProductBean; the wall is filled only from the
					// first page received after it was emptied.
					if(mLogo.isEmpty()){
						for (Object p : data.getDatas()) mLogo.addImage(((ProductBean) p).getImageUrl());
						mLogo.onStart(true);
					}
					
					loadData(data.getDatas());
				}
			}
		};
	}

	@Override
	protected boolean hasNextPage() {
		// After onReload resets pageCount to 0 this is false until a PageInfo arrives; 3 of 3 also
		// gives false.
		return pageIndex < pageCount;
	}

	@Override
	public void nextPage() {
		// Needs setProductType to have run first, since mProductType is dereferenced without a
		// check.
		ProductClassify productType = new ProductClassify();
		productType.setKey(mProductType.getKey());
		DataRequest.requestClassifyProducts(productType, mOrder, pageIndex+1, mHandler);
	}

	@Override
	public void onClear() {
		// Setting mFlag makes the next PageInfo also clear the container; emptying the photo wall
		// lets that page refill it.
		mViewUtil.clear();
		mViews.clear();
		mFlag = 1;
		mLogo.clear();
	}

	public void onDestroy(){
		mLogo.recycleBitmaps();
	}
	
	@Override
	public void onResume() {
		
		// Reloads only when mViewUtil holds no product views, for example after onClear.
		if(mViewUtil.getProductViewHolders().isEmpty()){
			onReload();
		}
	}

	public void setOrder(ClassifyFilter order){
		// A null order is ignored; a change in either key or value forces a full reload with the
		// rows replaced.
		if(order != null && (!order.getKey().equals(mOrder.getKey()) || !order.getValue().equals(mOrder.getValue()))){
			mOrder = order;
			mFlag = 1;
			onReload();	
		}
	}
	
	public void setProductType(ProductClassify productType){
		mProductType = productType;
		mFlag = 1;
		onReload();
	}

	/**
	 * On FAVORITE_CHANGED it runs onResume, which reloads only when no product rows are held.
	 */
	private final ProgressHandler favoriteHandler = new ProgressHandler(mActivity) {
		
		@Override
		protected void notify(Message msg) {
			switch(msg.what){
			case DataRequest.FAVORITE_CHANGED:
				  ClassifyProductViews.this.onResume();
				  break;
			}
		}
	};
}
