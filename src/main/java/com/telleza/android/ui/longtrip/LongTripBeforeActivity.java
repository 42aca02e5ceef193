/*
 * Shows the pre-trip preparation notes of a product passed in the launch bundle under "_obj". Each
 * key/value entry becomes one inflated item row, which its key sends into one of five section
 * layouts. Entries with any other key are dropped, and nothing is shown when the bundle holds no
 * product.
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

import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;

/**
 * 长途-行前准备
 * 
 */
@InjectLayout(layout = R.layout.ac_longtrip_before_layout)
public class LongTripBeforeActivity extends AppFlowSwipeBackActivity {

	@InjectView(id = R.id.ac_imp_info_time_layout)
	LinearLayout timeLayout;
	@InjectView(id = R.id.ac_imp_info_money_layout)
	LinearLayout moneyLayout;
	@InjectView(id = R.id.ac_imp_info_security_layout)
	LinearLayout securLayout;
	@InjectView(id = R.id.ac_imp_info_responsible_layout)
	LinearLayout respLayout;
	@InjectView(id = R.id.ac_imp_info_notice_layout)
	LinearLayout noticeLayout;

	ProductBean mBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before the section layouts are used below, because it fills the
		// annotated view fields.
		InjectCore.injectUIProperty(this);
		ActionBar ab = initActionBar();
		ab.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		ab.setTitle("行前准备");
		mBean = (ProductBean) mBundleUtil.getObject("_obj");
		if (mBean == null) {
			return;
		}
		List<KeyValue> beforeList = mBean.getBeforePrepare();
		// Rows are appended in the order they are met, so entries keep their list order within
		// each section.
		for (int i = 0; i < beforeList.size(); i++) {
			KeyValue kv = beforeList.get(i);
			ViewHolder holder = new ViewHolder();
			// Inflates item_import_info_layout and fills the holder's index and content fields, so
			// the holder can be used only after this call.
			View item = InjectCore.injectOriginalObject(holder);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The index label is left blank, so each row shows only its value rendered from HTML.
			holder.index.setText("");
			holder.content.setText(Html.fromHtml(kv.getValue()));
			// A 2 dp top margin separates consecutive rows within a section.
			param.topMargin = PixelUtil.dp2px(2.0f);
			if (kv.getKey().equals("best_time")) {
				timeLayout.addView(item, param);
			} else if (kv.getKey().equals("currency")) {
				moneyLayout.addView(item, param);
			} else if (kv.getKey().equals("health")) {
				securLayout.addView(item, param);
			} else if (kv.getKey().equals("duty")) {
				respLayout.addView(item, param);
			} else if (kv.getKey().equals("common_issue")) {
				noticeLayout.addView(item, param);
			}
		}
	}

	@InjectLayout(layout = R.layout.item_import_info_layout)
	private class ViewHolder {
		@InjectView(id = R.id.item_index)
		TextView index;
		@InjectView(id = R.id.item_content)
		TextView content;

	}
}
