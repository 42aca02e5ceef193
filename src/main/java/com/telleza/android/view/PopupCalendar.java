/*
 * A bottom popup lets the user pick a date for a product from a paged month calendar, shows that
 * date's adult, youth and infant prices, and hands the chosen price entry to a callback on
 * confirm. The constructor builds one page per month from the product's price table. It then
 * installs three listeners. The render listener enables only days that have an entry, the
 * cell-click listener stores the tapped day's entry in selectPrice and highlights it, and the page
 * listener redraws that highlight after paging. selectPrice is the state shared by the listeners
 * and the confirm button.
 */
package com.telleza.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telleza.android.R;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.bean.ProductPriceBean;
import com.telleza.android.ui.SelectDateActivity;
import com.wt.calendarcard.CalendarCardPagerView;
import com.wt.calendarcard.CalendarCardView;
import com.wt.calendarcard.CardGridItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.zw.android.framework.util.DateUtils;

public class PopupCalendar extends BottomPopupView implements View.OnClickListener {

	/**
	 * Entry for the last tapped date; it stays null until the first tap and is read by the page
	 * listener and by confirm.
	 */
	ProductPriceBean selectPrice;
	OnCalendarCallback mCallback;
	CalendarCardPagerView cardView;
	ImageButton bntNext,bntPre,bntClose;
	TextView title,adultTxt,youthTxt,infantTxt;
	View bntConfirm;
	
	/**
	 * Each entry is passed to Calendar.setTime, so each is a Date, and the day it holds decides
	 * which calendar cells are enabled.
	 */
	List<ProductPriceBean> priceTables;
	public PopupCalendar(Context context, ProductBean product) {
		super(context);
		setBackViewColor(Color.TRANSPARENT);
		setDuration(250);
		
		setContentView(R.layout.view_popup_calendar_layout);
		setCanceledOnTouchOutside(false);
		// Fills the shared static selector on SelectDateActivity only when it is still null, so
		// later popups reuse the first instance; this class colors its own cells from preColor.
		if(SelectDateActivity.enbleColor == null){
			SelectDateActivity.enbleColor  = context.getResources().getColorStateList(R.drawable.card_item_txt_color_selector);
		}
		
		cardView = (CalendarCardPagerView)findViewById(R.id.ac_select_date_card);
		bntNext = (ImageButton)findViewById(R.id.ac_select_date_bnt_next);
		bntPre = (ImageButton)findViewById(R.id.ac_select_date_bnt_pre);
		bntClose = (ImageButton)findViewById(R.id.ac_select_date_bnt_close);
		title = (TextView)findViewById(R.id.ac_select_date_title);
		bntConfirm = findViewById(R.id.item_product_bnt_confirm);
		adultTxt = (TextView)findViewById(R.id.adult_price_txt);
		youthTxt = (TextView)findViewById(R.id.youth_price_txt);
		infantTxt = (TextView)findViewById(R.id.infant_price_txt);
		
		// Prices show zero until a date is tapped.
		adultTxt.setText(Html.fromHtml("成人<font color=\"#00c486\"> ￥0</font>"));
		youthTxt.setText(Html.fromHtml("青年<font color=\"#00c486\"> ￥0</font>"));
		infantTxt.setText(Html.fromHtml("儿童<font color=\"#00c486\"> ￥0</font>"));
		
		
		// Text color for enabled, unselected cells; it must be set before any listener runs.
		preColor = context.getResources().getColorStateList(R.drawable.card_item_txt_color_selector);
		cardView.setOnPageSelectedListener(new CalendarCardPagerView.OnPageSelectedListener() {
			
			@Override
			public void onPageSelected(List<View> rects, Calendar currentPage) {
				// The title follows the shown month; the highlight pass below keeps a tapped date
				// marked when the user pages away and back.
				currentTimeTitle(currentPage);
				if(rects != null && selectPrice != null){
					Calendar selectTime = Calendar.getInstance();
					selectTime.setTime(selectPrice);
					for (View rect : rects) {
						// Disabled cells are days without a price, and their pale look from the
						// render listener is left as is.
						if (!rect.isEnabled())
							continue;
						
						CardGridItem dateTag = (CardGridItem) rect.getTag();
						Calendar date = dateTag.getDate();
						TextView item_date = (TextView) rect.findViewById(R.id.item_date);
						//当前默认日期
						if(selectTime.get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
								selectTime.get(Calendar.MONTH) == date.get(Calendar.MONTH) && selectTime.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH)
								
								){
							item_date.setTextColor(Color.parseColor("#ffffff"));
							rect.setBackgroundResource(R.drawable.rect_cell_pre);
						}else{
							item_date.setTextColor(preColor);
							rect.setBackgroundResource(R.drawable.rect_cell_selector);
						}
					}
				}
			}
		});
		
		priceTables = product.getPriceTable();
		Calendar defTime = Calendar.getInstance();
		// one page per month that has prices, starting with the current month if it has any
		List<Calendar> cls = new ArrayList<Calendar>();
		// When the first entry falls in the current month, that page is anchored at the current
		// time rather than at the entry's day.
		if(priceTables.size() > 0){
			
			ProductPriceBean b = priceTables.get(0);
			Calendar start = (Calendar)defTime.clone();
			start.setTime(b);
			
			if(defTime.get(Calendar.YEAR) == start.get(Calendar.YEAR) && defTime.get(Calendar.MONTH) == start.get(Calendar.MONTH)){
				cls.add(defTime);
			}
		}
		
		// Each entry is compared only with the last page, so with today in March and entries Mar
		// 20, Mar 25, Apr 2, cls becomes [now, Apr 2]. An unsorted table such as Mar, Apr, Mar
		// gives three pages. An empty table leaves cls empty.
		for (ProductPriceBean b : priceTables) {
			// A clone is used because defTime may already be the first page, and setTime would
			// otherwise move it.
			Calendar start = (Calendar)defTime.clone();
			start.setTime(b);
			
			if(cls.size() > 0){
				Calendar cc = cls.get(cls.size()-1);
				if(cc.get(Calendar.YEAR) != start.get(Calendar.YEAR) || cc.get(Calendar.MONTH) != start.get(Calendar.MONTH)){
					cls.add(start);
				}
			}else{
				cls.add(start);
			}
		}
		
		bntNext.setOnClickListener(this);
		bntPre.setOnClickListener(this);
		bntClose.setOnClickListener(this);
		bntConfirm.setOnClickListener(this);
		
		// Both listeners clone this template for each comparison, so the shared instance is never
		// changed.
		final Calendar current = Calendar.getInstance();
		cardView.setOnCellClickListener(new CalendarCardView.OnCellClickListener() {
			
			@Override
			public void onClick(List<View> rects, View v, Calendar date) {
				// Linear scan where the first match wins, so two entries on one day resolve to the
				// earlier one.
				for (ProductPriceBean b : priceTables) {
					Calendar start = (Calendar)current.clone();
					start.setTime(b);
					
					if(date.get(Calendar.YEAR) == start.get(Calendar.YEAR) && date.get(Calendar.MONTH) == start.get(Calendar.MONTH) && date.get(Calendar.DAY_OF_MONTH) == start.get(Calendar.DAY_OF_MONTH)){
						//有效已选择日期
						selectPrice = b;
						break;
					}
				}
				
				// The int cast truncates, so 199.9 shows as 199.
				adultTxt.setText(Html.fromHtml("成人<font color=\"#00c486\"> ￥"+((int)selectPrice.getAdultPrice()) +"</font>"));
				youthTxt.setText(Html.fromHtml("青年<font color=\"#00c486\"> ￥"+((int)selectPrice.getYouthPrice()) +"</font>"));
				infantTxt.setText(Html.fromHtml("儿童<font color=\"#00c486\"> ￥"+((int)selectPrice.getInfantPrice()) +"</font>"));
				
				// Same highlight rule as the page listener, keyed on the tapped date instead of
				// selectPrice.
				for (View rect : rects) {
					if (!rect.isEnabled())
						continue;
					
					CardGridItem dateTag = (CardGridItem) rect.getTag();
					Calendar ccDate = dateTag.getDate();
					TextView item_date = (TextView) rect.findViewById(R.id.item_date);
					
					//当前选择
					if(date.get(Calendar.YEAR) == ccDate.get(Calendar.YEAR) && 
							date.get(Calendar.MONTH) == ccDate.get(Calendar.MONTH) && date.get(Calendar.DAY_OF_MONTH) == ccDate.get(Calendar.DAY_OF_MONTH)){
						item_date.setTextColor(Color.parseColor("#ffffff"));
						rect.setBackgroundResource(R.drawable.rect_cell_pre);
					}else{
						item_date.setTextColor(preColor);
						rect.setBackgroundResource(R.drawable.rect_cell_selector);
					}
				}
			}
			
		});
		
		cardView.setOnCellRenderListener(new CalendarCardView.OnCellRenderListener() {
			
			@Override
			public void onRender(View rect, CardGridItem date) {
				
				TextView day = (TextView)rect.findViewById(R.id.item_date);
				day.setText(date.getDayOfMonth().toString());
				
				// A cell is enabled only when some entry falls on its year, month and day; the
				// background is reset on every render before that choice.
				boolean success = false;
				Calendar cc = date.getDate();
				for (ProductPriceBean b : priceTables) {
					Calendar start = (Calendar)current.clone();
					start.setTime(b);
					
					if(cc.get(Calendar.YEAR) == start.get(Calendar.YEAR) && cc.get(Calendar.MONTH) == start.get(Calendar.MONTH) && cc.get(Calendar.DAY_OF_MONTH) == start.get(Calendar.DAY_OF_MONTH)){
						success = true;
						break;
					}
				}
				
				rect.setBackgroundResource(R.drawable.rect_cell_selector);
				
				if(success){
					rect.setEnabled(true);
					day.setTextColor(preColor);
				}else{
					rect.setEnabled(false);
					day.setTextColor(Color.parseColor("#f3f3f3"));
				}
			}
		});
		
		cardView.setMonths(cls);
	}
	@Override
	public void onShow() {
		long time = System.currentTimeMillis();
		// With no price entries the method returns before super.onShow(), so the popup is not
		// shown.
		if(priceTables.isEmpty()) return;
		
		// The title is taken from whichever month the pager currently holds.
		currentTimeTitle(cardView.getCurrentMonth() );
		super.onShow();
		
		System.out.println("jdoe >> onShow()"+(System.currentTimeMillis()-time));
	}

	public void setOnCalendarCallback(OnCalendarCallback mCallback) {
		this.mCallback = mCallback;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ac_select_date_bnt_close:
			onDissmiss();
			break;
		case R.id.ac_select_date_bnt_pre:
			// Paging buttons move the pager and refresh the title directly.
			cardView.previousMonth();
			currentTimeTitle(cardView.getCurrentMonth());
			break;
		case R.id.ac_select_date_bnt_next:
			cardView.nextMonth();
			currentTimeTitle(cardView.getCurrentMonth());
			break;
			
		case R.id.item_product_bnt_confirm:
			// Confirm needs a tapped date first.
			if(selectPrice == null){
				Toast.makeText(mContext, "请选择产品日期", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Rejects entries whose adult and youth prices both truncate to zero; the infant price
			// is not checked, so adult 0.8 with youth 0 is rejected.
			if((int)selectPrice.getAdultPrice() == 0 && (int)selectPrice.getYouthPrice() == 0){
				Toast.makeText(mContext, "无效日期产品", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The popup is dismissed before the callback runs, and it is dismissed even when no
			// callback is set.
			onDissmiss();
			if(mCallback != null){
				mCallback.onCallback(selectPrice);
			}
			break;
		}
	}	
	
	
	static final String TimeFormat2 = "yyyy年MM月";
	ColorStateList preColor;
	/**
	 * 以当前日历为处理对象,设置日历表头日期控件内容
	 * 
	 * @param currentCalendar 当前日历对象
	 */
	final void currentTimeTitle(Calendar currentCalendar) {
		Date date = currentCalendar.getTime();
		// The pattern gives a four-digit year and a two-digit month, so month 3 prints its month
		// part as 03.
		title.setText(DateUtils.toDateString(date, TimeFormat2));
	}
	/**
	 * Receives the confirmed entry after the popup has been dismissed.
	 */
	public static interface OnCalendarCallback{
		void onCallback(ProductPriceBean price);
	}
	
}
