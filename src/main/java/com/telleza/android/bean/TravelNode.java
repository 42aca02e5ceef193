/*
 * A serializable bean for one node of a travel record, holding scalar fields and two child lists.
 * The lists are created empty and are final. They are exposed live through getters and grown by
 * null-skipping add methods.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 游记节点
 */
public class TravelNode implements Serializable {

    private int tid;
    private String day;
    private int daynumber;
    private String description;
    private String traveldetailplan;
    /**
     * This value is stored on its own and is not changed by `addImageBean`, so it can differ from
     * `imgs.size()`.
     */
    private int imgcount;
    /**
     * Both lists are never null. Callers get the live instances and may mutate them directly.
     */
    private final List<String> spots = new ArrayList<String>();
    private final List<ImageBean> imgs = new ArrayList<ImageBean>();

    /**
     * The four address fields are plain stored strings. No code here links a field to its paired
     * variant.
     */
    private String startaddr;
    private String startaddren;
    private String endaddr;
    private String endaddren;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getDaynumber() {
        return daynumber;
    }

    public void setDaynumber(int daynumber) {
        this.daynumber = daynumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTraveldetailplan() {
        return traveldetailplan;
    }

    public void setTraveldetailplan(String traveldetailplan) {
        this.traveldetailplan = traveldetailplan;
    }

    public int getImgcount() {
        return imgcount;
    }

    public void setImgcount(int imgcount) {
        this.imgcount = imgcount;
    }

    public String getStartaddr() {
        return startaddr;
    }

    public void setStartaddr(String startaddr) {
        this.startaddr = startaddr;
    }

    public String getStartaddren() {
        return startaddren;
    }

    public void setStartaddren(String startaddren) {
        this.startaddren = startaddren;
    }

    public String getEndaddr() {
        return endaddr;
    }

    public void setEndaddr(String endaddr) {
        this.endaddr = endaddr;
    }

    public String getEndaddren() {
        return endaddren;
    }

    public void setEndaddren(String endaddren) {
        this.endaddren = endaddren;
    }

    public List<String> getSpots() {
        return spots;
    }

    public List<ImageBean> getImgs() {
        return imgs;
    }
    
    public void addImageBean(ImageBean imageBean) {
        if (imageBean != null) {
            imgs.add(imageBean);
        }
    }
    
    public void addSpot(String spot) {
        // Only null is filtered here, so an empty string is still added. `SplendidBean.addTag`
        // uses `StringUtils.isEmpty` instead.
        if (spot != null) {
            spots.add(spot);
        }
    }

}
