/*
 * A ScrollView that forwards every scroll change to an optional listener and sizes
 * view_user_info_container to fill whatever height layout_1 and tab_layout leave free. The three
 * children are found by id on first need and cached. The first measure that yields a positive gap
 * sets the height once. After that, nofityChange (by tab index) and nofityContentChange (by
 * content height) recompute it on demand.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.telleza.android.R;

public class ObserveScrollView extends ScrollView {

	private OnScrollViewListener mListener;

	private ViewGroup layout1;
	private ViewGroup layout2;
	private ViewGroup layout3;

	/**
	 * Becomes true once a positive height has been applied; later measures then skip the sizing.
	 */
	private boolean mInit;

	public ObserveScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListener != null) {
			mListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!mInit) {
			if (layout1 == null) {
				layout1 = (ViewGroup) findViewById(R.id.layout_1);
			}
			if (layout2 == null) {
				layout2 = (ViewGroup) findViewById(R.id.tab_layout);
			}
			if (layout3 == null) {
				layout3 = (ViewGroup) findViewById(R.id.view_user_info_container);
			}
			// getHeight() gives the size from the last layout pass, so the gap can be 0 or
			// negative on early measures. In that case nothing is applied and the next measure
			// tries again. For example, a 1200 px view with layout_1 at 500 and tabs at 100 gives
			// the container 600.
			if (layout1 != null && layout2 != null && layout3 != null) {
				int sh = getHeight();
				int lh1 = layout1.getHeight();
				int lh2 = layout2.getHeight();
				int ch = sh - lh2 - lh1;
				if (ch > 0) {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout3.getLayoutParams();
					lp.height = ch;
					layout3.setLayoutParams(lp);
					mInit = true;
				}
			}
		}
	}

	public void nofityChange(int index) {
		if (layout1 == null) {
			layout1 = (ViewGroup) findViewById(R.id.layout_1);
		}
		if (layout2 == null) {
			layout2 = (ViewGroup) findViewById(R.id.tab_layout);
		}
		if (layout3 == null) {
			layout3 = (ViewGroup) findViewById(R.id.view_user_info_container);
		}
		if (layout1 == null || layout2 == null || layout3 == null) {
			return;
		}
		int sh = getHeight();
		int lh1 = layout1.getHeight();
		int lh2 = layout2.getHeight();
		int ch = sh - lh2 - lh1;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout3.getLayoutParams();
		// Tab index 0 fills the remaining space; any other index lets the container wrap its
		// content.
		if (index == 0) {
			lp.height = ch;
		} else {
			lp.height = LayoutParams.WRAP_CONTENT;
		}
		layout3.setLayoutParams(lp);
	}

	public void nofityContentChange(int contentHeight) {
		if (layout1 == null) {
			layout1 = (ViewGroup) findViewById(R.id.layout_1);
		}
		if (layout2 == null) {
			layout2 = (ViewGroup) findViewById(R.id.tab_layout);
		}
		if (layout3 == null) {
			layout3 = (ViewGroup) findViewById(R.id.view_user_info_container);
		}
		if (layout1 == null || layout2 == null || layout3 == null) {
			return;
		}
		int sh = getHeight();
		int lh1 = layout1.getHeight();
		int lh2 = layout2.getHeight();
		int ch = sh - lh2 - lh1;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout3.getLayoutParams();
		// A content height of 0, or one below the gap, gets the full gap. For example, with a 600
		// gap, content of 400 becomes 600, while content of 900 wraps.
		if (contentHeight == 0) {
			lp.height = ch;
		} else {
			if (contentHeight < ch) {
				lp.height = ch;
			} else {
				lp.height = LayoutParams.WRAP_CONTENT;
			}
		}
		layout3.setLayoutParams(lp);
	}

	public void setOnScrollViewListener(OnScrollViewListener listener) {
		this.mListener = listener;
	}

	public interface OnScrollViewListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

}
