/*
 * Wish-list screen for the signed-in user. onCreate sets up the action bar and a SwipeListView
 * backed by FavoriteAdapter, then asks ApiClient.loadWishes for the user's wishes. The handler's
 * WISH_PAGE_LOADED case turns the page's entries into ProductBean items in favorites, refreshes
 * the adapter and hides the progress dialog. Tapping a row's front view opens that product's
 * detail screen.
 */
package com.telleza.android.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.LoveBean;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.view.ViewUtils;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.fortysevendeg.swipelistview.SwipeListViewListener;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import api.MessageCodes;
import app.storage.SessionManager;

import org.zw.android.framework.ioc.InjectView;

public class UserFavoriteActivity extends AppFlowActivity {
  
  /**
   * Set by findViewById in onCreate. This class makes no injection call.
   */
  @InjectView(id = R.id.list_view)
  SwipeListView listView;
  
  ViewUtils viewUtils;
  FavoriteAdapter adapter;
  /**
   * Only ever appended to. Each loaded page adds to the end, and no shown code clears the list.
   */
  List<ProductBean> favorites = new ArrayList<ProductBean>(); 
  
  final int grayColor = Color.parseColor("#8f8f8f");
  
  Drawable nextIcon;

  @Override
  protected ProgressHandler getAppHandler() {
    return new ProgressHandler(this) {
      @Override
      protected void notify(Message msg) {
        switch (msg.what) {
        case MessageCodes.WISH_PAGE_LOADED:
          // msg.obj is taken to be a PageInfo of LoveBean. The cast is unchecked, so a wrong type
          // fails only when the items are used.
          List<LoveBean> tmp = ((PageInfo<LoveBean>) msg.obj).getDatas();
          if(tmp != null && !tmp.isEmpty()){
            for (LoveBean fb : tmp) {
              // Only entries with product type 3 or higher are kept. They are converted to ProductBean
              // with the product id as pid and appended to favorites.
              if(fb.getPtype() >= 3){
                ProductBean bean = new ProductBean();
                bean.setPtype(fb.getPtype());
                bean.setPid(fb.getPid());
                bean.setPname(fb.getPname());
                bean.setPcover(fb.getPcover());
                favorites.add(bean);
              }
            }
          }else {
            // An empty or null page shows this hint but still refreshes the adapter and hides the
            // dialog below.
            showHint("愿望清单还是空的");
          }
          adapter.notifyDataSetChanged();
          // The progress dialog is hidden on both paths, with or without data.
          showProgressDialog(false);
          break;
        default:
          break;
        }
      }
    };
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout is set here before findViewById, which would otherwise find no list view.
    setContentView(R.layout.ac_favorite_layout);
    listView = (SwipeListView) findViewById(R.id.list_view);
    viewUtils = ViewUtils.defaultUtil(this);
    nextIcon = getResources().getDrawable(R.drawable.ic_route_next);
    ActionBar actionBar = initSupportActionBar();
    actionBar.setBackIcon(R.drawable.bnt_action_back_selector);
    actionBar.setBackClickListener(defBackListener);
    actionBar.setTitle("愿望清单");
    adapter = new FavoriteAdapter(this, this);
    listView.setAdapter(adapter);
    // Only onClickFrontView does any work. The swipe, choice and dismiss callbacks are left empty.
    listView.setSwipeListViewListener(new SwipeListViewListener() {
      
      @Override
      public void onOpened(int position, boolean toRight) {
        
      }
      
      @Override
      public void onMove(int position, float x) {
        
      }
      
      @Override
      public void onListChanged() {
        
      }
      
      @Override
      public void onDismiss(int[] positions) {
        
      }
      
      @Override
      public void onClosed(int position, boolean fromRight) {
        
      }
      
      @Override
      public void onClickFrontView(int idx) {
        // idx is the adapter position, and each item there is cast to ProductBean.
        ProductBean bean = (ProductBean) adapter.getItem(idx);
        ViewUtils.productDetailActivity(mActivity, bean);
      }
      
      @Override
      public void onStartOpen(int position, int action, boolean right) {
        
      }
      
      @Override
      public void onStartClose(int position, boolean right) {
        
      }
      
      @Override
      public void onChoiceStarted() {
        
      }
      
      @Override
      public void onChoiceEnded() {
        
      }
      
      @Override
      public void onChoiceChanged(int position, boolean selected) {
        
      }
    });
    // The request is made last, after the adapter is attached, so the reply can refresh the list
    // at once.
    ApiClient.loadWishes(SessionManager.getUid(), mHandler);
  }
  
}
