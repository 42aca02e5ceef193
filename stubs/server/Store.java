/*
 * Stand-in for the app's API server: the in-memory state of server.ApiServer (users and sessions,
 * destinations, products and prices, reviews, carts, orders, journeys and shares, uploads).
 */
package server;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

final class Store {

	static final class User {
		int id, grade = 1, group = 1;
		String mobile = "", pwd, nick, email = "", signature = "", avatar = "", score = "0", platform, openId;
		List<String> tags = new ArrayList<>();
		Set<Integer> follows = new LinkedHashSet<>();
		Map<Integer, Integer> loves = new LinkedHashMap<>(); // product id -> love id
		List<Traveller> contacts = new ArrayList<>();
	}

	static final class City {
		String id, name, en, parent;
		boolean overseas, hot;
		double lat, lng;
	}

	static final class Product {
		int id, type, price, clicks, buys, hours, physical, visa; // type: 3 day tour, 4 long trip
		String name, en, city, desc, start, language, idcard, phone, notice;
		List<String> tags = new ArrayList<>(), includes = new ArrayList<>(), excludes = new ArrayList<>();
		List<String[]> days = new ArrayList<>(); // long trip: cityId, from, from_en, to, to_en, spots
	}

	static final class Review {
		int id, pid, uid, og, plan, view, active, service;
		String content;
		long time;
		List<String> images = new ArrayList<>();
	}

	static final class Reply {
		int id, review, uid, toUid;
		String content;
		long time;
		boolean read;
	}

	static final class Traveller {
		int tid, cid;
		String first, second, birthday, email;
	}

	static final class CartItem {
		int id, uid, pid, adult, youth, infant;
		String date;
	}

	static final class Goods {
		int og, pid, adult, youth, infant, ap, yp, ip, total;
		String date;
		boolean commented;
		List<Traveller> travellers = new ArrayList<>();
	}

	static final class Order {
		int id, uid, status, amount; // status: 1 unpaid, 2 booking, 3 booked, 4 failed, 5 refunding, 6 done, 0 cancelled
		String sn, first = "", second = "", phone = "", email = "";
		long time;
		List<Goods> goods = new ArrayList<>();
		Map<String, Object> custom;
	}

	static final class Hotel {
		int id, price, level;
		String city, name, tel, addr;
	}

	static final class Car {
		int id, member, box, price;
		String type, brand, drive, des;
	}

	static final class Pkg {
		int id, pid;
		boolean withTours;
		String name, crowd, des;
	}

	static final class Journey {
		int id, uid;
		String name, cover = "", from = "", to = "";
		long created;
	}

	static final class Share {
		int id, jid, uid;
		String desc;
		long time;
		List<String> tags = new ArrayList<>(), images = new ArrayList<>();
		Set<Integer> praise = new LinkedHashSet<>();
	}

	static final class Comment {
		int id, share, uid, replyTo, replyUid;
		String content;
		long time;
		boolean read;
	}

	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
	static final int BOOKABLE_DAYS = 90;

	int seq = 10000;
	final Random random = new Random();
	final List<User> users = new ArrayList<>();
	final Map<String, Integer> sessions = new HashMap<>();
	final Map<String, String> sms = new HashMap<>(); // mobile|key -> code|time
	final List<City> cities = new ArrayList<>();
	final List<Product> products = new ArrayList<>();
	final List<Review> reviews = new ArrayList<>();
	final List<Reply> replies = new ArrayList<>();
	final List<Hotel> hotels = new ArrayList<>();
	final List<Car> cars = new ArrayList<>();
	final List<Pkg> pkgs = new ArrayList<>();
	final List<CartItem> cart = new ArrayList<>();
	final List<Order> orders = new ArrayList<>();
	final List<Journey> journeys = new ArrayList<>();
	final List<Share> shares = new ArrayList<>();
	final List<Comment> comments = new ArrayList<>();
	final List<Map<String, Object>> feedback = new ArrayList<>();
	final Map<String, byte[]> files = new HashMap<>();
	String version = "1.0.0", versionNote = "";

	int next() {
		return ++seq;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static <T> List<T> all(List<T> list, Predicate<T> p) {
		List<T> out = new ArrayList<>();
		for (T t : list) if (p.test(t)) out.add(t);
		return out;
	}

	static <T> T first(List<T> list, Predicate<T> p) {
		for (T t : list) if (p.test(t)) return t;
		return null;
	}

	static <T> T found(T t, String missing) {
		if (t == null) throw ApiServer.fail(missing);
		return t;
	}

	String newSession(User u) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, u.id);
		return sid;
	}

	User bySession(String sid) {
		Integer id = sessions.get(sid);
		return id == null ? null : user(id);
	}

	User user(int id) {
		return first(users, u -> u.id == id);
	}

	User user(String id) {
		try {
			return found(user(Integer.parseInt(id)), "用户不存在");
		} catch (NumberFormatException e) {
			throw ApiServer.fail("用户不存在");
		}
	}

	int fans(User u) {
		return all(users, x -> x.follows.contains(u.id)).size();
	}

	City city(String id) {
		return first(cities, c -> c.id.equals(id));
	}

	Product product(int id) {
		return found(first(products, p -> p.id == id), "产品不存在");
	}

	int likes(Product p) {
		return all(users, u -> u.loves.containsKey(p.id)).size();
	}

	List<Review> reviewsOf(Product p) {
		List<Review> list = all(reviews, v -> v.pid == p.id);
		list.sort((a, b) -> Long.compare(b.time, a.time));
		return list;
	}

	Journey journey(int id) {
		return found(first(journeys, j -> j.id == id), "行程不存在");
	}

	Share share(int id) {
		return found(first(shares, s -> s.id == id), "精彩瞬间不存在");
	}

	/** Saves an upload and returns its path below the base URL. */
	String saveFile(byte[] data, String kind) {
		boolean png = data.length > 3 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
		String name = kind + next() + (png ? ".png" : ".jpg");
		files.put(name, data);
		return "upload/" + name;
	}

	/** A stored file; a longer name (an image-size suffix added by the app) finds its stored prefix. */
	byte[] file(String name) {
		if (files.containsKey(name)) return files.get(name);
		for (Map.Entry<String, byte[]> e : files.entrySet()) {
			String stem = e.getKey().substring(0, e.getKey().lastIndexOf('.'));
			if (name.startsWith(stem)) return e.getValue();
		}
		return null;
	}

	String sendSms(String mobile, String key) {
		String code = String.format("%06d", random.nextInt(1000000));
		sms.put(mobile + "|" + key, code + "|" + now());
		System.out.println("[ApiServer] 短信验证码 " + mobile + " " + key + ": " + code);
		return code;
	}

	void checkSms(String mobile, String key, String code) {
		String v = sms.get(mobile + "|" + key);
		if (v == null || !v.split("\\|")[0].equals(code)) throw ApiServer.fail("验证码错误");
		if (now() - Long.parseLong(v.split("\\|")[1]) > 600) throw ApiServer.fail("验证码已过期，请重新获取");
		sms.remove(mobile + "|" + key);
	}

	/** A travel date the app sends (yyyy-MM-dd, or yyyyMMdd). */
	static LocalDate date(String s, String label) {
		try {
			return LocalDate.parse(s.length() == 8 ? s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6) : s.substring(0, Math.min(10, s.length())), DAY);
		} catch (DateTimeParseException e) {
			throw ApiServer.fail(label + "格式错误");
		}
	}

	/** A date that can be booked: from tomorrow for BOOKABLE_DAYS days. */
	static LocalDate bookable(String s) {
		LocalDate d = date(s, "出行日期");
		LocalDate first = LocalDate.now().plusDays(1);
		if (d.isBefore(first) || !d.isBefore(first.plusDays(BOOKABLE_DAYS))) throw ApiServer.fail("所选日期不可预订");
		return d;
	}

	/** Adult, youth and infant price of a product on a day: weekends cost 10% more. */
	static int[] prices(Product p, LocalDate d) {
		int a = d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY ? p.price * 11 / 10 : p.price;
		return new int[] {a, a * 8 / 10, a * 3 / 10};
	}
}
