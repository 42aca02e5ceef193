/*
 * Groups the price data of one product: average price, description, other text, a price link, and
 * separate PriceDetail entries for adult, juvenile and baby pricing. It holds a final
 * back-reference to its product, typed by T. Serializing it also serializes that product, which
 * must itself be serializable at runtime.
 */
package com.telleza.android.bean;

import java.io.Serializable;

public class PriceBean<T> implements Serializable {
	/** parent */
	private final T product;
	/** 成人价格 */
	private PriceDetail adultManPrice;
	/** 幼儿 */
	private PriceDetail babyPrice;
	/** 描述 */
	private String describe;
	/** 少年 */
	private PriceDetail juvenilesManPrice;
	/** 其他 */
	private String other;
	/** 产品均价 */
	private double price;
	/** priceUrl */
	private String priceUrl;

	/**
	 * Only the product is set here. The three PriceDetail fields stay null until they are set, so
	 * callers must check them before reading normal or promotion.
	 */
	public PriceBean( T product ) {
		this.product = product;
	}

	public PriceDetail getAdultManPrice() {
		return adultManPrice;
	}

	public PriceDetail getBabyPrice() {
		return babyPrice;
	}

	public String getDescribe() {
		return describe;
	}

	public PriceDetail getJuvenilesManPrice() {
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

	public void setAdultManPrice( PriceDetail adultManPrice ) {
		this.adultManPrice = adultManPrice;
	}

	public void setBabyPrice( PriceDetail babyPrice ) {
		this.babyPrice = babyPrice;
	}

	public void setDescribe( String describe ) {
		this.describe = describe;
	}

	public void setJuvenilesManPrice( PriceDetail juvenilesManPrice ) {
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

	/**
	 * Static and Serializable so it can be written as part of the enclosing PriceBean. Its prices
	 * are floats, while the average price is a double.
	 */
	public static class PriceDetail implements Serializable {
		/** 普通价 */
		private float normal;
		/** 促销价 */
		private float promotion;
		/** 类型 */
		private String type;

		public float getNormal() {
			return normal;
		}

		public float getPromotion() {
			return promotion;
		}

		public String getType() {
			return type;
		}

		public void setNormal( float normal ) {
			this.normal = normal;
		}

		public void setPromotion( float promotion ) {
			this.promotion = promotion;
		}

		public void setType( String type ) {
			this.type = type;
		}
	}
}
