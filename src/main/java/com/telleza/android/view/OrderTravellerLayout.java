/*
 * Shows an editable form for one traveller on an order, with first name, last name, birthday and
 * email, and saves it through ApiClient. setOrderBean supplies the order, the item and the contact
 * list, and the list and save buttons read these, so it must be called before either is clicked.
 * Picking a saved contact fills the form and locks it. udpateEnabled switches the form between
 * editing and read-only. In read-only mode the save button unlocks the form instead of saving.
 * When the handler reports a save, it records the traveller in the order's contacts, notifies the
 * callback and locks the form again.
 */
package com.telleza.android.view;

import api.ApiClient;
import api.MessageCodes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.ShopcartItemBean;
import com.telleza.android.bean.TravellerBean;
import com.telleza.android.util.VersionLevelUtil;

import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;
import org.zw.android.framework.util.Util;

/***
 * 订单行程人信息
 * 
 * 
 */

@InjectLayout(layout = R.layout.item_order_traveller_layout)
public class OrderTravellerLayout extends BaseLinearlayout implements
		View.OnClickListener {

	@InjectView(id = R.id.item_traveller_list, onClick = "this")
	Button bntContact;

	@InjectView(id = R.id.item_traveller_save, onClick = "this")
	Button bntSave;
	@InjectView(id = R.id.item_contact_frist_name_label)
	TextView fnameLabel;
	@InjectView(id = R.id.item_contact_last_name_label)
	TextView lnameLabel;
	@InjectView(id = R.id.item_contact_age_label)
	TextView ageLabel;
	@InjectView(id = R.id.item_contact_frist_name)
	EditText inuptFName;
	@InjectView(id = R.id.item_contact_last_name)
	EditText inuptLName;
	@InjectView(id = R.id.item_contact_email_name)
	EditText inuptEmail;
	@InjectView(id = R.id.item_contact_age, onClick = "this")
	Button bntBirthday;

	@InjectView(id = R.id.item_contact_email_layout)
	LinearLayout emailLayout;

	@InjectView(id = R.id.hint)
	TextView hintTxt;

	/**
	 * Contacts offered by the selector, taken from the order in setOrderBean; when this is null or
	 * empty the list button only shows a toast.
	 */
	List<TravellerBean> datas;
	/*** 行程人信息 */
	TravellerBean mTraveller;
	OrderBean mOrderBean;
	ShopcartItemBean mOrderItemBean;

	// 生日选择
	PopupBirthdayView birthdayPop;
	PopupTravellerSelector mSelector;

	ListView mListView;

	// 右侧下拉图片
	Drawable rightDropdown;
	Drawable rightDropdownPre;

	PopupWindow mPopWindow;

	Drawable startIc;

	public OrderTravellerLayout(Context context) {
		super(context);
		init();
	}

	/**
	 * Stores references only. The save click later reads getOid and getOgid from these, so calling
	 * save without this first has no order to use.
	 */
	public void setOrderBean(OrderBean bean, ShopcartItemBean item,
			OnTravellerRemove callback) {
		mOrderBean = bean;
		mOrderItemBean = item;
		datas = bean.getContacts();
		mCallback = callback;
	}

	public OrderTravellerLayout(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		// Injection must run before anything below, because the listeners and the hint text use
		// the injected views.
		InjectCore.injectUIProperty(this);
		rightDropdown = mActivity.getResources().getDrawable(
				R.drawable.ic_traveller_dropdown);
		rightDropdownPre = mActivity.getResources().getDrawable(
				R.drawable.ic_traveller_dropdown_pre);
		birthdayPop = new PopupBirthdayView(mActivity);
		birthdayPop.setOnDateCallback(new PopupBirthdayView.OnDateCallback() {

			@Override
			public void callback(String date) {
				// The chosen date becomes the button text, and checkAllInput later reads that text
				// as the birthday.
				bntBirthday.setText(date);
			}
		});
		mSelector = new PopupTravellerSelector(mActivity);
		mSelector.setOnTravellerCallback(new PopupTravellerSelector.OnTravellerCallback() {
			@Override
			public void callback(TravellerBean bean) {
				// Fills the fields first so that udpateEnabled(false) builds the contact button
				// label from the new values.
				loadTravellerInfo(bean);
				udpateEnabled(false);
			}

			@Override
			public void remove(TravellerBean bean) {
				// Removal is only passed to the owner; this view keeps its own fields and
				// selection unchanged.
				if (mCallback != null) {
					mCallback.remove(bean);
				}

			}
		});

		// star icon marking required fields
		startIc = mContext.getResources().getDrawable(R.drawable.ic_input_star);
		hintTxt.setText(Html
				.fromHtml("请务必认真填写信息,确保正确无误,带\"<font size=\"13\"> * </font>\"为必填项目."));
	}

	/**
	 * A null bean clears every field and puts back the default contact label with the plain
	 * dropdown icon. Otherwise it shows the bean's values, its full name and the pressed-style
	 * icon. Keeping the reference means a later checkAllInput writes edits into this same object.
	 */
	public void loadTravellerInfo(TravellerBean bean) {
		mTraveller = bean;
		if (mTraveller == null) {
			inuptFName.setText("");
			inuptLName.setText("");
			bntBirthday.setText("");
			inuptEmail.setText("");
			bntContact.setText("个人信息");
			bntContact.setCompoundDrawablesWithIntrinsicBounds(null, null,
					rightDropdown, null);
		} else {
			inuptFName.setText(mTraveller.getFristname());
			inuptLName.setText(mTraveller.getLastname());
			bntBirthday.setText(mTraveller.getBirthday());
			inuptEmail.setText(mTraveller.getEmail());
			bntContact.setText(mTraveller.getFristname() + " "
					+ mTraveller.getLastname());
			bntContact.setCompoundDrawablesWithIntrinsicBounds(null, null,
					rightDropdownPre, null);
		}

	}

	/**
	 * The enabled state of the first-name field doubles as the mode flag that onClick checks. The
	 * contact label joins the trimmed names, so "  Wang " and "Li" give "Wang Li". Required-field
	 * stars show only while editing. In read-only mode the email row is hidden when the email is
	 * empty.
	 */
	final void udpateEnabled(boolean enabled) {
		inuptFName.setEnabled(enabled);
		inuptLName.setEnabled(enabled);
		bntBirthday.setEnabled(enabled);
		inuptEmail.setEnabled(enabled);

		bntContact.setEnabled(enabled);
		String contactName = inuptFName.getEditableText().toString().trim()
				+ inuptLName.getEditableText().toString().trim();
		if (StringUtils.isEmpty(contactName)) {
			bntContact.setText("个人信息");
			bntContact.setCompoundDrawablesWithIntrinsicBounds(null, null,
					rightDropdown, null);
		} else {
			bntContact.setText(inuptFName.getEditableText().toString().trim()
					+ " "
					+ inuptLName.getEditableText().toString().trim());
			bntContact.setCompoundDrawablesWithIntrinsicBounds(null, null,
					rightDropdownPre, null);
		}

		// The button reads save while editing and edit while locked; onClick chooses its action
		// from the same enabled state.
		bntSave.setText(enabled ? "保存" : "编辑");

		if (enabled) {
			fnameLabel.setCompoundDrawablesWithIntrinsicBounds(startIc, null,
					null, null);
			lnameLabel.setCompoundDrawablesWithIntrinsicBounds(startIc, null,
					null, null);
			ageLabel.setCompoundDrawablesWithIntrinsicBounds(startIc, null,
					null, null);
			emailLayout.setVisibility(View.VISIBLE);
		} else {
			fnameLabel.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
			lnameLabel.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
			ageLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			String email = inuptEmail.getEditableText().toString().trim();
			emailLayout.setVisibility(StringUtils.isEmpty(email) ? View.GONE
					: View.VISIBLE);
		}
	}

	public TravellerBean getTravellerBean() {
		return mTraveller;
	}

	/**
	 * An already chosen traveller is returned without validation. With none chosen, the form is
	 * validated, and a valid form yields the bean that checkAllInput just created, otherwise null.
	 */
	public TravellerBean getFinalTraveller() {
		if (mTraveller == null && !checkAllInput()) {
			return null;
		}
		return mTraveller;
	}

	/**
	 * Checks run in order and stop at the first failure, which shows exactly one toast and returns
	 * false. Email is optional but must be well formed when given. On success it hides the
	 * keyboard and writes the values into mTraveller, creating it if null, so a selected contact's
	 * object is changed in place.
	 */
	private boolean checkAllInput() {
		boolean flag = false;
		String fName = inuptFName.getEditableText().toString().trim();
		String lName = inuptLName.getEditableText().toString().trim();
		String email = inuptEmail.getEditableText().toString().trim();
		String birthday = bntBirthday.getText().toString().trim();
		if (!VersionLevelUtil.isLetters(fName)) {
			mHandler.showToast("请输入正确的拼音");
		} else if (!VersionLevelUtil.isLetters(lName)) {
			mHandler.showToast("请输入正确的拼音");
		} else if (StringUtils.isEmpty(birthday)) {
			mHandler.showToast("请选择出生日期");
		} else if (!StringUtils.isEmpty(email) && !StringUtils.isEmail(email)) {
			mHandler.showToast("邮箱格式错误");
		} else {
			flag = true;
			Util.hideVirtualKeyPad(mActivity, inuptFName);
			if (mTraveller == null) {
				mTraveller = new TravellerBean();
			}
			mTraveller.setFristname(fName);
			mTraveller.setLastname(lName);
			mTraveller.setBirthday(birthday);
			mTraveller.setEmail(email);
		}
		return flag;
	}

	/**
	 * May be null; every use below checks for that first.
	 */
	OnTravellerRemove mCallback;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_traveller_list:
			if (datas == null || datas.isEmpty()) {
				mHandler.showToast("没有常用联系人");
				break;
			}
			mSelector.onShow(datas);
			break;
		case R.id.item_traveller_save:
			// While the fields are locked, the button acts as edit: it unlocks the form and
			// returns without saving.
			if (!inuptFName.isEnabled()) {
				udpateEnabled(true);
				break;
			}
			// mTraveller is non-null here because a successful checkAllInput has filled it. The
			// server result arrives later in getAppHandler.
			if (checkAllInput()) {
				ApiClient.saveTraveller(mOrderBean.getOid(), String
						.valueOf(mOrderItemBean.getOgid()), mTraveller,
						mHandler);
			}

			break;
		case R.id.item_contact_age:
			birthdayPop.onShow();
			break;
		default:
			break;
		}
	}

	/**
	 * Only TRAVELLER_SAVED is handled. msg.obj is the saved traveller, and it is added to the
	 * order's contacts unless contains already finds an equal entry. Other message codes are
	 * ignored here.
	 */
	@Override
	public ProgressHandler getAppHandler() {
		return new ProgressHandler(mActivity) {
			@Override
			protected void notify(Message msg) {
				switch (msg.what) {
				case MessageCodes.TRAVELLER_SAVED:
					showToast("旅客信息保存成功");
					TravellerBean bean = (TravellerBean) msg.obj;
					if (!mOrderBean.getContacts().contains(bean)) {
						mOrderBean.getContacts().add(bean);
					}
					if (mCallback != null) {
						mCallback.update(bean);
					}
					udpateEnabled(false);
					break;
				}
			}
		};
	}

	/**
	 * remove is called when the selector removes a contact; update is called after a save
	 * succeeds.
	 */
	public static interface OnTravellerRemove {
		void remove(TravellerBean bean);

		void update(TravellerBean bean);
	}
}
