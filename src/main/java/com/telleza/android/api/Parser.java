/*
 * Holds one legacy result (the originating AppMessage, the parsed data and a display message) and
 * converts product replies into ProductBean subclasses. parsePage and parseDetail both take the
 * data part through ResponseParser.getData and return null when it is empty. Each row or detail is
 * first filled by fillProduct with the fields that lists and details share. parseDetail then adds
 * the detail-only fields and copies them into the nested ShortTermBean or AttractionBean
 * structures.
 */
package com.telleza.android.api;

import api.JsonHelper;
import api.ResponseParser;

import com.telleza.android.bean.AttractionBean;
import com.telleza.android.bean.HowPlayBean;
import com.telleza.android.bean.ImageBean;
import com.telleza.android.bean.KeyValue;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.bean.ProductClassify;
import com.telleza.android.bean.ReviewTagBean;
import com.telleza.android.bean.ShortTermBean;
import com.telleza.android.util.ImageLoaderHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zw.android.framework.util.StringUtils;

/**
 * 旧接口的结果：对应的请求、解析出的数据和服务器消息；并把产品列表/详情的回复解析成旧的产品类型
 * （{@link ShortTermBean}、{@link AttractionBean}、LongTripBean 等 ProductBean 子类）。
 */
public final class Parser {

	private final AppMessage appMessage;
	private final Object resultData;
	private final String message;

	/**
	 * Package-private, so results are created only by code in this package, such as DataRequest's
	 * ParserWrapper.
	 */
	Parser(AppMessage appMessage, Object resultData, String message) {
		this.appMessage = appMessage;
		this.resultData = resultData;
		this.message = message;
	}

	public AppMessage getAppMessage() {
		return appMessage;
	}

	public Object getResultData() {
		return resultData;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * 产品列表的一页；出错或没有 data 时返回 null。
	 */
	static <T extends ProductBean> PageInfo<T> parsePage(String response, int pageIndex, Class<T> type) throws Exception {
		String data = ResponseParser.getData(response);
		if (StringUtils.isEmpty(data)) {
			return null;
		}
		JSONObject root = JsonHelper.parseJsonObject(data);
		PageInfo<T> page = new PageInfo<T>();
		// Count and page index are set before calculatePageCount, so it works from this reply's
		// values.
		page.setCount(JsonHelper.getIntField(root, "count"));
		page.setPageIndex(pageIndex);
		ResponseParser.calculatePageCount(page);
		JSONArray arr = JsonHelper.getJsonArrayField(root, "dataList");
		for (int i = 0; arr != null && i < arr.length(); i++) {
			// Each row is a new instance of type, so type needs a public no-argument constructor
			// or newInstance throws.
			page.addObject(fillProduct(type.newInstance(), arr.getJSONObject(i)));
		}
		return page;
	}

	/**
	 * 产品详情，填入 bean；出错或没有 data 时返回 null。
	 */
	static <T extends ProductBean> T parseDetail(String response, T bean) throws JSONException {
		String data = ResponseParser.getData(response);
		if (StringUtils.isEmpty(data)) {
			return null;
		}
		JSONObject obj = JsonHelper.parseJsonObject(data);
		// The shared fields come first so the detail values below replace list-level ones, such as
		// pcollcount, which fillProduct takes from like_num and which is then set again from
		// love_count.
		fillProduct(bean, obj);
		bean.setPcollcount(JsonHelper.getIntField(obj, "love_count"));
		bean.setPislove(JsonHelper.getIntField(obj, "is_love"));
		bean.setPstartaddress(JsonHelper.getStringField(obj, "start_address"));
		bean.setPendaddress(JsonHelper.getStringField(obj, "end_address"));
		bean.setPstarttime(JsonHelper.getStringField(obj, "act_start_time"));
		bean.setPactaddress(JsonHelper.getStringField(obj, "activity_address"));
		bean.setPidcard(JsonHelper.getStringField(obj, "idcard"));
		bean.setPlanguage(JsonHelper.getStringField(obj, "language_service"));
		bean.setPshare(JsonHelper.getStringField(obj, "share_url"));
		bean.setPadditional(JsonHelper.getStringField(obj, "additional_information"));
		bean.setPnumber(JsonHelper.getStringField(obj, "product_code"));
		JSONObject score = JsonHelper.getJsonObjectField(obj, "score_info");
		// Four fixed review tags, each with an id, a label and the score_info key its level is
		// read from; for example, tag 1 takes score_info.plan.
		String[][] tags = {{"1", "行程安排", "plan"}, {"2", "线路风景", "view"}, {"3", "活动内容", "active"}, {"4", "服务", "service"}};
		for (String[] t : tags) {
			ReviewTagBean tag = new ReviewTagBean(t[0], t[1]);
			tag.setTagLevel(JsonHelper.getDoubleField(score, t[2]));
			bean.addReviewTag(tag);
		}
		JSONObject comments = JsonHelper.getJsonObjectField(obj, "comment_list");
		// The review count from comment_list replaces comment_count only when that object is
		// present.
		if (comments != null) {
			bean.setPreviewcount(JsonHelper.getIntField(comments, "count"));
		}
		JSONArray arr = JsonHelper.getJsonArrayField(obj, "client_detail_image");
		for (int i = 0; arr != null && i < arr.length(); i++) {
			// Each image URL is turned into its large form and added both to the generic image
			// list and to the subtype's own list.
			ImageBean img = new ImageBean(ImageLoaderHelper.toBigUrl(JsonHelper.getStringField(arr.getJSONObject(i), "img_url")));
			bean.addImg(img);
			if (bean instanceof ShortTermBean) {
				((ShortTermBean) bean).addImage(img);
			} else if (bean instanceof AttractionBean) {
				((AttractionBean) bean).addPhotos(img);
			}
		}
		// pbgcount is the number of detail images, or 0 when the array is absent.
		bean.setPbgcount(arr == null ? 0 : arr.length());
		arr = JsonHelper.getJsonArrayField(obj, "how_to_play");
		for (int i = 0; arr != null && i < arr.length(); i++) {
			// how_to_play is an array of arrays: each inner array becomes one HowPlayBean whose
			// steps are the image and description of the inner objects.
			JSONArray group = arr.getJSONArray(i);
			HowPlayBean play = new HowPlayBean();
			for (int j = 0; j < group.length(); j++) {
				HowPlayBean step = new HowPlayBean();
				step.setImg(ImageLoaderHelper.toBigUrl(JsonHelper.getStringField(group.getJSONObject(j), "img_url")));
				step.setDescribe(JsonHelper.getStringField(group.getJSONObject(j), "description"));
				play.addHowPlay(step);
			}
			bean.addPlayBean(play);
		}
		String[] lists = {"include_info_list", "not_include_info_list"};
		for (int k = 0; k < lists.length; k++) {
			arr = JsonHelper.getJsonArrayField(obj, lists[k]);
			for (int i = 0; arr != null && i < arr.length(); i++) {
				KeyValue kv = new KeyValue();
				// Keys are each item's position as text, so a list of three gives keys 0, 1 and 2.
				kv.setKey(String.valueOf(i));
				kv.setValue(JsonHelper.getStringField(arr.getJSONObject(i), "content"));
				// k selects the list: 0 fills the included items and 1 the not-included ones.
				if (k == 0) {
					bean.addInclude(kv);
				} else {
					bean.addNotInclude(kv);
				}
				if (bean instanceof ShortTermBean) {
					if (k == 0) {
						((ShortTermBean) bean).getImportInfo().addContain(kv.getValue());
					} else {
						((ShortTermBean) bean).getImportInfo().addNotContain(kv.getValue());
					}
				}
			}
		}
		// Only one coordinate pair is read, so for ShortTermBean the departure and destination
		// points below are the same.
		double lat = JsonHelper.getDoubleField(obj, "latitude"), lng = JsonHelper.getDoubleField(obj, "longitude");
		if (bean instanceof ShortTermBean) {
			ShortTermBean st = (ShortTermBean) bean;
			// Copies the generic fields filled above into the ShortTermBean's import info, price
			// and schedule objects, so those fields must be set first.
			st.getImportInfo().setActivityAddress(bean.getPactaddress());
			st.getImportInfo().setActivityNumber(bean.getPnumber());
			st.getImportInfo().setDuration(bean.getPtimelong());
			st.getImportInfo().setIdCard(bean.getPidcard());
			st.getImportInfo().setAddition(bean.getPadditional());
			st.getImportInfo().setPrice(bean.getPprice());
			st.getPrice().setPrice(bean.getPprice());
			st.getPrice().setOther(bean.getPlanguage());
			st.getSchedule().setDeparture(bean.getPstartaddress());
			st.getSchedule().setDestination(bean.getPendaddress());
			st.getSchedule().setStartTime(bean.getPstarttime());
			st.getSchedule().setDuration(bean.getPtimelong());
			st.getSchedule().setDescribe(bean.getPdescription());
			st.getSchedule().setDepLatitude(lat);
			st.getSchedule().setDepLongitude(lng);
			st.getSchedule().setDesLatitude(lat);
			st.getSchedule().setDesLongitude(lng);
		} else if (bean instanceof AttractionBean) {
			AttractionBean at = (AttractionBean) bean;
			at.setDetailAddress(bean.getPactaddress());
			// The time joins start time and duration with a full-width comma.
			at.setTime(bean.getPstarttime() + "，" + bean.getPtimelong());
			at.setPhone(JsonHelper.getStringField(obj, "phone"));
		}
		return bean;
	}

	/** 列表和详情共有的字段 */
	static <T extends ProductBean> T fillProduct(T p, JSONObject obj) throws JSONException {
		p.setPid(JsonHelper.getIntField(obj, "product_id"));
		p.setPname(JsonHelper.getStringField(obj, "product_name"));
		p.setPdescription(JsonHelper.getStringField(obj, "description"));
		p.setPprice(JsonHelper.getDoubleField(obj, "price"));
		p.setPtype(JsonHelper.getIntField(obj, "product_type_2"));
		p.setPclickcount(JsonHelper.getIntField(obj, "click_count"));
		p.setPreviewcount(JsonHelper.getIntField(obj, "comment_count"));
		p.setPscore(JsonHelper.getDoubleField(obj, "commend_avg_score"));
		p.setPcollcount(JsonHelper.getIntField(obj, "like_num"));
		p.setPcityname(JsonHelper.getStringField(obj, "city_name"));
		p.setPtimelong(JsonHelper.getStringField(obj, "day_tour_time_long"));
		p.setPduarion(JsonHelper.getStringField(obj, "day_count"));
		String cover = JsonHelper.getStringField(obj, "product_image");
		// The cover uses product_image and falls back to coverImage only when product_image comes
		// back null; either one is converted to its large URL.
		p.setPcover(ImageLoaderHelper.toBigUrl(cover != null ? cover : JsonHelper.getStringField(obj, "coverImage")));
		JSONArray arr = JsonHelper.getJsonArrayField(obj, "product_type");
		for (int i = 0; arr != null && i < arr.length(); i++) {
			// Each product_type entry becomes a classify with that key and the name that
			// ProductClassify.getTagName gives for it.
			ProductClassify pc = new ProductClassify(arr.getString(i), ProductClassify.getTagName(arr.getString(i)));
			p.addProductClassify(pc);
		}
		// Coordinates are set here for attractions, so both list rows and details carry them.
		if (p instanceof AttractionBean) {
			((AttractionBean) p).setLatitude(JsonHelper.getDoubleField(obj, "latitude"));
			((AttractionBean) p).setLongitude(JsonHelper.getDoubleField(obj, "longitude"));
		}
		return p;
	}
}
