/*
 * Silently logs the user back in from the saved session, using the stored login type to pick
 * between password login and open-platform login.
 */
package com.telleza.android.ui;

import com.telleza.android.bean.OpenUser;
import com.telleza.android.bean.UserBean;

import org.zw.android.framework.async.AsyncTaskRunnable;
import org.zw.android.framework.util.StringUtils;
import api.ApiClient;
import app.storage.SessionManager;

class AutoLoginTask extends AsyncTaskRunnable {
	
	final LogoActivity activity;
	
	AutoLoginTask(LogoActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Type "1" rebuilds the login name by falling back from mobile to email to nickname, so an
	 * empty mobile and email yields the nickname; type "2" replays the saved OpenUser; any other
	 * type does nothing. Both calls pass a null handler, so no result comes back here.
	 */
	public Object onProcessing() {
		String type = SessionManager.getLoginType();
		if (type.equals("1")) {
			UserBean ub = SessionManager.getCurrentUser();
			if (ub != null) {
				// 自动重新登陆
				String username = ub.getMobile();
				if (StringUtils.isEmpty(username)) {
					username = ub.getEmail();
					if (StringUtils.isEmpty(username))
						username = ub.getNickName();
				}

				ApiClient.login(username, ub.getPassword(), null);
			}
		} else if (type.equals("2")) {
			OpenUser ou = SessionManager.loadOpenUser();
			if (ou != null) {
				ApiClient.openLogin(ou, null);
			}
		}
		return null;
	}

}
