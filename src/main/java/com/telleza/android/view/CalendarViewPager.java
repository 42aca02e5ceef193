/*
 * Shows a list of months as swipeable calendar cards in a ViewPager and reports page changes and
 * day taps to an OnCalendarSelector. loadCalendars fills alls, which CardPagerAdapter reads to
 * build one CalendarCard per entry, and then jumps to the middle entry. nextPage and previousPage
 * move one page at a time within bounds. The shared itemRender styles each day cell by whether it
 * is enabled.
 */
package com.telleza.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.R;
import com.wt.calendarcard.CalendarCard;
import com.wt.calendarcard.CheckableLayout;
import com.wt.calendarcard.CardGridItem;
import com.wt.calendarcard.OnCellItemClick;
import com.wt.calendarcard.OnItemRender;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历
 * */
public final class CalendarViewPager extends BaseLinearlayout {
	ViewPager viewPager;
	CardPagerAdapter mAdapter;
	OnCalendarSelector mSelector;
	static final int disableColor = Color.parseColor("#b1bdc1");
	static ColorStateList enbleColor;
	List<Calendar> alls = new ArrayList<Calendar>();
	OnItemRender itemRender;
	/**
	 * Hides the mContext inherited from BaseLinearlayout; init assigns this one, and the inner
	 * adapter uses it.
	 */
	Context mContext;

	public CalendarViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CalendarViewPager(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		this.mContext = context;
		alls.clear(); 
		// The field is static, so the color list loaded by the last constructed instance is shared
		// by all renders.
		enbleColor = getResources().getColorStateList(R.drawable.card_item_txt_color_selector);

		itemRender = new OnItemRender() {

			@Override
			public void onRender(CheckableLayout view, CardGridItem cell) {
				// Each cell's first child must be a TextView, since it is cast without a check.
				TextView txt = (TextView) view.getChildAt(0);
				if (cell.isEnabled()) {
					txt.setTextColor(enbleColor);
				} else {
					txt.setTextColor(disableColor);
				}
				txt.setText(cell.getDayOfMonth().toString());
				view.setBackgroundColor(Color.parseColor("#fdfdfe"));
			}
		};

		// The pager is a fixed 800 pixels tall regardless of screen density, and its width fills
		// the parent.
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800);
		
		viewPager = new ViewPager(mContext);
		addView(viewPager, params);
		
		mAdapter = new CardPagerAdapter();
		viewPager.setAdapter(mAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				 if(mSelector!=null){
					 // The position indexes alls directly, so the listener receives the Calendar
					 // of the page now shown.
					 mSelector.onPageSelected(alls.get(position)); 
				 }
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});

	}

     public interface OnCalendarSelector{
    	 /**
    	  *  当前 所展示的 日历
    	  * @param calendar
    	  */
    	 public void onPageSelected(Calendar calendar);
    	 /**
    	  * 点击 日期 后触发 
    	  * @param date 当前被点击的 时间
    	  */
    	 public void onCalendarSelected(Date date);
     }
     
	public void setOnCalendarSelector(OnCalendarSelector selector){
	    this.mSelector=selector;
	}

    public void loadCalendars(List<Calendar> calendars){
    	 if(calendars!=null&&!calendars.isEmpty()){
    		 alls.clear();
    		 alls.addAll(calendars);
    		 mAdapter.notifyDataSetChanged();
    		 // Opens at the middle entry: both 5 and 4 calendars open at index 2. Null or empty
    		 // input leaves the current pages untouched.
    		 viewPager.setCurrentItem(alls.size()/2);
    	 }
    }

	public void loadDates(List<Date> dates) {
		if (dates != null && dates.isEmpty()) {
		}
	}

	/**
	 * 下一页
	 * @return
	 */
	public boolean nextPage() {
		int itemIndex = viewPager.getCurrentItem();
		// Returns false on the last page without moving; with 3 pages at index 2, the check 3 < 3
		// fails.
		if (itemIndex + 1 < alls.size()) {
			viewPager.setCurrentItem(itemIndex + 1,true);
			return true;
		}
		return false;
	}

	/**
	 * 上一页
	 * @return
	 */
	public boolean previousPage() {
		int itemIndex = viewPager.getCurrentItem();
		// Returns false on the first page without moving.
		if (itemIndex - 1 >= 0) {
			viewPager.setCurrentItem(itemIndex - 1,true);
			return true;
		}
		return false;
	}

	class CardPagerAdapter extends PagerAdapter {

		public CardPagerAdapter() {
		}

		@Override
		public int getCount() {
			return alls.size();
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the card itself as the page key, so an identity comparison
			// matches each key to its view.
			return arg0 == ((View) arg1);
		}

		@Override
		public Object instantiateItem(View arg0, int position) {
			Calendar calendar = alls.get(position);
			CalendarCard card = new CalendarCard(mContext, calendar, itemRender);
			card.setOnCellItemClick(new OnCellItemClick() {

				@Override
				public void onCellClick(View v, CardGridItem cell) {
					if(mSelector!=null){ 
						// The tapped cell's date is passed on as a Date through getTime().
						mSelector.onCalendarSelected(cell.getDate().getTime());
						
					}
				}
			});
			card.notifyChanges();
			card.requestLayout();
			((ViewPager) arg0).addView(card);
			return card;
		}

	}

}
