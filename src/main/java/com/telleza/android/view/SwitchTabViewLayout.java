/*
 * Hosts a SwitchTabView over a frame that shows one of two content panes, swapping panes whenever
 * the tab changes. Panes report scrolls back here: onScroll compares on-screen y positions to
 * decide whether the tab strip sits in the header container, the pane's own view sits in its
 * placeholder group, or the strip fades between them. The tab view's current index picks which
 * pane gets paging, region changes and onResume. Panes must be loaded through loadTab1View or
 * loadTab2View before they can appear.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telleza.android.R;
import com.telleza.android.bean.RegionBean;
import com.telleza.android.zoomview.ScrollListener;
import com.nineoldandroids.view.ViewHelper;

/**
 * 切换内容布局
 */
public final class SwitchTabViewLayout extends LinearLayout implements ScrollListener {

    SwitchTabContent mTabContent1, mTabContent2;
    private float alpha = 1.0f;
    /**
     * Reused buffer for getLocationOnScreen; getViewY returns only its y entry.
     */
    private int[] pos = new int[2];

    private int getViewY(View view) {
        view.getLocationOnScreen(pos);
        return pos[1];
    }

    FrameLayout mContainer;
    private LinearLayout mTabContainer;
    private SwitchTabView mTabView;
    /**
     * Replaced in the constructor by the tab_indication_height dimension in pixels.
     */
    private int TabHeight = 42;

    public SwitchTabViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.switch_tab_layout, this);
        mContainer = (FrameLayout) findViewById(R.id.container_layout);
        mTabContainer = (LinearLayout) findViewById(R.id.tab_layout);
        TabHeight = context.getResources().getDimensionPixelSize(R.dimen.tab_indication_height);
        // Built in code rather than found in the inflated layout, so onScroll can detach and
        // re-add it freely.
        mTabView = new SwitchTabView(context);
        mTabView.setTabChangeListener(new SwitchTabView.TabChangeListener() {

            @Override
            public void onTabChange(int index) {
                // The frame is cleared first; if the chosen pane is null it stays empty.
                mContainer.removeAllViews();
                if (index == 0) {
                    if (mTabContent1 != null) {
                        mContainer.addView(mTabContent1);
                        mTabContent1.onResume();
                    }
                } else {
                    if (mTabContent2 != null) {
                        mContainer.addView(mTabContent2);
                        mTabContent2.onResume();
                    }
                }
            }
        });
        // -1 is MATCH_PARENT width; height is the pixel size read above.
        mTabContainer.addView(mTabView, new LinearLayout.LayoutParams(-1, TabHeight));
    }

    public final int getCurrentTab() {
        return mTabView.getCurrentTab();
    }

    public final void loadTab1View(SwitchTabContent tab) {
        // A null argument keeps any earlier pane; registering this as listener routes the pane's
        // scrolls to onScroll and onScrollBottom.
        if (tab != null) {
            mTabContent1 = tab;
            mTabContent1.setOnScrollListener(this);
        }
    }

    public final void loadTab2View(SwitchTabContent tab) {
        if (tab != null) {
            mTabContent2 = tab;
            mTabContent2.setOnScrollListener(this);
        }
    }

    /**
     * tab切换固定
     */
    @Override
    public final void onScroll(int top) {
        LinearLayout innerLayout = null;
        View innerTabView = null;
        // Only the visible tab's pane counts, and both its placeholder group and the view placed
        // in it must be non-null.
        if (mTabView.getCurrentTab() == 0) {
            if (mTabContent1 == null) {
                return;
            }
            innerLayout = mTabContent1.getScrollFixedViewGroup();
            innerTabView = mTabContent1.getScrollFixedView();
        } else {
            if (mTabContent2 == null) {
                return;
            }
            innerLayout = mTabContent2.getScrollFixedViewGroup();
            innerTabView = mTabContent2.getScrollFixedView();
        }
        if (innerLayout == null || innerTabView == null) {
            return;
        }
        // Three zones by the placeholder's screen y: with tabTop 100 and TabHeight 42, contentTop
        // is 146.
        int maxHeight = TabHeight;
        int tabTop = getViewY(mTabContainer);
        int contentTop = tabTop + TabHeight + 4;
        int realTop = getViewY(innerLayout);
        // At or below 150 on screen here, the pane's view goes back into its placeholder and the
        // strip returns to the header at full opacity.
        if (realTop >= contentTop + 4) {
            innerLayout.removeAllViews();
            mTabContainer.removeAllViews();
            innerLayout.addView(innerTabView);
            mTabView.resetTabLinePos();
            ViewHelper.setAlpha(mTabView, 1.0f);
            mTabContainer.addView(mTabView);
        } else if (realTop < tabTop) {
            innerLayout.removeAllViews();
            mTabContainer.removeAllViews();
            mTabView.resetTabLinePos();
            ViewHelper.setAlpha(mTabView, 1.0f);
            mTabContainer.addView(innerTabView);
        } else {
            innerLayout.removeAllViews();
            mTabContainer.removeAllViews();
            int topOffset = Math.abs(realTop - contentTop);
            // Alpha drops by 1/(TabHeight + 5) per pixel from contentTop, e.g. realTop 120 gives
            // offset 26 and alpha 1 - 26/47 ≈ 0.45.
            alpha = 1.0f - (1.0f / (maxHeight + 4 + 1)) * topOffset;
            mTabView.resetTabLinePos();
            ViewHelper.setAlpha(mTabView, alpha);
            mTabContainer.addView(mTabView);
            // The removals above must come first, since a view can have only one parent when
            // added.
            innerLayout.addView(innerTabView);
        }
    }

    @Override
    public final void onScrollBottom() {
        if (mTabView.getCurrentTab() == 0) {
            // Asks for the next page only when the pane reports one exists and that it can fetch
            // now; setNewStatus(1) follows the request.
            if (mTabContent1 != null && mTabContent1.hasNextPage() && mTabContent1.canNextPage()) {
                mTabContent1.nextPage();
                mTabContent1.setNewStatus(1);
            }
        } else {
            if (mTabContent2 != null && mTabContent2.hasNextPage() && mTabContent2.canNextPage()) {
                mTabContent2.nextPage();
                mTabContent2.setNewStatus(1);
            }
        }
    }

    /**
     * Both panes get the region and are cleared, but only the visible one resumes; the hidden one
     * resumes through the tab listener when next selected.
     */
    public final void onSelectRegion(RegionBean regionBean) {
        if (mTabContent1 != null) {
            mTabContent1.onSelectRegion(regionBean);
            mTabContent1.onClear();
        }
        if (mTabContent2 != null) {
            mTabContent2.onSelectRegion(regionBean);
            mTabContent2.onClear();
        }
        if (mTabView.getCurrentTab() == 0) {
            if (mTabContent1 != null) {
                mTabContent1.onResume();
            }
        } else if (mTabContent2 != null) {
            mTabContent2.onResume();
        }
    }

    /**
     * The tab view fires its listener even when index equals the current tab, so this also
     * rebuilds the frame with the same pane.
     */
    public final void switchTab(int index) {
        mTabView.switchTab(index);
    }
}
