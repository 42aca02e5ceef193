/*
 * Builds the home side menu as a fragment. onCreateView inflates the layout, routes the setting,
 * avatar and about buttons to this fragment's click handler, and resolves the colors and the dp
 * padding. onResume re-reads the session user and empties the menu, so openOptionMenu must run to
 * fill the header and rows. It picks the signed-in or signed-out item array, and loadMenuInfo adds
 * each row through the shared handler, 100 ms apart, with an enter animation. Every click, from a
 * header button or a row, reaches the one registered OnMenuCallback through doCallback.
 * closeOptionMenu and onDestroyView cancel pending row posts.
 */
package com.telleza.android.view;

import app.storage.SessionManager;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.bean.UserBean;
import com.telleza.android.util.ImageLoaderHelper;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;

/**
 * 菜单功能
 */
public final class HomeLeftFragment extends Fragment implements OnClickListener {
	/**
	 * One holder per menu row; InjectCore inflates left_menu_item_layout and fills these fields.
	 */
	@InjectLayout(layout = R.layout.left_menu_item_layout)
	class ViewHolder {
		@InjectView(id = R.id.item_menu_icon)
		ImageView menuIcon;
		@InjectView(id = R.id.item_menu_txt)
		TextView menuName;
		@InjectView(id = R.id.item_menu_icon_count)
		TextView menuTxt;
	}

	/**
	 * 菜单回调接口
	 */
	public interface OnMenuCallback {
		/**
		 * The code is a row's menuId or, for the header buttons, the clicked view's id.
		 */
		void callback(int code);
	}

	/**
	 * Menu shown when a user is signed in; it adds the order and review rows to the signed-out
	 * set. The menu_division entry has no text or icon and is drawn as a divider line.
	 */
	private static MenuItem[] MenuAll = {
			new MenuItem(R.id.menu_shopcart, R.string.menu_txt_shopcart,
					R.drawable.ic_menu_shopcart),
			new MenuItem(R.id.menu_favorites, R.string.menu_txt_fav,
					R.drawable.ic_menu_favorites),

			new MenuItem(R.id.menu_order, R.string.menu_txt_order,
					R.drawable.ic_menu_order),

			new MenuItem(R.id.menu_review, R.string.menu_txt_review,
					R.drawable.ic_menu_review_def),
			new MenuItem(R.id.menu_division, 0, 0),
			new MenuItem(R.id.menu_help, R.string.menu_txt_help,
					R.drawable.ic_menu_help),
			new MenuItem(R.id.menu_service, R.string.menu_txt_serice,
					R.drawable.ic_menu_service) };
	/**
	 * Menu shown when no user is signed in.
	 */
	private static MenuItem[] MenuNormal = {
			new MenuItem(R.id.menu_shopcart, R.string.menu_txt_shopcart,
					R.drawable.ic_menu_shopcart),
			new MenuItem(R.id.menu_favorites, R.string.menu_txt_fav,
					R.drawable.ic_menu_favorites),
			new MenuItem(R.id.menu_division, 0, 0),
			new MenuItem(R.id.menu_help, R.string.menu_txt_help,
					R.drawable.ic_menu_help),
			new MenuItem(R.id.menu_service, R.string.menu_txt_serice,
					R.drawable.ic_menu_service) };

	/**
	 * 左侧菜单数据对象
	 */
	static class MenuItem {
		/**
		 * Resource ids; menuId also becomes the row view's id.
		 */
		int menuIcon;
		int menuId;
		int menuStr;

		public MenuItem(int menuId, int mStr, int iconId) {
			this.menuId = menuId;
			this.menuStr = mStr;
			this.menuIcon = iconId;
		}
	}

	/**
	 * 回调
	 */
	private OnMenuCallback mCallback;

	/**
	 * 头像
	 */
	private CirclePhotos mIconView;
	/**
	 * 菜单容器
	 */
	LinearLayout mMenuContainer;
	/**
	 * 关于
	 */
	private ImageButton mBntAbout;
	/**
	 * 设置
	 */
	private ImageButton mBntSetting;
	/**
	 * 昵称
	 */
	private TextView mNickname;

	/**
	 * 当前登录用户
	 */
	private UserBean mUser;

	/**
	 * 辅助属性
	 */
	int defColor;
	/**
	 * defColor comes from resources in onCreateView; hintColor is red and marks the unread review
	 * text.
	 */
	int hintColor;

	/**
	 * 间距
	 */
	int padding = 15;

	/**
	 * setOnMenuCallback: 设置回调监听器
	 */
	public void setOnMenuCallback(OnMenuCallback callback) {
		// Holds a single listener that each call replaces; with null, clicks do nothing.
		this.mCallback = callback;
	}

	@Override
	public void onClick(View v) {
		// Header buttons have no menu entry, so their own view id is passed as the code.
		doCallback(v.getId());
	}

	/**
	 * closeOptionMenu:关闭菜单
	 */
	public void closeOptionMenu() {
		// Pending row posts are cancelled before clearing; otherwise a delayed runnable would add
		// rows to the emptied container afterwards.
		handler.removeCallbacksAndMessages(null);
		mMenuContainer.removeAllViews();
	}

	/**
	 * doCallback: 回调
	 */
	final void doCallback(int menuId) {
		if (mCallback != null) {
			mCallback.callback(menuId);
		}
	}

	/**
	 * loadMenuInfo: 加载菜单信息，逐项延迟添加并播放动画
	 */
	private void loadMenuInfo(MenuItem[] menu) {
		// Both counts are read once per pass, so every row built in this pass shows the same
		// values even if mUser changes before a runnable runs.
		final int reviewCount = mUser != null ? mUser.getReviewCount() : 0;
		final int unreadCount = mUser != null ? mUser.getUnreadReviewCount() : 0;

		// Row i is posted i*100 ms after this call; for the seven MenuAll entries the last row
		// appears after 600 ms.
		for (int i = 0; i < menu.length; i++) {
			final MenuItem item = menu[i];
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// A fresh Animation per row lets each row's animation start on its own.
					Animation anim = AnimationUtils.loadAnimation(getActivity(),
							R.anim.menu_enter_anim);
					if (item.menuId == R.id.menu_division) {
						View divisionView = new View(getActivity());
						divisionView.setBackgroundResource(R.drawable.ic_left_menu_line);
						// The divider is 2 px tall (pixels, not dp), spans the width, and has
						// padding on all four sides.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 2);
						params.leftMargin = padding;
						params.rightMargin = padding;
						params.topMargin = padding;
						params.bottomMargin = padding;
						mMenuContainer.addView(divisionView, params);
						divisionView.startAnimation(anim);
					} else {
						ViewHolder holder = new ViewHolder();
						View itemView = InjectCore.injectOriginalObject(
								getActivity(), holder);
						itemView.setId(item.menuId);
						// Default label; the review branch below replaces it.
						holder.menuName.setText(item.menuStr);

						// Example: reviewCount 12 with 3 unread shows the pre icon, "12" in
						// defColor and the red text "3条新留言!". With 0 unread it shows the default
						// icon and "留言".
						if (item.menuId == R.id.menu_review) {
							holder.menuTxt.setVisibility(View.VISIBLE);
							if (unreadCount > 0) {
								holder.menuIcon.setImageResource(R.drawable.ic_menu_review_pre);
								holder.menuTxt.setTextColor(defColor);
								holder.menuTxt.setText(String.valueOf(reviewCount));
								holder.menuName.setTextColor(hintColor);
								holder.menuName.setText(unreadCount + "条新留言!");
							} else {
								holder.menuIcon.setImageResource(R.drawable.ic_menu_review_def);
								holder.menuTxt.setTextColor(defColor);
								holder.menuTxt.setText(String.valueOf(reviewCount));
								holder.menuName.setTextColor(defColor);
								holder.menuName.setText("留言");
							}

						} else {
							holder.menuIcon.setImageResource(item.menuIcon);
							// INVISIBLE keeps the count's space, so names in every row stay
							// aligned.
							holder.menuTxt.setVisibility(View.INVISIBLE);
						}

						mMenuContainer.addView(itemView);
						itemView.startAnimation(anim);
						itemView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								doCallback(item.menuId);
							}
						});
					}

				}
			}, i * 100);
		}
	}

	/**
	 * 加载元素延迟执行句柄
	 */
	private Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.left_menu_layout,null);
		mMenuContainer = (LinearLayout) view
				.findViewById(R.id.left_menu_container);
		mBntSetting = (ImageButton) view.findViewById(R.id.left_menu_bnt_setting);
		mIconView = (CirclePhotos) view.findViewById(R.id.left_menu_user_icon);
		mBntAbout = (ImageButton) view.findViewById(R.id.left_menu_about);
		mNickname = (TextView) view.findViewById(R.id.left_menu_user_nickname);

		mBntSetting.setOnClickListener(this);
		mIconView.setOnClickListener(this);
		mBntAbout.setOnClickListener(this);

		// onCreateView must run before any menu is loaded, because the rows use these colors and
		// this padding.
		defColor = getActivity().getResources().getColor(R.color.txt_all_hint_color);
		hintColor = android.graphics.Color.RED;

		// Replaces the raw default of 15 with 15 dp converted to pixels.
		padding = PixelUtil.dp2px(15.0F);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The menu is emptied here, so rows reappear only on the next openOptionMenu.
		mUser = SessionManager.getCurrentUser();
		mMenuContainer.removeAllViews();
	}

	@Override
	public void onDestroyView() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * openOptionMenu: 打开选择菜单
	 */
	public void openOptionMenu() {
		// Cancelling and clearing first keeps repeated opens from stacking duplicate rows.
		handler.removeCallbacksAndMessages(null);
		mMenuContainer.removeAllViews();
		if (mUser != null) {
			// The default icon shows until the image loader sets the avatar.
			mIconView.setImageResource(R.drawable.ic_user_def_icon);
			ImageLoaderHelper.getImageLoader().displayImage(mUser.getAvatar(),
							mIconView, ImageLoaderHelper.userIconOptions);
			mNickname.setText(mUser.getNickName());
		} else {
			mIconView.setImageResource(R.drawable.ic_user_def_icon);
			mNickname.setText("登录或注册");
		}

		// Signed-out users get the reduced menu without the order and review rows.
		if (mUser == null) {
			loadMenuInfo(MenuNormal);
		} else {
			loadMenuInfo(MenuAll);
		}

	}
}
