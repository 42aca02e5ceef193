/*
 * Holds a region at three levels (continent, country and city), each with an ID, a name and an
 * English name. The column annotations mark each field for the database framework. The class has
 * no table of its own; RecordSearchCity extends it under one.
 */
package com.telleza.android.bean;

import java.io.Serializable;

import org.zw.android.framework.db.ColumnString;
import org.zw.android.framework.db.ColumnText;

public class RegionBean implements Serializable {
	// 洲
	@ColumnText
	private String continentId;

	/**
	 * Continent fields use text columns with no length. The country and city fields below use
	 * string columns capped at 32 for IDs and 256 for names.
	 */
	@ColumnText
	private String continentName;

	@ColumnText
	private String continentNameEn;

	// 国家
	@ColumnString(length = 32)
	private String countryId;

	@ColumnString(length = 256)
	private String countryName;

	@ColumnString(length = 256)
	private String countryNameEn;

	// 城市
	@ColumnString(length = 32)
	private String rid;

	@ColumnString(length = 256)
	private String rname;

	@ColumnString(length = 256)
	private String rnameEn;

	public String getContinentId() {
		return continentId;
	}

	public String getContinentName() {
		return continentName;
	}

	public String getContinentNameEn() {
		return continentNameEn;
	}

	public String getCountryId() {
		return countryId;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getCountryNameEn() {
		return countryNameEn;
	}

	/**
	 * The city-level getters and setters use rid, rname and rnameEn rather than city names.
	 */
	public String getRid() {
		return rid;
	}

	public String getRname() {
		return rname;
	}

	public String getRnameEn() {
		return rnameEn;
	}

	public void setContinentId( String continentId ) {
		this.continentId = continentId;
	}

	public void setContinentName( String continentName ) {
		this.continentName = continentName;
	}

	public void setContinentNameEn( String continentNameEn ) {
		this.continentNameEn = continentNameEn;
	}

	public void setCountryId( String countryId ) {
		this.countryId = countryId;
	}

	public void setCountryName( String countryName ) {
		this.countryName = countryName;
	}

	public void setCountryNameEn( String countryNameEn ) {
		this.countryNameEn = countryNameEn;
	}

	public void setRid( String rid ) {
		this.rid = rid;
	}

	public void setRname( String rname ) {
		this.rname = rname;
	}

	public void setRnameEn( String rnameEn ) {
		this.rnameEn = rnameEn;
	}
}
