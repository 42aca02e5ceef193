/*
 * Holds the visa picked for a custom journey as an id and an int price, both 0 until set.
 */
package com.telleza.android.bean;

import java.io.Serializable;

/**
 * The visa of a custom journey.
 */
public class CustomVisaBean implements Serializable {

	private int vid;
	private int vprice;

	public int getVid() {
		return vid;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	public int getVprice() {
		return vprice;
	}

	public void setVprice(int vprice) {
		this.vprice = vprice;
	}
}
