package com.telleza.android.bean;

import java.io.Serializable;

/**
 * Price data for product T. The three PriceDetail fields stay null until their setters are called.
 */
public class PriceBean<T> implements Serializable {
	/** parent */
	private final T product;
	/** 成人价格 */
	private PriceBean$PriceDetail adultManPrice;
	/** 幼儿 */
	private PriceBean$PriceDetail babyPrice;
	/** 描述 */
	private String describe;
	/** 少年 */
	private PriceBean$PriceDetail juvenilesManPrice;
	/** 其他 */
	private String other;
	/** 产品均价 */
	private double price;
	/** priceUrl */
	private String priceUrl;

	/**
	 * The product is stored as given and never changes afterwards.
	 */
	public PriceBean( T product ) {
		this.product = product;
	}

	public PriceBean$PriceDetail getAdultManPrice() {
		return adultManPrice;
	}

	public PriceBean$PriceDetail getBabyPrice() {
		return babyPrice;
	}

	public String getDescribe() {
		return describe;
	}

	public PriceBean$PriceDetail getJuvenilesManPrice() {
		return juvenilesManPrice;
	}

	public String getOther() {
		return other;
	}

	public double getPrice() {
		return price;
	}

	public String getPriceUrl() {
		return priceUrl;
	}

	public T getProduct() {
		return product;
	}

	public void setAdultManPrice( PriceBean$PriceDetail adultManPrice ) {
		this.adultManPrice = adultManPrice;
	}

	public void setBabyPrice( PriceBean$PriceDetail babyPrice ) {
		this.babyPrice = babyPrice;
	}

	public void setDescribe( String describe ) {
		this.describe = describe;
	}

	public void setJuvenilesManPrice( PriceBean$PriceDetail juvenilesManPrice ) {
		this.juvenilesManPrice = juvenilesManPrice;
	}

	public void setOther( String other ) {
		this.other = other;
	}

	public void setPrice( double price ) {
		this.price = price;
	}

	public void setPriceUrl( String priceUrl ) {
		this.priceUrl = priceUrl;
	}
}
