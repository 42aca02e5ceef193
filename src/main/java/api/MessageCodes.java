/*
 * Defines the int codes that the callbacks and tasks in this package attach to the messages they
 * send, so a receiver can switch on them. Every value is distinct, and together they run without a
 * gap from 1044585 to 1044663. They are declared out of numeric order, so check the values rather
 * than the positions before adding a new one.
 */
package api;

/**
 * 消息代码常量。
 */
public interface MessageCodes {

	/** 登录完成. */
	public static final int LOGIN_SUCCEEDED = 1044588;
	/** 无可用网络 */
	public static final int NETWORK_UNAVAILABLE = 1044585;
	/**
	 * ConfirmResultCallback sends this with no payload when parseUnreadCounts returns true.
	 */
	public static final int CONFIRMED = 1044597;
	/**
	 * JourneyListCallback sends this with the parsed List of journeys.
	 */
	public static final int JOURNEY_LIST_LOADED = 1044599;
	/**
	 * JourneySaveCallback sends this with no payload, for both new and existing journeys.
	 */
	public static final int JOURNEY_SAVED = 1044600;
	public static final int JOURNEY_UPDATED = 1044601;
	/**
	 * Carries the Journey whose cover icon was just set, and is sent through the upload task's
	 * listener.
	 */
	public static final int JOURNEY_COVER_UPDATED = 1044602;
	/**
	 * ProfileUpdateCallback sends this with no payload, after saving the edited user.
	 */
	public static final int PROFILE_UPDATED = 1044603;
	/**
	 * Carries the new avatar string taken from the upload reply.
	 */
	public static final int AVATAR_UPDATED = 1044589;
	public static final int OPERATION_SUCCEEDED = 1044604;
	/**
	 * Carries a PageInfo of destinations from a search reply.
	 */
	public static final int DESTINATION_PAGE_LOADED = 1044605;
	/**
	 * Carries a single Destination.
	 */
	public static final int DESTINATION_DETAIL_LOADED = 1044607;
	/**
	 * Carries a PageInfo of hot destinations whose page index was set from the request.
	 */
	public static final int DESTINATION_INDEXED_PAGE_LOADED = 1044606;
	public static final int REVIEW_PAGE_LOADED = 1044609;
	public static final int REVIEW_UPDATED = 1044611;
	public static final int STATUS_UPDATED = 1044612;
	public static final int SHOPCART_LOADED = 1044614;
	/**
	 * Carries a PageInfo of products whose page index was set from the request.
	 */
	public static final int HOUR_TRIP_PAGE_LOADED = 1044661;
	public static final int HOUR_TRIP_DETAIL_LOADED = 1044608;
	public static final int HIGHLIGHT_LIST_LOADED = 1044662;
	/**
	 * Carries the PageInfo parsed by parseCityList.
	 */
	public static final int DESTINATION_LIST_LOADED = 1044592;

	/**
	 * ActionResultCallback sends this once the city lists are cached.
	 */
	public static final int ACTION_SUCCEEDED = 1044596;

	/**
	 * SlideListCallback sends this with the slide list before it stores the raw reply.
	 */
	public static final int SLIDER_LOADED = 1044598;
	/**
	 * WeChatUserInfoTask sends this with the OpenUser it built.
	 */
	public static final int WECHAT_USER_LOADED = 1044586;
	/**
	 * Carries a PageInfo of orders whose page index was set from the request.
	 */
	public static final int ORDER_PAGE_LOADED = 1044663;

	/**
	 * Named by the request that answers with them; nothing sends MSG_1044610 or MSG_1044634, so
	 * only their value names them.
	 */
	public static final int REGISTERED = 1044587;
	public static final int SMS_CODE_SENT = 1044590;
	public static final int LOGGED_OUT = 1044591;
	public static final int PASSWORD_RESET = 1044593;
	public static final int REVIEW_REPLY_PAGE_LOADED = 1044594;
	public static final int MESSAGE_MARKED_READ = 1044595;
	public static final int MSG_1044610 = 1044610;
	public static final int LOVE_ADDED = 1044613;
	public static final int CART_ITEMS_REMOVED = 1044615;
	public static final int BUY_NOW_ORDER_LOADED = 1044616;
	public static final int ORDER_LIST_LOADED = 1044617;
	public static final int ORDER_DETAIL_LOADED = 1044618;
	public static final int VISITOR_MSG_LOADED = 1044619;
	public static final int VISITOR_MSG_SAVED = 1044620;
	public static final int TRAVELLER_SAVED = 1044621;
	public static final int TRAVELLER_DELETED = 1044622;
	public static final int ORDER_CANCELLED = 1044623;
	public static final int REFUND_APPLIED = 1044624;
	public static final int YEEPAY_PARAMS_LOADED = 1044625;
	public static final int ALIPAY_PARAMS_LOADED = 1044626;
	public static final int WISH_PAGE_LOADED = 1044627;
	public static final int WISH_REMOVED = 1044628;
	public static final int JOURNEY_PAGE_LOADED = 1044629;
	public static final int JOURNEY_DETAIL_LOADED = 1044630;
	public static final int JOURNEY_PUBLISHED = 1044631;
	public static final int SHARE_COMMENTED = 1044632;
	public static final int SHARE_COMMENTS_UPDATED = 1044633;
	public static final int MSG_1044634 = 1044634;
	public static final int USER_JOURNEYS_LOADED = 1044635;
	public static final int JOURNEY_IMAGES_LOADED = 1044636;
	public static final int LONG_TOUR_PAGE_LOADED = 1044637;
	public static final int PRODUCT_INFO_LOADED = 1044638;
	public static final int FOLLOW_PAGE_LOADED = 1044639;
	public static final int FAN_PAGE_LOADED = 1044640;
	public static final int USER_INFO_LOADED = 1044641;
	public static final int FOLLOW_CHANGED = 1044642;
	public static final int SHARE_PAGE_LOADED = 1044643;
	public static final int SHARE_DELETED = 1044644;
	public static final int VERSION_LOADED = 1044645;
	public static final int ORDER_CREATED = 1044646;
	public static final int REVIEWS_SUBMITTED = 1044647;
	public static final int TIME_PRICES_LOADED = 1044648;
	public static final int SHARE_LIST_LOADED = 1044649;
	public static final int HOME_INFO_LOADED = 1044650;
	public static final int SEARCH_PAGE_LOADED = 1044651;
	public static final int MOBILE_BOUND = 1044652;
	public static final int EMAIL_BOUND = 1044653;
	public static final int USER_TAGS_SAVED = 1044654;
	public static final int CUSTOM_PACKAGES_LOADED = 1044655;
	public static final int CUSTOM_JOURNEY_LOADED = 1044656;
	public static final int CUSTOM_CARS_LOADED = 1044657;
	public static final int CUSTOM_DAYS_LOADED = 1044658;
	public static final int CUSTOM_ORDER_CREATED = 1044659;
	public static final int LONG_ORDER_DETAIL_LOADED = 1044660;

}
