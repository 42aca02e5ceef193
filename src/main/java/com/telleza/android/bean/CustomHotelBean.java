/*
 * Carries one hotel choice for a custom journey day: its identity and display details, its level
 * as both text and an int, a whole-number price, and a flag marking whether it is the chosen one.
 */
package com.telleza.android.bean;

import java.io.Serializable;

/**
 * A hotel offered in a custom journey day.
 */
public class CustomHotelBean implements Serializable {

	private int hotelId;
	private String hotelName;
	private String hotelImg;
	private String hotelAddress;
	/**
	 * Level is held twice, as text here and as an int in level; the two setters are independent,
	 * so nothing here keeps them in step.
	 */
	private String hotelLevel;
	private int level;
	private int hotelPrice;
	private String phoneNumber;
	/**
	 * A plain flag set through setSelected; nothing in the bean stops several hotels in one list
	 * from being marked at once.
	 */
	private boolean selected;

	public int getHotelId() {
		return hotelId;
	}

	public void setHotelId(int hotelId) {
		this.hotelId = hotelId;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getHotelImg() {
		return hotelImg;
	}

	public void setHotelImg(String hotelImg) {
		this.hotelImg = hotelImg;
	}

	public String getHotelAddress() {
		return hotelAddress;
	}

	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}

	public String getHotelLevel() {
		return hotelLevel;
	}

	public void setHotelLevel(String hotelLevel) {
		this.hotelLevel = hotelLevel;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getHotelPrice() {
		return hotelPrice;
	}

	public void setHotelPrice(int hotelPrice) {
		this.hotelPrice = hotelPrice;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
