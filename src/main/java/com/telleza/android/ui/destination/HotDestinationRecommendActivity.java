/*
 * City picker for hot destinations. onCreate frees memory, attaches a DestinationAdapter and
 * requests recommended areas, which DestinationRecommendHandler loads into the adapter. A row
 * overlay tap reaches setChoose through DestinationItemClickListener. The search button opens
 * DestinationSearchActivity from the bottom for a result.
 */
package com.telleza.android.ui.destination;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import api.ApiClient;
import com.android.materialwidget.MaterialImageView;
import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.Destination;
import com.telleza.android.ui.DestinationSearchActivity;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.view.ObjectAdapter;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

import app.storage.SessionManager;

/**
 * 实现 城市选择
 */
@InjectLayout(layout = R.layout.ac_short_trip_destination_layout)
public class HotDestinationRecommendActivity extends AppFlowSwipeBackActivity implements View.OnClickListener {
	@InjectView(id = R.id.list_view)
	ListView mListView;
	/**
	 * Created in onCreate before the request is sent; DestinationRecommendHandler clears and
	 * refills it.
	 */
	DestinationAdapter mAdapter;
	
	@InjectView(id = R.id.action_bnt_back,onClick="this")
	ImageButton bntBack;
	@InjectView(id = R.id.action_bnt_search,onClick="this")
	Button bntSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		//当前页释放内存
		releaseMemory();

		mAdapter = new DestinationAdapter(this);
		mListView.setAdapter(mAdapter);

		// 获取 目的地数据
		ApiClient.recommendHotArea(mHandler);

	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new DestinationRecommendHandler(this,this);
	}
	
	/**
	 * 热门目的地
	 */
	class DestinationAdapter extends ObjectAdapter<Destination> {
		/**
		 * Gives row click listeners a path back to the outer activity through the adapter.
		 */
		final HotDestinationRecommendActivity activity = HotDestinationRecommendActivity.this;

		public DestinationAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row gets its views injected into a fresh ViewHolder; a recycled row reads its
			// holder back from the row's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = InjectCore.injectOriginalObject(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Destination mBean = getItem(position);
			ImageLoaderHelper.displayImageWithAnim(holder.bg, mBean.getIcon(), mBean);
			holder.name.setText(mBean.getName());
			holder.nameEn.setText(mBean.getEnName());
			holder.count.setText("  " + String.valueOf(mBean.getCountDes()) + "个热门目的地  ");
			holder.daytourCount.setText("  "+ String.valueOf(mBean.getCountDayTour()) + "个小时游  ");
			// A new listener is bound on every getView, so a recycled row points at the
			// destination it now shows.
			holder.bgOverlay.setOnClickListener(new DestinationItemClickListener(this,mBean));
			return convertView;
		}
	}
	
	
	/**
	 * InjectCore fills these fields from the row layout named in the annotation.
	 */
	@InjectLayout(layout = R.layout.item_short_trip_des_layout)
	private class ViewHolder {

		@InjectView(id = R.id.item_des_bg)
		ImageView bg;
		
		@InjectView(id = R.id.item_des_bg_overlay)
		MaterialImageView bgOverlay;
		
		@InjectView(id = R.id.item_des_name)
		TextView name;

		@InjectView(id = R.id.item_des_name_en)
		TextView nameEn;

		@InjectView(id = R.id.item_des_count)
		TextView count;
		
		@InjectView(id = R.id.item_daytour_count)
		TextView daytourCount;

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bnt_back:
			finishWithAnim();
			break;
		// After starting the search, control falls into the default case, which does nothing more.
		case R.id.action_bnt_search:
			Intent it = new Intent();
			it.setClass(this,DestinationSearchActivity.class);
			ActivityNavigator.startActivityForResultFromBottom(mActivity, it,
					11);
		default:
			break;
		}
	}
	
	/**
	 * The destination is saved as the session default first, so the info and list screens can fall
	 * back to it when no "_des" extra is given.
	 */
	final void setChoose(Destination destinationInfo) {
		 SessionManager.saveDefaultDestination(destinationInfo);
		 
		 Intent it = new Intent();
		 it.setClass(mActivity,HotDestinationInfoActivtiy.class);
		 it.putExtra("_des", destinationInfo);
		 startActivityWithAnim(it);
	}

}
