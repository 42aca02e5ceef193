/*
 * Stand-in for the app's API server: the catalogue endpoints of the older screens (short trips,
 * attractions, classify lists and search, com.telleza.android.api.DataRequest): one filtered and
 * sorted product list, the product detail with the city's position, and adding a product review.
 */
package server;

import static server.ApiServer.map;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import server.ApiServer.Action;
import server.ApiServer.Req;
import server.Store.City;
import server.Store.Product;

final class ShortTripApi {

	static void register(Map<String, Action> r) {
		r.put("Product-list", ShortTripApi::list);
		r.put("ShortTerm-detail", ShortTripApi::detail);
		r.put("Attraction-detail", ShortTripApi::detail);
		r.put("Product-addComment", ShortTripApi::addComment);
	}

	/**
	 * type 3/4 (10 or 0: any) in a city or country (an unknown region filters nothing), keyword in
	 * the name, city or description, any of the classify tags, hours "from-to", order
	 * price_asc / price_desc (else by popularity).
	 */
	static Object list(Req r) {
		int type = r.num("type", 0);
		String region = r.opt("region"), key = r.opt("keyword"), classify = r.opt("classify"), order = r.opt("order"), hours = r.opt("hours");
		City area = region == null ? null : r.st.city(region);
		boolean country = region != null && Store.first(r.st.cities, c -> c.parent.equals(region)) != null;
		List<String> tags = classify == null ? null : Arrays.asList(classify.split(","));
		String[] span = hours == null ? null : hours.split("-");
		List<Product> list = Store.all(ProductApi.popular(r), p -> {
			City c = r.st.city(p.city);
			return (type == 0 || type == 10 || p.type == type) && (area == null || p.city.equals(area.id))
					&& (!country || c.parent.equals(region))
					&& (key == null || (p.name + "|" + p.en + "|" + p.desc + "|" + c.name).toLowerCase().contains(key.toLowerCase()))
					&& (tags == null || p.tags.stream().anyMatch(tags::contains))
					&& (span == null || (p.hours >= Integer.parseInt(span[0]) && p.hours < Integer.parseInt(span[1])));
		});
		if ("price_asc".equals(order)) list.sort(Comparator.comparingInt((Product p) -> p.price));
		if ("price_desc".equals(order)) list.sort(Comparator.comparingInt((Product p) -> -p.price));
		List<Object> items = ProductApi.items(r, list);
		for (int i = 0; i < items.size(); i++) position(r, (Map<String, Object>) items.get(i), list.get(i));
		return ApiServer.paged(r, "dataList", items, 10);
	}

	static void position(Req r, Map<String, Object> m, Product p) {
		City c = r.st.city(p.city);
		m.put("latitude", c.lat);
		m.put("longitude", c.lng);
	}

	static Object detail(Req r) {
		Map<String, Object> m = (Map<String, Object>) ProductApi.detail(r);
		Product p = r.st.product(r.id("product_id", "产品"));
		position(r, m, p);
		m.put("phone", p.phone);
		return m;
	}

	static Object addComment(Req r) {
		Store.User u = r.user();
		Product p = r.st.product(r.id("product_id", "产品"));
		int score = Math.max(1, Math.min(5, (int) Math.round(Double.parseDouble(r.need("score", "评分")))));
		Store.Review v = new Store.Review();
		v.id = r.st.next();
		v.pid = p.id;
		v.uid = u.id;
		v.content = r.need("content", "评论内容");
		v.time = Store.now();
		// tags: the review-tag keys the user chose (1 plan, 2 view, 3 active, 4 service); only those are scored.
		List<String> tags = Arrays.asList(r.need("tags", "标签").split(","));
		v.plan = tags.contains("1") ? score : 0;
		v.view = tags.contains("2") ? score : 0;
		v.active = tags.contains("3") ? score : 0;
		v.service = tags.contains("4") ? score : 0;
		r.st.reviews.add(v);
		return map("comment_id", v.id);
	}
}
