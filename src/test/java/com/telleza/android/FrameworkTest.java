/*
 * Drives the find-password and uncompleted-order screens into error cases by changing the device's
 * connectivity, the app's API base URL and the server itself, then waits for the resulting toast
 * text.
 */
package com.telleza.android;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import api.ApiClient;

import com.telleza.android.ui.FindPasswordActivity;
import com.telleza.android.ui.UserOrderUncompleteActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** The request path's error branches (HttpFactory, ApiErrorFilter, ResponseHandler, parser) as screens meet them. */
public class FrameworkTest extends AppTestBase {

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void noNetworkAndRepliesOutsideTheEnvelopeEndInAToast() {
		FindPasswordActivity a = start(FindPasswordActivity.class, new Intent());
		((EditText) a.findViewById(R.id.ac_findpwd_input_phone)).setText("13800000002");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo on = cm.getActiveNetworkInfo();
		// With no active network the app sees no connection; the saved info is put back afterwards
		// so the later requests go out.
		shadowOf(cm).setActiveNetworkInfo(null);
		a.findViewById(R.id.ac_findpwd_bnt_send_verifycode).performClick();
		waitFor(() -> "网络不可用，请检查网络设置".equals(toast()));
		shadowOf(cm).setActiveNetworkInfo(on);
		// an envelope code other than 10001: the server knows no such action
		ApiClient.baseUrl = server.getBaseUrl() + "v0/";
		a.findViewById(R.id.ac_findpwd_bnt_send_verifycode).performClick();
		// showedToast searches every toast shown, not only the latest.
		waitFor(() -> ShadowToast.showedToast("方法不存在"));
		// a reply that is not JSON (an HTML error page)
		ApiClient.baseUrl = server.getBaseUrl() + "page/";
		a.findViewById(R.id.ac_findpwd_bnt_send_verifycode).performClick();
		waitFor(() -> "服务器API错误".equals(toast()));
		// none of the three reached the action
		assertNull(server.smsCode("13800000002", "MSG_FINDPASSWORD"));
	}

	@Test
	public void aSessionTheServerNoLongerKnowsGetsItsMessage() {
		login("13800000001", "123456");
		// A new server has none of the first one's sessions, so the stored session id is unknown
		// to it.
		server.stop();
		server = ApiServer.start(0);
		// The new server listens on another free port, so the client must be pointed at it.
		ApiClient.baseUrl = server.getBaseUrl();
		start(UserOrderUncompleteActivity.class, null);
		waitFor(() -> "请先登录".equals(toast()));
	}
}
