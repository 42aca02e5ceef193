/*
 * Tests the settings screen and the feedback form. appVersion rewrites the installed versionName
 * so the update check compares against a chosen local version. versionDialog finds the update
 * dialog that is still showing, or null. The update test relies on the order of its steps: the
 * ignore choice made in the home screen's dialog must be stored before the settings check runs
 * again.
 */
package com.telleza.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import app.storage.PreferenceStore;

import com.telleza.android.AppConfig;
import com.telleza.android.AppTestBase;
import com.telleza.android.R;
import com.telleza.android.view.DialogVersionUpdate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: push switch, update check, cache, entries; feedback. */
public class SettingsTest extends AppTestBase {

	/**
	 * Changes the versionName of this package in place through the shadow package manager, so
	 * later reads of the package info see the new name.
	 */
	static void appVersion(String name) {
		android.content.Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
	}

	/**
	 * Scans every dialog shown so far and returns the first DialogVersionUpdate still showing.
	 * Dismissed ones are skipped, and null means none is up.
	 */
	static DialogVersionUpdate versionDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof DialogVersionUpdate && d.isShowing()) return (DialogVersionUpdate) d;
		}
		return null;
	}

	/**
	 * The push switch starts checked, and one tap stores _push as false. The evaluate entry must
	 * start a market details link for this package. Clearing the cache goes through a confirm
	 * dialog and must empty the image loader's memory cache, which is first given one 2 by 2
	 * bitmap so there is something to clear.
	 */
	@Test
	public void settingsSwitchPushAndOpenEntries() {
		SettingActivity s = start(SettingActivity.class, null);
		assertTrue(s.bntPush.isChecked());
		s.bntPush.performClick();
		assertFalse(PreferenceStore.getInstance().getBooleanWithDefault("_push", true));
		s.bntFeedback.performClick();
		assertEquals(FeedbackActivity.class.getName(), nextStarted(s).getComponent().getClassName());
		s.bntAbout.performClick();
		assertEquals(AboutActivity.class.getName(), nextStarted(s).getComponent().getClassName());
		s.bntEvaluate.performClick();
		assertEquals("market://details?id=" + s.getPackageName(), nextStarted(s).getDataString());
		s.mImageLoader.getMemoryCache().put("x", android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.RGB_565));
		s.bntClear.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_ok).performClick();
		assertTrue(s.mImageLoader.getMemoryCache().keys().isEmpty());
	}

	@Test
	public void updateDialogOnlyWhenServerVersionIsNewer() {
		// -1 stands for no download, so the last assertion can tell that the update button started
		// one.
		AppConfig.downloadId = -1;
		// At 1.0.0 the server's version is not newer, so the check shows the latest-version toast
		// and no dialog.
		appVersion("1.0.0");
		SettingActivity s = start(SettingActivity.class, null);
		s.bntUpdate.performClick();
		waitFor(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, versionDialog());

		// At 0.9.9 the home screen's own check shows the dialog. Ignoring it stores a key named
		// after the server version, ignore_1.0.0.
		appVersion("0.9.9");
		start(HomeDragActivity.class, null);
		waitFor(() -> versionDialog() != null);
		versionDialog().findViewById(R.id.update_bnt_ignore).performClick();
		assertTrue(PreferenceStore.getInstance().getBooleanWithDefault("ignore_1.0.0", false));
		// the settings check still offers an ignored version, and "update" downloads it
		s.bntUpdate.performClick();
		waitFor(() -> versionDialog() != null);
		versionDialog().findViewById(R.id.update_bnt_ok).performClick();
		assertTrue(AppConfig.downloadId != -1);
	}

	@Test
	public void feedbackNeedsTextAndContactThenSends() {
		FeedbackActivity f = start(FeedbackActivity.class, null);
		// Confirm asks for the text first and then for a contact. Only with both filled does it
		// send, finish and thank the user.
		f.findViewById(R.id.action_bnt_comfirm).performClick();
		assertEquals("亲,你要体些什么宝贵意见呢？", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.ac_feedback_input)).setText("希望多些潜水线路");
		f.findViewById(R.id.action_bnt_comfirm).performClick();
		assertEquals("亲,请留下你的联系方式吧!", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.ac_feedback_phone)).setText("13800000009");
		f.findViewById(R.id.action_bnt_comfirm).performClick();
		waitFor(f::isFinishing);
		assertEquals("感谢你提供宝贵意见，我们将尽快完善!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void evaluateWithoutAnAppStoreKeepsSettingsOpen() {
		// checkActivities(true) makes startActivity throw when no activity matches the intent, as
		// on a device without an app store. The tap must not close settings.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		SettingActivity s = start(SettingActivity.class, null);
		s.bntEvaluate.performClick();
		assertFalse(s.isFinishing());
	}
}
