/*
 * Describes a schedule leg for a product: departure and destination names with their latitudes and
 * longitudes, a description, duration, start time, an other text and a photo list. It keeps a
 * final back-reference to the owning product, typed by T, so the same class serves both
 * ShortTermBean and LongTripBean.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScheduleBean<T> implements Serializable {
    /** parent */
    private final T product;
    /** 列表照片 */
    private final List<ImageBean> imgs;
    /** 出发纬度 */
    private double depLatitude;
    /** 出发经度 */
    private double depLongitude;
    /** 出发地 */
    private String departure;
    /** 目的地纬度 */
    private double desLatitude;
    /** 目地经度 */
    private double desLongitude;
    /** 描述 */
    private String describe;
    /** 目的地 */
    private String destination;
    /** 时长 */
    private String duration;
    /** 游览城市 */
    private String other;
    /** 开始时间 */
    private String startTime;

    /**
     * The product is fixed at construction and the photo list is created here, so getImgs never
     * returns null.
     */
    public ScheduleBean( T product ) {
        this.product = product;
        imgs = new ArrayList<ImageBean>();
    }

    public void addImage( ImageBean imageBean ) {
        // A null image is dropped. Images added straight into the list returned by getImgs bypass
        // this check.
        if ( imageBean != null ) {
            imgs.add( imageBean );
        }
    }

    /**
     * Coordinates are doubles that read 0.0 until set, so an unset leg looks like a point at
     * latitude 0, longitude 0.
     */
    public double getDepLatitude() {
        return depLatitude;
    }

    public double getDepLongitude() {
        return depLongitude;
    }

    public String getDeparture() {
        return departure;
    }

    public double getDesLatitude() {
        return desLatitude;
    }

    public double getDesLongitude() {
        return desLongitude;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDestination() {
        return destination;
    }

    /**
     * Duration and start time are kept as text and never parsed here, so their format is whatever
     * the caller supplies.
     */
    public String getDuration() {
        return duration;
    }

    public List<ImageBean> getImgs() {
        return imgs;
    }

    public String getOther() {
        return other;
    }

    public T getProduct() {
        return product;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setDepLatitude( double depLatitude ) {
        this.depLatitude = depLatitude;
    }

    public void setDepLongitude( double depLongitude ) {
        this.depLongitude = depLongitude;
    }

    public void setDeparture( String departure ) {
        this.departure = departure;
    }

    public void setDesLatitude( double desLatitude ) {
        this.desLatitude = desLatitude;
    }

    public void setDesLongitude( double desLongitude ) {
        this.desLongitude = desLongitude;
    }

    public void setDescribe( String describe ) {
        this.describe = describe;
    }

    public void setDestination( String destination ) {
        this.destination = destination;
    }

    public void setDuration( String duration ) {
        this.duration = duration;
    }

    public void setOther( String other ) {
        this.other = other;
    }

    public void setStartTime( String startTime ) {
        this.startTime = startTime;
    }
}
