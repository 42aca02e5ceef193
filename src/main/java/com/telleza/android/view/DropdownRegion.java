/*
 * Shows a list of regions in a popup three quarters of the screen wide, centred horizontally under
 * an anchor view. createDropdown builds the ListView, the popup around it and the adapter that
 * fills it; each row shows a region's name and its English name with the English country name.
 * Tapping a row passes its RegionBean to the callback and dismisses the popup.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.bean.RegionBean;
import com.telleza.android.ScreenSize;

import java.util.List;

import org.zw.android.framework.util.PixelUtil;

public final class DropdownRegion extends PopupWindow {
	
   /**
    * Vertical offset below the anchor, half a dp in pixels.
    */
   private int marginT = 0;
   /**
    * Replaced in the constructor by three quarters of the screen width; showDropdownMenu reads it
    * to centre the popup.
    */
   private int width   = 400;
	
   private DropdownRegion(Context context, View view){
		super(view, ScreenSize.width * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		marginT = PixelUtil.dp2px(0.5f);
		width   = ScreenSize.width * 3 / 4;
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.ab_bg_transparent)));
	}
	
   public final void showDropdownMenu(View view) {
       // Subtraction binds tighter than the shift, so this halves the spare width: screen 1080,
       // popup 810, spare 270 gives 135; with the anchor at left 40 the x offset is 95.
       showAsDropDown(view, (ScreenSize.width - this.width >> 1 ) - view.getLeft(), marginT);
	}
   
   public final static DropdownRegion createDropdown(Context c, List<? extends RegionBean> datas, DropdownRegionCallback cbk){
	   
	   // Returns null for a null or empty list, so callers must check before showing.
	   if(datas == null || datas.isEmpty()){ return null; }
	   
	   DropdownRegion menu = null;
	   ListView           lv = new ListView(c);
	      
       // A cache colour hint of 0 keeps the list background transparent while scrolling.
       lv.setCacheColorHint(0);
       lv.setDivider(null);
       // The popup is made before the adapter because the adapter needs it to dismiss after a tap.
       menu = new DropdownRegion(c, lv);
       lv.setAdapter(new DropdownAdapter(c, menu, datas, cbk));
      
	   return menu;
   }
   
   public static interface DropdownRegionCallback{
	   public void callback(RegionBean bean);
   }
   
   static class DropdownAdapter                      extends                          BaseAdapter 
   	 implements View.OnClickListener {
	 
	    private DropdownRegion mDropMenu;
	    private List<? extends RegionBean> menus;
        private LayoutInflater mInflater;
        private DropdownRegionCallback mCallback;
        
        public DropdownAdapter(Context c, DropdownRegion dropdownMenu, List<? extends RegionBean> menus, DropdownRegionCallback cbk) {
            this.mInflater = LayoutInflater.from(c);
            this.menus     = menus;
            this.mDropMenu = dropdownMenu;
            this.mCallback = cbk;
        }

        public int getCount() {
            return menus != null ? menus.size() : 0;
        }

        public RegionBean getItem(int position) {
            return menus.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled rows are reused; tag and listener are set on every bind so a row always reports
         * the item it currently shows.
         */
        public View getView(int position, View view, ViewGroup parent) {
        	
            final RegionBean item = getItem(position);  
            if(view == null){
            	view = mInflater.inflate(R.layout.item_city_layout, null);
            }
            
            view.setTag(item);
            view.setOnClickListener(this);
            
            TextView tName   = (TextView) view.findViewById(R.id.item_city_name);
            TextView tNameEn = (TextView) view.findViewById(R.id.item_city_name_en);
            
            tName.setText(item.getRname());
            // The English region name and English country name are joined by " , ".
            tNameEn.setText(item.getRnameEn() + " , "+item.getCountryNameEn());
            return view;
        }

		@Override
		public void onClick(View v) {
			Object tag = v.getTag();
			
			// With no callback the tap still dismisses the popup.
			if((tag instanceof RegionBean) && mCallback != null){
				mCallback.callback((RegionBean) tag);
			}
			mDropMenu.dismiss();
		}
   }
}
