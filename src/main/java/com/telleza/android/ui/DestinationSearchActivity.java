/*
 * Shows a destination search screen whose list begins with a "current location" row and fills that
 * row's address from a location request. Rows come in three kinds, and each gets its own icon and
 * subtitle. Search text, cancel, item clicks and the location result are each handled by a
 * separate listener class that is given this activity, and results reach it through
 * DestinationSearchResultHandler. The `current` row is static, so it is shared across instances,
 * and location is only requested while its code is empty. All location listeners are removed in
 * onDestroy.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBarWithSearch;
import com.telleza.android.bean.Destination;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.view.ObjectAdapter;

import java.util.List;

import org.zw.android.framework.impl.FrameworkFacade;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

/**
 * 目的地搜索
 */
@InjectLayout(layout = R.layout.ac_des_search_layout)
public class DestinationSearchActivity extends AppFlowSwipeBackActivity {

    /**
     * desType marker for the location row; getView checks it to show the address instead of an
     * English name.
     */
    static final int KEY_MYLOCATION = -1;

    @InjectView(id = R.id.action_action_bar)
    ActionBarWithSearch mSearchBar;

    @InjectView(id = R.id.ac_choose_des_listview)
    ListView mListView;
    DestinationAdapter mAdapter;
    List<Destination> mData;

    /**
     * Static, so the same object outlives each activity instance; once a code has been set on it,
     * later screens show its stored address and skip the location request.
     */
    static Destination current = new Destination();

    /**
     * Read from the launch bundle key "_withresult"; stays false when the key is absent.
     */
    boolean withResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectCore.injectUIProperty(this);

        withResult = mBundleUtil.getBoolean("_withresult");

        mSearchBar.setSearchListener(new DestinationSearchTextListener(this));
        mSearchBar.setCancelClickListener(new DestinationSearchClickListener(this));
        mSearchBar.getSearchInput().setHint("请输入想要查找的目的地");

        mAdapter = new DestinationAdapter(this);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setSelector(R.drawable.item_search_des_bg_selector);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new DestinationSearchItemClickListener(this));

        // Name and type are set again on every create. The row is then added as the adapter's
        // first item before startLocation, so the status text set there has a row to appear in.
        current.setName("当前位置");
        current.setDesType(KEY_MYLOCATION);
        mAdapter.loadData(current);
        startLocation();
        getSwipeBackLayout().setEdgeTrackingEnabled(11);
    }

    /**
     * 开始定位
     */
    final void startLocation() {
        // The request is made only while current has no code. On a later visit after a code was
        // set, the row keeps its earlier address and no location callback is registered.
        if (StringUtils.isEmpty(current.getCode())) {
            try {
                FrameworkFacade.getFrameworkFacade().getLocationProxy()
                        .startLocation(new DestinationSearchLocationCallback(this));
                // Set only after startLocation returns; if that call throws, the catch writes the
                // failure text instead.
                current.setAddress("正在定位...");
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                showHint("定位失败");
                current.setAddress("定位失败");
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected ProgressHandler getAppHandler() {
        return new DestinationSearchResultHandler(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every listener on the shared location proxy, including the callback registered
        // in startLocation.
        FrameworkFacade.getFrameworkFacade().getLocationProxy().removeAllListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false keeps the event from super, so the navigator's exit replaces the
            // default finish.
            ActivityNavigator.finishToBottom(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Upper-cases only the first character: "beijing" becomes "Beijing", while "" and null come
     * back unchanged.
     */
    private String formatStr(String str) {
        if (str != null && str.length() > 0) {
            String start = str.substring(0, 1);
            String end = str.substring(1);
            return new StringBuilder(start.toUpperCase()).append(end).toString();
        }

        return str;
    }

    class DestinationAdapter extends ObjectAdapter<Destination> {
        public DestinationAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated by injecting a fresh holder; a recycled row gets its holder
            // back from the view tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = InjectCore.injectOriginalObject(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            Destination des = getItem(position);
            holder.name.setText(des.getName());
            // Type KEY_MYLOCATION shows the address, type 2 the English name with the city icons,
            // and type 1 the English name with the scenic icons; the subtitle is hidden when its
            // text is empty.
            if (des.getDesType() == KEY_MYLOCATION) {
                if (StringUtils.isEmpty(des.getAddress())) {
                    holder.address.setVisibility(View.GONE);
                }
                else {
                    holder.address.setVisibility(View.VISIBLE);
                    holder.address.setText(formatStr(des.getAddress()));
                }
                holder.icon.setImageResource(R.drawable.ic_search_location);
                holder.hint.setBackgroundResource(R.drawable.ic_search_r_v);
            }
            else
                if (des.getDesType() == 2) {
                    holder.address.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(des.getEnName())) {
                        holder.address.setVisibility(View.GONE);
                    }
                    else {
                        holder.address.setVisibility(View.VISIBLE);
                        holder.address.setText(formatStr(des.getEnName()));
                    }
                    holder.icon.setImageResource(R.drawable.ic_search_des_city);
                    holder.hint.setBackgroundResource(R.drawable.ic_search_des_city_v);
                }
                else
                    if (des.getDesType() == 1) {
                        holder.address.setVisibility(View.VISIBLE);
                        if (StringUtils.isEmpty(des.getEnName())) {
                            holder.address.setVisibility(View.GONE);
                        }
                        else {
                            holder.address.setVisibility(View.VISIBLE);
                            holder.address.setText(formatStr(des.getEnName()));
                        }
                        holder.icon.setImageResource(R.drawable.ic_search_des_scenic);
                        holder.hint.setBackgroundResource(R.drawable.ic_search_des_scenic_v);
                    }

            return convertView;
        }
    }

    /**
     * Fields are filled by injection from the item layout when injectOriginalObject inflates a
     * row.
     */
    @InjectLayout(layout = R.layout.item_destination_view_layout)
    private class ViewHolder {
        @InjectView(id = R.id.item_des_address)
        TextView address;

        @InjectView(id = R.id.item_des_icon)
        ImageView icon;

        @InjectView(id = R.id.item_des_name)
        TextView name;

        @InjectView(id = R.id.item_des_hint)
        ImageView hint;
    }
}
