/*
 * Resolves a device id by trying sources in a fixed order: the cached id, the stored account's id,
 * a preference value, and finally a system-supplied id. Before the last fallback it sends a
 * tracker event carrying the caller's device info.
 */
package device.identity;

import android.content.Context;

import store.AccountStore;
import store.Account;
import store.DeviceIdCache;

import prefs.PreferenceIdReader;

import system.SystemDeviceId;

import tracker.TrackerClient;

import util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdentity {

	/**
	 * Synchronized on the class so concurrent callers walk the fallback chain one at a time; the
	 * id found is returned without being stored back into the cache here.
	 */
	public static synchronized String getDeviceId(Context context,
			Map<String, String> deviceInfo) {
		String did = DeviceIdCache.getCachedId();
		if (StringUtil.isEmpty(did)) {
			Account account = AccountStore.getAccount(context);
			if (account != null && !StringUtil.isEmpty(account.getId())) {
				did = account.getId();
			} else {
				did = PreferenceIdReader.read(context);
				if (StringUtil.isEmpty(did)) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("utdid", StringUtil.getValue(deviceInfo, "utdid", ""));
					map.put("tid", StringUtil.getValue(deviceInfo, "tid", ""));
					map.put("userId", StringUtil.getValue(deviceInfo, "userId", ""));
					// Each of the three values is read from deviceInfo with an empty-string
					// default, so missing keys are still sent as empty entries.
					TrackerClient.getInstance(context).send(0, map, null);
					did = SystemDeviceId.get(context);
				}
			}
		}
		return did;
	}
}
