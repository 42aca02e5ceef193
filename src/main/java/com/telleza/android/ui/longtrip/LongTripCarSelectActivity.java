/*
 * Lets the user pick a car and a car count for a custom long trip that MemoryCache holds under
 * "_cus_journey". onCreate requests the car list for the journey's product and start time through
 * mHandler. loadViews expects datas to be filled by then; it builds one row per car and records
 * each holder. updateViewStatus shows the count controls only on selected cars. Confirming writes
 * the chosen car back to the journey and returns RESULT_OK.
 */
package com.telleza.android.ui.longtrip;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import api.ApiClient;
import app.storage.MemoryCache;
import com.telleza.android.bean.CustomCarBean;
import com.telleza.android.bean.CustomJourney;
import com.telleza.android.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 长途-选择车
 * 
 */
@InjectLayout(layout = R.layout.ac_long_trip_car_select_layout)
public class LongTripCarSelectActivity extends AppFlowSwipeBackActivity implements
		View.OnClickListener {

	@InjectView(id = R.id.ac_long_trip_bnt_confirm, onClick = "this")
	View bntPreview;

	@InjectView(id = R.id.container_layout)
	LinearLayout container;

	List<CustomCarBean> datas = new ArrayList<CustomCarBean>();
	List<ViewHolder> viewHolders = new ArrayList<LongTripCarSelectActivity.ViewHolder>();
	CustomJourney mJourney;
	CustomCarBean mCar;

	String startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar ab = initActionBar();
		ab.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		ab.setTitle("选择车辆");
		// Precondition: the cached journey is present, because its car and product id are read
		// right away without a check.
		mJourney = (CustomJourney) MemoryCache.get("_cus_journey");
		startTime = mBundleUtil.getString("_start");
		// mCar starts as the journey's previously stored car, which may be null.
		mCar = mJourney.getCar();
		ApiClient.loadCustomCars(mJourney.getProductId(), startTime, mHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_long_trip_bnt_confirm:
			// Confirm is refused unless a car is selected and its count is at least 1; a selected
			// car with a count of 0 gets the second hint.
			if (mCar == null || !mCar.isSelected()) {
				showHint("请选择车辆");
				return;
			}
			if (mCar.getCarCount() <= 0) {
				showHint("请选择车辆数量");
				return;
			}
			// The journey is changed only after both checks pass, so a rejected confirm leaves it
			// untouched.
			mJourney.setCar(mCar);
			setResult(RESULT_OK);
			finishWithAnim();
			break;
		default:
			break;
		}
	}

	final void loadViews() {
		container.removeAllViews();
		for (int i = 0; i < datas.size(); i++) {
			CustomCarBean bean = datas.get(i);
			ViewHolder hodler = new ViewHolder();
			View item = InjectCore.injectOriginalObject(hodler);
			// Each row gets its own listener, bound to that row's car bean.
			item.setOnClickListener(new CarSelectListener(this, bean));
			hodler.carTxt.setText(bean.getCarBrand());
			hodler.passengerTxt.setText("理想乘坐人数: " + bean.getCarPassenger()
					+ "人");
			hodler.baggageTxt.setText("可容纳行李: " + bean.getCarBaggage());
			// The price is shown per day; for example, a car price of 300 shows "￥ 300 /天".
			hodler.priceTxt.setText("￥ " + bean.getCarPrice() + " /天");
			mImageLoader.displayImage(bean.getCarImg(), hodler.carImg,
					ImageLoaderHelper.loadingOptions);
			// viewHolders and datas share indexes, because updateViewStatus reads datas.get(i) for
			// the i-th holder.
			viewHolders.add(hodler);
			container.addView(item);
		}
		updateViewStatus();
	}

	final void updateViewStatus() {
		for (int i = 0; i < viewHolders.size(); i++) {
			ViewHolder hodler = viewHolders.get(i);
			CustomCarBean bean = datas.get(i);
			// Selected cars show their count and get new minus and plus listeners on the row's
			// input. Unselected rows use INVISIBLE, so the row keeps its height.
			if (bean.isSelected()) {
				hodler.input.setText(String.valueOf(bean.getCarCount()));
				EditText input = hodler.input;
				hodler.statusLayout.setVisibility(View.VISIBLE);
				hodler.bntReduce.setOnClickListener(new CarCountMinusListener(
						this, input, bean));
				hodler.bntIncrease.setOnClickListener(new CarCountPlusListener(
						this, input, bean));
			} else {
				hodler.statusLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	@InjectLayout(layout = R.layout.item_car_layout)
	private class ViewHolder {

		@InjectView(id = R.id.item_car_img)
		ImageView carImg;
		@InjectView(id = R.id.item_car_name)
		TextView carTxt;
		@InjectView(id = R.id.item_car_passenger)
		TextView passengerTxt;
		@InjectView(id = R.id.item_car_baggage)
		TextView baggageTxt;
		@InjectView(id = R.id.item_car_price)
		TextView priceTxt;

		@InjectView(id = R.id.item_car_status_layout)
		RelativeLayout statusLayout;
		@InjectView(id = R.id.item_input)
		EditText input;
		@InjectView(id = R.id.item_bnt_reduce)
		ImageButton bntReduce;
		@InjectView(id = R.id.item_bnt_increase)
		ImageButton bntIncrease;
	}

	@Override
	protected ProgressHandler getAppHandler() {
		// Supplies a CarSelectHandler built with this activity as both arguments.
		return new CarSelectHandler(this, this);
	}
}
