/*
 * Row type for the RecordProductClassify table: the fields inherited from SelectItemBean, plus an
 * auto primary key id and a long timecode.
 */
package com.telleza.android.bean;

import org.zw.android.framework.db.ColumnInt;
import org.zw.android.framework.db.ColumnLong;
import org.zw.android.framework.db.Table;
import org.zw.android.framework.db.core.ColumnPrimaryKey;
import org.zw.android.framework.db.core.ColumnPrimaryKey$PrimaryKeyType;

@Table(TableName = "RecordProductClassify")
public class RecordProductClassify extends SelectItemBean {

	@ColumnInt
	@ColumnPrimaryKey(Type = ColumnPrimaryKey$PrimaryKeyType.AUTO)
	private int id;

	/**
	 * Timecode is a long column; its value and unit come from whoever calls setTimecode.
	 */
	@ColumnLong
	private long timecode;

	public int getId() {
		return id;
	}

	public long getTimecode() {
		return timecode;
	}

	public void setId( int id ) {
		this.id = id;
	}

	public void setTimecode( long timecode ) {
		this.timecode = timecode;
	}
}
