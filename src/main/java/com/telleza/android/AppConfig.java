/*
 * Process-wide settings held in static fields: the server address from the telleza.server system
 * property and the page URLs built from it, debug flags, the screen size filled at startup,
 * preference keys, and the integer order status codes stored on orders.
 */
package com.telleza.android;

/**
 * 应用配置: 服务器地址、缓存键与订单状态码
 */
public final class AppConfig {

	/** 服务器地址(系统属性 telleza.server, 默认本机) */
	public static String baseUrl = System.getProperty("telleza.server", "http://127.0.0.1:8580/");
	/**
	 * devBaseUrl and betaBaseUrl only copy baseUrl's value at startup.
	 */
	public static String devBaseUrl = baseUrl;
	public static String betaBaseUrl = baseUrl;

	/** 注册协议、帮助页面 */
	public static String protocolUrl = baseUrl + "page/protocol";
	/**
	 * These page URLs are concatenated once when the class loads, so assigning baseUrl later does
	 * not change them.
	 */
	public static String helpUrl = baseUrl + "page/help";
	public static String aboutUrl = baseUrl + "page/about";

	/** 调试模式: 使用测试服务器, 重建缓存表 */
	public static boolean debugMode = false;
	/** 启动时显示API服务器选择(系统属性 telleza.debug) */
	public static boolean isDebugModel = Boolean.getBoolean("telleza.debug");

	/** 屏幕尺寸(px), AppContext 启动时设置 */
	public static int screenWidth;
	public static int screenHeight;
	/** 设计稿尺寸, 上传图片的最大边长 */
	public static final int designWidth = 720;
	public static final int designHeight = 1280;

	/** 首次启动视频已看过 */
	public static final String videoSeenKey = "_app_video_v1";
	/** 城市数据缓存版本 */
	public static final String cacheDescKey = "_city_data";
	/** 精彩瞬间最后刷新时间 */
	public static final String refreshTimeKey = "_splendid_refresh_time";
	public static final String dateTimePattern = "yyyy-MM-dd HH:mm";

	/** 下载新版本的任务ID */
	public static long downloadId = -1;
	/** 微信授权 code */
	public static String wechatAuthCode;

	/** 订单状态: 已取消、待付款、预订中(已支付)、预订成功、预订失败、退款中、已完成 */
	public static final int ORDER_STATUS_CANCELLED = 0;
	public static final int ORDER_STATUS_UNPAID = 1;
	public static final int ORDER_STATUS_BOOKING = 2;
	public static final int ORDER_STATUS_BOOKED = 3;
	public static final int ORDER_STATUS_FAILED = 4;
	public static final int ORDER_STATUS_REFUNDING = 5;
	public static final int ORDER_STATUS_DONE = 6;
	/**
	 * New orders start unpaid; RefundApplyHandler moves an order to REFUNDING after a successful
	 * refund application.
	 */
	public static final int ORDER_STATUS_NEW = ORDER_STATUS_UNPAID;

	private AppConfig() {
	}
}
