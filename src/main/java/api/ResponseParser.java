/*
 * Turns the JSON text of server responses into the app's bean objects, with one static method per
 * kind of response. Most methods first call getData, which returns the envelope's data field only
 * when its error field is zero. They then parse that text again as an object or array and copy
 * fields into new beans or into beans the caller passes in. When the data is empty the parsers
 * return null, false or -1 instead of a result, so callers must check what they get back. A few
 * methods also write shared state: cacheCityLists replaces the cached Destination rows in
 * DataRepository, parseUnreadCounts updates the session user and a preference value, and the fill
 * and append methods change beans the caller already holds. Paged results derive their page count
 * from a fixed page size of ten.
 */
package api;

import com.telleza.android.AppConfig;
import com.telleza.android.bean.CustomCarBean;
import com.telleza.android.bean.CustomDaytourBean;
import com.telleza.android.bean.CustomHotelBean;
import com.telleza.android.bean.CustomJourney;
import com.telleza.android.bean.CustomOrderBean;
import com.telleza.android.bean.CustomPackageBean;
import com.telleza.android.bean.CustomSchedule;
import com.telleza.android.bean.CustomVisaBean;
import com.telleza.android.bean.Destination;
import com.telleza.android.bean.HomeInfoBean;
import com.telleza.android.bean.HowPlayBean;
import com.telleza.android.bean.ImageBean;
import com.telleza.android.bean.Journey;
import com.telleza.android.bean.KeyValue;
import com.telleza.android.bean.LoveBean;
import com.telleza.android.bean.MultiObject;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ProductAgeSectionBean;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.bean.ProductClassify;
import com.telleza.android.bean.ProductPriceBean;
import com.telleza.android.bean.ReviewBean;
import com.telleza.android.bean.ReviewTagBean;
import com.telleza.android.bean.ShopcartBean;
import com.telleza.android.bean.ShopcartItemBean;
import com.telleza.android.bean.SlideBean;
import com.telleza.android.bean.SplendidBean;
import com.telleza.android.bean.TravelNode;
import com.telleza.android.bean.TravellerBean;
import com.telleza.android.bean.UserBean;
import com.telleza.android.bean.UserOrderBean;
import com.telleza.android.bean.VersionBean;
import com.telleza.android.util.ImageLoaderHelper;

import app.storage.DataRepository;
import app.storage.PreferenceStore;
import app.storage.SessionManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zw.android.framework.util.DateUtils;
import org.zw.android.framework.util.StringUtils;

/**
 * A static-only parser that inherits its JSON field readers (parseJsonObject, getIntField,
 * getStringField, getJsonArrayField and the rest) from JsonHelper. Most public methods take the
 * raw response string, so each one repeats the envelope check through getData.
 */
public final class ResponseParser extends JsonHelper {

	/**
	 * True when the envelope's error field reads as anything other than zero. It looks only at
	 * that field and ignores data and message.
	 */
	public static boolean isError(String response) {
		JSONObject json = parseJsonObject(response);
		return getIntField(json, "error") != 0;
	}
	
	/**
	 * Envelope gate used by almost every parser. The data field is read as a string only when
	 * error is zero; otherwise null comes back, so callers see a failed call and a call with no
	 * data in the same way.
	 */
	public static String getData(String response) {
		JSONObject object = null;
		String data = null;
		object = parseJsonObject(response);
		if (getIntField(object, "error") == 0) {
			// Callers parse this string a second time, as an object or an array depending on the
			// endpoint.
			data = getStringField(object, "data");
		}
		return data;
	}

	/**
	 * Returns the envelope's message text whatever the error value, so it can be read for failed
	 * calls as well as successful ones.
	 */
	public static String getMessage(String response) {
		JSONObject object = parseJsonObject(response);
		return getStringField(object, "message");
	}
	
	/**
	 * Builds a user from the userInfo object inside data. It returns null only when the data is
	 * empty by StringUtils.isEmpty.
	 */
	public static UserBean parseUserInfo(String response) {
		String data = getData(response);
		if (StringUtils.isEmpty(data)) return null;
		JSONObject obj = parseJsonObject(data);
		// The local is reassigned to the nested userInfo object, so every field below is read from
		// that level and not from data itself.
		obj = getJsonObjectField(obj, "userInfo");
		UserBean user = new UserBean();
		user.setSid(getStringField(obj, "sid"));
		user.setUserId(getStringField(obj, "user_id"));
		user.setNickName(getStringField(obj, "nick_name"));
		user.setAttCount(getIntField(obj, "follow_count"));
		user.setMobile(getStringField(obj, "mobile"));
		user.setSignature(getStringField(obj, "signature"));
		user.setFansCount(getIntField(obj, "fans_count"));
		user.setGrade(getIntField(obj, "user_grade"));
		user.setFavorableUrl(getStringField(obj, "h5_coupons_url"));
		user.setGroupid(getIntField(obj, "group_id"));
		user.setScore(getStringField(obj, "score"));
		// The whole raw envelope is stored as the user's JSON. parseUserWithTags, by contrast,
		// stores only the userInfo object's text.
		user.setJson(response);
		return user;
	}
	
	/**
	 * Sets the page count as the ceiling of count divided by a page size of ten. For example, 25
	 * gives 25/10 + 1 = 3, 20 gives 2, and 0 gives 0. The page's count must be set before this is
	 * called, and the page is changed in place.
	 */
	public static void calculatePageCount(PageInfo<?> page) {
		// The remainder check does the rounding up. With a negative count the remainder is not
		// positive, so -5 gives -5/10 = 0.
		int pageCount = page.getCount() % 10 > 0 ? page.getCount()/10 + 1 : page.getCount()/10;
		page.setPageCount(pageCount);		
	}
	
	/**
	 * Returns the first element of a data array as a string. It returns null when the data is
	 * empty or the array has no elements; later elements are ignored.
	 */
	public static String getFirstString(String response) throws JSONException {
		String token=null;
		String data = getData(response);
		if (!StringUtils.isEmpty(data)) {
			JSONArray arr = parseJsonArray(data);
			if (arr!=null && arr.length()>0) {
				token = arr.getString(0);
			}
		}		
		return token;
	}
	
	/**
	 * Works like parseUserInfo but also reads email and avatar and flattens the tags array into
	 * one comma-separated string. When the data is present it always returns a bean, and the bean
	 * stays unfilled if userInfo is absent.
	 */
	public static UserBean parseUserWithTags(String response) throws Exception {
		UserBean user = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data)) {
			return user;
		}
		JSONObject object = parseJsonObject(data);
		user = new UserBean();
		JSONObject obj = getJsonObjectField(object, "userInfo");
		if(obj!=null) {
			// Unlike parseUserInfo, only the userInfo object's text is kept as the bean's JSON.
			user.setJson(obj.toString());
			user.setSid(getStringField(obj, "sid"));
			user.setUserId(getStringField(obj, "user_id"));				
			user.setEmail(getStringField(obj, "email"));
			user.setMobile(getStringField(obj, "mobile"));
			user.setNickName(getStringField(obj,	"nick_name"));
			user.setSignature(getStringField(obj, "signature"));
			user.setScore(getStringField(obj, "score"));
			user.setAttCount(getIntField(obj, "follow_count"));
			user.setFansCount(getIntField(obj, "fans_count"));
			user.setAvatar(getStringField(obj, "avatar"));
			user.setFavorableUrl(getStringField(obj, "h5_coupons_url"));
			// The unread flag is set to 1 on every parse; it is not read from the response.
			user.setUnreadsplendid(1);
			user.setGroupid(getIntField(obj, "group_id"));
			JSONArray tags = getJsonArrayField(obj, "tags");
			if (tags!=null) {
				// Commas go only between entries, so ["a","b","c"] becomes "a,b,c" and an empty
				// array gives an empty string. When tags is absent, setTags is not called at all.
				StringBuilder sb = new StringBuilder();
				for (int i=0;i<tags.length();i++) {
					if (i>0) sb.append(",");
					sb.append(tags.getString(i));
				}
				user.setTags(sb.toString());
			}			
		}
		return user;
	}
	
	/**
	 * Merges two lists into one page. Cities from citys come first, each with desType 2, followed
	 * by hot spots from hotport, each with desType 1, so callers can tell them apart by that type.
	 * No count or page count is set.
	 */
	public static PageInfo<Destination> parseCityList(String response) throws JSONException {
		PageInfo<Destination> page = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data)) {
			return page;
		}		
		page = new PageInfo<Destination>();
		JSONObject object = parseJsonObject(data);
		JSONArray arr = getJsonArrayField(object, "citys");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Destination des = new Destination();
				des.setCode(getStringField(obj, "id"));
				des.setName(getStringField(obj, "name"));
				des.setEnName(getStringField(obj, "name_en"));
				// The label is filled with the English name, the same value that goes into enName.
				des.setLabel(getStringField(obj, "name_en"));
				// hot_num and daytour_num give the two counters shown for a city.
				des.setCountDes(getIntField(obj, "hot_num"));
				des.setCountDayTour(getIntField(obj, "daytour_num"));
				des.setDesType(2);
				page.addObject(des);
			}
		}
		arr = getJsonArrayField(object, "hotport");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Destination des = new Destination();
				// Hot spots are read from product fields, so their code is a product id rather
				// than a city id, and they carry no counts.
				des.setCode(getStringField(obj, "product_id"));
				des.setName(getStringField(obj, "product_name"));
				des.setEnName(getStringField(obj, "product_name_en"));
				des.setLabel(getStringField(obj, "product_name_en"));
				des.setDesType(1);
				page.addObject(des);
			}
		}
		return page;
	}
	
	/**
	 * Rebuilds the local destination cache. All stored Destination rows are deleted first.
	 * Chinese, overseas, hot Chinese and hot overseas cities are then saved as four batches, and
	 * the data version under AppConfig.cacheDescKey is saved last. Returns true whenever data is
	 * present, even if all four arrays are missing.
	 */
	public static boolean cacheCityLists(String response) throws JSONException {
		boolean rst = false;
		String data = getData(response);
		if (StringUtils.isEmpty(data)) {
			return rst;
		}		
		rst = true;
		JSONObject object = parseJsonObject(data);
		List<Destination> datas = new ArrayList<Destination>();
		// The deletion happens before any array is read. If getJSONObject throws partway through,
		// the cache holds only the batches saved before the exception, and the version below is
		// not written.
		DataRepository.getInstance().deleteAll(Destination.class);
		// cache chinese cities
		JSONArray arr = getJsonArrayField(object, "chCity");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				// Each entry goes through parseDestinationObject, the same mapper that
				// parseDestinationResponse uses.
				datas.add(parseDestinationObject(arr.getJSONObject(i)));
			}
		}
		// One list object serves all four batches. It is cleared and refilled between saves, and
		// each save runs right after its batch is filled.
		DataRepository.getInstance().saveObjects(datas);
		// cache foreign cities
		datas.clear();
		arr = getJsonArrayField(object, "overseasCity");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				datas.add(parseDestinationObject(arr.getJSONObject(i)));
			}
		}
		DataRepository.getInstance().saveObjects(datas);
		
		// cache hot chinese cities
		datas.clear();
		arr = getJsonArrayField(object, "chHotCity");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				Destination dest = parseDestinationObject(arr.getJSONObject(i));
				// Hot cities are marked through hotDes: 1 for Chinese and 2 for overseas. Cities
				// in the first two batches leave it unset, so one city can be stored once plain
				// and once marked hot.
				dest.setHotDes(1);
				datas.add(dest);
			}
		}
		DataRepository.getInstance().saveObjects(datas);
		
		// cache hot foreign cities
		datas.clear();
		arr = getJsonArrayField(object, "overHotCity");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				Destination dest = parseDestinationObject(arr.getJSONObject(i));
				dest.setHotDes(2);
				datas.add(dest);
			}
		}
		DataRepository.getInstance().saveObjects(datas);
		
		// Because the version is saved last, it is recorded only after all four batches were
		// written without an exception.
		DataRepository.getInstance().saveDataVersion(AppConfig.cacheDescKey);
		return rst;
	}
	
	/**
	 * Parses a bare destination object rather than an envelope, so no error check happens here.
	 */
	public static Destination parseDestinationResponse(String response) {
		JSONObject object = parseJsonObject(response);
		return parseDestinationObject(object);
	}
	
	/**
	 * Shared mapper for one city object, used by cacheCityLists and parseDestinationResponse. The
	 * icon is written from image and then again from icon; the icon field, set later, is the value
	 * kept.
	 */
	public static Destination parseDestinationObject(JSONObject obj) {
		Destination des = new Destination();
		des.setCode(getStringField(obj, "id"));
		des.setName(getStringField(obj, "name"));
		des.setLabel(getStringField(obj, "name_en"));
		des.setAddress(getStringField(obj, "parents_name"));
		des.setIcon(ImageLoaderHelper.toBigUrl(getStringField(obj, "image")));
		// isoverseas stays an int flag, and the coordinates are read as doubles.
		des.setOverseas(getIntField(obj, "isoverseas"));
		des.setLatitude(getDoubleField(obj, "latitude"));
		des.setLongitude(getDoubleField(obj, "longitude"));
		des.setIcon(ImageLoaderHelper.toBigUrl(getStringField(obj, "icon")));
		return des;
	}
	
	/**
	 * Refreshes the counters of the logged-in user held by SessionManager in place, and stores the
	 * unread share count in preferences. Returns true whenever data is present.
	 */
	public static boolean parseUnreadCounts(String response) {
		boolean rst = false;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return rst;
		rst = true;
		// With no session user the counters are skipped, but the preference below is still
		// written.
		UserBean user = SessionManager.getCurrentUser();
		JSONObject object = parseJsonObject(data);
		if (user != null) {
			user.setReviewCount(getIntField(object, "reply_num"));
			user.setUnreadReviewCount(getIntField(object, "unread_reply"));
			user.setAttCount(getIntField(object, "follow_count"));
			user.setFansCount(getIntField(object, "fans_count"));
			user.setGrade(getIntField(object, "user_grade"));
		}
		// share_new_num is stored under the _unread_splendid key whether or not a user is logged
		// in.
		PreferenceStore.getInstance().putInt("_unread_splendid", getIntField(object, "share_new_num"));
		return rst;
	}
	
	/**
	 * Here data is itself a JSON array of slides, not an object that holds a list. Empty data
	 * returns null, while an empty array returns an empty list.
	 */
	public static List<SlideBean>  parseSlides(String response) throws JSONException {
		List<SlideBean> slides = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return slides;
		slides = new ArrayList<SlideBean>();
		JSONArray arr = parseJsonArray(data);
		if (arr!=null) {
			for(int i=0;i<arr.length();i++) {
				JSONObject object = arr.getJSONObject(i);
				SlideBean slide = new SlideBean();
				// recommend_type is kept as a string, while target_id and product_type_2 are kept
				// as ints that identify the slide's target.
				slide.setType(getStringField(object, "recommend_type"));
				slide.setImg(getStringField(object, "img_url"));
				slide.setTitle(getStringField(object, "title"));
				slide.setContent(getStringField(object, "content"));
				slide.setTid(getIntField(object, "target_id"));
				slide.setPtype(getIntField(object, "product_type_2"));
				slides.add(slide);
			}
		}			
		return slides;
	}
	
	/**
	 * Reads data.dataList into journeys without any paging info. Start and end times arrive as
	 * Unix seconds and become yyyy/MM/dd strings.
	 */
	public static List<Journey> parseJourneyList(String response) throws JSONException {
		List<Journey> datas = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return datas;
		datas = new ArrayList<Journey>();
		JSONObject json = parseJsonObject(data);
		JSONArray arr = getJsonArrayField(json, "dataList");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject object = arr.getJSONObject(i);
				Journey j = new Journey();
				j.setJid(getIntField(object, "journey_id"));
				j.setSubject(getStringField(object, "name"));
				j.setCoverIcon(ImageLoaderHelper.toBigUrl(getStringField(object, "cover_image")));
				j.setImgCount(getIntField(object, "image_num"));
				j.setDepart(getStringField(object, "start_city_name"));
				j.setDepartId(getStringField(object, "start_city_id"));
				j.setDestination(getStringField(object, "end_city_name"));
				j.setDestinationId(getStringField(object, "end_city_id"));
				long time = getLongField(object, "start_time");
				// Seconds are multiplied by 1000 because Date takes milliseconds, so 1400000000
				// becomes 1400000000000. time is a long, so the product does not overflow int.
				String timeStr = DateUtils.toDateString(new Date(time*1000), "yyyy/MM/dd");
				j.setStartTime(timeStr);
				
				long endTime = getLongField(object, "end_time");
				String timeStr2 = DateUtils.toDateString(new Date(endTime*1000), "yyyy/MM/dd");
				j.setEndTime(timeStr2);
				// day_count is kept as the server's string, not a number.
				j.setDuration(getStringField(object, "day_count"));
				datas.add(j);
			}
		}
		return datas;
	}

	/**
	 * Returns data.journey_id, or -1 when the data is empty. getJourneyIdRaw further down does the
	 * same work.
	 */
	public static int getJourneyId(String response) {
		int journeyId = -1;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return journeyId;
		JSONObject obj = parseJsonObject(data);
		journeyId = getIntField(obj, "journey_id");
		return journeyId;
	}
	
	/**
	 * Returns data.img_url exactly as sent, without the toBigUrl conversion other image fields
	 * get, or null when the data is empty.
	 */
	public static String getShareImage(String response) {
		String image = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return image;
		JSONObject obj = parseJsonObject(data);
		image = getStringField(obj, "img_url");
		return image;
	}
	
	/**
	 * Search results with the total count set but no page count. Each destination keeps its raw
	 * JSON object text through setJson.
	 */
	public static PageInfo<Destination> parseDestinationSearch(String response) throws JSONException {
		PageInfo<Destination> page = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return page;
		page = new PageInfo<Destination>();
		
		JSONObject object = parseJsonObject(data);
		int count = getIntField(object, "count");
		// The page count is left unset here, unlike parseHotDestinations, so a caller that needs
		// it must call calculatePageCount.
		page.setCount(count);				
		JSONArray arr = getJsonArrayField(object, "dataList");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Destination des = new Destination();
				des.setCode(getStringField(obj, "id"));
				des.setName(getStringField(obj, "name"));
				des.setEnName(getStringField(obj, "name_en"));
				des.setCountDes(getIntField(obj, "countDayTour"));
				des.setCountDayTour(getIntField(obj, "daycount"));
				// The image field goes through toBigUrl, like most covers in this class.
				des.setIcon(ImageLoaderHelper.toBigUrl(getStringField(obj, "image")));
				des.setCollectCount(getIntField(obj, "like_num"));
				des.setJson(obj.toString());
				page.addObject(des);
			}
		}		
		return page;
	}
	
	/**
	 * Page of hot destinations. The count comes from data.count, and the page count uses the same
	 * ten-per-page rule as calculatePageCount, written inline. Entries come from hotList and are
	 * built from product fields.
	 */
	public static PageInfo<Destination> parseHotDestinations(String response) throws JSONException {
		PageInfo<Destination> page = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return page;
		page = new PageInfo<Destination>();
		
		JSONObject object = parseJsonObject(data);
		int count = getIntField(object, "count");
		page.setCount(count);
		// With count 31 this gives 31/10 + 1 = 4 pages.
		int pageCount = page.getCount() % 10 > 0 ? page.getCount()/10 + 1 : page.getCount()/10;
		page.setPageCount(pageCount); 
		JSONArray arr = getJsonArrayField(object, "hotList");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Destination des = new Destination();
				des.setCode(getStringField(obj, "product_id"));
				des.setName(getStringField(obj, "product_name"));
				des.setDescription(getStringField(obj, "description"));
				des.setIcon(ImageLoaderHelper.toBigUrl(getStringField(obj, "product_image")));
				des.setCityName(getStringField(obj, "city_name"));
				des.setReviewCount(getIntField(obj, "comment_count"));
				des.setClickCount(getIntField(obj, "click_count"));
				des.setCollectCount(getIntField(obj, "like_num"));
				page.addObject(des);				
			}
		}		
		return page;
	}
	
	/**
	 * Builds one destination with a combined image list. The cover image is added before the
	 * client_detail_image entries, and each detail image gets the destination's description as its
	 * caption.
	 */
	public static Destination parseDestinationDetail(String response) throws JSONException {
		Destination des = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return des;
		JSONObject object = parseJsonObject(data);
		des = new Destination();
		des.setCode(getStringField(object, "product_id"));
		des.setName(getStringField(object, "product_name"));
		des.setEnName(getStringField(object, "product_name_en"));
		des.setAddress(getStringField(object, "activity_address"));
		des.setDescription(getStringField(object, "description"));
		des.setOpenTime(getStringField(object, "act_time"));
		// The cover image is added without a caption, unlike the detail images below.
		des.addImageBean(new ImageBean( ImageLoaderHelper.toBigUrl(getStringField(object, "coverImage"))));
		JSONObject dayTourObject = getJsonObjectField(object, "daytourList");
		if (dayTourObject!=null) {
			// The day tour block's single count is copied into both countDayTour and countDes.
			des.setCountDayTour(getIntField(dayTourObject, "count"));
			des.setCountDes(getIntField(dayTourObject, "count"));
			JSONArray arr = getJsonArrayField(dayTourObject, "hotList");
			if (arr!=null) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					ProductBean b = new ProductBean();
					b.setPid(getIntField(obj, "product_id"));
					b.setPname(getStringField(obj, "product_name"));
					b.setPcityname(getStringField(obj, "city_name"));
					b.setPcover(ImageLoaderHelper.toBigUrl(getStringField(obj, "product_image")));
					b.setPclickcount(getIntField(obj, "click_count"));
					b.setPreviewcount(getIntField(obj, "comment_count"));
					// Score, price and counters of each day tour come from the same object as its
					// name.
					b.setPscore(getDoubleField(obj, "commend_avg_score"));
					b.setPcollcount(getIntField(obj, "like_num"));
					b.setPdescription(getStringField(obj, "description"));
					b.setPbuycount(getIntField(obj, "buy_num"));
					b.setPprice(getDoubleField(obj, "price"));
					// Each day tour's product_type strings become plain tags on the product.
					JSONArray tags = getJsonArrayField(obj, "product_type");
					if (tags!=null) {
						for (int j = 0; j < tags.length(); j++) {
							b.addTag(tags.getString(j));
						}
					}
					des.addDayTour(b);
				}
			}
		}
		
		JSONArray arr = getJsonArrayField(object, "client_detail_image");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				ImageBean item = new ImageBean(ImageLoaderHelper.toBigUrl(getStringField(obj, "img_url")));
				// The caption is read back from the bean, so setDescription above must run before
				// this loop.
				item.setDescribe(des.getDescription());
				des.addImageBean(item);
			}
		}
		
		return des;
	}
	
	/**
	 * Builds the full product bean for a detail screen from many optional sections. Each section
	 * is added only when its array or object is present: how-to-play groups, included and excluded
	 * notes, similar products, scores, types, comments, images, a dated price table, age bands and
	 * shared journeys.
	 */
	public static ProductBean parseProductDetail(String response) throws JSONException {
		ProductBean bean = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return bean;
		JSONObject object = parseJsonObject(data);
		bean = new ProductBean();
		bean.setPid(getIntField(object, "product_id"));
		bean.setPlanguage(getStringField(object, "language_service"));
		bean.setPbgcount(getIntField(object, "client_detail_image_count"));
		bean.setPname(getStringField(object, "product_name"));
		bean.setPcollcount(getIntField(object, "love_count"));
		// is_love is kept as an int flag.
		bean.setPislove(getIntField(object, "is_love"));
		
		JSONArray arr = getJsonArrayField(object, "how_to_play");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				// how_to_play is an array of arrays. Each inner array becomes one HowPlayBean
				// holding a child bean per image and description, and an empty inner array still
				// adds an empty group.
				JSONArray howto = arr.getJSONArray(i);
				HowPlayBean hp = new HowPlayBean();
				if (howto!=null) {					
					for (int j = 0; j < howto.length(); j++) {
						JSONObject obj = howto.getJSONObject(j);
						HowPlayBean cldbean = new HowPlayBean();
						cldbean.setImg(ImageLoaderHelper.toBigUrl(getStringField(obj, "img_url")));
						cldbean.setDescribe(getStringField(obj, "description"));
						hp.addHowPlay(cldbean);
					}
				}
				bean.addPlayBean(hp);
			}
		}
		// The excluded notes come from a list of objects that carry only content text.
		arr = getJsonArrayField(object, "not_include_info_list");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				KeyValue kv = new KeyValue();
				// Entries are keyed by their position as strings, "0", "1" and so on.
				kv.setKey(String.valueOf(i));
				kv.setValue(getStringField(obj, "content"));
				bean.addNotInclude(kv);
			}
		}
		bean.setPduarion(getStringField(object, "act_time"));
		// Each similar product keeps only its id, name and large cover.
		arr = getJsonArrayField(object, "likeProductList");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				ProductBean likeBean = new ProductBean();
				likeBean.setPid(getIntField(obj, "product_id"));
				likeBean.setPname(getStringField(obj, "product_name"));
				likeBean.setPcover(ImageLoaderHelper.toBigUrl(getStringField(obj, "product_image")));
				bean.addLineProduct(likeBean);
			}
		}		
	
		bean.setPdescription(getStringField(object, "description"));
		bean.setPshare(getStringField(object, "share_url"));
		bean.setPcover(ImageLoaderHelper.toBigUrl(getStringField(object, "coverImage")));
		bean.setPadditional(getStringField(object, "additional_information"));
		// Four fixed review tags with keys "1" to "4" take their levels from the plan, view,
		// active and service scores, in that order. The overall avg_score becomes the product
		// score.
		JSONObject scoreObj = getJsonObjectField(object, "score_info");
		ReviewTagBean tagBean = new ReviewTagBean("1", "行程安排");
		tagBean.setTagLevel(getDoubleField(scoreObj, "plan"));
		bean.addReviewTag(tagBean);
		tagBean = new ReviewTagBean("2", "线路风景");
		tagBean.setTagLevel(getDoubleField(scoreObj, "view"));
		bean.addReviewTag(tagBean);
		tagBean = new ReviewTagBean("3", "活动内容");
		tagBean.setTagLevel(getDoubleField(scoreObj, "active"));
		bean.addReviewTag(tagBean);
		tagBean = new ReviewTagBean("4", "服务");
		tagBean.setTagLevel(getDoubleField(scoreObj, "service"));
		bean.addReviewTag(tagBean);
		bean.setPscore(getDoubleField(scoreObj, "avg_score"));
		bean.setPstartaddress(getStringField(object, "start_address"));
		bean.setPtimelong(getStringField(object, "day_tour_time_long"));
		bean.setPendaddress(getStringField(object, "end_address"));
		bean.setPidcard(getStringField(object, "idcard"));
		// Each product_type string becomes a ProductClassify with only its key set.
		arr = getJsonArrayField(object, "product_type");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				ProductClassify pc = new ProductClassify();
				pc.setKey(arr.getString(i));				
				bean.addProductClassify(pc);
			}
		}
		
		bean.setPstarttime(getStringField(object, "act_start_time"));
		bean.setPprice(getDoubleField(object, "price"));
		bean.setPactaddress(getStringField(object, "activity_address"));
		// The included notes use the same position keys as the excluded notes above but go into
		// the import info list.
		arr = getJsonArrayField(object, "include_info_list");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				KeyValue kv = new KeyValue();
				kv.setKey(String.valueOf(i));
				kv.setValue(getStringField(obj, "content"));
				bean.addImportInfo(kv);
			}
		}
		
		// The total count is read from comment_list.count, which can exceed the number of comments
		// sent in list.
		JSONObject commectObj = getJsonObjectField(object, "comment_list");
		if (commectObj!=null) {
			bean.setPreviewcount(getIntField(commectObj, "count"));
			arr = getJsonArrayField(commectObj, "list");
			if (arr!=null) {
				int count = arr.length();
				for (int i = 0; i < count; i++) {
					JSONObject obj = arr.getJSONObject(i);
					// With max -1, parseReview keeps every reply in each comment's reply_list.
					bean.addReviewBean(parseReview(obj, -1));
				}
			}
		}
		
		arr = getJsonArrayField(object, "client_detail_image");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				ImageBean img = new ImageBean();
				img.setUrl(ImageLoaderHelper.toBigUrl(getStringField(obj, "img_url")));
				// Images are captioned with the product name, so setPname above must run before
				// this loop.
				img.setDescribe(bean.getPname());
				bean.addImg(img);
			}
		}
		
		bean.setPnumber(getStringField(object, "product_code"));
		bean.setPtype(getIntField(object, "product_type_2"));
		// price_date_list is an array of groups, each an array of day entries. All groups are
		// flattened, in order, into one price table.
		arr = getJsonArrayField(object, "price_date_list");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONArray group = arr.getJSONArray(i);
				if (group!=null) {
					for (int j = 0; j < group.length(); j++) {
						JSONObject obj = group.getJSONObject(j);
						// currday is a yyyyMMdd string such as 20240105. It is turned into a Date
						// and stored as epoch milliseconds.
						Date d = DateUtils.toDate(getStringField(obj, "currday"), "yyyyMMdd");
						ProductPriceBean price = new ProductPriceBean();
						price.setTime(d.getTime());
						price.setAdultPrice(getDoubleField(obj, "adult_price"));
						price.setInfantPrice(getDoubleField(obj, "infant_price"));
						price.setYouthPrice(getDoubleField(obj, "youth_price"));
						// weekday values 1 to 7 map to Chinese labels from Monday to Sunday. Any
						// other value leaves the label unset.
						int week = getIntField(obj, "weekday");
						if(week==1){
							price.setWeekday("星期一");
						}
						else if(week==2){
							price.setWeekday("星期二");
						}
						else if(week==3){
							price.setWeekday("星期三");
						}
						else if(week==4){
							price.setWeekday("星期四");
						}
						else if(week==5){
							price.setWeekday("星期五");
						}
						else if(week==6){
							price.setWeekday("星期六");
						}
						else if(week==7){
							price.setWeekday("星期日");
						}
						// Rows are appended to the list that getPriceTable returns, not set
						// through a setter.
						bean.getPriceTable().add(price);
					}
				}
			}
		}
		
		// Each age band keeps its band id, its ageFrom and ageTo bounds and its description text.
		arr = getJsonArrayField(object, "ageBands");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				ProductAgeSectionBean age = new ProductAgeSectionBean();
				age.setAgeFrom(getIntField(obj, "ageFrom"));
				age.setAgeTo(getIntField(obj, "ageTo"));
				age.setId(getIntField(obj, "bandId"));
				age.setDescribe(getStringField(obj, "des"));
				bean.addAgeSupport(age);
			}
		}
		
		// Shared journeys for this product become SplendidBeans with an id, a name and a large
		// cover.
		arr = getJsonArrayField(object, "journeyShare");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				SplendidBean j = new SplendidBean();
				j.setJid(getIntField(obj, "journey_id"));
				j.setJname(getStringField(obj, "name"));
				j.setCoverimg(ImageLoaderHelper.toBigUrl(getStringField(obj, "image")));
				bean.addSplendidBean(j);
			}
		}
		return bean;
	}
	
	/**
	 * Page of reviews with a count and a ten-per-page page count. Each entry starts from
	 * parseReview and then receives a time format string, a float average score and the large URLs
	 * of its images.
	 */
	public static PageInfo<ReviewBean> parseReviewPage(String response) throws JSONException {
		PageInfo<ReviewBean> page = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return page;
		JSONObject json = parseJsonObject(data);		
		page = new PageInfo<ReviewBean>();
		int count = getIntField(json, "count");
		page.setCount(count);		
		int pageCount = page.getCount() % 10 > 0 ? page.getCount()/10 + 1 : page.getCount()/10;
		page.setPageCount(pageCount); 
		JSONArray arr = getJsonArrayField(json, "list");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				// parseReview with max -1 supplies the full reply list; the setters after it set
				// the same fields again from the same object.
				ReviewBean rb = parseReview(arr.getJSONObject(i), -1);
				rb.setUname(getStringField(obj, "nick_name"));
				rb.setContent(getStringField(obj, "content"));
				rb.setRid(getIntField(obj, "comment_id"));
				rb.setReplayCount(getIntField(obj, "reply_count"));
				rb.setTimeformat(getStringField(obj, "create_time"));
				rb.setUid(getStringField(obj, "user_id"));
				rb.setUicon(getStringField(obj, "user_avatar"));
				// The average score is narrowed to float for this bean.
				rb.setAvgscore((float)getDoubleField(obj, "avg_score"));
				JSONArray imgArray = getJsonArrayField(obj, "imageList");
				if (imgArray!=null) {
					for (int j = 0; j < imgArray.length(); j++) {
						JSONObject imgObj = imgArray.getJSONObject(j);
						// Each image object contributes only its img_url, converted to the large
						// URL.
						rb.addImgs(ImageLoaderHelper.toBigUrl(getStringField(imgObj, "img_url")));
					}
				}
				page.addObject(rb);
			}
		}
		return page;
	}
	
	// max <= 0 or larger than the reply count means all replies are parsed
	private static ReviewBean parseReview(JSONObject object, int max) throws JSONException {
		// Maps one comment and its replies. Both the comment and each reply are ReviewBeans, and
		// the replies hang off the comment through addReplay.
		ReviewBean bean = new ReviewBean();
		bean.setContent(getStringField(object, "content"));		
		bean.setUname(getStringField(object, "nick_name"));
		bean.setUicon(getStringField(object, "user_avatar"));
		bean.setUid(getStringField(object, "user_id"));
		bean.setTime(getStringField(object, "create_time"));
		bean.setReplayCount(getIntField(object, "reply_count"));
		bean.setRid(getIntField(object, "comment_id"));
		bean.setScore(getDoubleField(object, "avg_score"));
		JSONArray arr = getJsonArrayField(object, "reply_list");
		// Without reply_list the comment is returned with no replies.
		if (arr== null) return bean;
		
		// For example, with 5 replies, max 3 keeps the first 3, while max 10, max 0 or max -1
		// keeps all 5.
		if (max <= 0 || arr.length() <= max) {
			max = arr.length();
		}
		for (int i = 0; i < max; i++) {
			JSONObject obj = arr.getJSONObject(i);
			ReviewBean tmp = new ReviewBean();
			tmp.setRid(getIntField(obj, "comment_reply_id"));
			tmp.setTime(getStringField(obj, "reply_time"));
			tmp.setContent(getStringField(obj, "content"));
			tmp.setUid(getStringField(obj, "user_id"));
			tmp.setUname(getStringField(obj, "user_name"));
			// Reply avatars go through toBigUrl, while the parent comment's avatar is kept as
			// sent.
			tmp.setUicon(ImageLoaderHelper.toBigUrl(getStringField(obj, "user_img")));
			// In a reply, rid holds the reply's own id and replayId holds the parent comment's id.
			tmp.setReplayId(getIntField(obj, "comment_id"));
			tmp.setReplayUname(getStringField(obj, "reply_user_name"));
			tmp.setReplayUid(getStringField(obj, "reply_user_id"));
			bean.addReplay(tmp);
		}
		return bean;
	}
	
	/**
	 * Builds a cart from the daytour array only. When data is present but the array is missing or
	 * empty, the cart is empty rather than null.
	 */
	public static ShopcartBean parseShopcart(String response) throws JSONException {
		ShopcartBean cart = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return cart;
		JSONObject object = parseJsonObject(data);
		cart = new ShopcartBean();
		JSONArray arr = getJsonArrayField(object, "daytour");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				ShopcartItemBean item = new ShopcartItemBean();
				item.setItemid(getIntField(obj, "cart_id"));
				item.setPid(getIntField(obj, "goods_id"));
				item.setPname(getStringField(obj, "goods_name"));
				item.setPtravelernum(getIntField(obj, "traveler_num"));
				item.setPtravelertime(getStringField(obj, "travel_time"));
				item.setPcover(ImageLoaderHelper.toBigUrl(getStringField(obj, "goods_image")));
				item.setPtravelerlong(getStringField(obj, "day_count"));
				item.setPtotalprice(getDoubleField(obj, "total_price"));
				item.setPtype(getIntField(obj, "product_type_2"));
				// islove is read as a boolean here, unlike the int is_love flag used on products.
				item.setPislove(getBooleanField(obj, "islove"));
				cart.addDaytour(item);
			}
		}
		return cart;
	}
	
	/**
	 * Order detail with a contact and product lines. create_time in seconds is formatted with
	 * AppConfig.dateTimePattern.
	 */
	public static OrderBean parseOrderDetail(String response) throws JSONException {
		OrderBean order = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return order;
		order = new OrderBean();
		JSONObject object = parseJsonObject(data);
		order.setOid(getStringField(object, "order_id"));
		order.setOnumber(getStringField(object, "order_sn"));
		order.setOtotalPrice(getDoubleField(object, "order_amount"));
		order.setOstatus(getIntField(object, "status"));
		// Times are Unix seconds and become milliseconds before formatting, the same as everywhere
		// else in this class.
		long time = getLongField(object, "create_time");
		String date = DateUtils.toDateString(new Date(time*1000), AppConfig.dateTimePattern);
		order.setOcreateTiem(date);
		JSONObject contact = getJsonObjectField(object, "contact");
		if (contact!=null) {
			// Contact fields are written into the contact object the order exposes through
			// getContact, not into a new one.
			order.getContact().setFristname(getStringField(contact, "name_first"));
			order.getContact().setLastname(getStringField(contact, "name_second"));
			order.getContact().setPhone(getStringField(contact, "phone"));
			order.getContact().setEmail(getStringField(contact, "email"));
		}
		JSONArray arr = getJsonArrayField(object, "goodsList");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				ShopcartItemBean item = new ShopcartItemBean();
				item.setPid(getIntField(obj, "product_id"));
				item.setPname(getStringField(obj, "product_name"));
				// Only the adult price is read for each line; fillOrderDetail is where youth and
				// infant prices are read as well.
				item.getPriceBean().setAdultPrice(getDoubleField(obj, "adult_price"));
				item.setPcover(ImageLoaderHelper.toBigUrl(getStringField(obj, "product_image")));
				item.setPtravelernum(getIntField(obj, "traveler_num"));
				item.setPtravelertime(getStringField(obj, "travel_time"));
				item.setPtravelerlong(getStringField(obj, "day_count"));
				item.setPtype(getIntField(obj, "product_type_2"));
				item.setPtotalprice(getDoubleField(obj, "total_price"));
				order.addProductItem(item);
			}
		}
		
		return order;
	}
	
	/**
	 * Wraps the user's order list. Each order receives its goods lines, with og_id, city, comment
	 * flag and voucher URL, along with its contact.
	 */
	public static UserOrderBean parseUserOrders(String response) throws JSONException {
		UserOrderBean bean = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return bean;
		bean = new UserOrderBean();
		JSONObject object = parseJsonObject(data);
		JSONArray arr = getJsonArrayField(object, "list");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject order = arr.getJSONObject(i);
				OrderBean orderBena = new OrderBean();
				orderBena.setOid(getStringField(order, "order_id"));
				orderBena.setOnumber(getStringField(order, "order_sn"));
				orderBena.setOtotalPrice(getDoubleField(order, "order_amount"));
				orderBena.setOstatus(getIntField(order, "status"));
				long time = getLongField(order, "create_time");
				String date = DateUtils.toDateString(new Date(time*1000), AppConfig.dateTimePattern);
				orderBena.setOcreateTiem(date);
				// is_edit_traveler decides, as a boolean, whether travellers can still be edited
				// for this order.
				orderBena.setEdittraveler(getBooleanField(order, "is_edit_traveler"));
				JSONArray prds = getJsonArrayField(order, "goods");
				if (prds!=null) {
					for (int j = 0; j < prds.length(); j++) {
						JSONObject obj = prds.getJSONObject(j);
						ShopcartItemBean item = new ShopcartItemBean();
						item.setPid(getIntField(obj, "goods_id"));
						item.setOgid(getIntField(obj, "og_id"));
						item.setPname(getStringField(obj, "goods_name"));
						item.getPriceBean().setAdultPrice(getDoubleField(obj, "adult_price"));
						item.setPcover(ImageLoaderHelper.toBigUrl(getStringField(obj, "goods_image")));
						item.setPtravelernum(getIntField(obj, "traveler_num"));
						item.setPtravelertime(getStringField(obj, "travel_time"));
						item.setPtravelerlong(getStringField(obj, "day_count"));
						item.setPtype(getIntField(obj, "product_type_2"));
						item.setPtotalprice(getDoubleField(obj, "total_price"));
						item.setPlocation(getStringField(obj, "city"));
						// iscomment stays an int flag for each line.
						item.setIscomment(getIntField(obj, "iscomment"));
						item.setPcertificates(getStringField(obj, "voucher_url"));
						orderBena.addProductItem(item);
					}
				}
				// When contact is absent, the order keeps the contact object it was built with.
				JSONObject contact = getJsonObjectField(order, "contact");
				if (contact!=null) {
					orderBena.getContact().setFristname(getStringField(contact, "name_first"));
					orderBena.getContact().setLastname(getStringField(contact, "name_second"));
					orderBena.getContact().setPhone(getStringField(contact, "phone"));
					orderBena.getContact().setEmail(getStringField(contact, "email"));
				}
				bean.addOrderBean(orderBena);
			}
		}
		
		return bean;
	}
	
	/**
	 * Refreshes an order the caller already holds. Status and the edit flag are replaced, old
	 * items, contacts and items are cleared, and each goods line is rebuilt with per-age counts,
	 * prices and its travellers. Returns false and leaves the order untouched when the data is
	 * empty.
	 */
	public static boolean fillOrderDetail(OrderBean order, String response) throws JSONException {
		boolean rst = false;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return rst;
		JSONObject object = parseJsonObject(data);
		order.setOstatus(getIntField(object, "status"));
		order.setEdittraveler(getBooleanField(object,"is_edit_traveler"));
		// The lists are cleared before any line is read, so a JSONException in the loop leaves the
		// order with only the lines added so far.
		order.getOldItems().clear();
		order.getContacts().clear();
		JSONObject contact = getJsonObjectField(object, "contact");
		// When contact is absent, the existing contact values stay as they were.
		if (contact!=null) {
			order.getContact().setFristname(getStringField(contact, "name_first"));
			order.getContact().setLastname(getStringField(contact, "name_second"));
			order.getContact().setPhone(getStringField(contact, "phone"));
			order.getContact().setEmail(getStringField(contact, "email"));
		}
		order.getItems().clear();
		JSONArray arr = getJsonArrayField(object, "goodsList");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				ShopcartItemBean item = new ShopcartItemBean();
				item.setPid(getIntField(obj, "product_id"));
				item.setOgid(getIntField(obj, "og_id"));
				item.setPname(getStringField(obj, "product_name"));
				item.setPcover(ImageLoaderHelper.toBigUrl(getStringField(obj, "product_image")));
				item.setPtravelertime(getStringField(obj, "travel_time"));
				item.setPtravelerlong(getStringField(obj, "day_count"));
				item.setPtype(getIntField(obj, "product_type_2"));
				item.setPtotalprice(getDoubleField(obj, "total_price"));
				item.setPlocation(getStringField(obj, "city"));
				item.setPtravelernum(getIntField(obj, "traveler_num"));
				// Infant, youth and adult counts and prices are all read here, so the item can
				// show a price per age group.
				item.setInfantNumber(getIntField(obj, "infant_num"));
				item.getPriceBean().setInfantPrice(getDoubleField(obj, "infant_price"));
				item.setYouthNumber(getIntField(obj, "youth_num"));
				item.getPriceBean().setYouthPrice(getDoubleField(obj, "youth_price"));
				item.setAdultNumber(getIntField(obj, "adult_num"));
				item.getPriceBean().setAdultPrice(getDoubleField(obj, "adult_price"));
				
				// Each line's contact_list entries become travellers through fillTraveller, the
				// same mapping parseTraveller uses.
				JSONArray contacts = getJsonArrayField(obj, "contact_list");
				if (contacts!=null) {
					for (int j = 0; j < contacts.length(); j++) {
						TravellerBean t = new TravellerBean();
						fillTraveller(t, contacts.getJSONObject(j));
						item.addOrderTraveller(t);						
					}
				}
				
				order.addProductItem(item);
			}
		}
		rst = true;
		return rst;
	}
	
	/**
	 * Loads the lines and the account's default contacts into an existing order. It clears items,
	 * old items and contacts first. Unlike fillOrderDetail, it reads no travellers per line and
	 * leaves the status and the order contact alone.
	 */
	public static boolean fillOrderContacts(OrderBean order, String response) throws JSONException {
		boolean rst = false;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return rst;
		JSONObject object = parseJsonObject(data);
		order.getItems().clear();
		order.getOldItems().clear();
		order.getContacts().clear();
		JSONArray arr = getJsonArrayField(object, "goodsList");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				ShopcartItemBean item = new ShopcartItemBean();
				item.setPid(getIntField(obj, "product_id"));
				item.setOgid(getIntField(obj, "og_id"));
				item.setPname(getStringField(obj, "product_name"));
				item.setPcover(ImageLoaderHelper.toBigUrl(getStringField(obj, "product_image")));
				item.setPtravelertime(getStringField(obj, "travel_time"));
				item.setPtravelerlong(getStringField(obj, "day_count"));
				item.setPtype(getIntField(obj, "product_type_2"));
				item.setPtotalprice(getDoubleField(obj, "total_price"));
				item.setPlocation(getStringField(obj, "city"));
				item.setPtravelernum(getIntField(obj, "traveler_num"));
				item.setInfantNumber(getIntField(obj, "infant_num"));
				item.getPriceBean().setInfantPrice(getDoubleField(obj, "infant_price"));
				item.setYouthNumber(getIntField(obj, "youth_num"));
				item.getPriceBean().setYouthPrice(getDoubleField(obj, "youth_price"));
				item.setAdultNumber(getIntField(obj, "adult_num"));
				item.getPriceBean().setAdultPrice(getDoubleField(obj, "adult_price"));
				
				order.addProductItem(item);
			}
		}
		
		// default_contact entries are added directly to the list that getContacts returns, which
		// was cleared above.
		arr = getJsonArrayField(object, "default_contact");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				TravellerBean t = new TravellerBean();
				fillTraveller(t, arr.getJSONObject(i));
				order.getContacts().add(t);					
			}
		}
		rst = true;
		
		return rst;
	}
	
	/**
	 * Fills the caller's traveller and returns that same instance. When the data is empty it
	 * returns null and leaves the traveller untouched.
	 */
	public static TravellerBean parseTraveller(TravellerBean traveller, String response) throws JSONException {
		TravellerBean tb = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return tb;
		JSONObject object = parseJsonObject(data);
		tb = fillTraveller(traveller, object);
		return tb;
	}
	
	/**
	 * Shared mapping for traveller objects. tid comes from cuse_contact_id and the order contact
	 * index from contact_id, which are two different ids.
	 */
	private static TravellerBean fillTraveller(TravellerBean t, JSONObject obj) {
		t.setTid(getIntField(obj, "cuse_contact_id"));
		t.setFristname(getStringField(obj, "name_first"));
		t.setLastname(getStringField(obj, "name_second"));
		t.setBirthday(getStringField(obj, "birthday"));
		t.setEmail(getStringField(obj, "email"));
		t.setOrderContactIndex(getIntField(obj, "contact_id"));
		return t;
	}
	
	/**
	 * Turns payment data into what the chosen channel needs. For "Alipay" it builds an order
	 * string of key="value" pairs joined by &, and for "Yeepay" it returns the gateway URL. Any
	 * other channel name, empty data or a failed encoding gives null. param must not be null,
	 * because equals is called on it.
	 */
	public static String buildPaymentParams(String param, String response) throws JSONException {		
		String pram = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return pram;
		JSONObject object = parseJsonObject(data);
		if (param.equals("Alipay")) {
			// The Alipay fields sit two levels down, in data.payUrl.params.
			object = getJsonObjectField(object, "payUrl");
			object = getJsonObjectField(object, "params");
			String sign = getStringField(object, "sign");
			// Each value is wrapped in double quotes without escaping, and the keys follow this
			// exact order. service, payment_type and _input_charset are fixed values, not read
			// from the response.
			StringBuilder tmp = new StringBuilder("partner=\""+getStringField(object, "partner")+"\"");
			tmp.append("&seller_id=\""+getStringField(object, "seller_id")+"\"");
			tmp.append("&out_trade_no=\""+getStringField(object, "out_trade_no")+"\"");
			tmp.append("&subject=\""+getStringField(object, "subject")+"\"");
			tmp.append("&body=\""+getStringField(object, "body")+"\"");
			tmp.append("&total_fee=\""+getStringField(object, "total_fee")+"\"");
			tmp.append("&notify_url=\""+getStringField(object, "notify_url")+"\"");
			tmp.append("&service=\"mobile.securitypay.pay\"");
			tmp.append("&payment_type=\"1\"");
			tmp.append("&_input_charset=\"utf-8\"");				
			try {
				// Only the signature is URL-encoded, as UTF-8. If encode throws, the method
				// returns null instead of a string without a usable sign.
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				return pram;
			}
			// The string ends with the quoted encoded sign and then sign_type set to RSA, so a
			// total_fee of 1.00 appears as total_fee="1.00" earlier in the same string.
			tmp.append("&sign=\"" + sign + "\"&").append("sign_type=\"RSA\"");
			pram = tmp.toString();
		}
		else if (param.equals("Yeepay")) {
			object = getJsonObjectField(object, "payUrl");
			// For Yeepay only payUrl.gateway is used; the params object is not read.
			pram = getStringField(object, "gateway");
		}
		return pram;
	}
	
	/**
	 * Favourites list from dataList. No count is set, so the page carries items only.
	 */
	public static PageInfo<LoveBean> parseLoveList(String response) throws JSONException {
		PageInfo<LoveBean> page = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return page;
		page = new PageInfo<LoveBean>();
		JSONObject object = parseJsonObject(data);
		JSONArray arr = getJsonArrayField(object, "dataList");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				LoveBean love = new LoveBean();
				love.setPname(getStringField(obj, "product_name"));
				love.setPid(getIntField(obj, "product_id"));
				love.setPcover(ImageLoaderHelper.toBigUrl(getStringField(obj, "img_url")));
				love.setPtype(getIntField(obj, "product_type_2"));
				love.setPprice(getDoubleField(obj, "price"));
				// love_id is the favourite entry's own id, kept apart from the product id.
				love.setId(getIntField(obj, "love_id"));
				love.setPlovenum(getIntField(obj, "like_num"));
				page.addObject(love);
			}
		}
		return page;
	}
	
	/**
	 * Page of reply messages with a count and a page count from calculatePageCount. Each entry
	 * keeps its read flag from isread and its comtype.
	 */
	public static PageInfo<ReviewBean> parseReviewList(String response) throws JSONException {
		PageInfo<ReviewBean> page = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return page;
		JSONObject object = parseJsonObject(data);
		page = new PageInfo<ReviewBean>();
		page.setCount(getIntField(object, "count"));
		calculatePageCount(page);
		JSONArray arr = getJsonArrayField(object, "list");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				ReviewBean b = new ReviewBean();				
				b.setContent(getStringField(obj, "content"));
				b.setRid(getIntField(obj, "comment_id"));
				b.setUname(getStringField(obj, "user_name"));
				b.setReaded(getIntField(obj, "isread"));
				b.setReplayUid(getStringField(obj, "reply_user_id"));
				b.setUicon(ImageLoaderHelper.toBigUrl(getStringField(obj, "user_img")));
				// Here replayId comes from comment_reply_id, whereas parseReview fills it from
				// comment_id.
				b.setReplayId(getIntField(obj, "comment_reply_id"));
				b.setUid(getStringField(obj, "user_id"));
				b.setReplayTime(getStringField(obj,"reply_time"));
				b.setReplayUname(getStringField(obj, "reply_user_name"));
				b.setComtype(getIntField(obj, "comtype"));
				page.addObject(b);
			}
		}
		return page;
	}
	
	/**
	 * Journey page with a count and a page count. Start and end Unix seconds become yyyy-MM-dd
	 * strings, a different pattern from parseJourneyList.
	 */
	public static PageInfo<Journey> parseJourneyPage(String response) throws JSONException {
		PageInfo<Journey> page = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return page;
		JSONObject object = parseJsonObject(data);
		page = new PageInfo<Journey>();
		page.setCount(getIntField(object, "count"));
		calculatePageCount(page);
		JSONArray arr = getJsonArrayField(object, "dataList");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Journey journey = new Journey();
				journey.setSharenumber(getIntField(obj, "share_num"));
				journey.setCoverIcon(ImageLoaderHelper.toBigUrl(getStringField(obj, "cover_image")));
				journey.setDepartId(getStringField(obj, "start_city_id"));
				journey.setDepart(getStringField(obj, "start_city_name"));
				journey.setDuration(getStringField(obj, "day_count"));
				// user_id is read as an int for journeys, but as a string on ReviewBean and
				// UserBean.
				journey.setUid(getIntField(obj, "user_id"));
				journey.setUnickname(getStringField(obj, "nick_name"));
				journey.setImgCount(getIntField(obj, "image_num"));
				journey.setJid(getIntField(obj, "journey_id"));
				long time = getLongField(obj, "start_time");
				String timeStr = DateUtils.toDateString(new Date(time*1000), "yyyy-MM-dd");
				journey.setStartTime(timeStr);
				
				long endTime = getLongField(obj, "end_time");
				String endTimeStr = DateUtils.toDateString(new Date(endTime*1000), "yyyy-MM-dd");
				journey.setEndTime(endTimeStr);
				journey.setDestination(getStringField(obj, "end_city_name"));
				journey.setDestinationId(getStringField(obj, "end_city_id"));
				journey.setUicon(getStringField(obj, "user_avatar"));
				journey.setSubject(getStringField(obj, "name"));
				page.addObject(journey);
			}
		}
		return page;
	}
	
	/**
	 * Builds one journey together with its shares. shareList.dataList is an array of arrays, and
	 * each inner array becomes a container SplendidBean whose children are the shares, each with
	 * its images, tags, praise users and first page of comments.
	 */
	public static Journey parseJourneyDetail(String response) throws JSONException {
		Journey journey = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return journey;
		JSONObject object = parseJsonObject(data);
		PageInfo<Journey> page = new PageInfo<Journey>();
		page.setCount(getIntField(object, "count"));
		calculatePageCount(page);
		journey = new Journey();
		journey.setSharenumber(getIntField(object, "share_num"));
		journey.setCoverIcon(ImageLoaderHelper.toBigUrl(getStringField(object, "cover_image")));
		journey.setDepartId(getStringField(object, "start_city_id"));
		journey.setDepart(getStringField(object, "start_city_name"));
		journey.setDuration(getStringField(object, "day_count"));
		journey.setUid(getIntField(object, "user_id"));
		journey.setUnickname(getStringField(object, "nick_name"));
		journey.setImgCount(getIntField(object, "image_num"));
		journey.setJid(getIntField(object, "journey_id"));
		long time = getLongField(object, "start_time");
		String timeStr = DateUtils.toDateString(new Date(time*1000), "yyyy-MM-dd");
		journey.setStartTime(timeStr);
		
		long endTime = getLongField(object, "end_time");
		String endTimeStr = DateUtils.toDateString(new Date(endTime*1000), "yyyy-MM-dd");
		journey.setEndTime(endTimeStr);
		journey.setDestination(getStringField(object, "end_city_name"));
		journey.setDestinationId(getStringField(object, "end_city_id"));
		journey.setUicon(getStringField(object, "user_avatar"));
		journey.setSubject(getStringField(object, "name"));
		// share_url is read only in this detail parser, not in the list parsers.
		journey.setShareUrl(getStringField(object, "share_url"));
		
		JSONObject shareObject = getJsonObjectField(object, "shareList");
		// The dataList read happens even when shareList is absent, and the loop below runs only
		// when dataList is found.
		JSONArray shareList = getJsonArrayField(shareObject, "dataList");
		if (shareList!=null) {
			for (int i = 0; i < shareList.length(); i++) {
				// getJSONArray throws JSONException when an entry is not an array, which ends the
				// whole parse.
				JSONArray tmp = shareList.getJSONArray(i);
				SplendidBean sp = new SplendidBean();
				for (int j = 0; j < tmp.length(); j++) {
					JSONObject obj = tmp.getJSONObject(j);
					SplendidBean sb = new SplendidBean();
					sb.setJid(getIntField(obj, "journey_id"));
					sb.setSpid(getIntField(obj, "share_id"));
					sb.setImgcount(getIntField(obj, "imageCount"));
					JSONArray imgArray = getJsonArrayField(obj, "imageList");
					if (imgArray!=null) {
						for (int k = 0; k < imgArray.length(); k++) {
							ImageBean b = new ImageBean();
							// The raw image string is kept as the url, with small and big variants
							// derived from it. Each image points back to its share through setObj.
							b.setUrl(imgArray.getString(k));
							b.setSmallurl(ImageLoaderHelper.toSmallUrl(b.getUrl()));
							b.setBigurl(ImageLoaderHelper.toBigUrl(b.getUrl()));
							b.setObj(sb);
							sb.addImageBean(b);
						}
					}
					sb.setDescription(getStringField(obj, "description"));
					
					JSONArray tags = getJsonArrayField(obj, "tags");
					if (tags!=null) {
						for (int k = 0; k < tags.length(); k++) {
							sb.addTag(tags.getString(k));
						}
					}
					
					// Praise users keep only their id, nickname and avatar URL.
					JSONArray praiseUsers = getJsonArrayField(obj, "praiseList");
					if (praiseUsers!=null) {
						for (int k = 0; k < praiseUsers.length(); k++) {
							JSONObject puo = praiseUsers.getJSONObject(k);
							UserBean puser = new UserBean();
							puser.setUserId(getStringField(puo, "user_id"));
							puser.setNickName(getStringField(puo,"nick_name"));
							puser.setAvatar(getStringField(puo,"avatar_url"));
							sb.getPraiseUsers().add(puser);
						}
					}
					
					long createTime = getLongField(obj, "create_time");
					// create_time becomes a yyyy年MM月dd日 date string for the share.
					sb.setCreatetime(DateUtils.toDateString(new Date(createTime*1000), "yyyy年MM月dd日"));
					sb.setReviewcount(getIntField(obj, "comment_num"));
					sb.setTimeformat(getStringField(obj, "timeformat"));
					sb.setPraisecount(getIntField(obj, "praise_num"));
					sb.setUid(getIntField(obj, "user_id"));
					// isDelete true is stored as isoperable 1 and false as 0.
					sb.setIsoperable(getBooleanField(obj,"isDelete")?1:0);
					sb.setPraiseAction(getIntField(obj, "isPraise"));
					JSONObject commentObject = getJsonObjectField(obj, "comment");
					// comment_num was already stored as reviewcount above; the comment block's
					// count written here is the value kept.
					sb.setReviewcount(getIntField(commentObject, "count"));
					// The first review page comes with the detail.
					sb.setReviewpageindex(1);
					JSONArray commentArray = getJsonArrayField(commentObject, "dataList");
					if (commentArray!=null) {
						for (int k = 0; k < commentArray.length(); k++) {
							JSONObject rebj = commentArray.getJSONObject(k);
							ReviewBean rb = new ReviewBean();
							rb.setContent(getStringField(rebj, "content"));
							rb.setUid(getStringField(rebj, "user_id"));
							rb.setUname(getStringField(rebj, "user_name"));
							rb.setRid(getIntField(rebj, "comment_id"));
							rb.setReplayId(getIntField(rebj, "reply_comment_id"));
							rb.setReplayUid(getStringField(rebj, "reply_user_id"));
							rb.setReplayUname(getStringField(rebj, "reply_user_name"));
							long commentTime = getLongField(rebj, "create_time");
							// Comment times keep only HH:mm, and the server's timeFormat string is
							// stored next to them.
							rb.setTime(DateUtils.toDateString(new Date(commentTime*1000), "HH:mm"));
							rb.setTimeformat(getStringField(rebj, "timeFormat"));
							rb.setUicon(getStringField(rebj, "user_avatar"));
							sb.getReviews().add(rb);
						}
					}
					sp.addSplendidBean(sb);
				}
				journey.addSplendidBean(sp);
			}
		}
		
		return journey;
	}
	
	/**
	 * Replaces a share's praise users and praise count from the response and recomputes whether
	 * the session user has praised it. praiseAction becomes 1 when any praise user id equals
	 * SessionManager.getUid(), and 0 otherwise.
	 */
	public static boolean fillSplendidPraises(SplendidBean bean, String response) throws JSONException {
		boolean rst = false;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return rst;
		// The list is cleared before parsing, so after a JSONException in the loop only the users
		// read so far remain.
		bean.getPraiseUsers().clear();
		JSONObject obj = parseJsonObject(data);
		bean.setPraisecount(getIntField(obj, "praise_num"));
		JSONArray praiseUsers = getJsonArrayField(obj, "praiseList");
		boolean isPraised = false;
		if (praiseUsers!=null) {
			for (int k = 0; k < praiseUsers.length(); k++) {
				JSONObject puo = praiseUsers.getJSONObject(k);
				UserBean puser = new UserBean();
				puser.setUserId(getStringField(puo, "user_id"));
				puser.setNickName(getStringField(puo,"nick_name"));
				puser.setAvatar(getStringField(puo,"avatar_url"));
				// The null check keeps equals away from a missing user id, and the ids are
				// compared as strings.
				if (puser.getUserId()!=null && puser.getUserId().equals(SessionManager.getUid())) {
					isPraised = true;
				}
				bean.getPraiseUsers().add(puser);
			}
		}
		// This replaces any isPraise value set by the detail or list parsers.
		bean.setPraiseAction(isPraised?1:0);
		rst = true;
		return rst;
	}
	
	/**
	 * Appends one newly posted comment to the end of a share's reviews and raises reviewcount by
	 * one. The count is bumped locally, not read from the server.
	 */
	public static boolean appendSplendidReview(SplendidBean bean, int jid, String response) throws JSONException {
		boolean rst = false;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return rst;
		JSONObject rebj = parseJsonObject(data);		
		ReviewBean rb = new ReviewBean();
		rb.setContent(getStringField(rebj, "content"));
		rb.setUid(getStringField(rebj, "user_id"));
		rb.setUname(getStringField(rebj, "user_name"));
		rb.setRid(getIntField(rebj, "comment_id"));
		rb.setReplayId(getIntField(rebj, "reply_comment_id"));
		rb.setReplayUid(getStringField(rebj, "reply_user_id"));
		rb.setReplayUname(getStringField(rebj, "reply_user_name"));
		long commentTime = getLongField(rebj, "create_time");
		// The time is cut to HH:mm, the same as comments parsed with the journey detail.
		rb.setTime(DateUtils.toDateString(new Date(commentTime*1000), "HH:mm"));
		rb.setTimeformat(getStringField(rebj, "timeFormat"));
		rb.setUicon(getStringField(rebj, "user_avatar"));
		List<ReviewBean> rebjs = new ArrayList<ReviewBean>();
		rebjs.addAll(bean.getReviews());
		bean.getReviews().clear();
		bean.getReviews().addAll(rebjs);
		bean.getReviews().add(rb);
		// For example, a share showing 4 comments shows 5 after this call.
		bean.setReviewcount(bean.getReviewcount()+1);
		rst = true;
		return rst;
	}
	
	/**
	 * Shared journeys list with dates as yyyy.MM.dd and is_operable kept as an int.
	 */
	public static List<Journey> parseShareJourneys(String response) throws JSONException {
		List<Journey> journeys = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return journeys;
		journeys = new ArrayList<Journey>();
		JSONObject object = parseJsonObject(data);
		JSONArray arr = getJsonArrayField(object, "dataList");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Journey journey = new Journey();
				journey.setSharenumber(getIntField(obj, "share_num"));
				journey.setCoverIcon(ImageLoaderHelper.toBigUrl(getStringField(obj, "cover_image")));
				journey.setDepart(getStringField(obj, "start_city_name"));
				journey.setDuration(getStringField(obj, "day_count"));
				journey.setUnickname(getStringField(obj, "nick_name"));
				journey.setImgCount(getIntField(obj, "image_num"));
				journey.setJid(getIntField(obj, "journey_id"));
				long endTime = getLongField(obj, "end_time");
				// The end date is formatted before the start date; the order has no effect because
				// both are independent.
				String endTimeStr = DateUtils.toDateString(new Date(endTime*1000), "yyyy.MM.dd");
				journey.setEndTime(endTimeStr);
				journey.setDestination(getStringField(obj, "end_city_name"));
				journey.setSubject(getStringField(obj, "name"));
				long time = getLongField(obj, "start_time");
				String timeStr = DateUtils.toDateString(new Date(time*1000), "yyyy.MM.dd");
				journey.setStartTime(timeStr);
				journey.setUid(getIntField(obj, "user_id"));
				journey.setIsoperable(getIntField(obj, "is_operable"));
				journey.setUicon(getStringField(obj, "user_avatar"));
				journey.setDepartId(getStringField(obj, "start_city_id"));
				journey.setDestinationId(getStringField(obj, "end_city_id"));
				journeys.add(journey);
			}
		}
		return journeys;		
	}
	
	/**
	 * Flattens every image of every share in data.shareList.dataList into one list. Each image is
	 * captioned with its share's description, and shares without an imageList add nothing.
	 */
	public static List<ImageBean> parseShareImages(String response) throws JSONException {
		List<ImageBean> images = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return images;
		images = new ArrayList<ImageBean>();
		JSONObject object = parseJsonObject(data);
		object = getJsonObjectField(object, "shareList");
		JSONArray arr = getJsonArrayField(object, "dataList");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				String describe = getStringField(obj, "description");
				JSONArray imgArray = getJsonArrayField(obj, "imageList");
				if (imgArray!=null) {
					for (int j = 0; j < imgArray.length(); j++) {
						ImageBean b = new ImageBean();
						b.setDescribe(describe);
						// The image strings are converted to large URLs here, while
						// parseJourneyDetail keeps the raw string as url.
						b.setUrl(ImageLoaderHelper.toBigUrl(imgArray.getString(j)));
						images.add(b);
					}
				}
			}
		}
		
		return images;
	}
	
	/**
	 * Product list without a count or page count. The city label joins target_area_1_name and
	 * target_area_2_name with a hyphen, so A and B give "A-B".
	 */
	public static PageInfo<ProductBean> parseProductPage(String response) throws JSONException {
		PageInfo<ProductBean> page = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return page;
		page = new PageInfo<ProductBean>();
		JSONObject root = parseJsonObject(data);
		JSONArray arr = getJsonArrayField(root, "dataList");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				ProductBean p = new ProductBean();
				p.setPhysicallevel(getIntField(obj, "physical_level"));
				p.setPprice(getDoubleField(obj, "price"));
				p.setPid(getIntField(obj, "product_id"));
				p.setPname(getStringField(obj, "product_name"));
				String cover = ImageLoaderHelper.toBigUrl(getStringField(obj, "product_image"));
				p.setPcover(cover);
				p.setPduarion(getStringField(obj, "day_count"));
				String city1 = getStringField(obj, "target_area_1_name");
				String city2 = getStringField(obj, "target_area_2_name");
				p.setPcityname(city1 + "-" + city2);
				JSONArray classifyArr = getJsonArrayField(obj, "product_type");
				if (classifyArr!=null) {
					for (int j = 0; j < classifyArr.length(); j++) {
						// Each type string is paired with its 1-based position, so the first type
						// gets "1" and the second "2".
						ProductClassify productClassify = new ProductClassify(classifyArr.getString(j),String.valueOf(j+1));
						p.addProductClassify(productClassify);
					}
				}
				page.addObject(p);
			}
		}
		return page;	
	}
	
	/**
	 * Reads only the id, name, links, cover, base price, price table and age bands. Both lists are
	 * appended to a fresh bean.
	 */
	public static ProductBean parseProductWithPrices(String response) throws JSONException {
		ProductBean bean = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return bean;
		bean = new ProductBean();
		JSONObject object = parseJsonObject(data);
		bean.setPid(getIntField(object, "product_id"));
		bean.setMobileUrl(getStringField(object, "mobile_url"));
		bean.setPname(getStringField(object, "product_name"));
		bean.setPshare(getStringField(object, "share_url"));
		bean.setPcover(ImageLoaderHelper.toBigUrl(getStringField(object, "coverImage")));
		bean.setPprice(getDoubleField(object, "price"));
		// Price rows follow the same rules as in parseProductDetail: groups are flattened, currday
		// is yyyyMMdd, and weekday 1 to 7 picks the label.
		JSONArray arr = getJsonArrayField(object, "price_date_list");
		if (arr != null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONArray group = arr.getJSONArray(i);
				if (group != null) {
					for (int j = 0; j < group.length(); j++) {
						JSONObject obj = group.getJSONObject(j);
						Date d = DateUtils.toDate(getStringField(obj, "currday"), "yyyyMMdd");
						ProductPriceBean price = new ProductPriceBean();
						price.setTime(d.getTime());
						price.setAdultPrice(getDoubleField(obj, "adult_price"));
						price.setInfantPrice(getDoubleField(obj, "infant_price"));
						price.setYouthPrice(getDoubleField(obj, "youth_price"));
						int week = getIntField(obj, "weekday");
						if(week==1){
							price.setWeekday("星期一");
						}
						else if(week==2){
							price.setWeekday("星期二");
						}
						else if(week==3){
							price.setWeekday("星期三");
						}
						else if(week==4){
							price.setWeekday("星期四");
						}
						else if(week==5){
							price.setWeekday("星期五");
						}
						else if(week==6){
							price.setWeekday("星期六");
						}
						else if(week==7){
							price.setWeekday("星期日");
						}
						bean.getPriceTable().add(price);
					}
				}
			}
		}

		// Age bands are read the same way as in parseProductDetail.
		arr = getJsonArrayField(object, "ageBands");
		if (arr != null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				ProductAgeSectionBean age = new ProductAgeSectionBean();
				age.setAgeFrom(getIntField(obj, "ageFrom"));
				age.setAgeTo(getIntField(obj, "ageTo"));
				age.setId(getIntField(obj, "bandId"));
				age.setDescribe(getStringField(obj, "des"));
				bean.addAgeSupport(age);
			}
		}
		
		return bean;
	}
	
	/**
	 * Builds the itinerary-style product bean: identity and images, four score tags, and fixed
	 * pre-travel and important-info key lists. It adds included and excluded lines only when their
	 * text is non-empty, then the day-by-day travel nodes, comments, a recommended comment, the
	 * price table and age bands.
	 */
	public static ProductBean parseProductFullDetail(String response) throws JSONException {
		ProductBean bean = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return bean;
		bean = new ProductBean();
		JSONObject object = parseJsonObject(data);
		bean.setPname(getStringField(object, "product_name"));
		bean.setPid(getIntField(object, "product_id"));
		bean.setPtype(getIntField(object, "product_type_2"));
		bean.setPcover(ImageLoaderHelper.toBigUrl(getStringField(object, "coverImage")));
		JSONArray arr = getJsonArrayField(object, "product_type");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				// Each type is paired with its 1-based position string, so the second type gets
				// "2".
				bean.addProductClassify(new ProductClassify(String.valueOf(i+1), arr.getString(i)));
			}
		}
		bean.setPshare(getStringField(object, "share_url"));
		bean.setPislove(getIntField(object, "is_love"));
		
		arr = getJsonArrayField(object, "client_detail_image");
		// The image count is read from the server field, not from the number of entries in the
		// array.
		bean.setPbgcount(getIntField(object, "client_detail_image_count"));
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				ImageBean ib = new ImageBean(ImageLoaderHelper.toBigUrl(getStringField(obj, "img_url")));
				// Images are captioned with the product name, so setPname at the top must run
				// first.
				ib.setDescribe(bean.getPname());
				bean.addImg(ib);
			}
		}
		bean.setPcollcount(getIntField(object, "love_count"));
		JSONObject scoreObj = getJsonObjectField(object, "score_info");
		// The same four score tags, with keys "1" to "4", as in parseProductDetail.
		ReviewTagBean tagBean = new ReviewTagBean("1", "行程安排");
		tagBean.setTagLevel(getDoubleField(scoreObj, "plan"));
		bean.addReviewTag(tagBean);
		tagBean = new ReviewTagBean("2", "线路风景");
		tagBean.setTagLevel(getDoubleField(scoreObj, "view"));
		bean.addReviewTag(tagBean);
		tagBean = new ReviewTagBean("3", "活动内容");
		tagBean.setTagLevel(getDoubleField(scoreObj, "active"));
		bean.addReviewTag(tagBean);
		tagBean = new ReviewTagBean("4", "服务");
		tagBean.setTagLevel(getDoubleField(scoreObj, "service"));
		bean.addReviewTag(tagBean);
		bean.setPscore(getDoubleField(scoreObj, "avg_score"));
		
		// Seven before_travel entries are added in a fixed order. Each is keyed by the JSON field
		// name it reads, so a key is both the label id and the lookup name.
		JSONObject beforeTravel = getJsonObjectField(object, "before_travel");
		KeyValue beforeKey = new KeyValue();
		beforeKey.setKey("best_time");
		beforeKey.setValue(getStringField(beforeTravel, beforeKey.getKey()));
		bean.addBefore(beforeKey);
		
		beforeKey = new KeyValue();
		beforeKey.setKey("culture");
		beforeKey.setValue(getStringField(beforeTravel, beforeKey.getKey()));
		bean.addBefore(beforeKey);
		
		beforeKey = new KeyValue();
		beforeKey.setKey("currency");
		beforeKey.setValue(getStringField(beforeTravel, beforeKey.getKey()));
		bean.addBefore(beforeKey);
		
		beforeKey = new KeyValue();
		beforeKey.setKey("not_miss");
		beforeKey.setValue(getStringField(beforeTravel, beforeKey.getKey()));
		bean.addBefore(beforeKey);
		
		beforeKey = new KeyValue();
		beforeKey.setKey("health");
		beforeKey.setValue(getStringField(beforeTravel, beforeKey.getKey()));
		bean.addBefore(beforeKey);
		
		beforeKey = new KeyValue();
		beforeKey.setKey("duty");
		beforeKey.setValue(getStringField(beforeTravel, beforeKey.getKey()));
		bean.addBefore(beforeKey);
		
		beforeKey = new KeyValue();
		beforeKey.setKey("common_issue");
		beforeKey.setValue(getStringField(beforeTravel, beforeKey.getKey()));
		bean.addBefore(beforeKey);
		
		// Nine import-info entries are always added in this order. Only include and traffic read
		// values from the include object; the others carry empty strings.
		JSONObject include = getJsonObjectField(object, "include");
		KeyValue importInfo = new KeyValue();
		importInfo.setKey("include");
		importInfo.setValue(getStringField(include, importInfo.getKey()));
		bean.addImportInfo(importInfo);
		
		importInfo = new KeyValue();
		importInfo.setKey("notinclude");
		importInfo.setValue("");
		bean.addImportInfo(importInfo);
		
		importInfo = new KeyValue();
		importInfo.setKey("protype");
		importInfo.setValue("");
		bean.addImportInfo(importInfo);
		
		importInfo = new KeyValue();
		importInfo.setKey("duration");
		importInfo.setValue("");
		bean.addImportInfo(importInfo);
		
		importInfo = new KeyValue();
		importInfo.setKey("country");
		importInfo.setValue("");
		bean.addImportInfo(importInfo);
		
		importInfo = new KeyValue();
		importInfo.setKey("traffic");
		importInfo.setValue(getStringField(include, importInfo.getKey()));
		bean.addImportInfo(importInfo);
		
		importInfo = new KeyValue();
		importInfo.setKey("point");
		importInfo.setValue("");
		bean.addImportInfo(importInfo);
		
		importInfo = new KeyValue();
		importInfo.setKey("language");
		importInfo.setValue("");
		bean.addImportInfo(importInfo);
		
		importInfo = new KeyValue();
		importInfo.setKey("agerule");
		importInfo.setValue("");
		bean.addImportInfo(importInfo);
		
		// Each included item is added only when its text is non-empty, with a Chinese label and "
		// : " before the text, so accommodation "X" becomes "住宿 : X".
		try {
			include = getJsonObjectField(object, "include");
			KeyValue inc = new KeyValue();
			inc.setKey("accommodation");
			if (!StringUtils.isEmpty(getStringField(include, inc.getKey())))
			{
				inc.setValue("住宿 : " + getStringField(include, inc.getKey()));
				bean.addInclude(inc);
			}
			
			inc = new KeyValue();
			inc.setKey("traffic");
			if (!StringUtils.isEmpty(getStringField(include, inc.getKey())))
			{
				inc.setValue("交通 : " + getStringField(include, inc.getKey()));
				bean.addInclude(inc);
			}
			
			inc = new KeyValue();
			inc.setKey("wizard");
			if (!StringUtils.isEmpty(getStringField(include, inc.getKey())))
			{
				inc.setValue("指南 : " + getStringField(include, inc.getKey()));
				bean.addInclude(inc);
			}
			
			inc = new KeyValue();
			inc.setKey("foods");
			if (!StringUtils.isEmpty(getStringField(include, inc.getKey())))
			{
				inc.setValue("食物 : " + getStringField(include, inc.getKey()));
				bean.addInclude(inc);
			}
			
			inc = new KeyValue();
			inc.setKey("other");
			if (!StringUtils.isEmpty(getStringField(include, inc.getKey())))
			{
				inc.setValue("其他 : " + getStringField(include, inc.getKey()));
				bean.addInclude(inc);
			}
			
			inc = new KeyValue();
			inc.setKey("flights");
			if (!StringUtils.isEmpty(getStringField(include, inc.getKey())))
			{
				inc.setValue("机票 : " + getStringField(include, inc.getKey()));
				bean.addInclude(inc);
			}
			
			inc = new KeyValue();
			inc.setKey("visas");
			if (!StringUtils.isEmpty(getStringField(include, inc.getKey())))
			{
				inc.setValue("签证 : " + getStringField(include, inc.getKey()));
				bean.addInclude(inc);
			}
			
			inc = new KeyValue();
			inc.setKey("insurance");
			if (!StringUtils.isEmpty(getStringField(include, inc.getKey())))
			{
				inc.setValue("保险 : " + getStringField(include, inc.getKey()));
				bean.addInclude(inc);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		
		// Excluded items use the same labels but are read from the notinclude object. The
		// other-item entry reads the field other2 rather than other.
		try {
			include = getJsonObjectField(object, "notinclude");
			KeyValue notInc = new KeyValue();
			notInc.setKey("accommodation");
			if (!StringUtils.isEmpty(getStringField(include, notInc.getKey())))
			{
				notInc.setValue("住宿 : " + getStringField(include, notInc.getKey()));
				bean.addNotInclude(notInc);
			}
			
			notInc = new KeyValue();
			notInc.setKey("traffic");
			if (!StringUtils.isEmpty(getStringField(include, notInc.getKey())))
			{
				notInc.setValue("交通 : " + getStringField(include, notInc.getKey()));
				bean.addNotInclude(notInc);
			}
			
			notInc = new KeyValue();
			notInc.setKey("wizard");
			if (!StringUtils.isEmpty(getStringField(include, notInc.getKey())))
			{
				notInc.setValue("指南 : " + getStringField(include, notInc.getKey()));
				bean.addNotInclude(notInc);
			}
			
			notInc = new KeyValue();
			notInc.setKey("foods");
			if (!StringUtils.isEmpty(getStringField(include, notInc.getKey())))
			{
				notInc.setValue("食物 : " + getStringField(include, notInc.getKey()));
				bean.addNotInclude(notInc);
			}
			
			notInc = new KeyValue();
			notInc.setKey("other2");
			if (!StringUtils.isEmpty(getStringField(include, notInc.getKey())))
			{
				notInc.setValue("其他 : " + getStringField(include, notInc.getKey()));
				bean.addNotInclude(notInc);
			}
			
			notInc = new KeyValue();
			notInc.setKey("flights");
			if (!StringUtils.isEmpty(getStringField(include, notInc.getKey())))
			{
				notInc.setValue("机票 : " + getStringField(include, notInc.getKey()));
				bean.addNotInclude(notInc);
			}
			
			notInc = new KeyValue();
			notInc.setKey("visas");
			if (!StringUtils.isEmpty(getStringField(include, notInc.getKey())))
			{
				notInc.setValue("签证 : " + getStringField(include, notInc.getKey()));
				bean.addNotInclude(notInc);
			}
			
			notInc = new KeyValue();
			notInc.setKey("insurance");
			if (!StringUtils.isEmpty(getStringField(include, notInc.getKey())))
			{
				notInc.setValue("保险 : " + getStringField(include, notInc.getKey()));
				bean.addNotInclude(notInc);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		bean.setPduarion(getStringField(object, "day_count"));
		// The city name is only target_area_2_name here, not the hyphenated pair used in the list
		// parsers.
		bean.setPcityname(getStringField(object, "target_area_2_name"));
		bean.setTraveltools(getStringField(object, "travel_tools"));
		bean.setPlanguage(getStringField(object, "language_service"));

		bean.setAgerule(getStringField(object, "age_rule"));
		bean.setTriplightspot(getStringField(object, "trip_lightspot"));

		bean.setMapimg(ImageLoaderHelper.toBigUrl(getStringField(object,
				"map_image")));
		bean.setPprice(getDoubleField(object, "price"));
		// Each travel node keeps Chinese and English start and end addresses, scenic spot names
		// and large image URLs, plus the server's imageCount.
		arr = getJsonArrayField(object, "travel_list");
		if (arr != null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				TravelNode node = new TravelNode();
				node.setTid(getIntField(obj, "travel_id"));
				node.setDay(getStringField(obj, "day"));
				// day is kept as text and day_number as an int, so the node has both a label and a
				// sort value.
				node.setDaynumber(getIntField(obj, "day_number"));
				node.setDescription(getStringField(obj, "description"));
				node.setTraveldetailplan(getStringField(obj,
						"travel_detail_plan"));
				node.setStartaddr(getStringField(obj, "start_addr_ch"));
				node.setStartaddren(getStringField(obj, "start_addr_en"));
				node.setEndaddr(getStringField(obj, "end_addr_ch"));
				node.setEndaddren(getStringField(obj, "end_addr_en"));
				JSONArray spotArr = getJsonArrayField(obj, "scenic_spots");
				if (spotArr != null) {
					for (int j = 0; j < spotArr.length(); j++) {
						node.addSpot(spotArr.getString(j));
					}
				}
				JSONArray imgArr = getJsonArrayField(obj, "imageList");
				if (imgArr != null) {
					for (int j = 0; j < imgArr.length(); j++) {
						node.addImageBean(new ImageBean(
								ImageLoaderHelper.toBigUrl(imgArr.getString(j))));
					}
				}
				// imageCount comes from the server, not from the number of imageList entries.
				node.setImgcount(getIntField(obj, "imageCount"));
				bean.addTravelNode(node);
			}
		}

		JSONObject commectObj = getJsonObjectField(object, "comment_list");
		// Comments are parsed below with max -1, so every reply is kept.
		bean.setPreviewcount(getIntField(commectObj, "count"));
		arr = getJsonArrayField(commectObj, "list");
		if (arr != null) {
			int count = arr.length();
			for (int i = 0; i < count; i++) {
				JSONObject obj = arr.getJSONObject(i);
				bean.addReviewBean(parseReview(obj, -1));
			}
		}

		// When present, the recommended comment provides its text and a minimal author with id,
		// nickname and avatar.
		JSONObject reObj = getJsonObjectField(object, "recommendComment");
		if (reObj != null) {
			bean.setRecommendCommend(getStringField(reObj, "content"));
			UserBean user = new UserBean();
			user.setUserId(getStringField(reObj, "user_id"));
			user.setNickName(getStringField(reObj, "nick_name"));
			user.setAvatar(getStringField(reObj, "user_avatar"));
			bean.setRecommendUser(user);
		}

		// Price rows and age bands below follow the same rules as in parseProductDetail.
		arr = getJsonArrayField(object, "price_date_list");
		if (arr != null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONArray group = arr.getJSONArray(i);
				if (group != null) {
					for (int j = 0; j < group.length(); j++) {
						JSONObject obj = group.getJSONObject(j);
						Date d = DateUtils.toDate(
								getStringField(obj, "currday"), "yyyyMMdd");
						ProductPriceBean price = new ProductPriceBean();
						price.setTime(d.getTime());
						price.setAdultPrice(getDoubleField(obj, "adult_price"));
						price.setInfantPrice(getDoubleField(obj, "infant_price"));
						price.setYouthPrice(getDoubleField(obj, "youth_price"));
						int week = getIntField(obj, "weekday");
						if(week==1){
							price.setWeekday("星期一");
						}
						else if(week==2){
							price.setWeekday("星期二");
						}
						else if(week==3){
							price.setWeekday("星期三");
						}
						else if(week==4){
							price.setWeekday("星期四");
						}
						else if(week==5){
							price.setWeekday("星期五");
						}
						else if(week==6){
							price.setWeekday("星期六");
						}
						else if(week==7){
							price.setWeekday("星期日");
						}
						bean.getPriceTable().add(price);
					}
				}
			}
		}

		arr = getJsonArrayField(object, "ageBands");
		if (arr != null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				ProductAgeSectionBean age = new ProductAgeSectionBean();
				age.setAgeFrom(getIntField(obj, "ageFrom"));
				age.setAgeTo(getIntField(obj, "ageTo"));
				age.setId(getIntField(obj, "bandId"));
				age.setDescribe(getStringField(obj, "des"));
				bean.addAgeSupport(age);
			}
		}

		return bean;
	}
	
	/**
	 * Overwrites the profile fields and follow counts on the caller's user, and sets from isFollow
	 * whether the viewer follows them. Returns false with no changes when the data is empty.
	 */
	public static boolean fillUserProfile(UserBean user, String response) throws JSONException {
		boolean rst = false;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return rst;
		JSONObject object = parseJsonObject(data);
		user.setNickName(getStringField(object, "nick_name"));
		user.setSignature(getStringField(object, "signature"));
		user.setAvatar(getStringField(object, "avatar"));
		user.setAttCount(getIntField(object, "follow_count"));
		user.setFansCount(getIntField(object, "fans_count"));
		user.setFollowStatus(getBooleanField(object, "isFollow"));
		rst = true;
		return rst;
	}
	
	/**
	 * User page with a count but no page count. Each user has an id, name, avatar and follow
	 * counts.
	 */
	public static PageInfo<UserBean> parseUserPage(String response) throws JSONException {
		PageInfo<UserBean> page = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return page;
		JSONObject object = parseJsonObject(data);
		page = new PageInfo<UserBean>();
		page.setCount(getIntField(object, "count"));
		JSONArray arr = getJsonArrayField(object, "list");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				UserBean user = new UserBean();
				user.setUserId(getStringField(obj, "user_id"));
				user.setNickName(getStringField(obj, "nick_name"));
				user.setAvatar(getStringField(obj, "avatar"));
				user.setFansCount(getIntField(obj, "fans_count"));
				user.setAttCount(getIntField(obj, "follow_count"));
				page.addObject(user);			
			}
		}
		return page;
	}
	
	/**
	 * Share page with a count and a page count. Images keep raw, small and big URLs, and dates use
	 * yyyy.MM.dd.
	 */
	public static PageInfo<SplendidBean> parseSplendidPage(String response) throws JSONException {
		PageInfo<SplendidBean> page = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return page;
		JSONObject object = parseJsonObject(data);
		page = new PageInfo<SplendidBean>();
		page.setCount(getIntField(object, "count"));
		calculatePageCount(page);
		JSONArray arr = getJsonArrayField(object, "dataList");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				SplendidBean bean = new SplendidBean();
				bean.setJid(getIntField(obj, "journey_id"));
				bean.setSpid(getIntField(obj, "share_id"));
				bean.setJname(getStringField(obj, "name"));
				bean.setStartCity(getStringField(obj, "start_city_name"));
				bean.setEndCity(getStringField(obj, "end_city_name"));
				bean.setDescription(getStringField(obj, "description"));
				bean.setPraisecount(getIntField(obj, "praise_num"));
				// isDelete true becomes isoperable 1 and false becomes 0, as in the journey
				// detail.
				bean.setIsoperable(getBooleanField(obj, "isDelete")?1:0);			
				bean.setImgcount(getIntField(obj, "image_count"));
				
				JSONArray imgArr = getJsonArrayField(obj, "images");
				if (imgArr!=null) {
					for (int j = 0; j < imgArr.length(); j++) {
						ImageBean ib = new ImageBean();
						ib.setUrl(imgArr.getString(j));
						ib.setSmallurl(ImageLoaderHelper.toSmallUrl(ib.getUrl()));
						ib.setBigurl(ImageLoaderHelper.toBigUrl(ib.getUrl()));
						bean.addImageBean(ib);
					}
				}
				
				bean.setUid(getIntField(obj, "user_id"));
				bean.setUname(getStringField(obj, "nick_name"));
				bean.setUicon(getStringField(obj, "user_avatar"));
				long endTime = getLongField(obj, "end_time");
				bean.setEndTime(DateUtils.toDateString(new Date(endTime*1000), "yyyy.MM.dd"));
				long startTime = getLongField(obj, "start_time");
				bean.setStartTime(DateUtils.toDateString(new Date(startTime*1000), "yyyy.MM.dd"));
				page.addObject(bean);
			}
		}
		return page;
	}
	
	/**
	 * Version info is copied field by field; no comparison with the installed version happens
	 * here.
	 */
	public static VersionBean parseVersion(String response) throws JSONException {
		VersionBean version = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return version;
		JSONObject object = parseJsonObject(data);
		version = new VersionBean();
		version.setVersionNumber(getStringField(object, "version_number"));
		version.setVersionName(getStringField(object, "version_name"));
		version.setUrl(getStringField(object, "file_url"));
		version.setDescription(getStringField(object, "version_description"));
		return version;
	}
	
	/**
	 * Same as parseOrderDetail, but without the contact block.
	 */
	public static OrderBean parseOrderSummary(String response) throws JSONException {
		OrderBean order = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return order;
		order = new OrderBean();
		JSONObject object = parseJsonObject(data);
		order.setOid(getStringField(object, "order_id"));
		order.setOnumber(getStringField(object, "order_sn"));
		order.setOtotalPrice(getDoubleField(object, "order_amount"));
		order.setOstatus(getIntField(object, "status"));
		long time = getLongField(object, "create_time");
		String date = DateUtils.toDateString(new Date(time*1000), AppConfig.dateTimePattern);
		order.setOcreateTiem(date);
		JSONArray arr = getJsonArrayField(object, "goodsList");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				ShopcartItemBean item = new ShopcartItemBean();
				item.setPid(getIntField(obj, "product_id"));
				item.setPname(getStringField(obj, "product_name"));
				item.getPriceBean().setAdultPrice(getDoubleField(obj, "adult_price"));
				item.setPcover(ImageLoaderHelper.toBigUrl(getStringField(obj, "product_image")));
				item.setPtravelernum(getIntField(obj, "traveler_num"));
				item.setPtravelertime(getStringField(obj, "travel_time"));
				item.setPtravelerlong(getStringField(obj, "day_count"));
				item.setPtype(getIntField(obj, "product_type_2"));
				item.setPtotalprice(getDoubleField(obj, "total_price"));
				order.addProductItem(item);
			}
		}
		
		return order;
	}
	
	/**
	 * A posted reply. rid is the new reply's id from comment_reply_id, and only the reply author's
	 * and target's names are kept.
	 */
	public static ReviewBean parseReviewReply(String response) throws JSONException {
		ReviewBean bean = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return bean;
		bean = new ReviewBean();
		JSONObject obj = parseJsonObject(data);
		bean.setUid(getStringField(obj, "user_id"));
		bean.setContent(getStringField(obj, "content"));
		bean.setUname(getStringField(obj, "user_name"));
		bean.setRid(getIntField(obj, "comment_reply_id"));
		bean.setReplayUname(getStringField(obj, "reply_user_name"));
		return bean;
	}
	
	/**
	 * Same logic as getJourneyId: data.journey_id, or -1 when the data is empty.
	 */
	public static int getJourneyIdRaw(String response) {
		int journeyId = -1;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return journeyId;
		JSONObject obj = parseJsonObject(data);
		journeyId = getIntField(obj, "journey_id");
		return journeyId;
	}
	
	/**
	 * Replaces the product's price table from a data array of day groups. The table is cleared
	 * only after the data is known to be non-empty, so an empty response keeps the old rows.
	 */
	public static boolean fillPriceTable(ProductBean product, String response) throws JSONException {
		boolean rst = false;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return rst;
		// After this clear, a JSONException in the loop leaves only the rows parsed so far.
		product.getPriceTable().clear();
		JSONArray arr = parseJsonArray(data);
		if(arr!=null){
			for (int i = 0; i < arr.length(); i++) {
				JSONArray group = arr.getJSONArray(i);
				if (group != null) {
					for (int j = 0; j < group.length(); j++) {
						JSONObject obj = group.getJSONObject(j);
						Date d = DateUtils.toDate(getStringField(obj, "currday"), "yyyyMMdd");
						ProductPriceBean price = new ProductPriceBean();
						price.setTime(d.getTime());
						price.setAdultPrice(getDoubleField(obj, "adult_price"));
						price.setInfantPrice(getDoubleField(obj, "infant_price"));
						price.setYouthPrice(getDoubleField(obj, "youth_price"));
						int week = getIntField(obj, "weekday");
						if(week==1){
							price.setWeekday("星期一");
						}
						else if(week==2){
							price.setWeekday("星期二");
						}
						else if(week==3){
							price.setWeekday("星期三");
						}
						else if(week==4){
							price.setWeekday("星期四");
						}
						else if(week==5){
							price.setWeekday("星期五");
						}
						else if(week==6){
							price.setWeekday("星期六");
						}
						else if(week==7){
							price.setWeekday("星期日");
						}
						product.getPriceTable().add(price);
					}
				}
			}
		}
		rst = true;
		return rst;
	}

	/**
	 * Returns one page holding two lists. Recommended shares from recomment_list go in through
	 * addTempObject, regular shares from dataList go in through addObject, and count and page
	 * count come from data.count.
	 */
	public static PageInfo<SplendidBean> parseRecommendSplendids(
			String response) throws JSONException {
		PageInfo<SplendidBean> page = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return page;
		page = new PageInfo<SplendidBean>();
		JSONObject obj = parseJsonObject(data);
		if (obj != null) {
			page.setCount(getIntField(obj, "count"));
			int pageCount = page.getCount() % 10 > 0 ? page.getCount() / 10 + 1
					: page.getCount() / 10;
			page.setPageCount(pageCount);
			// The key is spelled recomment_list, exactly as the server sends it.
			JSONArray arr = getJsonArrayField(obj, "recomment_list");
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject o = arr.getJSONObject(i);
					SplendidBean bean = new SplendidBean();
					bean.setJid(getIntField(o, "journey_id"));
					bean.setUid(getIntField(o, "user_id"));
					bean.setUname(getStringField(o, "nick_name"));
					bean.setUicon(getStringField(o, "user_avatar"));
					bean.setCoverimg(ImageLoaderHelper.toBigUrl(getStringField(
							o, "img_url")));
					bean.setJname(getStringField(o, "name"));
					bean.setPraisecount(getIntField(o, "praise_num"));
					bean.setReviewcount(getIntField(o, "comment_num"));
					long time = getLongField(o, "create_time");
					String createTime = DateUtils.toDateString(
							new Date(time * 1000), "yyyy年MM月dd日");
					bean.setCreatetime(createTime);
					bean.setTimeformat(getStringField(o, "format_time"));
					bean.setEndCity(getStringField(o, "end_city_name"));
					// Recommended items use addTempObject, not addObject.
					page.addTempObject(bean);
				}
			}

			JSONArray arr1 = getJsonArrayField(obj, "dataList");
			if (arr1 != null) {
				for (int i = 0; i < arr1.length(); i++) {
					JSONObject jsonObject = arr1.getJSONObject(i);
					SplendidBean sb = new SplendidBean();
					sb.setTimeformat(getStringField(jsonObject, "format_time"));
					sb.setJid(getIntField(jsonObject, "journey_id"));
					sb.setSpid(getIntField(jsonObject, "share_id"));
					// isDelete true is stored as isoperable 1 and false as 0.
					sb.setIsoperable(getBooleanField(jsonObject, "isDelete") ? 1
							: 0);
					sb.setJsharenum(getIntField(jsonObject, "share_num"));
					sb.setUname(getStringField(jsonObject, "nick_name"));
					sb.setUid(getIntField(jsonObject, "user_id"));
					sb.setUicon(getStringField(jsonObject, "user_avatar"));
					sb.setImgcount(getIntField(jsonObject, "image_count"));

					JSONArray imgArr = getJsonArrayField(jsonObject, "images");
					if (imgArr != null) {
						for (int j = 0; j < imgArr.length(); j++) {
							ImageBean ib = new ImageBean();
							ib.setUrl(imgArr.getString(j));
							ib.setSmallurl(ImageLoaderHelper.toSmallUrl(ib
									.getUrl()));
							ib.setBigurl(ImageLoaderHelper.toBigUrl(ib.getUrl()));
							ib.setObj(sb);
							sb.addImageBean(ib);
						}
					}
					JSONArray praiseArray = getJsonArrayField(jsonObject,
							"praiseList");
					if (praiseArray != null) {
						for (int h = 0; h < praiseArray.length(); h++) {
							JSONObject o = praiseArray.getJSONObject(h);
							UserBean u = new UserBean();
							u.setUserId(getStringField(o, "user_id"));
							u.setNickName(getStringField(o, "nick_name"));
							u.setAvatar(getStringField(o, "avatar_url"));
							sb.getPraiseUsers().add(u);
						}
					}
					// isPraise is taken from the server here, whereas fillSplendidPraises
					// recomputes it from the praise list.
					sb.setPraiseAction(getIntField(jsonObject, "isPraise"));
					// The description comes from app_description, not from description as in
					// parseSplendidPage.
					sb.setDescription(getStringField(jsonObject,
							"app_description"));
					sb.setJname(getStringField(jsonObject, "name"));

					long time = getLongField(jsonObject, "create_time");
					String createTime = DateUtils.toDateString(new Date(
							time * 1000), "yyyy年MM月dd日");
					sb.setCreatetime(createTime);

					long endTime = getLongField(jsonObject, "end_time");
					// The end date uses the same yyyy年MM月dd日 pattern as the creation date, unlike
					// the yyyy.MM.dd dates in parseSplendidPage.
					String endDate = DateUtils.toDateString(new Date(
							endTime * 1000), "yyyy年MM月dd日");
					sb.setEndTime(endDate);
					sb.setStartCity(getStringField(jsonObject, "start_city_name"));
					sb.setEndCity(getStringField(jsonObject, "end_city_name"));

					sb.setPraisecount(getIntField(jsonObject, "praise_num"));
					JSONObject commentObject = getJsonObjectField(jsonObject,
							"comment");
					// The review count comes from comment.count, and setting the page index to 1
					// marks the first comment page as already loaded.
					sb.setReviewcount(getIntField(commentObject, "count"));
					sb.setReviewpageindex(1);
					JSONArray commentArr = getJsonArrayField(commentObject,
							"dataList");
					if (commentArr != null) {
						for (int h = 0; h < commentArr.length(); h++) {
							JSONObject comtobj = commentArr.getJSONObject(h);
							ReviewBean rb = new ReviewBean();
							rb.setContent(getStringField(comtobj, "content"));
							rb.setUid(getStringField(comtobj, "user_id"));
							rb.setUname(getStringField(comtobj, "user_name"));
							rb.setRid(getIntField(comtobj, "comment_id"));
							rb.setReplayId(getIntField(comtobj,
									"reply_comment_id"));
							rb.setReplayUid(getStringField(comtobj,
									"reply_user_id"));
							rb.setReplayUname(getStringField(comtobj,
									"reply_user_name"));

							long commentTime = getLongField(comtobj,
									"create_time");
							rb.setTime(DateUtils.toDateString(new Date(
									commentTime * 1000), "HH:mm"));
							rb.setTimeformat(getStringField(comtobj,
									"timeFormat"));
							rb.setUicon(getStringField(comtobj, "user_avatar"));
							sb.getReviews().add(rb);
						}
					}
					JSONArray tagarray = getJsonArrayField(jsonObject, "tags");
					if (tagarray != null) {
						for (int h = 0; h < tagarray.length(); h++) {

							sb.addTag(tagarray.getString(h));
						}
					}
					page.addObject(sb);
				}
			}
		}
		return page;
	}

	/**
	 * Appends a further page of comments to a share's existing reviews without clearing them or
	 * changing reviewcount.
	 */
	public static boolean fillSplendidReviews(SplendidBean bean, String response) throws JSONException {
		boolean rst = false;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return rst;
		JSONObject obj = parseJsonObject(data);			
		JSONArray commentArr = getJsonArrayField(obj,
				"dataList");
		if (commentArr != null) {
			for (int h = 0; h < commentArr.length(); h++) {
				JSONObject comtobj = commentArr.getJSONObject(h);
				ReviewBean rb = new ReviewBean();
				rb.setContent(getStringField(comtobj, "content"));
				rb.setUid(getStringField(comtobj, "user_id"));
				rb.setUname(getStringField(comtobj, "user_name"));
				rb.setRid(getIntField(comtobj, "comment_id"));
				rb.setReplayId(getIntField(comtobj,
						"reply_comment_id"));
				rb.setReplayUid(getStringField(comtobj,
						"reply_user_id"));
				rb.setReplayUname(getStringField(comtobj,
						"reply_user_name"));

				long commentTime = getLongField(comtobj,
						"create_time");
				// Comment times keep only HH:mm, the same as the other share comment parsers.
				rb.setTime(DateUtils.toDateString(new Date(
						commentTime * 1000), "HH:mm"));
				rb.setTimeformat(getStringField(comtobj,
						"timeFormat"));
				rb.setUicon(getStringField(comtobj, "user_avatar"));
				bean.getReviews().add(rb);
			}
		}
		rst = true;
		return rst;
	}
	
	/**
	 * Reads the home background URL along with the featured share image's author, journey and
	 * large image URL into a HomeInfoBean.
	 */
	public static HomeInfoBean parseHomeInfo(String response) throws JSONException {
		HomeInfoBean bean = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return bean;
		JSONObject obj = parseJsonObject(data);
		HomeInfoBean home = new HomeInfoBean();
		home.setBgurl(getStringField(obj, "bimage"));
		JSONObject imgObj = getJsonObjectField(obj, "shareImage");
		// the result is only returned when the share image is present
		if (imgObj != null) {
			home.setUid(getIntField(imgObj, "user_id"));
			home.setUname(getStringField(imgObj, "nick_name"));
			home.setJnyid(getIntField(imgObj, "journey_id"));
			home.setJnyimg(ImageLoaderHelper.toBigUrl(getStringField(imgObj,
					"img_url")));
			bean = home;
		}
		return bean;
	}

	/**
	 * Products under an area, read from data_list (with an underscore), with a count and a page
	 * count. The city label joins two area names with a hyphen.
	 */
	public static PageInfo<ProductBean> parseProductListByArea(String response) throws JSONException {
		PageInfo<ProductBean> page = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return page;
		page = new PageInfo<ProductBean>();
		JSONObject object = parseJsonObject(data);
		page.setCount(getIntField(object, "count"));
		calculatePageCount(page);
		JSONArray arr = getJsonArrayField(object, "data_list");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				ProductBean product = new ProductBean();
				product.setPprice(getDoubleField(obj, "price"));
				product.setPid(getIntField(obj, "product_id"));
				product.setPname(getStringField(obj, "product_name"));
				product.setPcover(ImageLoaderHelper.toBigUrl(getStringField(obj,"img_url")));
				// The duration comes from day_tour_time_long here, but from day_count in
				// parseProductPage.
				product.setPduarion(getStringField(obj, "day_tour_time_long"));
				product.setPtype(getIntField(obj, "product_type_2"));
				product.setPbuycount(getIntField(obj, "buy_num"));
				product.setPprice(getDoubleField(obj, "price"));
				product.setPclickcount(getIntField(obj, "click_count"));
				String city1 = getStringField(obj, "target_area_1_name");
				String city2 = getStringField(obj, "target_area_2_name");
				product.setPcityname(city1 + "-" + city2);
				JSONArray classifyArr = getJsonArrayField(obj, "product_type");
				if (classifyArr!=null) {
					for (int j = 0; j < classifyArr.length(); j++) {
						ProductClassify productClassify = new ProductClassify(classifyArr.getString(j),String.valueOf(j+1));
						product.addProductClassify(productClassify);
					}
				}
				page.addObject(product);
			}
		}
		return page;
	}
	
	/**
	 * Products under a tag, read from dataList. product_type strings become plain tags instead of
	 * ProductClassify entries.
	 */
	public static PageInfo<ProductBean> parseProductListByTag(String response) throws JSONException {
		PageInfo<ProductBean> page = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return page;
		page = new PageInfo<ProductBean>();
		JSONObject object = parseJsonObject(data);
		page.setCount(getIntField(object, "count"));
		calculatePageCount(page);
		JSONArray arr = getJsonArrayField(object, "dataList");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				ProductBean product = new ProductBean();
				product.setPprice(getDoubleField(obj, "price"));
				product.setPid(getIntField(obj, "product_id"));
				product.setPname(getStringField(obj, "product_name"));
				product.setPcover(ImageLoaderHelper.toBigUrl(getStringField(obj,"product_image")));
				product.setPtype(getIntField(obj, "product_type_2"));
				product.setPclickcount(getIntField(obj, "click_count"));
				product.setPbuycount(getIntField(obj, "buy_num"));					
				JSONArray classifyArr = getJsonArrayField(obj, "product_type");
				if (classifyArr!=null) {
					for (int j = 0; j < classifyArr.length(); j++) {							
						product.addTag(classifyArr.getString(j));
					}
				}
				page.addObject(product);
			}
		}
		return page;
	}
	
	/**
	 * Replaces the user's tags with the comma-joined tags array, so ["x","y"] gives "x,y". A
	 * missing array leaves the old tags in place but still returns true.
	 */
	public static boolean fillUserTags(UserBean user, String response) throws JSONException {
		boolean rst = false;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return rst;
		JSONObject obj = parseJsonObject(data);
		JSONArray arr = getJsonArrayField(obj, "tags");
		if (arr!=null) {
			StringBuilder sb= new StringBuilder();
			for (int i = 0; i< arr.length(); i++) {
				if (i>0) sb.append(",");
				sb.append(arr.getString(i));
			}
			user.setTags(sb.toString());
		}
		rst = true;
		return rst;
	}
	
	/**
	 * Package choices with an id, a title, crowd text and reason text from app_des; there is no
	 * paging.
	 */
	public static List<CustomPackageBean> parsePackageList(String response) throws JSONException {
		List<CustomPackageBean> list = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return list;
		JSONObject object = parseJsonObject(data);
		list = new ArrayList<CustomPackageBean>();
		JSONArray arr = getJsonArrayField(object, "packageList");
		if (arr!=null) {
			for (int i=0;i<arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				CustomPackageBean bean = new CustomPackageBean();
				bean.setPid(getIntField(obj, "package_id"));
				bean.setTitle(getStringField(obj, "package_name"));
				bean.setCrowd(getStringField(obj, "crowd"));
				bean.setReason(getStringField(obj, "app_des"));
				list.add(bean);
			}
		}
		return list;
	}
	
	/**
	 * Builds an editable custom journey for productId: only the first car, the visa price, and one
	 * schedule per travel day with its day tours and at most one hotel. Each schedule gets the
	 * same productId and is marked as not removable.
	 */
	public static CustomJourney parseCustomJourney(String response, int productId) throws JSONException {
		CustomJourney journey = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return journey;		
		journey = new CustomJourney();
		journey.setProductId(productId);
		JSONObject object = parseJsonObject(data);
		JSONArray carArr = getJsonArrayField(object, "car");
		// Only index 0 of the car array is used, and later cars are ignored.
		if (carArr!=null && carArr.length()>0) {
			JSONObject obj = carArr.getJSONObject(0);
			CustomCarBean car = new CustomCarBean();
			car.setCarId(getIntField(obj, "car_id"));
			car.setCarName(getStringField(obj, "car_type"));
			car.setCarPassenger(getStringField(obj, "member"));
			car.setCarBaggage(getStringField(obj, "box"));
			car.setCarDrive(getStringField(obj, "drive_type"));
			car.setCarBrand(getStringField(obj, "car_brand"));
			car.setCarImg(ImageLoaderHelper.toBigUrl(getStringField(obj, "car_img")));
			journey.setCar(car);
		}
		
		JSONObject visaObj = getJsonObjectField(object, "visa");
		if (visaObj!=null) {
			CustomVisaBean visa = new CustomVisaBean();
			visa.setVid(getIntField(visaObj, "visa_id"));
			// Prices are cast from double to int, which drops the fraction, so 199.9 becomes 199.
			visa.setVprice((int)getDoubleField(visaObj, "price"));
			journey.setVisa(visa);
		}
		JSONArray tlist = getJsonArrayField(object, "travel_list");
		if (tlist!=null) {
			for (int i=0;i<tlist.length();i++) {
				JSONObject tobj = tlist.getJSONObject(i);
				CustomSchedule schedule = new CustomSchedule();
				schedule.setProductId(productId);
				schedule.setAllowInsert(getBooleanField(tobj, "allow_add"));
				schedule.setDayIndex(getIntField(tobj, "day"));
				schedule.setDaySort(getIntField(tobj, "day_sort"));
				// Days that come from the server cannot be removed; allowRemove is set to false
				// for each of them.
				schedule.setAllowRemove(false);
				schedule.setTravelId(getIntField(tobj, "travel_id"));
				JSONArray dtArr = getJsonArrayField(tobj, "daytour");
				if (dtArr!=null) {
					for (int j=0;j<dtArr.length();j++) {
						// getJsonObjectAt is used so that entries for which it returns null are
						// skipped.
						JSONObject dobj = getJsonObjectAt(dtArr, j);
						if (dobj!=null) {
							CustomDaytourBean dt = new CustomDaytourBean();
							dt.setPid(getIntField(dobj, "product_id"));
							dt.setPname(getStringField(dobj, "product_name"));
							dt.setImg(ImageLoaderHelper.toBigUrl(getStringField(dobj, "image")));
							dt.setAdultPrice((int)getDoubleField(dobj, "adult_price"));
							dt.setYouthPrice((int)getDoubleField(dobj, "youth_price"));
							dt.setInfantPrice((int)getDoubleField(dobj, "infant_price"));
							schedule.addDaytour(dt);
						}
					}
				}

				JSONArray hotelArr = getJsonArrayField(tobj, "hotel");
				if (hotelArr!=null) {
					for (int j=0;j<hotelArr.length();j++) {
						JSONObject hobj = getJsonObjectAt(hotelArr, j);
						if (hobj!=null) {
							CustomHotelBean ht = new CustomHotelBean();
							ht.setHotelId(getIntField(hobj, "hotel_id"));
							ht.setHotelName(getStringField(hobj, "name"));
							ht.setPhoneNumber(getStringField(hobj, "telephone"));
							ht.setHotelAddress(getStringField(hobj, "address"));
							ht.setHotelImg(ImageLoaderHelper.toBigUrl(getStringField(hobj, "image")));
							ht.setHotelPrice((int)getDoubleField(hobj, "price"));
							schedule.setHotel(ht);
							// The loop stops at the first hotel object, so a day holds at most one
							// hotel.
							break;
						}
					}
				}
				journey.addSchedule(schedule);
			}
		}
		
		return journey;
	}
	
	/**
	 * Car options from car_list, with whole-number prices after the int cast.
	 */
	public static List<CustomCarBean> parseCarList(String response) throws JSONException {
		List<CustomCarBean> list = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return list;
		list = new ArrayList<CustomCarBean>();
		JSONObject object = parseJsonObject(data);
		JSONArray carArr = getJsonArrayField(object, "car_list");
		if (carArr!=null) {
			for (int i=0;i<carArr.length();i++) {
				JSONObject cobj = carArr.getJSONObject(i);
				CustomCarBean car = new CustomCarBean();
				car.setCarId(getIntField(cobj, "car_id"));
				car.setCarName(getStringField(cobj, "car_type"));
				car.setCarImg(ImageLoaderHelper.toBigUrl(getStringField(cobj, "car_img")));
				car.setCarPassenger(getStringField(cobj, "member"));
				car.setCarBaggage(getStringField(cobj, "box"));
				car.setCarDrive(getStringField(cobj, "drive_type"));
				car.setCarBrand(getStringField(cobj, "car_brand"));
				car.setCarPrice((int)getDoubleField(cobj, "price"));
				car.setCarDesc(getStringField(cobj, "app_des"));
				list.add(car);
			}
		}
		return list;
	}
	
	/**
	 * Packs two independent lists into a MultiObject: day tours with their age bands as objOne,
	 * and hotels as objTwo. A missing array leaves its slot unset rather than filled with an empty
	 * list.
	 */
	public static MultiObject parseMultiObject(String response) throws JSONException {
		MultiObject multi = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return multi;
		multi = new MultiObject();
		JSONObject object = parseJsonObject(data);
		JSONArray daytourArr = getJsonArrayField(object, "day_tour_list");
		
		if (daytourArr!=null) {
			List<CustomDaytourBean> dtlist = new ArrayList<CustomDaytourBean>();
			for (int i=0; i<daytourArr.length(); i++) {
				JSONObject dobj = daytourArr.getJSONObject(i);
				CustomDaytourBean dt = new CustomDaytourBean();
				dt.setPid(getIntField(dobj, "product_id"));
				dt.setPname(getStringField(dobj, "product_name"));
				dt.setImg(ImageLoaderHelper.toBigUrl(getStringField(dobj, "image")));
				dt.setInfantPrice((int)getDoubleField(dobj, "infant_price"));
				dt.setAdultPrice((int)getDoubleField(dobj, "adult_price"));
				dt.setYouthPrice((int)getDoubleField(dobj, "youth_price"));
				// Each day tour's address comes from area_name_2 and its duration from day_long.
				dt.setAddress(getStringField(dobj, "area_name_2"));
				dt.setDuration(getStringField(dobj, "day_long"));
				
				JSONArray ageArr = getJsonArrayField(dobj, "ageBands");
				if (ageArr!=null) {
					for (int m=0;m<ageArr.length();m++) {
						JSONObject ageObj = ageArr.getJSONObject(m);
						ProductAgeSectionBean age = new ProductAgeSectionBean();
						age.setAgeFrom(getIntField(ageObj, "ageFrom"));
						age.setAgeTo(getIntField(ageObj, "ageTo"));
						age.setId(getIntField(ageObj, "bandId"));
						age.setDescribe(getStringField(ageObj, "des"));
						dt.addAgeSupport(age);
					}
				}
				
				dtlist.add(dt);
			}			
			multi.setObjOne(dtlist);
		}
		
		JSONArray hotelArr = getJsonArrayField(object, "hotel_list");
		if (hotelArr!=null) {
			List<CustomHotelBean> hotels = new ArrayList<CustomHotelBean>();
			for (int i=0;i<hotelArr.length();i++) {
				JSONObject hobj = hotelArr.getJSONObject(i);
				CustomHotelBean ht = new CustomHotelBean();
				ht.setHotelId(getIntField(hobj, "hotel_id"));
				ht.setHotelName(getStringField(hobj, "name"));
				ht.setPhoneNumber(getStringField(hobj, "telephone"));
				ht.setHotelAddress(getStringField(hobj, "address"));
				ht.setHotelImg(ImageLoaderHelper.toBigUrl(getStringField(hobj, "image")));
				ht.setHotelPrice((int)getDoubleField(hobj, "price"));
				ht.setHotelLevel(getStringField(hobj, "hotel_level"));
				// The hotel level is kept both as text and as the number from hotel_level_number.
				ht.setLevel(getIntField(hobj, "hotel_level_number"));
				hotels.add(ht);
			}			
			multi.setObjTwo(hotels);
		}
		
		return multi;		
	}
	
	/**
	 * Custom order summary: header counts and price, an optional car and visa count, and one
	 * schedule per travel day. Each schedule carries its hotel and day tours, with per-age counts,
	 * prices and voucher URL.
	 */
	public static CustomOrderBean parseCustomOrder(String response) throws JSONException {
		CustomOrderBean order = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return order;
		order = new CustomOrderBean();
		JSONObject object = parseJsonObject(data);
		order.setProductName(getStringField(object, "product_name"));
		order.setInsurance(getStringField(object, "insurance"));
		order.setTravelDate(getStringField(object, "travel_date"));
		order.setAdultNum(getIntField(object, "adult_num"));
		order.setYouthNum(getIntField(object, "youth_num"));
		order.setInfantNum(getIntField(object, "infant_num"));
		order.setPrice((int)getDoubleField(object, "price"));
		JSONObject carObj = getJsonObjectField(object, "car_info");
		if (carObj!=null) {
			CustomCarBean cb = new CustomCarBean();
			cb.setCarId(getIntField(carObj, "car_id"));
			cb.setCarName(getStringField(carObj, "car_type"));
			cb.setCarBrand(getStringField(carObj, "car_brand"));
			cb.setCarCount(getIntField(carObj, "car_num"));
			cb.setCarPassenger(getStringField(carObj, "member"));
			cb.setCarDrive(getStringField(carObj, "drive_type"));
			cb.setCarPrice((int)getDoubleField(carObj, "price"));
			cb.setCarBaggage(getStringField(carObj, "box"));
			order.setCar(cb);
		}
		
		JSONObject visaObj = getJsonObjectField(object, "visa");
		if (visaObj!=null) {
			// Only the visa count is read; no visa bean is attached to the order.
			order.setVisaNumber(getIntField(visaObj, "visa_num"));
		}
		
		JSONArray arr = getJsonArrayField(object, "travel_list");
		if (arr!=null) {
			for (int i=0;i<arr.length();i++) {
				JSONObject obj = arr.getJSONObject(i);
				CustomSchedule schedule = new CustomSchedule();
				schedule.setDayDate(getStringField(obj, "travel_day"));
				schedule.setDaySort(getIntField(obj, "travel_num"));
				schedule.setTraveAddress(getStringField(obj, "travel_address"));
				// pre_price is read directly as an int, while the other prices go through
				// getDoubleField and an int cast.
				schedule.setTotalPrice(getIntField(obj, "pre_price"));
				JSONObject hotelObj = getJsonObjectField(obj, "hotel");
				if (hotelObj!=null) {
					CustomHotelBean hotel = new CustomHotelBean();
					hotel.setHotelId(getIntField(hotelObj, "hotel_id"));
					hotel.setHotelAddress(getStringField(hotelObj, "address"));
					hotel.setLevel(getIntField(hotelObj, "hotel_level_number"));
					hotel.setHotelLevel(getStringField(hotelObj, "hotel_level"));
					hotel.setHotelName(getStringField(hotelObj, "name"));
					hotel.setPhoneNumber(getStringField(hotelObj, "telephone"));
					hotel.setHotelPrice((int)getDoubleField(hotelObj, "price"));
					schedule.setHotel(hotel);
				}
				JSONArray dtArr = getJsonArrayField(obj, "day_tour");
				// The length check adds nothing beyond the loop bound, since an empty array runs
				// no iterations.
				if (dtArr!=null && dtArr.length()>0) {
					for(int j=0;j<dtArr.length();j++) {
						JSONObject daytour = dtArr.getJSONObject(j);
						CustomDaytourBean dt = new CustomDaytourBean();
						dt.setAdultCount(getIntField(daytour, "adult_num"));
						dt.setAdultPrice((int)getDoubleField(daytour, "adult_price"));
						dt.setYouthCount(getIntField(daytour, "youth_num"));
						dt.setYouthPrice((int)getDoubleField(daytour, "youth_price"));
						dt.setInfantCount(getIntField(daytour, "infant_num"));
						dt.setInfantPrice((int)getDoubleField(daytour, "infant_price"));
						dt.setPname(getStringField(daytour, "product_name"));
						dt.setCertificate(getStringField(daytour, "voucher_url"));
						schedule.addDaytour(dt);
					}
				}
				order.addCustomSchedule(schedule);
			}
		}
		
		return order;
	}
	
	/**
	 * Journey covers with a count and a page count. The start time slot holds the server's
	 * preformatted format_time, and the cover is the first entry of images when there is one.
	 */
	public static PageInfo<Journey> parseJourneyCoverPage(String response) throws JSONException {
		PageInfo<Journey> page = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return page;
		JSONObject object = parseJsonObject(data);
		page = new PageInfo<Journey>();
		page.setCount(getIntField(object, "count"));
		calculatePageCount(page);
		JSONArray arr = getJsonArrayField(object, "dataList");
		if (arr!=null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Journey journey = new Journey();
				journey.setSharenumber(getIntField(obj, "share_num"));				
				journey.setJid(getIntField(obj, "journey_id"));
				journey.setSubject(getStringField(obj, "name"));			
				journey.setStartTime(getStringField(obj, "format_time"));
				JSONArray arr2 = getJsonArrayField(obj, "images");
				if (arr2!=null && arr2.length()>0) {
					// Only the first image is used, and a journey without images has no cover set.
					journey.setCoverIcon(ImageLoaderHelper.toBigUrl(arr2.getString(0)));
				}
				page.addObject(journey);
			}
		}
		return page;
	}
	
	/**
	 * Order page read from datalist (lower-case l), with a count and a page count. Each line's
	 * location joins area_name_2 and area_name_3 with a hyphen.
	 */
	public static PageInfo<OrderBean> parseOrderPage(String response) throws JSONException {
		PageInfo<OrderBean> page = null;
		String data = getData(response);
		if (StringUtils.isEmpty(data))
			return page;
		JSONObject object = parseJsonObject(data);
		page = new PageInfo<OrderBean>();
		page.setCount(getIntField(object,"count"));
		calculatePageCount(page);
		JSONArray arr = getJsonArrayField(object, "datalist");
		if (arr!=null) {
			for (int i=0;i<arr.length();i++) {
				JSONObject order = arr.getJSONObject(i);
				OrderBean orderBena = new OrderBean();
				orderBena.setOid(getStringField(order, "order_id"));
				orderBena.setOnumber(getStringField(order, "order_sn"));
				orderBena.setOtotalPrice(getDoubleField(order, "order_amount"));
				orderBena.setOstatus(getIntField(order, "status"));
				long time = getLongField(order, "create_time");
				String date = DateUtils.toDateString(new Date(time*1000), AppConfig.dateTimePattern);
				orderBena.setOcreateTiem(date);
				// is_edit_traveler is read per order as a boolean, as in parseUserOrders.
				orderBena.setEdittraveler(getBooleanField(order, "is_edit_traveler"));
				JSONArray prds = getJsonArrayField(order, "goods");
				if (prds!=null) {
					for (int j = 0; j < prds.length(); j++) {
						JSONObject obj = prds.getJSONObject(j);
						ShopcartItemBean item = new ShopcartItemBean();
						item.setPid(getIntField(obj, "product_id"));
						item.setOgid(getIntField(obj, "og_id"));
						item.setPname(getStringField(obj, "product_name"));
						item.getPriceBean().setAdultPrice(getDoubleField(obj, "adult_price"));
						item.setPcover(ImageLoaderHelper.toBigUrl(getStringField(obj, "product_image")));
						item.setPtravelernum(getIntField(obj, "traveler_num"));
						item.setPtravelertime(getStringField(obj, "travel_time"));
						item.setPtype(getIntField(obj, "product_type_2"));
						item.setPtotalprice(getDoubleField(obj, "total_price"));
						String city2 = getStringField(obj, "area_name_2");
						String city3 = getStringField(obj, "area_name_3");
						item.setPlocation(city2+"-"+city3);
						orderBena.addProductItem(item);
					}
				}
				page.addObject(orderBena);
			}
		}
		return page;
	}

}
