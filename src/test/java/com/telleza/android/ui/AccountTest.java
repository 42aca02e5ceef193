/*
 * Robolectric tests that walk the account screens by typing into their fields, clicking their
 * buttons and idling the main looper, then check toasts, started intents and `SessionManager`
 * state. Replies from the network arrive later, so the tests use the base class's `waitFor` on a
 * toast, on `isFinishing` or on the session. A flow that spans several screens takes each next
 * intent with `nextStarted` and starts it with `start`. Results go back to the calling screen by
 * hand through `receiveResult`. SMS codes and stored profiles are read back from the base class's
 * `server`.
 */
package com.telleza.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import api.ApiClient;
import app.storage.DataRepository;
import app.storage.SessionManager;

import com.telleza.android.AppConfig;
import com.telleza.android.AppFlowActivity;
import com.telleza.android.AppTestBase;
import com.telleza.android.R;
import com.telleza.android.ScreenSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.belrovex.photo.selector.PhotoSelectorActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account: log in and out, register and upload an avatar, reset a password, profile edits. */
public class AccountTest extends AppTestBase {

	/**
	 * Sets the text straight on the view without idling the looper, so any work the field posts
	 * waits for the next `click`, `save` or idle.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Idling after the click runs whatever the click posted to the main thread before the caller
	 * asserts. Work that ends off the main thread is not covered by this, which is why callers
	 * follow it with `waitFor` or `waitToast`.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(a.getMainLooper()).idle();
	}

	/** The action bar's "保存" item. */
	static void save(AppFlowActivity a) {
		// The item is found by id on the activity's own action bar rather than through the view
		// tree. Idling afterwards lets its handler's posted work run.
		a.mActionBar.findItemById(R.id.action_bnt_comfirm).performClick();
		shadowOf(a.getMainLooper()).idle();
	}

	/**
	 * Passing null as the target works only for a static field; on an instance field, `Field.set`
	 * throws a `NullPointerException`. Nulling a cached singleton makes its next getter rebuild
	 * it.
	 */
	static void clear(Class<?> type, String field) throws Exception {
		java.lang.reflect.Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/**
	 * Polls because the toast is shown only after a server reply. Calling `equals` on the expected
	 * text keeps a null latest toast from throwing; it simply counts as no match yet.
	 */
	static void waitToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void logInWithPhoneAndPassword() {
		LoginActivity a = start(LoginActivity.class, new Intent());
		type(a, R.id.ac_login_input_phone, "13800000001");
		type(a, R.id.ac_login_input_pwd, "123456");
		click(a, R.id.ac_login_bnt_login);
		// Login ends asynchronously, and the screen finishing is the signal that the session has
		// been stored.
		waitFor(a::isFinishing);
		assertEquals("旅行者小白", SessionManager.getCurrentUser().getNickName());
		// The login type is stored as a string, and "1" is what the phone-and-password path leaves
		// behind.
		assertEquals("1", SessionManager.getLoginType());
	}

	@Test
	public void logInErrorsAndLinks() {
		LoginActivity a = start(LoginActivity.class, new Intent());
		// The phone field is left empty so that local validation rejects the form before any
		// request is sent. That is why the toast can be read at once, without waiting.
		type(a, R.id.ac_login_input_pwd, "123456");
		click(a, R.id.ac_login_bnt_login);
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(a, R.id.ac_login_input_phone, "13800000001");
		// A wrong password passes local checks and is refused by the server, so its toast comes
		// later and needs `waitToast`.
		type(a, R.id.ac_login_input_pwd, "654321");
		click(a, R.id.ac_login_bnt_login);
		waitToast("密码错误");
		// A failed login must leave the screen open and keep the session empty.
		assertFalse(a.isFinishing());
		assertNull(SessionManager.getCurrentUser());
		// the sign-in services are not on this machine: each path ends in the app's own message
		click(a, R.id.ac_login_bnt_weibo);
		assertEquals("取消新浪微博认证", ShadowToast.getTextOfLatestToast());
		click(a, R.id.ac_login_bnt_qq);
		assertEquals("腾讯QQ授权失败", ShadowToast.getTextOfLatestToast());
		click(a, R.id.ac_login_bnt_weixin);
		assertEquals("请安装微信客户端，再重新登陆试试.", ShadowToast.getTextOfLatestToast());
		click(a, R.id.ac_login_bnt_register);
		// The register and find-password links only start their screens; the check is made on the
		// target class name.
		assertEquals(RegisterActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		click(a, R.id.ic_login_find_pwd);
		assertEquals(FindPasswordActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	@Test
	public void registerThenUploadAvatarAndPickTags() throws Exception {
		RegisterActivity r = start(RegisterActivity.class, new Intent());
		// A nickname and a valid password but no phone: the phone check fires first.
		type(r, R.id.ac_login_input_uname, "新用户");
		type(r, R.id.ac_login_input_pwd, "abc123");
		click(r, R.id.ac_login_bnt_login);
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		type(r, R.id.ac_login_input_phone, "13900000009");
		// A three-character password fails the six-character minimum that the toast states.
		type(r, R.id.ac_login_input_pwd, "abc");
		click(r, R.id.ac_login_bnt_login);
		assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
		type(r, R.id.ac_login_input_pwd, "abc123");
		click(r, R.id.ac_login_bnt_login);
		// Two separate waits are needed: the session user is stored first, and the upload screen
		// is started after that.
		waitFor(() -> SessionManager.getCurrentUser() != null);
		waitFor(() -> shadowOf(r).peekNextStartedActivity() != null);
		Intent next = nextStarted(r);
		assertEquals(RegisterUploadActivity.class.getName(), next.getComponent().getClassName());
		// The upload screen gets the new session id through the "sid" extra.
		assertEquals(SessionManager.getSid(), next.getStringExtra("sid"));

		RegisterUploadActivity u = start(RegisterUploadActivity.class, next);
		click(u, R.id.ac_user_ta_icon_layout);
		Intent pick = nextStarted(u);
		assertEquals(PhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
		// A small fake image is written to the cache directory, so that the path handed back below
		// names a real file.
		Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
		// This stands in for the photo selector returning a picked file under the "_out_selector"
		// extra.
		shadowOf(u).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("_out_selector", photo.getPath()));
		String before = SessionManager.getCurrentUser().getAvatar();
		click(u, R.id.ac_register_bnt_upload_icon);
		waitToast("头像上传成功");
		// The session's avatar must change once the upload reports success.
		assertFalse(before.equals(SessionManager.getCurrentUser().getAvatar()));
		Intent tags = nextStarted(u);
		assertEquals(UserTagSelectorActivity.class.getName(), tags.getComponent().getClassName());

		UserTagSelectorActivity t = start(UserTagSelectorActivity.class, tags);
		// a tag tile clicks when its tap bounce ends
		View tile = t.tags.get(2);
		// One down/up pair 50 ms apart counts as a tap at (1,1) inside the tile.
		long now = SystemClock.uptimeMillis();
		tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		tile.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		// Two seconds of looper time let the bounce end, which is when the tile registers its
		// click.
		shadowOf(t.getMainLooper()).idleFor(Duration.ofSeconds(2));
		click(t, R.id.item_product_bnt_confirm);
		waitFor(t::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
		// Picking only the third tile leaves the user's tags as the single id "6".
		assertEquals("6", SessionManager.getCurrentUser().getTags());
	}

	@Test
	public void resetPasswordWithSmsCode() {
		FindPasswordActivity a = start(FindPasswordActivity.class, new Intent());
		// With no phone entered, sending a code is refused locally.
		click(a, R.id.ac_findpwd_bnt_send_verifycode);
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		type(a, R.id.ac_findpwd_input_phone, "13800000002");
		click(a, R.id.ac_findpwd_bnt_send_verifycode);
		waitToast("验证码已经发送,请查收");
		// After a successful send, the send button stops being clickable.
		assertFalse(a.findViewById(R.id.ac_findpwd_bnt_send_verifycode).isClickable());
		// The code is taken from the test server, keyed by the phone and the "MSG_FINDPASSWORD"
		// purpose.
		type(a, R.id.ac_findpwd_input_code, server.smsCode("13800000002", "MSG_FINDPASSWORD"));
		click(a, R.id.ac_findpwd_bnt_next);
		// The second step is started from the intent that the first step launched.
		FindPasswordIIActivity b = start(FindPasswordIIActivity.class, nextStarted(a));
		// Five characters is one short of the minimum.
		type(b, R.id.ac_findpwd_input_pwd, "12345");
		click(b, R.id.ac_findpwd_bnt_set);
		assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
		type(b, R.id.ac_findpwd_input_pwd, "newpass1");
		click(b, R.id.ac_findpwd_bnt_set);
		waitToast("修改密码成功");
		assertEquals(LoginActivity.class.getName(), nextStarted(b).getComponent().getClassName());
		// Logging in with the new password proves that the server stored it.
		login("13800000002", "newpass1");
	}

	@Test
	public void changeNicknameKeptAcrossRestart() throws Exception {
		login("13800000001", "123456");
		SessionManager.clearSession();
		login("13800000001", "123456");
		UserSettingActivity s = start(UserSettingActivity.class, new Intent());
		click(s, R.id.ac_user_seting_nickname_layout);
		Intent in = nextStarted(s);
		// The input screen opens pre-filled with the current nickname.
		InputActivity i = start(InputActivity.class, in);
		assertEquals("旅行者小白", ((EditText) i.findViewById(R.id.ac_input_edittext)).getText().toString());
		type(i, R.id.ac_input_edittext, "小黑");
		save(i);
		assertTrue(i.isFinishing());
		// The result is moved back to the settings screen by hand, which triggers its
		// `onActivityResult` and, from there, the server update.
		shadowOf(s).receiveResult(in, shadowOf(i).getResultCode(), shadowOf(i).getResultIntent());
		waitToast("修改成功");
		assertEquals("小黑", ((TextView) s.findViewById(R.id.ac_user_seting_nickname)).getText().toString());
		// a restart reads the session back from the database
		clear(SessionManager.class, "currentUser");
		clear(DataRepository.class, "instance");
		assertEquals("小黑", SessionManager.getCurrentUser().getNickName());
	}

	@Test
	public void bindPhoneWithSmsCode() {
		// A different account from the one used in most tests, so that binding its mobile leaves
		// the shared user untouched.
		login("13800000003", "123456");
		BindPhoneActivity a = start(BindPhoneActivity.class, new Intent());
		type(a, R.id.ac_input_edittext, "13900000123");
		click(a, R.id.ac_bind_send_code);
		waitToast("验证码已经发送,请查收");
		// The code is looked up under the "MSG_BINDING_MOBILE" purpose for the new number.
		type(a, R.id.ac_input_code, server.smsCode("13900000123", "MSG_BINDING_MOBILE"));
		save(a);
		waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("13900000123", SessionManager.getCurrentUser().getMobile());
	}

	@Test
	public void modifyPasswordChecksBeforeSending() {
		login("13800000001", "123456");
		UserModifyPasswordActivity a = start(UserModifyPasswordActivity.class, new Intent());
		type(a, R.id.ac_user_old_pwd, "123456");
		type(a, R.id.ac_user_new_pwd, "abcdef");
		// A confirmation that differs from the new password is rejected locally, before any
		// request.
		type(a, R.id.ac_user_new_pwd_confirm, "abcdeg");
		save(a);
		assertEquals("2次输入的密码不一样", ShadowToast.getTextOfLatestToast());
		type(a, R.id.ac_user_new_pwd_confirm, "abcdef");
		save(a);
		waitToast("密码修改成功");
		// A successful change ends the session, so the user has to sign in again.
		assertNull(SessionManager.getCurrentUser());
		// Signing in with the new password checks that the change reached the server.
		login("13800000001", "abcdef");
	}

	@Test
	public void logOut() {
		login("13800000001", "123456");
		UserSettingActivity s = start(UserSettingActivity.class, new Intent());
		click(s, R.id.ac_user_seting_logout);
		// Logging out first asks for confirmation; the dialog's ok button goes ahead.
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.dialog_delete_ok).performClick();
		waitFor(s::isFinishing);
		assertNull(SessionManager.getCurrentUser());
		// After logout the sid is the empty string rather than null, and `ApiClient` reports being
		// logged out.
		assertEquals("", SessionManager.getSid());
		assertFalse(ApiClient.isLoggedIn());
	}

	@Test
	public void registerOpensTheAgreement() {
		RegisterActivity r = start(RegisterActivity.class, new Intent());
		click(r, R.id.ac_register_protocol);
		RegisterProtocolActivity p = start(RegisterProtocolActivity.class, nextStarted(r));
		assertTrue(texts(p.mActionBar).contains("用户协议"));
		WebView page = (WebView) p.findViewById(R.id.ac_protocl_webview);
		// The shadow web view only records the URL it was asked to load; it fetches nothing.
		assertEquals(AppConfig.protocolUrl, shadowOf(page).getLastLoadedUrl());
		// A dialog stays on screen while the agreement page loads.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The page never really loads here, so its finish callback is called by hand.
		shadowOf(page).getWebViewClient().onPageFinished(page, AppConfig.protocolUrl);
		// One second of looper time is enough for the dialog to be dismissed after the page
		// finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void changeIntroInSettings() {
		login("13800000001", "123456");
		UserSettingActivity s = start(UserSettingActivity.class, new Intent());
		click(s, R.id.ac_user_seting_intr_layout);
		Intent in = nextStarted(s);
		InputActivity i = start(InputActivity.class, in);
		// The counter starts at "33" for this user's stored intro, before anything is edited.
		assertEquals("33", ((TextView) i.findViewById(R.id.ac_input_numcount)).getText().toString());
		type(i, R.id.ac_input_edittext, "喜欢看海");
		save(i);
		shadowOf(s).receiveResult(in, shadowOf(i).getResultCode(), shadowOf(i).getResultIntent());
		waitToast("修改成功");
		assertEquals("喜欢看海", s.intrTxt.getText().toString());
		// The server's profile record joins email, intro and tag ids with "|". Only the intro part
		// changes here.
		assertEquals("xiaobai@example.com|喜欢看海|1,6", server.profile("13800000001"));
	}

	/**
	 * This is the same tap as the inline one in the registration test: down and up 50 ms apart,
	 * then two seconds for the bounce to end so the click fires.
	 */
	static void tapTile(View tile) {
		long now = SystemClock.uptimeMillis();
		tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		tile.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(tile.getContext().getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void changeTagsInSettings() {
		login("13800000001", "123456");
		UserSettingActivity s = start(UserSettingActivity.class, new Intent());
		click(s, R.id.ac_user_seting_tag_layout);
		Intent in = nextStarted(s);
		UserTagSelectorActivity t = start(UserTagSelectorActivity.class, in);
		// The third and fifth tiles are picked.
		tapTile(t.tags.get(2));
		tapTile(t.tags.get(4));
		click(t, R.id.item_product_bnt_confirm);
		waitFor(t::isFinishing);
		// No data intent is passed back, and the labels still update from that.
		shadowOf(s).receiveResult(in, shadowOf(t).getResultCode(), null);
		// The settings label lists the tag names separated by two spaces.
		assertEquals("徒步  漂流", s.tagTxt.getText().toString());
		// The tag ids "6,9" replace the user's earlier "1,6", while email and intro stay the same.
		assertEquals("xiaobai@example.com|爱骑行也爱徒步|6,9", server.profile("13800000001"));
	}

	@Test
	public void bindEmailInSettings() {
		login("13800000003", "123456");
		UserSettingActivity s = start(UserSettingActivity.class, new Intent());
		click(s, R.id.ac_user_seting_email_layout);
		Intent in = nextStarted(s);
		BindEmailActivity b = start(BindEmailActivity.class, in);
		// Bound on the third test account, whose stored intro and tags appear unchanged in the
		// profile check below.
		type(b, R.id.ac_input_edittext, "lily@photo.cn");
		save(b);
		waitFor(b::isFinishing);
		shadowOf(s).receiveResult(in, shadowOf(b).getResultCode(), null);
		assertEquals("lily@photo.cn", s.emailTxt.getText().toString());
		assertEquals("lily@photo.cn|用镜头记录旅途|13,19", server.profile("13800000003"));
	}

	/** A GSM SMS-DELIVER pdu from 10690000 (ScreenSize.smsSender) with a UCS-2 body. */
	static byte[] smsPdu(String body) {
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// no service centre, SMS-DELIVER, 8-digit sender 10690000, protocol 0, UCS-2, time stamp
		pdu.writeBytes(new byte[] {0, 0x04, 8, (byte) 0x81, 0x01, (byte) 0x96, 0, 0, 0, 0x08, 0x62, 0x21, 0x61, 0x10, 0x03, 0, 0});
		// The user-data length is a single octet that counts bytes, not characters, and
		// `write(int)` keeps only the low eight bits. A body longer than 255 bytes would not fit.
		pdu.write(text.length);
		pdu.writeBytes(text);
		return pdu.toByteArray();
	}

	@Test
	public void smsFromTheSenderBroadcastsTheCode() {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] {smsPdu("【途乐】您的验证码是482913，10分钟内有效")});
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		// Idling delivers the broadcast to the app's receiver, together with any broadcast that
		// the receiver sends in turn.
		shadowOf(Looper.getMainLooper()).idle();
		Intent code = null;
		// Every broadcast sent so far is scanned, and the last one with the code action is kept.
		// If none matches, `code` stays null and the next line fails.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (ScreenSize.smsCodeAction.equals(sent.getAction())) code = sent;
		}
		assertEquals("482913", code.getStringExtra("code"));
		// The code broadcast is limited to the app's own package.
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), code.getPackage());
	}
}
