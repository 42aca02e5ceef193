/*
 * Describes one age band of a product price as an id, a lower and an upper age, and a description
 * text.
 */
package com.telleza.android.bean;

import java.io.Serializable;

/**
 * An age band of a product price.
 */
public class ProductAgeSectionBean implements Serializable {

	private int id;
	/**
	 * The bounds are plain ints set separately; nothing here checks that ageFrom is at most ageTo
	 * or says whether either end is included.
	 */
	private int ageFrom;
	private int ageTo;
	private String describe;

	public void setId(int id) {
		this.id = id;
	}

	public int getAgeFrom() {
		return ageFrom;
	}

	public void setAgeFrom(int ageFrom) {
		this.ageFrom = ageFrom;
	}

	public int getAgeTo() {
		return ageTo;
	}

	public void setAgeTo(int ageTo) {
		this.ageTo = ageTo;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}
}
