/*
 * Centralizes screen transitions. Each helper starts or finishes an Activity and then calls
 * overridePendingTransition right away, so the chosen animation pair applies to that exact
 * transition. The start helpers do nothing when the Activity or Intent is null, but the finish
 * helpers expect a non-null Activity. The open helpers build specific Intents and send them
 * through the start helpers. Objects such as photo lists and orders go through MemoryCache under
 * fixed keys rather than Intent extras, so each target screen must read the same key.
 */
package com.telleza.android.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telleza.android.R;
import com.telleza.android.bean.ImageBean;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.preview.PreviewHorizontalPhotosActivity;
import com.telleza.android.ui.PayOrderConfirmActivity;
import com.telleza.android.ui.longtrip.LongTripDetailActivity;

import app.storage.MemoryCache;

import java.util.List;

public final class ActivityNavigator {
    /**
     * 使用Class打开新Activity<br>
     * 动画：新Activity滑入,当前Activitiy不动
     */
	public static void startActivityByClass(Activity context, Class<?> clazz){
		// A null context or class makes this a no-op.
		if (context != null && clazz != null) {
			Intent intent = new Intent();
			// This builds an explicit Intent with no extras; callers that need extras build their
			// own Intent and use startActivityWithSlideIn.
			intent.setClass(context, clazz);
			context.startActivity(intent);
			// overridePendingTransition has to follow startActivity directly to affect this
			// transition.
			context.overridePendingTransition(R.anim.push_rigth_in,
					R.anim.push_not_move);
		}

	}
	
	/**
	 * 使用Intent打开新Activity<br>
	 * 动画：新Activity滑入，当前Activity不动
	 */
	public static void startActivityWithSlideIn(Activity context, Intent intent){
		if (context != null && intent != null) {
			context.startActivity(intent);
			context.overridePendingTransition(R.anim.push_rigth_in,
					R.anim.push_not_move);
		}
	}
	
	/**
	 * This is the same slide-in as startActivityWithSlideIn, but the finished screen reports back
	 * to context's onActivityResult under requestCode.
	 */
	public static void startActivityForResultWithSlideIn(Activity context, Intent intent,int requestCode){
		if (context != null && intent != null) {
			context.startActivityForResult(intent, requestCode);
			context.overridePendingTransition(R.anim.push_rigth_in,
					R.anim.push_not_move);
		}
	}
	
	/**
	 * 使用Intent打开新Activity<br>
	 * 动画：新Activity由底往上滑入，当前Activity不动
	 */
	public static void startActivityFromBottom(Activity context, Intent intent){
		if (context != null && intent != null) {
			context.startActivity(intent);
			// The new screen rises from the bottom (push_bottom_in) while the current one stays
			// still (push_not_move).
			context.overridePendingTransition(R.anim.push_bottom_in,
                    R.anim.push_not_move);
		}
	}
	
	/**
	 * This is the result-returning variant of startActivityFromBottom; requestCode goes unchanged
	 * to startActivityForResult.
	 */
	public static void startActivityForResultFromBottom(Activity context, Intent intent,int requestCode){
        if (context != null && intent != null) {
            context.startActivityForResult(intent, requestCode);
            context.overridePendingTransition(R.anim.push_bottom_in,
                    R.anim.push_not_move);
        }
    }
	
	/**
     * 使用Intent打开新Activity<br>
     * 动画：新Activity放大进入，当前Activity不动
     */
    public static void startActivityWithZoom(Activity context, Intent intent){
        if (context != null && intent != null) {
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.preview_zoom_in_anim,R.anim.push_not_move);
        }
    }
	
	/**
	 * 结束当前Activity<br>
	 * 动画：当前Activity向右滑出消失
	 */
	public static void finishWithSlideOut(Activity activity) {
		// finish() comes first so that the following overridePendingTransition applies to this
		// exit: the screen beneath stays still and this one slides out to the right.
		activity.finish();
		activity.overridePendingTransition(R.anim.push_not_move,
				R.anim.finish_rigth_out);
	}
	
	/**
     * 结束当前Activity<br>
     * 动画：当前Activity缩小消失
     */
    public static void finishWithZoomOut(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.push_not_move,
                R.anim.preview_zoom_out_anim);
    }
	
	/**
	 * 结束当前Activity<br>
	 * 动画：无动画
	 */
	public static void finishWithoutAnim(Activity activity) {
		activity.finish();
		// activity_not_move on both sides replaces the default system exit animation.
		activity.overridePendingTransition(R.anim.activity_not_move,
                R.anim.activity_not_move);
	}
	
	/**
	 * 结束当前Activity，并返回结果码<br>
	 * 动画：当前Activity向右滑出消失
	 */
	public static void finishWithResult(Activity activity,int resultCode) {
		// setResult must run before finish(), or the caller's onActivityResult would not receive
		// resultCode.
		activity.setResult(resultCode);
		activity.finish();
		activity.overridePendingTransition(R.anim.push_not_move,
                R.anim.finish_rigth_out);
	}
	
	/**
	 * 当前Activity向下滑出<br>
	 * 动画：当前Activity往下收出消失
	 */
	public static void finishToBottom(Activity activity) {
		activity.finish();
		activity.overridePendingTransition(R.anim.push_not_move,
                R.anim.push_bottom_out);
	}
	
    /**
     * 显示照片预览<br>
     * 动画：新Activity放大进入
     */
    public static void openPhotoPreview(Activity context, List<ImageBean> list, int index){
        // A null or empty list opens nothing.
        if (list != null && !list.isEmpty()) {
          Intent intent = new Intent();
          intent.setClass(context, PreviewHorizontalPhotosActivity.class);
          // The list goes through MemoryCache, so PreviewHorizontalPhotosActivity must read it
          // under "_photos_detail"; the starting position goes in the "_index" extra.
          MemoryCache.put("_photos_detail", list);
          intent.putExtra("_index", index);
          startActivityWithZoom(context, intent);
        }
        
    }
    
    /**
     * 进入订单支付确认界面<br>
     * 动画：新Activity滑入，当前Activity不动
     */
    public static void openPayOrder(Activity activity,OrderBean bean){
        if (bean != null) {
            // The order is handed over under MemoryCache key "_pay_order". Request code 99 is the
            // value the calling Activity's onActivityResult receives when the payment screen
            // closes.
            MemoryCache.put("_pay_order", bean);
            Intent intent = new Intent(activity, PayOrderConfirmActivity.class);
            startActivityForResultWithSlideIn(activity, intent, 99);
        }
    }
    
    public static void sendInquiryMail(Activity activity,OrderBean bean) {
        String url = "mailto:info@mail.example";
        Uri uri = Uri.parse(url);
        
        // ACTION_SENDTO with a mailto: URI offers only email apps, with subject and body text
        // prefilled.
        Intent it = new Intent(Intent.ACTION_SENDTO);
        it.setData(uri); 
        it.putExtra(Intent.EXTRA_SUBJECT, "咨询"); 
        it.putExtra(Intent.EXTRA_TEXT, "需要说点什么");
        
        activity.startActivity(it);
    }
    
    public static void openLongTripDetail(Activity activity,int pid) {
        Intent intent = new Intent();
        // The product id goes in the "_pid" extra for LongTripDetailActivity to read.
        intent.putExtra("_pid", pid);
        intent.setClass(activity, LongTripDetailActivity.class);
        startActivityWithSlideIn(activity, intent);
    }
    

}
