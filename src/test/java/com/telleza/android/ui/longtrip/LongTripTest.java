/*
 * Robolectric tests of the long-trip flow, from list and detail through packages and day
 * customizing to the custom order. The helpers build on one another. detail starts product 2001
 * and waits for its bean. packages calls ProductSelectorListener.onSelector directly with 2 adults
 * ten days ahead and opens the package screen with its two packages. customize picks the first
 * package and opens the customize screen, waiting until its contact layout is visible. Every test
 * starting from customize runs that whole chain. Car and day/hotel sub-screens are driven as
 * separate activities, and their results are handed back with receiveResult.
 */
package com.telleza.android.ui.longtrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import api.ApiClient;
import api.MessageCodes;

import com.telleza.android.AppTestBase;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.ui.UserOrderActivity;
import com.telleza.android.view.PopupShareLayout;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Long trips: list, detail, packages, customizing days, car and hotel, the custom order. */
public class LongTripTest extends AppTestBase {

	/**
	 * Used both as a login and as the contact phone, which the SMS code lookup goes by.
	 */
	static final String PHONE = "13800000001";

	static Intent detailIntent() {
		return new Intent().putExtra("_pid", 2001);
	}

	static LongTripDetailActivity detail() {
		LongTripDetailActivity d = start(LongTripDetailActivity.class, detailIntent());
		waitFor(() -> d.mBean != null);
		return d;
	}

	/** The package screen as the detail's visitor popup starts it (2 adults, 10 days ahead). */
	static LongTripPackageActivity packages() {
		LongTripDetailActivity d = detail();
		// The start of the day ten days from now in the system zone, as a Date.
		Date day = Date.from(LocalDate.now().plusDays(10).atStartOfDay(ZoneId.systemDefault()).toInstant());
		// Calls the visitor popup's selector as the popup would, with 2 adults and 0 for the two
		// other counts, so the package screen starts without driving the calendar.
		new ProductSelectorListener(d).onSelector(day, 2, 0, 0);
		LongTripPackageActivity p = start(LongTripPackageActivity.class, nextStarted(d));
		waitFor(() -> p.mAdapter.getCount() == 2);
		return p;
	}

	static LongTripCustomizeActivity customize() {
		LongTripPackageActivity p = packages();
		// A package row has to be selected before preview, or a toast is shown instead.
		p.mAdapter.getView(0, null, p.mListView).performClick();
		p.bntPreview.performClick();
		LongTripCustomizeActivity c = start(LongTripCustomizeActivity.class, nextStarted(p));
		waitFor(() -> c.contactLayout.getVisibility() == View.VISIBLE);
		return c;
	}

	static <T extends View> T find(View v, Class<T> type) {
		// Unlike the day-tour helper, this one ignores visibility, so a hidden view of the type
		// can be returned.
		if (type.isInstance(v)) return type.cast(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) return t;
			}
		}
		return null;
	}

	static Intent waitStarted(Activity a) {
		// The start may happen asynchronously; peek waits without taking the intent, then
		// nextStarted takes it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return nextStarted(a);
	}

	@Test
	public void listOpensTheLongTrip() {
		LongTripListActivity a = start(LongTripListActivity.class, new Intent());
		ListView lv = a.listview.getRefreshableView();
		Adapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		waitFor(() -> rows.getCount() == 2);
		View row = rows.getView(0, null, lv);
		assertTrue(texts(row).contains("新西兰南岛自驾8日"));
		row.findViewById(R.id.item_content_layout).performClick();
		Intent next = nextStarted(a);
		assertEquals(LongTripDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2001, next.getIntExtra("_pid", 0));
	}

	@Test
	public void detailLikesSharesCallsAndCustomizes() {
		login(PHONE, "123456");
		LongTripDetailActivity d = detail();
		assertEquals("新西兰南岛自驾8日", d.subject.getText().toString());
		int likes = d.mBean.getPcollcount(), loved = d.mBean.getPislove();
		// The like toggles from the current state, for example 5 likes not yet liked gives "6",
		// while 5 already liked gives "4".
		String expected = String.valueOf(loved > 0 ? likes - 1 : likes + 1);
		d.loveCountTxt.performClick();
		waitFor(() -> d.loveCountTxt.getText().toString().equals(expected));
		assertEquals(loved > 0 ? 0 : 1, d.mBean.getPislove());

		d.mActionBar.findItemById(R.id.action_bnt_comfirm).performClick();
		assertTrue(find(d.getWindow().getDecorView(), PopupShareLayout.class).isShow());
		assertEquals("新西兰南岛自驾8日", d.share.getTitle());

		d.leftLayout.performClick();
		// leftLayout starts a dial intent with a tel: URI.
		assertEquals("tel:4000000000", nextStarted(d).getDataString());
		d.rightLayout.performClick();
		assertTrue(d.visitorView.isShow());
	}

	@Test
	public void detailOpensInfoItineraryAndPreparation() {
		LongTripDetailActivity d = detail();
		d.importLayout.performClick();
		LongTripImportActivity i = start(LongTripImportActivity.class, nextStarted(d));
		assertTrue(texts(i.getWindow().getDecorView()).contains("费用包含"));
		d.travelLayout.performClick();
		LongTripSurveyActivity s = start(LongTripSurveyActivity.class, nextStarted(d));
		assertTrue(texts(s.layout).contains("Day 8"));
		// The survey's action-bar button opens the day-by-day itinerary.
		s.mActionBar.findItemById(R.id.action_bnt_comfirm).performClick();
		LongTripItineraryActivity it = start(LongTripItineraryActivity.class, nextStarted(s));
		assertTrue(texts(it.getWindow().getDecorView()).contains("米尔福德峡湾"));
		d.beforeLayout.performClick();
		LongTripBeforeActivity b = start(LongTripBeforeActivity.class, nextStarted(d));
		assertTrue(texts(b.getWindow().getDecorView()).contains("四季皆宜"));
	}

	@Test
	public void packageIsChosenForCustomizing() {
		LongTripPackageActivity p = packages();
		p.bntPreview.performClick();
		// Preview with no package selected shows a toast and starts nothing.
		assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());
		p.mAdapter.getView(1, null, p.mListView).performClick();
		p.bntPreview.performClick();
		Intent next = nextStarted(p);
		assertEquals(LongTripCustomizeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("自由行套餐", ((com.telleza.android.bean.CustomPackageBean) next.getSerializableExtra("_pakage")).getTitle());
		// The adult count from onSelector is passed on through the package screen.
		assertEquals(2, next.getIntExtra("_adult", 0));
	}

	@Test
	public void daysAreInsertedRemovedAndArranged() {
		LongTripCustomizeActivity c = customize();
		// The trip starts with one row per day, eight in all.
		assertEquals(8, c.layout.getChildCount());
		// Adding a day from the first row gives nine schedules, and the last row, index 8, reads
		// D9.
		c.layout.getChildAt(0).findViewById(R.id.index_day_bnt_add).performClick();
		assertEquals(9, c.mJourney.getSchedules().size());
		assertTrue(texts(c.layout.getChildAt(8)).contains("D9"));
		c.layout.getChildAt(1).findViewById(R.id.index_day_bnt_del).performClick();
		// Deleting asks for confirmation in a dialog, and the count returns to eight.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_ok).performClick();
		assertEquals(8, c.layout.getChildCount());

		// Day 3 (皇后镇): a day tour for one adult, and the other hotel.
		c.layout.getChildAt(2).findViewById(R.id.ac_long_trip_cus_day_layout).performClick();
		// The day screen is started for result with request code 13; the car screen uses 12.
		assertEquals(13, shadowOf(c).peekNextStartedActivityForResult().requestCode);
		LongTripDaytourAndHotelActivity h = start(LongTripDaytourAndHotelActivity.class, nextStarted(c));
		// Each tab page is a fragment whose view holds a container with one child per option.
		LinearLayout tours = (LinearLayout) h.pages[0].getView().findViewById(R.id.container);
		waitFor(() -> tours.getChildCount() == 2);
		View tour = tours.getChildAt(0);
		tour.performClick();
		h.bntPreview.performClick();
		// A day tour picked with no adult count is refused with a toast.
		assertEquals("请选择成人数", ShadowToast.getTextOfLatestToast());
		// One press on increase gives the single adult checked at the end.
		tour.findViewById(R.id.item_bnt_increase).performClick();
		h.tabHotel.performClick();
		LinearLayout hotels = (LinearLayout) h.pages[1].getView().findViewById(R.id.container);
		hotels.getChildAt(1).performClick();
		h.bntPreview.performClick();
		// The sub-screen sets RESULT_OK, and the test then delivers it to the customize screen
		// itself.
		assertEquals(Activity.RESULT_OK, shadowOf(h).getResultCode());
		shadowOf(c).receiveResult(new Intent(c, LongTripDaytourAndHotelActivity.class), Activity.RESULT_OK, null);
		String day3 = texts(c.layout.getChildAt(2));
		// The result intent handed back carries no data, so the day row shows choices the two
		// screens share some other way.
		assertTrue(day3, day3.contains("皇后镇热气球") && day3.contains("皇后镇山间小屋") && day3.contains("成人 : 1 人"));
	}

	@Test
	public void carIsChanged() {
		LongTripCustomizeActivity c = customize();
		c.carLayout.performClick();
		assertEquals(12, shadowOf(c).peekNextStartedActivityForResult().requestCode);
		LongTripCarSelectActivity s = start(LongTripCarSelectActivity.class, nextStarted(c));
		// Three cars load; the third is picked, and a count has to be set before confirming.
		waitFor(() -> s.container.getChildCount() == 3);
		s.container.getChildAt(2).performClick();
		s.bntPreview.performClick();
		assertEquals("请选择车辆数量", ShadowToast.getTextOfLatestToast());
		s.container.getChildAt(2).findViewById(R.id.item_bnt_increase).performClick();
		s.bntPreview.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		shadowOf(c).receiveResult(new Intent(c, LongTripCarSelectActivity.class), Activity.RESULT_OK, null);
		assertEquals("丰田 海狮", c.carName.getText().toString());
		// One press on increase gives a car count of 1.
		assertEquals(1, c.mJourney.getCar().getCarCount());
	}

	@Test
	public void contactAndCodeAreCheckedBeforeSubmitting() {
		LongTripCustomizeActivity c = customize();
		c.bntPreview.performClick();
		assertEquals("联系人信息错误", ShadowToast.getTextOfLatestToast());
		// Marks are checked by the drawable resource each ImageView was set from.
		assertEquals(R.drawable.ic_verification_error, shadowOf(c.fristNameError.getDrawable()).getCreatedFromResId());
		c.fristName.setText("Zhang");
		c.lastName.setText("San");
		c.phoneTxt.setText(PHONE);
		// Resets toasts so the next check sees only the second submit's message.
		ShadowToast.reset();
		c.bntPreview.performClick();
		assertEquals("联系人信息错误", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_verification_right, shadowOf(c.phoneError.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.ic_verification_error, shadowOf(c.codeError.getDrawable()).getCreatedFromResId());
		// A failed check starts no activity.
		assertEquals(null, shadowOf(c).peekNextStartedActivity());
	}

	@Test
	public void submitShowsTheCustomOrder() {
		login(PHONE, "123456");
		LongTripCustomizeActivity c = customize();
		c.fristName.setText("Zhang");
		c.lastName.setText("San");
		c.phoneTxt.setText(PHONE);
		c.bntSendCode.performClick();
		// Waits until the server has recorded a verify code for PHONE and the button shows its
		// countdown ending in 秒.
		waitFor(() -> server.smsCode(PHONE, "MSG_VERIFY") != null && c.bntSendCode.getText().toString().endsWith("秒"));
		c.codeTxt.setText(server.smsCode(PHONE, "MSG_VERIFY"));
		c.bntPreview.performClick();
		// Submitting is asynchronous, so the next start is waited for.
		Intent next = waitStarted(c);
		assertEquals(LongTripCustomOrderActivity.class.getName(), next.getComponent().getClassName());
		// Moves time 600 ms ahead so the customize screen's delayed finish runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(c.isFinishing());

		LongTripCustomOrderActivity o = start(LongTripCustomOrderActivity.class, next);
		String shown = texts(o.getWindow().getDecorView());
		// The adult text has two spaces before the count, and the match is exact.
		assertTrue(shown, shown.contains("新西兰南岛自驾8日") && shown.contains("成人 :  2人") && shown.contains("第8天"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// The unfinished-orders list opens it again by its id.
		List<OrderBean> orders = new ArrayList<>();
		// A direct API call whose handler keeps only order-page messages; the payload cast is
		// unchecked.
		ApiClient.loadPerfectOrder(1, new ProgressHandler(o) {
			@Override
			protected void notify(Message m) {
				if (m.what == MessageCodes.ORDER_PAGE_LOADED) orders.addAll(((PageInfo<OrderBean>) m.obj).getDatas());
			}
		});
		waitFor(() -> !orders.isEmpty());
		// Opens the same kind of order by its id alone, so the screen has to load the order
		// itself.
		LongTripCustomOrderActivity byId = start(LongTripCustomOrderActivity.class,
				new Intent().putExtra("_order_id", orders.get(0).getOid()));
		waitFor(() -> byId.order != null);
		assertEquals("新西兰南岛自驾8日", byId.nameTxt.getText().toString());
		assertEquals(8, byId.container.getChildCount());
	}

	@Test
	public void webDetailLoadsTheMobilePage() {
		LongTripDetailWebActivity w = start(LongTripDetailWebActivity.class, detailIntent());
		waitFor(() -> w.mBean != null);
		// The web detail loads the product's mobile page, whose URL ends in its id.
		assertTrue(shadowOf(w.mWebview).getLastLoadedUrl().endsWith("page/product/2001"));
		assertEquals("新西兰南岛自驾8日", w.share.getTitle());
	}

	@Test
	public void dayAfterAnInsertOffersItsOwnItineraryDay() {
		LongTripCustomizeActivity c = customize();
		// Inserting a day from the second row shifts every itinerary day below it down by one row.
		c.layout.getChildAt(1).findViewById(R.id.index_day_bnt_add).performClick();
		// Row 3 is now itinerary day 2 (基督城), no longer day 3 (皇后镇).
		c.layout.getChildAt(2).findViewById(R.id.ac_long_trip_cus_day_layout).performClick();
		LongTripDaytourAndHotelActivity h = start(LongTripDaytourAndHotelActivity.class, nextStarted(c));
		h.tabHotel.performClick();
		LinearLayout hotels = (LinearLayout) h.pages[1].getView().findViewById(R.id.container);
		// Hotels load asynchronously, so the test waits for the first child.
		waitFor(() -> hotels.getChildCount() > 0);
		String shown = texts(hotels);
		assertTrue(shown, shown.contains("基督城花园酒店") && !shown.contains("皇后镇"));
	}

	@Test
	public void webDetailCustomizingShowsThePackages() {
		LongTripDetailWebActivity w = start(LongTripDetailWebActivity.class, new Intent().putExtra("_pid", 2002));
		waitFor(() -> w.mBean != null);
		Date day = Date.from(LocalDate.now().plusDays(10).atStartOfDay(ZoneId.systemDefault()).toInstant());
		// The web detail has its own selector listener, called the same way as in packages.
		new WebProductSelectorListener(w).onSelector(day, 2, 0, 0);
		LongTripPackageActivity p = start(LongTripPackageActivity.class, nextStarted(w));
		// Also stops waiting on any toast, so a failed load ends in a count mismatch below instead
		// of waiting on rows that never come.
		waitFor(() -> p.mAdapter.getCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
		assertEquals(2, p.mAdapter.getCount());
		assertTrue(texts(p.mAdapter.getView(1, null, p.mListView)).contains("自由行套餐"));
	}

	@Test
	public void oldChannelPhotoWallShowsTheTrips() {
		LongTripActivity a = start(LongTripActivity.class, new Intent());
		// The second image of the photo wall is checked.
		ImageView shown = (ImageView) a.tripLayout.getItemViews().photoWall.getChildAt(1);
		// -1 means the drawable was not made from a resource, so the loaded image has replaced the
		// placeholder.
		waitFor(() -> shadowOf(shown.getDrawable()).getCreatedFromResId() == -1);
		Bitmap b = ((BitmapDrawable) shown.getDrawable()).getBitmap();
		MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
		// Finds the memory-cache key whose bitmap is the very object on screen; "" when none
		// matches, so the assertion fails with an empty message.
		String url = cache.keys().stream().filter(k -> cache.get(k) == b).findFirst().orElse("");
		assertTrue(url, url.contains("img/product_200"));
	}

	@Test
	public void carsShowTheirPricePerDay() {
		LongTripCustomizeActivity c = customize();
		c.carLayout.performClick();
		LongTripCarSelectActivity s = start(LongTripCarSelectActivity.class, nextStarted(c));
		waitFor(() -> s.container.getChildCount() == 3);
		// Each car row shows its price per day in this format.
		assertTrue(texts(s.container.getChildAt(0)).contains("￥ 380 /天"));
	}

	@Test
	public void bookedCustomOrderOpensItsVoucher() {
		login("13800000003", "123456");
		UserOrderActivity a = start(UserOrderActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.all_order_listview);
		// Account 3 is expected to have exactly one order.
		waitFor(() -> list.getChildCount() == 1);
		list.getChildAt(0).findViewById(R.id.item_order_all_head_layout).performClick();
		LongTripCustomOrderActivity o = start(LongTripCustomOrderActivity.class, nextStarted(a));
		waitFor(() -> o.order != null);
		// The voucher entry inside the day rows must be visible for a booked order.
		View voucher = o.container.findViewById(R.id.item_day_certificate);
		assertEquals(View.VISIBLE, voucher.getVisibility());
		voucher.performClick();
		Intent web = nextStarted(o);
		assertEquals("电子凭证", web.getStringExtra("web_title"));
		// The voucher opens as a web page under page/voucher/ on the test server.
		assertTrue(web.getStringExtra("web_url").startsWith(server.getBaseUrl() + "page/voucher/"));
	}

	@Test
	public void aDayRowShowsAtMostOneOfAddAndDelete() {
		LongTripCustomizeActivity c = customize();
		for (int i = 0; i < c.layout.getChildCount(); i++) {
			View row = c.layout.getChildAt(i);
			// isShown is true only when the button and all its ancestors are visible; a row may
			// show one button or neither, never both.
			boolean add = row.findViewById(R.id.index_day_bnt_add).isShown();
			boolean del = row.findViewById(R.id.index_day_bnt_del).isShown();
			assertTrue("day " + (i + 1), !(add && del));
		}
	}
}
