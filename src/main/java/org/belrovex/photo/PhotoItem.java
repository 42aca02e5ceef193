/*
 * Serializable row item holding an image path and a checked flag. getPath substitutes an empty
 * string for a null path.
 */
package org.belrovex.photo;

import java.io.Serializable;

public class PhotoItem implements Serializable {
	private String path;

	private boolean checked;

	public PhotoItem() {
		super();
	}

	public PhotoItem(String path) {
		this(path, false);
	}

	public PhotoItem(String path, boolean checked) {
		this.setPath(path);
		this.setChecked(checked);
	}

	public String getPath() {
		return path != null ? path : "";
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Equality compares only the paths as returned by getPath, so two null paths count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		PhotoItem p = (PhotoItem) o;
		return p.getPath().equals(getPath());
	}
}
