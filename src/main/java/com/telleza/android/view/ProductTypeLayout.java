/*
 * Shows up to three product category icons in a horizontal row, rebuilt from scratch on each
 * loadType call.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telleza.android.bean.ProductClassify;

import java.util.List;

import org.zw.android.framework.util.NumberUtils;
import org.zw.android.framework.util.PixelUtil;

public class ProductTypeLayout extends BaseLinearlayout {

	public ProductTypeLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);

	}

	public ProductTypeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}
	
	public void loadType(List<ProductClassify> types){
		// Views are removed before the empty check, so null or empty input leaves the row blank.
		removeAllViews();
		if( types == null || types.isEmpty())
			return ;
		
		// For example, five types give three icons and two types give two.
		int count = types.size()>3?3:types.size();
		
		for( int i = 0; i < count; i++){
			ProductClassify classify = types.get(i);
			ImageView iv = new ImageView(mContext);
			// The key string is parsed to an int and mapped to an icon resource id.
			iv.setImageResource(ProductClassify.getListProductClassifyIconId(NumberUtils.toInt(classify.getKey())));
			LinearLayout.LayoutParams lyp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lyp.rightMargin = PixelUtil.dp2px(10);
			addView(iv,lyp);
		}
		
	}

}
