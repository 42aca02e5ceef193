/*
 * Holds one cart line: product fields copied into the item, traveller counts per age group, a
 * total price, a checked flag, an owned price row and a list of travellers. The price row and the
 * traveller list are created with the item and never replaced. Callers fill them through
 * getPriceBean and addOrderTraveller.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopcartItemBean implements Serializable {

	private int itemid;
	private int pid;
	private int ogid;
	private String pname;
	private String pcover;
	private int ptype;
	/**
	 * Stored separately from the four per-age counts and not computed from them. Keeping it equal
	 * to their sum is up to whoever sets them.
	 */
	private int ptravelernum;//出游人数
	private int iscomment;
	private int infantNumber;
	private int youthNumber;
	private int adultNumber;
	private int agednessNumber;
	
	private String plocation;
	private String ptravelertime;
	private String ptravelerlong;
	/**
	 * A boolean here, whereas ProductBean keeps pislove as an int.
	 */
	private boolean pislove;
	private double ptotalprice;
	private boolean isChecked;
	private String pcertificates;
	
	/**
	 * Created with the item, so its Date part holds the item's creation time until changed.
	 * getPriceBean returns this same object for callers to fill.
	 */
	private final ProductPriceBean priceBean=new ProductPriceBean();
	private final List<TravellerBean> travellers=new ArrayList<TravellerBean>();
	
	
	
	public int getItemid() {
		return itemid;
	}
	public void setItemid(int itemid) {
		this.itemid = itemid;
	}
	public int getPid() {
		return pid;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public String getPname() {
		return pname;
	}
	public int getInfantNumber() {
		return infantNumber;
	}
	public String getPcertificates() {
		return pcertificates;
	}
	public void setPcertificates(String pcertificates) {
		this.pcertificates = pcertificates;
	}
	public void setInfantNumber(int infantNumber) {
		this.infantNumber = infantNumber;
	}
	public int getYouthNumber() {
		return youthNumber;
	}
	public void setYouthNumber(int youthNumber) {
		this.youthNumber = youthNumber;
	}
	public int getAdultNumber() {
		return adultNumber;
	}
	public void setAdultNumber(int adultNumber) {
		this.adultNumber = adultNumber;
	}
	public int getAgednessNumber() {
		return agednessNumber;
	}
	public void setAgednessNumber(int agednessNumber) {
		this.agednessNumber = agednessNumber;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getPcover() {
		return pcover;
	}
	public ProductPriceBean getPriceBean() {
		return priceBean;
	}
	public int getIscomment() {
		return iscomment;
	}
	public void setIscomment(int iscomment) {
		this.iscomment = iscomment;
	}
	public void setPcover(String pcover) {
		this.pcover = pcover;
	}
	
	public int getPtype() {
		return ptype;
	}
	public void setPtype(int ptype) {
		this.ptype = ptype;
	}
	public int getPtravelernum() {
		return ptravelernum;
	}
	public int getOgid() {
		return ogid;
	}
	public void setOgid(int ogid) {
		this.ogid = ogid;
	}
	public String getPlocation() {
		return plocation;
	}
	public void setPlocation(String plocation) {
		this.plocation = plocation;
	}
	public void setPtravelernum(int ptravelernum) {
		this.ptravelernum = ptravelernum;
	}
	public String getPtravelertime() {
		return ptravelertime;
	}
	public void setPtravelertime(String ptravelertime) {
		this.ptravelertime = ptravelertime;
	}
	public String getPtravelerlong() {
		return ptravelerlong;
	}
	public void setPtravelerlong(String ptravelerlong) {
		this.ptravelerlong = ptravelerlong;
	}
	public boolean isPislove() {
		return pislove;
	}
	public void setPislove(boolean pislove) {
		this.pislove = pislove;
	}
	/**
	 * Truncates toward zero: a total of 299.99 reads as 299, and anything below 1 reads as 0.
	 */
	public int getPtotalprice() {
		return (int)ptotalprice;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setPtotalprice(double ptotalprice) {
		this.ptotalprice = ptotalprice;
	}
	public List<TravellerBean> getTravellers() {
		return travellers;
	}
	/**
	 * Skips null and appends to the same list getTravellers returns.
	 */
	public void addOrderTraveller(TravellerBean ot){
		if(ot!=null){
			this.travellers.add(ot);
		}
	}
	
	
 
	
}
