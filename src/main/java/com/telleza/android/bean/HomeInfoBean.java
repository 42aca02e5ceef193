/*
 * Stored home-screen record mapped to the HomeInfoBean table. It holds a background URL, a user
 * name and uid, and the jny id and image. String fields are marked as text columns and int fields
 * as int columns for the framework's table mapping.
 */
package com.telleza.android.bean;

import java.io.Serializable;

import org.zw.android.framework.db.ColumnInt;
import org.zw.android.framework.db.ColumnText;
import org.zw.android.framework.db.Table;

@Table(TableName = "HomeInfoBean")
public class HomeInfoBean extends Tablebean  implements Serializable
{
	@ColumnText
	private String bgurl;
	@ColumnText
	private String uname;
	@ColumnInt
	private int uid;
	@ColumnInt
	private int jnyid;
	@ColumnText
	private String  jnyimg;

	public String getBgurl()
	{
		return bgurl;
	}

	public void setBgurl(String bgurl)
	{
		this.bgurl = bgurl;
	}

	public String getUname()
	{
		return uname;
	}

	public void setUname(String uname)
	{
		this.uname = uname;
	}

	public int getUid()
	{
		return uid;
	}

	public void setUid(int uid)
	{
		this.uid = uid;
	}

	public int getJnyid()
	{
		return jnyid;
	}

	public void setJnyid(int jnyid)
	{
		this.jnyid = jnyid;
	}

	public String getJnyimg()
	{
		return jnyimg;
	}

	public void setJnyimg(String jnyimg)
	{
		this.jnyimg = jnyimg;
	}
	
	
}
