/*
 * One counter row for choosing how many travellers of a single age group to book. loadAgeSection
 * stores the group and sets the label from its describe key. The increase and reduce buttons,
 * wired to onClick through the inject annotations, step the count kept in num between 0 and 99 and
 * echo it into the text field. getSelectNumber and getSelectType report the count and the group;
 * onClear and setDefault overwrite the count.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.bean.ProductAgeSectionBean;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout=R.layout.item_traveller_selector_layout)
public class TravellerSelectorLayout extends BaseLinearlayout implements View.OnClickListener{
	/**
	 * Describe values that loadAgeSection matches; KeyYouth holds "Child".
	 */
	public final static String KeyInfant="Infant";
	public final static String KeyYouth="Child";
	public final static String KeyAdult="Adult";
	
	private ProductAgeSectionBean ageSection;
	
	@InjectView(id=R.id.label_traveller)
	TextView label;
	@InjectView(id=R.id.item_traveller_bnt_in,onClick="this")
	ImageButton bntIncrease;
	@InjectView(id=R.id.item_traveller_bnt_re,onClick="this")
	ImageButton bntReduce;
	
	@InjectView(id=R.id.item_traveller_input)
	EditText numberInput;
	
	public TravellerSelectorLayout(Context context) {
		super(context);
		init();
	}
	public TravellerSelectorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	private void init(){
		setOrientation(LinearLayout.VERTICAL);
		InjectCore.injectUIProperty(this);
	}
	public void loadAgeSection(ProductAgeSectionBean data){
		this.ageSection=data;
		// The section and its describe must be non-null because equals is called on it; an
		// unmatched value leaves the label unchanged.
		if(ageSection.getDescribe().equals(KeyInfant)){
			label.setText("出行儿童");
		}else if(ageSection.getDescribe().equals(KeyYouth)){
			label.setText("出行青年");
		}else if(ageSection.getDescribe().equals(KeyAdult)){
			label.setText("出行成人");
		}
	}
	
	@Override
	public void onClear() {
		num=0;
		numberInput.setText(String.valueOf(num));
	}

	private int num;
	/**
	 * Returns num, not the text field, so digits typed directly into the field are not counted.
	 */
	public int getSelectNumber(){
		return num;
	}
	/**
	 * Valid only after loadAgeSection has been called.
	 */
	public String getSelectType(){
		return ageSection.getDescribe();
	}
	/**
	 * Neither clamps the value nor updates the reduce button's background.
	 */
	public void setDefault(int i){
		num=i;
		numberInput.setText(String.valueOf(num));
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.item_traveller_bnt_in){
			num++;
			// Caps the count at 99; further taps keep it there.
			if(num>99){
				num=99;
			}
			// The reduce button's background switches to the zero-count drawable when num reaches
			// 0.
			bntReduce.setBackgroundResource(num<=0
					?R.drawable.ic_buy_count_pre
					:R.drawable.bnt_buy_vistor_left_selector);
			numberInput.setText(String.valueOf(num));
		}else if(v.getId()==R.id.item_traveller_bnt_re){
			num--;
			// Floors the count at 0, so pressing reduce at zero leaves it at zero.
			if(num<=0){
				num=0;
			}
			bntReduce.setBackgroundResource(num<=0
					?R.drawable.ic_buy_count_pre
					:R.drawable.bnt_buy_vistor_left_selector);
			numberInput.setText(String.valueOf(num));
		}
	}
}
