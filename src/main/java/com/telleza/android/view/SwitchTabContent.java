/*
 * Base tab page that inflates a pull-to-zoom scroll view. Its header is three quarters as tall as
 * it is wide, and below it sit a fixed strip, a content area and a hideable "more" footer.
 * Subclasses fill these with setScrollFixedView, setZoomView, setHeaderView and setContentView.
 * They supply paging by overriding hasNextPage and nextPage. They gate loading with mStatus, where
 * only 0 allows the next page. getAppHandler is called during construction to build the shared
 * mHandler.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.telleza.android.AppActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.RegionBean;
import com.telleza.android.zoomview.PullToZoomScrollViewEx;
import com.telleza.android.zoomview.ScrollListener;

/**
 * <strong>手动管理数据加载</strong>
 * 1. 显示当前状态, 是否还有下一页等,
 * 2. 必须提供ScrollView控件
 */
public class SwitchTabContent extends FrameLayout {

	/** 内容的 tag：没有下一页 */
	public static final int TAG_NO_NEXT_PAGE = 1;
	
	/** 拉伸视图显示 */
	private PullToZoomScrollViewEx mScrollView;
	/** 拉伸视图内容布局 */
	private LinearLayout mContent, mFixedLayout, mRoot;
	/**
	 * Footer shown or hidden by setMoreView.
	 */
	private RelativeLayout mMoreLayout;
	protected Context mContext;
	protected LayoutInflater mInflater;
	/**
	 * Stays null when the context is not an AppActivity.
	 */
	public AppActivity mActivity;
	/** 切换Tab触发后回掉 */
	protected RegionBean mRegion;
	/** 全局异步加载后的UI线程 */
	public ProgressHandler mHandler;
	/** 加载状态, 0 时可加载下一页 */
	private int mStatus;
	/** 滚动固定视图 */
	private View mTempFixed;
	/** 固定视图高度 */
	private int mFixedHeight = 45;
	/** 当前设备尺寸  */
	protected DisplayMetrics outMetrics = new DisplayMetrics();

	public SwitchTabContent(Context context) {
		this(context,null);
	}
	
	public SwitchTabContent(Context context,AttributeSet attr){
		super(context,attr);
		if (context instanceof AppActivity) {
			mActivity = (AppActivity) context;
		}
		mInflater = LayoutInflater.from(context);
		// This runs before mContext is assigned and before any subclass field initialisers, so an
		// override sees mContext as null; the default uses mActivity, which is already set.
		mHandler = getAppHandler();
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.switch_tab_content_layout, this);
		mScrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view_layout);
		// The dimension resource replaces the field's default of 45.
		mFixedHeight = context.getResources().getDimensionPixelSize(R.dimen.tab_indication_height);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(outMetrics);
		final int width = outMetrics.widthPixels;
		// The header is three quarters of the screen width; for example, a 1080 px width gives an
		// 810 px header.
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(width, (width * 3) / 4);
        mScrollView.setHeaderLayoutParams(l);
        mScrollView.setParallax(true);
        mScrollView.setZoomEnabled(true);
        // The root is inflated with no parent and then handed to the scroll view as its content.
        mRoot = (LinearLayout) LayoutInflater.from(context).inflate( R.layout.switch_tab_scroll_content_layout, null);
        mFixedLayout = (LinearLayout) mRoot.findViewById(R.id.scroll_view_fixed_layout);
        mContent = (LinearLayout) mRoot.findViewById(R.id.scroll_view_content_layout);
        mMoreLayout = (RelativeLayout) mRoot.findViewById(R.id.scroll_view_more_layout);
        mScrollView.setScrollContentView(mRoot);
        mScrollView.getScrollView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        resetStatus();
	}
	
	public void setScrollFixedView(View v) {
        mTempFixed = v;
        // A null view is stored but the strip keeps its previous child, so the strip and
        // getScrollFixedView can disagree.
        if (mTempFixed != null) {
            mFixedLayout.removeAllViews();
            // The fixed view fills the width at the mFixedHeight dimension.
            LinearLayout.LayoutParams mFirstParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mFixedHeight);
            mFixedLayout.addView(mTempFixed, mFirstParams);
        }
    }
	
	public void setZoomView(View zoomView) {
        mScrollView.setZoomView(zoomView);
    }
	
	public void setContentView(View view) {
		// A null view leaves the current content; otherwise, it replaces everything in the content
		// area.
		if (view != null) {
			mContent.removeAllViews();
			mContent.addView(view);
		}
   }

	public View getScrollFixedView() {
		return mTempFixed;
	}

	public ScrollView getScrollView() {
		return mScrollView.getScrollView();
	}

	public LinearLayout getScrollFixedViewGroup() {
		return this.mFixedLayout;
	}

	public void resetStatus() {
		mStatus = 0;
	}

	public final boolean canNextPage() {
		// Any status other than 0, such as TAG_NO_NEXT_PAGE, blocks loading until resetStatus is
		// called.
		return mStatus == 0;
	}
	
	/** 更新数据状态 */
	public void setNewStatus(int status) {
		if (mStatus != status) {
			mStatus = status;
		}
	}
	
	/**
	 * 设置拉伸视图高度
	 */
	public void setHeaderHeight(int line) {
		// The width is the screen width read during construction; only the height changes.
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(outMetrics.widthPixels, line);
        mScrollView.setHeaderLayoutParams(l);
	}
	
	/**
	 * 设置拉伸视图内容
	 */
	public void setHeaderView(View view) {
        mScrollView.setHeaderView(view);
	}
	
	public void setMoreView(boolean visible){
		mMoreLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public ProgressHandler getAppHandler() {
		// The default handler is bound to mActivity, which may be null.
		return new ProgressHandler(mActivity);
	}

	public void onResume() {
		
	}
	
	/**
	 * 加载完毕前是否支持多次加载
	 */
	protected boolean hasNextPage() {
		// The base never allows repeated loading; subclasses override this.
		return false;
	}

	/**
	 * 加载下一页
	 */
	public void nextPage() {
		
	}

	public void setOnScrollListener(ScrollListener listener) {
		if (mScrollView != null) {
			mScrollView.setOnScrollListener(listener);
		}
	}

	public void onDestory() {

	}

	/** 选择区域 */
	public void onSelectRegion(RegionBean region) {
		// Only stores the region for subclasses to read; nothing reloads here.
		mRegion = region;
	}
	
	public void onClear(){
		
	}
	
}
