/*
 * Robolectric tests for the web-backed and plain-text screens. Each test starts an activity and
 * reads its WebView through ShadowWebView for the loaded URL and back calls, or checks toasts,
 * dialogs and whether the activity is finishing. The last test also fetches each loaded URL over
 * HTTP from the test server and checks the page body.
 */
package com.telleza.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.telleza.android.AppConfig;
import com.telleza.android.AppTestBase;
import com.telleza.android.R;
import com.telleza.android.view.DialogCertificate;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Help, about, coupons, e-voucher and text pages. */
public class WebPagesTest extends AppTestBase {

	static ShadowWebView web(android.app.Activity a, int id) {
		// The id must belong to a WebView in the activity's layout, or the cast fails.
		return shadowOf((WebView) a.findViewById(id));
	}

	@Test
	public void helpAndAboutLoadTheirPagesAndBackStepsThroughHistory() {
		HelpActivity help = start(HelpActivity.class, null);
		ShadowWebView page = web(help, R.id.ac_help_webview);
		assertEquals(AppConfig.helpUrl, page.getLastLoadedUrl());
		// ShadowWebView keeps no real history, so canGoBack is set by hand to choose which back
		// branch runs.
		page.setCanGoBack(true);
		help.mActionBar.findViewById(R.id.action_bnt_back).performClick();
		// With history, the action-bar back button calls goBack once and leaves the activity open.
		assertEquals(1, page.getGoBackInvocations());
		assertFalse(help.isFinishing());
		page.setCanGoBack(false);
		// With no history, the back key finishes the activity; a null KeyEvent is enough for this
		// path.
		help.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertTrue(help.isFinishing());

		AboutActivity about = start(AboutActivity.class, null);
		assertEquals(AppConfig.aboutUrl, web(about, R.id.ac_help_webview).getLastLoadedUrl());
	}

	@Test
	public void couponsPageNeedsItsAddress() {
		String url = server.getBaseUrl() + "page/coupon?id=1";
		UserFavorableActivity coupons = start(UserFavorableActivity.class, new Intent().putExtra("_url", url));
		assertEquals(url, web(coupons, R.id.ac_help_webview).getLastLoadedUrl());
		// Without the _url extra the screen shows an error toast and finishes.
		UserFavorableActivity none = start(UserFavorableActivity.class, null);
		assertEquals("优惠劵地址错误", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
	}

	@Test
	public void voucherDialogShowsOnlyTheFirstTime() {
		Intent intent = new Intent().putExtra("web_url", server.getBaseUrl() + "page/help")
				.putExtra("web_title", "电子凭证").putExtra("show_dialog", true);
		// The same intent is started twice; the dialog is expected only on the first run, so its
		// shown state has to outlast the first activity.
		for (int i = 0; i < 2; i++) {
			OpenWebActivity open = start(OpenWebActivity.class, intent);
			WebView view = (WebView) open.findViewById(R.id.ac_protocl_webview);
			// Robolectric loads no page, so the page-finished callback is called on the
			// WebViewClient directly.
			shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
			// Moves the main looper one second ahead so a delayed dialog has time to show.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			boolean shown = ShadowDialog.getLatestDialog() instanceof DialogCertificate
					&& ShadowDialog.getLatestDialog().isShowing();
			assertEquals(i == 0, shown);
			// Dismissing makes isShowing false, so the second run cannot pass by finding this
			// dialog still open.
			if (shown) ShadowDialog.getLatestDialog().dismiss();
		}
	}

	@Test
	public void previewTextShowsTheDescription() {
		PreviewTextActivity p = start(PreviewTextActivity.class, new Intent().putExtra("txt", "海边小城"));
		// The screen puts three spaces before the text from the txt extra.
		assertEquals("   海边小城", ((TextView) p.findViewById(R.id.item_des_descr)).getText().toString());
		p.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertTrue(p.isFinishing());
	}

	@Test
	public void helpAboutAndAgreementLoadFromTheStartedServer() throws Exception {
		String[] shown = {web(start(HelpActivity.class, null), R.id.ac_help_webview).getLastLoadedUrl(),
				web(start(AboutActivity.class, null), R.id.ac_help_webview).getLastLoadedUrl(),
				web(start(RegisterProtocolActivity.class, null), R.id.ac_protocl_webview).getLastLoadedUrl()};
		String[] titles = {"帮助", "关于我们", "用户协议"};
		for (int i = 0; i < 3; i++) {
			// Each page must come from the test server's base URL.
			assertTrue(shown[i], shown[i].startsWith(server.getBaseUrl()));
			// A real HTTP fetch; try-with-resources closes the stream, and the UTF-8 body must
			// contain the matching title.
			try (java.io.InputStream in = new java.net.URL(shown[i]).openStream()) {
				assertTrue(new String(in.readAllBytes(), "UTF-8").contains(titles[i]));
			}
		}
	}
}
