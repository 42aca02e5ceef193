/*
 * Carries the joining details for one product: meeting address and number, extra charge text,
 * notes, duration, ID card text and price, plus lists of what the fee covers and excludes. It
 * keeps a final back-reference to the product that created it, typed by T.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImportInfoBean<T> implements Serializable {
	/** parent */
	private final T product;
	/** 集合地址 */
	private String activityAddress;
	/** 集合编号 */
	private String activityNumber;
	/** 补充价格 */
	private String addition;
	/** 其他事项 */
	private String containInfo;
	/** 费用包含 */
	private final List<String> contain;
	/** 时长 */
	private String duration;
	/** 身份证 */
	private String idCard;
	/** 费用不含 */
	private final List<String> notContains;
	/** 产品价格 */
	private double price;

	/**
	 * The product is fixed here and can't change. ShortTermBean passes itself while it is still
	 * being constructed, so this constructor only stores it.
	 */
	public ImportInfoBean( T product ) {
		this.product = product;

		contain = new ArrayList<String>();
		notContains = new ArrayList<String>();
	}

	/**
	 * Null entries are dropped by both add methods, but the getters return the live lists, which
	 * accept anything added directly.
	 */
	public void addContain( String contain ) {
		if ( contain != null ) {
			this.contain.add( contain );
		}
	}

	public void addNotContain( String notContain ) {
		if ( notContain != null ) {
			notContains.add( notContain );
		}
	}

	public String getActivityAddress() {
		return activityAddress;
	}

	public String getActivityNumber() {
		return activityNumber;
	}

	public String getAddition() {
		return addition;
	}

	public List<String> getContain() {
		return contain;
	}

	public String getContainInfo() {
		return containInfo;
	}

	public String getDuration() {
		return duration;
	}

	public String getIdCard() {
		return idCard;
	}

	public List<String> getNotContains() {
		return notContains;
	}

	public double getPrice() {
		return price;
	}

	public T getProduct() {
		return product;
	}

	public void setActivityAddress( String activityAddress ) {
		this.activityAddress = activityAddress;
	}

	public void setActivityNumber( String activityNumber ) {
		this.activityNumber = activityNumber;
	}

	public void setAddition( String addition ) {
		this.addition = addition;
	}

	public void setContainInfo( String containInfo ) {
		this.containInfo = containInfo;
	}

	public void setDuration( String duration ) {
		this.duration = duration;
	}

	public void setIdCard( String idCard ) {
		this.idCard = idCard;
	}

	public void setPrice( double price ) {
		this.price = price;
	}
}
