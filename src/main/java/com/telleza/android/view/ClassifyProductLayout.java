/*
 * Hosts a ClassifyProductViews list inside an inflated layout and keeps one of the list's child
 * views pinned below a fixed header while the list scrolls. It registers itself as that list's
 * scroll listener. onScroll moves the pinnable child between the list's own group and the fixed
 * container based on their on-screen positions, and onScrollBottom asks the list for its next
 * page. Product type changes are passed on to the list.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telleza.android.R;
import com.telleza.android.bean.ProductClassify;
import com.telleza.android.zoomview.ScrollListener;

/**
 * 分类查询页面------产品列表显示
 * 
 *
 */
public final class ClassifyProductLayout extends LinearLayout implements
        ScrollListener
{

    public ClassifyProductLayout(Context context)
    {
        this(context, null);
    }

    public ClassifyProductLayout(Context context, AttributeSet attr)
    {
        super(context, attr);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.v_long_trip_layout, this);
        mContainer = (FrameLayout) findViewById(R.id.container_layout);
        mFixedContainer = (LinearLayout) findViewById(R.id.fixed_layout);
        mFixedHeight = context.getResources().getDimensionPixelSize(
                R.dimen.tab_indication_height);
        mItemViews = new ClassifyProductViews(context);
        mItemViews.setOnScrollListener(this);
        mContainer.addView(mItemViews);
      	mItemViews.onResume();
    }

    private final int getViewY(View v)
    {
        // Writes into the shared pos array and returns only its y entry, the top edge in screen
        // coordinates.
        v.getLocationOnScreen(pos);
        return pos[1];
    }

    public final ClassifyProductViews getHotProuductView()
    {
        return mItemViews;
    }

    public final void onDestroy()
    {
    	mItemViews.onDestroy();
    }

    public final void onScroll(int l)
    {
        LinearLayout mobileView = mItemViews.getScrollFixedViewGroup();
        View fixedChild = mItemViews.getScrollFixedView();
        int fixedViewY = getViewY(mFixedContainer);
        // top adds the header height plus a 4 px margin to the fixed container's y.
        int top = fixedViewY + mFixedHeight + 4;
        int mobileViewY = getViewY(mobileView);
        // pin the child to the fixed container once it scrolls above it
        if ((mobileViewY >= top + 4) || (mobileViewY >= fixedViewY))
        {
            // Both parents are emptied before re-adding because a view that still has a parent
            // cannot be added to another one.
            mobileView.removeAllViews();
            mFixedContainer.removeAllViews();
            mobileView.addView(fixedChild);
            return;
        }
        mobileView.removeAllViews();
        mFixedContainer.removeAllViews();
        mFixedContainer.addView(fixedChild);
    }

    public final void onScrollBottom()
    {
        // A request is made only when the list reports another page, so reaching the bottom on the
        // last page does nothing.
        if (mItemViews.hasNextPage())
        {
            mItemViews.nextPage();
            mItemViews.setNewStatus(1);
        }
    }

    public final void setProductType(ProductClassify c)
    {
        mItemViews.setProductType(c);
        
    }

    private int mFixedHeight;
    private LinearLayout mFixedContainer;
    private FrameLayout mContainer;
    private ClassifyProductViews mItemViews;
     private int pos[] = new int[2];
}
