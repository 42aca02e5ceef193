/*
 * Shows a product's important information from the ProductBean passed as "_obj": a numbered list
 * of included costs from getImportInfos, a numbered list of not-included costs, and an HTML
 * notice. When the extra is missing, the layout stays empty.
 */
package com.telleza.android.ui.daytour;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.KeyValue;
import com.telleza.android.bean.ProductBean;

import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;

/**
 * 重要提示
 * 
 *
 */
@InjectLayout(layout = R.layout.ac_daytour_import_layout)
public class DaytourImportActivity extends AppFlowSwipeBackActivity{
	
	@InjectView(id = R.id.ac_imp_info_cost_include)
	LinearLayout inclueLayout;
	
	@InjectView(id = R.id.ac_imp_info_cost_notinclude)
	LinearLayout notinclueLayout;
	
	@InjectView(id = R.id.ac_imp_info_notice)
	LinearLayout noticeLayout;
	
	@InjectView(id = R.id.ac_imp_info_notice_content)
	TextView noticeTxt;
	
	ProductBean mBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar mActionBar = initActionBar();
		mActionBar
				.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		mActionBar.setTitle("重要信息");
		
		mBean = (ProductBean) mBundleUtil.getSerializable("_obj");
		if(mBean != null){
			List<KeyValue> incluesList = mBean.getImportInfos();
			// Items are numbered from 1 with the "、" separator, e.g. "1、", "2、".
			for (int i = 0; i < incluesList.size(); i++) {
				ViewHolder hodler = new ViewHolder();
				View ItemView = InjectCore.injectOriginalObject(hodler);
				hodler.index.setText((i+1)+"、");
				hodler.content.setText(incluesList.get(i).getValue());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
						(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Every item after the first gets a 2dp top gap.
				lp.topMargin = (i>0?PixelUtil.dp2px(2):0);
				inclueLayout.addView(ItemView,lp);
			}
			
			List<KeyValue> nincluesList = mBean.getPnotincludes();
			for (int i = 0; i < nincluesList.size(); i++) {
				ViewHolder hodler = new ViewHolder();
				View ItemView = InjectCore.injectOriginalObject(hodler);
				hodler.index.setText((i+1)+"、");
				hodler.content.setText(nincluesList.get(i).getValue());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
						(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.topMargin = (i>0?PixelUtil.dp2px(2):0);
				notinclueLayout.addView(ItemView,lp);
			}
			
			// A null notice becomes an empty string before Html.fromHtml renders it.
			noticeTxt.setText(Html.fromHtml(mBean.getPadditional()==null?"":mBean.getPadditional()));
		}
	}

	/**
	 * One numbered row; InjectCore inflates item_import_info_layout and binds index and content.
	 */
	@InjectLayout(layout = R.layout.item_import_info_layout)
	private class ViewHolder{
		@InjectView(id = R.id.item_index)
		TextView index;
		@InjectView(id = R.id.item_content)
		TextView content;
	}
}
