/*
 * Builds a bottom sheet for picking a travel date and the number of travellers in each age band
 * for one product. The constructor creates one TravellerSelectorLayout per supported age section
 * named Infant, Child or Adult, plus a hint text that explains their age ranges. showPopup resets
 * the counts, shows the price, date and cover image, and opens the sheet. Tapping the date row
 * opens PopupCalendar, whose callback stores the chosen ProductPriceBean in priceBean. Confirming
 * reads the counts from the selectors and passes them with priceBean to OnProductSelector. Every
 * close goes through the overridden onDissmiss, which reports onClose.
 */
package com.telleza.android.view;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.ProductAgeSectionBean;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.bean.ProductPriceBean;
import com.telleza.android.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.zw.android.framework.util.DateUtils;
import org.zw.android.framework.util.StringUtils;

import api.MessageCodes;

public class PopupVisitorChoose extends BottomPopupView implements OnClickListener{

	PopupCalendar calendarView;
	RecycledImageView bg;
	
	ProductBean mBean;
	PriceTextView priceView;
	LinearLayout dateLayout;
	TextView ageDes;
	LinearLayout travellerLayout;
	
	OnProductSelector mCallback;
	
	ImageButton bntClose;
	View bntConfirm;
	TextView dateTxt;
	
	ProgressHandler handler;
	
	ProductPriceBean priceBean;
	
	List<ProductAgeSectionBean> ages = new ArrayList<ProductAgeSectionBean>();
	List<TravellerSelectorLayout> selectors = new ArrayList<TravellerSelectorLayout>();
	
	public PopupVisitorChoose(Context context,ProductBean bean) {
		super(context);
		setDuration(400);
		setContentView(R.layout.view_popup_visitor_layout);
		setCanceledOnTouchOutside(false);
		
		selectors.clear();
		ages.clear();
		// bean and its getSupportAge list must be non-null here, since addAll throws on a null
		// collection.
		ages.addAll(bean.getSupportAge());
		
		calendarView = new PopupCalendar(context,bean);
		calendarView.setOnCalendarCallback(new PopupCalendar.OnCalendarCallback() {
			
			@Override
			public void onCallback(ProductPriceBean bean) {
				// The chosen price entry also serves as the selected date: it is formatted
				// directly, and later it is passed where onSelector expects a Date.
				priceBean = bean;
				dateTxt.setText(DateUtils.toDateString(priceBean, "yyyy-MM-dd"));
			}
		});
		
		handler = new ProgressHandler(context) {
			
			@Override
			protected void notify(Message msg) {
				switch (msg.what) {
				case MessageCodes.TIME_PRICES_LOADED:
					// The isShow check keeps a calendar that is already open from being shown a
					// second time.
					if(!calendarView.isShow()){
						calendarView.onShow();
					}
					break;
				}
			}
		};
		
		bg = (RecycledImageView) findViewById(R.id.item_product_bg);
		bntClose = (ImageButton) findViewById(R.id.ac_select_date_bnt_close);
		bntConfirm = findViewById(R.id.item_product_bnt_confirm);
		
		dateTxt = (TextView) findViewById(R.id.item_product_date);
		priceView = (PriceTextView) findViewById(R.id.item_product_price);
		
		dateLayout = (LinearLayout) findViewById(R.id.date_layout);
		
		ageDes = (TextView) findViewById(R.id.item_product_age_des);
		travellerLayout = (LinearLayout) findViewById(R.id.item_product_traveller_layout);
		
		bntClose.setOnClickListener(this);
		bntConfirm.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		
		StringBuffer ageStr = new StringBuffer();
		
		for(ProductAgeSectionBean item : ages){
			TravellerSelectorLayout selectorLayout = new TravellerSelectorLayout(mContext);
			selectorLayout.loadAgeSection(item);
			
			// Only sections whose describe is exactly Infant, Child or Adult get a row and a
			// sentence, and other values are skipped. For example, an Adult section from 18 to 99
			// appends 大于18岁小于99岁为成人旅客, to the hint.
			if(item.getDescribe().equals("Infant")){//处理儿童旅客年龄范围
				ageStr.append("大于"+item.getAgeFrom() + "岁小于" + item.getAgeTo() + "岁为儿童旅客,");
				selectors.add(selectorLayout);
				travellerLayout.addView(selectorLayout);
			}else if(item.getDescribe().equals("Child")){//处理青年旅客年龄范围
				ageStr.append("大于"+item.getAgeFrom() + "岁小于" + item.getAgeTo() + "岁为青年旅客,");
				selectors.add(selectorLayout);
				travellerLayout.addView(selectorLayout);
			}else if(item.getDescribe().equals("Adult")){//处理成年旅客年龄范围
				ageStr.append("大于"+item.getAgeFrom() + "岁小于" + item.getAgeTo() + "岁为成人旅客,");
				selectors.add(selectorLayout);
				travellerLayout.addView(selectorLayout);
			}
		}
		
		// With no matching section the hint is blank. Otherwise a closing sentence follows the
		// last comma.
		if(StringUtils.isEmpty(ageStr.toString())){
			ageDes.setText("");
		}else{
			ageStr.append("请准确选择.");
			ageDes.setText(ageStr.toString());
		}
	}
	
	/**
	 * Stores the listener used on confirm and close, and a later call replaces the earlier one.
	 */
	public void OnProductSelector(OnProductSelector callaback){
		this.mCallback = callaback;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_product_bnt_confirm:
			// priceBean stays null until the calendar reports a pick, so the tomorrow date that
			// showPopup shows does not count as chosen.
			if(priceBean == null){
				Toast.makeText(mContext, "请选择产品日期", Toast.LENGTH_SHORT).show();
				return;
			}
			
			int infantCount = 0;
			int childCount = 0;
			int adultCount = 0;
			
			// If two selectors share a type, the later one's number wins. A type the product lacks
			// leaves its count at 0.
			for(TravellerSelectorLayout item : selectors){
				if(item.getSelectType().equals("Infant")){//儿童旅客
					infantCount = item.getSelectNumber();
				}else if(item.getSelectType().equals("Child")){
					childCount = item.getSelectNumber();
				}else if(item.getSelectType().equals("Adult")){
					adultCount = item.getSelectNumber();
				}
			}
			
			// At least one adult is required, while zero children and zero infants are accepted.
			if(adultCount <= 0){
				Toast.makeText(mContext, "请选择出行成人数", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The callback runs before onDissmiss, so a listener receives onSelector and then
			// onClose.
			if(mCallback != null){
				mCallback.onSelector(priceBean, adultCount, childCount, infantCount);
			}
			
			onDissmiss();
			break;
		case R.id.ac_select_date_bnt_close:
			onDissmiss();
			break;
		case R.id.date_layout:
			// mBean is set only by showPopup, so this branch expects showPopup to have run first.
			if(mBean.getPriceTable().isEmpty()){
				Toast.makeText(mContext, "该产品暂未有开放,敬请期待!", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!calendarView.isShow()){
				calendarView.onShow();
			}
			break;
		default:
			break;
		}
	}

	public void showPopup(ProductBean bean) {
		this.mBean = bean;
		// Every reopen clears all counters. Adult rows then start at 2, while Infant and Child
		// rows stay cleared.
		for(TravellerSelectorLayout item : selectors){
			item.onClear();
			if(item.getSelectType().equals("Adult")){//成人旅客，默认选择2人
				item.setDefault(2);
			}
		}
		
		priceView.setPrice(bean.getPprice(), "起");
		// With no picked date the label shows the device's current date plus one day. A date
		// picked in an earlier opening is kept, because priceBean survives dismissal.
		if(priceBean == null){
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, 1);
			dateTxt.setText(DateUtils.toDateString(c.getTime(),"yyyy-MM-dd"));
		}else{
			dateTxt.setText(DateUtils.toDateString(priceBean, "yyyy-MM-dd"));
		}
		ImageLoaderHelper.getImageLoader().displayImage(bean.getPcover(), bg, ImageLoaderHelper.fadeOptions);
		onShow();
	}
	
	@Override
	public void onDissmiss() {
		super.onDissmiss();
		// Every close, including confirm and the close button, reports onClose after the base
		// dismissal.
		if(mCallback != null){
			mCallback.onClose();
		}
	}
	
	public interface OnProductSelector{
		/**
		 * 选择产品日期，并通知更新界面主界面信息
		 * @param date
		 * @param adultCount
		 * @param childCount
		 * @param infantCount
		 */
		void onSelector(Date date,int adultCount,int childCount,int infantCount);
		
		void onClose();
	}
}
