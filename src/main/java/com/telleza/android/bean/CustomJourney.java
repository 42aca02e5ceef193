/*
 * Groups a custom journey in progress: the product id, the chosen car and visa, and an ordered
 * list of day schedules appended through addSchedule.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A custom journey being built: the product, its days, the car and the visa chosen.
 */
public class CustomJourney implements Serializable {

	private int productId;
	/**
	 * Car and visa are null until set, so readers must handle a journey where one is not yet
	 * chosen.
	 */
	private CustomCarBean car;
	private CustomVisaBean visa;
	/**
	 * A final list that is never null; getSchedules hands back this same list in insertion order,
	 * so callers see its contents and can change them.
	 */
	private final List<CustomSchedule> schedules = new ArrayList<CustomSchedule>();

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public CustomCarBean getCar() {
		return car;
	}

	public void setCar(CustomCarBean car) {
		this.car = car;
	}

	public CustomVisaBean getVisa() {
		return visa;
	}

	public void setVisa(CustomVisaBean visa) {
		this.visa = visa;
	}

	public List<CustomSchedule> getSchedules() {
		return schedules;
	}

	public void addSchedule(CustomSchedule schedule) {
		schedules.add(schedule);
	}
}
