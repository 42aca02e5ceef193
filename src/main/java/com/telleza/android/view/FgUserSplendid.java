/*
 * Lists one user's shared journeys as tappable cards with cover, subject, start time and share
 * count. loadUserInfo has to set userBean before the first resume, since onResume reads its user
 * id to request page 1 of that user's shares while mDatas is empty. The reply reaches the handler
 * from getAppHandler, which replaces mDatas and rebuilds the cards with loadViews. Tapping a card
 * opens the detail screen for that journey's jid.
 */
package com.telleza.android.view;

import api.ApiClient;
import api.MessageCodes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.Journey;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.UserBean;
import com.telleza.android.ui.splendid.SplendidJourneyDetailActivity;
import com.telleza.android.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

public class FgUserSplendid extends BaseFragment {
    List<Journey> mDatas = new ArrayList<Journey>();
    
    LinearLayout layout;
    /**
     * Set only through loadUserInfo; onResume reads its user id, so this has to be set first.
     */
    UserBean userBean;
    ImageView emptyView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fg_user_splendid_layout, null);
        layout = (LinearLayout) v.findViewById(R.id.contentLayout);
        return v;
    }

    public void loadUserInfo(UserBean user) {
        this.userBean = user;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // layout is null until onCreateView runs. An empty list means nothing has loaded yet, so
        // page 1 is requested; otherwise cards are rebuilt from the data already held.
        if(layout != null) {
            if(mDatas.isEmpty()) {
                mHandler.showProgressDialog(false);
                ApiClient.loadUserShares(userBean.getUserId(), 1, mHandler);
            } else
                loadViews();
        }
    }
    
    /**
     * Clears the layout and adds one inflated card per journey in mDatas order, with each card's
     * click listener capturing its own journey.
     */
    final void loadViews() {
        layout.removeAllViews();
        layout.setVisibility(View.VISIBLE);
        for(int i=0; i < mDatas.size(); i ++) {
            final ViewHolder holder = new ViewHolder();
            final Journey journey = mDatas.get(i);
            final View view = InjectCore.injectOriginalObject(holder);
            holder.nameTxt.setText(journey.getSubject());
            holder.publishTxt.setText(journey.getStartTime());
            // A share number of 5 gives "5" followed by the label text.
            holder.countTxt.setText(new StringBuilder(String.valueOf(journey.getSharenumber())).append("个精彩瞬间").toString());
            ImageLoaderHelper.getImageLoader().displayImage(journey.getCoverIcon(), holder.bgView, ImageLoaderHelper.loadingOptions);
            view.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent();
                    intent.setClass(mActivity, SplendidJourneyDetailActivity.class);
                    // The detail screen gets only the journey's jid under "_jid".
                    intent.putExtra("_jid", journey.getJid());
                    mActivity.startActivityWithAnim(intent);
                }
            });
            layout.addView(view);
        }
    }

    
    @Override
    protected ProgressHandler getAppHandler() {
        return new ProgressHandler(mActivity) {
            @Override
            protected void notify(Message msg) {
                // HIGHLIGHT_LIST_LOADED brings a page of shares. Hiding the layout must come after loadViews,
                // which always sets it VISIBLE.
                if(msg.what == MessageCodes.HIGHLIGHT_LIST_LOADED) {
                    final PageInfo pageInfo = (PageInfo) msg.obj;
                    mDatas.clear();
                    mDatas.addAll(pageInfo.getDatas());
                    loadViews();
                    if(mDatas.isEmpty()) {
                        showToast("还没有精彩瞬间!");
                        layout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        };
    }
    
    /**
     * InjectCore inflates this card layout and fills each annotated field from it by id.
     */
    @InjectLayout(layout=R.layout.item_splendid_view_layout)
    private class ViewHolder {
        @InjectView(id=R.id.item_short_trip_bg)
        ImageView bgView;
        
        @InjectView(id=R.id.item_splenedid_type)
        TextView typeTxt;
        
        @InjectView(id=R.id.item_splenedid_name)
        TextView nameTxt;
        
        @InjectView(id=R.id.item_splenedid_publish_time)
        TextView publishTxt;
        
        @InjectView(id=R.id.item_splenedid_duration)
        TextView durationTxt;
        
        @InjectView(id=R.id.item_splenedid_count)
        TextView countTxt;
    }
}
