/*
 * Holds one loved product: the entry's own id, the product's id and type, its display name and
 * cover, a price as a double and a love count.
 */
package com.telleza.android.bean;

import java.io.Serializable;

/**
 * A product the user has marked as loved.
 */
public class LoveBean implements Serializable {

	/**
	 * id and pid are distinct: id identifies this entry, pid the product it points to.
	 */
	private int id;
	private int pid;
	private int ptype;
	private String pname;
	private String pcover;
	/**
	 * A double, unlike the int prices of the custom beans, so fractional amounts are kept here.
	 */
	private double pprice;
	private int plovenum;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getPtype() {
		return ptype;
	}

	public void setPtype(int ptype) {
		this.ptype = ptype;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPcover() {
		return pcover;
	}

	public void setPcover(String pcover) {
		this.pcover = pcover;
	}

	public double getPprice() {
		return pprice;
	}

	public void setPprice(double pprice) {
		this.pprice = pprice;
	}

	public int getPlovenum() {
		return plovenum;
	}

	public void setPlovenum(int plovenum) {
		this.plovenum = plovenum;
	}
}
