/*
 * Robolectric tests of the day-tour flow. detail starts the detail screen for a product id and
 * waits for its bean. find and firstEnabled search the view tree depth-first for a visible view of
 * a type, or for the first enabled calendar cell. chooseDate uses both to open the visitor popup
 * from a given button, page the calendar forward to a bookable day and confirm it. Tests then
 * confirm the popup to add to the cart or to buy; buying goes through PayOrderConfirmActivity,
 * with the order passed in MemoryCache.
 */
package com.telleza.android.ui.daytour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import app.storage.MemoryCache;

import com.telleza.android.AppTestBase;
import com.telleza.android.R;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.ReviewBean;
import com.telleza.android.ui.HomeDragActivity;
import com.telleza.android.ui.LoginActivity;
import com.telleza.android.ui.PayOrderConfirmActivity;
import com.telleza.android.ui.UserOrderDetailActivity;
import com.telleza.android.view.PopupAddReplay;
import com.telleza.android.view.PopupCalendar;
import com.telleza.android.view.PopupShareLayout;
import com.wt.calendarcard.CheckableLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Day tours: list, detail, like, share, cart and buy through the visitor popup, reviews. */
public class DaytourTest extends AppTestBase {

	static DaytourDetailActivity detail(int pid) {
		// The product id goes in as the int extra _pid.
		DaytourDetailActivity d = start(DaytourDetailActivity.class, new Intent().putExtra("_pid", pid));
		waitFor(() -> d.mBean != null);
		return d;
	}

	static <T extends View> T find(View v, Class<T> type) {
		// Returns this view if it is of the type and VISIBLE; otherwise its children are searched
		// in order even when it is hidden, and the first match found wins.
		if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) return type.cast(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** Opens the visitor popup with one button and picks the first bookable day in the calendar. */
	static void chooseDate(DaytourDetailActivity d, View button) {
		button.performClick();
		// The button must have opened the visitor popup before its date row is clicked.
		assertTrue(d.visitorView.isShow());
		d.visitorView.findViewById(R.id.date_layout).performClick();
		// The calendar popup is looked up in the decor view by type, since it is not reached
		// through an id on the activity.
		PopupCalendar cal = find(d.getWindow().getDecorView(), PopupCalendar.class);
		assertTrue(cal.isShow());
		CheckableLayout day = firstEnabled(cal);
		// The shown month may have no bookable day left, so the calendar pages forward until one
		// appears.
		while (day == null) {
			cal.findViewById(R.id.ac_select_date_bnt_next).performClick();
			day = firstEnabled(cal);
		}
		day.performClick();
		// Confirming closes only the calendar; the visitor popup stays open for the caller to
		// confirm.
		cal.findViewById(R.id.item_product_bnt_confirm).performClick();
		assertFalse(cal.isShow());
	}

	static CheckableLayout firstEnabled(View v) {
		// Cells that are disabled or not VISIBLE are skipped.
		if (v instanceof CheckableLayout && v.isEnabled() && v.getVisibility() == View.VISIBLE) return (CheckableLayout) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				CheckableLayout c = firstEnabled(((ViewGroup) v).getChildAt(i));
				if (c != null) return c;
			}
		}
		return null;
	}

	@Test
	public void categoryListOpensTheDayTour() {
		// The category goes in as a ClassifyItem with id 13, and its name should appear as the
		// screen title.
		Intent it = new Intent().putExtra("_classify", new HomeDragActivity.ClassifyItem("13", "观鲸"));
		DaytourListActivity a = start(DaytourListActivity.class, it);
		assertTrue(texts(a.mActionBar).contains("观鲸"));
		ListView lv = a.mListView.getRefreshableView();
		// The list has header views, so its adapter is a HeaderViewListAdapter; unwrapping it lets
		// data rows be indexed from 0.
		Adapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		waitFor(() -> rows.getCount() == 1);
		// A null convertView makes the adapter build a new row, and clicking that row is expected
		// to start the detail screen.
		View row = rows.getView(0, null, lv);
		assertTrue(texts(row).contains("悉尼港游船观鲸"));
		row.performClick();
		Intent next = nextStarted(a);
		assertEquals(DaytourDetailActivity.class.getName(), next.getComponent().getClassName());
		// Product 1001 is the id the clicked row must pass on as _pid.
		assertEquals(1001, next.getIntExtra("_pid", 0));
	}

	@Test
	public void detailShowsTheTourAndOpensItsPages() {
		DaytourDetailActivity d = detail(1001);
		assertEquals("悉尼港游船观鲸", d.subject.getText().toString());
		assertTrue(texts(d.reviewLayout).contains("看到了三头座头鲸"));
		d.importLayout.performClick();
		// The recorded intent is used to start the info screen so it gets the detail's extras.
		DaytourImportActivity i = start(DaytourImportActivity.class, nextStarted(d));
		assertTrue(texts(i.getWindow().getDecorView()).contains("专业中文导游"));
		d.playtLayout.performClick();
		DaytourPlayActivity p = start(DaytourPlayActivity.class, nextStarted(d));
		assertTrue(texts(p.getWindow().getDecorView()).contains("第1站"));
		p.findViewById(R.id.item_img).performClick();
		assertEquals("com.telleza.android.preview.PreviewHorizontalPhotosActivity",
				nextStarted(p).getComponent().getClassName());
	}

	@Test
	public void likeAsksForLoginThenToggles() {
		DaytourDetailActivity d = detail(1001);
		d.loveCountTxt.performClick();
		// With nobody logged in, the like click starts the login screen instead.
		assertEquals(LoginActivity.class.getName(), nextStarted(d).getComponent().getClassName());

		login("13800000001", "123456");
		// The count is read after login; the first click should show it plus one and the second
		// should bring it back, for example 12 to 13 to 12.
		int before = d.mBean.getPcollcount();
		d.loveCountTxt.performClick();
		waitFor(() -> d.loveCountTxt.getText().toString().equals(String.valueOf(before + 1)));
		d.loveCountTxt.performClick();
		waitFor(() -> d.loveCountTxt.getText().toString().equals(String.valueOf(before)));
		assertEquals(0, d.mBean.getPislove());
	}

	@Test
	public void shareGoesToTheMissingClients() {
		DaytourDetailActivity d = detail(1001);
		// The share button sits in the action bar, found by its item id.
		d.mActionBar.findItemById(R.id.action_bnt_comfirm).performClick();
		PopupShareLayout share = find(d.getWindow().getDecorView(), PopupShareLayout.class);
		assertTrue(share.isShow());
		assertEquals("悉尼港游船观鲸", d.share.getTitle());
		share.findViewById(R.id.bnt_share_weixin).performClick();
		// Without the client installed, the share ends in a toast and the popup closes.
		assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
		assertFalse(share.isShow());
		// The popup is reopened by calling onShowShare directly with the same share data.
		d.onShowShare(d.share);
		share.findViewById(R.id.bnt_share_qzone).performClick();
		// The QQ zone failure comes back asynchronously, so the toast is waited for.
		waitFor(() -> "QQ 空间分享失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void addToCartThroughThePopup() {
		login("13800000001", "123456");
		DaytourDetailActivity d = detail(1001);
		// leftLayout opens the popup for the cart, and rightLayout opens it for buying now.
		chooseDate(d, d.leftLayout);
		d.visitorView.findViewById(R.id.item_product_bnt_confirm).performClick();
		waitFor(() -> "成功添加到购物车中".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(d.visitorView.isShow());
	}

	@Test
	public void buyNowOpensThePayment() {
		login("13800000001", "123456");
		DaytourDetailActivity d = detail(1001);
		chooseDate(d, d.rightLayout);
		d.visitorView.findViewById(R.id.item_product_bnt_confirm).performClick();
		waitFor(() -> d.newOrder != null);
		// peek reads request code 99 without taking the intent, so nextStarted below can still
		// take it.
		assertEquals(99, shadowOf(d).peekNextStartedActivityForResult().requestCode);
		assertEquals(PayOrderConfirmActivity.class.getName(), nextStarted(d).getComponent().getClassName());
		// The new order reaches the payment screen through MemoryCache under _pay_order, not as an
		// intent extra.
		assertEquals(d.newOrder, (OrderBean) MemoryCache.get("_pay_order"));
		// A RESULT_OK from payment should open the order detail, with the same order cached under
		// _order.
		shadowOf(d).receiveResult(new Intent(d, PayOrderConfirmActivity.class), Activity.RESULT_OK, null);
		assertEquals(UserOrderDetailActivity.class.getName(), nextStarted(d).getComponent().getClassName());
		assertEquals(d.newOrder, MemoryCache.get("_order"));
	}

	@Test
	public void popupWantsADateAndAnAdult() {
		login("13800000001", "123456");
		DaytourDetailActivity d = detail(1001);
		d.rightLayout.performClick();
		View confirm = d.visitorView.findViewById(R.id.item_product_bnt_confirm);
		confirm.performClick();
		assertEquals("请选择产品日期", ShadowToast.getTextOfLatestToast());
		// chooseDate asserts that its click shows the popup, so the popup is closed first.
		d.visitorView.onDissmiss();
		chooseDate(d, d.rightLayout);
		View minus = d.visitorView.findViewById(R.id.item_traveller_bnt_re);
		minus.performClick();
		// Two presses on minus are expected to leave no adult selected, which the confirm then
		// rejects.
		minus.performClick();
		confirm.performClick();
		assertEquals("请选择出行成人数", ShadowToast.getTextOfLatestToast());
		assertTrue(d.visitorView.isShow());
		// Neither failed check creates an order.
		assertEquals(null, d.newOrder);
	}

	@Test
	public void reviewsAreReadAndRepliedTo() {
		login("13800000002", "123456");
		DaytourDetailActivity d = detail(1001);
		d.reviewLayout.findViewById(R.id.review_total_layout).performClick();
		// The reviews screen must get the same product id as _pid.
		Intent next = nextStarted(d);
		assertEquals(1001, next.getIntExtra("_pid", 0));
		DaytourReviewsActivity r = start(DaytourReviewsActivity.class, next);
		ListView lv = r.listview.getRefreshableView();
		Adapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		waitFor(() -> rows.getCount() == 2);
		// The bean for row 0 is kept so the reply can be checked in its replays list.
		ReviewBean first = (ReviewBean) rows.getItem(0);
		View row = rows.getView(0, null, lv);
		row.findViewById(R.id.item_review_add_replay).performClick();
		PopupAddReplay popup = r.listview.getReplayPopup();
		assertTrue(popup.isShow());
		// With the reply popup open, back closes only the popup and the activity stays.
		r.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(popup.isShow());
		assertFalse(r.isFinishing());

		row.findViewById(R.id.item_review_add_replay).performClick();
		((EditText) popup.findViewById(R.id.replay_input)).setText("谢谢分享");
		popup.findViewById(R.id.replay_bnt).performClick();
		waitFor(() -> first.getReplays().size() == 1);
		// A row built again from the adapter must now show the reply text.
		assertTrue(texts(rows.getView(0, null, lv)).contains("谢谢分享"));
	}

	@Test
	public void importantInfoIsEachToursOwn() {
		// Two products are opened at once so each field can be checked for staying with its own
		// tour.
		DaytourDetailActivity whale = detail(1001), hike = detail(1002);
		assertEquals("07:30", whale.startTime.getText().toString());
		assertEquals("06:45", hike.startTime.getText().toString());
		assertEquals("中文/英文", whale.langTxt.getText().toString());
		assertEquals("中文", hike.langTxt.getText().toString());
		hike.importLayout.performClick();
		String info = texts(start(DaytourImportActivity.class, nextStarted(hike)).getWindow().getDecorView());
		// The hike's info must not include the whale tour's guide text.
		assertTrue(info, info.contains("蓝山徒步向导") && info.contains("午餐") && info.contains("防滑徒步鞋") && !info.contains("专业中文导游"));
	}
}
