/*
 * Screen for choosing interest tags. It builds one ClassifyTagSelectorView for each entry in the
 * fixed classify table, laid out three per row across the screen width. Entries whose key appears
 * in the comma-separated "_tags" extra are marked as selected. All views share one
 * TagSelectorChangeListener and are collected in tags; the confirm button submits through
 * TagSubmitClickListener, and results arrive at TagSelectorHandler.
 */
package com.telleza.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.telleza.android.AppConfig;
import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.view.ClassifyTagSelectorView;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;

@InjectLayout(layout = R.layout.ac_classify_selector_layout)
public class UserTagSelectorActivity extends AppFlowSwipeBackActivity{
	
	@InjectView(id = R.id.item_product_bnt_confirm)
	View bntConfirm;
	
	@InjectView(id = R.id.tag_layouts)
	LinearLayout tagLayout;
	
	/**
	 * Fixed category table; each entry pairs an id string with a display name, and its order sets
	 * its position in the grid.
	 */
	final HomeDragActivity.ClassifyItem[] classify  = new HomeDragActivity.ClassifyItem[]{
			new HomeDragActivity.ClassifyItem("1","自行车"),
			new HomeDragActivity.ClassifyItem("3","越野车"),
			new HomeDragActivity.ClassifyItem("6","徒步"),
			new HomeDragActivity.ClassifyItem("8","潜水"),
			new HomeDragActivity.ClassifyItem("9","漂流"),
			new HomeDragActivity.ClassifyItem("10","皮划艇"),
			new HomeDragActivity.ClassifyItem("11","游船"),
			new HomeDragActivity.ClassifyItem("13","观鲸"),
			new HomeDragActivity.ClassifyItem("18","直升机"),
			new HomeDragActivity.ClassifyItem("19","热气球"),
			new HomeDragActivity.ClassifyItem("20","巴士"),
			new HomeDragActivity.ClassifyItem("100","其他")			
	};
	
	/**
	 * tags holds every created selector view in classify order, while temp holds the preselected
	 * values parsed from "_tags".
	 */
	List<ClassifyTagSelectorView> tags = new ArrayList<ClassifyTagSelectorView>();
	List<String> temp = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before tagLayout and bntConfirm are used below.
		InjectCore.injectUIProperty(this);
		ActionBar actionbar = initActionBar();
		actionbar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		actionbar.setTitle("兴趣标签");
		String _tags = mBundleUtil.getString("_tags");
		// The container is emptied first, so only the views built below are shown.
		tagLayout.removeAllViews();
		if(_tags!=null){
			// split keeps each piece exactly as given: "1,6" gives "1" and "6", but "1, 6" gives "
			// 6" with a space, which will not match.
			String[] tempQ = _tags.split(",");
			for(String data:tempQ){
				temp.add(data);
			}
		}
		// three tags per row
		int leftPadding = PixelUtil.dp2px(30);
		int rightPadding = PixelUtil.dp2px(30);
		// Each column gets a third of the screen width left after 60dp of padding; for example, a
		// 1080px screen at 3x density gives (1080-90-90)/3 = 300px.
		int width = (AppConfig.screenWidth-leftPadding-rightPadding)/3;
		LinearLayout itemLayout = null;
		TagSelectorChangeListener changeListener = new TagSelectorChangeListener(this);
		for(int i=0,len=classify.length;i<len;i++){			
			// Indexes 0, 3, 6 and 9 each start a new row, so the 12 entries make four rows of
			// three.
			boolean base = (i%3)==0;
			if(base){
				itemLayout = new LinearLayout(this);
				itemLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				tagLayout.addView(itemLayout, layoutParams);
			}
			ClassifyTagSelectorView classifyView = new ClassifyTagSelectorView(this);
			classifyView.setTag(classify[i].getCategoryId());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = base?PixelUtil.dp2px(12):PixelUtil.dp2px(12);
			itemLayout.addView(classifyView, params);
			// A view starts selected only if this entry's key is among the preselected values in
			// temp.
			classifyView.setTagStatus(temp.contains(classify[i].getKey()));
			classifyView.setOnSelectorListener(changeListener);
			tags.add(classifyView);
		}
		bntConfirm.setOnClickListener(new TagSubmitClickListener(this));
	}
	@Override
	protected ProgressHandler getAppHandler() {
		// This TagSelectorHandler becomes the activity's app handler.
		return new TagSelectorHandler(this, this);
	}
}
