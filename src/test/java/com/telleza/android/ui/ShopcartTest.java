/*
 * Tests the cart screen after fillCart. fillCart signs in, adds products 1001 and 1003 through the
 * api layer, opens UserShopcartActivity and waits for two rows in the shortTrip list. Each test
 * then works on that list: it removes a row by its own button, deletes ticked rows from the action
 * bar, or selects all and pays. Deletions go through confirmDialog, which taps OK on the latest
 * dialog. Where the list alone cannot prove the outcome, the cart is read back through
 * ApiClient.loadCartList.
 */
package com.telleza.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import api.ApiClient;
import app.storage.MemoryCache;

import com.telleza.android.R;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.ShopcartBean;
import com.telleza.android.bean.ShopcartItemBean;
import com.telleza.android.view.DialogWarring;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopcartTest extends OrderTestBase {

	UserShopcartActivity a;
	ListView list;

	@Before
	public void fillCart() {
		login("13800000001", "123456");
		addToCart(1001);
		addToCart(1003);
		a = start(UserShopcartActivity.class, null);
		list = (ListView) a.shortTrip.findViewById(R.id.list_view);
		waitFor(() -> list.getChildCount() == 2);
	}

	@Test
	public void listRemoveOneThenDeleteChecked() {
		assertTrue(texts(list).contains("悉尼港游船观鲸"));
		list.getChildAt(0).findViewById(R.id.back_remove).performClick();
		confirmDialog();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(texts(list).contains("悉尼港游船观鲸"));

		list.getChildAt(0).findViewById(R.id.item_order_product_cb).performClick();
		a.mActionBar.findItemById(R.id.action_bnt_comfirm).performClick();
		confirmDialog();
		waitFor(() -> a.emptyView.getVisibility() == View.VISIBLE);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void selectAllAndCheckOut() {
		// Select-all ticks both rows. The label must read the currency sign, a space and the sum
		// of both rows' getPtotalprice; for example, 300 and 450 give "￥ 750".
		a.allCheck.performClick();
		int sum = 0;
		for (int i = 0; i < 2; i++) {
			sum += ((ShopcartItemBean) list.getAdapter().getItem(i)).getPtotalprice();
		}
		assertEquals("￥ " + sum, a.priceTxt.getText().toString());
		// Paying must open the order detail and empty the cart list. The detail shows the
		// pending-payment label and its bottom bar, and the order stored under _order holds both
		// items.
		a.bntPayment.performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = nextStarted(a);
		assertEquals(UserOrderDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, list.getAdapter().getCount());

		UserOrderDetailActivity d = start(UserOrderDetailActivity.class, next);
		waitFor(() -> d.priceLabel.getText().length() > 0);
		assertEquals("待付款", d.priceLabel.getText().toString());
		assertEquals(2, ((OrderBean) MemoryCache.get("_order")).getItems().size());
		assertEquals(View.VISIBLE, d.bottomLayout.getVisibility());
	}

	@Test
	public void nothingSelectedSendsNothing() {
		// With nothing ticked, pay shows the choose-a-product toast, delete opens no
		// DialogWarring, and no screen starts.
		a.bntPayment.performClick();
		assertEquals("请先选择产品", ShadowToast.getTextOfLatestToast());
		a.mActionBar.findItemById(R.id.action_bnt_comfirm).performClick();
		assertFalse(ShadowDialog.getLatestDialog() instanceof DialogWarring);
		assertNull(nextStarted(a));
	}

	@Test
	public void deleteCheckedRemovesOnlyTheTickedAfterARowRemoval() {
		// A third product is added and a second cart screen opened. Row 2 is ticked, then row 0 is
		// removed by its button, so the ticked item moves up. Delete-checked must still remove the
		// ticked product, leaving the server one product that is not it.
		addToCart(1004);
		UserShopcartActivity b = start(UserShopcartActivity.class, null);
		ListView l = (ListView) b.shortTrip.findViewById(R.id.list_view);
		waitFor(() -> l.getChildCount() == 3);
		l.getChildAt(2).findViewById(R.id.item_order_product_cb).performClick();
		String ticked = ((ShopcartItemBean) l.getAdapter().getItem(2)).getPname();
		l.getChildAt(0).findViewById(R.id.back_remove).performClick();
		confirmDialog();
		waitFor(() -> l.getAdapter().getCount() == 2);
		b.mActionBar.findItemById(R.id.action_bnt_comfirm).performClick();
		confirmDialog();
		waitFor(() -> l.getAdapter().getCount() < 2);
		ShopcartBean cart = (ShopcartBean) call(h -> ApiClient.loadCartList(h));
		assertEquals(1, cart.getDaytours().size());
		assertFalse(ticked.equals(cart.getDaytours().get(0).getPname()));
	}
}
