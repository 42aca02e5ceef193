package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a paged list: the items, the total count, the page count and the page index.
 * Temporary objects (recommended entries) are kept apart from the items.
 */
public class PageInfo<T> implements Serializable {

	private int count;
	private int pageCount;
	private int pageIndex;
	private final List<T> datas = new ArrayList<T>();
	private final List<T> tempDatas = new ArrayList<T>();

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public List<T> getDatas() {
		return datas;
	}

	public void addObject(T obj) {
		datas.add(obj);
	}

	public void addTempObject(T obj) {
		tempDatas.add(obj);
	}
}
