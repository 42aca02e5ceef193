/*
 * Shows a user's wish-list items in a swipeable list, fetched by ApiClient.loadWishes for the
 * "_uid" value in the launch bundle. Whether that uid equals the session uid decides three things:
 * the list's swipe mode, the pronoun kept in who, and whether each row's delete button gets a
 * listener. FavoritesAdapter binds each LoveBean into a row through an injected ViewHolder. Row
 * clicks, deletes and swipes go to separate listener objects that are given the adapter or the
 * activity. updateViews switches between the list layout and the empty image depending on whether
 * the adapter holds items.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiClient;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.LoveBean;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.view.ObjectAdapter;
import com.telleza.android.view.RecycledImageView;
import com.fortysevendeg.swipelistview.SwipeListView;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

import app.storage.SessionManager;

@InjectLayout(layout = R.layout.ac_user_favorites_layout)
public class UserFavoritesActivity extends AppFlowSwipeBackActivity{

	@InjectView(id=R.id.ac_favorites_layout)
	LinearLayout contentLayout;
	
	@InjectView(id=R.id.ac_empty_view)
	ImageView emptyView;
	
	@InjectView(id=R.id.ac_f_total)
	TextView totalTxt;
	
	@InjectView(id=R.id.list_view)
	SwipeListView listView;
	
	FavoritesAdapter mAdapter;
	
	String uid;
	
	String who;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before any injected field is used below; otherwise listView and the
		// other views are still null.
		InjectCore.injectUIProperty(this);
		
		ActionBar mActionBar = initActionBar();
		mActionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		mActionBar.setTitle("愿望清单");
		
		// uid may be null, so every owner test below checks for null first, and a missing "_uid"
		// counts as not the owner.
		uid = mBundleUtil.getString("_uid");
		
		mAdapter = new FavoritesAdapter(this);
		listView.setAdapter(mAdapter);
		listView.setSwipeListViewListener(new FavoritesSwipeListener(this));
		
		// only the owner of the list may swipe items away
		if(uid!=null && uid.equals(SessionManager.getUid())) {
			// The owner gets swipe mode 3 and everyone else gets mode 0.
			listView.setSwipeMode(3);
		}else {
			listView.setSwipeMode(0);
		}
		
		who = (uid!=null && uid.equals(SessionManager.getUid()))?"你":"Ta";
		
		// The request starts only after the adapter and swipe listener are attached to the list.
		ApiClient.loadWishes(uid, mHandler);
		
	}

	class FavoritesAdapter extends ObjectAdapter<LoveBean> {
		final UserFavoritesActivity activity = UserFavoritesActivity.this;
		public FavoritesAdapter(Context ctx) {
			super(ctx);
		}

		@Override
		public View getView(int pos, View convert, ViewGroup p) {
			ViewHolder mHolder;
			// A fresh row is built by injecting the ViewHolder's layout; a recycled row gets its
			// holder back from the view tag instead.
			if (convert == null) {
				mHolder = new ViewHolder();
				convert = InjectCore.injectOriginalObject(mHolder);
			} else {
				mHolder = (ViewHolder) convert.getTag();
			}
			LoveBean mBean = getItem(pos);
			mHolder.pName.setText(mBean.getPname());
			// The cast truncates the price, so 199.9 shows as ￥199.
			mHolder.pPrice.setText("￥" + (int) mBean.getPprice());
			mHolder.pCount.setText(mBean.getPlovenum()+"人加入愿望清单");
			// Only the owner's rows get a delete listener, which receives this adapter, the
			// position and the bean.
			if(uid!=null && uid.equals(SessionManager.getUid())) {
				mHolder.bntDel.setOnClickListener(new FavoriteDeleteClickListener(this,pos,mBean));
			}
			// A ptype of 3 gets the first label and background; every other value falls to the
			// second.
			if(mBean.getPtype()==3) {
				mHolder.pTypeName.setText("短线");
				mHolder.pTypeName.setBackgroundResource(R.drawable.ic_order_product_type);
			}else {
				mHolder.pTypeName.setText("长线");
				mHolder.pTypeName.setBackgroundResource(R.drawable.ic_order_product_type_l);
			}
			mImageLoader.displayImage(mBean.getPcover(), mHolder.pCover,ImageLoaderHelper.loadingOptions);
			// The click listener is replaced on every bind, so a recycled row always points at its
			// current bean.
			convert.setOnClickListener(new FavoriteItemClickListener(this,mBean));
			return convert;
		}
	}

	@InjectLayout(layout = R.layout.item_wishes_love_layout)
	private class ViewHolder {
		@InjectView(id = R.id.item_order_product_icon)
		RecycledImageView pCover;
		@InjectView(id = R.id.item_order_product_name)
		TextView pName;
		@InjectView(id = R.id.item_order_product_type_name)
		TextView pTypeName;
		@InjectView(id = R.id.item_order_product_price)
		TextView pPrice;
		@InjectView(id = R.id.item_product_love_count)
		TextView pCount;
		@InjectView(id=R.id.back_remove)
		ImageButton bntDel;
	}
	
	@Override
	protected ProgressHandler getAppHandler() {
		return new FavoritesHandler(this,this);
	}
	
	/**
	 * An empty list makes the content INVISIBLE, which keeps its layout space, while a non-empty
	 * list removes the empty image with GONE.
	 */
	final void updateViews() {
		if(mAdapter.isEmpty()) {
			contentLayout.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.VISIBLE);
		}else {
			contentLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}
}
