/*
 * Shows a price block built from a layout with two price text views: a plain float goes to the
 * first view, while a price detail puts its normal price in the first and its promotion price in
 * the second.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telleza.android.R;
import com.telleza.android.bean.PriceBean;

public final class PriceView extends BaseLinearlayout {
	
	PriceBean.PriceDetail item;
	PriceTextView p1View;
	PriceTextView p2View;
	
	public PriceView(Context context) {
		this(context, null);
	}

	public PriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mInflater.inflate(R.layout.info_price_view, this);
		
		p1View = (PriceTextView)findViewById(R.id.info_price_1_view);
		p2View = (PriceTextView)findViewById(R.id.info_price_2_view);
	}
	
	public final void setPriceText(float value) {
		p1View.setPrice(value, null);
	}
	
	public final void setPriceDetail(PriceBean.PriceDetail item) {
		this.item = item;
		// A null detail is stored but leaves both views unchanged; the second view is updated only
		// when the promotion price is above zero.
		if(item != null) {
			p1View.setPrice(item.getNormal(), null);
			if(item.getPromotion() > 0) {
				p2View.setPrice(item.getPromotion(), null);
			}
		}
	}
	
}
