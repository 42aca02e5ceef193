/*
 * Stored key-and-string pair mapped to the JsonData table, with both fields saved as text columns.
 */
package com.telleza.android.bean;

import java.io.Serializable;

import org.zw.android.framework.db.ColumnText;
import org.zw.android.framework.db.Table;

/**
 * Json数据库实体bean
 * */
@Table(TableName = "JsonData")
public class JsonData extends Tablebean implements Serializable
{
	@ColumnText
	private String datakey;
	/**
	 * The payload is kept as one plain string value.
	 */
	@ColumnText
	private String datastr;

	public String getDatakey()
	{
		return datakey;
	}

	public void setDatakey(String datakey)
	{
		this.datakey = datakey;
	}

	public String getDatastr()
	{
		return datastr;
	}

	public void setDatastr(String datastr)
	{
		this.datastr = datastr;
	}
}
