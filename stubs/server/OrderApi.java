/*
 * Stand-in for the app's API server: the cart and order endpoints of server.ApiServer (Cart-*,
 * Order-*): cart, orders from the cart or "buy now", travellers, cancel and refund, reviews of
 * completed orders, custom long-trip orders and the pay URL. Payment itself is not rebuilt: the
 * pay page only shows the bill, and an order stays unpaid.
 */
package server;

import static server.ApiServer.JSON;
import static server.ApiServer.fail;
import static server.ApiServer.map;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer.Action;
import server.ApiServer.Req;
import server.Store.Goods;
import server.Store.Order;
import server.Store.Product;
import server.Store.Traveller;
import server.Store.User;

final class OrderApi {

	static void register(Map<String, Action> r) {
		r.put("Cart-addToCart", OrderApi::addToCart);
		r.put("Cart-buyNow", OrderApi::buyNow);
		r.put("Cart-cartList", OrderApi::cartList);
		r.put("Cart-removeCart", OrderApi::removeCart);
		r.put("Cart-createOrder", OrderApi::createOrder);
		r.put("Order-orderList", OrderApi::orderList);
		r.put("Order-orderDetail", q -> order(q, mine(q), "goodsList"));
		r.put("Order-orderVisitorMsg", OrderApi::visitorMsg);
		r.put("Order-saveSingleVisitor", OrderApi::saveVisitor);
		r.put("Order-saveVisitorMsg", OrderApi::saveVisitors);
		r.put("Order-cancelOrder", q -> setStatus(q, 1, 0, "只有待付款的订单可以取消"));
		r.put("Order-applyRefund", OrderApi::refund);
		r.put("Order-getPayUrl", OrderApi::payUrl);
		r.put("Order-perfectOrder", OrderApi::perfectOrder);
		r.put("Order-comment", OrderApi::comment);
		r.put("Cart-custAddToCart", OrderApi::customOrder);
		r.put("Order-longDetail", q -> {
			Order o = mine(q);
			if (o.custom == null) throw fail("无效订单");
			Map<String, Object> m = new LinkedHashMap<>(o.custom);
			m.put("status", o.status);
			// A booked or completed order's day tours open the voucher, as the regular orders' goods do.
			for (Object d : (List<?>) m.get("travel_list"))
				for (Object t : (List<?>) ((Map<?, ?>) d).get("day_tour"))
					((Map<String, Object>) t).put("voucher_url", o.status == 3 || o.status == 6 ? q.url("page/voucher/" + o.goods.get(0).og) : "");
			return m;
		});
		r.put("page/pay", q -> {
			Order o = Store.found(Store.first(q.st.orders, x -> x.id == q.num("id", 0)), "订单不存在");
			return "<h3>订单 " + o.sn + "</h3><p>应付金额：¥" + o.amount + "</p><p>" + (o.status == 1 ? "支付通道未接入，订单仍为待付款。" : "订单当前不可支付。") + "</p>";
		});
		r.put("page/voucher", q -> {
			int og = q.num("id", 0);
			Order o = Store.found(Store.first(q.st.orders, x -> Store.first(x.goods, g -> g.og == og) != null), "凭证不存在");
			Goods g = Store.first(o.goods, x -> x.og == og);
			if (o.status != 3 && o.status != 6) return "订单尚未确认，暂无凭证";
			StringBuilder sb = new StringBuilder("<h3>出行凭证 " + o.sn + "-" + g.og + "</h3><p>" + q.st.product(g.pid).name + "，" + g.date + "</p><ul>");
			for (Traveller t : g.travellers) sb.append("<li>").append(t.first).append(" ").append(t.second).append("</li>");
			return sb.append("</ul>").toString();
		});
	}

	static Goods goods(Store st, Product p, LocalDate date, int adult, int youth, int infant) {
		if (adult < 0 || youth < 0 || infant < 0) throw fail("出行人数不正确");
		if (adult < 1) throw fail("请至少选择一位成人");
		int[] pr = Store.prices(p, date);
		Goods g = new Goods();
		g.og = st.next();
		g.pid = p.id;
		g.date = date.toString();
		g.adult = adult;
		g.youth = youth;
		g.infant = infant;
		g.ap = pr[0];
		g.yp = pr[1];
		g.ip = pr[2];
		g.total = adult * pr[0] + youth * pr[1] + infant * pr[2];
		return g;
	}

	static Order newOrder(Store st, User u, List<Goods> goods) {
		Order o = new Order();
		o.id = st.next();
		o.uid = u.id;
		o.status = 1;
		o.time = Store.now();
		o.sn = "TZ" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + o.id;
		o.phone = u.mobile;
		o.email = u.email;
		o.goods.addAll(goods);
		for (Goods g : goods) {
			o.amount += g.total;
			st.product(g.pid).buys += g.adult + g.youth + g.infant;
		}
		st.orders.add(o);
		return o;
	}

	static Goods fromRequest(Req r) {
		Product p = r.st.product(r.id("product_id", "产品"));
		return goods(r.st, p, Store.bookable(r.need("travelTime", "出行日期")), r.num("adult", 0), r.num("youth", 0), r.num("infant", 0));
	}

	static Object addToCart(Req r) {
		User u = r.user();
		Goods g = fromRequest(r);
		Store.CartItem c = new Store.CartItem();
		c.id = r.st.next();
		c.uid = u.id;
		c.pid = g.pid;
		c.date = g.date;
		c.adult = g.adult;
		c.youth = g.youth;
		c.infant = g.infant;
		r.st.cart.add(c);
		return map("cart_id", c.id, "cart_count", Store.all(r.st.cart, x -> x.uid == u.id).size());
	}

	static Object buyNow(Req r) {
		User u = r.user();
		return order(r, newOrder(r.st, u, Arrays.asList(fromRequest(r))), "goodsList");
	}

	static Object cartList(Req r) {
		User u = r.user();
		List<Object> list = new ArrayList<>();
		for (Store.CartItem c : Store.all(r.st.cart, x -> x.uid == u.id)) {
			Product p = r.st.product(c.pid);
			int[] pr = Store.prices(p, Store.date(c.date, "出行日期"));
			list.add(map("cart_id", c.id, "goods_id", p.id, "goods_name", p.name, "traveler_num", c.adult + c.youth + c.infant, "travel_time", c.date,
					"goods_image", r.url(ProductApi.image(p)), "day_count", String.valueOf(Math.max(1, p.days.size())),
					"total_price", c.adult * pr[0] + c.youth * pr[1] + c.infant * pr[2], "product_type_2", p.type, "islove", u.loves.containsKey(p.id) ? 1 : 0));
		}
		return map("daytour", list, "longtrip", new ArrayList<>());
	}

	static List<Store.CartItem> cartItems(Req r, User u, String key) {
		List<String> ids = Arrays.asList(r.need(key, "购物车商品").split(","));
		List<Store.CartItem> items = Store.all(r.st.cart, c -> c.uid == u.id && ids.contains(String.valueOf(c.id)));
		if (items.isEmpty() || items.size() < ids.size()) throw fail("购物车商品不存在");
		return items;
	}

	static Object removeCart(Req r) {
		User u = r.user();
		r.st.cart.removeAll(cartItems(r, u, "cart_id"));
		return map("cart_count", Store.all(r.st.cart, x -> x.uid == u.id).size());
	}

	static Object createOrder(Req r) {
		User u = r.user();
		List<Store.CartItem> items = cartItems(r, u, "cart_ids");
		List<Goods> goods = new ArrayList<>();
		for (Store.CartItem c : items) {
			Product p = r.st.product(c.pid);
			LocalDate d = Store.date(c.date, "出行日期");
			if (!d.isAfter(LocalDate.now())) throw fail("出行日期已过：" + p.name);
			goods.add(goods(r.st, p, d, c.adult, c.youth, c.infant));
		}
		r.st.cart.removeAll(items);
		return order(r, newOrder(r.st, u, goods), "goodsList");
	}

	static boolean missingTravellers(Order o) {
		if (o.status != 1 && o.status != 2 && o.status != 3) return false;
		for (Goods g : o.goods) if (g.travellers.size() < g.adult + g.youth + g.infant) return true;
		return false;
	}

	static Map<String, Object> traveller(Traveller t) {
		return map("cuse_contact_id", t.tid, "contact_id", t.cid, "name_first", t.first, "name_second", t.second, "birthday", t.birthday, "email", t.email);
	}

	static Map<String, Object> order(Req r, Order o, String goodsKey) {
		List<Object> goods = new ArrayList<>();
		for (Goods g : o.goods) {
			Product p = r.st.product(g.pid);
			Store.City c = r.st.city(p.city);
			String img = r.url(ProductApi.image(p));
			List<Object> travellers = new ArrayList<>();
			for (Traveller t : g.travellers) travellers.add(traveller(t));
			goods.add(map("og_id", g.og, "product_id", p.id, "goods_id", p.id, "product_name", p.name, "goods_name", p.name,
					"product_image", img, "goods_image", img, "traveler_num", g.adult + g.youth + g.infant, "travel_time", g.date,
					"day_count", String.valueOf(Math.max(1, p.days.size())), "product_type_2", p.type, "total_price", g.total,
					"city", c.name, "area_name_2", c.parent, "area_name_3", c.name, "adult_num", g.adult, "adult_price", g.ap,
					"youth_num", g.youth, "youth_price", g.yp, "infant_num", g.infant, "infant_price", g.ip, "iscomment", g.commented ? 1 : 0,
					"voucher_url", o.status == 3 || o.status == 6 ? r.url("page/voucher/" + g.og) : "", "contact_list", travellers));
		}
		return map("order_id", String.valueOf(o.id), "order_sn", o.sn, "order_amount", o.amount, "status", o.status, "create_time", o.time,
				"is_edit_traveler", missingTravellers(o) ? 1 : 0,
				"contact", map("name_first", o.first, "name_second", o.second, "phone", o.phone, "email", o.email), goodsKey, goods);
	}

	static List<Order> ordersOf(Req r, User u) {
		List<Order> list = Store.all(r.st.orders, o -> o.uid == u.id);
		list.sort((a, b) -> Long.compare(b.time, a.time));
		return list;
	}

	static Order mine(Req r) {
		User u = r.user();
		int id = r.id("order_id", "订单");
		return Store.found(Store.first(r.st.orders, o -> o.id == id && o.uid == u.id), "订单不存在");
	}

	static Object orderList(Req r) {
		int status = r.num("status", -1);
		List<Object> list = new ArrayList<>();
		for (Order o : ordersOf(r, r.user())) if (status < 0 || o.status == status) list.add(order(r, o, "goods"));
		return ApiServer.paged(r, "list", list, 100);
	}

	static Object perfectOrder(Req r) {
		List<Object> list = new ArrayList<>();
		for (Order o : ordersOf(r, r.user())) if (missingTravellers(o)) list.add(order(r, o, "goods"));
		return ApiServer.paged(r, "datalist", list, 10);
	}

	static Object visitorMsg(Req r) {
		Order o = mine(r);
		Map<String, Object> m = order(r, o, "goodsList");
		List<Object> saved = new ArrayList<>();
		for (Traveller t : r.st.user(o.uid).contacts) saved.add(traveller(t));
		m.put("default_contact", saved);
		return m;
	}

	static String text(Map<String, ?> f, String k) {
		Object v = f.get(k);
		String s = v == null ? null : String.valueOf(v).trim();
		return s == null || s.isEmpty() || s.equals("null") ? null : s;
	}

	static int number(Map<String, ?> f, String k) {
		try {
			return text(f, k) == null ? 0 : (int) Double.parseDouble(text(f, k));
		} catch (NumberFormatException e) {
			throw fail("参数格式错误：" + k);
		}
	}

	/** A traveller from the fields of a form or of one visitorMsg entry, checked. */
	static Traveller traveller(Map<String, ?> f) {
		String first = text(f, "name_first"), second = text(f, "name_second"), birthday = text(f, "birthday"), email = text(f, "email");
		if (first == null || second == null) throw fail("请填写出行人姓名（拼音）");
		if (birthday == null) throw fail("请填写出行人生日");
		if (!Store.date(birthday, "生日").isBefore(LocalDate.now())) throw fail("生日不正确");
		if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("邮箱格式不正确");
		return Seed.traveller(number(f, "cuse_contact_id"), number(f, "contact_id"), first, second, birthday, email == null ? "" : email);
	}

	static Goods editable(Order o, int og) {
		if (o.status != 1 && o.status != 2 && o.status != 3) throw fail("当前订单状态不能修改出行人");
		return Store.found(Store.first(o.goods, g -> g.og == og), "订单商品不存在");
	}

	/** Keeps a traveller among the user's saved contacts: updates the one named, or adds it. */
	static void saveContact(Req r, User u, Traveller t) {
		Traveller saved = t.tid > 0 ? Store.found(Store.first(u.contacts, x -> x.tid == t.tid), "常用旅客不存在") : null;
		if (saved == null) {
			t.tid = r.st.next();
			u.contacts.add(saved = Seed.traveller(t.tid, 0, t.first, t.second, t.birthday, t.email));
		}
		saved.first = t.first;
		saved.second = t.second;
		saved.birthday = t.birthday;
		saved.email = t.email;
	}

	static Object saveVisitor(Req r) {
		Order o = mine(r);
		Goods g = editable(o, r.id("og_id", "订单商品"));
		Traveller t = traveller(r.p);
		Traveller old = t.cid > 0 ? Store.found(Store.first(g.travellers, x -> x.cid == t.cid), "出行人不存在") : null;
		if (old == null && g.travellers.size() >= g.adult + g.youth + g.infant) throw fail("出行人数已满");
		saveContact(r, r.st.user(o.uid), t);
		if (old != null) g.travellers.set(g.travellers.indexOf(old), t);
		else {
			t.cid = g.travellers.size() + 1;
			g.travellers.add(t);
		}
		return traveller(t);
	}

	@SuppressWarnings("unchecked")
	static Object saveVisitors(Req r) throws Exception {
		User u = r.user();
		List<Map<String, Object>> list = JSON.readValue(r.need("visitorMsg", "出行人信息"), List.class);
		Map<Goods, List<Traveller>> byGoods = new LinkedHashMap<>();
		for (Map<String, Object> f : list) {
			int oid = number(f, "order_id");
			Order o = Store.found(Store.first(r.st.orders, x -> x.id == oid && x.uid == u.id), "订单不存在");
			Goods g = editable(o, number(f, "og_id"));
			byGoods.computeIfAbsent(g, k -> new ArrayList<>()).add(traveller(f));
		}
		for (Map.Entry<Goods, List<Traveller>> e : byGoods.entrySet())
			if (e.getValue().size() > e.getKey().adult + e.getKey().youth + e.getKey().infant) throw fail("出行人数超过预订人数");
		for (Map.Entry<Goods, List<Traveller>> e : byGoods.entrySet()) {
			e.getKey().travellers.clear();
			for (Traveller t : e.getValue()) {
				saveContact(r, u, t);
				t.cid = e.getKey().travellers.size() + 1;
				e.getKey().travellers.add(t);
			}
		}
		return map("count", list.size());
	}

	static Object setStatus(Req r, int from, int to, String refused) {
		Order o = mine(r);
		if (o.status != from) throw fail(refused);
		o.status = to;
		return map("order_id", String.valueOf(o.id), "status", o.status);
	}

	static Object refund(Req r) {
		Order o = mine(r);
		if (o.status == 1) throw fail("订单尚未支付，无需退款");
		if (o.status != 2 && o.status != 3) throw fail("当前订单状态不能申请退款");
		o.status = 5;
		return map("order_id", String.valueOf(o.id), "status", o.status);
	}

	static Object payUrl(Req r) throws Exception {
		Order o = mine(r);
		if (o.status != 1) throw fail("当前订单状态不能支付");
		String code = r.need("payCode", "支付方式");
		if (!code.equals("Alipay") && !code.equals("Yeepay")) throw fail("不支持的支付方式");
		o.first = r.need("name_first", "联系人姓");
		o.second = r.need("name_second", "联系人名");
		o.phone = r.need("phone", "联系电话");
		if (r.opt("email") != null) o.email = r.opt("email");
		if (code.equals("Yeepay")) return map("payUrl", map("gateway", r.url("page/pay/" + o.id)));
		List<String> names = new ArrayList<>();
		for (Goods g : o.goods) names.add(r.st.product(g.pid).name);
		Map<String, Object> p = map("partner", "2088000000000000", "seller_id", "pay@telleza.local", "out_trade_no", o.sn,
				"subject", names.get(0) + (names.size() > 1 ? "等" + names.size() + "项" : ""), "body", ApiServer.join(names, "，"),
				"total_fee", String.format("%.2f", (double) o.amount), "notify_url", r.url("page/pay/" + o.id));
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(p.toString().getBytes(StandardCharsets.UTF_8));
		p.put("sign", Base64.getEncoder().encodeToString(digest));
		return map("payUrl", map("params", p));
	}

	@SuppressWarnings("unchecked")
	static Object comment(Req r) throws Exception {
		User u = r.user();
		List<Map<String, Object>> list = JSON.readValue(r.need("orderReviews", "评价内容"), List.class);
		if (list.isEmpty()) throw fail("请填写评价内容");
		List<Object[]> checked = new ArrayList<>();
		for (Map<String, Object> f : list) {
			int og = number(f, "og_id");
			Order o = Store.found(Store.first(r.st.orders, x -> x.uid == u.id && Store.first(x.goods, g -> g.og == og) != null), "订单商品不存在");
			Goods g = Store.first(o.goods, x -> x.og == og);
			if (o.status != 6) throw fail("订单完成后才能评价");
			if (g.commented) throw fail("该商品已评价");
			if (text(f, "content") == null) throw fail("请填写评价内容");
			List<byte[]> files = new ArrayList<>();
			if (text(f, "images") != null)
				for (Map<String, Object> img : (List<Map<String, Object>>) JSON.readValue(text(f, "images"), List.class))
					for (Object part : img.values()) files.add(Store.found(r.files.get(String.valueOf(part)), "图片上传失败，请重试"));
			checked.add(new Object[] {g, f, files});
		}
		List<Object> ids = new ArrayList<>();
		for (Object[] c : checked) {
			Goods g = (Goods) c[0];
			Map<String, Object> f = (Map<String, Object>) c[1];
			Store.Review v = new Store.Review();
			v.id = r.st.next();
			v.pid = g.pid;
			v.uid = u.id;
			v.og = g.og;
			v.content = text(f, "content");
			v.time = Store.now();
			v.plan = Math.max(1, Math.min(5, number(f, "plan")));
			v.view = Math.max(1, Math.min(5, number(f, "view")));
			v.active = Math.max(1, Math.min(5, number(f, "active")));
			v.service = Math.max(1, Math.min(5, number(f, "service")));
			for (byte[] file : (List<byte[]>) c[2]) v.images.add(r.st.saveFile(file, "review"));
			r.st.reviews.add(v);
			g.commented = true;
			ids.add(v.id);
		}
		return map("comment_ids", ids);
	}

	@SuppressWarnings("unchecked")
	static Object customOrder(Req r) throws Exception {
		User u = r.user();
		Product p = ProductApi.longTrip(r);
		LocalDate date = Store.bookable(r.need("travelTime", "出行日期"));
		int adult = r.num("adult", 0), youth = r.num("youth", 0), infant = r.num("infant", 0), persons = adult + youth + infant;
		int carId = r.id("car_id", "车辆"), carNum = Math.max(1, r.num("car_num", 1)), pkgId = r.id("package_id", "套餐");
		Store.Car car = Store.found(Store.first(r.st.cars, c -> c.id == carId), "车辆不存在");
		Store.found(Store.first(r.st.pkgs, g -> g.id == pkgId && g.pid == p.id), "套餐不存在");
		if (car.member * carNum < adult + youth) throw fail("车辆座位不足，请增加车辆");
		int visaNum = r.opt("visa_id") == null ? 0 : r.num("visa_num", 0);
		if (visaNum > persons) throw fail("签证数量超过出行人数");
		String first = r.need("name_first", "联系人姓"), second = r.need("name_second", "联系人名"), phone = r.need("phone", "联系电话");
		List<Map<String, Object>> info = JSON.readValue(r.need("travel_info", "行程"), List.class);
		if (info.isEmpty()) throw fail("请选择行程");
		Goods base = goods(r.st, p, date, adult, youth, infant);
		int rooms = (adult + youth + 1) / 2, total = base.total + car.price * carNum * info.size() + p.visa * visaNum;
		List<Object> days = new ArrayList<>();
		for (int k = 0; k < info.size(); k++) {
			Map<String, Object> d = info.get(k);
			LocalDate day = date.plusDays(k);
			int dayPrice = 0;
			Map<String, Object> m = map("travel_day", day.toString(), "travel_num", k + 1,
					"travel_address", r.st.city(p.days.get(ProductApi.dayIndex(p, number(d, "travel_id")) - 1)[0]).name);
			if (number(d, "hotel_id") > 0) {
				Store.Hotel h = Store.found(Store.first(r.st.hotels, x -> x.id == number(d, "hotel_id")), "酒店不存在");
				m.put("hotel", ProductApi.hotel(r, h));
				dayPrice += h.price * rooms;
			}
			List<Object> tours = new ArrayList<>();
			for (Object entry : d.get("day_tour") instanceof List ? (List<Object>) d.get("day_tour") : new ArrayList<>()) {
				String[] f = String.valueOf(entry).split(",");
				if (f.length < 4) throw fail("一日游信息不完整");
				Product t = r.st.product(Integer.parseInt(f[0].trim()));
				int a = Integer.parseInt(f[1].trim()), y = Integer.parseInt(f[2].trim()), i = Integer.parseInt(f[3].trim());
				if (a > adult || y > youth || i > infant) throw fail("一日游人数超过出行人数");
				int[] pr = Store.prices(t, day);
				dayPrice += a * pr[0] + y * pr[1] + i * pr[2];
				tours.add(map("product_name", t.name, "adult_num", a, "adult_price", pr[0], "youth_num", y, "youth_price", pr[1],
						"infant_num", i, "infant_price", pr[2], "voucher_url", ""));
			}
			m.put("day_tour", tours);
			m.put("pre_price", dayPrice);
			total += dayPrice;
			days.add(m);
		}
		r.st.checkSms(phone, "MSG_VERIFY", r.need("verify_code", "验证码"));
		base.total = total;
		Order o = newOrder(r.st, u, Arrays.asList(base));
		o.first = first;
		o.second = second;
		o.phone = phone;
		o.custom = map("order_id", String.valueOf(o.id), "order_sn", o.sn, "product_name", p.name, "insurance", "含旅游意外险（" + persons + "人）",
				"travel_date", date.toString(), "adult_num", adult, "youth_num", youth, "infant_num", infant, "price", total,
				"car_info", map("car_id", car.id, "car_type", car.type, "car_brand", car.brand, "car_num", carNum, "member", String.valueOf(car.member),
						"drive_type", car.drive, "price", car.price * carNum * info.size(), "box", String.valueOf(car.box)),
				"visa", map("visa_num", visaNum, "price", p.visa * visaNum), "travel_list", days);
		return o.custom;
	}
}
