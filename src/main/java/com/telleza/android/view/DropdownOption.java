/*
 * Shows a focusable, full-width popup whose height is half of ScreenSize.height, with confirm and
 * cancel buttons from pw_option_layout. Either button dismisses the popup, and show places it at
 * the top-left corner of the window that holds the given view.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.telleza.android.R;
import com.telleza.android.api.ClassifyFilter;
import com.telleza.android.util.BitmapUtil;
import com.telleza.android.ScreenSize;

import java.util.List;

/**
 * 条件选择下拉
 */
public class DropdownOption extends PopupWindow {
	
   private int				dropdownHeight = (int)(ScreenSize.height * 0.5f);
   
   private OptionChangeListener   onListener;
   
   protected LayoutInflater mInflater;
   private List<ClassifyFilter> mOrders = ClassifyFilter.getFilters();
   	
   public DropdownOption(Context context, View view, int popupheight){
		// The height comes from the screen height, e.g. 1920 gives 960.
		super(view, ViewGroup.LayoutParams.MATCH_PARENT, (int)(ScreenSize.height * 0.5f), true);
		mInflater = LayoutInflater.from(context);
		setBackgroundDrawable(new BitmapDrawable(BitmapUtil.popupBackground));
		// init replaces the view passed to super with the inflated layout.
		init(context);
	}
	
	private void init(Context context){

		View view = mInflater.inflate(R.layout.pw_option_layout, null);
		setContentView(view);
		
        View.OnClickListener listen = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 dismiss();
				 v.getId();
		    }
		};
		
		((Button) view.findViewById(R.id.pw_op_bnt_confirm)).setOnClickListener(listen);
		((Button) view.findViewById(R.id.pw_op_bnt_cancel)).setOnClickListener(listen);
	}

	public void show(View view) {
		// NO_GRAVITY with offsets 0, 0 puts the popup at the top-left of the window containing the
		// view.
		showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
	}

	public void setOptionChangeListener(OptionChangeListener onListener) {
		this.onListener = onListener;
	}

	/**
	 * Callback that receives a chosen ClassifyFilter.
	 */
	public static interface OptionChangeListener{
		public void onChange(ClassifyFilter filte);
	}
}
