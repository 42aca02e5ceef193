package com.telleza.android.bean;

/**
 * 热门出发城市。
 */
public class CityBeanDesHot extends CityBean {
}
