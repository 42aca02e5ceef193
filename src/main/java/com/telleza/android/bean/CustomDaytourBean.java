/*
 * Holds one day tour that can be picked within a custom journey day, with its prices and traveller
 * counts per age group and a selection flag. Each group (adult, youth, infant) has its own price
 * field and its own count field, so a caller gets a total by pairing them: adultPrice 50 with
 * adultCount 2 gives 100. The age bands the tour accepts build up in a list that can only be
 * appended to.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A day tour offered in a custom journey day, with its prices per age group.
 */
public class CustomDaytourBean implements Serializable {

	private int pid;
	private String pname;
	private String img;
	private String address;
	private String certificate;
	private String duration;
	/**
	 * The three prices are ints, so they hold whole amounts only, and price times count stays in
	 * int arithmetic.
	 */
	private int adultPrice;
	private int youthPrice;
	private int infantPrice;
	private int adultCount;
	private int youthCount;
	private int infantCount;
	/**
	 * A plain flag set through setSelected; nothing here stops several tours in one list from
	 * being marked at once.
	 */
	private boolean selected;
	/**
	 * Final and created with the object, so getSupportAge never returns null; addAgeSupport
	 * appends in call order with no duplicate check.
	 */
	private final List<ProductAgeSectionBean> supportAge = new ArrayList<ProductAgeSectionBean>();

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCertificate() {
		return certificate;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public int getAdultPrice() {
		return adultPrice;
	}

	public void setAdultPrice(int adultPrice) {
		this.adultPrice = adultPrice;
	}

	public int getYouthPrice() {
		return youthPrice;
	}

	public void setYouthPrice(int youthPrice) {
		this.youthPrice = youthPrice;
	}

	public int getInfantPrice() {
		return infantPrice;
	}

	public void setInfantPrice(int infantPrice) {
		this.infantPrice = infantPrice;
	}

	public int getAdultCount() {
		return adultCount;
	}

	public void setAdultCount(int adultCount) {
		this.adultCount = adultCount;
	}

	public int getYouthCount() {
		return youthCount;
	}

	public void setYouthCount(int youthCount) {
		this.youthCount = youthCount;
	}

	public int getInfantCount() {
		return infantCount;
	}

	public void setInfantCount(int infantCount) {
		this.infantCount = infantCount;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Returns the live list itself, so changes a caller makes through it show up in this bean.
	 */
	public List<ProductAgeSectionBean> getSupportAge() {
		return supportAge;
	}

	public void addAgeSupport(ProductAgeSectionBean age) {
		supportAge.add(age);
	}
}
