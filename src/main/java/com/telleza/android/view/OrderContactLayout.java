/*
 * Contact form with first name, last name, phone and email fields, each with a verification icon
 * beside it. loadOrderInfo fills the fields from an order's contact. verification checks the
 * fields in that order, marking each icon and stopping at the first failure. The getters return
 * the same trimmed text that verification checks.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;

import com.telleza.android.R;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.util.VersionLevelUtil;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

@InjectLayout(layout = R.layout.item_order_contact_layout)
public class OrderContactLayout extends BaseLinearlayout {

	@InjectView(id = R.id.item_contact_frist_name)
	EditText inputFirstName;

	@InjectView(id = R.id.item_contact_last_name)
	EditText inputLastName;

	@InjectView(id = R.id.item_contact_phone_name)
	EditText inputPhone;

	@InjectView(id = R.id.item_contact_email_name)
	EditText inputEmail;

	@InjectView(id = R.id.item_contact_frist_name_ver)
	ImageView fnVer;

	@InjectView(id = R.id.item_contact_last_name_ver)
	ImageView lnVer;

	@InjectView(id = R.id.item_contact_phone_ver)
	ImageView phoneVer;

	@InjectView(id = R.id.item_contact_email_ver)
	ImageView emaileVer;

	public OrderContactLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OrderContactLayout(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		InjectCore.injectUIProperty(this);
		// Starting with blank icons means no mark appears before the first verification.
		clearVerification();
	}

	public void clearVerification() {
		fnVer.setImageDrawable(null);
		lnVer.setImageDrawable(null);
		phoneVer.setImageDrawable(null);
		emaileVer.setImageDrawable(null);
	}

	public void loadOrderInfo(OrderBean bean) {
		// Clearing first keeps marks from a previous check from lingering on newly loaded data.
		clearVerification();
		if (bean != null) {
			// When a bean is given, its getContact() must be non-null.
			inputFirstName.setText(bean.getContact().getFristname());
			inputLastName.setText(bean.getContact().getLastname());
			inputPhone.setText(bean.getContact().getPhone());
			inputEmail.setText(bean.getContact().getEmail());
		}
	}

	/**
	 * Makes all four fields non-editable.
	 */
	public void enableInput() {
		inputFirstName.setEnabled(false);
		inputLastName.setEnabled(false);
		inputPhone.setEnabled(false);
		inputEmail.setEnabled(false);
	}

	/**
	 * Returns true only when all four fields pass. Because it stops at the first failure, an
	 * invalid last name leaves first name marked right, last name marked wrong, and the phone and
	 * email icons as they were.
	 */
	public boolean verification() {
		String fn = inputFirstName.getEditableText().toString().trim();
		// Both names must pass VersionLevelUtil.isLetters on the trimmed text.
		if (!VersionLevelUtil.isLetters(fn)) {
			fnVer.setImageResource(R.drawable.ic_verification_error);
			return false;
		} else {
			fnVer.setImageResource(R.drawable.ic_verification_right);
		}
		String ln = inputLastName.getEditableText().toString().trim();
		if (!VersionLevelUtil.isLetters(ln)) {
			lnVer.setImageResource(R.drawable.ic_verification_error);
			return false;
		} else {
			lnVer.setImageResource(R.drawable.ic_verification_right);
		}
		String phone = inputPhone.getEditableText().toString().trim();
		// An empty phone is rejected before the format check through StringUtils.isPhone.
		if (StringUtils.isEmpty(phone)) {
			phoneVer.setImageResource(R.drawable.ic_verification_error);
			return false;
		}
		if (!StringUtils.isPhone(phone)) {
			phoneVer.setImageResource(R.drawable.ic_verification_error);
			return false;
		} else {
			phoneVer.setImageResource(R.drawable.ic_verification_right);
		}

		String email = inputEmail.getEditableText().toString().trim();
		if (!StringUtils.isEmail(email)) {
			emaileVer.setImageResource(R.drawable.ic_verification_error);
			return false;
		} else {
			emaileVer.setImageResource(R.drawable.ic_verification_right);
		}
		return true;
	}

	public String getFirstName() {
		return inputFirstName.getEditableText().toString().trim();
	}

	public String getLastName() {
		return inputLastName.getEditableText().toString().trim();
	}

	public String getPhone() {
		return inputPhone.getEditableText().toString().trim();
	}

	public String getEmail() {
		return inputEmail.getEditableText().toString().trim();
	}
}
