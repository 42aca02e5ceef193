/*
 * Serializable order holding an id, number, creation time, status code, total price, one contact,
 * the current item list, an original item list, a traveller list and a flag for editing
 * travellers. The contact and the three lists are created with the bean and never replaced, so
 * their getters return live objects that callers fill or edit in place. canComment combines status
 * and items to decide whether the order can take a comment.
 */
package com.telleza.android.bean;

import com.telleza.android.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderBean implements Serializable
{
	private String oid;
	private String onumber;
	private String ocreateTiem;
	private int ostatus;
	private double ototalPrice;
    /**
     * Created with the bean, so getContact never returns null and callers edit it in place.
     */
    private final TravellerBean contact = new TravellerBean();
    // 原始的数据
    private final List<ShopcartItemBean> oldItems=new ArrayList<>();
	/**
	 * Filled through addProductItem; canComment and getProductCounts read this list, not oldItems.
	 */
	private final List<ShopcartItemBean> oItems=new ArrayList<>();
	private final List<TravellerBean> contacts = new ArrayList<>();
	
	
	private boolean edittraveler;
	
	public String getOid()
	{
		return oid;
	}

	public void setOid(String oid)
	{
		this.oid = oid;
	}

	public String getOnumber()
	{
		return onumber;
	}

	public void setOnumber(String onumber)
	{
		this.onumber = onumber;
	}

	public String getOcreateTiem()
	{
		return ocreateTiem;
	}

	public void setOcreateTiem(String ocreateTiem)
	{
		this.ocreateTiem = ocreateTiem;
	}

	public int getOstatus()
	{
		return ostatus;
	}

	public void setOstatus(int ostatus)
	{
		this.ostatus = ostatus;
	}

	public int getOtotalPrice()
	{
		// The double is truncated toward zero, for example 199.99 gives 199 and -1.5 gives -1.
		return (int)ototalPrice;
	}
	
	public TravellerBean getContact()
	{
		return contact;
	}

	public void setOtotalPrice(double ototalPrice)
	{
		this.ototalPrice = ototalPrice;
	}
	
	/**
	 * True only when ostatus equals AppConfig.ORDER_STATUS_DONE and at least one item has
	 * getIscomment() == 0. An empty item list gives false.
	 */
	public boolean canComment(){
		boolean isNoComment = false;
		if(ostatus == AppConfig.ORDER_STATUS_DONE){
			for(ShopcartItemBean bean:oItems){
			  // Once one uncommented item sets the flag, later items cannot clear it.
			  if(bean.getIscomment() == 0)isNoComment = true;	
			}
		}
		return isNoComment;
	}
	
	public List<ShopcartItemBean> getItems()
	{
		return oItems;
	}
	
	public void addProductItem(ShopcartItemBean itemBean){
		if(itemBean != null){
			oItems.add(itemBean);
		}
	}
	
	public List<ShopcartItemBean> getOldItems()
	{
		return oldItems;
	}
	
	public int getProductCounts(){
		// Counts entries in the item list.
		return oItems.size();
	}
	
	public List<TravellerBean> getContacts()
	{
		return contacts;
	}

	public void addTravellerBean(TravellerBean bean){
		if(bean != null){
			// Null travellers are skipped.
			contacts.add(bean);
		}
	}
	
	public boolean isEdittraveler()
	{
		return edittraveler;
	}
	
	public void setEdittraveler(boolean edittraveler)
	{
		this.edittraveler = edittraveler;
	}
}
