/*
 * City picker that loads the search history and the full city list from CityDao in onCreate,
 * showing history as rows built by createView and all cities through CityListAdapter. Searching
 * filters the loaded list in memory by Chinese or English name, and the clear button restores the
 * full list. Each history row gets a CityClickListener bound to its region. onCreate also removes
 * _sel_region from MemoryCache each time the screen is created.
 */
package com.telleza.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import app.storage.MemoryCache;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.db.CityDao;
import com.telleza.android.bean.CityBean;
import com.telleza.android.bean.RecordSearchCity;
import com.telleza.android.bean.RegionBean;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

@InjectLayout(layout = R.layout.ac_choose_city_layout)
public final class ChooseCityActivity extends AppFlowActivity implements
		View.OnClickListener {

	@InjectView(id = R.id.v_search_input_et)
	EditText input;
	@InjectView(id = R.id.ac_search_bnt_cancel, onClick = "this")
	Button bntCancel;
	@InjectView(id = R.id.v_search_bnt_delete, onClick = "this")
	Button bntClear;
	@InjectView(id = R.id.ac_search_city_listview)
	ListView listView;
	@InjectView(id = R.id.ac_search_history_layout)
	LinearLayout historyLayout;
	@InjectView(id = R.id.ac_search_history_container)
	LinearLayout hitoryContainer;

	CityListAdapter mAdapter;
	CityDao dao;

	/**
	 * Full list from getCities, kept so that search and clear work without querying the DAO again.
	 */
	List<CityBean> allCity;

	/**
	 * Fills the view that injection returns for the holder, joining name and country with a comma
	 * and two spaces; for example, a city A in country B shows as "A,  B".
	 */
	final View createView(HolderView holder, RegionBean bean) {
		View view = InjectCore.injectOriginalObject(holder);
		holder.cityName.setText(bean.getRname() + ",  "
				+ bean.getCountryName());
		holder.cityEnName.setText(bean.getRnameEn() + ",  "
				+ bean.getCountryNameEn());
		view.setOnClickListener(new CityClickListener(this, bean));
		return view;
	}

	/**
	 * Matching is a case-sensitive substring test on the Chinese name first; a city that matches
	 * both names is added once, because the else-if skips the second test. With no matches the
	 * current list stays as it is rather than being emptied.
	 */
	final void onSearch(String text) {
		if (allCity != null) {
			List<CityBean> list = new ArrayList<CityBean>();
			String chineseName = null;
			String englishName = null;
			for (CityBean bean : allCity) {
				chineseName = bean.getRname();
				englishName = bean.getRnameEn();
				if (chineseName != null && chineseName.indexOf(text) >= 0) {
					list.add(bean);
				} else if (englishName != null && englishName.indexOf(text) >= 0) {
					list.add(bean);
				}
			}
			if (!list.isEmpty()) {
				mAdapter.onClear();
				mAdapter.loadData(list);
			}
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_search_bnt_cancel: {
			// Despite its id, this button runs the search; an empty input only shows a hint.
			String text = input.getEditableText().toString();
			if (StringUtils.isEmpty(text)) {
				showHint("请输入城市名");
			} else {
				onSearch(text);
			}
			break;
		}
		case R.id.v_search_bnt_delete: {
			mAdapter.onClear();
			mAdapter.loadData(allCity);
			break;
		}
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar bar = initSupportActionBar();
		bar.setBackIcon(R.drawable.bnt_action_back_selector);
		bar.setBackClickListener(defBackListener);
        bar.setTitle("更换城市");
		dao = CityDao.getInstance();
		mAdapter = new CityListAdapter(this, this);
		listView.setAdapter(mAdapter);
		List<RecordSearchCity> list = dao.getSearchHistory();
		if (list == null || list.isEmpty()) {
			historyLayout.setVisibility(View.GONE);
		} else {
			historyLayout.setVisibility(View.VISIBLE);
			// Each history record is passed to createView as a RegionBean, and each row gets its
			// own holder because a holder's fields point at that row's views.
			for (RecordSearchCity city : list) {
				final HolderView holderView = new HolderView(this);
				View view = createView(holderView, city);
				hitoryContainer.addView(view);
			}
		}
		allCity = dao.getCities("24");
		mAdapter.loadData(allCity);
		input.setHint("请输入城市");
		MemoryCache.remove("_sel_region");
		// The watcher is attached only after the adapter holds allCity.
		input.addTextChangedListener(new CityTextWatcher(this));
	}
}
