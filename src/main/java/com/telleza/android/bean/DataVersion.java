/*
 * Stored row pairing a data key with a version string. It is mapped to the DataVersion table
 * through the framework's @Table and @ColumnText annotations.
 */
package com.telleza.android.bean;

import java.io.Serializable;

import org.zw.android.framework.db.ColumnText;
import org.zw.android.framework.db.Table;

@Table(TableName="DataVersion")
public class DataVersion  extends Tablebean  implements Serializable
{
	@ColumnText
	private String  dataKey;
	
	@ColumnText
	private String dataVersion;
	

	public String getDataKey()
	{
		return dataKey;
	}

	public void setDataKey(String dataKey)
	{
		this.dataKey = dataKey;
	}

	public String getDataVersion()
	{
		return dataVersion;
	}

	public void setDataVersion(String dataVersion)
	{
		this.dataVersion = dataVersion;
	}
	
	
}
