/*
 * Stand-in for the app's API server: the journey endpoints of server.ApiServer (User-JourneyList,
 * User-createJourney, User-removeJourney, User-setJourneyCover, Journey-*): journeys, the moments
 * ("splendid" shares) published to them with photos and tags, praise and comments, the feeds.
 */
package server;

import static server.ApiServer.fail;
import static server.ApiServer.map;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer.Action;
import server.ApiServer.Req;
import server.Store.Comment;
import server.Store.Journey;
import server.Store.Share;
import server.Store.User;

final class JourneyApi {

	static void register(Map<String, Action> r) {
		r.put("User-JourneyList", q -> map("dataList", journeys(q, Store.all(q.st.journeys, j -> j.uid == q.user().id))));
		r.put("User-createJourney", JourneyApi::save);
		r.put("User-removeJourney", JourneyApi::remove);
		r.put("User-setJourneyCover", JourneyApi::setCover);
		r.put("Journey-publicShare", JourneyApi::publish);
		r.put("Journey-journeyList", q -> ApiServer.paged(q, "dataList", journeys(q, Store.all(q.st.journeys, j -> !sharesOf(q, j).isEmpty())), 10));
		r.put("Journey-getUserJourney", q -> {
			User u = UserApi.target(q);
			return map("dataList", journeys(q, Store.all(q.st.journeys, j -> j.uid == u.id)));
		});
		r.put("Journey-newdetail", JourneyApi::detail);
		r.put("Journey-journeyDetailNoComment", q -> map("shareList", map("dataList", shares(q, sharesOf(q, q.st.journey(q.id("journey_id", "行程")))))));
		r.put("Journey-userShareList", JourneyApi::userShares);
		r.put("Journey-getAllShareList", q -> ApiServer.paged(q, "dataList", shares(q, newest(q.st.shares)), 10));
		r.put("Journey-shareList", JourneyApi::shareList);
		r.put("Journey-followShare", q -> {
			User u = q.user();
			return ApiServer.paged(q, "dataList", shares(q, newest(Store.all(q.st.shares, s -> u.follows.contains(s.uid)))), 10);
		});
		r.put("Journey-shareCommentList", q -> ApiServer.paged(q, "dataList", comments(q, q.st.share(q.id("share_id", "精彩瞬间"))), 3));
		r.put("Journey-comment", q -> addComment(q, q.user(), q.st.share(q.id("share_id", "精彩瞬间")), q.need("comment", "评论内容"), q.num("reply_comment_id", 0)));
		r.put("Journey-praise", JourneyApi::praise);
		r.put("Journey-deleteShare", JourneyApi::deleteShare);
		r.put("page/journey", q -> {
			Journey j = q.st.journey(q.num("id", 0));
			StringBuilder sb = new StringBuilder("<h2>" + j.name + "</h2><p>" + q.st.user(j.uid).nick + "</p>");
			for (Share s : sharesOf(q, j)) {
				sb.append("<p>").append(ProductApi.shown(s.time)).append(" ").append(s.desc).append("</p>");
				for (String img : s.images) sb.append("<img src=\"").append(q.url(img)).append("\" width=\"160\">");
			}
			return sb.toString();
		});
	}

	static List<Share> newest(List<Share> list) {
		List<Share> out = new ArrayList<>(list);
		out.sort((a, b) -> Long.compare(b.time, a.time));
		return out;
	}

	static List<Share> sharesOf(Req r, Journey j) {
		return newest(Store.all(r.st.shares, s -> s.jid == j.id));
	}

	static String cover(Req r, Journey j) {
		if (!j.cover.isEmpty()) return j.cover;
		for (Share s : sharesOf(r, j)) if (!s.images.isEmpty()) return s.images.get(0);
		return "img/journey_" + j.id + ".png";
	}

	static Journey own(Req r, User u) {
		Journey j = r.st.journey(r.id("journey_id", "行程"));
		if (j.uid != u.id) throw fail("只能修改自己的行程");
		return j;
	}

	/** A journey: the union of the fields the app's journey parsers read. */
	static Map<String, Object> journey(Req r, Journey j) {
		List<Share> shares = sharesOf(r, j);
		long start = j.created, end = j.created;
		int images = 0;
		for (Share s : shares) {
			start = Math.min(start, s.time);
			end = Math.max(end, s.time);
			images += s.images.size();
		}
		User u = r.st.user(j.uid), me = r.viewer();
		Store.City from = r.st.city(j.from), to = r.st.city(j.to);
		long days = Math.max(1, (end - start) / 86400 + 1);
		return map("journey_id", j.id, "name", j.name, "share_num", shares.size(), "cover_image", r.url(cover(r, j)), "image_num", images,
				"start_city_id", j.from, "start_city_name", from == null ? "" : from.name, "end_city_id", j.to, "end_city_name", to == null ? "" : to.name,
				"start_time", start, "end_time", end, "day_count", String.valueOf(days), "user_id", u.id, "nick_name", u.nick,
				"user_avatar", r.url(u.avatar), "is_operable", me != null && me.id == u.id ? 1 : 0, "share_url", r.url("page/journey/" + j.id));
	}

	static List<Object> journeys(Req r, List<Journey> list) {
		List<Object> out = new ArrayList<>();
		for (Journey j : list) out.add(journey(r, j));
		out.sort((a, b) -> Long.compare((Long) ((Map<?, ?>) b).get("end_time"), (Long) ((Map<?, ?>) a).get("end_time")));
		return out;
	}

	static Map<String, Object> comment(Req r, Comment c) {
		User u = r.st.user(c.uid), to = c.replyUid > 0 ? r.st.user(c.replyUid) : null;
		return map("comment_id", c.id, "content", c.content, "user_id", String.valueOf(u.id), "user_name", u.nick, "user_avatar", r.url(u.avatar),
				"reply_comment_id", c.replyTo, "reply_user_id", to == null ? "" : String.valueOf(to.id), "reply_user_name", to == null ? "" : to.nick,
				"create_time", c.time, "timeFormat", ProductApi.shown(c.time));
	}

	static List<Object> comments(Req r, Share s) {
		List<Object> list = new ArrayList<>();
		for (Comment c : Store.all(r.st.comments, c -> c.share == s.id)) list.add(comment(r, c));
		return list;
	}

	static List<Object> praises(Req r, Share s) {
		List<Object> list = new ArrayList<>();
		for (int id : s.praise) {
			User u = r.st.user(id);
			if (u != null) list.add(map("user_id", String.valueOf(u.id), "nick_name", u.nick, "avatar_url", r.url(u.avatar)));
		}
		return list;
	}

	/** A share: the union of the fields the app's share parsers read. */
	static List<Object> shares(Req r, List<Share> list) {
		User me = r.viewer();
		List<Object> out = new ArrayList<>();
		for (Share s : list) {
			Journey j = r.st.journey(s.jid);
			Map<String, Object> m = journey(r, j);
			List<String> images = new ArrayList<>();
			for (String img : s.images) images.add(r.url(img));
			List<Object> comments = comments(r, s);
			User u = r.st.user(s.uid);
			m.putAll(map("share_id", s.id, "user_id", u.id, "nick_name", u.nick, "user_avatar", r.url(u.avatar), "description", s.desc,
					"app_description", s.desc, "tags", s.tags, "imageList", images, "images", images, "imageCount", images.size(), "image_count", images.size(),
					"praiseList", praises(r, s), "praise_num", s.praise.size(), "isPraise", me != null && s.praise.contains(me.id) ? 1 : 0,
					"isDelete", me != null && me.id == s.uid ? 1 : 0, "create_time", s.time, "timeformat", ProductApi.shown(s.time),
					"format_time", ProductApi.shown(s.time), "comment_num", comments.size(),
					"comment", map("count", comments.size(), "dataList", comments.subList(0, Math.min(3, comments.size())))));
			out.add(m);
		}
		return out;
	}

	static Object save(Req r) {
		User u = r.user();
		String name = r.need("name", "行程名称");
		if (name.length() > 30) throw fail("行程名称不能超过30个字");
		Journey j;
		if (r.opt("journey_id") != null && r.num("journey_id", 0) > 0) {
			j = own(r, u);
		} else {
			j = new Journey();
			j.id = r.st.next();
			j.uid = u.id;
			j.created = Store.now();
			r.st.journeys.add(j);
		}
		j.name = name;
		return map("journey_id", j.id);
	}

	static Object remove(Req r) {
		Journey j = own(r, r.user());
		for (Share s : sharesOf(r, j)) r.st.comments.removeIf(c -> c.share == s.id);
		r.st.shares.removeIf(s -> s.jid == j.id);
		r.st.journeys.remove(j);
		return map("journey_id", j.id);
	}

	static Object setCover(Req r) {
		Journey j = own(r, r.user());
		byte[] file = r.files.get("file");
		if (file == null || file.length == 0) throw fail("请选择封面图片");
		j.cover = r.st.saveFile(file, "cover");
		return map("journey_id", j.id, "img_url", r.url(j.cover));
	}

	static Object publish(Req r) {
		User u = r.user();
		Journey j = own(r, u);
		List<byte[]> files = new ArrayList<>();
		for (int k = 1; r.files.containsKey("file" + k); k++) files.add(r.files.get("file" + k));
		String desc = r.opt("description");
		if (files.isEmpty() && desc == null) throw fail("请添加照片或描述");
		Share s = new Share();
		s.id = r.st.next();
		s.jid = j.id;
		s.uid = u.id;
		s.desc = desc == null ? "" : desc;
		s.time = Store.now();
		if (r.opt("journey_time") != null) {
			LocalDate day = Store.date(r.opt("journey_time"), "时间");
			s.time = day.atTime(LocalTime.now()).atZone(ZoneId.systemDefault()).toEpochSecond();
		}
		if (r.opt("tags") != null) for (String t : r.opt("tags").split(",")) if (!t.trim().isEmpty()) s.tags.add(t.trim());
		for (byte[] f : files) s.images.add(r.st.saveFile(f, "share"));
		r.st.shares.add(s);
		return map("share_id", s.id, "journey_id", j.id, "image_count", s.images.size());
	}

	static Object detail(Req r) {
		Journey j = r.st.journey(r.id("journey_id", "行程"));
		Map<String, List<Object>> days = new LinkedHashMap<>();
		List<Share> list = ApiServer.page(r, sharesOf(r, j), 100);
		List<Object> rendered = shares(r, list);
		for (int i = 0; i < list.size(); i++)
			days.computeIfAbsent(ProductApi.shown(list.get(i).time).substring(0, 10), k -> new ArrayList<>()).add(rendered.get(i));
		Map<String, Object> m = journey(r, j);
		m.put("count", sharesOf(r, j).size());
		m.put("shareList", map("count", list.size(), "dataList", new ArrayList<>(days.values())));
		return m;
	}

	static Object userShares(Req r) {
		User u = UserApi.target(r);
		List<Object> list = new ArrayList<>();
		for (Object o : journeys(r, Store.all(r.st.journeys, j -> j.uid == u.id))) {
			Journey j = r.st.journey((Integer) ((Map<?, ?>) o).get("journey_id"));
			List<Share> shares = sharesOf(r, j);
			if (shares.isEmpty()) continue;
			List<String> images = new ArrayList<>();
			for (Share s : shares) for (String img : s.images) images.add(r.url(img));
			list.add(map("journey_id", j.id, "name", j.name, "share_num", shares.size(), "format_time", ProductApi.shown(shares.get(0).time), "images", images));
		}
		return ApiServer.paged(r, "dataList", list, 500);
	}

	static Object shareList(Req r) {
		List<String> tags = r.opt("tags") == null ? new ArrayList<>() : Arrays.asList(r.opt("tags").split(","));
		List<Share> list = newest(Store.all(r.st.shares, s -> tags.isEmpty() || s.tags.stream().anyMatch(tags::contains)));
		Map<String, Object> m = ApiServer.paged(r, "dataList", shares(r, list), 10);
		List<Object> recommended = new ArrayList<>();
		if ("true".equals(r.opt("isget_recom"))) {
			List<Share> best = new ArrayList<>(r.st.shares);
			best.sort((a, b) -> b.praise.size() - a.praise.size());
			for (Object o : shares(r, best.subList(0, Math.min(5, best.size())))) {
				Map<?, ?> s = (Map<?, ?>) o;
				List<?> images = (List<?>) s.get("images");
				recommended.add(map("journey_id", s.get("journey_id"), "user_id", s.get("user_id"), "nick_name", s.get("nick_name"),
						"user_avatar", s.get("user_avatar"), "img_url", images.isEmpty() ? s.get("cover_image") : images.get(0), "name", s.get("name"),
						"praise_num", s.get("praise_num"), "comment_num", s.get("comment_num"), "create_time", s.get("create_time"),
						"format_time", s.get("format_time"), "end_city_name", s.get("end_city_name")));
			}
		}
		m.put("recomment_list", recommended);
		return m;
	}

	static Map<String, Object> addComment(Req r, User u, Share s, String text, int replyId) {
		Comment to = null;
		if (replyId > 0) to = Store.found(Store.first(r.st.comments, c -> c.id == replyId && c.share == s.id), "回复的评论不存在");
		Comment c = Seed.comment(r.st, s, u.id, text, to, Store.now());
		c.read = false;
		return comment(r, c);
	}

	static Object praise(Req r) {
		User u = r.user();
		Share s = r.st.share(r.id("share_id", "精彩瞬间"));
		if (!s.praise.remove(u.id)) s.praise.add(u.id);
		return map("praise_num", s.praise.size(), "praiseList", praises(r, s), "isPraise", s.praise.contains(u.id) ? 1 : 0);
	}

	static Object deleteShare(Req r) {
		User u = r.user();
		Share s = r.st.share(r.id("share_id", "精彩瞬间"));
		if (s.uid != u.id) throw fail("只能删除自己的精彩瞬间");
		r.st.shares.remove(s);
		r.st.comments.removeIf(c -> c.share == s.id);
		return map("share_id", s.id);
	}
}
