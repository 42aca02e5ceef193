/*
 * Popup offering three review sort orders, with a check image on the right of the selected row.
 * show marks the preset choice and drops the popup below an anchor, centred on screen; clicking a
 * row dismisses it, moves the mark and reports the chosen index and its label to the listener.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.ScreenSize;

/**
 * 点评排序
 */

public class DropdownReviewOrder extends PopupWindow {
	
   ReviewOrderListener   onListener;
   private TextView      order1,order2,order3;
   /**
    * Row labels loaded from resources in the constructor; the index matches the row and the id
    * passed to the listener.
    */
   String[]              OrderText = new String[3];      
   private Drawable      selectDraw;
   protected LayoutInflater mInflater;
   	
   public DropdownReviewOrder(Context context, View view){
		super(view, ScreenSize.width * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		
		mInflater  = LayoutInflater.from(context);
		selectDraw = context.getResources().getDrawable(R.drawable.ic_review_order_sel);
 
		OrderText[0] = context.getResources().getString(R.string.review_order_1);
		OrderText[1] = context.getResources().getString(R.string.review_order_2);
		OrderText[2] = context.getResources().getString(R.string.review_order_3);
		
		// A colour of 0 gives a fully transparent background.
		setBackgroundDrawable(new ColorDrawable(0));
		init(context);
	}
	
	private void init(Context context){
		View view = mInflater.inflate(R.layout.item_review_order_layout, null);
		setContentView(view);
		order1 = (TextView) view.findViewById(R.id.review_order_1);
		order2 = (TextView) view.findViewById(R.id.review_order_2);
		order3 = (TextView) view.findViewById(R.id.review_order_3);
		
		View.OnClickListener listen = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the clicked id matches no row, index 0 and the first label are reported.
				int selId = 0;
				String selOrder = OrderText[0];
				dismiss();			
				if(v.getId() == R.id.review_order_1){
					 selOrder = OrderText[0];
					 onSelect(0);
				}else if(v.getId() == R.id.review_order_2){
					 selOrder = OrderText[1];
					 onSelect(1);
					 selId = 1;
				}else if(v.getId() == R.id.review_order_3){
					 selOrder = OrderText[2];
					 onSelect(2);
					 selId = 2;
				}
				if(onListener != null){
					onListener.onChange(selId,selOrder);
				}
		    }
		};
		order1.setOnClickListener(listen);
		order2.setOnClickListener(listen);
		order3.setOnClickListener(listen);
	}

	/**
	 * Only one row carries the right-hand drawable; values other than 0 to 2 leave the marks as
	 * they are.
	 */
	final void onSelect(int orderId){
		if(orderId==0){
			 order1.setCompoundDrawablesWithIntrinsicBounds(null, null, selectDraw, null);
			 order2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			 order3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		else if(orderId==1){
			 order1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			 order2.setCompoundDrawablesWithIntrinsicBounds(null, null, selectDraw, null);
			 order3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		else if(orderId==2){
			 order1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			 order2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			 order3.setCompoundDrawablesWithIntrinsicBounds(null, null, selectDraw, null);
		}
	}
	
	/**
	 * checked uses the same 0 to 2 index that the listener reports.
	 */
	public void show(View view,int checked) {
		onSelect(checked);
        // getWidth is the constructor width, three quarters of the screen: on a 1080 screen, (1080
        // - 810) >> 1 = 135, minus the anchor's left edge, and 5 pixels down.
        showAsDropDown(view, (ScreenSize.width - this.getWidth() >> 1 ) - view.getLeft(), 5);
	}

	public void setOptionChangeListener(ReviewOrderListener onListener) {
		this.onListener = onListener;
	}

	public static interface ReviewOrderListener{
		/**
		 * orderId is 0, 1 or 2 and order is the matching label.
		 */
		public void onChange(int orderId,String order);
	}
}
