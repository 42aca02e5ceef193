/*
 * Frame that inflates item_gallery_imageview and exposes the ViewTouchImage inside it. setImage
 * loads an ImageBean's url into that view through ImageCooler, using
 * GalleryViewPager.imageOption's suffix so the cache key matches what
 * PreviewHorizontalPhotosActivity later recycles; a null bean is ignored.
 */
package com.telleza.android.ui.photos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.telleza.android.R;
import com.telleza.android.bean.ImageBean;

import org.zw.android.framework.impl.ImageCooler;

public class ViewTouchImagePath extends FrameLayout {
	protected LayoutInflater inflater;
	protected Context context;
	protected ViewTouchImage touchImage;
	public ViewTouchImagePath(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initView();
	}
	
	public ViewTouchImagePath(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initView();
	}

	private void initView(){
		inflater.inflate(R.layout.item_gallery_imageview,this);
		// The cast requires the item_gallery_view id to be a ViewTouchImage in that layout.
		touchImage = (ViewTouchImage)findViewById(R.id.item_gallery_view);
	}
	
	public final ViewTouchImage getTouchImage(){
		return touchImage;
	}
	
	public final void setImage(ImageBean b){
		if( b !=null ){
			String url = b.getUrl();
			ImageCooler.request(touchImage)
			.withUrl(url)
			.withCacheSuffix(GalleryViewPager.imageOption.getSuffix()) 
			.withDefault(R.drawable.ic_img_loading_bg)
			.fetch();
		}
	}
}
