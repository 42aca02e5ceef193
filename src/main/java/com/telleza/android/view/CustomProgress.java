/*
 * Draws a horizontal progress bar by filling the view with a solid colour and then drawing a
 * background image shifted right by the progress fraction, so more colour shows as progress grows.
 * The scaled image is built on the first draw from the view's size, and setProgress clamps its
 * input and redraws.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.telleza.android.R;

public final class CustomProgress extends View {  
     final int   fullColor = Color.parseColor("#0276a3");
	 Bitmap      emptyImg;
     /**
      * Stays null until the first onDraw, which uses that to build the image once.
      */
     Rect        out       = null;
     int         progress  = 0;
    
     Paint       paint     = new Paint();
	  
	 
     public CustomProgress(Context context, AttributeSet attrs) {  
         super(context, attrs);  
     }  
     
     @Override  
     protected final void onDraw(Canvas canvas) {  
         super.onDraw(canvas);  

         if(out == null){
        	 // 加载资源
        	out = new Rect();
            this.getHitRect(out); 
            
            int         h = out.height();
            Bitmap  bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_progress_level_2_bg);
            float     rate = 1f * bitmap.getHeight() / bitmap.getWidth();
            // The image keeps its aspect ratio at the view's height: a 200x20 image (rate 0.1) in
            // a 30-pixel-high view becomes 300 wide.
            int         w  = (int) (h / rate);
                
            emptyImg = Bitmap.createScaledBitmap(bitmap, w, h, true);
      	    // The source is recycled only when scaling returned a different bitmap.
      	    if(emptyImg != null && emptyImg != bitmap){
    			bitmap.recycle();
    		}
         }
         
         // For a 400-pixel-wide view at progress 25 the image starts at x = 100.
         int offset = (int) (out.width() * ((float)progress / 100F));
         
         canvas.drawColor(fullColor);
         if(emptyImg != null){
        	 canvas.drawBitmap(emptyImg, offset, 0, paint);
         }
     }  
   
     /**
      * 
      * @param i 0至100
      */
     public final void setProgress(int i){
    	 // Out-of-range input is clamped, so 150 draws as 100 and -5 as 0.
    	 if(i < 0){
    		 i = 0;
    	 }else if(i > 100){
    		 i = 100;
    	 }
    	 this.progress = i;
    	 invalidate();
     } 
 }
