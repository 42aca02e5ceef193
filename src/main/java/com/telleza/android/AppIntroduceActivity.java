/*
 * Shows a three-page introduction. onCreate decodes three drawable bitmaps into fields, creates
 * the pager adapter and three IntroFragment instances for indexes 0 to 2, and binds a ViewPager to
 * an underline page indicator. onDestroy recycles the three bitmaps, so nothing may draw them once
 * the activity is destroyed.
 */
package com.telleza.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.telleza.android.util.BitmapUtil;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

public final class AppIntroduceActivity extends AppActivity {
	IntroPagerAdapter pagerAdapter;
	Bitmap introBitmap1, introBitmap2, introBitmap3;
	IntroFragment[] introFragments = new IntroFragment[3];

	@Override
	protected final void onCreate( Bundle bundle ) {
		super.onCreate( bundle );
		setContentView( R.layout.ac_app_introduce_layout );

		// Decoded into fields rather than locals so that onDestroy can recycle these same Bitmap
		// objects.
		introBitmap1 = BitmapFactory.decodeResource( getResources(), R.drawable.ic_introduce_1 );
		introBitmap2 = BitmapFactory.decodeResource( getResources(), R.drawable.ic_introduce_2 );
		introBitmap3 = BitmapFactory.decodeResource( getResources(), R.drawable.ic_introduce_3 );

		pagerAdapter = new IntroPagerAdapter( this, this.getSupportFragmentManager() );
		introFragments[0] = IntroFragment.newInstance( 0 );
		introFragments[1] = IntroFragment.newInstance( 1 );
		introFragments[2] = IntroFragment.newInstance( 2 );

		// init pager
		ViewPager pager = (ViewPager) findViewById( R.id.pager );
		pager.setAdapter( pagerAdapter );

		// indicator
		final PageIndicator indicator = (UnderlinePageIndicator) findViewById( R.id.indicator );
		indicator.setViewPager( pager );
		// The indicator makes itself the pager's page-change listener in setViewPager, so this
		// listener is given to the indicator, which forwards page events to it.
		indicator.setOnPageChangeListener( new IntroPageChangeListener( this ) );
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();

		// 释放资源
		BitmapUtil.recycle( introBitmap1 );
		BitmapUtil.recycle( introBitmap2 );
		BitmapUtil.recycle( introBitmap3 );
	}
}
