/*
 * Builds the short-trip home tab from a header, a zoomable photo wall, a fixed bar with sort,
 * filter and count, and a vertical list of product cards. Pages are requested through
 * DataRequest.loadShortTerms with the current region, filter and classifies. Every response lands
 * in the handler from getAppHandler, which updates page, pageCount and the count text and appends
 * cards. reloadFlag marks that the next response starts a new list, so old cards are cleared
 * before new ones are added. setFilter, setClassifies, the sort window and onClear all raise that
 * flag.
 */
package com.telleza.android.ui.shortrip;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.api.AppMessage;
import com.telleza.android.api.ClassifyFilter;
import com.telleza.android.api.DataRequest;
import com.telleza.android.api.Parser;
import com.telleza.android.bean.ProductClassify;
import com.telleza.android.bean.ShortTermBean;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.view.DynamicPhotowall;
import com.telleza.android.view.SwitchTabContent;
import com.telleza.android.view.ViewUtils;
import com.telleza.android.view.ViewUtils.ProductViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 短期游首页
 */
public class ShortTermToursLayout extends SwitchTabContent {
    DynamicPhotowall zoomView;
    ViewUtils productUtil;
    /**
     * page and pageCount come from the last response. reloadFlag is 1 when the next response
     * should replace the list instead of extending it.
     */
    int page, pageCount, reloadFlag;
    ClassifyFilter filter;
    LinearLayout contentLayout;
    TextView countView;
    /**
     * Final list whose contents setClassifies replaces; it is sent with every page request.
     */
    final List<ProductClassify> classifies = new ArrayList<ProductClassify>();

    public ShortTermToursLayout(Context context) {
        this(context, null);
    }

    public ShortTermToursLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Cards are added to this vertical layout, which is installed as the tab's content view.
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        productUtil = ViewUtils.defaultUtil(mActivity);
        View headerView = mInflater.inflate(
                R.layout.switch_scroll_profile_head_view, null);
        zoomView = (DynamicPhotowall) mInflater.inflate(
                R.layout.switch_scroll_head_zoom_view, null);
        View fixedView = mInflater.inflate(
                R.layout.indication_ac_short_term_layout, null);
        // The three inflated views become the container's header, zoom and fixed bar. The fixed
        // bar is then searched for the sort and filter buttons and the count view.
        setHeaderView(headerView);
        setZoomView(zoomView);
        setScrollFixedView(fixedView);
        setContentView(contentLayout);
        ((Button) getScrollFixedView().findViewById(
                R.id.ac_short_term_bnt_order)).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The parent's background shows pressed on ACTION_DOWN and normal on ACTION_UP.
                // Returning false on down lets the gesture continue, and the window opens only on
                // up.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Each pair holds the displayed hint string and a label; only the hint string
                    // is used to tell the choices apart.
                    List<Pair<String, String>> sortStrings = new ArrayList<Pair<String, String>>();
                    sortStrings.add(new Pair<String, String>(getResources().getString(
                            R.string.shortTourOrderDefaultHint), "默认"));
                    sortStrings.add(new Pair<String, String>(getResources().getString(
                            R.string.shortTourOrderPriceUpHint), "价格从低到高"));
                    sortStrings.add(new Pair<String, String>(getResources().getString(
                            R.string.shortTourOrderPriceDownHint), "价格从高到低"));
                    ShortTourSortWindow window = new ShortTourSortWindow(
                            mActivity, sortStrings,
                            R.style.Theme_Dialog_Bottom);
                    ((View) (v.getParent())).setBackgroundResource(R.drawable.btn_whitesmoke_rectangle_normal);

                    window.setOnItemClick(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The tapped item's tag is its pair. Its hint is compared with the
                            // three resource strings to pick the sort constant, and a hint
                            // matching none sends no request.
                            Pair<String, String> sortPair = (Pair<String, String>) view.getTag();
                            // Raised before the request so the results replace the current cards.
                            reloadFlag = 1;
                            if (sortPair.first.equals(getResources().getString(R.string.shortTourOrderPriceUpHint))) {
                                DataRequest.loadShortTermList(true, DataRequest.STERM_SORT_PRICE_ASC);
                            } else if (sortPair.first.equals(getResources().getString(R.string.shortTourOrderPriceDownHint))) {
                                DataRequest.loadShortTermList(true, DataRequest.STERM_SORT_PRICE_DESC);
                            } else if (sortPair.first.equals(getResources().getString(R.string.shortTourOrderDefaultHint))) {
                                DataRequest.loadShortTermList(true, DataRequest.STERM_SORT_DEFAULT);
                            }
                        }
                    });

                    window.show();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((View) (v.getParent())).setBackgroundResource(R.drawable.btn_whitesmoke_rectangle_selected);
                    return false;
                }
                return false;
            }

        });
        countView = (TextView)getScrollFixedView().findViewById(R.id.ac_short_term_count);
        filter = ClassifyFilter.DEFAULT;

        ((Button) getScrollFixedView().findViewById(
                R.id.ac_short_term_bnt_filter)).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Offers the default filter and three time filters; the current filter is
                    // passed to the window along with them.
                    List<ClassifyFilter> sortFilter = new ArrayList<ClassifyFilter>();
                    sortFilter.add(ClassifyFilter.DEFAULT);
                    sortFilter.add(ClassifyFilter.TIME1);
                    sortFilter.add(ClassifyFilter.TIME2);
                    sortFilter.add(ClassifyFilter.TIME3);
                    ClassifyFilterWindow window = new ClassifyFilterWindow(
                            mActivity, sortFilter, filter, R.style.Theme_Dialog_Bottom);
                    ((View) (v.getParent())).setBackgroundResource(R.drawable.btn_whitesmoke_rectangle_normal);
                    window.setOnItemSelected(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The picked filter goes through setFilter, which reloads only when
                            // the filter actually changes.
                            setFilter((ClassifyFilter) view.getTag());
                        }
                    });
                    window.show();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((View) (v.getParent())).setBackgroundResource(R.drawable.btn_whitesmoke_rectangle_selected);
                    return false;
                }
                return false;
            }
        });

    }

    /**
     * Restarts at page 1. With no region yet, nothing is requested and no progress dialog is
     * shown.
     */
    private void loadFirstPage() {
        page = 1;
        if (mRegion != null) {
            mHandler.showProgressDialog(true);
            DataRequest
                    .loadShortTerms(mRegion.getRid(), filter,classifies,
                            3, page, mHandler);
        }
    }

    /**
     * One shared listener reads the bean back from the tapped card's tag. It opens
     * ShortTermDetailActivity with the bean's pid under "_pid", the key that screen reads in
     * onCreate.
     */
    private void addProductViews(List<ShortTermBean> shortTerms) {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShortTermBean bean = (ShortTermBean) v.getTag();
                Intent it = new Intent();
                it.setClass(mActivity, ShortTermDetailActivity.class);
                it.putExtra("_pid", bean.getPid());
                mActivity.startActivity(it);
            }
        };
        for (ShortTermBean bean : shortTerms) {
            // Each card is built by productUtil, which also keeps the view holders that onResume
            // walks.
            View view = productUtil.bindProductView(bean, null, false);
            view.setTag(bean);
            view.setOnClickListener(listener);
            contentLayout.addView(view);
        }
    }

    /**
     * Null is ignored, and a filter whose key and value both equal the current one causes no
     * reload. Any difference replaces the filter and reloads page 1.
     */
    public final void setFilter(ClassifyFilter f) {
        if (f != null) {
            if (!f.getKey().equals(this.filter.getKey())
                    || !f.getValue().equals(this.filter.getValue())) {
                filter = f;
                reloadFlag = 1;
                loadFirstPage();
            }
        }
    }

    /**
     * A null or empty list is ignored and the previous classifies are kept. Otherwise they are
     * replaced and page 1 is reloaded.
     */
    public final void setClassifies(List<ProductClassify> classify) {
        if (classify != null && !classify.isEmpty()) {
            classifies.clear();
            classifies.addAll(classify);
            reloadFlag = 1;
            loadFirstPage();
        }
    }

    @Override
    public ProgressHandler getAppHandler() {
        return new ProgressHandler(mActivity) {

            @Override
            protected void onResponseData(AppMessage appMsg, Parser parser) {
                // Old cards are cleared only once per fresh load; later pages of the same load
                // append to them.
                if (reloadFlag == 1) {
                    productUtil.clear();
                    reloadFlag = 0;
                }
                PageInfo<ShortTermBean> result = (PageInfo<ShortTermBean>) parser.getResultData();
                List<ShortTermBean> shortTerms = result.getDatas();
                // For example, pageIndex 2 of pageCount 2 tags the content as having no next page,
                // while pageIndex 1 of 2 tags it 0.
                page = result.getPageIndex();
                pageCount = result.getPageCount();
                countView.setText(result.getCount()+"");
                if (pageCount == page) {
                    contentLayout.setTag(TAG_NO_NEXT_PAGE);
                } else {
                    contentLayout.setTag(0);
                }

                // A response with a null data list still updates the page counters and the count.
                if (shortTerms != null) {
                    addProductViews(shortTerms);
                }
                resetStatus();
            }

        };
    }

    @Override
    protected boolean hasNextPage() {
        // With page 1 of 3 this is true, and nextPage then asks for page 2; page only advances
        // when that response arrives.
        return page < pageCount;
    }

    @Override
    public void nextPage() {
        // Requests the page after the last one received, with the same filter and classifies.
        DataRequest.loadShortTerms(mRegion.getRid(), filter,classifies,
                3, page + 1, mHandler);
    }

    @Override
    public void onClear() {
        // Raises reloadFlag so the next response starts a fresh list.
        productUtil.clear();
        reloadFlag = 1;
        zoomView.clear();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        onClear();
    }

    @Override
    public void onResume() {
        super.onResume();
        zoomView.reset();
        // With no cards yet, the first page is loaded. Otherwise the existing cards' photo walls
        // and the zoom view are restarted instead of reloading.
        if (productUtil.getProductViewHolders().isEmpty()) {
            loadFirstPage();
        } else {
            for (ProductViewHolder viewHolder : productUtil
                    .getProductViewHolders()) {
                viewHolder.viewBg.onStart();
            }
            zoomView.onStart();
        }
    }

}
