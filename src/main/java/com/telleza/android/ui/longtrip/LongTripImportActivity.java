/*
 * Builds the important-information screen from the ProductBean passed in the bundle under "_obj".
 * For each key/value entry of the bean's import-info list, one container view is inflated, given a
 * label chosen by the entry's key, and filled with rows taken mostly from other fields of the same
 * bean. Each container is appended to contentLayout in list order. A key that matches no branch
 * still adds an empty, unlabelled container. Without a bean, the screen keeps only its action bar.
 */
package com.telleza.android.ui.longtrip;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.KeyValue;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.view.ProductTypeLayout;

import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;

/**
 * 重要信息
 */
@InjectLayout(layout = R.layout.ac_longtrip_import_layout)
public class LongTripImportActivity extends AppFlowSwipeBackActivity {

	@InjectView(id = R.id.content_layout)
	LinearLayout contentLayout;

	ProductBean mBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar bar = initActionBar();
		bar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		bar.setTitle("重要信息");

		mBean = (ProductBean) mBundleUtil.getObject("_obj");
		// Returning here leaves the titled action bar in place but no content.
		if (null == mBean)
			return;

		List<KeyValue> infos = mBean.getImportInfos();

		// Sections appear in the order of getImportInfos(), not in a fixed order of keys.
		for (int i = 0; i < infos.size(); i++) {
			KeyValue info = infos.get(i);
			ItemViewHolder itemHolder = new ItemViewHolder();
			// The holder's label and content fields are used right after this call, and the
			// returned root view is added to contentLayout at the end of the iteration.
			View itemView = InjectCore.injectOriginalObject(itemHolder);

			if (info.getKey().equals("include")) {
				List<KeyValue> includes = mBean.getIncludes();
				itemHolder.label.setText("费用包含");
				for (int j = 0; j < includes.size(); j++) {
					ViewHolder holder = new ViewHolder();
					View view = InjectCore.injectOriginalObject(holder);
					// Rows are numbered from 1; for example, the third included item shows "3、".
					holder.index.setText((j + 1) + "、");
					// A null value becomes an empty string before Html.fromHtml, so that row shows
					// blank.
					holder.content.setText(Html.fromHtml((includes.get(j)
							.getValue() != null) ? includes.get(j).getValue()
							: ""));
					itemHolder.content.addView(view);
				}

			} else if (info.getKey().equals("notinclude")) {
				List<KeyValue> pnotincludes = mBean.getPnotincludes();
				itemHolder.label.setText("费用不包");
				for (int j = 0; j < pnotincludes.size(); j++) {
					ViewHolder holder = new ViewHolder();
					View view = InjectCore.injectOriginalObject(holder);
					holder.index.setText((j + 1) + "、");
					holder.content.setText(Html.fromHtml((pnotincludes.get(j)
							.getValue() != null) ? pnotincludes.get(j)
							.getValue() : ""));
					itemHolder.content.addView(view);
				}
			} else if (info.getKey().equals("protype")) {
				// With no classifys, this key leaves its container unlabelled and empty.
				if (mBean.getClassifys().size() > 0) {
					ProductTypeLayout typeLayout = new ProductTypeLayout(
							mActivity);
					itemHolder.label.setText("探索类型");
					// The type layout replaces anything already in the container and sits in a
					// horizontal row.
					itemHolder.content.setOrientation(LinearLayout.HORIZONTAL);
					itemHolder.content.removeAllViews();
					typeLayout.loadType(mBean.getClassifys());
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// An 8dp left margin, converted to pixels for the current density.
					layoutParams.leftMargin = PixelUtil.dp2px(8);
					itemHolder.content.addView(typeLayout, layoutParams);
				}
			} else if (info.getKey().equals("duration")) {
				ViewHolder holder = new ViewHolder();
				View view = InjectCore.injectOriginalObject(holder);
				// Single-value rows leave the index text empty, so no number is shown.
				holder.index.setText("");
				// The duration is followed by 天; for example, 5 gives "5天".
				holder.content.setText(mBean.getPduarion() + "天");
				itemHolder.label.setText("旅行时长");
				itemHolder.content.addView(view);
			} else if (info.getKey().equals("country")) {
				ViewHolder holder = new ViewHolder();
				View view = InjectCore.injectOriginalObject(holder);
				holder.index.setText("");
				holder.content.setText(mBean.getPcityname());
				itemHolder.label.setText("所在国家");
				itemHolder.content.addView(view);
			} else if (info.getKey().equals("traffic")) {
				ViewHolder holder = new ViewHolder();
				View view = InjectCore.injectOriginalObject(holder);
				holder.index.setText("");
				// Traffic and favorable show the entry's own value instead of a field of the
				// bean.
				holder.content.setText(Html
						.fromHtml((info.getValue() != null) ? info.getValue()
								: ""));
				itemHolder.label.setText("交通工具");
				itemHolder.content.addView(view);
			} else if (info.getKey().equals("point")) {
				ViewHolder holder = new ViewHolder();
				View view = InjectCore.injectOriginalObject(holder);
				holder.index.setText("");
				// This key shows the bean's triplightspot rather than the entry's own value.
				holder.content.setText(Html
						.fromHtml((mBean.getTriplightspot() != null) ? mBean
								.getTriplightspot() : ""));
				itemHolder.label.setText("旅行亮点");
				itemHolder.content.addView(view);
			} else if (info.getKey().equals("language")) {
				ViewHolder holder = new ViewHolder();
				View view = InjectCore.injectOriginalObject(holder);
				holder.index.setText("");
				holder.content.setText(Html.fromHtml(mBean.getPlanguage()));
				itemHolder.label.setText("语言服务");
				itemHolder.content.addView(view);
			} else if (info.getKey().equals("agerule")) {
				ViewHolder holder = new ViewHolder();
				View view = InjectCore.injectOriginalObject(holder);
				holder.index.setText("");
				holder.content.setText(Html.fromHtml(mBean.getAgerule()));
				itemHolder.label.setText("年龄要求");
				itemHolder.content.addView(view);
			} else if (info.getKey().equals("favorable")) {
				ViewHolder holder = new ViewHolder();
				View view = InjectCore.injectOriginalObject(holder);
				holder.index.setText("");
				holder.content.setText(Html
						.fromHtml((info.getValue() != null) ? info.getValue()
								: ""));
				itemHolder.label.setText("优惠活动");
				itemHolder.content.addView(view);
			}

			// This runs for every entry, matched or not, so each import-info entry adds exactly
			// one container.
			contentLayout.addView(itemView);
		}
	}

	/**
	 * A single row: an index label and an HTML-rendered content text.
	 */
	@InjectLayout(layout = R.layout.item_import_info_layout)
	private class ViewHolder {

		@InjectView(id = R.id.item_index)
		TextView index;
		@InjectView(id = R.id.item_content)
		TextView content;
	}

	/**
	 * One section: a label and the LinearLayout that the section's rows are added to.
	 */
	@InjectLayout(layout = R.layout.item_import_info_container_layout)
	private class ItemViewHolder {

		@InjectView(id = R.id.lable)
		TextView label;
		@InjectView(id = R.id.ac_imp_info_layout)
		LinearLayout content;

	}
}
