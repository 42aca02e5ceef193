/*
 * A bottom popup holds four share image buttons and closes on an outside touch; all click handling
 * is left to a single listener passed through setButtonClick.
 */
package com.telleza.android.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.telleza.android.R;

public class PopupShareLayout extends BottomPopupView {

	private LinearLayout bgLayout;
	private ImageButton bntWeibo,bntMoment,bntWeixin,bntQQ;
	public PopupShareLayout(Context context) {
		super(context);
		setContentView(R.layout.view_popup_share_layout);
		setCanceledOnTouchOutside(true);
		
		bgLayout = (LinearLayout)findViewById(R.id.bottom_layout);
		bntWeibo = (ImageButton)findViewById(R.id.bnt_share_weibo);
		bntMoment = (ImageButton)findViewById(R.id.bnt_share_moment);
		bntWeixin = (ImageButton)findViewById(R.id.bnt_share_weixin);
		bntQQ = (ImageButton)findViewById(R.id.bnt_share_qzone);
	}
	/**
	 * One listener serves all four buttons, so it must tell them apart by view id; no button
	 * responds until this is called.
	 */
	public void setButtonClick(View.OnClickListener listener) {
		bntWeibo.setOnClickListener(listener);
		bntMoment.setOnClickListener(listener);
		bntWeixin.setOnClickListener(listener);
		bntQQ.setOnClickListener(listener);
	}
}
