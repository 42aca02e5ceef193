/*
 * Shows the user's journeys as a vertical list of swipeable rows, each with a cover image, subject
 * and image count over a hidden back panel of delete, cover and edit actions. onResume asks
 * ApiClient for the list when no rows exist yet. The reply reaches the handler from getAppHandler,
 * which refills mDatas and calls loadViews to rebuild every row. Changing a cover opens a photo
 * selector with request code 3 and keeps the journey in editJourney, so onActivityResult can
 * upload the chosen path. Delete and cover replies come back through the same handler.
 */
package com.telleza.android.view;

import api.ApiClient;
import api.MessageCodes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.storage.DataRepository;

import com.daimajia.swipe.SwipeLayout;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.Journey;
import com.telleza.android.ui.CreateJourneyIIActivity;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.util.IntentExtras;

import java.util.ArrayList;
import java.util.List;

import org.belrovex.photo.selector.PhotoSelectorActivity;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

public class FgUserJourney extends BaseFragment {
    /**
     * One holder per row now in itemsLayout, in the same order as mDatas; loadViews clears and
     * refills it, and onClear empties it before a reload.
     */
    List<ViewHolder> viewHolders = new ArrayList<ViewHolder>();
    /**
     * Journeys from the latest list reply, the only source loadViews draws rows from.
     */
    List<Journey> mDatas = new ArrayList<Journey>();
    
    LinearLayout itemsLayout;
    TextView bntCreate ;
    TextView journeyTxt ;
    /**
     * Read by loadViews to show or hide the create button and each row's open button, so a change
     * shows only after the rows are rebuilt.
     */
    boolean isEnableEdit;
    DisplayImageOptions imageOptions;
    /**
     * The journey whose cover button was pressed last; onActivityResult uploads the picked image
     * for it and returns early while it is null.
     */
    Journey editJourney;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_user_journey_layout, null);
        itemsLayout = (LinearLayout) v.findViewById(R.id.item_content_layout);
        bntCreate = (TextView) v.findViewById(R.id.user_journey_bnt_create);
        journeyTxt = (TextView) v.findViewById(R.id.user_journey_txt);
        bntCreate.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivityByClass(mActivity, CreateJourneyIIActivity.class);
            }
        });
        
        // Built once per view creation and shared by every row's cover: the default journey
        // drawable shows while loading or for an empty URI, images are cached in memory and on
        // disk, and they decode as RGB_565.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_journey_def_bg).showImageForEmptyUri(R.drawable.ic_journey_def_bg).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        return v;
    }
    
    public void setEnable(boolean isEnableEdit) {
        this.isEnableEdit = isEnableEdit;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // itemsLayout stays null until onCreateView runs. No holders means no rows yet, so fetch
        // with a progress dialog; otherwise rows are rebuilt from the cached mDatas without a
        // request.
        if(itemsLayout != null) {
            if(viewHolders.isEmpty()) {
                mHandler.showProgressDialog(false);
                ApiClient.loadJourneyList(mHandler);
            } else
                loadViews();
        }
    }
    
    /**
     * Calls close() on every row and puts back the arrow drawable that onClose also sets.
     */
    public void closeAll() {
        for(ViewHolder holder : viewHolders) {
            holder.itemView.close();
            holder.bntOpen.setBackgroundResource(R.drawable.bnt_journey_arrow_selector);
        }
    }
    /**
     * Drops the holders so the next onResume fetches again, and requests a fresh list now; the
     * reply rebuilds the rows through loadViews.
     */
    public void onClear() {
        viewHolders.clear();
        ApiClient.loadJourneyList(mHandler);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3, sent by a row's cover button, is handled; other codes do nothing
        // here.
        switch(requestCode) {
            case 3:
                if(editJourney == null) return;
                mHandler.showProgressDialog(true);
                // The selector returns the chosen image path under "_out_selector"; the upload's
                // reply arrives as JOURNEY_COVER_UPDATED in the handler.
                String path=IntentExtras.of(data).getString("_out_selector");
                ApiClient.uploadJourneyCover(editJourney, path, mHandler);
                break;
        }
        
        
    }
    
    /**
     * Rebuilds all rows from mDatas: clears the layout and holders, sets the header count (three
     * journeys give "(3)"), then makes one SwipeLayout per journey. Each listener captures its own
     * final journey, itemView and bntOpen, so a click always acts on its own row.
     */
    final void loadViews(){
        if(itemsLayout != null) {
            itemsLayout.removeAllViews();
            viewHolders.clear();
            journeyTxt.setText("全部行程(" + mDatas.size() + ")");
            bntCreate.setVisibility(isEnableEdit?View.VISIBLE:View.INVISIBLE);
            for(int i=0;i < mDatas.size(); i ++) {
                final ViewHolder holder = new ViewHolder();
                // InjectCore inflates the holder's annotated layout and fills its @InjectView
                // fields; the root it returns is used as the row's SwipeLayout.
                holder.itemView = (SwipeLayout) InjectCore.injectOriginalObject(holder);
                holder.itemView.setShowMode(SwipeLayout.ShowMode.LayDown);
                // The view with id back is the panel revealed by dragging from the right edge;
                // LayDown keeps it fixed beneath while the front slides over it.
                holder.itemView.addDrag(SwipeLayout.DragEdge.Right, holder.itemView.findViewById(R.id.back));
                final SwipeLayout itemView = holder.itemView;
                final Journey journey = mDatas.get(i);
                final Button bntOpen = holder.bntOpen;
                holder.itemObj = journey;
                holder.subject.setText(journey.getSubject());
                holder.bgCount.setText(String.valueOf(journey.getImgCount()));
                holder.bntDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete goes through a confirmation dialog; only onConfirm sends the
                        // request.
                        DialogWarring warring = new DialogWarring(mActivity);
                        warring.setCanceledOnTouchOutside(false);
                        warring.setContent("确定删除该行程？");
                        warring.setLeftButton("取消");
                        warring.setRightButton("确定");
                        warring.setOnRemoveListener(new DialogWarring.RemoveListener() {
                            
                            @Override
                            public void onConfirm() {
                                // The row's close() runs before the request. The list is rebuilt when
                                // the 1044601 reply arrives.
                                itemView.close();
                                ApiClient.removeJourney(journey, mHandler);
                            }
                            
                            @Override
                            public void onCancel() {
                                
                            }
                        });
                        warring.show();
                    }
                });
                holder.bntSet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row closes and the journey is remembered before the selector starts,
                        // because the result comes back later through onActivityResult with this
                        // same code 3.
                        itemView.close();
                        editJourney = journey;
                        final Intent intent = new Intent();
                        intent.setClass(mActivity, PhotoSelectorActivity.class);
                        intent.putExtra("_select_mode", 0);
                        intent.putExtra("_has_camera", true);
                        intent.putExtra("_has_clip", false);
                        ActivityNavigator.startActivityForResultWithSlideIn(mActivity, intent, 3);
                    }
                });
                holder.bntEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemView.close();
                        final Intent intent = new Intent();
                        intent.setClass(mActivity, CreateJourneyIIActivity.class);
                        // The create screen is opened with the whole journey under "_obj".
                        intent.putExtra("_obj", journey);
                        ActivityNavigator.startActivityWithSlideIn(mActivity, intent);
                    }
                });
                // Every row starts with the closed arrow; onOpen and onClose below swap the
                // drawable as the back panel is shown or hidden.
                holder.bntOpen.setBackgroundResource(R.drawable.bnt_journey_arrow_selector);
                holder.bntOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemView.open();
                    }
                });
                itemView.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                        
                    }
                    
                    @Override
                    public void onStartOpen(SwipeLayout layout) {
                        
                    }
                    
                    @Override
                    public void onStartClose(SwipeLayout layout) {
                        
                    }
                    
                    @Override
                    public void onOpen(SwipeLayout layout) {
                        bntOpen.setBackgroundResource(R.drawable.bnt_journey_arrow_r_selector);
                    }
                    
                    @Override
                    public void onClose(SwipeLayout layout) {
                        bntOpen.setBackgroundResource(R.drawable.bnt_journey_arrow_selector);
                    }
                    
                    @Override
                    public void onHandRelease(SwipeLayout layout, float xVel, float yVel) {
                        
                    }
                });
                // The front layout's own background is cleared, so the loaded cover shows through.
                holder.fontLayout.setBackgroundDrawable(null);
                ImageLoaderHelper.getImageLoader().displayImage(journey.getCoverIcon(), holder.bgView, imageOptions);
                // INVISIBLE hides the open button but keeps its space, so rows line up the same
                // whether editing is on or off.
                holder.bntOpen.setVisibility(isEnableEdit?View.VISIBLE:View.INVISIBLE);
                viewHolders.add(holder);
                itemsLayout.addView(holder.itemView);
            }
        }
    }
    /**
     * ApiClient replies arrive here by msg.what. A list reply replaces mDatas wholesale;
     * JOURNEY_UPDATED carries a journey to drop from mDatas and from DataRepository by jid before
     * rebuilding; a cover reply reloads each row's cover from its itemObj without rebuilding rows.
     */
    @Override
    protected ProgressHandler getAppHandler() {
        return new ProgressHandler(mActivity) {
            @SuppressWarnings("unchecked")
            @Override
            protected void notify(Message msg) {
                if(msg.what == MessageCodes.JOURNEY_LIST_LOADED) {
                    final ArrayList<Journey> items = (ArrayList<Journey>) msg.obj;
                    mDatas.clear();
                    mDatas.addAll(items);
                    loadViews();
                } else if(msg.what == MessageCodes.JOURNEY_UPDATED) {
                    final Journey item = (Journey) msg.obj;
                    // List.remove matches by equals, so the row disappears only if the reply's
                    // journey equals the one held in mDatas.
                    mDatas.remove(item);
                    itemsLayout.invalidate();
                    DataRepository.getInstance().deleteJourney(item.getJid());
                    loadViews();
                } else if(msg.what == MessageCodes.JOURNEY_COVER_UPDATED) {
                    showToast("封面修改成功");
                    // Rows keep their holders, so only the images are fetched again from each
                    // journey's current cover URI.
                    for(ViewHolder holder : viewHolders)
                        ImageLoaderHelper.getImageLoader().displayImage(holder.itemObj.getCoverIcon(), holder.bgView, imageOptions);
                }
            }
        };
    }
    @InjectLayout(layout=R.layout.item_my_journey_edit_2_layout)
    class ViewHolder {
        @InjectView(id=R.id.item_my_journey_bg)
        RecycledImageView bgView;
        
        @InjectView(id=R.id.item_my_journey_bg_count)
        TextView bgCount;
        
        @InjectView(id=R.id.item_my_journey_bnt_del)
        TextView bntDel;
        
        @InjectView(id=R.id.item_my_journey_bnt_set)
        TextView bntSet;
        
        @InjectView(id=R.id.item_my_journey_bnt_edit)
        TextView bntEdit;
        
        @InjectView(id=R.id.item_my_journey_bnt_open)
        Button bntOpen;
        
        @InjectView(id=R.id.item_my_journey_subject)
        TextView subject;
        
        @InjectView(id=R.id.front)
        RelativeLayout fontLayout;
        
        SwipeLayout itemView;
        Journey itemObj;
    }
}
