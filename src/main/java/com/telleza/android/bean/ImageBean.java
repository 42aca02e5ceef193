/*
 * Holds one image as a base url with optional small and big variants, a description, and a link to
 * a SplendidBean. The one-argument constructor sets only url and leaves the other fields null.
 */
package com.telleza.android.bean;

import java.io.Serializable;

/**
 * One image of a share, destination or product: url with its small and big variants.
 */
public class ImageBean implements Serializable {

	private String url;
	private String smallurl;
	private String bigurl;
	private String describe;
	/**
	 * Links the image to a SplendidBean; it stays null unless setObj is called.
	 */
	private SplendidBean obj;

	public ImageBean() {
	}

	public ImageBean(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSmallurl() {
		return smallurl;
	}

	public void setSmallurl(String smallurl) {
		this.smallurl = smallurl;
	}

	public String getBigurl() {
		return bigurl;
	}

	public void setBigurl(String bigurl) {
		this.bigurl = bigurl;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public SplendidBean getObj() {
		return obj;
	}

	public void setObj(SplendidBean obj) {
		this.obj = obj;
	}
}
