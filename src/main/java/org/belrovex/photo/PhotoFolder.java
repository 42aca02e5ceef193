/*
 * Serializable holder for one album entry: its display name, image count, cover image path and
 * whether it is the synthetic recent folder. MediaStoreHelper.listFolders creates these and raises
 * their counts as it walks the media rows.
 */
package org.belrovex.photo;

import java.io.Serializable;

public class PhotoFolder implements Serializable {
	/** 名称 */
	private String name;
	/** 个数 */
	private int count;
	/** 封面 */
	private String cover;
	/** 是否是最近目录 */
	private boolean recent;

	public PhotoFolder() {
	}

	public PhotoFolder(String name, int count, String cover) {
		this.name = name;
		this.count = count;
		this.cover = cover;
	}

	public PhotoFolder(String name, int count, String cover, boolean recent) {
		this.name = name;
		this.count = count;
		this.cover = cover;
		this.recent = recent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public boolean isRecent() {
		return recent;
	}

	public void setRecent(boolean recent) {
		this.recent = recent;
	}

	/**
	 * listFolders calls this once per qualifying image.
	 */
	public void incrementCount() {
		this.count = this.count + 1;
	}
}
