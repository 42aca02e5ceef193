package com.telleza.android.bean;

import java.io.Serializable;

/**
 * Normal and promotion prices are floats that default to 0 when not set.
 */
public class PriceBean$PriceDetail implements Serializable {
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
