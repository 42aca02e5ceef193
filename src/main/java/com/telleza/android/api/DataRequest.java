/*
 * Builds POST requests for the legacy screens and hands each one to HttpFactory.doPost with a
 * wrapper that parses the reply and posts a message to the given ProgressHandler. Every request
 * starts from newRequest, which adds timeouts and the session id. Plain product lists go through
 * listRequest and list, while short-term lists, details and collecting go through ParserWrapper,
 * which wraps results in a Parser. Two static fields carry state across calls: the current
 * short-term sort and the arguments of the last short-term list request, which loadShortTermList
 * replays.
 */
package com.telleza.android.api;

import api.ApiClient;
import api.ResponseParser;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.AttractionBean;
import com.telleza.android.bean.LongTripBean;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.bean.ProductClassify;
import com.telleza.android.bean.ReviewItemBean;
import com.telleza.android.bean.ReviewTagBean;
import com.telleza.android.bean.ShortTermBean;

import app.storage.SessionManager;

import java.util.List;

import org.zw.android.framework.http.HttpFactory;
import org.zw.android.framework.http.HttpRequest;
import org.zw.android.framework.http.HttpWrapper;
import org.zw.android.framework.util.StringUtils;

/**
 * 旧版本界面（小时游、亮点、分类、搜索）的请求。与 ApiClient 一样经 HttpFactory 发到
 * baseUrl + "Controller-action"：产品列表发到 Product-list，详情发到 ShortTerm-detail /
 * Attraction-detail，收藏用 Love-addLove，点评发到 Product-addComment。
 * 列表结果以 PageInfo 发给 notify(Message)；详情、收藏和小时游列表以 {@link Parser} 发给
 * ProgressHandler.onResponseData。
 */
public final class DataRequest {

	/** 列表结果（msg.obj 为 PageInfo） */
	public static final int LIST_LOADED = 1044700;
	/** 点评结果：msg.obj 为提交的点评，失败时为 null */
	public static final int ADD_REVIEWS = 1044701;
	/** 旧接口结果（msg.obj 为 Parser） */
	public static final int RESPONSE_DATA = 1044702;
	/** 收藏状态改变（msg.obj 为产品） */
	public static final int FAVORITE_CHANGED = 1044587;
	public static final String RES_ADD_COMMENT_FAIL = "评论失败，请稍后重试";

	public static final int STERM_SORT_DEFAULT = 0;
	public static final int STERM_SORT_PRICE_ASC = 1;
	public static final int STERM_SORT_PRICE_DESC = 2;

	/**
	 * Indexed by the STERM_SORT_* constants 0 to 2; any other shortTermSort makes the next
	 * loadShortTerms throw ArrayIndexOutOfBoundsException.
	 */
	static final String[] STERM_SORTS = {"default", "price_asc", "price_desc"};

	/** 小时游列表的排序，以及最近一次小时游列表请求（loadShortTermList 重新加载它） */
	static int shortTermSort;
	/**
	 * Static and shared by all screens, so a reload replays the most recent loadShortTerms caller,
	 * including its handler.
	 */
	static Object[] lastShortTerms;

	private DataRequest() {
	}

	static HttpRequest newRequest(String controller, String action) {
		// The URL is baseUrl followed by controller, a hyphen and action; for example, Product and
		// list give baseUrl + "Product-list".
		HttpRequest request = new HttpRequest(ApiClient.baseUrl + controller + "-" + action);
		// Timeouts are in milliseconds: 12 seconds to connect and 8 to read.
		request.setConnectTimeout(12 * 1000);
		request.setReadTimeout(8 * 1000);
		request.addParameter("sid", SessionManager.getSid());
		return request;
	}

	/**
	 * 产品列表：type 3 小时游，4 长线，10 亮点（地区内的所有产品），0 不限；region 为地区/城市 id。
	 */
	static HttpRequest listRequest(int type, String region, String keyword, List<ProductClassify> classifies,
			ClassifyFilter filter, int page) {
		HttpRequest request = newRequest("Product", "list");
		request.addParameter("type", String.valueOf(type));
		if (!StringUtils.isEmpty(region)) {
			request.addParameter("region", region);
		}
		if (!StringUtils.isEmpty(keyword)) {
			request.addParameter("keyword", keyword);
		}
		if (classifies != null && !classifies.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (ProductClassify c : classifies) {
				// Joins classify keys with commas and no trailing comma; for example, keys a and b
				// give "a,b".
				sb.append(sb.length() > 0 ? "," : "").append(c.getKey());
			}
			request.addParameter("classify", sb.toString());
		}
		if (filter != null) {
			// The parameter name comes from the filter's key, so TIME1 sends hours=0-4 and DEFAULT
			// sends order=default.
			request.addParameter(filter.getField(), filter.getValue());
		}
		request.addParameter("page", String.valueOf(page));
		request.addParameter("pageSize", "10");
		return request;
	}

	/**
	 * Shared reply handling for all plain product lists; type decides which ProductBean subclass
	 * each row is built as.
	 */
	static <T extends ProductBean> void list(HttpRequest request, final int page, final Class<T> type, ProgressHandler handler) {
		HttpFactory.doPost(request, new HttpWrapper() {
			@Override
			public Object wrapper(String response) {
				try {
					PageInfo<T> result = Parser.parsePage(response, page, type);
					// A null page means the reply had no data, so the server's message is shown
					// instead. Any parse exception, including one from a type without a usable
					// no-argument constructor, becomes a fixed failure text.
					if (result != null) {
						sendMessage(LIST_LOADED, result);
					} else {
						sendErrorMessage(ResponseParser.getMessage(response));
					}
				} catch (Exception e) {
					sendErrorMessage("查询产品失败");
				}
				return null;
			}
		}, handler);
	}

	/** 某地区某类产品，按关键字 */
	public static void request(String region, int type, String keyword, int page, ProgressHandler handler) {
		// Rows are built as ShortTermBean whatever type is passed.
		list(listRequest(type, region, keyword, null, null, page), page, ShortTermBean.class, handler);
	}

	/** 某地区的亮点，按关键字 */
	public static void requestProductList(String region, int type, String keyword, int page, ProgressHandler handler) {
		list(listRequest(type, region, keyword, null, null, page), page, AttractionBean.class, handler);
	}

	/** 全局按关键字查找产品 */
	public static void searchProducts(String keyword, int page, ProgressHandler handler) {
		list(listRequest(0, null, keyword, null, null, page), page, ProductBean.class, handler);
	}

	/** 某一活动分类内按关键字查找 */
	public static void searchByClassify(ProductClassify classify, String keyword, int page, ProgressHandler handler) {
		// Wraps the single classify in a list so listRequest sends its key as the classify
		// parameter.
		List<ProductClassify> classifies = new java.util.ArrayList<ProductClassify>();
		classifies.add(classify);
		list(listRequest(0, null, keyword, classifies, null, page), page, ProductBean.class, handler);
	}

	/** 某地区内按关键字查找小时游 */
	public static void searchShortTrip(String region, String keyword, int page, ProgressHandler handler) {
		list(listRequest(3, region, keyword, null, null, page), page, ShortTermBean.class, handler);
	}

	/** 某一活动分类的产品，按 order 排序 */
	public static void requestClassifyProducts(ProductClassify classify, ClassifyFilter order, int page, ProgressHandler handler) {
		List<ProductClassify> classifies = new java.util.ArrayList<ProductClassify>();
		classifies.add(classify);
		list(listRequest(0, null, null, classifies, order, page), page, ProductBean.class, handler);
	}

	/** 某地区的亮点，按 order 排序 */
	public static void requestAttractions(String region, ClassifyFilter order, List<ProductClassify> classifies, int type,
			int page, ProgressHandler handler) {
		list(listRequest(type, region, null, classifies, order, page), page, AttractionBean.class, handler);
	}

	/** 长线列表，按 order 排序、按分类筛选 */
	public static void loadLongTrips(String region, ClassifyFilter order, List<ProductClassify> classifies, int type,
			int page, ProgressHandler handler) {
		list(listRequest(type, region, null, classifies, order, page), page, LongTripBean.class, handler);
	}

	/**
	 * 小时游列表（时长筛选 filter、分类 classifies、当前排序），结果为 Parser，其数据为 PageInfo。
	 */
	public static void loadShortTerms(String region, ClassifyFilter filter, List<ProductClassify> classifies, int type,
			final int page, ProgressHandler handler) {
		// Saved before the request is sent, with the type boxed to Integer. The page is not kept,
		// so a reload always restarts at page 1.
		lastShortTerms = new Object[] {region, filter, classifies, type, handler};
		HttpRequest request = listRequest(type, region, null, classifies, filter, page);
		// The sort is read from the static shortTermSort when the request is built, so a
		// loadShortTermList call changes the order of all later short-term requests.
		request.addParameter("order", STERM_SORTS[shortTermSort]);
		// The AppMessage factory is the product type, so onResponseData gets the type through
		// getFactory and receives the parsed PageInfo as the Parser's data.
		HttpFactory.doPost(request, new ParserWrapper(new AppMessage(type)) {
			@Override
			Object parse(String response) throws Exception {
				return Parser.parsePage(response, page, ShortTermBean.class);
			}
		}, handler);
	}

	/**
	 * 改变小时游列表的排序；reload 时以新排序重新请求最近一次小时游列表的第一页。
	 */
	@SuppressWarnings("unchecked")
	public static void loadShortTermList(boolean reload, int sort) {
		// The new sort is stored even without a reload, so it applies to the next loadShortTerms
		// call.
		shortTermSort = sort;
		Object[] last = lastShortTerms;
		// Nothing more happens when reload is false or no short-term list has been requested yet.
		if (reload && last != null) {
			// The casts follow the array order written in loadShortTerms (region, filter,
			// classifies, boxed type, handler), and the page is reset to 1.
			loadShortTerms((String) last[0], (ClassifyFilter) last[1], (List<ProductClassify>) last[2], (Integer) last[3], 1,
					(ProgressHandler) last[4]);
		}
	}

	/** 小时游详情，结果为 Parser（factory 为调用方给的值），数据为 ShortTermBean */
	public static void loadShortTermDetail(int pid, int factory, ProgressHandler handler) {
		HttpRequest request = newRequest("ShortTerm", "detail");
		request.addParameter("product_id", String.valueOf(pid));
		// The caller's factory is passed through unchanged, so the caller can match this result in
		// onResponseData.
		HttpFactory.doPost(request, new ParserWrapper(new AppMessage(factory)) {
			@Override
			Object parse(String response) throws Exception {
				// A fresh bean is filled for each reply. parseDetail returns null when the reply
				// has no data, and ParserWrapper turns that into the server's message.
				return Parser.parseDetail(response, new ShortTermBean());
			}
		}, handler);
	}

	/** 亮点详情，结果为 Parser（factory 为调用方给的值），数据为 AttractionBean */
	public static void requestAttractionDetail(int pid, int factory, ProgressHandler handler) {
		HttpRequest request = newRequest("Attraction", "detail");
		request.addParameter("product_id", String.valueOf(pid));
		HttpFactory.doPost(request, new ParserWrapper(new AppMessage(factory)) {
			@Override
			Object parse(String response) throws Exception {
				return Parser.parseDetail(response, new AttractionBean());
			}
		}, handler);
	}

	/**
	 * 收藏/取消收藏：结果为 Parser（factory {@link Message#ACTION_COLLECT}，参数 isRemove），数据为产品。
	 */
	public static void toggleCollect(final ProductBean product, ProgressHandler handler) {
		final AppMessage msg = new AppMessage(Message.ACTION_COLLECT);
		// The direction is fixed before the request is sent: a product already loved (pislove
		// above 0) is being removed.
		msg.getParams().putBoolean("isRemove", product.getPislove() > 0);
		HttpFactory.doPost(loveRequest(product), new ParserWrapper(msg) {
			@Override
			Object parse(String response) throws Exception {
				// An error reply returns null, so ParserWrapper shows the server's message and the
				// product is left unchanged.
				if (ResponseParser.isError(response)) {
					return null;
				}
				boolean removed = msg.getParams().getBoolean("isRemove");
				product.setPislove(removed ? 0 : 1);
				// The count is clamped at zero: removing from a count of 0 gives max(0, -1) = 0,
				// while adding to 4 gives 5.
				product.setPcollcount(Math.max(0, product.getPcollcount() + (removed ? -1 : 1)));
				return product;
			}

			@Override
			String message(String response, Object data) {
				// On success, the Parser's message is a fixed text chosen by isRemove instead of
				// the server's message.
				return data == null ? ResponseParser.getMessage(response)
						: msg.getParams().getBoolean("isRemove") ? "已取消收藏" : "收藏成功";
			}
		}, handler);
	}

	public static void collect(AttractionBean attraction, ProgressHandler handler) {
		toggleCollect(attraction, handler);
	}

	/** 订阅（收藏）产品：成功后改变产品的状态并发送 {@link #FAVORITE_CHANGED} */
	public static void favoriteProduct(final ProductBean product, ProgressHandler handler) {
		// Sends the same Love-addLove request as toggleCollect, but replies with FAVORITE_CHANGED
		// and leaves pcollcount unchanged.
		HttpFactory.doPost(loveRequest(product), new HttpWrapper() {
			@Override
			public Object wrapper(String response) {
				if (ResponseParser.isError(response)) {
					sendErrorMessage(ResponseParser.getMessage(response));
				} else {
					// Flips the love flag from its value at reply time: 1 or more becomes 0, and 0
					// becomes 1.
					product.setPislove(product.getPislove() > 0 ? 0 : 1);
					sendMessage(FAVORITE_CHANGED, product);
				}
				return null;
			}
		}, handler);
	}

	static HttpRequest loveRequest(ProductBean product) {
		HttpRequest request = newRequest("Love", "addLove");
		request.addParameter("app_id", String.valueOf(18));
		request.addParameter("id_in_app", String.valueOf(product.getPid()));
		return request;
	}

	/** 点评产品：评分、内容和标签 */
	public static void addReview(final ReviewItemBean review, int pid, ProgressHandler handler) {
		HttpRequest request = newRequest("Product", "addComment");
		request.addParameter("product_id", String.valueOf(pid));
		request.addParameter("score", String.valueOf(review.getRating()));
		request.addParameter("content", review.getContent());
		StringBuilder sb = new StringBuilder();
		// Tag keys are comma-joined like classify keys, so a review with no tags sends an empty
		// tags value.
		for (ReviewTagBean tag : review.getReviewTags()) {
			sb.append(sb.length() > 0 ? "," : "").append(tag.getTagKey());
		}
		request.addParameter("tags", sb.toString());
		HttpFactory.doPost(request, new HttpWrapper() {
			@Override
			public Object wrapper(String response) {
				if (ResponseParser.isError(response)) {
					sendErrorMessage(ResponseParser.getMessage(response));
					// On failure, the error message is sent first and is then followed by
					// ADD_REVIEWS, so handlers receive both.
					sendMessage(ADD_REVIEWS);
				} else {
					sendMessage(ADD_REVIEWS, review);
				}
				return null;
			}
		}, handler);
	}

	/** 把回复解析成 Parser 发给 onResponseData；解析不出数据时提示服务器消息 */
	abstract static class ParserWrapper extends HttpWrapper {

		final AppMessage appMessage;

		ParserWrapper(AppMessage appMessage) {
			this.appMessage = appMessage;
		}

		/**
		 * Returns the result data, or null when the reply carries none; any exception thrown here
		 * is caught in wrapper.
		 */
		abstract Object parse(String response) throws Exception;

		String message(String response, Object data) {
			return ResponseParser.getMessage(response);
		}

		@Override
		public Object wrapper(String response) {
			try {
				Object data = parse(response);
				if (data != null) {
					// Each success becomes a RESPONSE_DATA message whose Parser carries the
					// original AppMessage, so ProgressHandler passes it to onResponseData.
					sendMessage(RESPONSE_DATA, new Parser(appMessage, data, message(response, data)));
				} else {
					sendErrorMessage(ResponseParser.getMessage(response));
				}
			} catch (Exception e) {
				// Any exception from parse, including JSON errors, reports a fixed server-error
				// text.
				sendErrorMessage("服务器错误");
			}
			return null;
		}
	}
}
