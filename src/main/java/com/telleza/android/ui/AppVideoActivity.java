/*
 * Plays a bundled video full screen as a welcome page, with an overlay hidden at start and two
 * buttons: one handled by AppVideoClickListener and one by StartHomeClickListener. The end of
 * playback is passed to VideoCompletionListener, and playback is stopped when the activity is
 * destroyed.
 */
package com.telleza.android.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.telleza.android.AppActivity;
import com.telleza.android.R;
import com.telleza.android.anim.ShakeClickButton;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 欢迎页视频 
 */
@InjectLayout(layout=R.layout.ac_app_video_layout)
public final class AppVideoActivity extends AppActivity{

	@InjectView(id=R.id.bnt_skip)
	Button bntSkip;
	
	@InjectView(id=R.id.bnt_start)
	ShakeClickButton bntStart;
	
	@InjectView(id=R.id.video_overlay)
	RelativeLayout overlay;
	
	@InjectView(id=R.id.video_view)
	VideoView videoView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @InjectView fields from the layout, so this must run before any of them is
		// touched below.
		InjectCore.injectUIProperty(this);
		 
		// INVISIBLE hides the overlay but keeps its space in the layout until something else shows
		// it.
		overlay.setVisibility(View.INVISIBLE);
		
		// Builds an android.resource URI from this app's package name and a fixed numeric path.
		videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131034112"));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		
		videoView.start();
		bntSkip.setOnClickListener(new AppVideoClickListener(this));
		bntStart.setOnClickListener(new StartHomeClickListener(this));
	}


	/**
	 * Both branches return false and super is never called, so no key, back included, reaches the
	 * activity's default key handling here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{  
	   //Back button
	   if (keyCode == KeyEvent.KEYCODE_BACK)
	   {
	       return false;
	   }
	   return false;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		videoView.stopPlayback();
	}
	
}
