/*
 * Holds one traveller's contact details as plain strings (names, birthday, email, phone) along
 * with a tid and an orderContactIndex. Each field is set and read on its own.
 */
package com.telleza.android.bean;

import java.io.Serializable;

/**
 * A traveller of the user (order contacts).
 */
public class TravellerBean implements Serializable {

	private int tid;
	private String fristname;
	private String lastname;
	/**
	 * Birthday is a plain string; no date format is parsed or checked here.
	 */
	private String birthday;
	private String email;
	private String phone;
	/**
	 * An int index whose values are not defined in this bean; it defaults to 0.
	 */
	private int orderContactIndex;

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getFristname() {
		return fristname;
	}

	public void setFristname(String fristname) {
		this.fristname = fristname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getOrderContactIndex() {
		return orderContactIndex;
	}

	public void setOrderContactIndex(int orderContactIndex) {
		this.orderContactIndex = orderContactIndex;
	}
}
