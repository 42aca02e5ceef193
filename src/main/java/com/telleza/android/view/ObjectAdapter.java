/*
 * Generic list adapter whose rows live in one ArrayList, mData, read by position. loadData appends
 * and redraws, onClear and remove delete and redraw, and onDestory empties the list without
 * notifying.
 */
package com.telleza.android.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class ObjectAdapter<T> extends com.telleza.android.view.AbstractAdapter {

	public final List<T> mData = new ArrayList<T>();

	public ObjectAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public final T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id equals the position, so ids move whenever a row is inserted ahead of it.
		return position;
	}

	@Override
	public void onResetView() {

	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void loadData(List<T> data) {
		// A null or empty list changes nothing and triggers no redraw.
		if (data != null && !data.isEmpty()) {
			mData.addAll((List) data);
			notifyDataSetChanged();
		}
	}

	public void loadData(T data) {
		if (data != null) {
			mData.add(data);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onClear() {
		mData.clear();
		notifyDataSetChanged();
	}

	public void remove(T b) {
		if (b != null) {
			mData.remove(b);
			notifyDataSetChanged();
		}
	}

	public final List<T> getDatas() {
		return mData;
	}

	@Override
	public void onDestory() {
		mData.clear();
	}

}
