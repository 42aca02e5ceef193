/*
 * FrameLayout that enforces a minimum height set by setMinHeight, by rewriting its own layout
 * params after each measure.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 指定最小高度的FrameLayout
 *
 */
public class AssignLinearlayout extends FrameLayout{

	
	public  AssignLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	private int minHeight;
	
	
	/**
	 * 设置最小高度
	 * @param height
	 */
	public void setMinHeight(int height){
		this.minHeight=height;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		 
		int height=getHeight();
		
		if(height>0&&minHeight>0) {//判断高度和最小高度
			// The parent must be a LinearLayout, because the params are cast to
			// LinearLayout.LayoutParams.
			LinearLayout.LayoutParams lp=(android.widget.LinearLayout.LayoutParams) getLayoutParams();
			// getHeight is the last laid-out height, so nothing changes before the first layout.
			// With minHeight 300, a height of 200 becomes 300, while 400 switches to WRAP_CONTENT.
			height=height>minHeight ?LayoutParams.WRAP_CONTENT :minHeight;
			lp.height=height;
			
			setLayoutParams(lp);
		} 
	}

}
