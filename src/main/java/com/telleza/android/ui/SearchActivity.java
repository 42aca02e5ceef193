/*
 * Search screen with a grid of hot cities and a grid of product-type icons. Tapping a city returns
 * it under "_obj" with RESULT_OK and closes the screen. Tapping a type opens
 * ClassifyProductActivity. The search button, the keyboard's search key and the back key all close
 * the screen with a slide-to-top animation. The delete button clears the input, and a text watcher
 * shows it only while there is text. Page time is reported to MobclickAgent between onResume and
 * onPause.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import com.telleza.android.ScreenSize;
import com.telleza.android.bean.CityBeanDesHot;
import com.telleza.android.bean.ProductClassify;
import com.telleza.android.bean.RegionBean;
import com.telleza.android.db.CityDao;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;
import org.zw.android.framework.util.StringUtils;

@InjectLayout(layout = R.layout.ac_search_layout)
public class SearchActivity extends AppFlowActivity implements View.OnClickListener {
  @InjectView(id = R.id.ac_search_hot_dep_place)
  LinearLayout depPlace;
  @InjectView(id = R.id.ac_search_hot_activity)
  LinearLayout hotActivity;
  @InjectView(id = R.id.ac_search_bnt_search, onClick = "this")
  Button bntSearch;
  @InjectView(id = R.id.v_search_bnt_delete, onClick = "this")
  Button bntDelete;
  @InjectView(id = R.id.v_search_input_et)
  EditText input;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    InjectCore.injectUIProperty(this);
    input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search action goes through the same path as the search button. Returning
        // false leaves the event unconsumed.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
          onClick(bntSearch);
        }
        return false;
      }
    });
    input.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
        if(StringUtils.isEmpty(s.toString())){
         // Visibility changes only when the empty or non-empty state flips, so the view is not
         // reset on every keystroke.
         if(bntDelete.getVisibility() != View.INVISIBLE){
           bntDelete.setVisibility(View.INVISIBLE);
         } 
        }else {
         if(bntDelete.getVisibility() == View.INVISIBLE){
           bntDelete.setVisibility(View.VISIBLE);
         } 
        }
      }
    });
    List<CityBeanDesHot> city = CityDao.getInstance().getHotCities();
    if(city != null && !city.isEmpty()){
      int hgap = PixelUtil.dp2px(15);
      int gap = PixelUtil.dp2px(14);
      int childWidth = PixelUtil.dp2px(100);
      // Three cells per row fill the width between the side margins, so two gaps share what is
      // left. Example at 3 px per dp on a 1080 px screen: hgap is 45 and childWidth is 300, so
      // gap2 = (1080 - 90 - 900) / 2 = 45.
      int gap2 = ((ScreenSize.width - (hgap * 2)) - (childWidth * 3)) / 2;
      LinearLayout layout = null;
      for (int i = 0; i < city.size(); i++) {
        int pos = i % 3;
        int index = i / 3;
        final RegionBean bean = city.get(i);
        if(pos == 0){
          layout = new LinearLayout(mActivity);
          layout.setOrientation(LinearLayout.HORIZONTAL);
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          // Only rows after the first get the top gap.
          params.topMargin = index > 0 ? gap : 0;
          depPlace.addView(layout, params);
        }
        View v = getLayoutInflater().inflate(R.layout.item_search_region_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(childWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView child = (TextView) v.findViewById(R.id.item_search_product_bnt);
        child.setText(bean.getRname());
        // The left margin goes only between cells, so the first cell of each row stays flush with
        // the edge.
        params.leftMargin = pos > 0 ? gap2 : 0;
        layout.addView(v, params);
        child.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent();
            // The listener captures this city's bean, so each cell returns its own region.
            intent.putExtra("_obj", bean);
            setResult(RESULT_OK, intent);
            finish();
          }
        });
      }
    }
    
    // Seven equal icons per row fill the width between the side margins. Example at 3 px per dp on
    // 1080 px: (1080 - 90) / 7 = 141. Integer division drops the leftover pixels.
    int childWidth = (ScreenSize.width - (PixelUtil.dp2px(15) * 2)) / 7;
    List<ProductClassify> type = ProductClassify.getHomeSearchProductClassify();
    LinearLayout layout = null;
    for (int i = 0; i < type.size(); i++) {
      int pos = i % 7;
      final ProductClassify c = type.get(i);
      if(pos == 0){
        layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        hotActivity.addView(layout);
      }
      View v = getLayoutInflater().inflate(R.layout.item_search_type_layout, null);
      // The icon cell is square, childWidth on both sides, with a 10 dp top margin.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(childWidth, childWidth);
      params.topMargin = PixelUtil.dp2px(10);
      ImageButton imageButton = (ImageButton) v.findViewById(R.id.item_search_product_bnt);
      imageButton.setImageResource(c.getSearchIconId());
      layout.addView(v, params);
      imageButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent();
          intent.setClass(mActivity, ClassifyProductActivity.class);
          intent.putExtra("_obj", c);
          startActivityWithAnim(intent);
        }
      });
    }
    
  }
  
  /**
   * overridePendingTransition runs right after finish so the closing animation applies to this
   * exit.
   */
  private void finishTop() {
    finish();
    overridePendingTransition(R.anim.push_not_move, R.anim.push_top_out);
  }
  
  @Override
  protected void onResume() {
    MobclickAgent.onPageStart("SearchActivity");
    super.onResume();
  }
  
  @Override
  protected void onPause() {
    MobclickAgent.onPageEnd("SearchActivity");
    super.onPause();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if(keyCode == KeyEvent.KEYCODE_BACK){
      finishTop();
      // super is not called, so the default back handling does not run, and the screen closes with
      // the top animation.
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.ac_search_bnt_search:
     finishTop();
      break;
    case R.id.v_search_bnt_delete: 
      // 清除搜索内容
      input.setText("");
      break;
    default:
      break;
    }
  }
  
}
