/*
 * Binds one grid checkbox to its PhotoItem and passes every checked-state change to
 * PhotoGridAdapter.handleCheck.
 */
package org.belrovex.photo.selector;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import org.belrovex.photo.PhotoItem;

/**
 * Implementation of
 * <code>CompoundButton.OnCheckedChangeListener</code> for clicking the
 * checkbox
 * 
 */
class CheckChangeListener implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * The checkbox is held so that handleCheck can force it back to unchecked when the selection
	 * is refused.
	 */
	private final CheckBox checkBox;
	private final PhotoItem photo;

	final PhotoGridAdapter adapter;

	CheckChangeListener(PhotoGridAdapter adapter, CheckBox checkBox,
			PhotoItem photo) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.photo = photo;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.handleCheck(isChecked, checkBox, photo);
	}
}
