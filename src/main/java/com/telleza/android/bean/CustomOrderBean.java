/*
 * Serializable custom trip order. It holds traveller counts for adults, youths and infants, a
 * price, product name, insurance, travel date and visa count, a linked OrderBean and
 * CustomCarBean, and a list of day schedules. The schedule list is created once and never
 * replaced; getSchedules hands out that live list, and addCustomSchedule appends to it in call
 * order.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomOrderBean implements  Serializable
{
	 private int adultNum;
	 private int youthNum;
	 private int infantNum;
	 private int price;
	 private String productName;
	 private String insurance;
	 private String travelDate;
	 private int visaNumber;
	 private OrderBean order;
	 private CustomCarBean car;
	 /**
	  * Final and created up front, so getSchedules never returns null, and changes made through
	  * the returned list change this order.
	  */
	 private final List<CustomSchedule> schedules = new ArrayList<>();
	
	 
	public String getProductName()
	{
		return productName;
	}
	public void setProductName(String productName)
	{
		this.productName = productName;
	}
	public String getInsurance()
	{
		return insurance;
	}
	public void setInsurance(String insurance)
	{
		this.insurance = insurance;
	}
	public String getTravelDate()
	{
		return travelDate;
	}
	public void setTravelDate(String travelDate)
	{
		this.travelDate = travelDate;
	}
	public int getVisaNumber()
	{
		return visaNumber;
	}
	public void setVisaNumber(int visaNumber)
	{
		this.visaNumber = visaNumber;
	}
	public int getAdultNum()
	{
		return adultNum;
	}
	public void setAdultNum(int adultNum)
	{
		this.adultNum = adultNum;
	}
	public int getYouthNum()
	{
		return youthNum;
	}
	public void setYouthNum(int youthNum)
	{
		this.youthNum = youthNum;
	}
	public int getInfantNum()
	{
		return infantNum;
	}
	public int getPrice()
	{
		return price;
	}
	public void setPrice(int price)
	{
		this.price = price;
	}
	public OrderBean getOrder()
	{
		return order;
	}
	public void setOrder(OrderBean order)
	{
		this.order = order;
	}
	public void setInfantNum(int infantNum)
	{
		this.infantNum = infantNum;
	}
	public CustomCarBean getCar()
	{
		return car;
	}
	public void setCar(CustomCarBean car)
	{
		this.car = car;
	}
	public List<CustomSchedule> getSchedules()
	{
		return schedules;
	}
	
	public void addCustomSchedule(CustomSchedule schedule){
		// Null schedules are dropped silently; duplicates are kept.
		if(schedule != null){
			schedules.add(schedule);
		}
	}
	
}
