package org.zw.android.framework;

import java.util.List;

/**
 * Object access to one SQLite database, from FrameworkFacade.openDatabaseByName. Beans map through
 * the db annotations (@Table, @ColumnInt/Long/String/Text, @ColumnPrimaryKey), inherited fields
 * included. Values always go as parameters.
 */
public interface IAccessDatabase {

	void createTable(Class<?> cls);

	/** Drops the table; saving an object of that class creates it again. */
	void deleteTable(Class<?> cls);

	void deleteAll(Class<?> cls);

	void execute(String sql, Object[] args);

	/** The first row, or null. */
	<T> T queryObject(String sql, Object[] args, Class<T> cls);

	<T> List<T> queryObjects(String sql, Class<T> cls);

	<T> List<T> queryObjects(String sql, Object[] args, Class<T> cls);

	/** The new row id (also set into an auto primary key), or -1. */
	long saveObject(Object obj);

	/** Rows updated through the primary key. */
	int updateObject(Object obj);

	void saveObjectList(List<?> list);
}
