/*
 * Holds one banner slide: an int id and an int product type, a title, a string type, content and
 * an image.
 */
package com.telleza.android.bean;

import java.io.Serializable;

/**
 * One slide of the home banner.
 */
public class SlideBean implements Serializable {

	private int tid;
	private int ptype;
	private String title;
	private String type;
	private String content;
	private String img;

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public int getPtype() {
		return ptype;
	}

	public void setPtype(int ptype) {
		this.ptype = ptype;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * Reads the img field under another name, so whatever setImg stored comes back here, and a
	 * slide with no image gives null.
	 */
	public String getIconUrl() {
		return img;
	}
}
