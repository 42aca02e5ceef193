/*
 * Shows a product's default reviews and its featured journeys in a vertical layout, and lets the
 * user reply to reviews through one shared PopupAddReplay. loadProduct stores the ProductBean and
 * calls onResume, which clears and rebuilds every review row from that bean, so each later
 * onResume redraws the same data. Reply callbacks send the text with ApiClient.replyComment over
 * mHandler, and the handler built in getAppHandler reacts to REVIEW_UPDATED with a toast and
 * another onResume. Tapping the total-count row opens the full review list for the product's pid.
 */
package com.telleza.android.view;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.AppConfig;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.bean.ReviewBean;
import com.telleza.android.bean.SplendidBean;
import com.telleza.android.bean.UserBean;
import com.telleza.android.ui.daytour.DaytourReviewsActivity;
import com.telleza.android.ui.UserInfoV2Activity;
import com.telleza.android.ui.splendid.SplendidJourneyDetailActivity;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ViewUtil;

import api.ApiClient;
import api.MessageCodes;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;

@InjectLayout(layout = R.layout.view_product_detail_review_layout)
public class ProductDetailReviewLayout extends BaseLinearlayout implements
		View.OnClickListener {

	@InjectView(id = R.id.label)
	TextView reviewLabel;
	@InjectView(id = R.id.review_layout)
	LinearLayout reviewLayout;

	/**
	 * Clicks on this row end up in onClick below, which reacts only to this id.
	 */
	@InjectView(id = R.id.review_total_layout, onClick = "this")
	RelativeLayout totalLayout;
	// 精选游记
	@InjectView(id = R.id.review_splendid_layout)
	RelativeLayout splendidLayout;
	@InjectView(id = R.id.review_splendid_slider)
	DaytourSplendidSlider splendidSlider;
	@InjectView(id = R.id.review_splendid_name)
	TextView splendidName;

	/**
	 * Created once in init and handed to every review row built in onResume, so all rows share one
	 * reply popup.
	 */
	PopupAddReplay dialog;
	int width = AppConfig.screenWidth / 4;

	public ProductDetailReviewLayout(Context context) {
		super(context);
		init();
	}

	public ProductDetailReviewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		// Must run before anything touches the injected fields; reviewLayout, reviewLabel and the
		// splendid views stay null until then.
		InjectCore.injectUIProperty(this);
		width = (AppConfig.screenWidth - PixelUtil.dp2px(15f) * 2 - PixelUtil
				.dp2px(5f) * 2) / 3;
		dialog = new PopupAddReplay(mActivity);
		// Called with false on mHandler, the same handler the reply callbacks below pass to
		// ApiClient.replyComment.
		mHandler.showProgressDialog(false);
		// The two overloads differ only in the second review: a reply to the top-level review
		// passes null, a reply to another reply passes that reply.
		dialog.setReplayCallback(new PopupAddReplay.ReplayCallback() {

			@Override
			public void callback(ReviewBean parent, String content) {
				ApiClient.replyComment(parent, null, content, false, mHandler);
			}

			@Override
			public void callback(ReviewBean parent, ReviewBean beReplay,
					String content) {
				ApiClient.replyComment(parent, beReplay, content, false,
						mHandler);
			}
		});
	}

	/**
	 * Stays null until loadProduct; onResume and onClick do nothing while it is null.
	 */
	ProductBean mBean;

	public void loadProduct(ProductBean bean) {
		this.mBean = bean;
		onResume();
	}

	@Override
	public void onResume() {
		if (mBean != null) {
			// Clearing first keeps repeated onResume calls, such as the one after REVIEW_UPDATED,
			// from stacking duplicate rows.
			reviewLayout.removeAllViews();
			// For example, a preview count of 12 gives the label 查看全部12条评论.
			reviewLabel.setText("查看全部" + mBean.getPreviewcount() + "条评论");
			ViewUtil.OnUserClickListener userClick = new ViewUtil.OnUserClickListener() {

				@Override
				public void onClick(UserBean user) {
					Intent intent = new Intent();
					intent.putExtra("_uid", user.getUserId());
					intent.setClass(mActivity, UserInfoV2Activity.class);
					mActivity.startActivityWithAnim(intent);

				}
			};
			// With no reviews, a 1px grey line with side margins and a 20dp top margin takes the
			// place of the rows.
			if (mBean.getDefReviews().size() == 0) {
				View lineView = new View(mContext);
				lineView.setBackgroundResource(R.drawable.ic_greyline);
				LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 1);
				lyp.leftMargin = mContext.getResources().getDimensionPixelSize(
						R.dimen.margin_left_rigth);
				lyp.rightMargin = mContext.getResources()
						.getDimensionPixelSize(R.dimen.margin_left_rigth);
				lyp.topMargin = PixelUtil.dp2px(20);
				reviewLayout.addView(lineView, lyp);
			}
			for (int i = 0; i < mBean.getDefReviews().size(); i++) {
				ReviewBean bean = mBean.getDefReviews().get(i);
				// A null convert view means each row is built fresh; the shared dialog and
				// userClick are passed into every row.
				View reviewView = ViewUtil.buildReviewView(mContext, bean, null, dialog, userClick);
				reviewLayout.addView(reviewView);
			}

			// At least one journey shows the slider; otherwise GONE hides the section without
			// leaving empty space.
			if (mBean.getSplendids().size() > 0) {
				splendidLayout.setVisibility(View.VISIBLE);
				splendidSlider.loadSplendidBeans(mBean.getSplendids(),
						new DaytourSplendidSlider.ISplendidBeanClick() {

							@Override
							public void onSelect(SplendidBean bean) {
								// Selecting a slide only changes the caption; opening the journey
								// happens in onClick.
								splendidName.setText(bean.getJname());
							}

							@Override
							public void onClick(SplendidBean bean) {
								Intent intent = new Intent();
								intent.setClass(mActivity,
										SplendidJourneyDetailActivity.class);
								intent.putExtra("_jid", bean.getJid());
								mActivity.startActivityWithAnim(intent);

							}
						});
			} else
				splendidLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public ProgressHandler getAppHandler() {
		return new ProgressHandler(mContext) {

			@Override
			protected void notify(Message message) {
				switch (message.what) {
				case MessageCodes.REVIEW_UPDATED:
					showToast("添加回复成功");
					// After message REVIEW_UPDATED the list is rebuilt from the same mBean. No new data
					// is fetched here.
					onResume();
					break;
				default:
					break;
				}
			}

		};
	}

	@Override
	public void onClick(View v) {
		if (mBean == null)
			return;
		switch (v.getId()) {
		case R.id.review_total_layout:
			Intent intent = new Intent();
			intent.setClass(mContext, DaytourReviewsActivity.class);
			// The receiving screen reads the product id from the _pid extra.
			intent.putExtra("_pid", mBean.getPid());
			ActivityNavigator.startActivityWithSlideIn(mActivity, intent);
			break;

		default:
			break;
		}
	}
}
