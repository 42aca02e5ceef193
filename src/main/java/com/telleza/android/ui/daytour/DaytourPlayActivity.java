/*
 * Lays out every how-to-play stop of the ProductBean passed as "_obj". Each stop is an inflated
 * row holding its number, title and icon. Inside it goes one inflated block per play, with a
 * separator, HTML description and image. Each play's image path is also gathered into allImgs, and
 * its tap goes to DaytourPlayImageClickListener along with that path.
 */
package com.telleza.android.ui.daytour;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.HowPlayBean;
import com.telleza.android.bean.ImageBean;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.view.RecycledImageView;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 怎么玩
 * 
 *
 */
@InjectLayout(layout = R.layout.ac_daytour_play_layout)
public class DaytourPlayActivity extends AppFlowSwipeBackActivity{
	
	@InjectView(id = R.id.content_layout)
	LinearLayout contentLayout;
	
	ProductBean mBean;
	
	/**
	 * One ImageBean per play across all stops, in display order, using the same path for url and
	 * bigurl.
	 */
	List<ImageBean> allImgs = new ArrayList<ImageBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar mActionBar = initActionBar();
		mActionBar
				.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		mActionBar.setTitle("怎么玩");
		
		mBean = (ProductBean) mBundleUtil.getSerializable("_obj");
		if(mBean != null){
			for (int i = 0; i < mBean.getHowPlaying().size(); i++) {
				HowPlayBean itemBean = mBean.getHowPlaying().get(i);
				ViewHolder holder = new ViewHolder();
				View ItemView = InjectCore.injectOriginalObject(holder);
				// Stop label such as "第1站", counted from 1.
				holder.indexTxt.setText("第"+(i+1)+"站");
				holder.indexLabel.setText(itemBean.getTitle());
				// Only the first stop gets the ic_play_index_1 icon; all later stops share
				// ic_play_index_n.
				if(i==0){
					holder.indexIcon.setImageResource(R.drawable.ic_play_index_1);
				}else{
					holder.indexIcon.setImageResource(R.drawable.ic_play_index_n);
				}
				for(int s=0;s<itemBean.getPlays().size();s++){
					HowPlayBean picBean = itemBean.getPlays().get(s);
					
					ImageHolder imgHolder = new ImageHolder();
					View imgView = InjectCore.injectOriginalObject(imgHolder);
					
					String path = picBean.getImg();
					
					// The separator line is hidden above a stop's first image and shown between
					// later ones.
					imgHolder.lineLayout.setVisibility(s>0?View.VISIBLE:View.GONE);
					// A null description becomes an empty string before HTML rendering.
					imgHolder.indexContent.setText(Html.fromHtml(picBean.getDescribe()==null?"":picBean.getDescribe()));
					mImageLoader.displayImage(path, imgHolder.indexBg, ImageLoaderHelper.loadingOptions);
					
					ImageBean inbean = new ImageBean();
					inbean.setUrl(path);
					inbean.setBigurl(path);
					inbean.setDescribe(picBean.getDescribe());
					allImgs.add(inbean);
					imgHolder.indexBg.setOnClickListener(new DaytourPlayImageClickListener(this,path));
					
					holder.itemLayout.addView(imgView);
				}
				contentLayout.addView(ItemView);
			}
		}
		
	}

	@InjectLayout(layout = R.layout.item_play_layout)
	class ViewHolder{
		@InjectView(id = R.id.item_label)
		TextView indexTxt;
		@InjectView(id = R.id.item_label_content)
		TextView indexLabel;
		@InjectView(id = R.id.item_layout)
		LinearLayout itemLayout;
		@InjectView(id = R.id.item_icon)
		ImageView indexIcon;
	}
	
	@InjectLayout(layout = R.layout.item_play_img_layout)
	class ImageHolder{
		@InjectView(id = R.id.item_img)
		RecycledImageView indexBg;
		@InjectView(id = R.id.item_content)
		TextView indexContent;
		@InjectView(id = R.id.line_layout)
		LinearLayout lineLayout;
	}
}
