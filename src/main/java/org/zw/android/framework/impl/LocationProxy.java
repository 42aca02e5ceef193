/*
 * Gathers location requests from many callbacks into one result. The first request either uses the
 * newest last-known location from the network and GPS providers or registers the shared listener
 * for updates; later requests only queue. When a location arrives, onLocation unregisters the
 * listener, takes and clears the queue, and reverse-geocodes on AsyncTaskExecutor; deliver then
 * posts the result to every queued callback on the main looper. The callbacks list is the shared
 * state, guarded by the instance lock.
 */
package org.zw.android.framework.impl;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.zw.android.framework.ILocationProxy;
import org.zw.android.framework.async.AsyncTaskExecutor;

/**
 * ILocationProxy on Android's LocationManager and Geocoder. A last known location answers at
 * once; otherwise the network and GPS providers are asked for one update. The address is looked
 * up on a worker thread and every waiting callback gets it on the main thread.
 */
final class LocationProxy implements ILocationProxy {

	private final Context context;
	private final LocationManager manager;
	private final Handler main = new Handler(Looper.getMainLooper());
	/**
	 * Callbacks waiting for the next result; a non-empty list makes startLocation queue instead of
	 * starting another lookup.
	 */
	private final List<LocationCallback> callbacks = new ArrayList<LocationCallback>();
	private final LocationListener listener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			onLocation(location);
		}
	};

	LocationProxy(Context context) {
		this.context = context;
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public synchronized void startLocation(LocationCallback callback) {
		if (callback == null) {
			return;
		}
		callbacks.add(callback);
		if (callbacks.size() > 1) {
			// a location is already on its way
			return;
		}
		try {
			Location last = null;
			List<String> enabled = new ArrayList<String>();
			for (String provider : new String[] { LocationManager.NETWORK_PROVIDER,
					LocationManager.GPS_PROVIDER }) {
				if (manager != null && manager.isProviderEnabled(provider)) {
					enabled.add(provider);
					Location l = manager.getLastKnownLocation(provider);
					// Keeps the most recent fix by timestamp across both providers: network at
					// t=100 and GPS at t=200 gives the GPS one.
					if (l != null && (last == null || l.getTime() > last.getTime())) {
						last = l;
					}
				}
			}
			if (last != null) {
				onLocation(last);
			} else if (enabled.isEmpty()) {
				fail("定位服务未开启");
			} else {
				for (String provider : enabled) {
					// A minTime and minDistance of 0 ask for the first update at once; it arrives
					// on the main looper, and onLocation removes the updates after it.
					manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
				}
			}
		} catch (SecurityException e) {
			fail("没有定位权限");
		}
	}

	@Override
	public synchronized void removeAllListener() {
		callbacks.clear();
		if (manager != null) {
			manager.removeUpdates(listener);
		}
	}

	private synchronized void onLocation(final Location location) {
		manager.removeUpdates(listener);
		// Snapshot then clear, so requests made while the geocoder runs start a fresh lookup
		// instead of joining this batch.
		final List<LocationCallback> waiting = new ArrayList<LocationCallback>(callbacks);
		callbacks.clear();
		AsyncTaskExecutor.execute(new Runnable() {

			@Override
			public void run() {
				Address address = null;
				String text = "获取地址失败";
				try {
					List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(
							location.getLatitude(), location.getLongitude(), 1);
					if (list != null && !list.isEmpty()) {
						address = list.get(0);
						// Prefers the first address line; an address with no lines (max index -1)
						// falls back to the locality.
						text = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0)
								: address.getLocality();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs even when geocoding throws, so callbacks still get the location, with a
				// null address and the failure text.
				deliver(waiting, location, address, text);
			}
		});
	}

	/**
	 * Called only from startLocation while its lock is held, so the list is read under that lock.
	 */
	private void fail(String text) {
		List<LocationCallback> waiting = new ArrayList<LocationCallback>(callbacks);
		callbacks.clear();
		deliver(waiting, null, null, text);
	}

	private void deliver(final List<LocationCallback> waiting, final Location location,
			final Address address, final String text) {
		main.post(new Runnable() {

			@Override
			public void run() {
				for (LocationCallback cb : waiting) {
					cb.callback(location, address, text);
				}
			}
		});
	}
}
