/*
 * Stand-in for the app's API server: the catalogue endpoints of server.ApiServer (Index-*,
 * Default-search, Product-*, Love-addLove, Customize-*): cities and hot areas, day tours and long
 * trips with their prices, product reviews and replies, favourites, custom packages, cars and days.
 */
package server;

import static server.ApiServer.fail;
import static server.ApiServer.map;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import server.ApiServer.Action;
import server.ApiServer.Req;
import server.Store.City;
import server.Store.Product;
import server.Store.Review;
import server.Store.User;

final class ProductApi {

	static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	static void register(Map<String, Action> r) {
		r.put("Index-initCity", ProductApi::initCity);
		r.put("Index-menuSearch", ProductApi::menuSearch);
		r.put("Index-newRecomposition", ProductApi::slides);
		r.put("Index-getBImage", ProductApi::homeImage);
		r.put("Default-search", ProductApi::search);
		r.put("Product-recommentHotArea", ProductApi::hotAreas);
		r.put("Product-areaHostList", q -> ApiServer.paged(q, "hotList", items(q, ofArea(q, 0)), 10));
		r.put("Product-getAreaDaytour", q -> ApiServer.paged(q, "dataList", items(q, ofArea(q, 3)), 10));
		r.put("Product-detail", ProductApi::detail);
		r.put("Product-commentList", ProductApi::comments);
		r.put("Product-timePriceList", ProductApi::timePrices);
		r.put("Product-longTourList", q -> {
			List<Object> list = items(q, Store.all(q.st.products, p -> p.type == 4));
			return map("count", list.size(), "dataList", list);
		});
		r.put("Product-longDetail", ProductApi::longDetail);
		r.put("Love-addLove", ProductApi::love);
		r.put("Index-reply", ProductApi::reply);
		r.put("Index-replyList", q -> {
			List<Map<String, Object>> list = messages(q, q.user());
			return map("count", list.size(), "list", list);
		});
		r.put("Index-upMessageReadSt", ProductApi::markRead);
		r.put("Customize-package", ProductApi::packages);
		r.put("Customize-packageDetail", ProductApi::packageDetail);
		r.put("Customize-getCarInfo", ProductApi::cars);
		r.put("Customize-getDayInfo", ProductApi::dayInfo);
		r.put("page/product", q -> {
			Product p = q.st.product(q.num("id", 0));
			StringBuilder sb = new StringBuilder("<h2>" + p.name + "</h2><p>" + p.desc + "</p><p>¥" + p.price + " 起</p><ol>");
			for (String[] d : p.days) sb.append("<li>").append(d[1]).append(" → ").append(d[3]).append("：").append(d[5]).append("</li>");
			return sb.append("</ol>").toString();
		});
	}

	static String duration(Product p) {
		return p.days.isEmpty() ? p.hours + "小时" : p.days.size() + "天";
	}

	static String image(Product p) {
		return "img/product_" + p.id + ".png";
	}

	static String shown(long seconds) {
		return SHOWN.format(java.time.Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()));
	}

	static Map<String, Object> city(Req r, City c) {
		String icon = r.url("img/city_" + c.id + ".png");
		return map("id", c.id, "name", c.name, "name_en", c.en, "parents_name", c.parent, "icon", icon, "image", icon,
				"isoverseas", c.overseas ? 1 : 0, "latitude", c.lat, "longitude", c.lng);
	}

	static Object initCity(Req r) {
		List<Object> ch = new ArrayList<>(), over = new ArrayList<>(), chHot = new ArrayList<>(), overHot = new ArrayList<>();
		for (City c : r.st.cities) {
			(c.overseas ? over : ch).add(city(r, c));
			if (c.hot) (c.overseas ? overHot : chHot).add(city(r, c));
		}
		return map("chCity", ch, "overseasCity", over, "chHotCity", chHot, "overHotCity", overHot);
	}

	static Object menuSearch(Req r) {
		String k = r.need("keyword", "搜索关键词").toLowerCase();
		List<Object> cities = new ArrayList<>(), ports = new ArrayList<>();
		for (City c : r.st.cities) {
			if (!(c.name + "|" + c.en + "|" + c.parent).toLowerCase().contains(k)) continue;
			Map<String, Object> m = city(r, c);
			m.put("hot_num", Store.all(r.st.products, p -> p.city.equals(c.id)).size());
			m.put("daytour_num", Store.all(r.st.products, p -> p.city.equals(c.id) && p.type == 3).size());
			cities.add(m);
		}
		for (Product p : r.st.products)
			if ((p.name + "|" + p.en).toLowerCase().contains(k)) ports.add(map("product_id", p.id, "product_name", p.name, "product_name_en", p.en));
		return map("citys", cities, "hotport", ports);
	}

	static List<Product> popular(Req r) {
		List<Product> list = new ArrayList<>(r.st.products);
		list.sort(Comparator.comparingInt((Product p) -> p.clicks + 10 * r.st.likes(p)).reversed());
		return list;
	}

	static Object slides(Req r) {
		List<Object> list = new ArrayList<>();
		for (Product p : popular(r).subList(0, Math.min(5, r.st.products.size())))
			list.add(map("recommend_type", "product", "img_url", r.url(image(p)), "title", p.name, "content", p.desc, "target_id", p.id, "product_type_2", p.type));
		Store.Share s = bestShare(r);
		if (s != null) list.add(map("recommend_type", "share", "img_url", r.url(s.images.get(0)), "title", r.st.journey(s.jid).name, "content", s.desc, "target_id", s.jid));
		User u = Collections.max(r.st.users, Comparator.comparingInt(r.st::fans));
		list.add(map("recommend_type", "person", "img_url", r.url(u.avatar), "title", u.nick, "content", u.signature, "target_id", u.id));
		return list;
	}

	/** The most praised moment with pictures, or null. */
	static Store.Share bestShare(Req r) {
		Store.Share best = null;
		for (Store.Share s : r.st.shares) if (!s.images.isEmpty() && (best == null || s.praise.size() > best.praise.size())) best = s;
		return best;
	}

	static Object homeImage(Req r) {
		Store.Share best = bestShare(r);
		if (best == null) throw fail("暂无精彩瞬间");
		User u = r.st.user(best.uid);
		return map("bimage", r.url("img/home_bg.png"), "shareImage",
				map("user_id", u.id, "nick_name", u.nick, "journey_id", best.jid, "img_url", r.url(best.images.get(0))));
	}

	static Object search(Req r) {
		String type = r.opt("act_type");
		List<Product> list = Store.all(popular(r), p -> p.type == 3 && (type == null || p.tags.contains(type)));
		return ApiServer.paged(r, "data_list", items(r, list), 10);
	}

	static Object hotAreas(Req r) {
		List<Object> list = new ArrayList<>();
		for (City c : Store.all(r.st.cities, c -> c.hot)) {
			Map<String, Object> m = city(r, c);
			List<Product> ps = Store.all(r.st.products, p -> p.city.equals(c.id));
			int likes = 0;
			for (Product p : ps) likes += r.st.likes(p);
			m.put("countDayTour", ps.size());
			m.put("daycount", Store.all(ps, p -> p.type == 3).size());
			m.put("like_num", likes);
			list.add(m);
		}
		return map("count", list.size(), "dataList", list);
	}

	static List<Product> ofArea(Req r, int type) {
		String area = r.need("area_id", "目的地");
		Store.found(r.st.city(area), "目的地不存在");
		return Store.all(popular(r), p -> p.city.equals(area) && (type == 0 || p.type == type));
	}

	static Map<String, Object> score(Req r, Product p) {
		List<Review> list = r.st.reviewsOf(p);
		double[] s = new double[4], n = new double[4];
		for (Review v : list) {
			int[] parts = {v.plan, v.view, v.active, v.service};
			for (int i = 0; i < 4; i++) if (parts[i] > 0) { // 0: a part the review left unscored
				s[i] += parts[i];
				n[i]++;
			}
		}
		double avg = (s[0] + s[1] + s[2] + s[3]) / Math.max(1, n[0] + n[1] + n[2] + n[3]);
		return map("plan", round(s[0] / Math.max(1, n[0])), "view", round(s[1] / Math.max(1, n[1])), "active", round(s[2] / Math.max(1, n[2])),
				"service", round(s[3] / Math.max(1, n[3])), "avg_score", round(avg));
	}

	static double round(double d) {
		return Math.round(d * 10) / 10.0;
	}

	/** A product in a list: the union of the fields the app's list parsers read. */
	static List<Object> items(Req r, List<Product> products) {
		List<Object> list = new ArrayList<>();
		for (Product p : products) {
			City c = r.st.city(p.city);
			String img = r.url(image(p));
			list.add(map("product_id", p.id, "product_name", p.name, "product_name_en", p.en, "product_image", img, "img_url", img,
					"description", p.desc, "city_name", c.name, "target_area_1_name", c.parent, "target_area_2_name", c.name,
					"day_tour_time_long", duration(p), "product_type_2", p.type, "buy_num", p.buys, "price", p.price,
					"click_count", p.clicks, "comment_count", r.st.reviewsOf(p).size(), "commend_avg_score", score(r, p).get("avg_score"),
					"like_num", r.st.likes(p), "physical_level", p.physical, "day_count", String.valueOf(Math.max(1, p.days.size())),
					"product_type", p.tags));
		}
		return list;
	}

	static List<Object> ageBands() {
		return Arrays.asList(map("ageFrom", 12, "ageTo", 99, "bandId", 1, "des", "Adult"),
				map("ageFrom", 2, "ageTo", 11, "bandId", 2, "des", "Child"), map("ageFrom", 0, "ageTo", 1, "bandId", 3, "des", "Infant"));
	}

	/** Daily prices from one day to another, grouped by month. */
	static List<Object> priceGroups(Product p, LocalDate from, LocalDate to) {
		Map<String, List<Object>> months = new LinkedHashMap<>();
		LocalDate first = LocalDate.now().plusDays(1), end = first.plusDays(Store.BOOKABLE_DAYS - 1);
		for (LocalDate d = from.isBefore(first) ? first : from; !d.isAfter(to) && !d.isAfter(end); d = d.plusDays(1)) {
			int[] pr = Store.prices(p, d);
			months.computeIfAbsent(d.toString().substring(0, 7), k -> new ArrayList<>()).add(map("currday", d.toString().replace("-", ""),
					"adult_price", pr[0], "youth_price", pr[1], "infant_price", pr[2], "weekday", d.getDayOfWeek().getValue()));
		}
		return new ArrayList<>(months.values());
	}

	static Map<String, Object> review(Req r, Review v) {
		User u = r.st.user(v.uid);
		List<Object> images = new ArrayList<>(), replies = new ArrayList<>();
		for (String img : v.images) images.add(map("img_url", r.url(img)));
		for (Store.Reply x : Store.all(r.st.replies, x -> x.review == v.id)) replies.add(reply(r, x));
		return map("comment_id", v.id, "content", v.content, "nick_name", u.nick, "user_avatar", r.url(u.avatar), "user_id", String.valueOf(u.id),
				"create_time", shown(v.time), "reply_count", replies.size(), "avg_score", round(IntStream.of(v.plan, v.view, v.active, v.service).filter(x -> x > 0).average().orElse(0)),
				"reply_list", replies, "imageList", images);
	}

	static Map<String, Object> reply(Req r, Store.Reply x) {
		User u = r.st.user(x.uid), to = r.st.user(x.toUid);
		return map("comment_reply_id", x.id, "comment_id", x.review, "reply_time", shown(x.time), "content", x.content,
				"user_id", String.valueOf(u.id), "user_name", u.nick, "user_img", r.url(u.avatar),
				"reply_user_id", String.valueOf(to.id), "reply_user_name", to.nick, "isread", x.read ? 1 : 0, "comtype", 0);
	}

	static Object detail(Req r) {
		Product p = r.st.product(r.id("product_id", "产品"));
		p.clicks++;
		User me = r.viewer();
		City c = r.st.city(p.city);
		List<Object> images = new ArrayList<>(), plays = new ArrayList<>(), travel = new ArrayList<>(), likes = new ArrayList<>(), shares = new ArrayList<>(),
				includes = new ArrayList<>(), excludes = new ArrayList<>();
		for (String s : p.includes) includes.add(map("content", s));
		for (String s : p.excludes) excludes.add(map("content", s));
		for (int k = 1; k <= 3; k++) images.add(map("img_url", r.url("img/product_" + p.id + "_" + k + ".png")));
		for (String step : p.desc.split("[，。、]")) if (!step.isEmpty()) plays.add(map("img_url", r.url("img/play_" + p.id + "_" + plays.size() + ".png"), "description", step));
		for (int i = 0; i < p.days.size(); i++) {
			String[] d = p.days.get(i);
			List<String> pics = Arrays.asList(r.url("img/day_" + p.id + "_" + (i + 1) + ".png"));
			travel.add(map("travel_id", p.id * 100 + i + 1, "day", "第" + (i + 1) + "天", "day_number", i + 1, "description", d[1] + "至" + d[3],
					"travel_detail_plan", "游览" + d[5].replace(",", "、") + "，晚宿" + d[3], "start_addr_ch", d[1], "start_addr_en", d[2],
					"end_addr_ch", d[3], "end_addr_en", d[4], "scenic_spots", Arrays.asList(d[5].split(",")), "imageList", pics, "imageCount", pics.size()));
		}
		for (Product o : Store.all(r.st.products, o -> o.city.equals(p.city) && o != p))
			likes.add(map("product_id", o.id, "product_name", o.name, "product_image", r.url(image(o))));
		for (Store.Journey j : Store.all(r.st.journeys, j -> j.to.equals(p.city)))
			shares.add(map("journey_id", j.id, "name", j.name, "image", r.url(JourneyApi.cover(r, j))));
		List<Object> tours = items(r, Store.all(r.st.products, o -> o.city.equals(p.city) && o.type == 3));
		List<Review> reviews = r.st.reviewsOf(p);
		List<Object> shown = new ArrayList<>();
		for (Review v : reviews.subList(0, Math.min(3, reviews.size()))) shown.add(review(r, v));
		Map<String, Object> m = map("product_id", p.id, "product_code", "TZ" + p.id, "product_name", p.name, "product_name_en", p.en,
				"product_type_2", p.type, "product_type", p.tags, "price", p.price, "description", p.desc, "coverImage", r.url(image(p)),
				"activity_address", c.name + "，" + c.parent, "act_time", duration(p),
				"act_start_time", p.start, "start_address", c.name + "市中心集合", "end_address", c.name + "市中心解散",
				"day_tour_time_long", duration(p), "language_service", p.language, "idcard", p.idcard, "additional_information",
				p.notice, "share_url", r.url("page/product/" + p.id),
				"love_count", r.st.likes(p), "is_love", me != null && me.loves.containsKey(p.id) ? 1 : 0,
				"client_detail_image", images, "client_detail_image_count", images.size(), "how_to_play", Arrays.asList(plays),
				"include_info_list", includes, "not_include_info_list", excludes,
				"likeProductList", likes, "score_info", score(r, p), "comment_list", map("count", reviews.size(), "list", shown),
				"price_date_list", priceGroups(p, LocalDate.now().plusDays(1), LocalDate.now().plusDays(Store.BOOKABLE_DAYS)), "ageBands", ageBands(),
				"journeyShare", shares, "daytourList", map("count", tours.size(), "hotList", tours));
		m.put("before_travel", map("best_time", c.name + "四季皆宜，" + (c.lat < 0 ? "12月至次年2月为当地夏季" : "10月至次年4月最舒适"),
				"culture", c.parent + "多元包容，请尊重当地习俗", "currency", c.overseas ? (c.parent.equals("新西兰") ? "新西兰元（NZD）" : "澳元（AUD）") : "人民币（CNY）",
				"not_miss", p.days.isEmpty() ? p.name : p.days.get(0)[5].replace(",", "、"), "health", "注意防晒，携带常用药品",
				"duty", c.overseas ? "入境须申报食品与动植物制品" : "无特别海关要求", "common_issue", "行程如遇天气变化会调整顺序"));
		m.put("include", map("include", "行程所列用车、住宿及中文服务", "traffic", "全程用车及油费", "accommodation", "行程所列酒店双人间",
				"wizard", "中文司机兼导游", "foods", "酒店早餐", "other", "行程内门票", "flights", "不含", "visas", p.visa > 0 ? "可代办，¥" + p.visa : "无需签证", "insurance", "含旅游意外险"));
		m.put("notinclude", map("accommodation", "单房差", "traffic", "自由活动期间交通", "wizard", "导游小费", "foods", "午餐及晚餐",
				"other2", "个人消费", "flights", "往返国际机票", "visas", p.visa > 0 ? "签证费用" : "", "insurance", "个人医疗保险"));
		m.put("day_count", String.valueOf(Math.max(1, p.days.size())));
		m.put("target_area_2_name", c.name);
		m.put("travel_tools", p.type == 4 ? "自驾/巴士" : "巴士");
		m.put("age_rule", "2岁以下为婴儿，2-11岁为儿童");
		m.put("trip_lightspot", p.days.isEmpty() ? p.desc : (p.days.get(0)[5] + "," + p.days.get(p.days.size() - 1)[5]).replace(",", "、"));
		m.put("map_image", r.url("img/map_" + p.id + ".png"));
		m.put("physical_level", p.physical);
		m.put("travel_list", travel);
		if (!reviews.isEmpty()) {
			Map<String, Object> best = review(r, reviews.get(0));
			m.put("recommendComment", map("content", best.get("content"), "user_id", best.get("user_id"), "nick_name", best.get("nick_name"), "user_avatar", best.get("user_avatar")));
		}
		return m;
	}

	static Object comments(Req r) {
		Product p = r.st.product(r.id("product_id", "产品"));
		List<Object> list = new ArrayList<>();
		for (Review v : r.st.reviewsOf(p)) list.add(review(r, v));
		return ApiServer.paged(r, "list", list, 10);
	}

	static Object timePrices(Req r) {
		Product p = r.st.product(r.id("product_id", "产品"));
		LocalDate from = r.opt("sdate") == null ? LocalDate.now().plusDays(1) : Store.date(r.opt("sdate"), "开始日期");
		LocalDate to = r.opt("edate") == null ? from.plusDays(20) : Store.date(r.opt("edate"), "结束日期");
		if (to.isBefore(from)) throw fail("结束日期不能早于开始日期");
		return priceGroups(p, from, to);
	}

	static Object longDetail(Req r) {
		Product p = r.st.product(r.id("product_id", "产品"));
		p.clicks++;
		return map("product_id", p.id, "product_name", p.name, "mobile_url", r.url("page/product/" + p.id), "share_url", r.url("page/product/" + p.id),
				"coverImage", r.url(image(p)), "price", p.price, "ageBands", ageBands(),
				"price_date_list", priceGroups(p, LocalDate.now().plusDays(1), LocalDate.now().plusDays(Store.BOOKABLE_DAYS)));
	}

	static Object love(Req r) {
		User u = r.user();
		if (r.num("app_id", 18) != 18) throw fail("不支持的收藏类型");
		Product p = r.st.product(r.id("id_in_app", "产品"));
		if (u.loves.remove(p.id) == null) u.loves.put(p.id, r.st.next());
		return map("is_love", u.loves.containsKey(p.id) ? 1 : 0, "love_count", r.st.likes(p));
	}

	static Object reply(Req r) {
		User u = r.user();
		int target = r.id("comment_id", "评论");
		String text = r.need("comment", "回复内容");
		int replyId = r.num("comment_reply_id", 0);
		if (r.num("comtype", 0) == 1) {
			Map<String, Object> c = JourneyApi.addComment(r, u, r.st.share(target), text, replyId);
			return map("user_id", c.get("user_id"), "content", text, "user_name", u.nick, "comment_reply_id", c.get("comment_id"), "reply_user_name", c.get("reply_user_name"));
		}
		Review v = Store.found(Store.first(r.st.reviews, x -> x.id == target), "评论不存在");
		Store.Reply x = new Store.Reply();
		x.toUid = v.uid;
		if (replyId > 0) x.toUid = Store.found(Store.first(r.st.replies, y -> y.id == replyId && y.review == v.id), "回复不存在").uid;
		x.id = r.st.next();
		x.review = v.id;
		x.uid = u.id;
		x.content = text;
		x.time = Store.now();
		x.read = x.toUid == u.id;
		r.st.replies.add(x);
		return reply(r, x);
	}

	/** Replies to the user's reviews and comments on the user's shares, newest first. */
	static List<Map<String, Object>> messages(Req r, User me) {
		List<Map<String, Object>> list = new ArrayList<>();
		List<Long> times = new ArrayList<>();
		for (Store.Reply x : Store.all(r.st.replies, x -> x.toUid == me.id && x.uid != me.id)) {
			list.add(reply(r, x));
			times.add(x.time);
		}
		for (Store.Comment c : r.st.comments) {
			Store.Share s = Store.first(r.st.shares, y -> y.id == c.share);
			if (c.uid == me.id || s == null || !(c.replyUid == me.id || c.replyTo == 0 && s.uid == me.id)) continue;
			User u = r.st.user(c.uid);
			list.add(map("comment_id", s.id, "content", c.content, "user_name", u.nick, "isread", c.read ? 1 : 0, "reply_user_id", String.valueOf(me.id),
					"reply_user_name", me.nick, "user_img", r.url(u.avatar), "comment_reply_id", c.id, "user_id", String.valueOf(u.id),
					"reply_time", shown(c.time), "comtype", 1));
			times.add(c.time);
		}
		List<Integer> order = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) order.add(i);
		order.sort((a, b) -> Long.compare(times.get(b), times.get(a)));
		List<Map<String, Object>> sorted = new ArrayList<>();
		for (int i : order) sorted.add(list.get(i));
		return sorted;
	}

	static Object markRead(Req r) {
		User me = r.user();
		int id = r.id("comment_id", "消息");
		if (r.num("comtype", 0) == 1) {
			Store.Comment c = Store.found(Store.first(r.st.comments, x -> x.id == id && x.uid != me.id), "消息不存在");
			c.read = true;
		} else {
			Store.found(Store.first(r.st.replies, x -> x.id == id && x.toUid == me.id), "消息不存在").read = true;
		}
		return map("comment_reply_id", id);
	}

	static Product longTrip(Req r) {
		Product p = r.st.product(r.id("product_id", "产品"));
		if (p.type != 4) throw fail("该产品不支持定制");
		return p;
	}

	static Object packages(Req r) {
		Product p = longTrip(r);
		List<Object> list = new ArrayList<>();
		for (Store.Pkg g : Store.all(r.st.pkgs, g -> g.pid == p.id)) list.add(map("package_id", g.id, "package_name", g.name, "crowd", g.crowd, "app_des", g.des));
		return map("packageList", list);
	}

	static Map<String, Object> car(Req r, Store.Car c) {
		return map("car_id", c.id, "car_type", c.type, "car_img", r.url("img/car_" + c.id + ".png"), "member", String.valueOf(c.member),
				"box", String.valueOf(c.box), "drive_type", c.drive, "car_brand", c.brand, "price", c.price, "app_des", c.des);
	}

	static Map<String, Object> hotel(Req r, Store.Hotel h) {
		return map("hotel_id", h.id, "name", h.name, "telephone", h.tel, "address", h.addr, "image", r.url("img/hotel_" + h.id + ".png"),
				"price", h.price, "hotel_level", h.level + "星级", "hotel_level_number", h.level);
	}

	static Map<String, Object> dayTour(Req r, Product t, LocalDate d) {
		int[] pr = Store.prices(t, d);
		return map("product_id", t.id, "product_name", t.name, "image", r.url(image(t)), "adult_price", pr[0], "youth_price", pr[1], "infant_price", pr[2],
				"area_name_2", r.st.city(t.city).name, "day_long", t.hours + "小时", "ageBands", ageBands());
	}

	static Object packageDetail(Req r) {
		Product p = longTrip(r);
		int id = r.id("package_id", "套餐");
		Store.Pkg g = Store.found(Store.first(r.st.pkgs, x -> x.id == id && x.pid == p.id), "套餐不存在");
		LocalDate date = Store.bookable(r.need("travel_date", "出行日期"));
		List<Object> days = new ArrayList<>();
		for (int i = 0; i < p.days.size(); i++) {
			String cityId = p.days.get(i)[0];
			List<Object> tours = new ArrayList<>(), hotels = new ArrayList<>();
			Product tour = Store.first(r.st.products, t -> t.type == 3 && t.city.equals(cityId));
			if (g.withTours && tour != null && i % 2 == 1) tours.add(dayTour(r, tour, date.plusDays(i)));
			Store.Hotel h = Store.first(r.st.hotels, x -> x.city.equals(cityId));
			if (h != null && i < p.days.size() - 1) hotels.add(hotel(r, h));
			days.add(map("travel_id", p.id * 100 + i + 1, "day", i + 1, "day_sort", i + 1, "allow_add", i < p.days.size() - 1 ? 1 : 0, "daytour", tours, "hotel", hotels));
		}
		Map<String, Object> m = map("car", Arrays.asList(car(r, r.st.cars.get(g.withTours ? 1 : 0))), "travel_list", days);
		if (p.visa > 0) m.put("visa", map("visa_id", p.id, "price", p.visa));
		return m;
	}

	static Object cars(Req r) {
		longTrip(r);
		Store.bookable(r.need("travel_date", "出行日期"));
		List<Object> list = new ArrayList<>();
		for (Store.Car c : r.st.cars) list.add(car(r, c));
		return map("car_list", list);
	}

	/** The itinerary day a travel id names (a day the user inserted keeps the travel id it copies). */
	static int dayIndex(Product p, int travelId) {
		int i = travelId - p.id * 100;
		if (i < 1 || i > p.days.size()) throw fail("行程日不存在");
		return i;
	}

	static Object dayInfo(Req r) {
		Product p = longTrip(r);
		LocalDate date = Store.bookable(r.need("travel_date", "出行日期"));
		// travel_day carries the day's travel id, day_sort its place in the user's schedule (the date).
		int i = dayIndex(p, r.num("travel_day", 0)), sort = r.num("day_sort", i);
		String cityId = p.days.get(i - 1)[0];
		List<Object> tours = new ArrayList<>(), hotels = new ArrayList<>();
		for (Product t : Store.all(r.st.products, t -> t.type == 3 && t.city.equals(cityId))) tours.add(dayTour(r, t, date.plusDays(sort - 1)));
		for (Store.Hotel h : Store.all(r.st.hotels, h -> h.city.equals(cityId))) hotels.add(hotel(r, h));
		return map("day_tour_list", tours, "hotel_list", hotels);
	}
}
