/*
 * Builds the same side menu as a layout view instead of a fragment, with no delays or animation.
 * The constructor inflates left_menu_layout into this view, wires the header buttons to this
 * view's click handler, and sets fixed colors and the dp padding. onResume re-reads the session
 * user and rebuilds the header and rows. While building, the review row's holder is kept in
 * reviewHolder so loadReviewCount can later refresh its counts without a rebuild. Every click
 * reaches the one registered OnMenuCallback through doCallback.
 */
package com.telleza.android.view;

import app.storage.SessionManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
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
 * 侧滑菜单视图
 */
public final class HomeLeftView extends BaseRelativeLayout implements
		OnClickListener {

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
	 * One holder per menu row, filled by InjectCore from left_menu_item_layout.
	 */
	@InjectLayout(layout = R.layout.left_menu_item_layout)
	private class ViewHolder {
		@InjectView(id = R.id.item_menu_icon)
		ImageView menuIcon;
		@InjectView(id = R.id.item_menu_txt)
		TextView menuName;
		@InjectView(id = R.id.item_menu_icon_count)
		TextView menuTxt;
	}

	/**
	 * Signed-in menu; besides the signed-out rows it has order, review and favorable rows. The
	 * menu_division entry becomes a divider.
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
			new MenuItem(R.id.menu_favorable, R.string.menu_txt_favorable,
					R.drawable.ic_menu_favorable_def),
			new MenuItem(R.id.menu_division, 0, 0),
			new MenuItem(R.id.menu_help, R.string.menu_txt_help,
					R.drawable.ic_menu_help),
			new MenuItem(R.id.menu_service, R.string.menu_txt_serice,
					R.drawable.ic_menu_service) };
	/**
	 * Signed-out menu.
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
	private LinearLayout mMenuContainer;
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
	private int defColor;
	/**
	 * defColor (gray) draws the counts and normal text; hintColor (green) marks unread reviews.
	 * Both are set in the constructor.
	 */
	private int hintColor;
	
	/**
	 * 留言
	 */
	private ViewHolder reviewHolder;
	/**
	 * 间距
	 */
	private int padding = 15;

	public HomeLeftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout is inflated into this view first, because each findViewById below depends on
		// it.
		mInflater.inflate(R.layout.left_menu_layout, this);

		mMenuContainer = (LinearLayout) findViewById(R.id.left_menu_container);
		mBntSetting = (ImageButton) findViewById(R.id.left_menu_bnt_setting);
		mIconView = (CirclePhotos) findViewById(R.id.left_menu_user_icon);
		mBntAbout = (ImageButton) findViewById(R.id.left_menu_about);
		mNickname = (TextView) findViewById(R.id.left_menu_user_nickname);

		mBntSetting.setOnClickListener(this);
		mIconView.setOnClickListener(this);
		mBntAbout.setOnClickListener(this);
		
		// Fixed hex colors, not resources as in the fragment version.
		defColor = android.graphics.Color.parseColor("#cccccc");
		hintColor = android.graphics.Color.parseColor("#00c486");
		
		// 15 dp converted to pixels, used as the divider margins.
		padding = PixelUtil.dp2px(15.0F);
	}

	/**
	 * setOnMenuCallback: 设置回调监听器
	 */
	public void setOnMenuCallback(OnMenuCallback callback) {
		// Holds a single listener that each call replaces; with null, clicks do nothing.
		this.mCallback = callback;
	}

	@Override
	public void onClick(View v) {
		// Header buttons pass their own view id as the code.
		doCallback(v.getId());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The user is re-read on each resume, so a sign-in or sign-out shows in the rebuilt menu.
		mUser = SessionManager.getCurrentUser();
		mMenuContainer.removeAllViews();
		openOptionMenu();
	}

	/**
	 * openOptionMenu: 打开选择菜单
	 */
	private void openOptionMenu() {
		// Clearing first keeps repeated calls from stacking duplicate rows.
		mMenuContainer.removeAllViews();
		if (mUser != null) {
			// The default icon shows until the image loader sets the avatar.
			mIconView.setImageResource(R.drawable.ic_user_def_icon);
			ImageLoaderHelper.getImageLoader()
					.displayImage(mUser.getAvatar(), mIconView,
							ImageLoaderHelper.userIconOptions);
			mNickname.setText(mUser.getNickName());
		} else {
			mIconView.setImageResource(R.drawable.ic_user_def_icon);
			mNickname.setText("登录或注册");
		}

		// Signed-out users get MenuNormal, which has no review row.
		if (mUser == null) {
			loadMenuInfo(MenuNormal);
		} else {
			loadMenuInfo(MenuAll);
		}

	}

	/**
	 * closeOptionMenu:关闭菜单
	 */
	public void closeOptionMenu() {
		mMenuContainer.removeAllViews();
	}

	/**
	 * loadMenuInfo: 加载菜单信息
	 */
	private void loadMenuInfo(MenuItem[] menu) {

		// Rows are added in one synchronous pass, in array order.
		for (int i = 0; i < menu.length; i++) {
			final MenuItem item = menu[i];
			if(item.menuId == R.id.menu_division){
				View divisionView = new View(mActivity);
				divisionView.setBackgroundResource(R.drawable.ic_left_menu_line);
				// A 2 px divider across the width.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
				params.leftMargin = padding;
				params.rightMargin = padding;
				params.topMargin = padding;
				params.bottomMargin = padding;
				mMenuContainer.addView(divisionView,params);
			}else{
				ViewHolder holder = new ViewHolder();
				View itemView = InjectCore.injectOriginalObject(mActivity,holder);
				// Row id equals menuId, so a lookup by that id finds the row.
				itemView.setId(item.menuId);
				holder.menuName.setText(item.menuStr);
				
				if(item.menuId == R.id.menu_review){
					// This holder is kept so loadReviewCount can update the review row later; each
					// rebuild replaces it with the new row's holder.
					this.reviewHolder = holder;
					holder.menuTxt.setVisibility(View.VISIBLE);
					// The review row's icon and texts come only from loadReviewCount, never from
					// item.menuIcon.
					loadReviewCount();
				}else{
					holder.menuIcon.setImageResource(item.menuIcon);
					// INVISIBLE keeps the count's space so row names stay aligned.
					holder.menuTxt.setVisibility(View.INVISIBLE);
				}
				
				mMenuContainer.addView(itemView);
				// A row click passes its menuId to the callback.
				itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						doCallback(item.menuId);
					}
				});
			}
			
		}
	}

	/**
	 * loadReviewCount: 刷新留言菜单中的留言数与未读提示
	 */
	public void loadReviewCount() {
		// Returns with nothing done when no user is signed in or no review row has been built yet.
		if(mUser == null || reviewHolder == null){
			return;
		}
		
		int reviewCount = 0;
		int lastCount = 0;
		if (mUser != null) {
			reviewCount = mUser.getReviewCount();
			lastCount = mUser.getUnreadReviewCount();
		}
		
		// Example: reviewCount 5 with 2 unread shows the pre icon, "5" in gray and the green text
		// "2条新留言". With 0 unread it shows the default icon and "留言" in gray.
		if (lastCount > 0) {
			reviewHolder.menuIcon
					.setImageResource(R.drawable.ic_menu_review_pre);
			reviewHolder.menuTxt.setTextColor(defColor);
			reviewHolder.menuTxt.setText(String.valueOf(reviewCount));
			reviewHolder.menuName.setTextColor(hintColor);
			reviewHolder.menuName.setText(lastCount + "条新留言");
		} else {
			reviewHolder.menuIcon
					.setImageResource(R.drawable.ic_menu_review_def);
			reviewHolder.menuTxt.setTextColor(defColor);
			reviewHolder.menuTxt.setText(String.valueOf(reviewCount));
			reviewHolder.menuName.setTextColor(defColor);
			reviewHolder.menuName.setText("留言");
		}
	}

	/**
	 * doCallback: 回调
	 */
	final void doCallback(int menuId) {
		if (mCallback != null) {
			mCallback.callback(menuId);
		}
	}
}
