/*
 * Lets the user pick a product classification. Past picks from CityDao show as a row of tappable
 * views above a list of every classification. A pick is saved back to the history, placed in
 * MemoryCache under "_sel_classify", and returned as RESULT_OK before the screen closes, so the
 * caller reads the choice from the cache rather than from an Intent. onCreate clears that key
 * first so an earlier choice is not mistaken for a new one.
 */
package com.telleza.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import app.storage.MemoryCache;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.db.CityDao;
import com.telleza.android.bean.ProductClassify;
import com.telleza.android.bean.RecordProductClassify;
import com.telleza.android.bean.SelectItemBean;

import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.ac_choose_product_type_layout)
public final class ChooseProductTypeActivity extends AppFlowActivity {

	@InjectView(id = R.id.ac_search_city_listview)
	ListView listView;

	@InjectView(id = R.id.ac_search_history_layout)
	LinearLayout historyLayout;

	@InjectView(id = R.id.ac_search_history_container)
	LinearLayout historyContainer;

	CityDao dao;

	ProductClassifyListAdapter mAdapter;

	@Override
	protected final void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Fills the @InjectView fields from the layout, so listView and the two history layouts
		// are null until this line runs.
		InjectCore.injectUIProperty(this);
		ActionBar bar = this.initSupportActionBar();
		bar.setBackIcon(R.drawable.bnt_action_back_selector);
		bar.setBackClickListener(this.defBackListener);
		bar.setTitle("更换活动");

		dao = CityDao.getInstance();
		mAdapter = new ProductClassifyListAdapter(this, this);

		// 载入历史
		this.listView.setAdapter(mAdapter);
		// A null or empty history hides the whole history section instead of showing an empty row.
		List<RecordProductClassify> tmps = dao.getProductClassifyRecords();
		if (tmps == null || tmps.isEmpty()) {
			historyLayout.setVisibility(View.GONE);
		} else {
			historyLayout.setVisibility(View.VISIBLE);
			ProductClassify bean = null;
			View view = null;
			ChooseProductTypeHolder holder = null;

			// Each record becomes a fresh ProductClassify carrying only its key and key name, and
			// gets its own holder because each holder owns one inflated view.
			for (RecordProductClassify classify : tmps) {
				holder = new ChooseProductTypeHolder(this);
				bean = new ProductClassify();
				bean.setKey(classify.getKey());
				bean.setKeyName(classify.getKeyName());
				view = this.createView(holder, bean);
				historyContainer.addView(view);
			}
		}
		// load data
		List<SelectItemBean> datas = ProductClassify.getAllProductClassify();
		// The full list comes from ProductClassify and is loaded whatever the history holds.
		mAdapter.loadData(datas);
		// 清除
		MemoryCache.remove("_sel_classify");
	}

	final View createView(ChooseProductTypeHolder holder, SelectItemBean bean) {
		View view = InjectCore.injectOriginalObject(holder);

		holder.typeIcon.setImageResource(
				ProductClassify.getChooseTypeIcon(bean.getKey(), false));
		holder.typeName.setText(bean.getKeyName());
		view.setOnClickListener(new ChooseProductTypeItemClickListener(this, bean));
		return view;
	}

	/**
	 * Saves the pick as a history record, then puts the bean in the cache before setResult and
	 * finish, so the caller's onActivityResult can already read "_sel_classify".
	 */
	final void onSelect(SelectItemBean bean) {
		RecordProductClassify record = new RecordProductClassify();
		record.setKey(bean.getKey());
		record.setKeyName(bean.getKeyName());
		this.dao.saveProductClassifyRecord(record);
		MemoryCache.put("_sel_classify", bean);
		this.setResult(RESULT_OK);
		this.finishWithAnim();
	}

}
