/*
 * Holds one review tag as a key, a display name and a numeric level.
 */
package com.telleza.android.bean;

import java.io.Serializable;

public class ReviewTagBean implements Serializable {
	
	private String tagKey;
	private String tagName;
	private double tagLevel;
	
	public ReviewTagBean() {
		super();
	}
	
	/**
	 * Sets the key and name through the setters. tagLevel stays 0.0 until setTagLevel is called.
	 */
	public ReviewTagBean(String tagKey, String tagName) {
		super();
		this.setTagKey(tagKey);
		this.setTagName(tagName);
	}
	
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	public double getTagLevel() {
		return tagLevel;
	}
	public void setTagLevel(double tagLevel) {
		this.tagLevel = tagLevel;
	}

	public String getTagKey() {
		return tagKey;
	}

	public void setTagKey(String tagKey) {
		this.tagKey = tagKey;
	}
	
 
}
