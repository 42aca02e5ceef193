/*
 * Splits cart items into two lists, daytours and longtrip, each starting empty. Adds skip null,
 * and each removal acts only on its own list.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopcartBean implements Serializable {
	
	private final List<ShopcartItemBean> daytours=new ArrayList<ShopcartItemBean>();
	private final List<ShopcartItemBean> longtrip=new ArrayList<ShopcartItemBean>();
	
	public List<ShopcartItemBean> getDaytours() {
		return daytours;
	}
	public void addDaytour(ShopcartItemBean daytour){
		if(daytour!=null)
			this.daytours.add(daytour);
	}
	
	
	public void removeDaytour(ShopcartItemBean sc){
		if(sc!=null){
			// ShopcartItemBean does not override equals, so removal matches by identity. Only the
			// instance that was added is removed, and only its first occurrence.
			daytours.remove(sc);
		}
	}
	public void removeDaytour(List<ShopcartItemBean> list){
		if(list!=null){
			// removeAll takes out every occurrence of each item in the argument, again matched by
			// identity.
			daytours.removeAll(list);
		}
	}
	
	public List<ShopcartItemBean> getLongtrips() {
		return longtrip;
	}
	public void addLongtrip(ShopcartItemBean longtrip){
		if(longtrip!=null)
			this.longtrip.add(longtrip);
	}
	
	public void removeLongtrip(ShopcartItemBean sc){
		if(sc!=null){
			longtrip.remove(sc);
		}
	}
	
	public void removeLongtrip(List<ShopcartItemBean> list){
		if(list!=null){
			longtrip.removeAll(list);
		}
	}
	
	
}
