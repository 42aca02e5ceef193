/*
 * Confirms a pending order before payment. The order comes from MemoryCache under _pay_order and
 * is shown in an OrderNopayItemLayout whose contact form the user fills in. The pay button copies
 * those contact fields into the order and asks ApiClient for a payment URL through mHandler, while
 * payHandler serves the Alipay task. After success, finishPayment stores the updated order under
 * _order and opens PayOrderTravellerActivity, which reads it from there.
 */
package com.telleza.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.AppConfig;
import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import api.ApiClient;
import app.storage.MemoryCache;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.util.ActivityStack;
import com.telleza.android.view.OrderNopayItemLayout;
import com.telleza.android.view.PaymentWayLayout;

import org.zw.android.framework.async.AsyncTaskExecutor;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;

@InjectLayout(layout=R.layout.ac_pay_order_confirm_layout)
public class PayOrderConfirmActivity extends AppFlowSwipeBackActivity implements OnClickListener{
	
	@InjectView(id=R.id.online_phone_layout,onClick="this")
	RelativeLayout phoneLayout;
	
	@InjectView(id=R.id.fg_order_nopay_layout)
	LinearLayout mLayout;
	
	@InjectView(id=R.id.ac_user_order_total_price)
	TextView priceTxt;
	
	@InjectView(id=R.id.fg_order_payway_layout)
	PaymentWayLayout  payLayout;
	
	@InjectView(id=R.id.ac_user_order_bnt_payment,onClick="this")
	Button bntPay;
	
	/**
	 * Created only when an order exists, so it is non-null whenever mOrder is.
	 */
	OrderNopayItemLayout itemLayout;
	
	/**
	 * A separate handler given to AlipayTask, so Alipay results are handled apart from API replies
	 * on mHandler.
	 */
	ProgressHandler payHandler;
	
	OrderBean mOrder;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar actionBar = this.initActionBar();
        actionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
        actionBar.setTitle("确认订单");
        mOrder = (OrderBean)MemoryCache.get("_pay_order");
        if(mOrder == null){
        	this.showHint("没有订单");
        }else{
        	itemLayout = new OrderNopayItemLayout(mActivity);
        	itemLayout.loadOrder(mOrder, null,mHandler);
    		// The order item view is adapted for this screen. The checkbox and status are hidden
    		// and the contact form is shown. The first button becomes a cancel button, and the
    		// second is made INVISIBLE so it still keeps its space.
    		itemLayout.getCheckBox().setVisibility(View.GONE);
    		itemLayout.getStatusView().setVisibility(View.GONE);
    		itemLayout.getOrderContact().setVisibility(View.VISIBLE);
            itemLayout.onResume();
           Button bnt1 = itemLayout.getProductButton1();
          	itemLayout.getProductButton1().setVisibility(View.VISIBLE);
            itemLayout.getProductButton2().setVisibility(View.INVISIBLE);
            bnt1.setText("   取消订单   ");
            bnt1.setTextColor(Color.parseColor("#5f646e"));
            bnt1.setBackgroundResource(R.drawable.ic_order_bnt_payment_cancel);
            bnt1.setOnClickListener(new OrderCancelClickListener(this));
            LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(LinearLayout
            		.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = PixelUtil.dp2px(10);
            // The total is cast to int, so the decimal part is cut off: a total of 199.9 shows as
            // ￥199.
            priceTxt.setText("￥"+(int)itemLayout.getTotalPrice());
            mLayout.addView(itemLayout,params);
        }
        payHandler = new PayResultHandler(this, this);
	}
	
	/**
	 * Expects mOrder to be set. Broadcasts a refresh of the order list and marks the order as
	 * booking with editable travellers. It then caches the order under _order, opens the traveller
	 * screen, reports RESULT_OK and posts FinishPaymentRunnable 400 ms later.
	 */
	final void finishPayment(){
		this.sendBroadcast(new Intent("action.refresh.my.allorder"));
		showHint("支付成功");
		mOrder.setOstatus(AppConfig.ORDER_STATUS_BOOKING);
		mOrder.setEdittraveler(true);
		MemoryCache.put("_order", mOrder);
		Intent intent = new Intent();
		intent.setClass(mActivity, PayOrderTravellerActivity.class);
		this.startActivityWithAnim(intent);
		setResult(RESULT_OK);
		mHandler.postDelayed(new FinishPaymentRunnable(this), 400);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.online_phone_layout:
			ActivityStack.callPhone(mActivity,"4001234567");
			break;
		case R.id.ac_user_order_bnt_payment:
			// Checks run in order: contact details first, then a positive pay type. Contact fields
			// are copied into the order only after both pass.
			if(mOrder != null){
				if(!itemLayout.getOrderContact().verification()){
					showHint("请完善个人信息");
					return;
				}
				int type = payLayout.getPayType();
				if(type <= 0 ){
					showHint("请选择支付方式");
					return;
				}
				
				mOrder.getContact().setFristname(itemLayout.getOrderContact().getFirstName());
				mOrder.getContact().setLastname(itemLayout.getOrderContact().getLastName());
				mOrder.getContact().setPhone(itemLayout.getOrderContact().getPhone());
				mOrder.getContact().setEmail(itemLayout.getOrderContact().getEmail());
				
				// Type 1 asks for a Yeepay URL and type 2 for an Alipay one; any other positive
				// type sends no request.
				if(type == 1){
					ApiClient.getPayUrl(mOrder, "Yeepay", mHandler);
				}else if(type == 2){
					ApiClient.getPayUrl(mOrder, "Alipay", mHandler);
				}
			}
			break;
		}
	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new PayOrderHandler(this, this);
	}
	
	/**
	 * Runs AlipayTask with the order info string on the single-task executor, reporting to
	 * payHandler.
	 */
	final void alipay(String orderInfo){
		AsyncTaskExecutor.executeSingleTask(new AlipayTask(this,payHandler,orderInfo));
	}
	
	public class PaymentResult {
		
		@SuppressWarnings("unused")
		private String result;
		
		private String memo;
		
		private String resultStatus;

		/**
		 * Splits the raw result on ';' and keeps only the parts that start with resultStatus or
		 * memo. For resultStatus={A};memo={B} this gives resultStatus A and memo B. A null or
		 * empty input leaves all fields null.
		 */
		public PaymentResult(String rawResult) {
			if (!TextUtils.isEmpty(rawResult)) {
				String[] resultParams = rawResult.split(";");
				for (String resultParam : resultParams) {
					if (resultParam.indexOf("resultStatus") == 0) {
						resultStatus = extractValue(resultParam,
								"resultStatus");
					} else if (resultParam.indexOf("result") != 0 && resultParam.indexOf("memo") == 0) {
						memo = extractValue(resultParam, "memo");
					}
				}
			}
		}

		@Override
		public String toString() {
			return "resultStatus={"+resultStatus+"};memo={"+memo+"};result={"+result+"}";
		}

		/**
		 * Takes the text after key={ up to the last } in the part, so memo={x}y} gives x}y.
		 */
		private String extractValue(String content, String key) {
			String prefix = key + "={";
			return content.substring(content.indexOf(prefix) + prefix.length(),
					content.lastIndexOf("}"));
		}
		
		public String getResultStatus() {
			return resultStatus;
		}

		public String getMemo() {
			return memo;
		}

		public String getResult() {
			return result;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 11 together with RESULT_OK counts as a finished payment.
		if(resultCode == Activity.RESULT_OK && requestCode == 11){
			this.finishPayment();
		}
	}

}
