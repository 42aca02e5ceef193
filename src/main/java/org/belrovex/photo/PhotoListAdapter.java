/*
 * Base list adapter that keeps its typed rows in a public list and indexes into it for getCount
 * and getItem, using the position as the item id. Subclasses build row views with the inflater.
 */
package org.belrovex.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PhotoListAdapter <T> extends BaseAdapter {
	
	public final List<T> items = new ArrayList<T>();
	
	protected LayoutInflater inflater;
	
	/**
	 * 
	 * @param sContext Context
	 */
	public PhotoListAdapter(Context sContext){
		// The inflater is created once from the context passed to the constructor.
		inflater = LayoutInflater.from(sContext);;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public final T getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * @param sItems the items to add
	 */
	public void addItems(List<T> sItems) {
		// Null or empty input leaves the list unchanged and sends no change notification.
		if(sItems != null && !sItems.isEmpty()){
			items.addAll(sItems);
			notifyDataSetChanged();
		}
	}
	
	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Empty hook that subclasses can override.
	 */
	public void release(){
		
	}
}
