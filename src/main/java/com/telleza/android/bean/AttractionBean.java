/*
 * Extends ProductBean with an attraction's address, phone, time text, photo list, product type
 * strings and map position. The position lives in an owned MapPointBean that the latitude and
 * longitude setters write into.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.mapquest.android.maps.GeoPoint;

public class AttractionBean extends ProductBean implements Serializable {
	/** 详细地址 */
	private String detailAddress;
	/** 电话 */
	private String phone;
	/** 时间 */
	private String time;
	/** 列表照片 */
	private final List<ImageBean> photos;
	/** 产品类型 */
	private final List<String> productTypeStr;
	/** 位置 */
	private final MapPointBean point = new MapPointBean();

	/**
	 * Both lists are final and created here, so their getters never return null. Callers change
	 * them through the add methods or through the live lists the getters return.
	 */
	public AttractionBean() {
		photos = new ArrayList<ImageBean>();
		productTypeStr = new ArrayList<String>();
	}

	public void addPhotos( ImageBean bean ) {
		if ( bean != null ) {
			photos.add( bean );
		}
	}

	public void addProductTypeStr( String str ) {
		if ( str != null ) {
			productTypeStr.add( str );
		}
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public String getPhone() {
		return phone;
	}

	public List<ImageBean> getPhotos() {
		return photos;
	}

	public List<String> getProductTypeStr() {
		return productTypeStr;
	}

	public String getTime() {
		return time;
	}

	public void setDetailAddress( String detailAddress ) {
		this.detailAddress = detailAddress;
	}

	public void setPhone( String phone ) {
		this.phone = phone;
	}

	public void setTime( String time ) {
		this.time = time;
	}

	public void setLatitude( double latitude ) {
		point.setLatitude( latitude );
	}

	public void setLongitude( double longitude ) {
		point.setLongitude( longitude );
	}

	public MapPointBean getMapPoint() {
		return point;
	}

	/**
	 * Delegates to the owned MapPointBean, so the result reflects the latest setLatitude and
	 * setLongitude calls.
	 */
	public GeoPoint getGeoPoint() {
		return point.getGeoPoint();
	}
}
