/*
 * A ViewPager that shares drags with a zoomable ViewTouchImage. It lets the pager intercept or
 * consume a touch only when the image is idle, or when the image sits at the edge that matches the
 * drag direction. getDelta records pointer 0's position on ACTION_DOWN and returns the offset from
 * it on move and up. onInterceptTouchEvent and onTouchEvent apply the same rule, so touchImage
 * must be assigned before any touch arrives. The static imageOption supplies the cache suffix that
 * ViewTouchImagePath loads with and that PreviewHorizontalPhotosActivity recycles with.
 */
package com.telleza.android.ui.photos;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.zw.android.framework.cache.ImageOption;

public class GalleryViewPager extends ViewPager{
	/**
	 * Shared by every instance and read by other classes for its suffix; only the two-argument
	 * constructor, the one used by layout inflation, sets the suffix to "_preview".
	 */
	public static ImageOption imageOption = new ImageOption();
	/**
	 * Both touch methods dereference this without a null check, so it must be set before the first
	 * event is dispatched.
	 */
	public ViewTouchImage touchImage;
	
	protected PageChangeListener pageListener;
	
	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context,attrs);
		imageOption.setSuffix("_preview");
	}

	public GalleryViewPager(Context context) {
		super(context);
	}
	private float downX,downY;
	/**
	 * A release counts as a tap when it moved at most 5 px on both axes. For example, down
	 * (100,100) and up (104,97) is a tap, while up (106,100) is not.
	 */
	private static boolean isTap(float x1,float x2,float y1,float y2){
		boolean flagx=Math.abs(x1-x2)>5;
		boolean flagy=Math.abs(y1-y2)>5;
		return !flagx && !flagy;
	}
	
	PointF downPoint;
    @TargetApi(Build.VERSION_CODES.ECLAIR)
	private float[] getDelta(MotionEvent ev){
    	float rela[]=null;
    	int action=ev.getAction() & MotionEvent.ACTION_MASK;
    	switch(action){
    	case  MotionEvent.ACTION_MOVE:
    	case  MotionEvent.ACTION_UP:
    		  PointF p = new PointF(ev.getX(0),ev.getY(0));    		  
    		  rela = new float[]{p.x-downPoint.x,p.y-downPoint.y};    		       		  
    	      break;
    	case  MotionEvent.ACTION_DOWN:
    		  downPoint = new PointF(ev.getX(0),ev.getY(0));
    	      break;		  
    	}
    	return rela;
    }
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean flag = false;
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if(action == MotionEvent.ACTION_UP ){
			final float moveToX = event.getX();
	        final float moveToY = event.getY();
		    if(isTap(downX,moveToX,downY,moveToY)){
		    	if( pageListener!=null) this.getCurrentItem();
		    }else{
		    	  super.onInterceptTouchEvent(event);
		    }
		}
		
		// The down position is stored after the UP check, so isTap always compares a release with
		// the previous gesture's down.
		if( (event.getAction() & MotionEvent.ACTION_MASK) ==MotionEvent.ACTION_DOWN ){
			downX = event.getX();
			downY = event.getY();
		}
		// This call is also what records downPoint on ACTION_DOWN, so it must run for every event,
		// including ones the pager never receives.
		float rela[]=getDelta(event);
		
		// The pager gets the event when the image has no pointers and no pending zoom. It also
		// gets it at the right edge when dragging left (rela[0] < 0), or at the left edge when
		// dragging right. Down and other null-delta events pass while either edge flag is set.
		// Otherwise false keeps the gesture with the image: a zoomed image at its right edge
		// dragged by {-50,10} is intercepted.
		if( touchImage.isIdle() ){
		    flag  = super.onInterceptTouchEvent(event);
		}else if( rela!=null && touchImage.atRightEdge && rela[0]<0.0f ){
			flag  = super.onInterceptTouchEvent(event);
		}else if( rela!=null && touchImage.atLeftEdge && rela[0] > 0.0f ){
			flag  = super.onInterceptTouchEvent(event);
		}else if( rela ==null && ( touchImage.atLeftEdge || touchImage.atRightEdge ) ){
			flag  = super.onInterceptTouchEvent(event);
		}
		return flag;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = false;
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if(action  == MotionEvent.ACTION_UP ){
			final float moveToX = event.getX();
	        final float moveToY = event.getY();
			if(isTap(downX,moveToX,downY,moveToY)){
				if( pageListener!=null) this.getCurrentItem();
			}else{
		        super.onTouchEvent(event);
			}
		}
		if( (event.getAction() & MotionEvent.ACTION_MASK) ==MotionEvent.ACTION_DOWN ){
			downX = event.getX();
			downY = event.getY();
		}	
		
		float rela[]=getDelta(event);
		
		if( touchImage.isIdle() ){
		    flag  = super.onTouchEvent(event);
		}else if( rela!=null && touchImage.atRightEdge && rela[0]<0.0f ){
			flag  = super.onTouchEvent(event);
		}else if( rela!=null && touchImage.atLeftEdge && rela[0] > 0.0f ){
			flag  = super.onTouchEvent(event);
		}else if( rela ==null && ( touchImage.atLeftEdge || touchImage.atRightEdge ) ){
			flag  = super.onTouchEvent(event);
		}
		return flag;
	}
}
