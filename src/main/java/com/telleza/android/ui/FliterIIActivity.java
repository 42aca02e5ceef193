/*
 * Multi-select filter sheet of product classifications laid out in rows of four. Preselected items
 * come from MemoryCache "_def_classify" and are collected in selector. Tapping the empty top area
 * stores the selector list, not a single bean, under "_sel_classify", sets RESULT_OK and slides
 * the sheet down. The back key slides it down without setting a result. Icons show the selected or
 * unselected variant according to whether an item's key is in selector.
 */
package com.telleza.android.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.AppPushActivity;
import com.telleza.android.R;
import app.storage.MemoryCache;
import com.telleza.android.bean.ProductClassify;
import com.telleza.android.util.ActivityNavigator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 热门产品 - 筛选活动
 * 
 */
@InjectLayout(layout = R.layout.pw_fliter_layout)
public class FliterIIActivity extends AppPushActivity implements
		View.OnClickListener {

	/**
	 * Fills filters and creates the empty lists before onCreate, which reads all three.
	 */
	public FliterIIActivity() {
		super();
		this.filters = ProductClassify.getFilterProductClassify();
		this.selector = new ArrayList<ProductClassify>();
		this.views = new ArrayList<FliterIIHolder>();
	}

	List<FliterIIHolder> views;

	@InjectView(id = R.id.bottom)
	LinearLayout layout;

	@InjectView(id = R.id.empty_top, onClick = "this")
	View topEmpty;

	// 列
	final int MaxSize = 4;

	List<ProductClassify> filters;

	List<ProductClassify> selector;

	Resources mResource;

	/**
	 * 更新 每个条目
	 */
	private void udpateItem(ProductClassify item, TextView textView) {
		// Sets the unselected icon first, then switches to the selected one if any selector entry
		// has the same key. Matching is by key, not object identity, so a cached copy of an item
		// still counts as selected. The icon is the top drawable.
		textView.setCompoundDrawablesWithIntrinsicBounds(null, mResource
				.getDrawable(item.getFilterIcon(false)), null, null);
		for (ProductClassify p : selector) {
			if (p.getKey().equals(item.getKey())) {
				textView.setCompoundDrawablesWithIntrinsicBounds(null,
						mResource.getDrawable(item.getFilterIcon(true)), null,
						null);
				break;
			}
		}
	}

	/**
	 * Reapplies the icons for all four cells of every row, reading each cell's ProductClassify
	 * from the tag set in onCreate.
	 */
	final void updateView() {
		for (FliterIIHolder holder : views) {
			this.udpateItem(
					(ProductClassify) holder.item1.getTag(), holder.item1);
			this.udpateItem(
					(ProductClassify) holder.item2.getTag(), holder.item2);
			this.udpateItem(
					(ProductClassify) holder.item3.getTag(), holder.item3);
			this.udpateItem(
					(ProductClassify) holder.item4.getTag(), holder.item4);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.empty_top:
			// The cached value here is a List<ProductClassify>, so readers of this key must cast
			// it accordingly.
			MemoryCache.put("_sel_classify", this.selector);
			this.setResult(RESULT_OK);
			// Finishes the activity using the framework's bottom exit.
			ActivityNavigator.finishToBottom(this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		this.mResource = this.getResources();
		// 默认选中的
		List<ProductClassify> tmp = (List<ProductClassify>) MemoryCache.get("_def_classify");
		// A null value means nothing is preselected. addAll copies the entries into the activity's
		// own list, so later toggles do not change the cached list.
		if (tmp != null) {
			this.selector.addAll(tmp);
		}
		FliterIIHolder holder = null;
		View item = null;
		// Column = i % 4. For example, i = 5 gives column 1, the second cell of the second row. A
		// new row is inflated and added only at column 0, so 9 filters give 3 rows with only the
		// first cell of the last row filled.
		for (int i = 0; i < this.filters.size(); i++) {
			int col = i % MaxSize;
			ProductClassify filterItem = this.filters.get(i);

			if (col == 0) {
				holder = new FliterIIHolder(this);
				item = InjectCore.injectOriginalObject(holder);
				this.views.add(holder);
				this.layout.addView(item);
			}
			// 绑定点击监听
			FilterItemClickListener listener = new FilterItemClickListener(
					this, filterItem);

			// Every cell starts with the unselected icon. The updateView call after the loop then
			// marks the preselected ones, fades in the top area over 300 ms, and clears any old
			// "_sel_classify".
			if (col == 0) {
				holder.item1.setTag(filterItem);
				holder.item1.setText(filterItem.getKeyName());
				holder.item1.setOnClickListener(listener);
				holder.item1.setCompoundDrawablesWithIntrinsicBounds(null,
						mResource
								.getDrawable(filterItem.getFilterIcon(false)),
						null, null);
			} else if (col == 1) {
				holder.item2.setTag(filterItem);
				holder.item2.setText(filterItem.getKeyName());
				holder.item2.setOnClickListener(listener);
				holder.item2.setCompoundDrawablesWithIntrinsicBounds(null,
						mResource
								.getDrawable(filterItem.getFilterIcon(false)),
						null, null);
			} else if (col == 2) {
				holder.item3.setTag(filterItem);
				holder.item3.setText(filterItem.getKeyName());
				holder.item3.setOnClickListener(listener);
				holder.item3.setCompoundDrawablesWithIntrinsicBounds(null,
						mResource
								.getDrawable(filterItem.getFilterIcon(false)),
						null, null);
			} else if (col == 3) {
				holder.item4.setTag(filterItem);
				holder.item4.setText(filterItem.getKeyName());
				holder.item4.setOnClickListener(listener);
				holder.item4.setCompoundDrawablesWithIntrinsicBounds(null,
						mResource
								.getDrawable(filterItem.getFilterIcon(false)),
						null, null);
			}
		}
		// 更新试图
		this.updateView();
		//动画
		ObjectAnimator.ofFloat(this.topEmpty, "alpha", 0f, 1f)
		.setDuration(300).start();
		// 清除
		MemoryCache.remove("_sel_classify");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping "_def_classify" means the next opening shows preselections only if the caller
		// stores them again.
		MemoryCache.remove("_def_classify");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key slides the sheet down instead of using the default handling, and no result
		// is set. All other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退出
			ActivityNavigator.finishToBottom(this);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
