/*
 * Draws a price on one line, from left to right: a currency icon, the price as a whole number,
 * then an optional unit text. Sizes, colours, boldness, icon and unit come from XML attributes
 * read in the constructor, and setPrice changes the amount and unit at run time. measureText turns
 * price into the drawn string and sizes the view from the icon and text widths. onDraw lays out
 * the same pieces with the same 2-pixel gaps.
 */
package com.telleza.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.util.AttributeSet;
import android.view.View;

import com.telleza.android.R;

import org.zw.android.framework.util.PixelUtil;

public final class PriceTextView extends View {

	//金额字体大小
	private float npTextSize = 22;//默认数据为22sp
	//金额字体是否加粗
	private boolean npTextBold = false;
	//金额颜色
	private int    npTextColor = Color.parseColor("#00c486");
	//产品金额
	private float  price = 0;
	
	//价格：金额描述
	private String npPriceStr = "0";
	
	//货币图标
	private Bitmap priceIcon;
	
	//价格的单位描述
	private String dpStr;
	
	private float dpTextSize = 12;

	private int dpTextColor = Color.parseColor("#00c486");
	
	/**
	 * Used only by onDraw. Measuring uses separate Paints, so this one's colour, size and bold
	 * state are not disturbed.
	 */
	private Paint mPaint = new Paint();
	
	public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.PriceTextView);
        
        // Indices are positions in the R.styleable array. 0 is the icon, 1 to 3 are price size,
        // colour and bold, and 4 to 6 are unit size, colour and text.
        npTextSize = array.getDimensionPixelSize(1, PixelUtil.sp2px(npTextSize));
        npTextColor = array.getColor(2, npTextColor);
        npTextBold = array.getBoolean(3, false);
        
        //金额的图标
        int res = array.getResourceId(0, -1);
        // Without an icon attribute the ic_money drawable is decoded. Measuring and drawing both
        // read priceIcon's size.
        priceIcon = BitmapFactory.decodeResource(getResources(), res == -1 ? R.drawable.ic_money : res);
        
        //金额单位描述字体大小
        dpTextSize = array.getDimensionPixelSize(4, PixelUtil.sp2px(dpTextSize));
        // The unit colour falls back to the price colour read just above, not to dpTextColor's
        // initial value.
        dpTextColor = array.getColor(5, npTextColor);
        
        //金额单位描述
        dpStr = array.getString(6);
        
        array.recycle();
    }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size from measureText replaces whatever super set, so the width and height specs
		// from layout are not applied.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureText();
	}
	
	private void measureText(){
		// The cast drops the fraction, so a price of 199.9 is drawn as 199.
		npPriceStr = String.valueOf((int)price);
		// For example, an icon of 30 px, price text of 40 px and 5dp at density 2 (10 px) give
		// 30+2+40+2+10 = 84 px before the unit width is added.
		int width  = priceIcon.getWidth() + 2 + getTextWidth(npPriceStr, npTextSize, npTextBold) + 2 + PixelUtil.dp2px(5);
		// Height is the taller of the icon and the price text, and the unit text's height is not
		// included.
		int height = Math.max(priceIcon.getHeight(),getTextHeight(npTextSize));
		
		if(dpStr != null){
			width += getTextWidth(dpStr, dpTextSize,false);
		}
		setMeasuredDimension(width, height);
	}
	
	/**
	 * 获取文字宽度
	 * @param str
	 * @param textSize
	 * @return
	 */
	private int getTextWidth(String str,float textSize,boolean bold){
		Paint p = new Paint();
		p.setTextSize(textSize);
		p.setFakeBoldText(bold);
		return (int) p.measureText(str, 0, str.length());
	}
	
	/**
	 * 获取字体高度
	 * @param textSize
	 * @return
	 */
	public int getTextHeight(float textSize) {
		Paint p = new Paint();
		p.setTextSize(textSize);
		FontMetrics fm = p.getFontMetrics();
		int h = (int) Math.ceil(fm.descent - fm.ascent);
		return h;
	} 

	/**
	 * 设置产品金额和单位
	 * @param price
	 * @param dp
	 */
	public void setPrice(float price,String dp){
		this.price = price;
		this.dpStr = dp;
		// Measuring here refreshes npPriceStr at once, so onDraw shows the new amount even before
		// the requested layout pass runs.
		measureText();
		requestLayout();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int oldColor = mPaint.getColor();
		//绘制价格图标
		int currentX = priceIcon.getWidth();
		// The icon is drawn 5 pixels from the top, independent of the text baseline.
		int currentY = 5;
		canvas.drawBitmap(priceIcon, 0, currentY, mPaint);
		
		//绘制价格价格文字
		currentX += 2;
		mPaint.setColor(npTextColor);
		mPaint.setTextSize(npTextSize);
		mPaint.setFakeBoldText(npTextBold);
		
		FontMetrics fm = mPaint.getFontMetrics();
		// ascent and top are negative, with top at or above ascent. The baseline is the ascent
		// height minus half the gap between them, so ascent -20 and top -24 give 20 - 2 = 18.
		float baseLineY = Math.abs(fm.ascent) - (fm.ascent - fm.top)/2;
		canvas.drawText(npPriceStr, currentX, baseLineY, mPaint);
		
		currentX +=  2;
		// The unit starts after the price text, which is measured with the size and bold setting
		// just applied, the same way measureText measures it.
		currentX += (int)mPaint.measureText(npPriceStr, 0, npPriceStr.length());
		//绘制价格描述文字
		if(dpStr != null){
			mPaint.setTextSize(dpTextSize);
			mPaint.setColor(dpTextColor);
			mPaint.setFakeBoldText(false);
			FontMetrics copyMetrics = mPaint.getFontMetrics();
			// Each text takes its baseline from its own font metrics, so a smaller unit text sits
			// higher rather than sharing the price baseline.
			baseLineY = Math.abs(copyMetrics.ascent) - (copyMetrics.ascent - copyMetrics.top)/2;
			canvas.drawText(dpStr, currentX, baseLineY, mPaint);
		}
		
		// Only the colour is restored. Text size and bold keep their last values, and the next
		// draw sets them again before drawing text.
		mPaint.setColor(oldColor);
	}
}
