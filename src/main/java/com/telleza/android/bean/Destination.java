/*
 * Models a destination that is both a database row and a display object. Fields marked with column
 * annotations map to table Destination through the Tablebean base, while the other fields live
 * only in the object. overseas and hotDes are ints so they fit int columns. Day tours and images
 * build up in final lists appended through addDayTour and addImageBean, and their getters return
 * those same lists. Serializable lets the whole object travel between components, lists included,
 * as long as the element types are serializable too.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.db.ColumnInt;
import org.zw.android.framework.db.ColumnText;
import org.zw.android.framework.db.Table;

/**
 * Destination (city or port). The cached city lists are stored in table Destination: overseas is
 * 0/1 and hotDes is 0, 1 (hot domestic) or 2 (hot overseas).
 */
@Table(TableName = "Destination")
public class Destination extends Tablebean implements Serializable {

	@ColumnText
	private String code;
	@ColumnText
	private String name;
	@ColumnText
	private String enName;
	@ColumnText
	private String label;
	@ColumnText
	private String address;
	@ColumnText
	private String icon;
	/**
	 * Stored as an int rather than a boolean so it maps to an int column; per the class comment, 0
	 * or 1 is passed to setOverseas.
	 */
	@ColumnInt
	private int overseas;
	/**
	 * Also an int for its column; one value tells apart not hot (0), hot domestic (1) and hot
	 * overseas (2) without a second column.
	 */
	@ColumnInt
	private int hotDes;
	private String description;
	private String indexLabel;
	private String json;
	private String openTime;
	private String cityName;
	private int collectCount;
	private int countDayTour;
	private int countDes;
	private int desType;
	private int clickCount;
	private int reviewCount;
	/**
	 * Latitude and longitude are set separately and default to 0.0, which is a real point on a map
	 * rather than an absent value.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Final lists created with the object, so getDayTours and getImgs never return null; additions
	 * keep call order and are not checked for duplicates.
	 */
	private final List<ProductBean> dayTours = new ArrayList<ProductBean>();
	private final List<ImageBean> imgs = new ArrayList<ImageBean>();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setOverseas(int overseas) {
		this.overseas = overseas;
	}

	public void setHotDes(int hotDes) {
		this.hotDes = hotDes;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIndexLabel() {
		return indexLabel;
	}

	public void setIndexLabel(String indexLabel) {
		this.indexLabel = indexLabel;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public int getCountDayTour() {
		return countDayTour;
	}

	public void setCountDayTour(int countDayTour) {
		this.countDayTour = countDayTour;
	}

	public int getCountDes() {
		return countDes;
	}

	public void setCountDes(int countDes) {
		this.countDes = countDes;
	}

	public int getDesType() {
		return desType;
	}

	public void setDesType(int desType) {
		this.desType = desType;
	}

	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public List<ProductBean> getDayTours() {
		return dayTours;
	}

	public void addDayTour(ProductBean product) {
		dayTours.add(product);
	}

	public List<ImageBean> getImgs() {
		return imgs;
	}

	public void addImageBean(ImageBean image) {
		imgs.add(image);
	}
}
