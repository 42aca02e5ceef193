package org.zw.android.framework;

import android.location.Address;
import android.location.Location;

/**
 * One-shot location with a geocoded address, from FrameworkFacade.getLocationProxy().
 */
public interface ILocationProxy {

	/**
	 * Called on the main thread. On success address is the geocoded Address and the text its
	 * address line; on failure address is null and the text tells why.
	 */
	interface LocationCallback {
		void callback(Location location, Address address, String text);
	}

	void startLocation(LocationCallback callback);

	void removeAllListener();
}
