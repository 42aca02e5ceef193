/*
 * A search bar view that inflates its layout and wires three helper listeners, which read this
 * view's package-visible fields at event time. The delete button empties the input and calls
 * onClear. The keyboard's search action sends the trimmed text to onSearch. Text changes also go
 * to a SearchTextWatcher.
 */
package com.telleza.android.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telleza.android.R;

/**
 * 自定义ActionBarWithSearch View
 */
public final class ActionBarWithSearch extends LinearLayout {
	/**
	 * Package-visible so the helper listener classes in this package can read the context, input
	 * and listener directly.
	 */
	Context context;
	private LayoutInflater inflater;
	private RelativeLayout searchBar;
	private Button cancelButton;
	EditText searchInput;
	Button deleteButton;
	SearchListener searchListener;

	/**
	 * 初始化页面
	 * 
	 * @param context
	 * @param attrs
	 */
	public ActionBarWithSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.inflater.inflate(R.layout.navigation_bar_with_search_layout, this);
		searchBar = (RelativeLayout) this.findViewById(R.id.navigation_root_bg);
		cancelButton = (Button) this.findViewById(R.id.action_bnt_cancel);
		searchInput = (EditText) this.findViewById(R.id.v_search_input_et);
		deleteButton = (Button) this.findViewById(R.id.v_search_bnt_delete);
		// The helpers hold this view rather than the listener, so setSearchListener can be called
		// at any time after construction.
		deleteButton.setOnClickListener(new SearchClearListener(this));
		searchInput
				.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	/**
	 * 设置搜索监听器
	 * 
	 * @param listener
	 */
	public void setSearchListener(SearchListener listener) {
		this.searchListener = listener;
	}

	/**
	 * 设置取消按钮的点击效果
	 * 
	 * @param l
	 */
	public void setCancelClickListener(OnClickListener l) {
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(l);

	}

	/**
	 * 设置搜索栏背景颜色
	 * 
	 * @param color
	 */
	public void setSearchBarColor(int color) {
		searchBar.setBackgroundColor(color);
	}

	/**
	 * 设置删除按钮的点击效果
	 * 
	 * @param l
	 */
	public void setDeleteClickListener(OnClickListener l) {
		// This replaces the built-in SearchClearListener, so the input is no longer cleared
		// automatically and onClear is no longer called unless the new listener does so.
		deleteButton.setOnClickListener(l);

	}

	public EditText getSearchInput() {
		return searchInput;
	}

	public interface SearchListener {
		void onSearch(String keyword);

		void onClear();
	}
}
