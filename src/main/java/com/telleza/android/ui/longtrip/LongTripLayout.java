/*
 * Pins the item views' order and classify bar under the top of the screen once it scrolls up past
 * that point, and puts it back inline when it scrolls down again. The bar is one view that is
 * moved between its spot in the scrolling content and fixedLayout, decided by on-screen positions.
 * Reaching the bottom asks the item views for the next page.
 */
package com.telleza.android.ui.longtrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telleza.android.R;
import com.telleza.android.zoomview.ScrollListener;

public class LongTripLayout extends LinearLayout implements ScrollListener{

	LinearLayout fixedLayout;
	
	FrameLayout containerLayout;
	
	LongTripItemViews itemViews;
	
	int headerHeight;
	
	/**
	 * One array is reused for every position lookup, so scrolling allocates none.
	 */
	int[] screenLocation = new int[2];
	
	public LongTripLayout(Context context) {
		this(context,null);
	}
	
	public LongTripLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.v_long_trip_layout, this);
		containerLayout = (FrameLayout)findViewById(R.id.container_layout);
		fixedLayout = (LinearLayout)findViewById(R.id.fixed_layout);
		headerHeight = context.getResources().getDimensionPixelSize(R.dimen.tab_indication_height);
		itemViews = new LongTripItemViews(context);
		itemViews.setOnScrollListener(this);
		containerLayout.addView(itemViews);
		// No products are bound yet at this point, so this call loads the first page.
		itemViews.onResume();
	}
	
	private final int getScreenY(View view){
		view.getLocationOnScreen(screenLocation);
		return screenLocation[1]; 
	}
	
	public final LongTripItemViews getItemViews(){
		return itemViews;
	}
	
	
	@Override
	public void onScroll(int scrollY) {
		LinearLayout headerLayout2 = itemViews.getScrollFixedViewGroup();
		View originView = itemViews.getScrollFixedView();
		// Example: with fixY 100 and headerHeight 48, y is 152. A bar at viewY 90 gets pinned, and
		// one at viewY 120 stays inline, since viewY must also be above fixY.
		int fixY = getScreenY(fixedLayout);
		int y = headerHeight + fixY;
		y = y + 4;
		int viewY = getScreenY(headerLayout2);
		if((viewY < y + 4) && viewY < fixY){
			//超过头开始，显示新布局
			headerLayout2.removeAllViews();
			fixedLayout.removeAllViews();
			fixedLayout.addView(originView);
		}else{
			headerLayout2.removeAllViews();
			fixedLayout.removeAllViews();
			headerLayout2.addView(originView);
		}
	}

	@Override
	public void onScrollBottom() {
		// The next page is requested only when more pages exist and the item views allow it, and
		// the new status is set after the request.
		if(itemViews.hasNextPage() && itemViews.canNextPage()){
			itemViews.nextPage();
			itemViews.setNewStatus(1);
		}
	}

}
