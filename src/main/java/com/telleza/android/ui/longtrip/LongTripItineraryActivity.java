/*
 * Shows the day-by-day itinerary of the ProductBean passed under "_obj". Days are looked up by day
 * number from 1 to N, where N is the node count. Each day that is found gets a block listing its
 * spots, and under the last spot go that day's images, sized as squares so three fit across. The
 * close button and the back key both leave through ActivityNavigator.finishToBottom.
 */
package com.telleza.android.ui.longtrip;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.AppConfig;
import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.bean.TravelNode;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.view.RecycledImageView;

import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;

/**
 * 行程单
 */
@InjectLayout(layout = R.layout.ac_longtrip_itinerary_layout)
public class LongTripItineraryActivity extends AppFlowSwipeBackActivity {

	@InjectView(id = R.id.content_layout)
	LinearLayout layout;
	ProductBean mBean;
	int iconWidth;
	@InjectView(id = R.id.ac_bnt_close)
	ImageButton bntClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);

		// Side of one square image: screen width minus 27dp of padding on each side and three 5dp
		// gaps, divided by 3. For a 1080px screen at 3x density: (1080 - 162 - 45) / 3 = 291px.
		iconWidth = (AppConfig.screenWidth - PixelUtil.dp2px(27 * 2)
				- (PixelUtil.dp2px(5) * 3)) / 3;
		mBean = (ProductBean) mBundleUtil.getObject("_obj");
		if (null != mBean) {
			List<TravelNode> nodes = mBean.getTravelNodes();
			// Looks for day numbers 1 to nodes.size(). A number with no node is skipped, the first
			// node with a given number wins, and numbers above the count never show. For example,
			// nodes numbered 1, 2 and 4 show only days 1 and 2.
			for (int i = 0; i < nodes.size(); i++) {
				TravelNode tmpNode = null;
				for (TravelNode node : nodes) {
					if (node.getDaynumber() == i + 1) {
						tmpNode = node;
						break;
					}
				}
				if (null == tmpNode)
					continue;
				TravelNode node = tmpNode;

				ViewHolder holder = new ViewHolder();
				View view = InjectCore.injectOriginalObject(holder);
				// After the loop this holds the last spot's holder. It stays null when the day has
				// no spots, and then the day's images are not added.
				ItemViewHolder itemHolder = null;
				for (int j = 0; j < node.getSpots().size(); j++) {
					itemHolder = new ItemViewHolder();
					View itemView = InjectCore.injectOriginalObject(itemHolder);
					itemHolder.address.setText(node.getSpots().get(j));
					holder.layout.addView(itemView);
				}
				// Day 1 gets its own index background, and every later day shares the second one.
				if (i == 0) {
					holder.index.setBackgroundResource(R.drawable.ic_travel_node_ic_1);
				} else {
					holder.index.setBackgroundResource(R.drawable.ic_travel_node_ic_2);
				}
				// The label reads, for example, "D3" for day number 3.
				holder.index.setText("D" + (i + 1));
				holder.txt.setText(node.getDay());

				// the day's images go under its last spot
				if (null != itemHolder) {
					for (int j = 0; j < node.getImgs().size(); j++) {
						RecycledImageView icon = new RecycledImageView(mActivity);
						icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
						mImageLoader.displayImage(node.getImgs().get(j).getUrl(), icon,
								ImageLoaderHelper.fadeOptions);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								iconWidth, iconWidth);
						// A 5dp gap goes before every image except the first.
						params.leftMargin = (j > 0) ? PixelUtil.dp2px(5) : 0;
						itemHolder.imgLayout.addView(icon, params);
					}
				}
				layout.addView(view);
			}
		}
		// This is set outside the bean check, so the button closes the screen even when no bean
		// arrived.
		bntClose.setOnClickListener(new ItineraryCloseListener(this));
	}

	@InjectLayout(layout = R.layout.item_travel_node_day_layout)
	class ViewHolder {

		@InjectView(id = R.id.item_index)
		TextView index;
		@InjectView(id = R.id.item_index_txt)
		TextView txt;
		@InjectView(id = R.id.item_layout)
		LinearLayout layout;
	}

	@InjectLayout(layout = R.layout.item_travel_node_item_layout)
	class ItemViewHolder {

		@InjectView(id = R.id.item_address)
		TextView address;
		@InjectView(id = R.id.item_img_layout)
		LinearLayout imgLayout;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key takes the same animated exit as the close button and returns false without
		// passing the event to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityNavigator.finishToBottom(LongTripItineraryActivity.this);
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
