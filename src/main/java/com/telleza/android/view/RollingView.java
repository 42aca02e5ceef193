/*
 * Draws a bitmap on a SurfaceView and slides it sideways according to the accelerometer's x axis.
 * The constructor registers a sensor listener whose callbacks set the per-frame step dx through
 * udpate. surfaceChanged records the surface width and starts a drawing thread; every 20 ms the
 * thread adds dx to mX, clamps the offset so no gap shows at either edge, and draws. mStart is
 * shared between the UI callbacks and that thread: surfaceDestroyed clears it and unregisters the
 * listener, and surfaceCreated registers the listener again.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 横图滚动
 * 根据重力原理滚动图片，重力感应
 */
public final class RollingView extends SurfaceView implements SurfaceHolder.Callback,Runnable{
	
	private SensorManager mSensorManager;
	private SurfaceHolder mSurfaceHolder;
	private Sensor mSensor;
	private Paint mPaint;
	private Bitmap mDesBitmap;

	/**
	 * Volatile because the UI thread writes it and the drawing thread's loop reads it.
	 */
	private volatile boolean mStart;
	private int mX;
	private int dx;

	/**
	 * Step sizes picked by the integer part of the x acceleration; for example x=7.3 gives 7%5=2,
	 * so the step is speed[2]=2.
	 */
	private final int[] speed={1,2,2,4,4};
	
	public RollingView(Context context,AttributeSet attr) {
		super(context,attr);
		
		mPaint=new Paint();
		
		mSurfaceHolder=getHolder();
		mSurfaceHolder.addCallback(this);
		
		mPaint.setAntiAlias(true);
		
		mSensorManager=(SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mSensor=mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		if(mSensor!=null){
			mListener=new SensorEventListener() {
				@Override
				public void onSensorChanged(SensorEvent event) {
					if(event.sensor!=null &&
					   event.sensor.getType()==Sensor.TYPE_ACCELEROMETER){
						udpate(event.values[0]);
					}
				}
				@Override
				public void onAccuracyChanged(Sensor sensor, int accuracy) {}};
			mSensorManager.registerListener(mListener, mSensor,SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	/**
	 * Surface width used for clamping; 480 is used only until surfaceChanged reports the real
	 * width.
	 */
	private int maxWidth=480;
	// 根据x轴加速度决定滚动方向和每帧步长
	final void udpate(float x){
		
		// Java's % keeps the sign of x, so index runs from -4 to 4 and Math.abs folds it into
		// 0..4. For example x=-6.8 gives -6%5=-1, so the step is speed[1]=2, and since x is not
		// positive dx=+2. The step is never zero, so the image keeps moving while readings arrive.
		int index=((int)x)%5;
		if(x>0){
			dx=-speed[Math.abs(index)];
		}else{
			dx=speed[Math.abs(index)];
		}
	}
	
	private SensorEventListener mListener;
	public void drawBitmap(Canvas canvas){
		canvas.drawColor(0xff000000);
		if(mDesBitmap!=null && !mDesBitmap.isRecycled()){
			canvas.drawBitmap(mDesBitmap,mX, 0,mPaint);
		}
	}
	
	public void setBitmap(Bitmap bitmap){
		mDesBitmap=bitmap;
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		if(mSensorManager!=null && mSensor!=null && mListener!=null){
			mSensorManager.registerListener(mListener, mSensor,SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
		maxWidth=width;
		// Start only one drawing thread, even if the surface size changes again while it runs.
		if(!mStart){
			mStart=true;
			new Thread(this).start();
		}
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		mStart=false;
		if(mSensorManager!=null &&
		   mListener!=null){
			mSensorManager.unregisterListener(mListener);
		}
	}

	@Override
	public void run() {
		while(mStart){
			Canvas canvas=null;
			if(mSurfaceHolder!=null){
				// lockCanvas can return null; the offset is still advanced but nothing is drawn.
				canvas=mSurfaceHolder.lockCanvas();
			}
			try{
				// 图片宽于视图时才滚动，并限制在左右边界之内
				if(mDesBitmap!=null && 
				   mDesBitmap.getWidth()>maxWidth){
					mX+=dx;
					// Clamp to [width - bitmapWidth, 0]; with an 800 px bitmap on a 480 px
					// surface, an offset of -322 becomes -320 and +3 becomes 0.
					if(mX>0){
						mX=0;
					}
					if(mX+mDesBitmap.getWidth()<maxWidth){
						mX=maxWidth-mDesBitmap.getWidth();
					}
				}
				if(canvas !=null){
					drawBitmap(canvas);
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				// Unlocking in finally posts the canvas even if drawing threw, so the surface is
				// not left locked.
				if(mSurfaceHolder!=null && canvas!=null){
					mSurfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			try {
				// About 50 frames per second.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
