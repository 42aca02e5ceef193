/*
 * Drives the short-trip, region, classify, search and attraction screens under Robolectric by
 * starting activities, clicking their views and checking the texts they show. When one screen
 * opens another, a test takes the caller's next started intent, starts the target with it, and
 * hands the target's result back through receiveResult, which calls the caller's onActivityResult.
 * Loads that finish later are awaited with waitFor on shown text, adapter counts or loaded fields
 * before anything is asserted. Some picks reach the caller through shared stores such as
 * MemoryCache and CityDao rather than result extras, so those tests pass a null result intent.
 */
package com.telleza.android.ui.shortrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import api.ApiClient;
import app.storage.MemoryCache;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mapquest.android.maps.DefaultItemizedOverlay;
import com.mapquest.android.maps.MapView;
import com.telleza.android.AppTestBase;
import com.telleza.android.R;
import com.telleza.android.api.DataRequest;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.bean.ProductClassify;
import com.telleza.android.bean.RegionBean;
import com.telleza.android.bean.ReviewTagBean;
import com.telleza.android.bean.ShortTermBean;
import com.telleza.android.db.CityDao;
import com.telleza.android.map.OpenStreetMapActivity;
import com.telleza.android.ui.ChooseCityActivity;
import com.telleza.android.ui.ChooseProductTypeActivity;
import com.telleza.android.ui.ClassifyProductActivity;
import com.telleza.android.ui.ClassifyProductSearchActivity;
import com.telleza.android.ui.ClassifyProductSearchListActivity;
import com.telleza.android.ui.FliterIIActivity;
import com.telleza.android.ui.FliterSelectorActivity;
import com.telleza.android.ui.GlobalFuzzySearchListActivity;
import com.telleza.android.ui.ReviewAddActivity;
import com.telleza.android.ui.ScheduleInfoActivity;
import com.telleza.android.ui.SearchActivity;
import com.telleza.android.ui.longtrip.LongTripActivity;
import com.telleza.android.ui.longtrip.LongTripDetailActivity;
import com.telleza.android.view.GlobalFuzzySearchListView;
import com.telleza.android.view.PullRefreshListView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The older screens: short trips, sorting, search by keyword and city, classify filter, map. */
public class ShortTripTest extends AppTestBase {

	/**
	 * Depth-first, pre-order search starting at v itself. It returns the first view of the given
	 * type whose text equals text, or the first view of that type when text is null, and null when
	 * nothing matches. A non-null text needs type to be TextView or a subclass, because the match
	 * casts v to TextView.
	 */
	static <T extends View> T find(View v, Class<T> type, String text) {
		if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().equals(text))) return type.cast(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type, text);
				if (t != null) return t;
			}
		}
		return null;
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/**
	 * Dispatches a lone ACTION_UP at (0,0) with zero event times and no ACTION_DOWN before it. The
	 * tests use it on the sort, classify and filter buttons and then expect a screen or dialog to
	 * open.
	 */
	static void release(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Texts a shows, waiting until first appears. */
	static String shown(Activity a, String first) {
		// The window text is read twice: inside waitFor until first is part of it, then again for
		// the caller, so the returned string is taken after the awaited text has arrived.
		waitFor(() -> texts(root(a)).contains(first));
		return texts(root(a));
	}

	@Test
	public void listsShortTripsAndOpensOne() {
		ShortListActivity list = start(ShortListActivity.class, new Intent());
		// The pull-to-refresh list wraps its data adapter in a HeaderViewListAdapter. Unwrapping
		// it makes getCount and getItem see only the trips, so the 7 below excludes header and
		// footer rows.
		ListAdapter adapter = ((HeaderViewListAdapter) list.mListView.getRefreshableView().getAdapter()).getWrappedAdapter();
		waitFor(() -> adapter.getCount() == 7);
		// getView builds the first row directly with the list as parent, so the row is tested
		// whether or not it was laid out.
		View row = adapter.getView(0, null, list.mListView.getRefreshableView());
		ShortTermBean first = (ShortTermBean) adapter.getItem(0);
		assertEquals(3, first.getType());
		row.performClick();
		Intent open = nextStarted(list);
		assertEquals(ShortTermDetailActivity.class.getName(), open.getComponent().getClassName());
		ShortTermDetailActivity detail = start(ShortTermDetailActivity.class, open);
		// shortTerm stays null until the detail has loaded, so the title and pid are compared only
		// after this wait.
		waitFor(() -> detail.shortTerm != null);
		assertEquals(first.getPname(), detail.title.getText().toString());
		assertEquals(first.getPid(), detail.shortTerm.getPid());
	}

	@Test
	public void sortsClassifyProductsByPrice() {
		ClassifyProductActivity a = start(ClassifyProductActivity.class,
				new Intent().putExtra("_obj", new ProductClassify("6", "徒步")));
		// The default order is captured first: the second name must come after the first in the
		// window text, and the wait at the end expects the chosen sort to swap them.
		String before = shown(a, "新西兰南岛自驾8日");
		assertTrue(before.indexOf("新西兰南岛自驾8日") < before.indexOf("蓝山国家公园徒步一日游"));
		release(root(a).findViewById(R.id.ac_short_term_bnt_order));
		FliterSelectorActivity sel = start(FliterSelectorActivity.class, nextStarted(a));
		((View) find(root(sel), TextView.class, "价格从低到高").getParent()).performClick();
		root(sel).findViewById(R.id.pw_op_bnt_confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(sel).getResultCode());
		// The request intent is built fresh, naming FliterSelectorActivity, and sel's own result
		// intent is passed on, so the chosen order reaches a as the extras sel returned.
		shadowOf(a).receiveResult(new Intent(a, FliterSelectorActivity.class), Activity.RESULT_OK, shadowOf(sel).getResultIntent());
		waitFor(() -> texts(root(a)).indexOf("蓝山国家公园徒步一日游") < texts(root(a)).indexOf("新西兰南岛自驾8日"));
	}

	@Test
	public void searchesByKeywordInAChosenCity() {
		// The city list is loaded into CityDao before the chooser opens; waiting for all 7 cities
		// makes sure the filter below searches the full list.
		ApiClient.initCity(null);
		waitFor(() -> CityDao.getInstance().getCities(null).size() == 7);
		ShortTripSearchActivity search = start(ShortTripSearchActivity.class, new Intent());
		search.bntChooseCity.performClick();
		ChooseCityActivity choose = start(ChooseCityActivity.class, nextStarted(search));
		((EditText) root(choose).findViewById(R.id.v_search_input_et)).setText("Queen");
		// Typing "Queen" into the search input narrows the city list to one row, which is then
		// built and clicked directly.
		ListAdapter cities = ((android.widget.ListView) root(choose).findViewById(R.id.ac_search_city_listview)).getAdapter();
		assertEquals(1, cities.getCount());
		cities.getView(0, null, null).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		assertEquals("皇后镇", CityDao.getInstance().getSearchHistory().get(0).getRname());
		// A null result intent is enough here: the search screen shows the chosen city even though
		// no extras come back, so it reads the pick from elsewhere, as the CityDao history check
		// above suggests.
		shadowOf(search).receiveResult(new Intent(search, ChooseCityActivity.class), Activity.RESULT_OK, null);
		assertEquals("皇后镇", search.cityName.getText().toString());
		search.input.setText("漂流");
		search.bntSearch.performClick();
		Intent results = nextStarted(search);
		// The search intent carries the chosen region as "_region"; "104" is the same rid the last
		// test builds for this city by hand.
		assertEquals("104", ((RegionBean) results.getSerializableExtra("_region")).getRid());
		ShortTripSearchListActivity list = start(ShortTripSearchListActivity.class, results);
		String found = shown(list, "卡瓦劳河激流漂流");
		// Results are limited to the keyword: another trip in the same city does not show up.
		assertFalse(found.contains("皇后镇热气球"));
	}

	@Test
	public void filtersLongTripsByClassify() {
		LongTripActivity a = start(LongTripActivity.class, new Intent());
		shown(a, "新西兰南岛自驾8日");
		release(root(a).findViewById(R.id.ac_short_term_bnt_classify));
		// The classify button opens FliterIIActivity; tapping a classify label and then the
		// empty_top view closes it with RESULT_OK.
		FliterIIActivity filter = start(FliterIIActivity.class, nextStarted(a));
		find(root(filter), TextView.class, "游船").performClick();
		root(filter).findViewById(R.id.empty_top).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
		// The selection is left in MemoryCache under "_sel_classify" as a list of ProductClassify,
		// with key "11" at its head. The caller reads it from there, which is why the result
		// passed back is null.
		assertEquals("11", ((java.util.List<ProductClassify>) MemoryCache.get("_sel_classify")).get(0).getKey());
		shadowOf(a).receiveResult(new Intent(a, FliterIIActivity.class), Activity.RESULT_OK, null);
		// Passes once the earlier first trip has left the list; the other trip must still be
		// shown.
		waitFor(() -> !texts(root(a)).contains("新西兰南岛自驾8日"));
		assertTrue(texts(root(a)).contains("澳洲东海岸6日游"));
	}

	@Test
	public void showsTheScheduleStartOnTheMap() {
		ShortTermDetailActivity detail = start(ShortTermDetailActivity.class, new Intent().putExtra("_pid", 1005));
		waitFor(() -> detail.shortTerm != null);
		detail.scheduleLayout.performClick();
		ScheduleInfoActivity schedule = start(ScheduleInfoActivity.class, nextStarted(detail));
		assertTrue(texts(root(schedule)).contains("皇后镇市中心集合"));
		// The departure-location row opens the map screen, whose single overlay must hold exactly
		// one marker.
		root(schedule).findViewById(R.id.ac_schedule_dep_location_layout).performClick();
		OpenStreetMapActivity map = start(OpenStreetMapActivity.class, nextStarted(schedule));
		MapView view = find(root(map), MapView.class, null);
		assertEquals(1, view.getOverlays().size());
		assertEquals(1, ((DefaultItemizedOverlay) view.getOverlays().get(0)).size());
	}

	@Test
	public void regionPageShowsItsTabsAndSortsAndFiltersTours() {
		RegionBean sydney = new RegionBean();
		sydney.setRid("101");
		sydney.setRname("悉尼");
		ShortTermActivity a = start(ShortTermActivity.class, new Intent().putExtra("_def_region", sydney));
		// the first tab: every product of the city, each with a marker on the map
		waitFor(() -> a.attractionLayout.contentLayout.getChildCount() == 3);
		assertEquals(3, a.attractionLayout.overlay.size());
		// The first tab's sort button lives in its scroll-fixed view and opens
		// FliterSelectorActivity as a separate screen.
		release(a.attractionLayout.getScrollFixedView().findViewById(R.id.ac_short_term_bnt_order));
		Intent order = nextStarted(a);
		FliterSelectorActivity sel = start(FliterSelectorActivity.class, order);
		((View) find(root(sel), TextView.class, "价格从高到低").getParent()).performClick();
		root(sel).findViewById(R.id.pw_op_bnt_confirm).performClick();
		// Here the very intent that a started is used as the request intent when the result comes
		// back.
		shadowOf(a).receiveResult(order, Activity.RESULT_OK, shadowOf(sel).getResultIntent());
		// Only the first row is read, so this checks which product leads the list after the
		// descending-price sort.
		waitFor(() -> texts(a.attractionLayout.contentLayout.getChildAt(0)).contains("澳洲东海岸6日游"));
		// The right tab loads its tours on its own, so its content is awaited separately.
		root(a).findViewById(R.id.tab_right).performClick();
		View tours = a.toursLayout.contentLayout;
		waitFor(() -> texts(tours).contains("蓝山国家公园徒步一日游"));
		assertEquals(2, ((ViewGroup) tours).getChildCount());
		assertTrue(texts(tours).indexOf("悉尼港游船观鲸") < texts(tours).indexOf("蓝山国家公园徒步一日游"));
		release(a.toursLayout.getScrollFixedView().findViewById(R.id.ac_short_term_bnt_order));
		// In the tours tab the same sort button opens a dialog instead of a screen, so the option
		// is looked up in the latest dialog's window and clicked there.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "价格从低到高").performClick();
		waitFor(() -> texts(tours).indexOf("蓝山国家公园徒步一日游") < texts(tours).indexOf("悉尼港游船观鲸"));
		release(a.toursLayout.getScrollFixedView().findViewById(R.id.ac_short_term_bnt_filter));
		// Choosing this duration option in the filter dialog drops the harbour cruise, leaving one
		// tour.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "8小时以上").performClick();
		waitFor(() -> !texts(tours).contains("悉尼港游船观鲸"));
		assertEquals(1, ((ViewGroup) tours).getChildCount());
	}

	@Test
	public void searchesInsideAChosenClassify() {
		ClassifyProductSearchActivity s = start(ClassifyProductSearchActivity.class,
				new Intent().putExtra("_defProductType", new ProductClassify("6", "徒步")));
		root(s).findViewById(R.id.ac_search_bnt_product_choose).performClick();
		// The chooser's intent is kept so that ChooseProductTypeActivity can be started a second
		// time with it to check its history.
		Intent choose = nextStarted(s);
		ChooseProductTypeActivity c = start(ChooseProductTypeActivity.class, choose);
		ListView types = root(c).findViewById(R.id.ac_search_city_listview);
		// Row index 6, the seventh row, is built directly from the chooser's adapter and must read
		// "游船".
		View boat = types.getAdapter().getView(6, null, types);
		assertEquals("游船", texts(boat).trim());
		boat.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		// Again a null result: the chosen type reaches s by another path, as the label check after
		// it shows.
		shadowOf(s).receiveResult(choose, Activity.RESULT_OK, null);
		assertEquals("游船", ((TextView) root(s).findViewById(R.id.ac_search_product_name)).getText().toString());
		// the pick heads the chooser's history next time
		assertEquals("游船", texts(start(ChooseProductTypeActivity.class, choose).findViewById(R.id.ac_search_history_container)).trim());
		((EditText) root(s).findViewById(R.id.v_search_input_et)).setText("悉尼");
		root(s).findViewById(R.id.ac_search_bnt).performClick();
		ClassifyProductSearchListActivity list = start(ClassifyProductSearchListActivity.class, nextStarted(s));
		// rows builds every row through the adapter, so matches beyond the visible area count too.
		waitFor(() -> rows(list, R.id.ac_search_listview).contains("澳洲东海岸6日游"));
		assertTrue(rows(list, R.id.ac_search_listview).contains("悉尼港游船观鲸"));
		assertFalse(rows(list, R.id.ac_search_listview).contains("蓝山国家公园徒步一日游"));
	}

	@Test
	public void searchPagePicksAHotPlaceOrOpensAnActivity() {
		ApiClient.initCity(null);
		waitFor(() -> CityDao.getInstance().getCities(null).size() == 7);
		SearchActivity s = start(SearchActivity.class, new Intent());
		// Clicking a hot departure place finishes the screen with the region as "_obj" in the
		// result; Melbourne's rid is "102".
		find(root(s).findViewById(R.id.ac_search_hot_dep_place), TextView.class, "墨尔本").performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		assertEquals("102", ((RegionBean) shadowOf(s).getResultIntent().getSerializableExtra("_obj")).getRid());

		SearchActivity s2 = start(SearchActivity.class, new Intent());
		// The hot-activity container's first child is a row; its third child holds the product
		// button, which opens ClassifyProductActivity for key "6".
		ViewGroup firstRow = (ViewGroup) ((ViewGroup) root(s2).findViewById(R.id.ac_search_hot_activity)).getChildAt(0);
		firstRow.getChildAt(2).findViewById(R.id.item_search_product_bnt).performClick();
		Intent open = nextStarted(s2);
		assertEquals(ClassifyProductActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("6", ((ProductClassify) open.getSerializableExtra("_obj")).getKey());
	}

	/** Texts of every row of a pull-to-refresh list, laid out or not. */
	static String rows(Activity a, int id) {
		// Walks every adapter position, header and footer positions included, creating each view
		// afresh with no convertView and joining their texts, so rows that were never laid out are
		// still read.
		ListView list = ((PullToRefreshListView) root(a).findViewById(id)).getRefreshableView();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) sb.append(texts(list.getAdapter().getView(i, null, list)));
		return sb.toString();
	}

	@Test
	public void globalSearchListsMatchesAndSearchesAgain() {
		GlobalFuzzySearchListActivity g = start(GlobalFuzzySearchListActivity.class, new Intent().putExtra("_keyword", "悉尼"));
		waitFor(() -> rows(g, R.id.ac_search_listview).contains("澳洲东海岸6日游"));
		assertTrue(rows(g, R.id.ac_search_listview).contains("悉尼港游船观鲸"));
		EditText input = root(g).findViewById(R.id.v_search_input_et);
		input.setText("皇后镇");
		// Fires the search action on the input the way a soft keyboard's search key would; the
		// results are replaced by those for the new keyword.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> rows(g, R.id.ac_search_listview).contains("卡瓦劳河激流漂流"));
		assertTrue(rows(g, R.id.ac_search_listview).contains("皇后镇热气球"));
		assertFalse(rows(g, R.id.ac_search_listview).contains("悉尼港游船观鲸"));
		// a tap on a result opens its detail
		ListView list = ((PullToRefreshListView) root(g).findViewById(R.id.ac_search_listview)).getRefreshableView();
		// The adapter includes header views, so the first result sits at position
		// getHeaderViewsCount(); clicking it opens LongTripDetailActivity with pid 2001.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
		Intent detail = nextStarted(g);
		assertEquals(LongTripDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2001, detail.getIntExtra("_pid", 0));
	}

	@Test
	public void globalSearchPagesOnWhenTheReplyHasMorePages() throws Exception {
		GlobalFuzzySearchListActivity g = start(GlobalFuzzySearchListActivity.class, new Intent().putExtra("_keyword", "悉尼"));
		waitFor(() -> rows(g, R.id.ac_search_listview).contains("澳洲东海岸6日游"));
		GlobalFuzzySearchListView v = root(g).findViewById(R.id.ac_search_listview);
		// mHandler is private to PullRefreshListView, so reflection is used to reach it and post a
		// LIST_LOADED message as if the data request had answered.
		Field handler = PullRefreshListView.class.getDeclaredField("mHandler");
		handler.setAccessible(true);
		// A reply of 15 items on page 1 of 2: because pageIndex 1 is below pageCount 2, the list
		// must report a next page.
		PageInfo<ProductBean> page = new PageInfo<ProductBean>();
		page.setCount(15);
		page.setPageIndex(1);
		page.setPageCount(2);
		((Handler) handler.get(v)).obtainMessage(DataRequest.LIST_LOADED, page).sendToTarget();
		// sendToTarget only queues the message; idling the main looper delivers it before
		// hasNextPage is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(v.hasNextPage());
	}

	/**
	 * Starts a fresh detail for the intent and waits for mAttraction, so each call reads the
	 * attraction from the server again; the tests use a second call to check what was saved.
	 */
	static ShortTermAttractionDetailActivity attraction(Intent open) {
		ShortTermAttractionDetailActivity d = start(ShortTermAttractionDetailActivity.class, open);
		waitFor(() -> d.mAttraction != null);
		return d;
	}

	@Test
	public void attractionListOpensTheDetailWithMapCollectAndCall() {
		login("13800000001", "123456");
		AttractionListActivity list = start(AttractionListActivity.class, new Intent());
		ListAdapter rows = ((HeaderViewListAdapter) list.mListView.getRefreshableView().getAdapter()).getWrappedAdapter();
		waitFor(() -> rows.getCount() > 0);
		rows.getView(0, null, list.mListView.getRefreshableView()).performClick();
		Intent open = nextStarted(list);
		assertEquals(1003, open.getIntExtra("_pid", 0));
		ShortTermAttractionDetailActivity d = attraction(open);
		assertEquals("大洋路巴士一日游", d.subjectTv.getText().toString());

		// The address row opens the map with a single marker.
		root(d).findViewById(R.id.ac_short_term_att_address_layout).performClick();
		OpenStreetMapActivity map = start(OpenStreetMapActivity.class, nextStarted(d));
		assertEquals(1, ((DefaultItemizedOverlay) find(root(map), MapView.class, null).getOverlays().get(0)).size());

		// The call row starts ACTION_DIAL with the attraction's number as a tel: URI.
		d.callPhoneLayout.performClick();
		Intent dial = nextStarted(d);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+61 3 0000 1003", dial.getDataString());

		// likes is read before the tap. Both the shown count and a reloaded attraction must then
		// be one higher, for example 7 becoming 8.
		int likes = d.mAttraction.getPcollcount();
		root(d).findViewById(R.id.ac_short_collect_count_layout).performClick();
		waitFor(() -> d.collectValue.getText().toString().equals(String.valueOf(likes + 1)));
		assertEquals(likes + 1, attraction(open).mAttraction.getPcollcount());
	}

	@Test
	public void reviewFromTheAttractionScoresTheTaggedParts() {
		login("13800000001", "123456");
		Intent open = new Intent().putExtra("_pid", 1001);
		ShortTermAttractionDetailActivity d = attraction(open);
		root(d).findViewById(R.id.ac_short_term_att_bnt_add_review_layout).performClick();
		ReviewAddActivity add = start(ReviewAddActivity.class, nextStarted(d));
		((RatingBar) root(add).findViewById(R.id.ac_review_add_ratingbar)).setRating(4);
		((EditText) root(add).findViewById(R.id.ac_review_add_input)).setText("船员很热情，讲解细致");
		// Only this one tag is chosen, so the new rating of 4 applies to that part alone.
		find(root(add), TextView.class, "服务").performClick();
		root(add).findViewById(R.id.action_bnt_save).performClick();
		waitFor(() -> add.isFinishing());

		StringBuilder levels = new StringBuilder();
		// Builds "name+level " for each tag of a reloaded attraction, in order, leaving a trailing
		// space after the last one just as the expected string has.
		for (ReviewTagBean tag : attraction(open).mAttraction.getReviews().getReviewTags()) levels.append(tag.getTagName()).append(tag.getTagLevel()).append(' ');
		// the seed reviews scored every part; this one only the service
		assertEquals("行程安排4.5 线路风景5.0 活动内容4.0 服务4.3 ", levels.toString());
	}

	@Test
	public void attractionTapsWhileTheDetailLoadsAreIgnored() {
		// The controller lets the test run create() alone and act before start, resume and
		// visible.
		ActivityController<ShortTermAttractionDetailActivity> c = Robolectric.buildActivity(ShortTermAttractionDetailActivity.class,
				new Intent().putExtra("_pid", 1003));
		ShortTermAttractionDetailActivity d = c.create().get();
		// tapped while the detail is still on its way
		d.summaryLayout.performClick();
		d.addressLayout.performClick();
		c.start().resume().visible();
		waitFor(() -> d.mAttraction != null);
		assertEquals("大洋路巴士一日游", d.subjectTv.getText().toString());
	}

	@Test
	public void searchResultsPulledAgainShowEachCityOnce() {
		RegionBean queenstown = new RegionBean();
		queenstown.setRid("104");
		queenstown.setRname("皇后镇");
		ShortTripSearchListActivity list = start(ShortTripSearchListActivity.class,
				new Intent().putExtra("_keywords", "漂流").putExtra("_region", queenstown));
		shown(list, "卡瓦劳河激流漂流");
		// a finger pulls the results down from the top: the list reloads and rebinds its rows
		long t = SystemClock.uptimeMillis();
		list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 40; y <= 400; y += 30) list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
		list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 400, 0));
		// Right after the release the loading text is shown; the wait then runs until it is gone.
		assertTrue(texts(root(list)).contains("正在载入"));
		waitFor(() -> !texts(root(list)).contains("正在载入"));
		String row = texts(list.listView.getRefreshableView());
		assertTrue(row.contains("卡瓦劳河激流漂流"));
		// Counts occurrences of the city name in the list text. With limit -1, split keeps
		// trailing empty parts, so "a皇后镇b" and "a皇后镇" both give 2 parts, meaning one occurrence; a
		// repeated name would count 2.
		assertEquals(1, row.split("皇后镇", -1).length - 1);
	}
}
