/*
 * Search screen for products within a chosen classification. The classification starts from the
 * bundle's "_defProductType" or is picked in ChooseProductTypeActivity, which is started with
 * request code 13 and returns its choice through MemoryCache "_sel_classify". A search starts
 * ClassifyProductSearchListActivity with the extras "_keyword" and "_classify_type", then finishes
 * this screen, so going back from the results skips it.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import app.storage.MemoryCache;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.ProductClassify;
import com.umeng.analytics.MobclickAgent;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;
import org.zw.android.framework.util.Util;

@InjectLayout(layout = R.layout.ac_search_product_layout)
public class ClassifyProductSearchActivity extends AppFlowActivity implements
		View.OnClickListener {

	@InjectView(id = R.id.v_search_input_et)
	EditText input;

	@InjectView(id = R.id.v_search_bnt_delete, onClick = "this")
	Button bntDelete;

	@InjectView(id = R.id.ac_search_bnt, onClick = "this")
	Button bntSearch;

	@InjectView(id = R.id.ac_search_product_name)
	TextView typeName;

	@InjectView(id = R.id.ac_search_bnt_product_choose, onClick = "this")
	Button bntChooseType;

	ProductClassify classifyBean;

	private ActionBar bar;

	/**
	 * Without a classification this shows a hint and does not navigate. Only the key of the
	 * classification is passed on, not the whole bean.
	 */
	final void search(String keyword) {
		if (classifyBean == null) {
			showHint("请选择产品类型");
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("_keyword", keyword);
		intent.putExtra("_classify_type", classifyBean.getKey());
		intent.setClass(this.mActivity,
				ClassifyProductSearchListActivity.class);
		this.startActivityWithAnim(intent);
		finish();
	}

	/**
	 * 更新热门产品类型
	 */
	private void showProductTypeBean(ProductClassify bean) {
		// A null bean leaves the title and the label unchanged. The focused icon is set as the
		// left drawable of the label.
		if (bean != null) {
			this.bar.setTitle(bean.getKeyName());
			typeName.setText(bean.getKeyName());
			typeName.setCompoundDrawablesWithIntrinsicBounds(this
					.getResources()
					.getDrawable(bean.getIconIdByChooseFocus()), null, null,
					null);
			typeName.invalidate();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 13 is the request code used when starting ChooseProductTypeActivity in onClick. If the
		// cache holds nothing, classifyBean keeps its previous value and showProductTypeBean does
		// nothing.
		if (requestCode == 13
				&& resultCode == RESULT_OK) {
			// 选择产品类型
			ProductClassify bean = (ProductClassify) MemoryCache.get("_sel_classify");
			if (bean != null) {
				classifyBean = bean;
			}
			this.showProductTypeBean(bean);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_search_bnt:
			// The text is trimmed, so input made only of spaces counts as empty and shows a hint
			// instead of searching.
			String keyword = input.getEditableText().toString().trim();
			if (StringUtils.isEmpty(keyword)) {
				showHint("请输入关键字");
			} else {
				// The keyboard is hidden before search navigates away and finishes this screen.
				Util.hideVirtualKeyPad(this.mActivity, input);
				this.search(keyword);
			}
			break;

		case R.id.ac_search_bnt_product_choose:
			// 选择类型
			Intent intent = new Intent();
			intent.setClass(this.mActivity, ChooseProductTypeActivity.class);
			startActivityWithAnim(intent, 13);
			break;

		case R.id.v_search_bnt_delete:
			input.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);

		// May be null. In that case no title is set and search stays blocked until a type is
		// picked.
		classifyBean = (ProductClassify) this.mBundleUtil.getObject("_defProductType");
		this.bar = this.initSupportActionBar();
		bar.setBackIcon(R.drawable.bnt_action_back_selector);
		bar.setBackClickListener(this.defBackListener);
		this.showProductTypeBean(classifyBean);
		// The keyboard's editor action is also wired to this activity. The line after it drops any
		// leftover "_sel_classify" value before a new pick can be made.
		input.setOnEditorActionListener(new ProductSearchEditorActionListener(
				this));
		// 清除
		MemoryCache.remove("_sel_classify");
		input.setHint("搜索目的地");
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("ClassifyProductSearchActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("ClassifyProductSearchActivity");
		super.onResume();
	}
}
