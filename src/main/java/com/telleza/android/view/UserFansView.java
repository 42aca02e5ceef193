/*
 * Shows a person's fans as a vertical stack of rows. The id given to setUserId drives
 * ApiClient.loadFans. Its reply arrives on mHandler, which inflates one row per UserBean, tags the
 * row with that bean, and adds it to both mHolderViews and mContainer. Rows outlive the fragment's
 * view: each onCreateView re-attaches them, and onResume either loads once or repaints from the
 * tagged beans.
 */
package com.telleza.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.UserBean;

import api.ApiClient;
import api.MessageCodes;
import com.telleza.android.ui.UserTaInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.impl.ImageCooler;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

/**
 * 我的粉丝
 */
public final class UserFansView extends BaseFragment {

    /**
     * Each row built from a PageInfo, tagged with its UserBean. refreshView rebinds from this
     * list, and onResume checks whether it is empty.
     */
    List<View> mHolderViews = new ArrayList<View>();
    /**
     * Replaced in every onCreateView. The handler reads this field when a reply arrives, so rows
     * always go into the current container.
     */
    LinearLayout mContainer;

    /**
     * Stays null until setUserId is called, and onReload sends no request while it is null or
     * empty.
     */
    String userId;
    ProgressHandler mHandler;

    /**
     * Replaces any earlier click listener, so a repainted row opens the profile of the bean it is
     * bound to now, passing that bean's id as "_userid".
     */
    final void attentionIcon(CirclePhotos icon, final UserBean bean) {
        ImageCooler.request(icon).withDefault(R.drawable.ic_user_def_icon).withUrl(bean.getAvatar())
                .withFadeIn(true).fetch();
        icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, UserTaInfoActivity.class);
                intent.putExtra("_userid", bean.getUserId());
                mActivity.startActivityWithAnim(intent);
            }
        });
    }

    /**
     * Sets every property in both branches, so a repeat call on a recycled button fully overwrites
     * its old state. When isFollowStatus() is false, the button shows the default background, blue
     * text and a fixed label, and it has no listener. When it is true, the button becomes
     * clickable and posts a follow request for this bean.
     */
    final void fansStatusView(TextView bntRel, final UserBean bean) {
        if (!bean.isFollowStatus()) {
            bntRel.setBackgroundResource(R.drawable.ic_user_rel_def);
            bntRel.setTextColor(mActivity.getResources().getColor(R.color.master_color_blue));
            bntRel.setText("已关注");
            bntRel.setClickable(false);
            bntRel.setOnClickListener(null);
        } else {
            bntRel.setBackgroundResource(R.drawable.bnt_user_rel_yes_selector);
            bntRel.setTextColor(mActivity.getResources().getColor(R.color.color_white));
            bntRel.setText("加关注");
            bntRel.setClickable(true);
            bntRel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The result arrives on mHandler, which handles the 1044642 message by
                    // repainting every row.
                    ApiClient.addFollow(bean, mHandler);
                }
            });
        }
    }

    /**
     * Rebuilds nothing. Each row's tag supplies its bean, so the current bean values are redrawn
     * into the row's name, avatar and button.
     */
    final void refreshView() {
        for (View view : mHolderViews) {
            UserBean bean = (UserBean) view.getTag();
            CirclePhotos icon = (CirclePhotos) view.findViewById(R.id.item_friend_icon);
            TextView tv = (TextView) view.findViewById(R.id.item_friend_name);
            TextView bnt = (TextView) view.findViewById(R.id.item_friend_bnt_rel);
            tv.setText(bean.getNickName());
            attentionIcon(icon, bean);
            fansStatusView(bnt, bean);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fg_user_fans_layout, null);
        mContainer = (LinearLayout) contentView.findViewById(R.id.container);
        // mHolderViews survives view destruction, so rows built for an earlier view are moved into
        // the new container. A row that still has a parent must be detached first, because
        // ViewGroup.addView throws IllegalStateException for such a child.
        for (View view : mHolderViews) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mContainer.addView(view);
        }
        mHandler = new ProgressHandler(mActivity) {
            @Override
            protected void notify(Message msg) {
                // A message whose what equals 1044642 only repaints the rows already built, from
                // their tagged beans. Any other message carrying a PageInfo appends one row per
                // person. Earlier rows are never removed, so every delivered page extends the
                // list.
                if (MessageCodes.FOLLOW_CHANGED == msg.what) {
                    refreshView();
                } else if (msg.obj instanceof PageInfo) {
                    PageInfo<UserBean> result = (PageInfo<UserBean>) msg.obj;
                    List<UserBean> links = result.getDatas();
                    for (UserBean bean : links) {
                        ViewHolder holder = new ViewHolder();
                        View view = InjectCore.injectOriginalObject(mActivity, holder);
                        view.setTag(bean);
                        holder.name.setText(bean.getNickName());
                        attentionIcon(holder.icon, bean);
                        fansStatusView(holder.bntRel, bean);
                        // Recording the row here lets refreshView reach it, and it makes onResume
                        // skip the next reload.
                        mHolderViews.add(view);
                        mContainer.addView(view);
                    }
                }
            }
        };

        return contentView;
    }

    public final void onReload() {
        if (!StringUtils.isEmpty(userId)) {
            ApiClient.loadFans(userId, mHandler);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // An empty list means no rows exist yet, so a load is requested. A load that returned no
        // fans leaves the list empty, so the request repeats on every resume.
        if (mHolderViews.isEmpty()) {
            onReload();
        } else {
            refreshView();
        }
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    @InjectLayout(layout = R.layout.item_moments_friend_layout)
    class ViewHolder {
        @InjectView(id = R.id.item_friend_icon)
        CirclePhotos icon;
        @InjectView(id = R.id.item_friend_name)
        TextView name;
        @InjectView(id = R.id.item_friend_bnt_rel)
        TextView bntRel;
    }
}
