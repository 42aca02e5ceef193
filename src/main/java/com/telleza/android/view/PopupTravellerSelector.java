/*
 * Shows a bottom sheet listing the travellers passed to onShow, which replaces the adapter's rows
 * before opening. Each row built by TravellerAdapter sends a tap to OnTravellerCallback.callback
 * and then closes the sheet. A row's delete button opens a confirmation dialog, and confirming
 * calls ApiClient.deleteTraveller with mHandler. mCallback is shared by the row listeners and the
 * handler and may stay null, in which case selecting and deleting still update the sheet.
 */
package com.telleza.android.view;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.TravellerBean;

import java.util.List;

import api.ApiClient;
import api.MessageCodes;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * Bottom popup listing saved travellers. Tapping a row passes that traveller to the callback and
 * closes the popup. The delete button asks for confirmation before calling
 * ApiClient.deleteTraveller.
 */
public class PopupTravellerSelector extends BottomPopupView implements OnClickListener{
	
	ListView listView;
	View bntCancel;
	TravellerAdapter mAdapter;
	ProgressHandler mHandler; 
	OnTravellerCallback mCallback;

	public PopupTravellerSelector(Context context) {
		super(context);
		setDuration(300);
		setContentView(R.layout.view_popup_traveller_root_layout);
		// Touches outside do not dismiss. Within this class the sheet closes only by the cancel
		// button, a row tap, or the list emptying after a delete.
		setCanceledOnTouchOutside(false);
		listView = (ListView) findViewById(R.id.list_view);
		bntCancel = findViewById(R.id.item_product_bnt_cancel);
		mAdapter = new TravellerAdapter(mContext);
		
		bntCancel.setOnClickListener(this);
		listView.setAdapter(mAdapter);
		
		// Only message code TRAVELLER_DELETED is handled and all others are ignored. The traveller is
		// dropped from the list and reported to the callback. The popup closes once the list is
		// empty, so an empty sheet never stays open.
		mHandler = new ProgressHandler(mContext) {
			@Override
			protected void notify(Message msg) {
				switch (msg.what) {
				case MessageCodes.TRAVELLER_DELETED:
					TravellerBean traveller =  (TravellerBean) msg.obj;
					mAdapter.remove(traveller);
					if(mCallback != null){
						mCallback.remove(traveller);
					}
					showToast("删除联系人成功");
					if(mAdapter.isEmpty()){
						onDissmiss();
					}
					break;
				}
			}
		};
	} 
		
	public void setOnTravellerCallback(OnTravellerCallback callback){
		this.mCallback = callback;
	}
	
	public void onShow(List<TravellerBean> list){
		// A null or empty list returns before anything changes, so the sheet is not opened and
		// keeps whatever rows it last held.
		if(list == null || list.isEmpty()){
			return;
		}
		// Clearing first stops rows from an earlier onShow from appearing twice.
		mAdapter.onClear();
		mAdapter.loadData(list);
		onShow();
	}

	@Override
	public void onClick(View v) {
		onDissmiss();
	}
	
	class TravellerAdapter extends ObjectAdapter<TravellerBean>{

		public TravellerAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view comes from the injection call that fills ViewHolder. The recycled
			// branch reads the holder back from the view's tag, so the injection step is expected
			// to have stored it there.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = InjectCore.injectOriginalObject(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			final TravellerBean item = getItem(position);
			// The listener is set again on every bind because a recycled view would otherwise keep
			// a listener holding the traveller it showed before.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(mCallback != null){
						mCallback.callback(item);
					}
					onDissmiss();
				}
			});
			
			// Both names go through String.valueOf or StringBuilder.append, so a null part shows
			// as the text null, with two spaces between first and last name.
			holder.nameTxt.setText(new StringBuilder(String.valueOf(item.getFristname())).append("  ").append(item.getLastname()).toString());
			holder.bntDel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DialogWarring dialog = new DialogWarring(mActivity);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setContent("确定删除该常用联系人？");
					
					dialog.setLeftButton("取消");
					dialog.setRightButton("确定");
					
					dialog.setOnRemoveListener(new DialogWarring.RemoveListener() {
						
						@Override
						public void onConfirm() {
							// The row is not removed here. Removal happens only when mHandler
							// receives TRAVELLER_DELETED.
							ApiClient.deleteTraveller(item, mHandler);
						}
						
						@Override
						public void onCancel() {
							//do nothing
						}
					});
					dialog.show();
				}
			});
			
			return convertView;
		}
	}
	
	@InjectLayout(layout = R.layout.view_popup_traveller_layout)
	private class ViewHolder {
		@InjectView(id = R.id.item_name)
		TextView nameTxt;
		@InjectView(id = R.id.item_bnt_del)
		ImageButton bntDel;
	}
	
	public interface OnTravellerCallback{
		/**
		 * 点击查看旅客信息,如需要修改，可以在此回调中作处理
		 * @param traveller
		 */
		void  callback(TravellerBean traveller);
		
		/**
		 * 删除用户信息
		 * @param traveller
		 */
		void  remove(TravellerBean traveller);
	}

}
