/*
 * Shows a long-trip custom order for preview. The order arrives either as an object in the bundle
 * under "_obj", which is drawn at once, or as an id under "_order_id", which is sent to
 * loadLongOrderDetail with mHandler. With neither, the screen shows a hint and closes. loadViews
 * fills the header and car fields, then adds one day block per schedule, holding a row for each
 * day tour and an optional hotel row. Last, it shows DialogCustomOrder when the "_show" flag is
 * set.
 */
package com.telleza.android.ui.longtrip;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import api.ApiClient;
import com.telleza.android.bean.CustomDaytourBean;
import com.telleza.android.bean.CustomHotelBean;
import com.telleza.android.bean.CustomOrderBean;
import com.telleza.android.bean.CustomSchedule;
import com.telleza.android.view.DialogCustomOrder;
import com.telleza.android.view.LongTripHotelFragment;

import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;
import org.zw.android.framework.util.StringUtils;

/**
 * 长途定制-订单详情
 * 
 */
@InjectLayout(layout = R.layout.ac_longtrip_customorder_layout)
public class LongTripCustomOrderActivity extends AppFlowSwipeBackActivity {

	@InjectView(id = R.id.ac_order_product_name)
	TextView nameTxt;
	@InjectView(id = R.id.ac_order_start_time)
	TextView startTime;
	@InjectView(id = R.id.ac_order_number_txt)
	TextView numberTxt;
	@InjectView(id = R.id.ac_order_insurance_txt)
	TextView insuranceTxt;
	@InjectView(id = R.id.ac_order_visa_txt)
	TextView visaTxt;
	@InjectView(id = R.id.item_total_price)
	TextView priceTxt;
	@InjectView(id = R.id.item_car_name)
	TextView carName;
	@InjectView(id = R.id.item_car_total_price)
	TextView carPrice;
	@InjectView(id = R.id.item_car_passenger)
	TextView carPassenger;
	@InjectView(id = R.id.item_car_box)
	TextView carBox;
	@InjectView(id = R.id.container)
	LinearLayout container;

	CustomOrderBean order;
	String orderId;
	boolean showDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar ab = initActionBar();
		ab.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		ab.setTitle("预览订单");

		orderId = mBundleUtil.getString("_order_id");
		order = (CustomOrderBean) mBundleUtil.getObject("_obj");
		showDialog = mBundleUtil.getBoolean("_show");

		// An object in the bundle takes priority over the id; the request is made only when the
		// object is absent and the id is non-empty.
		if (order == null && StringUtils.isEmpty(orderId)) {
			showHint("无效订单");
			finishWithAnim();
		} else if (order != null) {
			loadViews();
		} else {
			ApiClient.loadLongOrderDetail(orderId, mHandler);
		}
	}

	/**
	 * Precondition: order and its car are non-null, because their fields are read without checks.
	 */
	final void loadViews() {
		nameTxt.setText(order.getProductName());
		startTime.setText("开始行程时间 : " + order.getTravelDate());
		numberTxt.setText("成人 :  " + order.getAdultNum() + "人      青年 :  "
				+ order.getYouthNum() + "人      儿童 :  " + order.getInfantNum()
				+ "人");
		insuranceTxt.setText(Html.fromHtml("<font color=\"#999999\">保险 :   </font>  "
				+ order.getInsurance()));
		visaTxt.setText(Html.fromHtml("<font color=\"#999999\">签证 :   </font>  "
				+ order.getVisaNumber() + "份"));
		priceTxt.setText("￥ " + order.getPrice());
		carName.setText(order.getCar().getCarBrand());
		carPrice.setText("￥ " + order.getCar().getCarPrice());
		carPassenger
				.setText(new StringBuilder()
						.append(order.getCar().getCarPassenger()).append("人")
						.toString());
		carBox.setText(order.getCar().getCarBaggage());
		for (int i = 0; i < order.getSchedules().size(); i++) {
			CustomSchedule schedule = order.getSchedules().get(i);
			DayHodler dHodler = new DayHodler();
			View daySchedule = InjectCore.injectOriginalObject(dHodler);
			// Day labels count from 1, so the first schedule reads "第1天" followed by its date and
			// address.
			dHodler.dayIndex.setText("第" + (i + 1) + "天      "
					+ schedule.getDayDate() + "      "
					+ schedule.getTraveAddress());
			dHodler.dayPrice.setText("￥ " + schedule.getTotalPrice());
			List<CustomDaytourBean> daytours = schedule.getDaytours();
			for (CustomDaytourBean tour : daytours) {
				DaytourHodler dtHodler = new DaytourHodler();
				View dt = InjectCore.injectOriginalObject(dtHodler);
				// Day-tour rows get a 10 dp left padding on the type label, which hotel rows do
				// not get.
				dtHodler.typeName.setPadding(PixelUtil.dp2px(10.0f), 0, 0, 0);
				dtHodler.typeName.setText("小时游");
				dtHodler.dayDesc.setText(tour.getPname());
				dtHodler.dayPrice.setText("￥ " + tour.getAdultPrice());
				dtHodler.dayDetail.setVisibility(View.VISIBLE);
				dtHodler.dayDetail.setText("成人: " + tour.getAdultCount()
						+ "人  青年: " + tour.getYouthCount() + "人  儿童 : "
						+ tour.getInfantCount() + "人");
				// The certificate link appears only when the tour has a non-empty certificate.
				// Otherwise it is INVISIBLE and still takes up its space.
				if (!StringUtils.isEmpty(tour.getCertificate())) {
					dtHodler.dayCertificate.setVisibility(View.VISIBLE);
					dtHodler.dayCertificate.setText(Html
							.fromHtml("<u>查看电子凭证</u>"));
					dtHodler.dayCertificate
							.setOnClickListener(new CertificateClickListener(
									this, tour));
				} else {
					dtHodler.dayCertificate.setVisibility(View.INVISIBLE);
				}
				dHodler.layout.addView(dt);
			}
			CustomHotelBean hotelbean = schedule.getHotel();
			if (hotelbean != null) {
				DaytourHodler dtHodler = new DaytourHodler();
				View dt = InjectCore.injectOriginalObject(dtHodler);
				// Hotel rows reuse the day-tour row layout, with a white, centered type label.
				dtHodler.typeName.setTextColor(Color.parseColor("#ffffff"));
				dtHodler.typeName.setGravity(Gravity.CENTER);
				// Levels 2 and 3 show the hotel level text on the two background colors shared
				// with LongTripHotelFragment. Any other level hides the label but keeps its space.
				if (hotelbean.getLevel() == 2) {
					dtHodler.typeName.setText(hotelbean.getHotelLevel());
					dtHodler.typeName.setBackgroundColor(LongTripHotelFragment.color1);
				} else if (hotelbean.getLevel() == 3) {
					dtHodler.typeName.setText(hotelbean.getHotelLevel());
					dtHodler.typeName.setBackgroundColor(LongTripHotelFragment.color2);
				} else {
					dtHodler.typeName.setVisibility(View.INVISIBLE);
				}
				dtHodler.dayDesc.setText(hotelbean.getHotelName());
				dtHodler.dayPrice.setText("￥ " + hotelbean.getHotelPrice());
				dHodler.layout.addView(dt);
			}
			// A day with no tours and no hotel collapses its inner layout to GONE.
			dHodler.layout.setVisibility(dHodler.layout.getChildCount() > 0 ?
					View.VISIBLE : View.GONE);
			container.addView(daySchedule);
		}

		// The dialog opens only after all rows are built, and tapping outside it does not dismiss
		// it.
		if (showDialog) {
			DialogCustomOrder dialog = new DialogCustomOrder(mActivity);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	@InjectLayout(layout = R.layout.item_custom_order_layout)
	private class DayHodler {
		@InjectView(id = R.id.item_schedule_day_layout)
		LinearLayout layout;
		@InjectView(id = R.id.item_schedule_day_index_text)
		TextView dayIndex;
		@InjectView(id = R.id.item_schedule_day_total_price)
		TextView dayPrice;
	}

	@InjectLayout(layout = R.layout.view_custom_order_daytour_layout)
	private class DaytourHodler {
		@InjectView(id = R.id.item_type_name)
		TextView typeName;
		@InjectView(id = R.id.item_day_des)
		TextView dayDesc;
		@InjectView(id = R.id.item_day_detail)
		TextView dayDetail;
		@InjectView(id = R.id.item_day_total_price)
		TextView dayPrice;
		@InjectView(id = R.id.item_day_certificate)
		TextView dayCertificate;
	}

	@Override
	protected ProgressHandler getAppHandler() {
		// Supplies a CustomOrderHandler built with this activity as both arguments.
		return new CustomOrderHandler(this, this);
	}
}
