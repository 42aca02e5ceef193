/*
 * Holds one price row: a price and a discount for each of four age groups, plus weekday text. The
 * date itself comes from the inherited java.util.Date state.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * The implicit constructor calls Date(), so a new instance carries the time it was created until
 * setTime changes it. Date is already Serializable.
 */
public class ProductPriceBean extends Date implements Serializable {
	
	/**
	 * These constants are public, static and not final. There is one code per age group whose
	 * price and discount pair appears below, and nothing in this class reads them.
	 */
	public static int AGE_STAGE_INFANT=1;
	public static int AGE_STAGE_YOUTH=2;
	public static int AGE_STAGE_ADULT=3;
	public static int AGE_STAGE_AGEDNESS=4;
	
	private String weekday;
	
	/**
	 * Price and discount are stored separately, and this class computes nothing from them.
	 */
	private double infantPrice;
	private double infantDiscount;
	
	private double youthPrice;
	private double youthDiscount;
	
	private double adultPrice; 
	private double adultDiscount;
	
	private double agednessPrice;
	private double agednessDiscount;
	
	public String getWeekday() {
		return weekday;
	}
	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}
	public double getInfantPrice() {
		return infantPrice;
	}
	public void setInfantPrice(double infantPrice) {
		this.infantPrice = infantPrice;
	}
	public double getInfantDiscount() {
		return infantDiscount;
	}
	public void setInfantDiscount(double infantDiscount) {
		this.infantDiscount = infantDiscount;
	}

	public double getYouthPrice() {
		return youthPrice;
	}
	public void setYouthPrice(double youthPrice) {
		this.youthPrice = youthPrice;
	}
	public double getYouthDiscount() {
		return youthDiscount;
	}
	public void setYouthDiscount(double youthDiscount) {
		this.youthDiscount = youthDiscount;
	}
	public double getAdultPrice() {
		return adultPrice;
	}
	public void setAdultPrice(double adultPrice) {
		this.adultPrice = adultPrice;
	}
	public double getAdultDiscount() {
		return adultDiscount;
	}
	public void setAdultDiscount(double adultDiscount) {
		this.adultDiscount = adultDiscount;
	}
	public double getAgednessPrice() {
		return agednessPrice;
	}
	public void setAgednessPrice(double agednessPrice) {
		this.agednessPrice = agednessPrice;
	}
	public double getAgednessDiscount() {
		return agednessDiscount;
	}
	public void setAgednessDiscount(double agednessDiscount) {
		this.agednessDiscount = agednessDiscount;
	}
 
	
}
