/*
 * Serializable car option holding brand, name, price, count, description, seat, baggage, driver
 * and image text, plus a selection flag. Identity rests on carId alone: equals and hashCode
 * compare only that, so two beans with the same id match in lists and hash sets even when their
 * other fields differ.
 */
package com.telleza.android.bean;

import java.io.Serializable;

import org.zw.android.framework.util.StringUtils;

public class CustomCarBean implements Serializable
{
	private int carId;

	private String carBrand;
	private String carName;
	private int carPrice;
	private int carCount;
	private String carDesc;
	// 座位
	private String carPassenger;
	// 行李箱
	private String carBaggage;
	// 驾驶员
	private String carDrive;
	private String carImg;
	// 是否被选中
	private boolean isSelected;

	public int getCarId()
	{
		return carId;
	}

	public void setCarId(int carId)
	{
		this.carId = carId;
	}

	public String getCarName()
	{
		return carName;
	}

	public String getCarDesc()
	{
		return carDesc;
	}

	public void setCarDesc(String carDesc)
	{
		this.carDesc = carDesc;
	}

	public void setCarName(String carName)
	{
		this.carName = carName;
	}

	public String getCarPassenger()
	{
		return carPassenger;
	}

	public void setCarPassenger(String carPassenger)
	{
		this.carPassenger = carPassenger;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public String getCarBaggage()
	{
		// When StringUtils.isEmpty reports no baggage text, a fixed default description is
		// returned in its place, so callers get display text rather than an empty value.
		return StringUtils.isEmpty(carBaggage) ? "1大行李箱， 2小行李箱" : carBaggage;
	}

	public void setCarBaggage(String carBaggage)
	{
		this.carBaggage = carBaggage;
	}

	public int getCarCount()
	{
		return carCount;
	}

	public void setCarCount(int carCount)
	{
		this.carCount = carCount;
	}

	public String getCarImg()
	{
		return carImg;
	}

	public void setCarImg(String carImg)
	{
		this.carImg = carImg;
	}

	public int getCarPrice()
	{
		return carPrice;
	}

	public void setCarPrice(int carPrice)
	{
		this.carPrice = carPrice;
	}

	public String getCarDrive()
	{
		return carDrive;
	}

	public void setCarDrive(String carDrive)
	{
		this.carDrive = carDrive;
	}

	public String getCarBrand()
	{
		return carBrand;
	}

	public void setCarBrand(String carBrand)
	{
		this.carBrand = carBrand;
	}

	@Override
	public boolean equals(Object obj)
	{
		// instanceof also rejects null, so equals(null) returns false.
		if (!(obj instanceof CustomCarBean))
		{
			return false;
		}
		CustomCarBean bean = (CustomCarBean) obj;
		return getCarId() == bean.getCarId();
	}

	@Override
	public int hashCode()
	{
		// The id itself is the hash, consistent with equals. Changing carId while the bean is in a
		// hash set leaves it filed under the old hash.
		return getCarId();
	}
}
