/*
 * A vertical layout inflated from item_order_online_service_layout whose phone row, when tapped,
 * places a call to a fixed service number through ActivityStack.callPhone.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.telleza.android.R;
import com.telleza.android.util.ActivityStack;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.item_order_online_service_layout)
public class OnlineLayout extends BaseLinearlayout implements View.OnClickListener {

	@InjectView(id = R.id.online_phone_layout, onClick = "this")
	RelativeLayout phoneLayout;

	public OnlineLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OnlineLayout(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		// Injection binds the views and, through onClick = "this", routes the phone row's taps to
		// onClick below.
		InjectCore.injectUIProperty(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.online_phone_layout:
			ActivityStack.callPhone(mActivity, "4001234567");
			break;
		default:
			break;
		}
	}

}
