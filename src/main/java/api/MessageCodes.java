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
	 * Callbacks pass these codes to sendMessage to say which request finished. A receiver can only
	 * tell results apart if no two codes share a value.
	 */
	public static final int CONFIRMED = 1044597;
	/**
	 * JOURNEY_LIST_LOADED carries the parsed list. JOURNEY_SAVED carries no payload, and
	 * JOURNEY_UPDATED carries the caller's journey object.
	 */
	public static final int JOURNEY_LIST_LOADED = 1044599;
	public static final int JOURNEY_SAVED = 1044600;
	public static final int JOURNEY_UPDATED = 1044601;
	public static final int JOURNEY_COVER_UPDATED = 1044602;
	public static final int PROFILE_UPDATED = 1044603;
	/**
	 * At 1044589 this sits outside the numeric order of its neighbours. Its payload is the new
	 * avatar string.
	 */
	public static final int AVATAR_UPDATED = 1044589;
	public static final int OPERATION_SUCCEEDED = 1044604;
	public static final int DESTINATION_PAGE_LOADED = 1044605;
	public static final int DESTINATION_DETAIL_LOADED = 1044607;
	public static final int DESTINATION_INDEXED_PAGE_LOADED = 1044606;
	public static final int REVIEW_PAGE_LOADED = 1044609;
	public static final int REVIEW_UPDATED = 1044611;
	public static final int STATUS_UPDATED = 1044612;
	public static final int SHOPCART_LOADED = 1044614;
	/**
	 * HOUR_TRIP_PAGE_LOADED and HIGHLIGHT_LIST_LOADED come after the numbered block, while
	 * HOUR_TRIP_DETAIL_LOADED is 1044608.
	 */
	public static final int HOUR_TRIP_PAGE_LOADED = 1044661;
	public static final int HOUR_TRIP_DETAIL_LOADED = 1044608;
	public static final int HIGHLIGHT_LIST_LOADED = 1044662;
	public static final int DESTINATION_LIST_LOADED = 1044592;

	/**
	 * Sent with no payload once city lists are cached.
	 */
	public static final int ACTION_SUCCEEDED = 1044596;

	public static final int SLIDER_LOADED = 1044598;
	/**
	 * Carries the OpenUser built from the two profile requests.
	 */
	public static final int WECHAT_USER_LOADED = 1044586;
	public static final int ORDER_PAGE_LOADED = 1044663;

	/**
	 * These codes are named only by their value.
	 */
	public static final int MSG_1044587 = 1044587;
	public static final int MSG_1044590 = 1044590;
	public static final int MSG_1044591 = 1044591;
	public static final int MSG_1044593 = 1044593;
	public static final int MSG_1044594 = 1044594;
	public static final int MSG_1044595 = 1044595;
	public static final int MSG_1044610 = 1044610;
	public static final int MSG_1044613 = 1044613;
	public static final int MSG_1044615 = 1044615;
	public static final int MSG_1044616 = 1044616;
	public static final int MSG_1044617 = 1044617;
	public static final int MSG_1044618 = 1044618;
	public static final int MSG_1044619 = 1044619;
	public static final int MSG_1044620 = 1044620;
	public static final int MSG_1044621 = 1044621;
	public static final int MSG_1044622 = 1044622;
	public static final int MSG_1044623 = 1044623;
	public static final int MSG_1044624 = 1044624;
	public static final int MSG_1044625 = 1044625;
	public static final int MSG_1044626 = 1044626;
	public static final int MSG_1044627 = 1044627;
	public static final int MSG_1044628 = 1044628;
	public static final int MSG_1044629 = 1044629;
	public static final int MSG_1044630 = 1044630;
	public static final int MSG_1044631 = 1044631;
	public static final int MSG_1044632 = 1044632;
	public static final int MSG_1044633 = 1044633;
	public static final int MSG_1044634 = 1044634;
	public static final int MSG_1044635 = 1044635;
	public static final int MSG_1044636 = 1044636;
	public static final int MSG_1044637 = 1044637;
	public static final int MSG_1044638 = 1044638;
	public static final int MSG_1044639 = 1044639;
	public static final int MSG_1044640 = 1044640;
	public static final int MSG_1044641 = 1044641;
	public static final int MSG_1044642 = 1044642;
	public static final int MSG_1044643 = 1044643;
	public static final int MSG_1044644 = 1044644;
	public static final int MSG_1044645 = 1044645;
	public static final int MSG_1044646 = 1044646;
	public static final int MSG_1044647 = 1044647;
	public static final int MSG_1044648 = 1044648;
	public static final int MSG_1044649 = 1044649;
	public static final int MSG_1044650 = 1044650;
	public static final int MSG_1044651 = 1044651;
	public static final int MSG_1044652 = 1044652;
	public static final int MSG_1044653 = 1044653;
	public static final int MSG_1044654 = 1044654;
	public static final int MSG_1044655 = 1044655;
	public static final int MSG_1044656 = 1044656;
	public static final int MSG_1044657 = 1044657;
	public static final int MSG_1044658 = 1044658;
	public static final int MSG_1044659 = 1044659;
	public static final int MSG_1044660 = 1044660;

}
