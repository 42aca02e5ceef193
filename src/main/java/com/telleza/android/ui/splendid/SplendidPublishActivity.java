/*
 * Screen for publishing a moment: the user picks a journey, a date, up to three tags, text and
 * images, and the right action-bar item is handled by a SplendidPublishClickListener. onResume
 * works out the journey from DataRepository or by loading the journey list, and loadJourney draws
 * it. Taps on the journey and date rows start other screens for results, which onActivityResult
 * applies by request code. Back presses go through checkPublish, which asks for confirmation once
 * text or images have been entered.
 */
package com.telleza.android.ui.splendid;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ApiClient;
import app.storage.DataRepository;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.Journey;
import com.telleza.android.ui.CreateJourneyIIActivity;
import com.telleza.android.ui.SelectDateActivity;
import com.telleza.android.ui.UserJourneyActivity;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.util.IntentExtras;
import com.telleza.android.view.ClassifySelectorView;
import com.telleza.android.view.DialogWarring;
import com.telleza.android.view.ImageSelectorLayout;
import com.telleza.android.view.RecycledImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.DateUtils;
import org.zw.android.framework.util.StringUtils;

/***
 * 精彩瞬间发布
 *
 */
@InjectLayout(layout = R.layout.ac_splendid_create_layout)
public class SplendidPublishActivity extends AppFlowSwipeBackActivity implements View.OnClickListener {

	/**
	 * Date pattern used both for the date label and for the journey's start time.
	 */
	static final String TimeFormat2 = "yyyy-MM-dd";
	
	@InjectView(id=R.id.item_journey_ic)
	RecycledImageView icon;
	
	@InjectView(id=R.id.label)
	TextView subject;
	
	@InjectView(id=R.id.journey_layout,onClick="this")
	RelativeLayout journeyLayout;
	
	@InjectView(id=R.id.ac_splendid_input)
	TextView desInput;
	
	@InjectView(id=R.id.journey_time_txt)
	TextView time;
	@InjectView(id=R.id.journey_time_layout,onClick="this")
	RelativeLayout timeLayout;
	
	@InjectView(id=R.id.image_selector)
	ImageSelectorLayout imageSelector;
	
	/**
	 * All twelve tag selectors share one TagSelectorListener, which records the chosen ids in
	 * tags.
	 */
	@InjectView(id=R.id.ac_splendid_tag_1)
	ClassifySelectorView tag1;
	@InjectView(id=R.id.ac_splendid_tag_2)
	ClassifySelectorView tag2;
	@InjectView(id=R.id.ac_splendid_tag_3)
	ClassifySelectorView tag3;
	@InjectView(id=R.id.ac_splendid_tag_4)
	ClassifySelectorView tag4;
	@InjectView(id=R.id.ac_splendid_tag_5)
	ClassifySelectorView tag5;
	@InjectView(id=R.id.ac_splendid_tag_6)
	ClassifySelectorView tag6;
	@InjectView(id=R.id.ac_splendid_tag_7)
	ClassifySelectorView tag7;
	@InjectView(id=R.id.ac_splendid_tag_8)
	ClassifySelectorView tag8;
	@InjectView(id=R.id.ac_splendid_tag_9)
	ClassifySelectorView tag9;
	@InjectView(id=R.id.ac_splendid_tag_10)
	ClassifySelectorView tag10;
	@InjectView(id=R.id.ac_splendid_tag_11)
	ClassifySelectorView tag11;
	@InjectView(id=R.id.ac_splendid_tag_12)
	ClassifySelectorView tag12;
	
	/**
	 * The journey list cached in DataRepository, read in onResume only to pick a fallback journey.
	 */
	List<Journey> datas;
	/**
	 * The journey the moment is published to; null means none has been chosen yet, and the journey
	 * row then shows a create prompt.
	 */
	Journey journey;
	
	/**
	 * Selected tag ids as strings, which TagSelectorListener keeps to at most three.
	 */
	List<String> tags = new ArrayList<String>();
	
	/***
	 * 初始化界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		
		ActionBar mActionBar = initActionBar();
		mActionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		mActionBar.setTitle("上传照片");
		
		
		List<ActionBar.MenuItem> items = new ArrayList<ActionBar.MenuItem>();
		final ActionBar.MenuItem item = new ActionBar.MenuItem();
		item.id = R.id.action_bnt_comfirm;
		item.text = "发布";
		item.textColor = Color.parseColor("#292929");
		items.add(item);
		
		mActionBar.setRightMenu(items, new SplendidPublishClickListener(this));
		
		imageSelector.setAddClick(new SplendidPhotoPickClickListener(this));
		
		// The date label starts at today's date until the date picker returns a different one.
		time.setText(DateUtils.toDateString(DateUtils.getCurrtentTimes(), TimeFormat2));
		imageSelector.onResume();
		
		mActionBar.setBackClickListener(new SplendidPublishButtonListener(this));
		TagSelectorListener tagSelectorListener = new TagSelectorListener(this);
		tag1.setOnSelectorListener(tagSelectorListener);
		tag2.setOnSelectorListener(tagSelectorListener);
		tag3.setOnSelectorListener(tagSelectorListener);
		tag4.setOnSelectorListener(tagSelectorListener);
		tag5.setOnSelectorListener(tagSelectorListener);
		tag6.setOnSelectorListener(tagSelectorListener);
		tag7.setOnSelectorListener(tagSelectorListener);
		tag8.setOnSelectorListener(tagSelectorListener);
		tag9.setOnSelectorListener(tagSelectorListener);
		tag10.setOnSelectorListener(tagSelectorListener);
		tag11.setOnSelectorListener(tagSelectorListener);
		tag12.setOnSelectorListener(tagSelectorListener);
	}

	/***
	 * 初始化
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		journey = DataRepository.getInstance().getSelectedJourney();
		datas = DataRepository.getInstance().getJourneys();
		
		// The journey is chosen in this order: the repository's selected journey, then the first
		// cached journey, then a network load whose result PublishHandler applies.
		if(journey == null){
			if(datas != null && datas.size() > 0) {
				journey = datas.get(0);
			}
		}
		
		if(journey == null){
			ApiClient.loadJourneyList(mHandler);
		}else{
			loadJourney();
		}
	}
	
	/**
	 * Draws the journey row. When there is a journey, it also marks it selected and hands it to
	 * DataRepository, whose selected journey onResume reads first.
	 */
	final void loadJourney() {
		if(journey == null){
			subject.setText("创建行程");
			icon.setImageResource(R.drawable.ic_img_loading_bg_s);
		}else{
			subject.setText(journey.getSubject());
			mImageLoader.displayImage(journey.getCoverIcon(), icon, ImageLoaderHelper.fadeOptions);
			journey.setSelected(1);
			DataRepository.getInstance().selectJourney(journey);
		}
	}
	
	/***
	 * 事件绑定
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		// Request 11 creates a journey when none exists, and request 12 picks one of the user's
		// journeys; both return the journey under _obj.
		if(view.getId() == R.id.journey_layout){
			intent.putExtra("hasResult", true);
			if(journey == null){
				intent.setClass(mActivity, CreateJourneyIIActivity.class);
				startActivityWithAnim(intent,11);
			}else{
				intent.setClass(mActivity, UserJourneyActivity.class);
				startActivityWithAnim(intent,12);
			}
		}else if(view.getId() == R.id.journey_time_layout){
			// The date picker opens only when a journey exists, so that the result of request 16
			// can set that journey's start time.
			if(journey == null) {
				showHint("请选择行程");
			} else {
				intent.setClass(mActivity, SelectDateActivity.class);
				ActivityNavigator.startActivityForResultFromBottom(this, intent, 16);
			}
		}
	}
	
	/***
	 * 创建NotificHandler
	 */
	@Override
	protected ProgressHandler getAppHandler() {
		// Messages for this screen, such as the loaded journey list and the publish result, are
		// handled by PublishHandler.
		return new PublishHandler(this,this);
	}

	/***
	 * 结果返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			if(requestCode== 11){
				journey = (Journey) IntentExtras.of(data).getSerializable("_obj");
				loadJourney();
			}else if(requestCode == 12){
				journey = (Journey) IntentExtras.of(data).getSerializable("_obj");
				loadJourney();
			}else if(requestCode == 13){
				// Request 13 returns the selected image strings under _out_selector, and they are
				// appended to the selector.
				ArrayList<String> urls = (ArrayList<String>) IntentExtras.of(data).getSerializable("_out_selector");
				imageSelector.addImages(urls);
			}else if(requestCode == 16){
				// The chosen date updates both the label and the journey's start time, each
				// formatted with TimeFormat2.
				Date date = (Date) IntentExtras.of(data).getSerializable("_date");
				time.setText(DateUtils.toDateString(date, TimeFormat2));
				journey.setStartTime(DateUtils.toDateString(date, TimeFormat2));
			}
		}
	}
	
	/***
	 * 按键事件绑定
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back always goes to checkPublish and returns false; every other key goes to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			checkPublish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/***
	 * 提醒用户放弃编辑
	 */
	final void checkPublish(){
		String caontent = desInput.getEditableText().toString().trim();
		List<String> images = imageSelector.getSelected();
		// The screen closes at once only when the trimmed text is empty and no image is selected;
		// otherwise a confirmation dialog with PublishExitListener decides.
		if (StringUtils.isEmpty(caontent) && images.size() <= 0) {
			finishWithAnim();
		}else{
			DialogWarring dialog = new DialogWarring(mActivity);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContent("确定退出精彩瞬间发布？");
			dialog.setLeftButton("取消");
			dialog.setRightButton("确定");
			dialog.setOnRemoveListener(new PublishExitListener(this));
			dialog.show();
		}
	}
	
}
