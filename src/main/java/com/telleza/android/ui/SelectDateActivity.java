/*
 * Shows a swipeable month calendar of 240 months around the current month, with previous and next
 * buttons and a title for the shown year and month. onCreate builds the month list, attaches the
 * page-selection, cell-render and cell-click listeners, then gives the list to
 * CalendarCardPagerView. updateTime rewrites the title from a Calendar and has package access so
 * other classes here can call it. The back key leaves through ActivityNavigator.finishToBottom.
 */
package com.telleza.android.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.util.ActivityNavigator;
import com.wt.calendarcard.CalendarCardPagerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.DateUtils;

/**
 * 选择日期
 */
@InjectLayout(layout=R.layout.ac_select_date_layout)
public final class SelectDateActivity extends AppFlowSwipeBackActivity implements OnClickListener { 
    
    /**
     * Static so other classes can read it; it is reloaded from the color selector each time
     * onCreate runs, and stays null until the first creation.
     */
    public static ColorStateList enbleColor;          //可用色
    
    /**
     * Parsed once when the class loads and shared by all instances.
     */
    public static final int disableColor = Color.parseColor("#b1bdc1");
    
    @InjectView(id=R.id.ac_select_date_bnt_pre,onClick="this")
    ImageButton bntPre;
    
    @InjectView(id=R.id.ac_select_date_title)
    TextView timeTxt;
    
    @InjectView(id=R.id.ac_select_date_bnt_next,onClick="this")
    ImageButton bntNext;
    
    com.wt.calendarcard.OnItemRender itemRender;
    
    //日期页
    @InjectView(id=R.id.ac_select_date_viewpage)
    CalendarCardPagerView viewPager;
    
    /**
     * Months in order from oldest to newest, filled once in onCreate.
     */
    List<Calendar> alls = new ArrayList<Calendar>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectCore.injectUIProperty(this);
        
        ActionBar actionBar = initActionBar();
        actionBar.setTitle("日历");
        actionBar.setBackIcon(R.drawable.bnt_action_cancel_def);
        actionBar.setRootBackgroundColor(getResources().getColor(R.color.action_bar_bg_color));
        actionBar.setBackClickListener(new SelectDateBackListener(this));
        
        SelectDateActivity.enbleColor = getResources().getColorStateList(R.drawable.card_item_txt_color_selector);
        
        Calendar cal = Calendar.getInstance();
        //前推120个月
        for(int i=120;i>0;i--) {
            // Each entry is a clone, so adding months never moves cal itself. Calendar.add clamps
            // the day: the 31st moved back one month into a 30-day month becomes the 30th.
            Calendar temp = (Calendar)cal.clone();
            temp.add(Calendar.MONTH, -i);
            alls.add(temp);
        }
        
        // The current month lands at index 120. Indexes 0 to 119 hold 120 down to 1 months back,
        // and the next loop adds 119 months ahead, giving 240 entries in total.
        alls.add(cal);
        //后推119个月
        for(int j=1;j<120;j++) {
            Calendar temp = (Calendar)cal.clone();
            temp.add(Calendar.MONTH, j);
            alls.add(temp);
        }
        
        // All listeners are attached before setMonths, so they are already in place when the pager
        // receives its months.
        this.viewPager.setOnPageSelectedListener(new DatePageSelectListener(this));
        this.viewPager.setOnCellRenderListener(new DayRenderListener(this));
        this.viewPager.setOnCellClickListener(new DayClickListener(this));
        this.viewPager.setMonths(alls);
    }
    
    final void updateTime(Calendar cal) {
        Date currentDate = cal.getTime();
        // Formats as the year, then 年, then a two-digit month and 月; month 3 is shown as 03.
        this.timeTxt.setText(DateUtils.toDateString(currentDate, "yyyy年MM月"));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityNavigator.finishToBottom(mActivity);
            // Returns false without calling super, so the default back handling does not also
            // start after finishToBottom.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //向前
            case R.id.ac_select_date_bnt_pre:
                // The arrow buttons hand paging to the pager itself.
                this.viewPager.previousMonth();
            break;
            //向后
            case R.id.ac_select_date_bnt_next:
                this.viewPager.nextMonth();
            break;
        }
    }
}
