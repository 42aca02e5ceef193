/*
 * Builds a fresh list of the four review tags, ids "1" to "4" in display order, on each call, so
 * callers may change it freely.
 */
package com.telleza.android.util;

import com.telleza.android.bean.ReviewTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评可选的标签（与产品评分的四项相同）。
 */
public final class ReviewTagUtil {

	private ReviewTagUtil() {
	}

	public static List<ReviewTagBean> getTags() {
		List<ReviewTagBean> tags = new ArrayList<ReviewTagBean>();
		tags.add(new ReviewTagBean("1", "行程安排"));
		tags.add(new ReviewTagBean("2", "线路风景"));
		tags.add(new ReviewTagBean("3", "活动内容"));
		tags.add(new ReviewTagBean("4", "服务"));
		return tags;
	}
}
