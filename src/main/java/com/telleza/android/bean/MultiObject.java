/*
 * Serializable pair of two untyped values. Callers must cast what they read back, since nothing
 * checks the stored types.
 */
package com.telleza.android.bean;

import java.io.Serializable;

public class MultiObject implements Serializable
{
	private Object objOne;
	private Object objTwo;

	public Object getObjOne()
	{
		return objOne;
	}

	public void setObjOne(Object objOne)
	{
		this.objOne = objOne;
	}

	public Object getObjTwo()
	{
		return objTwo;
	}

	public void setObjTwo(Object objTwo)
	{
		this.objTwo = objTwo;
	}
}
