/*
 * Row type for the table named RecordCity, which differs from the class name. It holds the region
 * fields from RegionBean, plus an auto primary key id, a long timecode and an int type.
 */
package com.telleza.android.bean;

import org.zw.android.framework.db.ColumnInt;
import org.zw.android.framework.db.ColumnLong;
import org.zw.android.framework.db.Table;
import org.zw.android.framework.db.core.ColumnPrimaryKey;
import org.zw.android.framework.db.core.ColumnPrimaryKey$PrimaryKeyType;

@Table(TableName = "RecordCity")
public class RecordSearchCity extends RegionBean {

	@ColumnInt
	@ColumnPrimaryKey(Type = ColumnPrimaryKey$PrimaryKeyType.AUTO)
	private int id;
	// 时间
	@ColumnLong
	private long timecode;
	// 类型
	@ColumnInt
	private int type;

	public int getId() {
		return id;
	}

	public long getTimecode() {
		return timecode;
	}

	/**
	 * Type is a bare int; this class defines no values for it.
	 */
	public int getType() {
		return type;
	}

	public void setId( int id ) {
		this.id = id;
	}

	public void setTimecode( long timecode ) {
		this.timecode = timecode;
	}

	public void setType( int type ) {
		this.type = type;
	}
}
