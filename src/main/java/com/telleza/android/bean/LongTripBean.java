/*
 * Extends ProductBean with a long trip's photo list, map image and day schedules. All three are
 * final and created in the constructor, so their getters never return null.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LongTripBean extends ProductBean implements Serializable {
	private final List<ImageBean> imgs;
	private final ImageBean mapimage;
	private final List<ScheduleBean<LongTripBean>> schedules;

	public LongTripBean() {
		imgs = new ArrayList<ImageBean>();
		mapimage = new ImageBean();
		schedules = new ArrayList<ScheduleBean<LongTripBean>>();
	}

	/**
	 * 添加行程列表照片
	 */
	public void addImage( ImageBean bean ) {
		if ( bean != null ) {
			imgs.add( bean );
		}
	}

	/**
	 * 添加行程列表
	 */
	public void addScheduleBean( ScheduleBean<LongTripBean> scheduleBean ) {
		// A null schedule is ignored. The schedule's product back-reference is whatever was passed
		// to its own constructor and is not set here.
		if ( scheduleBean != null ) {
			schedules.add( scheduleBean );
		}
	}

	/**
	 * 行程列表照片
	 */
	public List<ImageBean> getImgs() {
		return imgs;
	}

	/**
	 * 地图图片
	 */
	public ImageBean getMapImage() {
		return mapimage;
	}

	/**
	 * 行程列表
	 */
	public List<ScheduleBean<LongTripBean>> getSchedules() {
		return schedules;
	}
}
