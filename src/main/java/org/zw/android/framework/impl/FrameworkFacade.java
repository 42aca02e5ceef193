package org.zw.android.framework.impl;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.zw.android.framework.IAccessDatabase;
import org.zw.android.framework.ILocationProxy;
import org.zw.android.framework.db.core.SQLiteAccessDatabase;

/**
 * Framework entry point holding the application context. The Application calls
 * {@link #create(Context)} first; until then getContext() is null (NetworkUtil then reports no
 * network) and getLocationProxy/openDatabaseByName return null.
 */
public final class FrameworkFacade {

	private static final FrameworkFacade INSTANCE = new FrameworkFacade();

	private volatile Context mContext;
	private ILocationProxy mLocationProxy;
	private final Map<String, IAccessDatabase> mDatabases = new HashMap<String, IAccessDatabase>();

	private FrameworkFacade() {
	}

	/**
	 * Keeps the application context of context. A new context drops the objects made with the
	 * old one.
	 */
	public static synchronized FrameworkFacade create(Context context) {
		Context app = context != null ? context.getApplicationContext() : null;
		if (app == null) {
			app = context;
		}
		if (app != INSTANCE.mContext) {
			INSTANCE.mContext = app;
			INSTANCE.mLocationProxy = null;
			INSTANCE.mDatabases.clear();
		}
		return INSTANCE;
	}

	public static FrameworkFacade getFrameworkFacade() {
		return INSTANCE;
	}

	public Context getContext() {
		return mContext;
	}

	public ILocationProxy getLocationProxy() {
		synchronized (FrameworkFacade.class) {
			if (mLocationProxy == null && mContext != null) {
				mLocationProxy = new LocationProxy(mContext);
			}
			return mLocationProxy;
		}
	}

	/**
	 * One IAccessDatabase per name; a different version drops its tables on open.
	 */
	public IAccessDatabase openDatabaseByName(String name, int version) {
		synchronized (FrameworkFacade.class) {
			if (mContext == null) {
				return null;
			}
			IAccessDatabase db = mDatabases.get(name);
			if (db == null) {
				db = new SQLiteAccessDatabase(mContext, name, version);
				mDatabases.put(name, db);
			}
			return db;
		}
	}
}
