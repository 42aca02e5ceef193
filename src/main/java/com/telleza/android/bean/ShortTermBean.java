/*
 * Extends ProductBean with a short trip's images and app ID. It owns one ImportInfoBean, one
 * PriceBean and one ScheduleBean, each created with this bean as its product, and callers fill
 * those parts in place through the getters.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShortTermBean extends ProductBean implements Serializable {
    /**
     * 产品展示图
     */
    private final List<ImageBean> imgs;
    /**
     * 参团信息
     */
    private final ImportInfoBean<ShortTermBean> importInfo;
    /**
     * 价格信息
     */
    private final PriceBean<ShortTermBean> price;
    /**
     * 行程安排
     */
    private final ScheduleBean<ShortTermBean> schedule;
    /**
     * appId
     */
    private String appId;

    /**
     * 构造函数
     */
    public ShortTermBean() {
        imgs = new ArrayList<ImageBean>();
        // This object is passed before the constructor finishes, and the sub-beans only store it.
        // The resulting reference cycle is handled by Java serialization, which writes the shared
        // bean once.
        importInfo = new ImportInfoBean<ShortTermBean>( this );
        price = new PriceBean<ShortTermBean>( this );
        schedule = new ScheduleBean<ShortTermBean>( this );

        imgs.clear();
    }

    public void addImage( ImageBean bean ) {
        if ( bean != null ) {
            imgs.add( bean );
        }
    }

    public String getAppId() {
        return appId;
    }

    public List<ImageBean> getImgs() {
        return imgs;
    }

    public ImportInfoBean<ShortTermBean> getImportInfo() {
        return importInfo;
    }

    public PriceBean<ShortTermBean> getPrice() {
        return price;
    }

    public ScheduleBean<ShortTermBean> getSchedule() {
        return schedule;
    }

    public void setAppId( String appId ) {
        this.appId = appId;
    }
}
