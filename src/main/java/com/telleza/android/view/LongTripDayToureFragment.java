/*
 * Shows the day tours offered for a custom trip as selectable rows, and lets the user set visitor
 * counts per age group on each selected tour. loadDatas replaces the bean list and copies
 * selection and counts from the schedule's existing day tours. onResume then builds one row per
 * bean once the content view exists. Row clicks toggle a bean's selection and call
 * udpateViewStatus, which redraws every row from the beans, pairing viewHolders and daytours by
 * index. getSelectedDaytour returns the beans currently marked selected, with the counts the minus
 * and plus buttons wrote into them.
 */
package com.telleza.android.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.bean.CustomDaytourBean;
import com.telleza.android.bean.CustomSchedule;
import com.telleza.android.bean.ProductAgeSectionBean;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.util.VersionLevelUtil;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.PixelUtil;

public class LongTripDayToureFragment extends BaseFragment{

	/**
	 * Keys are matched against ProductAgeSectionBean.getDescribe(), and each key decides both the
	 * label shown and which of the bean's adult, youth or infant counts a visitor row reads and
	 * writes.
	 */
	final String KeyAdult = "Adult";
	final String KeyYouth = "Child";
	final String KeyInfant ="Infant";
	
	/**
	 * Holds the views of one day-tour row, filled by InjectCore from the annotated layout;
	 * statusLayout marks selection and visitorLayout receives the visitor rows.
	 */
	@InjectLayout(layout = R.layout.item_custom_daytour_layout)
	private class ViewHolder{
		@InjectView( id = R.id.item_daytour_img)
		ImageView img;
		@InjectView( id = R.id.item_daytour_name)
		TextView nameTxt;
		@InjectView( id = R.id.item_daytour_address)
		TextView addTxt;
		@InjectView( id = R.id.item_daytour_price)
		TextView priceTxt;
		@InjectView( id = R.id.item_daytour_status_layout)
		RelativeLayout statusLayout;
		@InjectView( id = R.id.item_daytour_visitor_layout)
		LinearLayout visitorLayout;
	}
	
	
	/**
	 * Holds one visitor row: a label, minus and plus buttons, and a field showing the current
	 * count for one age group.
	 */
	@InjectLayout(layout = R.layout.view_custom_visitor_layout)
	private class VisitorViewHolder{
		@InjectView( id = R.id.item_lebel)
		TextView labelTxt;
		@InjectView( id = R.id.item_bnt_reduce)
		ImageButton bntReduce;
		@InjectView( id = R.id.item_input)
		EditText input;
		@InjectView( id = R.id.item_bnt_increase)
		ImageButton bntIncrease;
	}
	
	/**
	 * daytours and viewHolders are kept in the same order, so index i of one matches index i of
	 * the other, and udpateViewStatus relies on this.
	 */
	List<CustomDaytourBean> daytours = new ArrayList<CustomDaytourBean>();
	List<ViewHolder> viewHolders = new ArrayList<LongTripDayToureFragment.ViewHolder>();
	LinearLayout mContainer;
	CustomSchedule schedule;
	
	public LongTripDayToureFragment(){
	}
	
	/**
	 * The schedule supplies previously chosen day tours; without it, as with the no-argument
	 * constructor, loadDatas starts with nothing selected.
	 */
	public LongTripDayToureFragment(CustomSchedule schedule){
		this.schedule = schedule;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fg_custom_listview_layout, null);
		mContainer = (LinearLayout)contentView.findViewById(R.id.container);
		return contentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Rows are built only when none exist and the container is ready: loadDatas empties
		// viewHolders so new data is drawn on the next resume, while later resumes keep the
		// existing rows.
		if(mContainer != null && viewHolders.isEmpty())
			loadViews();
	}
	
	public void loadDatas(List<CustomDaytourBean> daytos){
		// Old holders and views are dropped first so that a later loadViews does not mix rows from
		// the previous list with the new beans.
		viewHolders.clear();
		if(mContainer != null)
			mContainer.removeAllViews();
		this.daytours.clear();
		this.daytours.addAll(daytos);
		
		List<CustomDaytourBean> orginDayTours = schedule != null ? schedule.getDaytours() : new ArrayList<CustomDaytourBean>();
		// Matching is by pid, and for each new bean the first schedule entry with the same pid
		// marks it selected and supplies its three counts. For example, a new bean with pid 7 and
		// a schedule entry with pid 7 and 2 adults becomes selected with adult count 2.
		for(CustomDaytourBean db : daytours){
			for(CustomDaytourBean bb : orginDayTours){
				if(db.getPid() == bb.getPid()){
					db.setSelected(true);
					db.setAdultCount(bb.getAdultCount());
					db.setYouthCount(bb.getYouthCount());
					db.setInfantCount(bb.getInfantCount());
					break;
				}
			}
		}
	}
	
	/**
	 * Returns a new list, so callers can change the list without affecting daytours; the beans
	 * inside are the same objects the rows edit.
	 */
	public List<CustomDaytourBean> getSelectedDaytour(){
		List<CustomDaytourBean> datyTours = new ArrayList<CustomDaytourBean>();
		for(CustomDaytourBean bean : daytours){
			if(bean.isSelected())
				datyTours.add(bean);
		}
		return datyTours;
	}
	
	private void loadViews(){
		
		for(int i = 0; i < daytours.size(); i++){
			final CustomDaytourBean bean = daytours.get(i);
			final ViewHolder holder = new ViewHolder();
			// InjectCore builds the row view and fills the holder's annotated fields, so the
			// holder views are usable from the next line on.
			View dayTourView = InjectCore.injectOriginalObject(holder);
			dayTourView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggling only flips the flag and leaves the counts on the bean, so
					// deselecting and reselecting shows the earlier counts again.
					bean.setSelected(!bean.isSelected());
					udpateViewStatus();
				}
			});
			
			ImageLoaderHelper.getImageLoader().displayImage(bean.getImg(), holder.img, ImageLoaderHelper.loadingOptions);
			holder.nameTxt.setText(bean.getPname());
			holder.addTxt.setText("地点 : " + bean.getAddress());
			holder.priceTxt.setText("￥ " + bean.getAdultPrice());
			viewHolders.add(holder);
			mContainer.addView(dayTourView);
		}
		
		// One pass after all rows exist sets the first display state, including the visitor rows
		// of beans preselected by loadDatas.
		udpateViewStatus();
	}
	
	final void udpateViewStatus(){
		for(int i = 0; i < viewHolders.size(); i++){
			ViewHolder holder = viewHolders.get(i);
			final CustomDaytourBean bean = daytours.get(i);
			
			if(bean.isSelected()){
				holder.statusLayout.setVisibility(View.VISIBLE);
				// Visitor rows are removed and recreated on every update, so each call rebuilds
				// them from the bean's current counts instead of adding duplicates.
				holder.visitorLayout.removeAllViews();
				for(int j = 0; j < bean.getSupportAge().size(); j++){
					ProductAgeSectionBean pgb = bean.getSupportAge().get(j);
					VisitorViewHolder visitorViewHolder = new VisitorViewHolder();
					View visitorView = InjectCore.injectOriginalObject(visitorViewHolder);
					
					// only known age sections are shown
					boolean isVistor = true;
					final EditText input = visitorViewHolder.input;
					final String describe = pgb.getDescribe();
					// Age sections whose describe matches none of the keys get no label and are
					// left out of visitorLayout, though their holder and listeners are still
					// created.
					if(describe.equals(KeyInfant)){
						visitorViewHolder.labelTxt.setText("儿童");
					}else if(describe.equals(KeyAdult)){
						visitorViewHolder.labelTxt.setText("成人");
					}else if(describe.equals(KeyYouth)){
						visitorViewHolder.labelTxt.setText("青年");
					}else{
						isVistor = false;
					}
					
					if(describe.equals(KeyInfant)){
						input.setText(String.valueOf(bean.getInfantCount()));
					}else if(describe.equals(KeyAdult)){
						input.setText(String.valueOf(bean.getAdultCount()));
					}else if(describe.equals(KeyYouth)){
						input.setText(String.valueOf(bean.getYouthCount()));
					}
					
					// The listeners capture describe, bean and input, so each button changes only
					// its own age group on its own bean and then refreshes the field from the
					// stored count.
					visitorViewHolder.bntReduce.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(describe.equals(KeyInfant)){
								bean.setInfantCount(VersionLevelUtil.previousPage(bean.getInfantCount()));
								input.setText(String.valueOf(bean.getInfantCount()));
							}else if(describe.equals(KeyAdult)){
								bean.setAdultCount(VersionLevelUtil.previousPage(bean.getAdultCount()));
								input.setText(String.valueOf(bean.getAdultCount()));
							}else if(describe.equals(KeyYouth)){
								bean.setYouthCount(VersionLevelUtil.previousPage(bean.getYouthCount()));
								input.setText(String.valueOf(bean.getYouthCount()));
							}
						}
					});
					
					visitorViewHolder.bntIncrease.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(describe.equals(KeyInfant)){
								bean.setInfantCount(VersionLevelUtil.nextPage(bean.getInfantCount()));
								input.setText(String.valueOf(bean.getInfantCount()));
							}else if(describe.equals(KeyAdult)){
								bean.setAdultCount(VersionLevelUtil.nextPage(bean.getAdultCount()));
								input.setText(String.valueOf(bean.getAdultCount()));
							}else if(describe.equals(KeyYouth)){
								bean.setYouthCount(VersionLevelUtil.nextPage(bean.getYouthCount()));
								input.setText(String.valueOf(bean.getYouthCount()));
							}
						}
					});
					
					if(isVistor){
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						// The first age section gets no top margin, and later ones get 10 dp
						// converted to pixels, which spaces the stacked visitor rows.
						params.topMargin = j > 0 ? PixelUtil.dp2px(10) : 0;
						holder.visitorLayout.addView(visitorView,params);
					}
				}
			}else
				holder.statusLayout.setVisibility(View.INVISIBLE);
		}
	}
}
