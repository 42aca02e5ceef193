/*
 * Serializable, cloneable plan for one day of a custom trip. It holds a place, date, ordering
 * indexes, traveller counts, total price, remove and insert permissions, day tours and a hotel. A
 * new schedule allows removal but not insertion. clone gives each copy its own day-tour list, so
 * tours can be added or removed per copy while the tour objects and the hotel stay shared.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomSchedule  implements Serializable, Cloneable
{
	private int travelId;
	private int productId;
	private String traveAddress;
	private String dayDate;
	private int dayIndex;
	private int daySort;
	private int adultCount;
	private int youthCount;
	private int infantCount;
	private int totalPrice;
	private boolean allowRemove;
	private boolean allowInsert;
	/**
	 * Not final because clone must replace it with the copy's own list.
	 */
	private ArrayList<CustomDaytourBean> daytours = new ArrayList<CustomDaytourBean>();
	private CustomHotelBean hotel;
	
	public CustomSchedule(){
		// allowInsert is left at its default of false.
		setAllowRemove(true);
	}
	
	public int getDayIndex()
	{
		return dayIndex;
	}
	
	public String getTraveAddress()
	{
		return traveAddress;
	}
	
	public void setTotalPrice(int totalPrice)
	{
		this.totalPrice = totalPrice;
	}
	public int getTotalPrice()
	{
		return totalPrice;
	}
	public void setTraveAddress(String traveAddress)
	{
		this.traveAddress = traveAddress;
	}
	public boolean isAllowRemove()
	{
		return allowRemove;
	}
	
	public int getProductId()
	{
		return productId;
	}
	public void setProductId(int productId)
	{
		this.productId = productId;
	}
	public int getDaySort()
	{
		return daySort;
	}
	 public int getTravelId()
	{
		return travelId;
	}
	 public void setTravelId(int travelId)
	{
		this.travelId = travelId;
	}
	 public void setDaySort(int daySort)
	{
		this.daySort = daySort;
	}
	 public void setAllowRemove(boolean allowRemove)
	{
		this.allowRemove = allowRemove;
	}
	 public void setDayIndex(int dayIndex)
	{
		this.dayIndex = dayIndex;
	}
	 public int getAdultCount()
	{
		return adultCount;
	}
	 public void setAdultCount(int adultCount)
	{
		this.adultCount = adultCount;
	}
	 public int getYouthCount()
	{
		return youthCount;
	}
	 public void setYouthCount(int youthCount)
	{
		this.youthCount = youthCount;
	}
	 public int getInfantCount()
	{
		return infantCount;
	}
	 public void setInfantCount(int infantCount)
	{
		this.infantCount = infantCount;
	}
	 public CustomHotelBean getHotel()
	{
		return hotel;
	}
	 public void setHotel(CustomHotelBean hotel)
	{
		this.hotel = hotel;
	}
	 public void addDaytour(CustomDaytourBean bean)
	{
		// Null tours are skipped.
		if(bean != null){
			daytours.add(bean);
		}
	}
	 public String getDayDate()
	{
		return dayDate;
	}
	 public void setDayDate(String dayDate)
	{
		this.dayDate = dayDate;
	}
	 public List<CustomDaytourBean> getDaytours()
	{
		// Returns the live list, so edits through it affect this schedule.
		return daytours;
	}
	 public boolean isAllowInsert()
	{
		return allowInsert;
	}
	 public void setAllowInsert(boolean allowInsert)
	{
		this.allowInsert = allowInsert;
	}
	@SuppressWarnings("unchecked")
	 public CustomSchedule clone(){
		CustomSchedule schedule = null;
		try
		{
			// Object.clone copies every field shallowly, so the hotel reference and the tour
			// objects are shared with the original.
			schedule =  (CustomSchedule) super.clone();
			// ArrayList.clone makes a new list holding the same elements. For example, adding a
			// tour to the copy leaves the original's list size unchanged.
			schedule.daytours = (ArrayList<CustomDaytourBean>) daytours.clone();
		} catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
			// On this path a fresh schedule with default values and allowRemove true is returned,
			// so callers never receive null.
			schedule = new CustomSchedule();
		}
		return schedule;
	}
}
