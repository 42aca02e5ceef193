/*
 * List adapter that reads UserFavoriteActivity's favorites list on every call, so the count and
 * rows follow that list; after changing it, the adapter has to be notified for the list to redraw.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telleza.android.bean.ProductBean;
import com.telleza.android.util.ImageLoaderHelper;

import org.zw.android.framework.ioc.InjectCore;

/**
 * Rows of UserFavoriteActivity's list: the favourites' names and covers.
 */
class FavoriteAdapter extends BaseAdapter {
	final UserFavoriteActivity activity;
	final Context context;

	FavoriteAdapter(UserFavoriteActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.favorites.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.favorites.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserFavoriteActivity$ViewHolder holder;
		// With no view to recycle, a new holder is made and InjectCore builds the row from it; the
		// holder is kept as the tag so a recycled row skips that work.
		if (convertView == null) {
			holder = new UserFavoriteActivity$ViewHolder(activity);
			convertView = InjectCore.injectOriginalObject(context, holder);
			convertView.setTag(holder);
		} else {
			holder = (UserFavoriteActivity$ViewHolder) convertView.getTag();
		}
		// Name and cover are set on every call, recycled row or not, so a reused row never keeps
		// the previous item.
		ProductBean bean = activity.favorites.get(position);
		holder.subject.setText(bean.getPname());
		// Loads the cover URL into the icon with the helper's shared loading options.
		ImageLoaderHelper.getImageLoader().displayImage(bean.getPcover(), holder.icon, ImageLoaderHelper.loadingOptions);
		return convertView;
	}
}
