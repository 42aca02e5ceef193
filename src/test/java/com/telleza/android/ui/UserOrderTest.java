/*
 * Tests the order screens for the first test user, whose list starts with two orders: one booked
 * and one finished. An order made through buy is unpaid and shows as the first row, so tests that
 * buy expect three rows. serverStatus reads an order's status back through the api layer to
 * confirm what a screen's action did. detail opens the order detail for the bean stored under
 * _order and waits until its first product button shows the expected action.
 */
package com.telleza.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import app.storage.MemoryCache;

import com.telleza.android.R;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.UserOrderBean;
import com.telleza.android.view.UncompleteOrderListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;

public class UserOrderTest extends OrderTestBase {

	@Before
	public void signIn() {
		login("13800000001", "123456");
	}

	/**
	 * Waits for exactly count rows in the all-orders list, so a test that buys first passes 3.
	 */
	ListView openAllOrders(int count) {
		UserOrderActivity a = start(UserOrderActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.all_order_listview);
		waitFor(() -> list.getChildCount() == count);
		return list;
	}

	@Test
	public void listShowsSeedOrders() {
		// Row 0 is booked and row 1 is finished. Row 1's first button offers an evaluation, and
		// its label is compared with the padding spaces included.
		ListView list = openAllOrders(2);
		assertTrue(texts(list.getChildAt(0)).contains("预订成功"));
		assertTrue(texts(list.getChildAt(1)).contains("已完成"));
		assertEquals("  评价订单   ", ((Button) list.getChildAt(1).findViewById(R.id.item_order_bnt_1)).getText());
	}

	@Test
	public void refundBookedOrder() {
		ListView list = openAllOrders(2);
		// The first button on the booked row asks for a refund. The row must then read
		// refund-pending, with the success toast.
		list.getChildAt(0).findViewById(R.id.item_order_bnt_1).performClick();
		waitFor(() -> texts(list.getChildAt(0)).contains("退款中"));
		assertEquals("申请退款成功,请等待客户处理", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelUnpaidOrder() {
		buy(1001);
		ListView list = openAllOrders(3);
		View row = list.getChildAt(0);
		assertTrue(texts(row).contains("待付款"));
		row.findViewById(R.id.item_order_bnt_2).performClick();
		confirmDialog();
		waitFor(() -> texts(list.getChildAt(0)).contains("已取消"));
		assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void uncompleteOrderOpensTravellers() {
		// A new order for product 1005 must appear in the uncomplete list as the first row after
		// the header views. Tapping that row's head opens the traveller screen.
		OrderBean order = buy(1005);
		UserOrderUncompleteActivity a = start(UserOrderUncompleteActivity.class, null);
		UncompleteOrderListView view = a.mListview;
		ListView list = (ListView) view.getRefreshableView();
		waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertTrue(texts(row).contains(order.getOnumber()));
		row.findViewById(R.id.item_order_all_head_layout).performClick();
		Intent next = nextStarted(a);
		assertEquals(PayOrderTravellerActivity.class.getName(), next.getComponent().getClassName());
	}

	/** The order's status as the server now lists it. */
	static int serverStatus(String oid) {
		// Returns the ostatus of the order with a matching oid, or -1 when the server does not
		// list it. The tests expect 0 after a cancel and 5 after a refund request.
		UserOrderBean orders = (UserOrderBean) call(h -> ApiClient.loadOrderList(-1, h));
		for (OrderBean o : orders.getAllOrders()) {
			if (o.getOid().equals(oid)) return o.getOstatus();
		}
		return -1;
	}

	/**
	 * Starts with no extras, so the screen depends on the bean stored under _order. The label is
	 * trimmed before it is compared, since it can carry padding.
	 */
	UserOrderDetailActivity detail(String action) {
		UserOrderDetailActivity d = start(UserOrderDetailActivity.class, null);
		waitFor(() -> d.productLayout.getProductButton1().getText().toString().trim().equals(action));
		return d;
	}

	@Test
	public void cancelFromOrderDetail() {
		// Cancelling from the detail goes through the confirm dialog. It must finish the detail
		// and leave the order at status 0.
		OrderBean order = buy(1001);
		MemoryCache.put("_order", order);
		UserOrderDetailActivity d = detail("取消订单");
		d.productLayout.getProductButton1().performClick();
		confirmDialog();
		waitFor(d::isFinishing);
		assertEquals("订单已经取消", ShadowToast.getTextOfLatestToast());
		assertEquals(0, serverStatus(order.getOid()));
	}

	@Test
	public void refundFromOrderDetail() {
		// Tapping the booked row's head opens the detail and stores that order under _order, which
		// tells the test which oid to check. The refund needs no dialog and must leave status 5.
		ListView list = openAllOrders(2);
		list.getChildAt(0).findViewById(R.id.item_order_all_head_layout).performClick();
		UserOrderActivity a = (UserOrderActivity) list.getContext();
		assertEquals(UserOrderDetailActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		OrderBean order = (OrderBean) MemoryCache.get("_order");
		UserOrderDetailActivity d = detail("申请退款");
		d.productLayout.getProductButton1().performClick();
		waitFor(d::isFinishing);
		assertEquals("申请退款成功,请等待客户处理", ShadowToast.getTextOfLatestToast());
		assertEquals(5, serverStatus(order.getOid()));
	}
}
