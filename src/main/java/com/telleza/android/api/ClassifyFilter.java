/*
 * Sort or filter option whose key holds the request parameter name before the underscore and whose
 * value is sent as that parameter. getFilters builds the selectable sort list around the shared
 * DEFAULT.
 */
package com.telleza.android.api;

import com.telleza.android.bean.SelectItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 排序/筛选条件：key 为 "字段_编号"（同一字段的条件 key 不同），keyName 为显示名，value 为发给服务器的值。
 * 排序用字段 order，时长筛选用字段 hours。
 */
public class ClassifyFilter extends SelectItemBean implements Serializable {

	public static final ClassifyFilter DEFAULT = new ClassifyFilter("order_0", "默认排序", "default");
	/**
	 * An alias of the same DEFAULT instance, not a separate filter.
	 */
	public static final ClassifyFilter DEFAULT_ORDER = DEFAULT;
	public static final ClassifyFilter TIME1 = new ClassifyFilter("hours_1", "4小时以内", "0-4");
	public static final ClassifyFilter TIME2 = new ClassifyFilter("hours_2", "4-8小时", "4-8");
	public static final ClassifyFilter TIME3 = new ClassifyFilter("hours_3", "8小时以上", "8-24");

	private final String value;

	public ClassifyFilter(String key, String keyName, String value) {
		setKey(key);
		setKeyName(keyName);
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/** 请求参数名：key 中 "_" 之前的部分 */
	public String getField() {
		// For example, "hours_1" gives "hours" and "order_2" gives "order". A key without an
		// underscore makes indexOf return -1, and substring then throws.
		return getKey().substring(0, getKey().indexOf('_'));
	}

	/** 排序条件，第一项为默认 */
	public static List<ClassifyFilter> getFilters() {
		List<ClassifyFilter> list = new ArrayList<ClassifyFilter>();
		list.add(DEFAULT);
		list.add(new ClassifyFilter("order_1", "价格从低到高", "price_asc"));
		list.add(new ClassifyFilter("order_2", "价格从高到低", "price_desc"));
		list.add(new ClassifyFilter("order_3", "人气最高", "hot"));
		return list;
	}
}
