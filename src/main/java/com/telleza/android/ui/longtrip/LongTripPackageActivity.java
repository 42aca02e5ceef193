/*
 * Package choice step of a long-trip booking. It reads the product, start time and traveller
 * counts from the bundle, then requests the product's packages through ApiClient. PackageHandler
 * puts the returned list into the adapter. Tapping a row toggles it as the single selection. The
 * confirm button passes the selected package, with the product attached, plus the unchanged counts
 * and start time to LongTripCustomizeActivity.
 */
package com.telleza.android.ui.longtrip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ApiClient;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.CustomPackageBean;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.view.ObjectAdapter;

import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 线路套餐
 */
@InjectLayout(layout = R.layout.ac_long_trip_pakage_layout)
public class LongTripPackageActivity extends AppFlowSwipeBackActivity
		implements
			View.OnClickListener {

	@InjectView(id = R.id.list_view)
	ListView mListView;
	@InjectView(id = R.id.ac_long_trip_bnt_confirm, onClick = "this")
	View bntPreview;

	ProductBean mBean;
	PackageAdapter mAdapter;
	CustomPackageBean mPakage;
	String startTime;
	int adultNum;
	int youthNum;
	int infantNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar bar = initActionBar();
		bar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		bar.setTitle("线路套餐");

		mBean = (ProductBean) mBundleUtil.getObject("_obj");
		// The start time and the three traveller counts are not used here; they are only forwarded
		// in onClick.
		startTime = mBundleUtil.getString("_start_time");
		adultNum = mBundleUtil.getInt("_adult");
		youthNum = mBundleUtil.getInt("_youth");
		infantNum = mBundleUtil.getInt("_infant");

		mAdapter = new PackageAdapter(this);
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		mListView.setAdapter(mAdapter);
		// mBean must be non-null here because its pid is read without a check. The loaded list
		// reaches mAdapter through the PackageHandler built in getAppHandler.
		ApiClient.loadCustomPackage(mBean.getPid(), mHandler);
	}

	/**
	 * Adapter over the loaded packages. The selection state is stored on each CustomPackageBean,
	 * not in the adapter.
	 */
	class PackageAdapter extends ObjectAdapter<CustomPackageBean> {

		// outer activity, used by the item click listener
		final LongTripPackageActivity activity = LongTripPackageActivity.this;

		public PackageAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View view = convertView;
			// A new row inflates a holder. A recycled row expects its holder in the view's tag.
			if (null == view) {
				holder = new ViewHolder();
				view = InjectCore.injectOriginalObject(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			CustomPackageBean item = getItem(position);

			// A new listener is attached on every bind, so a recycled row acts on the item it
			// currently shows.
			view.setOnClickListener(new PackageItemClickListener(this, item));
			holder.subject.setText(item.getTitle());
			holder.reason.setText(item.getReason());
			holder.crowd.setText(item.getCrowd());
			// INVISIBLE rather than GONE keeps the row the same height whether or not it is
			// selected.
			holder.statusLayout.setVisibility(item.isSelected()
					? View.VISIBLE
					: View.INVISIBLE);
			return view;
		}

	}

	@InjectLayout(layout = R.layout.item_pakage_layout)
	private class ViewHolder {

		@InjectView(id = R.id.item_title)
		TextView subject;

		@InjectView(id = R.id.item_reason)
		TextView reason;

		@InjectView(id = R.id.item_crowd)
		TextView crowd;

		@InjectView(id = R.id.item_pakage_status_layout)
		RelativeLayout statusLayout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.ac_long_trip_bnt_confirm :
				// Takes the first selected package. PackageItemClickListener keeps at most one
				// selected.
				CustomPackageBean tmpBean = null;
				List<CustomPackageBean> pakAges = mAdapter.getDatas();
				for (CustomPackageBean bean : pakAges) {
					if (bean.isSelected()) {
						tmpBean = bean;
						break;
					}
				}
				// With nothing selected, a hint is shown and the screen stays open.
				if (null == tmpBean) {
					showHint("请选择套餐");
					return;
				}
				// The product is attached to the package, so both travel in the single "_pakage"
				// extra.
				tmpBean.setProduct(mBean);
				Intent intent = new Intent();
				intent.putExtra("_adult", adultNum);
				intent.putExtra("_youth", youthNum);
				intent.putExtra("_infant", infantNum);
				intent.putExtra("_start_time", startTime);
				intent.putExtra("_pakage", tmpBean);
				intent.setClass(mActivity, LongTripCustomizeActivity.class);
				startActivityWithAnim(intent);
				break;
			default :
				break;
		}
	}

	@Override
	protected ProgressHandler getAppHandler() {
		// This handler is bound to this activity and loads CUSTOM_PACKAGES_LOADED results into
		// mAdapter.
		return new PackageHandler(this, this);
	}
}
