/*
 * Shows the product list for one classification inside ClassifyProductLayout. The classification
 * arrives in the launch bundle under "_obj" and sets both the title and the layout's product type.
 * The action bar has a single search item, and a sort screen started with REQUEST_CODE_ORDER sends
 * back a ClassifyFilter under "_order", which is passed to the hot product view. Page analytics
 * are opened in onResume and closed in onPause.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.os.Bundle;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.util.IntentExtras;
import com.telleza.android.R;
import com.telleza.android.api.ClassifyFilter;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.ProductClassify;
import com.telleza.android.view.ClassifyProductLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 按活动分类 产品列表
 * 
 */
@InjectLayout(layout = R.layout.ac_hot_product_layout)
public final class ClassifyProductActivity extends AppFlowActivity {

	/**
	 * 更新排序
	 * <p>
	 * {@link ClassifyProductActivity}
	 */
	public static final int REQUEST_CODE_ORDER = 98;

	@InjectView(id = R.id.ac_product_layout)
	ClassifyProductLayout hotLayout;

	ProductClassify productType;

	/**
	 * Acts only on request code 98 with RESULT_OK. Any other result, or a result with no "_order"
	 * object, leaves the current order unchanged.
	 */
	@Override
	protected final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_ORDER && resultCode == RESULT_OK) {
			IntentExtras bh = IntentExtras.of(data);
			// The "_order" extra must be a ClassifyFilter, or this cast throws.
			ClassifyFilter filter = (ClassifyFilter) bh.getObject("_order");
			if (filter != null) {
				this.hotLayout.getHotProuductView().setOrder(filter);
			}
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar bar = this.initSupportActionBar();
		bar.setBackIcon(R.drawable.bnt_action_back_selector);
		bar.setBackClickListener(this.defBackListener);
		bar.setTitle("热门产品");

		// 右侧菜单
		ActionBar.MenuItem menuItem = null;
		// The right menu holds one search item, and ClassifyProductMenuListener receives its
		// clicks by the item id.
		List<ActionBar.MenuItem> menus = new ArrayList<ActionBar.MenuItem>();
		// 1.查询
		menuItem = new ActionBar.MenuItem();
		menuItem.id = R.id.action_bnt_search;
		menuItem.iconRes = R.drawable.bnt_action_search_r_selector;
		menus.add(menuItem);

		bar.setRightMenu(menus, new ClassifyProductMenuListener(this));

		// 产品类型
		productType = (ProductClassify) mBundleUtil.getObject("_obj");
		// Without "_obj" the title stays the fixed string set above and the layout is given no
		// product type.
		if (null != productType) {
			bar.setTitle(productType.getKeyName());
			this.hotLayout.setProductType(productType);
		}
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		// Runs the layout's own teardown after the activity's.
		this.hotLayout.onDestroy();
	}

	@Override
	protected final void onPause() {
		// The page name must match the one in onResume so analytics pairs the start and the end.
		MobclickAgent.onPageEnd("ClassifyProductActivity");
		super.onPause();
	}

	@Override
	protected final void onResume() {
		MobclickAgent.onPageStart("ClassifyProductActivity");
		super.onResume();
	}
}
