/*
 * Bottom popup with a text field for posting a comment, or a reply to one. One of the onShowReplay
 * overloads opens it and chooses the target. Commit passes the trimmed text to ReplayCallback,
 * using the two-argument form for a comment and the three-argument form when a reply target was
 * given. The soft keyboard is requested shortly after opening and hidden on every dismissal.
 */
package com.telleza.android.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telleza.android.R;
import com.telleza.android.bean.ReviewBean;

import org.zw.android.framework.util.StringUtils;
import org.zw.android.framework.util.Util;

public class PopupAddReplay extends BottomPopupView {
	private Button bntCommit;
	/**
	 * commentItem is the comment being answered; commentReplayItem, when non-null, is the specific
	 * reply being answered and selects the three-argument callback.
	 */
	ReviewBean commentItem, commentReplayItem;
	ReplayCallback mClick;
	EditText input;

	public PopupAddReplay(Context context) {
		super(context);
		setContentView(R.layout.view_replay_input_layout);
		setCanceledOnTouchOutside(true);
		bntCommit = (Button) findViewById(R.id.replay_bnt);
		input = (EditText) findViewById(R.id.replay_input);
		bntCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = input.getEditableText().toString().trim();
				// Blank or whitespace-only text only shows a toast and leaves the popup open with
				// its text.
				if (StringUtils.isEmpty(content)) {
					Toast.makeText(mContext, "说点什么呢?", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (mClick != null) {
						if (commentReplayItem != null) {
							mClick.callback(commentItem, commentReplayItem,
									content);
						} else {
							mClick.callback(commentItem, content);
						}
					}
					Util.hideVirtualKeyPad(mContext, input);
					onDissmiss();
				}
			}
		});
		input.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Closes the popup on Back while it is showing and not already closing; returning
				// false lets the key event continue to other handlers.
				if (keyCode == KeyEvent.KEYCODE_BACK && isShow()
						&& !isDissmissing()) {
					onDissmiss();
				}
				return false;
			}
		});
	}

	public void onShowReplay(ReviewBean commentItem) {
		super.onShow();
		this.commentItem = commentItem;
		this.commentReplayItem = null;// reset replay item.
		input.setFocusable(true);
		input.requestFocus();
		input.setText("");
		input.setHint("添加评论");
		postDelayed(new Runnable() {
			@Override
			public void run() {
				Util.showVirtualKeyPad(mContext);
			}
		}, 80);
	}

	/**
	 * Same as the single-argument form, but keeps the reply target so commit uses the
	 * three-argument callback.
	 */
	public void onShowReplay(ReviewBean commentItem, ReviewBean commentReplay) {
		super.onShow();
		this.commentItem = commentItem;
		this.commentReplayItem = commentReplay;
		input.setFocusable(true);
		input.requestFocus();
		input.setText("");
		input.setHint("添加回复");
		postDelayed(new Runnable() {
			@Override
			public void run() {
				Util.showVirtualKeyPad(mContext);
			}
		}, 80);
	}

	@Override
	public void onDissmiss() {
		// Also hides the keyboard, so dismissals from outside touches or the Back key close it
		// too.
		super.onDissmiss();
		Util.hideVirtualKeyPad(mContext, input);
	}

	public void setReplayCallback(ReplayCallback mClick) {
		this.mClick = mClick;
	}

	public interface ReplayCallback {
		void callback(ReviewBean commentItem, String content);

		void callback(ReviewBean commentItem, ReviewBean commentReplay,
				String content);
	}
}
