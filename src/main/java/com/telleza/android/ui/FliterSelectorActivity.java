/*
 * Generic single-choice sheet. The options come from MemoryCache "_list" and the current choice
 * from "_def". Each option becomes an injected row with its own click listener. The chosen row
 * shows a check drawable on its right side. Confirm and cancel share one
 * FilterConfirmClickListener.
 */
package com.telleza.android.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telleza.android.AppPushActivity;
import com.telleza.android.R;
import app.storage.MemoryCache;
import com.telleza.android.bean.SelectItemBean;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 筛选，通用选择
 * 
 */
@InjectLayout(layout = R.layout.ac_fliter_selector_layout)
public class FliterSelectorActivity extends AppPushActivity {

	@InjectView(id = R.id.container)
	LinearLayout container;

	List<FliterSelectorHolder> views;

	Drawable selDraw;

	SelectItemBean defItem;

	List<SelectItemBean> defList;

	public FliterSelectorActivity() {
		super();
		this.views = new ArrayList<FliterSelectorHolder>();
	}

	/**
	 * 更新效果
	 */
	final void updateItemView(SelectItemBean sel) {
		// Marks every row whose bean key equals the chosen key and clears the drawable on all
		// others, so rows with duplicate keys are marked together.
		for (FliterSelectorHolder item : views) {
			if (item.item.getKey().equals(sel.getKey())) {
				item.itemName.setCompoundDrawablesWithIntrinsicBounds(null,
						null, selDraw, null);
			} else {
				item.itemName.setCompoundDrawablesWithIntrinsicBounds(null,
						null, null, null);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		selDraw = this.getResources().getDrawable(
				R.drawable.ic_select_item_sel);
		// Input comes from MemoryCache: "_def" is the current choice, "_list" is the options.
		this.defItem = (SelectItemBean) MemoryCache.get("_def");
		// Both cache values are only read here and never removed.
		defList = (List<SelectItemBean>) MemoryCache.get("_list");
		FilterConfirmClickListener listener = new FilterConfirmClickListener(
				this);
		// 按钮
		Button bnt = (Button) this.findViewById(R.id.pw_op_bnt_confirm);
		bnt.setOnClickListener(listener);
		// 取消
		bnt = (Button) this.findViewById(R.id.pw_op_bnt_cancel);
		bnt.setOnClickListener(listener);

		// With a null list no rows are built and no default is picked.
		if (defList != null) {
			View item = null;
			FliterSelectorHolder holder = null;
			for (SelectItemBean bean : defList) {
				holder = new FliterSelectorHolder(this);
				item = InjectCore.injectOriginalObject(holder);
				// The bean stored on the holder is what updateItemView compares keys against.
				holder.item = bean;
				holder.itemName.setText(bean.getKeyName());
				item.setOnClickListener(new FilterSelectorItemClickListener(
						this, bean));
				this.views.add(holder);
				this.container.addView(item);
			}
			// If no current choice was supplied, the first option is shown as selected.
			if (this.defItem == null) {
				this.defItem = defList.get(0);
			}
			// 更新效果
			this.updateItemView(defItem);
		}
	}
}
