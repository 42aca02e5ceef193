/*
 * Image view that draws its bitmap through a matrix for zooming, panning and flinging. onMeasure
 * fits the bitmap centred in the view and resets scale to 1. translate clamps each move to the
 * allowed range and refreshes the edge flags that GalleryViewPager reads. zoomToTarget applies
 * targetScale around the view centre and recentres. onDraw advances a fling by a decaying
 * velocity. Touch and scale input go through TouchListener, ScaleListener and TouchHandler, each
 * given this instance.
 */
package com.telleza.android.ui.photos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.ScaleGestureDetector;

import com.telleza.android.view.RecycledImageView;

import java.util.Timer;

@SuppressLint("NewApi")
public class ViewTouchImage extends RecycledImageView{

	// Matrices
	Matrix matrix = new Matrix(), baseMatrix = new Matrix();

	// Gesture detection
	int pointerCount = 0;
	/**
	 * The matrix is the only transform applied with setImageMatrix; every move and zoom updates
	 * it.
	 */
	PointF lastPoint = new PointF(), startPoint = new PointF();
	
	PointF midPoint = new PointF();
	
	// Current, target, maximum and minimum scale
	float scale = 1.f, targetScale = 1.f, maxScale = 3.f, minScale = 1.f;

	// Fling
	Timer scrollTimer;
	/**
	 * Fling speed per frame, multiplied by decay in onDraw.
	 */
	PointF velocity = new PointF(0,0);
	float decay = 0;
	long downTime = 0, upTime = 0;

	// Scrolling
	boolean isFlinging = false;
	
	Handler handler = null;

	// Only created on SDK 8 and above
	Object scaleDetector;
	
	// Original position and bounds
	float offsetX,offsetY;

	// Image position and bounds
	float viewWidth, viewHeight, imageWidth, imageHeight, contentWidth,
			contentHeight;
	/**
	 * How far the content extends past the view at the current scale, from updateOverflow.
	 * translate keeps transX in [-overflowX, 0] and transY in [-overflowY, 0].
	 */
	float overflowX, overflowY;
	/**
	 * A nine-value buffer filled by readMatrixValues so transX and transY can be read.
	 */
	float[] matrixValues;
	float transX, transY;

	private boolean pendingClick = false;
	
	/*
	 * Edge flags, read by GalleryViewPager to take over swipes.
	 */	
	public boolean atLeftEdge = false;
	public boolean atTopEdge = false;
	public boolean atRightEdge = false;
	public boolean atBottomEdge = false;
	private Context context;
	
	public ViewTouchImage(Context context) {
		super(context);
		super.setClickable(true);
		this.context = context;
		init();
	}
	public ViewTouchImage(Context context, AttributeSet attrs) {
    	super(context,attrs);
    	super.setClickable(true);
    	this.context = context;
		init();
	}

	/*
	 * Distance between two points
	 */
	static double distance(PointF p1, PointF p2) {
		return Math.sqrt(Math.pow(p1.x - p2.x, 2.0) + Math.pow(p1.y - p2.y, 2.0));
	}

	/*
	 * Distance between the first two pointers
	 */
	static float spacing(WrapMotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
		
	/*
	 * Limit and move the image
	 */
	final void translate(float x, float y) {
		
		float scaledWidth 	= Math.round(contentWidth * scale);
		float scaledHeight 	= Math.round(contentHeight * scale);
		
		readMatrixValues();
		
		// Content narrower than the view drops horizontal motion and clamps vertical. Content
		// shorter than the view drops vertical and clamps horizontal. Otherwise both axes are
		// clamped. For example, transX -100, overflowX 300 and x -250 would reach -350, so x
		// becomes -200 and stops at -300.
		if(scaledWidth < viewWidth){
			if( (transY + y) > 0){
				x = 0.f;
				y = -transY;
			}
			
			else if( (transY + y) < -overflowY){
				x = 0.f;
				y = -(transY + overflowY);
			}
			else {
				x = 0.f;
			}
		}
		
		else if(scaledHeight < viewHeight){
			
			if( (transX + x) > 0){
				x = -transX;
				y = 0.f;
			}
			
			else if( (transX + x) < -overflowX){
				x = -(transX + overflowX);
				y = 0.f;
			}
			else {
				y = 0.f;
			}
		}
		
		else {
			
			if( (transX + x) > 0){
				x = -transX;
			}
			
			else if( (transX + x) < -overflowX){
				x = -(transX + overflowX);
			}
			
			
			if( (transY + y) > 0){
				y = -transY;
			}
			
			else if( (transY + y) < -overflowY){
				y = -(transY + overflowY);
			}
		}
		
		// postTranslate applies after the existing scale, so x and y are screen pixels.
		matrix.postTranslate(x, y);
		
		// The flags are recomputed from the clamped position so the pager sees where the image
		// actually stopped.
		updateEdgeFlags();
	}

	/*
	 * Store the midpoint of the first two pointers in the given point
	 */
	static void midPoint(PointF point, WrapMotionEvent event) {
		point.set((event.getX(0) + event.getX(1)) / 2.0F,
				(event.getY(0) + event.getY(1)) / 2.0F);
	}

	/*
	 * Midpoint of the first two pointers
	 */
	static PointF midPointF(WrapMotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		return new PointF(x / 2.0F, y / 2.0F);
	}

	/*
	 * The initializer
	 */
	private void init() {

		handler = new TouchHandler(this);

		// onMeasure's setScale later replaces this whole matrix.
		matrix.setTranslate(1f, 1f);
		matrixValues = new float[9];
		setImageMatrix(matrix);
		setScaleType(ScaleType.MATRIX);

		// Below API 8, scaleDetector stays null.
		if (Build.VERSION.SDK_INT >= 8) {
			scaleDetector = new ScaleGestureDetector(context,
					new ScaleListener(this));
		}
		setOnTouchListener( new TouchListener(this) );
	}

	/*
	 * Update the edge flags
	 */
	final void updateEdgeFlags() {
		readMatrixValues();
		
		float scaledWidth 	= Math.round(contentWidth * scale);
		float scaledHeight 	= Math.round(contentHeight * scale);
		
		atBottomEdge	= false;
		atTopEdge 		= false;
		atRightEdge 	= false;
		atLeftEdge		= false;
		
		// Each edge uses a 10 px tolerance. For example, with viewWidth 1080, scaledWidth 2160 and
		// transX -1075, -1075 + 2160 - 1080 = 5 is under 10, so atRightEdge is set. Content no
		// wider than the view counts as at the right edge whenever it fits.
		if(-transX < 10){
			atLeftEdge = true;
		}
		
		if( (scaledWidth >= viewWidth && ( transX + scaledWidth - viewWidth ) < 10) || (scaledWidth <= viewWidth && scaledWidth + -transX <= viewWidth)){
			atRightEdge = true;
		}
		
		if(-transY < 10){
			atTopEdge = true;
		}
		
		if( Math.abs(-transY + viewHeight - scaledHeight) < 10){
			atBottomEdge = true;
		}
		
	}
	
	/*
	 * Update overflow 
	 */
	final void updateOverflow(){
		// For example, viewWidth 1080, scale 2 and offsetX 90 give 2160 - 1080 - 360 = 720 px of
		// horizontal overflow; at scale 1 with no offset the overflow is 0.
		overflowX = (viewWidth * scale) - (viewWidth) - (offsetX * 2 * scale);
		overflowY = (viewHeight * scale) - viewHeight - (offsetY * 2 * scale);
	}
	
	/*
	 * Read the matrix into memory
	 */
	final void readMatrixValues() {
		matrix.getValues(matrixValues);
		transX = matrixValues[Matrix.MTRANS_X];
		transY = matrixValues[Matrix.MTRANS_Y];
	}

	/*
	 * Center the image
	 */
	final void centerImage() {
		
		// The middle of the allowed range is -overflow/2; shifts under half a pixel are skipped.
		if (Math.abs(transX + (overflowX / 2)) > .5f) {
			matrix.postTranslate(-(transX + (overflowX / 2)), 0);
		}
		
		if (Math.abs(transY + (overflowY / 2)) > .5f) {
			matrix.postTranslate(0, -(transY + (overflowY / 2)));
		}
	}

	/*
	 * Zoom the image to its target scale
	 */
	public final void zoomToTarget(){
		readMatrixValues();
		// The ratio turns the current zoom into the target around the view centre; for example,
		// scale 1 and target 2 post a 2x scale.
		matrix.postScale(targetScale / scale, targetScale / scale, viewWidth/2, viewHeight/2);
		scale = targetScale;
		updateOverflow();
		// translate(0,0) clamps the zoomed position before centerImage moves it to the middle of
		// the new range.
		translate(0,0);
		centerImage();
		setImageMatrix(matrix);
		invalidate();
	}
	
	/*
	 * Check if the touch image is idle
	 */
	public final boolean isIdle(){
		// A zoom still in progress (scale != targetScale) or any pointer down means the image owns
		// the gesture.
		if(pointerCount == 0 && scale == targetScale){
			return true;
		}
		else return false;
	}

	/*
	 * Fling handler, handles the fling animation on screen
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (isFlinging) {
			// Each frame moves by velocity × decay, then decay shrinks by 0.9 (1, 0.9, 0.81 …).
			// Movement stops once both components fall under 0.1 px.
			float translateX = velocity.x * decay;
			float translateY = velocity.y * decay;
			
			if(translateX > viewWidth || translateY > viewHeight){
				return;
			}
			
			decay *= 0.9f;
			
			if(!((Math.abs(translateX) < .1 && Math.abs(translateY) < .1))){
				translate(translateX, translateY);
				setImageMatrix(matrix);
			}
			
		}
	}

	/*
	 * Fit the image into the measured view
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec); 

		int fitWidth = (int) viewWidth;
		int fitHeight = (int) viewHeight;

		float initScaleY = 1.0f;
		float initScaleX = 1.0f;

		float inity = 0, initx = 0;

		// Fit scale is the smaller axis ratio. For example, view 1080×1920 and image 2000×1000
		// give min(0.54, 1.92) = 0.54, so the image is drawn 1080×540, offsetY is (1920 - 540) / 2
		// = 690 and contentHeight is 540.
		initScaleY = Math.min((float) fitWidth / imageWidth, (float) fitHeight
				/ imageHeight);
		initScaleX = initScaleY;

		matrix.setScale(initScaleX, initScaleY);
		setImageMatrix(matrix);
		// Scale 1 means "fitted"; the scale and overflow values elsewhere are relative to this
		// fitted size.
		scale = 1;

		inity = viewHeight - (initScaleY * imageHeight);
		initx = viewWidth - (initScaleX * imageWidth);

		inity = inity / 2;
		initx = initx / 2;
		
		offsetX = initx;
		offsetY = inity;
		
		matrix.postTranslate(initx, inity);
		
		contentWidth 	= viewWidth - (offsetX * 2);
		contentHeight 	= viewHeight - (offsetY * 2);
		
		updateOverflow();

		setImageMatrix(matrix);
	}

	/*
	 * Detect when a new image is set
	 */	
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Only BitmapDrawables update the image size; any other drawable leaves the previous
		// dimensions in place.
		if(drawable instanceof BitmapDrawable){
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			imageWidth = bitmap.getWidth();
			imageHeight = bitmap.getHeight();
		}
	}
	
	OnClickListener clickListener;
	
	/*
	 * Store the click listener.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		// The listener is kept in clickListener instead of being registered with View.
		clickListener = listener;
	}

}
