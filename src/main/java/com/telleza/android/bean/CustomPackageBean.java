/*
 * Describes one package offered for customising, pairing its id and text fields with a full
 * ProductBean and a selection flag for list display.
 */
package com.telleza.android.bean;

import java.io.Serializable;

/**
 * A custom package (long trip product) offered for customising.
 */
public class CustomPackageBean implements Serializable {

	private int pid;
	private String title;
	private String crowd;
	private String reason;
	/**
	 * Null until setProduct is called; pid is set separately, so nothing here ties it to the data
	 * in this product.
	 */
	private ProductBean product;
	private boolean selected;

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCrowd() {
		return crowd;
	}

	public void setCrowd(String crowd) {
		this.crowd = crowd;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public ProductBean getProduct() {
		return product;
	}

	public void setProduct(ProductBean product) {
		this.product = product;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
