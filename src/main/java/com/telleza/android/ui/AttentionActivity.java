/*
 * Reads the target user once in onCreate and labels the action button from its follow status. A
 * tap sends addFollow or cancelFollow through ApiClient with mHandler, and the results go to the
 * AttentionHandler returned by getAppHandler. Cancel, the empty top area and back close the screen
 * through finishToBottom.
 */
package com.telleza.android.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import app.storage.MemoryCache;
import api.ApiClient;
import com.telleza.android.bean.UserBean;
import com.telleza.android.util.ActivityNavigator;
import com.nineoldandroids.animation.ObjectAnimator;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * Follow or unfollow sheet for the user stored in MemoryCache under _att_user.
 */
@InjectLayout(layout = R.layout.ac_attention_layout)
public final class AttentionActivity extends AppFlowActivity implements
		View.OnClickListener {

	@InjectView(id = R.id.ac_share_bnt_attention, onClick = "this")
	Button bntAttention;
	@InjectView(id = R.id.ac_share_bnt_cancel, onClick = "this")
	Button bntCancel;
	@InjectView(id = R.id.empty_top, onClick = "this")
	View topEmpty;

	/**
	 * Null when nothing was cached under _att_user; then the button keeps its layout text and taps
	 * on it do nothing.
	 */
	UserBean taInfo;

	@Override
	protected final ProgressHandler getAppHandler() {
		return new AttentionHandler(this, this);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.empty_top:
		case R.id.ac_share_bnt_cancel:
			ActivityNavigator.finishToBottom(this);
			break;
		case R.id.ac_share_bnt_attention:
			if (taInfo != null) {
				// A true isFollowStatus leads to addFollow and a false one to cancelFollow, which
				// matches onCreate, where false shows the cancel-follow text and true the
				// add-follow text.
				if (taInfo.isFollowStatus()) {
					ApiClient.addFollow(taInfo, mHandler);
				} else {
					ApiClient.cancelFollow(taInfo, mHandler);
				}
			}
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ObjectAnimator.ofFloat(topEmpty, "alpha", 0, 1).setDuration(300)
				.start();
		taInfo = (UserBean) MemoryCache.get("_att_user");
		if (taInfo != null) {
			// The label is read once here and is not refreshed after a request returns.
			bntAttention.setText(!taInfo.isFollowStatus() ? "取消关注" : "添加关注");
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The stored user is removed only on back. Closing with cancel leaves _att_user in
			// MemoryCache.
			MemoryCache.remove("_att_user");
			ActivityNavigator.finishToBottom(this);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
