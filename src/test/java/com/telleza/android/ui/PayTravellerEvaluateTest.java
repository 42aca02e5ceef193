/*
 * Covers the steps after an order is placed: payment on PayOrderConfirmActivity, travellers on
 * PayOrderTravellerActivity, and the evaluation of a finished order. The screens take their order
 * from MemoryCache, under _pay_order for payment and _order for travellers and evaluation, so each
 * helper stores the bean before it starts the activity. Every test signs in first, and
 * PayTask.setAnswer(null) runs after each test. Most orders are bought fresh through buy; the
 * evaluation takes a finished order from the server list instead.
 */
package com.telleza.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import app.storage.MemoryCache;

import com.alipay.sdk.app.PayTask;
import com.telleza.android.R;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.UserOrderBean;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import kankan.wheel.widget.WheelView;

import org.belrovex.photo.selector.PhotoSelectorActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;

public class PayTravellerEvaluateTest extends OrderTestBase {

	@Before
	public void signIn() {
		login("13800000001", "123456");
	}

	@After
	public void unpaid() {
		PayTask.setAnswer(null);
	}

	/**
	 * Stores the order where the confirm screen reads it, fills both contact name fields, taps the
	 * pay option with the given id and presses pay. The caller then checks what follows.
	 */
	PayOrderConfirmActivity confirm(OrderBean order, int payWay) {
		MemoryCache.put("_pay_order", order);
		PayOrderConfirmActivity a = start(PayOrderConfirmActivity.class, null);
		((EditText) a.findViewById(R.id.item_contact_frist_name)).setText("LI");
		((EditText) a.findViewById(R.id.item_contact_last_name)).setText("LEI");
		a.findViewById(payWay).performClick();
		a.bntPay.performClick();
		return a;
	}

	@Test
	public void alipayAnswersUnpaid() {
		// With the alipay option the flow must end in the payment-failed toast. No screen may
		// start, and confirm must stay open.
		PayOrderConfirmActivity a = confirm(buy(1001), R.id.item_alipay_img);
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(nextStarted(a));
		assertFalse(a.isFinishing());
	}

	@Test
	public void yeepayResultReachesTheOrderScreen() {
		// The item_yibao_img option starts a payment page whose _playment_url contains page/pay/.
		PayOrderConfirmActivity a = confirm(buy(1001), R.id.item_yibao_img);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent page = nextStarted(a);
		assertTrue(page.getStringExtra("_playment_url").contains("page/pay/"));

		// Starts the web payment screen with that intent and calls the paymentsReturn JavaScript
		// bridge with result 1, as the page would. The screen must finish with RESULT_OK.
		PayYeepayActivity y = start(PayYeepayActivity.class, page);
		((PayYeepayActivity.PaymentReturnBridge) shadowOf(y.mWebView).getJavascriptInterface("paymentsReturn")).onResult("1");
		waitFor(y::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(y).getResultCode());

		// Passing that result back must make the confirm screen set RESULT_OK and go on to the
		// traveller screen.
		shadowOf(a).receiveResult(page, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(PayOrderTravellerActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	/**
	 * Stores the order under _order and waits for the single traveller form (allViews size 1) for
	 * the one adult the order was bought for.
	 */
	PayOrderTravellerActivity travellers(OrderBean order) {
		MemoryCache.put("_order", order);
		PayOrderTravellerActivity a = start(PayOrderTravellerActivity.class, null);
		waitFor(() -> a.allViews.size() == 1);
		return a;
	}

	@Test
	public void addTraveller() {
		OrderBean order = buy(1001);
		PayOrderTravellerActivity a = travellers(order);
		((EditText) a.findViewById(R.id.item_contact_frist_name)).setText("LI");
		((EditText) a.findViewById(R.id.item_contact_last_name)).setText("LEI");
		// Opens the birth-date picker and sets the year wheel to item 50 and the day wheel to item
		// 4 before confirming.
		a.findViewById(R.id.item_contact_age).performClick();
		((WheelView) a.findViewById(R.id.year)).setCurrentItem(50);
		((WheelView) a.findViewById(R.id.day)).setCurrentItem(4);
		a.findViewById(R.id.bnt_confirm).performClick();
		// Saving the filled form must show the saved toast, relabel the button as edit, and add
		// the traveller to the order, which then has two contacts.
		a.findViewById(R.id.item_traveller_save).performClick();
		waitFor(() -> "旅客信息保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("编辑", ((Button) a.findViewById(R.id.item_traveller_save)).getText().toString());
		assertEquals(2, order.getContacts().size());
	}

	@Test
	public void pickSavedTravellerAndSave() {
		OrderBean order = buy(1001);
		PayOrderTravellerActivity a = travellers(order);
		// Opens the saved-traveller list. Tapping its only row copies that entry's first name into
		// the form.
		a.findViewById(R.id.item_traveller_list).performClick();
		ListView saved = (ListView) a.findViewById(R.id.list_view);
		waitFor(() -> saved.getChildCount() == 1);
		saved.getChildAt(0).performClick();
		assertEquals("ZHANG", ((EditText) a.findViewById(R.id.item_contact_frist_name)).getText().toString());
		// Confirming with a filled traveller moves on to UserOrderDetailActivity and leaves
		// edittraveler false on the order.
		a.confirmLayout.performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(UserOrderDetailActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		assertFalse(order.isEdittraveler());
	}

	@Test
	public void emptyTravellerNameIsNotSent() {
		PayOrderTravellerActivity a = travellers(buy(1001));
		// An empty form is refused on save with the pinyin toast. Confirm gives the same toast and
		// starts nothing.
		a.findViewById(R.id.item_traveller_save).performClick();
		assertEquals("请输入正确的拼音", ShadowToast.getTextOfLatestToast());
		a.confirmLayout.performClick();
		waitFor(() -> true);
		assertEquals("请输入正确的拼音", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(a));
	}

	@Test
	public void evaluateWithPhoto() throws Exception {
		// Status -1 loads all orders. Index 1 is the order the order list shows as completed, so
		// it can be evaluated.
		UserOrderBean orders = (UserOrderBean) call(h -> ApiClient.loadOrderList(-1, h));
		OrderBean done = orders.getAllOrders().get(1);
		MemoryCache.put("_order", done);
		UserOrderEvaluateActivity a = start(UserOrderEvaluateActivity.class, null);
		UserOrderEvaluateActivity.ViewHolder row = a.views.get(0);
		// Gives row 0 a rating of 4 for the plan and 5 for service, plus some text. The camera
		// button must open PhotoSelectorActivity.
		row.planRating.setRating(4);
		row.serviceRating.setRating(5);
		row.input.setText("风景很好");
		row.bntCamera.performClick();
		Intent pick = nextStarted(a);
		assertEquals(PhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());

		// Writes a 40 by 30 PNG and returns its path in the selector's _out_selector list, so row
		// 0 then holds one selected image.
		File photo = new File(a.getCacheDir(), "p.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		ArrayList<String> paths = new ArrayList<>();
		paths.add(photo.getPath());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("_out_selector", paths));
		assertEquals(1, row.imgSelector.getSelected().size());

		// Commit must finish the screen and show the comment-success toast.
		a.bntCommit.performClick();
		waitFor(a::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payScreenChecksContactAndPayWay() {
		MemoryCache.put("_pay_order", buy(1001));
		PayOrderConfirmActivity a = start(PayOrderConfirmActivity.class, null);
		// Pay with no contact name gives the complete-your-details toast. With both names filled
		// but no pay option chosen, it asks for a payment method.
		a.bntPay.performClick();
		assertEquals("请完善个人信息", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.item_contact_frist_name)).setText("LI");
		((EditText) a.findViewById(R.id.item_contact_last_name)).setText("LEI");
		a.bntPay.performClick();
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelOnPayScreen() {
		OrderBean order = buy(1001);
		MemoryCache.put("_pay_order", order);
		PayOrderConfirmActivity a = start(PayOrderConfirmActivity.class, null);
		// The first product button cancels the order after the confirm dialog. The server must
		// then list the order with status 0.
		a.itemLayout.getProductButton1().performClick();
		confirmDialog();
		waitFor(a::isFinishing);
		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, UserOrderTest.serverStatus(order.getOid()));
	}
}
