/*
 * Loads either the users someone follows or their fans, chosen by the "_type" bundle value, and
 * lays them out as a three-column grid of inflated item views. onCreate checks the "_uid" value
 * and sends the matching ApiClient request with mHandler; getAppHandler supplies a
 * UserFansHandler. loadView rebuilds the whole grid from mData on every call, so mData must hold
 * the full list before the call. Tapping an item passes that user to FansItemClickListener.
 */
package com.telleza.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.UserBean;
import com.telleza.android.util.ViewUtil;
import com.telleza.android.view.RecycledImageView;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;
import org.zw.android.framework.util.StringUtils;
import api.ApiClient;

/**
 * 用户关注/粉丝列表
 */
@InjectLayout(layout=R.layout.ac_user_info_fans_layout)
public final class UserFansActivity extends AppFlowSwipeBackActivity {

    //用户粉丝列表
    @InjectView(id=R.id.user_fans_layout)
    LinearLayout mLayout;
    
    //数据缓存
    List<UserBean> mData = new ArrayList<UserBean>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectCore.injectUIProperty(this);
        
        ActionBar actionBar = this.initActionBar();
        actionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
        //标题
        actionBar.setTitle(mBundleUtil.getString("_title"));
        // Called before any grid is built; loadView sizes each item from ViewUtil.itemWidth,
        // itemHeight and itemMargin.
        ViewUtil.initResources(this);
        String uid = mBundleUtil.getString("_uid");
        int type = mBundleUtil.getInt("_type");
        
        // Without a uid no request is sent, so the grid stays empty.
        if(StringUtils.isEmpty(uid)) {
            showHint("用户数据错误!");
        } else {
            // Type 1 loads follows and type 2 loads fans; any other value sends no request.
            if(type == 1) {
                //关注
                ApiClient.loadFollows(uid, mHandler);
            } else {
                if(type == 2){
                  //粉丝
                  ApiClient.loadFans(uid, mHandler);
                }
            }
        }
    }
    
    /**
     * Its fields are bound by InjectCore.injectOriginalObject from the item layout named in the
     * annotation. A new holder is made for each grid cell and is not reused.
     */
    @InjectLayout(layout=R.layout.item_friend_view_layout)
    private class ViewHolder{
        @InjectView(id=R.id.friend_icon)
        RecycledImageView userIcon;
        @InjectView(id=R.id.friend_uname)
        TextView username;
        
        @InjectView(id=R.id.friend_att_count)
        TextView attTxt;
        @InjectView(id=R.id.friend_fans_count)
        TextView fanTxt;
    }
    
    final void loadView() {
        // Removes the old cells first, so repeated calls do not duplicate the grid.
        this.mLayout.removeAllViews();
        
        LinearLayout rowLayout = null;
        
        //行高
        int rowHeight = 0;
        for(int i=0,len=mData.size();i<len;i++) {
            UserBean item = mData.get(i);
            
            // Starts a new row at every third item; with 7 users, rows begin at indexes 0, 3 and 6
            // and hold 3, 3 and 1 items.
            if(i % 3 == 0) {
                rowLayout = new LinearLayout(mActivity);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rowParams.leftMargin = PixelUtil.dp2px(10);
                rowParams.topMargin = PixelUtil.dp2px(10);
                rowParams.rightMargin = PixelUtil.dp2px(10);
                rowHeight += ViewUtil.itemHeight + PixelUtil.dp2px(10);
                this.mLayout.addView(rowLayout,rowParams);
            }
            //添加列
            final ViewHolder holder = new ViewHolder();
            // Inflates the item layout, binds the holder fields and returns the root view, which
            // is added to the row.
            View view = InjectCore.injectOriginalObject(holder);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewUtil.itemWidth, ViewUtil.itemHeight);
            // The first cell in a row has no left margin, so the row starts at its 10dp margin;
            // the other cells are spaced by itemMargin.
            itemParams.leftMargin = i%3==0?0:ViewUtil.itemMargin;
            // rowLayout is not null here, because index 0 always creates a row first.
            rowLayout.addView(view,itemParams);
            holder.username.setText(item.getNickName());
            //关注数量
            holder.attTxt.setText(String.valueOf(item.getAttCount()));
            //粉丝数量
            holder.fanTxt.setText(String.valueOf(item.getFansCount()));
            ViewUtil.loadAvatar(item,holder.userIcon);
            // Each listener holds its own item, so a tap reports the user for that cell.
            view.setOnClickListener(new FansItemClickListener(this,item));
        }
    }
    
    @Override
    protected ProgressHandler getAppHandler() {
        return new UserFansHandler(this, mActivity);
    }
}
