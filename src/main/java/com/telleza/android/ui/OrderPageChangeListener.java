/*
 * Keeps the order screen's tabs in step with its ViewPager. Each time a page becomes selected, its
 * index goes to updateTab; scroll offsets and scroll-state changes are ignored.
 */
package com.telleza.android.ui;

import android.support.v4.view.ViewPager;

class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

    final UserOrderActivity activity;

    OrderPageChangeListener(final UserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTab(position);
    }

}
