/*
 * Shows one schedule entry that arrives under "_obj" and opens a map at its departure or
 * destination point. onCreate fills the four text fields when an entry is present. onClick puts
 * the coordinates of the tapped row in a MapPointBean and passes it under "_obj" to
 * OpenStreetMapActivity.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.MapPointBean;
import com.telleza.android.bean.ScheduleBean;
import com.telleza.android.map.OpenStreetMapActivity;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.ac_schedule_info_layout)
public class ScheduleInfoActivity extends AppFlowActivity implements View.OnClickListener {
  @InjectView(id = R.id.ac_schedule_dep)
  TextView depTv;
  @InjectView(id = R.id.ac_schedule_time)
  TextView depTime;
  @InjectView(id = R.id.ac_schedule_duration)
  TextView duration;
  @InjectView(id = R.id.ac_schedule_des)
  TextView desTv;
  @InjectView(id = R.id.ac_schedule_dep_location_layout, onClick = "this")
  RelativeLayout depLayout;
  @InjectView(id = R.id.ac_schedule_des_location_layout, onClick = "this")
  RelativeLayout desLayout;
  
  /**
   * Null when no "_obj" was passed. The text fields then stay as set in the layout, and onClick
   * returns early.
   */
  ScheduleBean<?> info;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    InjectCore.injectUIProperty(this);
    // A value that is not a ScheduleBean makes this cast throw ClassCastException.
    info = (ScheduleBean<?>) mBundleUtil.get("_obj");
    ActionBar actionBar = initSupportActionBar();
    actionBar.setBackIcon(R.drawable.bnt_action_back_selector);
    actionBar.setBackClickListener(defBackListener);
    actionBar.setTitle("日程");
    if(info != null){
      depTv.setText(info.getDeparture());
      depTime.setText(info.getStartTime());
      duration.setText(info.getDuration());
      desTv.setText(info.getDescribe());
    }
  }

  @Override
  public void onClick(View v) {
    if (info == null) {
      return;
    }
    // A new bean and a new Intent are built on every tap, so the two rows share no state.
    MapPointBean bean = new MapPointBean();
    Intent intent = new Intent();
    intent.setClass(mActivity, OpenStreetMapActivity.class);
    // The two location rows differ only in which pair of coordinates they copy. A view with any
    // other id builds the intent but starts nothing.
    switch (v.getId()) {
    case R.id.ac_schedule_dep_location_layout:
      bean.setLatitude(info.getDepLatitude());
      bean.setLongitude(info.getDepLongitude());
      intent.putExtra("_obj", bean);
      startActivityWithAnim(intent);
      break;
    case R.id.ac_schedule_des_location_layout:
      bean.setLatitude(info.getDesLatitude());
      bean.setLongitude(info.getDesLongitude());
      intent.putExtra("_obj", bean);
      startActivityWithAnim(intent);
      break;
    default:
      break;
    } 
  }
  
}
