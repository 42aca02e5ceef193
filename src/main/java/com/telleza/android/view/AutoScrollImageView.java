/*
 * Shows a swipeable banner of images loaded from ImageBean URLs, with a row of dot indicators
 * below it. loadSlideBeans stores the beans in mList, rebuilds the dots and refreshes
 * SlidePagerAdapter, which maps each pager position to an index in mList. The page-change listener
 * keeps the highlighted dot in step with the page. With more than one image the pager reports a
 * huge page count, so swiping appears endless. Tapping a page opens a photo preview of the whole
 * list, and cropBitmap shows the current image cropped and blurred in another view.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import com.telleza.android.R;
import com.telleza.android.bean.ImageBean;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;

@InjectLayout(layout = R.layout.auto_scroll_imageview_layout)
public final class AutoScrollImageView extends BaseLinearlayout {

	@InjectView(id = R.id.advertise_gallery)
	private AutoScrollViewPager mViewPager;// 图片

	@InjectView(id = R.id.advertise_hint_layout)
	private LinearLayout mHintLayout;// 底下切换图片的小圆点

	/**
	 * Holds one dot per image, and is filled only when there are at least two images; updateIcon
	 * indexes into it.
	 */
	private List<ImageView> mIcons = new ArrayList<ImageView>();

	
	/**
	 * 是否循环滚动 
	 */
	private boolean isInfiniteLoop;

	private SlidePagerAdapter mAdapter;

	static int MaxHeight=0;//最大高度
	
	public AutoScrollImageView(Context context) {
		this(context, null);
	}

	public AutoScrollImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.TRANSPARENT);
		setOrientation(VERTICAL);
		// Fills the InjectView fields from the InjectLayout layout, so it must run before
		// mViewPager and mHintLayout are used just below.
		InjectCore.injectUIProperty(this);
		mAdapter = new SlidePagerAdapter();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				updateIcon(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		Context act=getContext(); 
		// The field is static, so all instances share it and each construction overwrites it.
		MaxHeight = act.getResources().getDimensionPixelSize(R.dimen.pull_to_zoom_img_height);// 图片的最大高度
	}

	@Override
	public void onResume() {
		// Passes a copy because loadSlideBeans clears mList before adding from its argument;
		// passing mList itself would leave it empty.
		loadSlideBeans(new ArrayList<ImageBean>(mList));
	}

	List<ImageBean> mList = new ArrayList<ImageBean>();

	public void loadSlideBeans(List<ImageBean> list) {
		if (null != list) {
			// A single image turns looping off, so the pager has exactly one page and no dots are
			// drawn.
			isInfiniteLoop = list.size() > 1;
			mList.clear();
			mIcons.clear();
			mHintLayout.removeAllViews();
			// 设置底部图标
			if (list.size() > 1) {
				for (int i = 0; i < list.size(); i++) {
					ImageView view = new ImageView(mContext);
					LayoutParams lp = new LayoutParams(PixelUtil.dp2px(8), PixelUtil.dp2px(7.4f));
					lp.leftMargin = PixelUtil.dp2px(6);
					mIcons.add(view);
					mHintLayout.addView(view, lp);
				}
			}
			mList.addAll(list);
			mViewPager.stopAutoScroll();
			mAdapter.notifyDataSetChanged();
			updateIcon(mViewPager.getCurrentItem());
		}
	}

	public void notifyDataSetChanged() {
		if (mAdapter!=null) {
			mAdapter.notifyDataSetChanged();
		} 
	}

	public void setHintLayout(int visibility) {
		mHintLayout.setVisibility(visibility);
	}




	final void updateIcon(int position) {
		if(mList.size()!=0){
			// Maps the pager position back to an image index. With 3 images, position 7 gives 7 %
			// 3 = 1, so the second dot is highlighted. An empty list is skipped, which avoids
			// dividing by zero.
			int select = position % mList.size();
			for (int i = 0; i < mIcons.size(); i++) {
				if (select == i) {
					mIcons.get(i).setImageResource(R.drawable.switch_select_focus);
				} else {
					mIcons.get(i).setImageResource(R.drawable.switch_select_default);
				}
			}
		}
	}

	class SlidePagerAdapter extends AutoScrollRecyclingPagerAdapter {

		public SlidePagerAdapter() {
		}

		@Override
		public int getCount() {
			// Returns zero pages for an empty list, Integer.MAX_VALUE when looping, and otherwise
			// one page per image.
			return mList.isEmpty() ? 0 : isInfiniteLoop ? Integer.MAX_VALUE :mList.size();
		}

		private int getPosition(int position) {
			// With looping, position 1000001 over 4 images gives index 1; without looping the
			// position already is the index.
			return isInfiniteLoop ? position % mList.size() : position;
		}

		@Override
		public View getView(int position, View recycleView, ViewGroup container) {
			ImageView	imageView = new ImageView(mActivity);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(R.drawable.ic_img_loading_bg);
			final int  realPosition=getPosition(position) ;
			ImageBean bean = mList.get(realPosition);
			 
			ImageLoaderHelper.getImageLoader().displayImage(bean.getUrl(), imageView,ImageLoaderHelper.loadingOptions);
			imageView.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
				// Opens the preview at the image this page actually shows, using realPosition
				// rather than the raw pager position.
				ActivityNavigator.openPhotoPreview(mActivity, mList, realPosition);	
				}
			});
			imageView.setId(position);
			return imageView;
		}
		
	}
 
	/**
	 *   对Bitmap进行裁剪
	 * @param img   将设定好的Bitmap   
	 * @param dummyResid  加载的默认图片
	 * @param width   限定 最大宽度 
	 * @param height  限定 最大高度 
	 */
	public void cropBitmap(RecycledImageView img,final int width,final int height,final int dummyResid){
		// getCount is zero only when mList is empty, so in this branch mList.get below always
		// finds an element.
		if(mAdapter.getCount()>0){
			ImageBean bean = mList.get(mAdapter.getPosition(mViewPager.getCurrentItem()));
			
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(dummyResid).showImageForEmptyUri(dummyResid)
					.cacheInMemory(true).cacheOnDisk(true).postProcessor(new BitmapProcessor() {
						@Override
						public Bitmap process(Bitmap bitmap) {//bitmap 将做完处理的位图
							
							// Crops and scales the loaded bitmap to width by height, then blurs
							// it. The intermediate bitmap is recycled only when the blur returned
							// a different object, so the bitmap that is returned is never
							// recycled.
							Bitmap bitmap2 = ImageLoaderHelper.cropAndScaleBitmap(bitmap, width, height);
							Bitmap blurBitmap = ImageLoaderHelper.blurBitmap(bitmap2, 1, 16);
							if (blurBitmap != bitmap2)
								ImageLoaderHelper.recycleBitmap(bitmap2); 
							return blurBitmap;
						}
					}).bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoaderHelper.getImageLoader().displayImage(bean.getUrl(), img, options);
		}else{
			// With no images, the placeholder resource is shown directly.
			img.setImageResource(dummyResid);
		}
	}

}
