/*
 * Stand-in for the app's API server: the account endpoints of server.ApiServer (User-*,
 * Default-sendSms, Default-pollLatestInfo, Index-getAndroidVersion): sign-up and sign-in with
 * sessions, profile, avatar, tags, follow/fans, favourites, saved travellers, feedback, version.
 */
package server;

import static server.ApiServer.fail;
import static server.ApiServer.map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.ApiServer.Action;
import server.ApiServer.Req;
import server.Store.User;

/**
 * Fills the given map with handlers keyed by action name, each taking a Req and returning the
 * value to send back: usually a map, a list for the avatar upload, or an HTML string for the page/
 * entries. Handlers read parameters through the request's need and opt helpers, find and change
 * users in the Store reached through r.st, and signal bad input by throwing the value fail
 * returns. Sign-in, third-party login and sign-up all end by opening a session and returning the
 * same userInfo map built by info.
 */
final class UserApi {

	static void register(Map<String, Action> r) {
		r.put("User-login", UserApi::login);
		r.put("User-OpenLogin", UserApi::openLogin);
		r.put("User-register", UserApi::signUp);
		r.put("User-logout", UserApi::logout);
		r.put("Default-sendSms", UserApi::sendSms);
		r.put("User-findPwdByMobile", UserApi::findPassword);
		r.put("User-account", UserApi::account);
		r.put("User-saveAvatar", UserApi::saveAvatar);
		r.put("User-feedback", UserApi::feedback);
		r.put("User-getUserInfo", UserApi::userInfo);
		r.put("User-follow", q -> users(q, true));
		r.put("User-fans", q -> users(q, false));
		r.put("User-addFollow", q -> follow(q, true));
		r.put("User-cancelFollow", q -> follow(q, false));
		r.put("User-bindMobile", UserApi::bindMobile);
		r.put("User-bindEmail", UserApi::bindEmail);
		r.put("User-userTags", UserApi::tags);
		r.put("User-wishes", UserApi::wishes);
		r.put("User-removeWish", UserApi::removeWish);
		r.put("User-delUseContact", UserApi::removeContact);
		r.put("Default-pollLatestInfo", UserApi::poll);
		r.put("Index-getAndroidVersion", UserApi::version);
		r.put("page/coupon", q -> {
			User u = q.st.user(q.p.get("id"));
			return "<h3>" + u.nick + " 的优惠券</h3><p>暂无可用优惠券，积分：" + u.score + "</p>";
		});
		r.put("page/protocol", q -> "<h3>用户协议</h3><p>注册即表示同意本协议：请妥善保管账号，遵守法律法规，尊重他人权利。</p>");
		r.put("page/help", q -> "<h3>帮助</h3><p>浏览目的地与产品，加入购物车后下单；订单可在“我的订单”中支付、取消或退款。</p>");
		r.put("page/about", q -> "<h3>关于我们</h3><p>旅行服务：目的地、一日游、长线游与定制行程。</p>");
	}

	static Map<String, Object> info(Req r, User u, String sid) {
		return map("sid", sid, "user_id", String.valueOf(u.id), "nick_name", u.nick, "email", u.email, "mobile", u.mobile,
				"signature", u.signature, "score", u.score, "follow_count", u.follows.size(), "fans_count", r.st.fans(u),
				"avatar", r.url(u.avatar), "h5_coupons_url", r.url("page/coupon/" + u.id), "group_id", u.group,
				"user_grade", u.grade, "tags", u.tags);
	}

	static Map<String, Object> brief(Req r, User u) {
		return map("user_id", String.valueOf(u.id), "nick_name", u.nick, "avatar", r.url(u.avatar),
				"fans_count", r.st.fans(u), "follow_count", u.follows.size());
	}

	static String mobile(Req r, String key) {
		String m = r.need(key, "手机号");
		if (!m.matches("1\\d{10}")) throw fail("手机号格式不正确");
		return m;
	}

	static String password(String pwd) {
		if (pwd.length() < 6) throw fail("密码至少需要6位");
		return pwd;
	}

	static Object login(Req r) {
		String name = r.need("user_name", "账号"), pwd = r.need("password", "密码");
		User u = Store.found(Store.first(r.st.users, x -> name.equals(x.mobile) || name.equals(x.email) || name.equals(x.nick)), "账号不存在");
		if (!pwd.equals(u.pwd)) throw fail("密码错误");
		return map("userInfo", info(r, u, r.st.newSession(u)));
	}

	static Object openLogin(Req r) {
		String platform = r.need("platform_id", "登录平台"), openId = r.need("open_id", "第三方账号");
		User u = Store.first(r.st.users, x -> platform.equals(x.platform) && openId.equals(x.openId));
		if (u == null) {
			u = new User();
			u.id = r.st.next();
			u.platform = platform;
			u.openId = openId;
			String nick = r.opt("nick_name") == null ? "旅行者" + u.id : r.opt("nick_name");
			u.nick = Store.first(r.st.users, x -> nick.equals(x.nick)) == null ? nick : nick + u.id;
			u.avatar = r.opt("avatar_url") == null ? "img/avatar_" + u.id + ".png" : r.opt("avatar_url");
			u.signature = r.opt("address") == null ? "" : "来自" + r.opt("address");
			r.st.users.add(u);
		}
		return map("userInfo", info(r, u, r.st.newSession(u)));
	}

	static Object signUp(Req r) {
		String mobile = mobile(r, "mobile"), nick = r.need("nick_name", "昵称"), pwd = password(r.need("password", "密码"));
		if (Store.first(r.st.users, x -> mobile.equals(x.mobile)) != null) throw fail("该手机号已注册");
		if (Store.first(r.st.users, x -> nick.equals(x.nick)) != null) throw fail("该昵称已被使用");
		User u = new User();
		u.id = r.st.next();
		u.mobile = mobile;
		u.nick = nick;
		u.pwd = pwd;
		u.avatar = "img/avatar_" + u.id + ".png";
		r.st.users.add(u);
		return map("userInfo", info(r, u, r.st.newSession(u)));
	}

	static Object logout(Req r) {
		User u = r.user();
		r.st.sessions.remove(r.opt("sid"));
		return map("user_id", String.valueOf(u.id));
	}

	static Object sendSms(Req r) {
		String mobile = mobile(r, "mobile"), key = r.need("key", "短信类型");
		User owner = Store.first(r.st.users, x -> mobile.equals(x.mobile));
		if (key.equals("MSG_FINDPASSWORD")) {
			if (owner == null) throw fail("该手机号未注册");
		} else if (key.equals("MSG_BINDING_MOBILE")) {
			if (owner != null && owner != r.user()) throw fail("该手机号已被绑定");
		} else if (!key.equals("MSG_VERIFY")) {
			throw fail("不支持的短信类型");
		}
		r.st.sendSms(mobile, key);
		return map("mobile", mobile, "expire", 600);
	}

	static Object findPassword(Req r) {
		String mobile = mobile(r, "mobile"), code = r.need("code", "验证码"), pwd = password(r.need("pwd", "新密码"));
		if (!pwd.equals(r.opt("repeatpwd"))) throw fail("两次输入的密码不一致");
		User u = Store.found(Store.first(r.st.users, x -> mobile.equals(x.mobile)), "该手机号未注册");
		r.st.checkSms(mobile, "MSG_FINDPASSWORD", code);
		u.pwd = pwd;
		r.st.sessions.values().removeIf(id -> id == u.id);
		return map("user_id", String.valueOf(u.id));
	}

	static Object account(Req r) {
		User u = r.user();
		String nick = r.opt("nick_name"), newPwd = r.opt("newpwd");
		if (nick != null && Store.first(r.st.users, x -> x != u && nick.equals(x.nick)) != null) throw fail("该昵称已被使用");
		if (newPwd != null) {
			if (!u.pwd.equals(r.opt("oldpwd"))) throw fail("原密码错误");
			if (!newPwd.equals(r.opt("repeatNewpwd"))) throw fail("两次输入的密码不一致");
			u.pwd = password(newPwd);
		}
		if (nick != null) u.nick = nick;
		if (r.opt("signature") != null) u.signature = r.opt("signature");
		return map("userInfo", info(r, u, r.opt("sid")));
	}

	static Object saveAvatar(Req r) {
		User u = r.user();
		byte[] file = r.files.get("avatar");
		if (file == null || file.length == 0) throw fail("请选择头像图片");
		u.avatar = r.st.saveFile(file, "avatar");
		return Arrays.asList(r.url(u.avatar));
	}

	static Object feedback(Req r) {
		String content = r.need("content", "反馈内容");
		Map<String, Object> f = map("feedback_id", r.st.next(), "content", content, "contact", r.opt("contact"), "time", Store.now());
		r.st.feedback.add(f);
		return map("feedback_id", f.get("feedback_id"));
	}

	static User target(Req r) {
		String id = r.opt("user_id");
		return id == null ? r.user() : r.st.user(id);
	}

	static Object userInfo(Req r) {
		User u = target(r), me = r.viewer();
		// isFollow 1 tells the app to show the follow button: the caller does not follow yet.
		int showFollow = me == null || (me != u && !me.follows.contains(u.id)) ? 1 : 0;
		return map("user_id", String.valueOf(u.id), "nick_name", u.nick, "signature", u.signature, "avatar", r.url(u.avatar),
				"follow_count", u.follows.size(), "fans_count", r.st.fans(u), "isFollow", showFollow, "tags", u.tags);
	}

	static Object users(Req r, boolean following) {
		User u = target(r);
		List<Object> list = new ArrayList<>();
		for (User x : r.st.users) if (following ? u.follows.contains(x.id) : x.follows.contains(u.id)) list.add(brief(r, x));
		return ApiServer.paged(r, "list", list, 100);
	}

	static Object follow(Req r, boolean add) {
		User me = r.user(), u = r.st.user(r.need("user_id", "用户"));
		if (me == u) throw fail("不能关注自己");
		if (add && !me.follows.add(u.id)) throw fail("已经关注过该用户");
		if (!add && !me.follows.remove(u.id)) throw fail("尚未关注该用户");
		return map("follow_count", me.follows.size(), "fans_count", r.st.fans(u));
	}

	static Object bindMobile(Req r) {
		User u = r.user();
		String mobile = mobile(r, "mobile"), code = r.need("code", "验证码");
		if (Store.first(r.st.users, x -> x != u && mobile.equals(x.mobile)) != null) throw fail("该手机号已被绑定");
		r.st.checkSms(mobile, "MSG_BINDING_MOBILE", code);
		u.mobile = mobile;
		return map("mobile", mobile);
	}

	static Object bindEmail(Req r) {
		User u = r.user();
		String email = r.need("email", "邮箱");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("邮箱格式不正确");
		if (Store.first(r.st.users, x -> x != u && email.equalsIgnoreCase(x.email)) != null) throw fail("该邮箱已被绑定");
		u.email = email;
		return map("email", email);
	}

	static Object tags(Req r) {
		User u = r.user();
		u.tags.clear();
		if (r.opt("tags") != null) for (String t : r.opt("tags").split(",")) if (!t.trim().isEmpty() && !u.tags.contains(t.trim())) u.tags.add(t.trim());
		return map("tags", u.tags);
	}

	static Object wishes(Req r) {
		User u = target(r);
		List<Object> list = new ArrayList<>();
		for (Map.Entry<Integer, Integer> e : u.loves.entrySet()) {
			Store.Product p = Store.first(r.st.products, x -> x.id == e.getKey());
			if (p != null) list.add(map("love_id", e.getValue(), "product_id", p.id, "product_name", p.name, "img_url", r.url(ProductApi.image(p)),
					"product_type_2", p.type, "price", p.price, "like_num", r.st.likes(p)));
		}
		return map("count", list.size(), "dataList", list);
	}

	static Object removeWish(Req r) {
		User u = r.user();
		List<String> ids = Arrays.asList(r.need("love_ids", "收藏").split(","));
		if (!u.loves.values().removeIf(id -> ids.contains(String.valueOf(id)))) throw fail("收藏不存在");
		return map("count", u.loves.size());
	}

	static Object removeContact(Req r) {
		User u = r.user();
		int id = r.id("contact_id", "常用旅客");
		if (!u.contacts.removeIf(t -> t.tid == id)) throw fail("常用旅客不存在");
		return map("contact_id", id);
	}

	static Object poll(Req r) {
		User u = r.user();
		long t = r.opt("last_share_time") == null ? 0 : (long) Double.parseDouble(r.opt("last_share_time"));
		long since = t > 100000000000L ? t / 1000 : t; // milliseconds or seconds
		List<Map<String, Object>> msgs = ProductApi.messages(r, u);
		int unread = Store.all(msgs, m -> Integer.valueOf(0).equals(m.get("isread"))).size();
		int fresh = Store.all(r.st.shares, s -> s.uid != u.id && s.time > since).size();
		return map("reply_num", msgs.size(), "unread_reply", unread, "follow_count", u.follows.size(), "fans_count", r.st.fans(u),
				"user_grade", u.grade, "share_new_num", fresh);
	}

	static Object version(Req r) {
		return map("version_number", r.st.version, "version_name", r.st.version, "file_url", r.url("upload/telleza-" + r.st.version + ".apk"),
				"version_description", r.st.versionNote.isEmpty() ? "当前版本 " + r.st.version : r.st.versionNote);
	}
}
