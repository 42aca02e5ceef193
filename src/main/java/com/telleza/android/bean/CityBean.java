package com.telleza.android.bean;

/**
 * 城市（出发地）：rid 为城市 id，rname/rnameEn 为中英文名，countryName 为所属国家或省。
 */
public class CityBean extends RegionBean {
}
