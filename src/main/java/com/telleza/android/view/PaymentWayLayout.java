/*
 * Lets the user pick one of two payment checkboxes and keeps them mutually exclusive, so at most
 * one is checked. Each image next to a checkbox toggles that checkbox. getPayType turns the result
 * into 1 for Yeebao, 2 for Alipay or -1 when neither is checked.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.telleza.android.R;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/***
 * 支付方式选择
 *
 */
@InjectLayout(layout = R.layout.view_pay_way_layout)
public class PaymentWayLayout extends BaseLinearlayout{

    @InjectView(id = R.id.item_alipay_cb)
    CheckBox cbAlipay;
    @InjectView(id = R.id.item_yibao_cb)
    CheckBox cbYeebao;
    @InjectView(id = R.id.item_yibao_img)
    ImageView yeepayImg;
    @InjectView(id = R.id.item_alipay_img)
    ImageView alipayImg;
	
    public PaymentWayLayout(Context context) {
		super(context);
		init();
	}

	public PaymentWayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();	
	}

    
    private void init(){
    	setOrientation(VERTICAL);
    	InjectCore.injectUIProperty(this);
    	// Checking one box unchecks the other, while unchecking does nothing, so both may end up
    	// off. The nested setChecked(false) fires this listener again with isChecked false, which
    	// changes nothing, so the calls stop there.
    	CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(buttonView.getId() == R.id.item_yibao_cb){
					if(isChecked){
						cbAlipay.setChecked(false);
					}
				}else {
					if(isChecked){
						cbYeebao.setChecked(false);
					}
				}
			}
	    	
		};
		cbYeebao.setOnCheckedChangeListener(checkedListener);
		cbAlipay.setOnCheckedChangeListener(checkedListener);
		
		View.OnClickListener clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping an image flips its own box and always clears the other one.
				if(v.getId() == R.id.item_yibao_img){
					if(cbYeebao.isChecked()){
						cbYeebao.setChecked(false);
						cbAlipay.setChecked(false);
					}else{
						cbYeebao.setChecked(true);
						cbAlipay.setChecked(false);
					}
				}else if(v.getId() == R.id.item_alipay_img){
					if(cbAlipay.isChecked()){
						cbAlipay.setChecked(false);
						cbYeebao.setChecked(false);
					}else{
						cbAlipay.setChecked(true);
						cbYeebao.setChecked(false);
					}
				}
				
			}
		};
		yeepayImg.setOnClickListener(clickListener);
		alipayImg.setOnClickListener(clickListener);
    }
    
    /**
     * Yeebao is tested first, but the listener never leaves both checked, so the order only
     * matters if that rule is bypassed.
     */
    public int getPayType(){
    	if(cbYeebao.isChecked()){
    		return 1;
    	}else if(cbAlipay.isChecked()){
    		return 2;
    	}
    	return -1;
    }
    
}
