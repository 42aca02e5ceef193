/*
 * Shows destinations matching a search key passed in the launch bundle under _key. The key is
 * lowercased and looked up through DataRepository; matches are listed by name, and a hint is shown
 * when nothing matches. Search input, cancel and item clicks each go to their own listener class,
 * which is given this activity.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBarWithSearch;
import com.telleza.android.bean.Destination;
import com.telleza.android.view.ObjectAdapter;

import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

import app.storage.DataRepository;

/**
 * 目的地分类索引
 */
@InjectLayout(layout = R.layout.ac_des_index_layout)
public class DestinationIndexActivity extends AppFlowSwipeBackActivity {

	@InjectView(id = R.id.action_action_bar)
	ActionBarWithSearch mSearchBar;

	@InjectView(id = R.id.list_view)
	ListView mListView;

	DestinationAdapter mAdapter;

	String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);

		key = mBundleUtil.getString("_key");
		mSearchBar.getSearchInput().setHint("支持中英文搜索");
		mSearchBar.setSearchListener(new DestinationIndexSearchListener(this));
		mSearchBar.setCancelClickListener(new DestinationIndexBackClickListener(
				this));

		mAdapter = new DestinationAdapter(this);
		mListView.setAdapter(mAdapter);

		// With no key, no lookup is done and the list stays empty.
		if (key != null) {
			List<Destination> ret = DataRepository.getInstance().findDestinationsByLabel(key.toLowerCase(), 0);
			if (ret != null && ret.size() > 0) {
				mAdapter.loadData(ret);
			} else {
				showHint("没有搜索到相关地点");
			}
		}
		mListView.setOnItemClickListener(new DestinationIndexItemClickListener(
				this));
	}

	/**
	 * Binds each Destination's name into a row built from ViewHolder's injected layout.
	 */
	class DestinationAdapter extends ObjectAdapter<Destination> {

		public DestinationAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A new row is built from a fresh ViewHolder through injection; a recycled row is
			// expected to carry its ViewHolder as its tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = InjectCore.injectOriginalObject(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			Destination des = this.getItem(position);
			vh.name.setText(des.getName());
			return convertView;
		}

	}

	/**
	 * Its layout and field are bound by InjectCore.injectOriginalObject in getView.
	 */
	@InjectLayout(layout = R.layout.item_region_index_layout)
	private class ViewHolder {
		@InjectView(id = R.id.item_index_name)
		TextView name;
	}
}
