/*
 * Keeps the login session in preferences under underscore-prefixed keys, plus two in-memory caches
 * for the current user and the default destination. getPrefs returns PreferenceStore.getInstance()
 * directly, so PreferenceStore.init must run first; otherwise every method throws
 * NullPointerException. saveUser writes the uid and sid and stores the user row through
 * DataRepository. getCurrentUser later reloads that row by uid when the cache is empty.
 * Third-party login fields are saved and loaded as flat preference entries.
 */
package app.storage;

import api.ResponseParser;

import com.telleza.android.bean.Destination;
import com.telleza.android.bean.OpenUser;
import com.telleza.android.bean.UserBean;

import org.zw.android.framework.util.StringUtils;

/**
 * 用户登录会话管理器
 * 
 * 
 */
public final class SessionManager {
	/**
	 * @Title: getPrefs
	 * @Description: 获取配置中心句柄
	 */
	public static PreferenceStore getPrefs() {
		return PreferenceStore.getInstance();
	}
	
	/**
	 * @Title: getLoginType
	 * @Description:  获取当前登录的平台类型
	 */
	public static String getLoginType() {
		// Returns "" when no login type was ever stored or after clearSession.
		return getPrefs().getString("_login_type");
	}
	
	// 用户信息
	private static UserBean currentUser;
	/**
	 * @Title: saveOpenUser
	 * @Description: 保存第三方授权登录的用户
	 * @param openuser
	 */
	public static void saveOpenUser(OpenUser openuser) {
		if (openuser != null) {
			// putString ignores null values, so a null field on the new user leaves the previous
			// login's value in place.
			getPrefs().putInt("_platform", openuser.getPlatform());
			getPrefs().putString("_openid", openuser.getOpenId());
			getPrefs().putString("_token", openuser.getToken());
			getPrefs().putString("_nickname", openuser.getNickname());
			getPrefs().putString("_icon", openuser.getIcon());
			getPrefs().putString("_gender", openuser.getGender());
			getPrefs().putString("_address", openuser.getAddress());
			getPrefs().putString("_platform_sid", openuser.getSid());
		}
	}
	
	/**
	 * @Title: loadOpenUser
	 * @Description: 加载第三方授权登录的用户
	 */
	public static OpenUser loadOpenUser() {
		// Always returns a new object, even when nothing was saved: the platform is then -1 and
		// every string is "".
		OpenUser openuser = new OpenUser();
		openuser.setPlatform(getPrefs().getInt("_platform"));
		openuser.setOpenId(getPrefs().getString("_openid"));
		openuser.setToken(getPrefs().getString("_token"));
		openuser.setNickname(getPrefs().getString("_nickname"));
		openuser.setIcon(getPrefs().getString("_icon"));
		openuser.setGender(getPrefs().getString("_gender"));
		openuser.setAddress(getPrefs().getString("_address"));
		openuser.setSid(getPrefs().getString("_platform_sid"));
		return openuser;
	}
	
	/**
	 * @Title: saveDefaultDestination
	 * @Description: 保存默认目的地信息
	 * @param data
	 */
	public static void saveDefaultDestination(Destination data) {
		if (data != null) {
			getPrefs().putString("_def_des_id", data.getCode());
			getPrefs().putString("_def_des_name", data.getName());
			getPrefs().putString("_def_des_bg", data.getIcon());
			getPrefs().putString("_def_des_json", data.getJson());
			// Dropping the cached destination makes the next getDefaultDestination parse the newly
			// stored JSON.
			currentDestination = null;
		}
	}
	
	// 当前目的地
	private static Destination currentDestination;
	/**
	 * @Title: getDefaultDestination
	 * @Description: 获取默认目的地信息
	 */
	public static Destination getDefaultDestination() {
		if (currentDestination == null) {
			String json = SessionManager.getPrefs().getString("_def_des_json");
			// When no JSON is stored, the cache stays null and every call reads preferences again.
			if (!StringUtils.isEmpty(json)) {
				currentDestination = ResponseParser.parseDestinationResponse(json);
			}
		}
		return currentDestination;
	}
	
	/**
	 * @Title: clearSession
	 * @Description: 清空登录会话
	 */
	public static void clearSession() {
		// Keys are overwritten with "" rather than removed, so getUid returns "" and loadUser
		// skips the database lookup. Third-party login fields and the default destination are left
		// untouched.
		getPrefs().putString("_login_type", "");
		getPrefs().putString("_uid", "");
		getPrefs().putString("_sid", "");
		currentUser = null;		
	}
	
	/**
	 * @Title: getUid
	 * @Description: 获取当前登录的UID
	 */
	public static String getUid() {
		return getPrefs().getString("_uid");
	}
	
	/**
	 * @Title: getSid
	 * @Description: 获取认证用的Sid
	 */
	public static String getSid() {
		return getPrefs().getString("_sid");
	}
	
	/**
	 * @Title: loadUser
	 * @Description: 加载当前用户信息
	 */
	private static void loadUser() {
		String uid = getUid();
		// An empty uid leaves currentUser null.
		if (!StringUtils.isEmpty(uid)) {
			currentUser = DataRepository.getInstance().getUserBean(uid);
		}
	}
	
	/**
	 * @Title: saveUser
	 * @Description: 登录成功后保存会话
	 * @param user
	 * @param userType
	 */
	public static void saveUser(UserBean user, String userType) {
		currentUser = user;
		// A null userType keeps whatever login type was stored before.
		if (userType != null) {
			getPrefs().putString("_login_type", userType);
		}
		// user must be non-null, since getUserId is called on it here.
		getPrefs().putString("_uid", user.getUserId());
		getPrefs().putString("_sid", user.getSid());
		if (user.getId() <= 0) {
			// A user from a new login replaces the older rows, so loadUser reads this one back.
			DataRepository.getInstance().deleteUserBean(user.getUserId());
		}
		// saveTablebean updates the row when id is above zero and inserts it otherwise.
		DataRepository.getInstance().saveTablebean(user);
	}
	
	/**
	 * @Title: getCurrentUser
	 * @Description: 获取当前登录用户
	 */
	public static synchronized UserBean getCurrentUser() {
		// Only this accessor is synchronized. While no user row exists for the uid, currentUser
		// stays null and each call queries the database again.
		if (currentUser == null) {
			loadUser();
		}
		return currentUser;
	}
}
