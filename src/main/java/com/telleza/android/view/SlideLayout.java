/*
 * Wraps a SlideGallery with a row of dot indicators, auto-advances it every 5 seconds, and reports
 * taps on a slide. loadSlideBeans fills the gallery, builds one dot per bean, stores the click
 * callback and starts the timer. The timer is a what=1 message whose arg1 is the position to
 * select. Each selection, whether from the timer or from the user, updates the dots and replaces
 * the pending message, so the cycle keeps itself going. Attaching to a window restarts the timer
 * and detaching stops it. A touch listener turns short, still touches into click callbacks.
 */
package com.telleza.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telleza.android.R;
import com.telleza.android.bean.SlideBean;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;

/**
 * 广告推广
 */
@InjectLayout(layout = R.layout.slide_layout)
public class SlideLayout extends BaseLinearlayout {

	/**
	 * Set by injectUIProperty in the constructor; it is null before that call.
	 */
	@InjectView(id = R.id.advertise_gallery)
	SlideGallery mGallery;

	/** 广告位置导航 */
	@InjectView(id = R.id.advertise_hint_layout)
	private LinearLayout mHintLayout;
	
	/** 广告位置标识，小白点 */
	private List<ImageView> mIcons;
	
	/**
	 * Stays null until loadSlideBeans runs; until then, taps are consumed with no callback.
	 */
	ISlideBeanClick mClick;

	public SlideLayout(Context context) {
		this(context, null);
	}

	public SlideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mIcons = new ArrayList<ImageView>();
		setOrientation(LinearLayout.VERTICAL);
		// Must run before mGallery or mHintLayout is used below.
		InjectCore.injectUIProperty(this);
		// 监听触发事件
		mGallery.setOnTouchListener(new View.OnTouchListener() {
			float downX , downY;
			long downTime = 0L;
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if (e == null) {
					return false;
				}
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					// A down within 500 ms of the recorded one keeps the old start point; for
					// example, with downTime 1000, a down at 1300 changes nothing.
					if (downTime == 0L || e.getEventTime() - downTime > 500L) {
						// down
						downX = e.getX();
						downY = e.getY();
						downTime = e.getDownTime();
					} 
				} else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
					// A tap is an up within 10 px on each axis and under 300 ms after the recorded
					// down; for example, down (50,40) at 1000 and up (55,44) at 1200 counts.
					if (e.getAction() == MotionEvent.ACTION_UP && Math.abs(e.getX() - downX) < 10.0f && Math.abs(e.getY() - downY) < 10.0f && e.getEventTime() - downTime < 300L) {
						// click
						if(mClick != null){
							mClick.onClick(mGallery.getItem(mGallery.getSelectedItemPosition() % mGallery.size()));
						}
						// A tap returns here, so that up event is never passed to the gallery.
						return true;
					}
				}
				// Every other event is passed to the gallery by hand, and the listener always
				// consumes it.
				mGallery.onTouchEvent(e);
				return true;
			}
		});
		// 监听选定位置, 替换轮询事件
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// 无线循环事件
				if (!mGallery.isEmpty()) {
					int tempPosition = position;
					// Integer.MAX_VALUE / 2 is 1073741823; with 3 slides its remainder is 0, so
					// position 0 jumps to 1073741826, which is also slide 0.
					if (position == 0) {
						tempPosition = mGallery.size()
								- (Integer.MAX_VALUE / 2 % mGallery.size());
						mGallery.setSelection(tempPosition + Integer.MAX_VALUE
								/ 2);
					} else if (mGallery.size() * 2 - 1 == position) {
						tempPosition = mGallery.size()
								- (Integer.MAX_VALUE / 2 % mGallery.size() - 1);
						mGallery.setSelection(tempPosition + Integer.MAX_VALUE
								/ 2);
					}
					// The dot follows the selected position's slide index, position modulo the
					// slide count.
					updateIcon(position % mGallery.size());
					int pos = mGallery.getSelectedItemPosition() + 1;
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = pos;
					// Removing any pending advance first keeps at most one queued, and each
					// selection restarts the 5-second wait.
					hanlder.removeMessages(1);
					hanlder.sendMessageDelayed(msg, 5000);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}
	
	final void updateIcon(int index) {
		for (int i = 0; i < mIcons.size(); i++) {
			if (index == i) {
				mIcons.get(i).setImageResource(R.drawable.switch_select_focus);
			} else {
				mIcons.get(i).setImageResource(R.drawable.switch_select_default);
			}
		}
	}
	
	public final void loadSlideBeans(List<SlideBean> beans,ISlideBeanClick click){
		// A null or empty list changes nothing, keeping the old slides, dots and callback.
		if(beans == null){
			return;
		}
		if(beans.isEmpty()){
			return;
		}
		mGallery.loadAdvertise(beans);
		mClick = click;
		mIcons.clear();
		mHintLayout.removeAllViews();
		for(int i = 0; i < beans.size(); i++){
			ImageView img = new ImageView(mContext);
			// Each dot is 8 by 6 dp with a 3 dp left margin; updateIcon sets its image.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PixelUtil.dp2px(8), PixelUtil.dp2px(6));
			params.leftMargin = PixelUtil.dp2px(3);
			mIcons.add(img);
			mHintLayout.addView(img,params);
		}
		updateIcon(0);
		// The first advance, to position 0, is queued 5 seconds out, and any earlier one is
		// dropped.
		hanlder.removeMessages(1);
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = 0;
		hanlder.sendMessageDelayed(msg, 5000);
	}

	/**
	 * The no-argument Handler uses the constructing thread's looper; selecting arg1 with animation
	 * fires onItemSelected, which queues the next step.
	 */
	final Handler hanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mGallery.setSelection(msg.arg1, true);
				break;
			default:
				break;
			}
		}
	};

	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The timer restarts only if slides exist and no advance is already queued.
		if (!mGallery.isEmpty() && !hanlder.hasMessages(1)) {
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = mGallery.getSelectedItemPosition() + 1;
			hanlder.sendMessageDelayed(msg, 5000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pending advances are dropped so a detached view is not scrolled.
		hanlder.removeMessages(1);
		super.onDetachedFromWindow();
	}

	public final void setHintLayout(int visibility){
		mHintLayout.setVisibility(visibility);
	}

	public interface ISlideBeanClick {
		
		void onClick(SlideBean promotion);
		
	}

}
