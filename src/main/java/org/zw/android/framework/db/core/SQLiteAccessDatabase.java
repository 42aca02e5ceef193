/*
 * Maps annotated objects to SQLite tables by reflection and runs inserts, updates, deletes and
 * queries through one SQLiteOpenHelper. table() builds one TableInfo per class and caches it
 * statically for all instances. createTable turns that layout into CREATE TABLE SQL. The
 * per-instance created set lets save, update and deleteAll create a table lazily on its first use.
 * Objects go out through toValues and come back through toObject, which matches cursor columns to
 * fields by lower-cased name. Queries log SQLite errors and return what they read, while execute
 * logs and rethrows.
 */
package org.zw.android.framework.db.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.zw.android.framework.IAccessDatabase;
import org.zw.android.framework.db.ColumnInt;
import org.zw.android.framework.db.ColumnLong;
import org.zw.android.framework.db.ColumnString;
import org.zw.android.framework.db.ColumnText;
import org.zw.android.framework.db.Table;
import org.zw.android.framework.log.Debug;

/**
 * {@link IAccessDatabase} over Android's SQLite. A class maps to the table of its @Table name
 * (else its simple name) with one column per annotated field, the superclasses' fields included.
 * A version change drops every table; the app creates them again.
 */
public final class SQLiteAccessDatabase implements IAccessDatabase {

	private static final String TAG = "AccessDatabase";

	private final SQLiteOpenHelper helper;
	/**
	 * Classes whose CREATE TABLE succeeded in this instance; a synchronized set, so add, remove
	 * and contains need no outer lock.
	 */
	private final Set<Class<?>> created = Collections.synchronizedSet(new HashSet<Class<?>>());
	/**
	 * Static, so the reflected layout of a class is built once and shared by every database
	 * instance; table() guards it with the map's own lock.
	 */
	private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

	public SQLiteAccessDatabase(Context context, String name, int version) {
		// No cursor factory; onCreate does nothing because tables are made per class on demand by
		// createTable.
		helper = new SQLiteOpenHelper(context, name, null, version) {

			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// Any version change, up or down, drops every user table; createTable rebuilds
				// each one when its class is next used.
				dropAll(db);
			}

			@Override
			public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				dropAll(db);
			}
		};
	}

	/**
	 * All names are read and the cursor closed before any DROP runs.
	 */
	private static void dropAll(SQLiteDatabase db) {
		List<String> names = new ArrayList<String>();
		// Leaves out SQLite's internal tables and Android's android_metadata locale table.
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
				+ " AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
		try {
			while (c.moveToNext()) {
				names.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		for (String name : names) {
			// The name is double-quoted so names with spaces or keywords still parse.
			db.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
		}
	}

	private SQLiteDatabase db() {
		// The first call opens the file, which is when onUpgrade or onDowngrade run; later calls
		// return the same open database.
		return helper.getWritableDatabase();
	}

	@Override
	public void createTable(Class<?> cls) {
		TableInfo t = table(cls);
		// Example: a class User with @ColumnPrimaryKey(Type = AUTO) int id and
		// @ColumnString(length = 20) String name, id before name in columns, gives CREATE TABLE IF
		// NOT EXISTS User (id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR(20)).
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(t.name)
				.append(" (");
		int i = 0;
		for (Column col : t.columns.values()) {
			if (i++ > 0) {
				sql.append(", ");
			}
			sql.append(col.name).append(' ').append(col.type);
			if (col.primaryKey) {
				sql.append(col.auto ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
		}
		sql.append(')');
		try {
			db().execSQL(sql.toString());
			created.add(cls);
		} catch (SQLiteException e) {
			Debug.e(TAG, sql + " : " + e);
		}
	}

	@Override
	public void deleteTable(Class<?> cls) {
		db().execSQL("DROP TABLE IF EXISTS " + table(cls).name);
		// Taking the class out of created makes the next save, update or deleteAll create the
		// table again.
		created.remove(cls);
	}

	@Override
	public void deleteAll(Class<?> cls) {
		// Creating first keeps the DELETE from failing on a table that was never made.
		ensureTable(cls);
		db().delete(table(cls).name, null, null);
	}

	@Override
	public void execute(String sql, Object[] args) {
		try {
			db().execSQL(sql, args != null ? args : new Object[0]);
		} catch (SQLiteException e) {
			Debug.e(TAG, sql + " : " + e);
			// Unlike query, the error is logged and then rethrown to the caller.
			throw e;
		}
	}

	@Override
	public <T> T queryObject(String sql, Object[] args, Class<T> cls) {
		// Reads at most one row; null when nothing matched or the query failed.
		List<T> list = query(sql, args, cls, true);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public <T> List<T> queryObjects(String sql, Class<T> cls) {
		return query(sql, null, cls, false);
	}

	@Override
	public <T> List<T> queryObjects(String sql, Object[] args, Class<T> cls) {
		return query(sql, args, cls, false);
	}

	@Override
	public long saveObject(Object obj) {
		if (obj == null) {
			// Same value SQLiteDatabase.insert returns on failure, so callers can test one way.
			return -1;
		}
		ensureTable(obj.getClass());
		TableInfo t = table(obj.getClass());
		ContentValues values = toValues(obj, t);
		Column pk = t.primaryKey;
		// An auto key that is null or not above 0 is left out so SQLite assigns one; a positive
		// key is inserted as given.
		if (pk != null && pk.auto && isUnset(get(pk, obj))) {
			values.remove(pk.name);
		}
		long id = db().insert(t.name, null, values);
		// The field is still unset, so the new rowid is written back: id 0 before, insert returns
		// 7, the object's id becomes 7.
		if (id > 0 && pk != null && pk.auto && isUnset(get(pk, obj))) {
			setNumber(pk, obj, id);
		}
		return id;
	}

	@Override
	public int updateObject(Object obj) {
		if (obj == null) {
			return 0;
		}
		ensureTable(obj.getClass());
		TableInfo t = table(obj.getClass());
		// Without a primary key there is no row to match, so nothing is updated and 0 is returned.
		if (t.primaryKey == null) {
			return 0;
		}
		ContentValues values = toValues(obj, t);
		// The key goes only into the WHERE clause, not into the SET values.
		values.remove(t.primaryKey.name);
		// Returns the count of changed rows; the key is bound as text, so id 7 binds "7" to "id =
		// ?".
		return db().update(t.name, values, t.primaryKey.name + " = ?",
				new String[] { String.valueOf(get(t.primaryKey, obj)) });
	}

	@Override
	public void saveObjectList(List<?> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		SQLiteDatabase db = db();
		// One transaction around all inserts; if saveObject throws, endTransaction without
		// setTransactionSuccessful rolls every row back.
		db.beginTransaction();
		try {
			for (Object obj : list) {
				saveObject(obj);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private void ensureTable(Class<?> cls) {
		// Checks only this instance's set, not the file, so the first use of a class in each
		// instance runs CREATE TABLE IF NOT EXISTS.
		if (!created.contains(cls)) {
			createTable(cls);
		}
	}

	/**
	 * A failing query (for example on a dropped table) gives an empty list.
	 */
	private <T> List<T> query(String sql, Object[] args, Class<T> cls, boolean first) {
		List<T> result = new ArrayList<T>();
		String[] params = null;
		if (args != null) {
			params = new String[args.length];
			for (int i = 0; i < args.length; i++) {
				// Every argument is bound as its String.valueOf text, so null becomes "null".
				params[i] = String.valueOf(args[i]);
			}
		}
		// The layout of cls is used only to map result columns to fields; the SQL may select from
		// any table.
		TableInfo t = table(cls);
		Cursor c = null;
		try {
			c = db().rawQuery(sql, params);
			while (c.moveToNext()) {
				result.add(toObject(c, cls, t));
				if (first) {
					break;
				}
			}
		} catch (SQLiteException e) {
			Debug.e(TAG, sql + " : " + e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	private static <T> T toObject(Cursor c, Class<T> cls, TableInfo t) {
		try {
			// Needs a no-argument constructor, private allowed; any reflection failure is wrapped
			// in the IllegalStateException below.
			Constructor<T> ctor = cls.getDeclaredConstructor();
			ctor.setAccessible(true);
			T obj = ctor.newInstance();
			for (int i = 0; i < c.getColumnCount(); i++) {
				// Result columns with no matching field, and SQL NULLs, are skipped, so those
				// fields keep their constructor values.
				Column col = t.byLowerName.get(c.getColumnName(i).toLowerCase());
				if (col == null || c.isNull(i)) {
					continue;
				}
				Class<?> type = col.field.getType();
				Object value;
				if (type == int.class || type == Integer.class) {
					value = c.getInt(i);
				} else if (type == long.class || type == Long.class) {
					value = c.getLong(i);
				} else if (type == double.class || type == Double.class) {
					value = c.getDouble(i);
				} else if (type == float.class || type == Float.class) {
					value = c.getFloat(i);
				} else if (type == boolean.class || type == Boolean.class) {
					// Booleans are stored as 1/0 by toValues and read back as true for any
					// non-zero value.
					value = c.getInt(i) != 0;
				} else {
					value = c.getString(i);
				}
				col.field.set(obj, value);
			}
			return obj;
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + cls.getName(), e);
		}
	}

	private static ContentValues toValues(Object obj, TableInfo t) {
		ContentValues values = new ContentValues();
		// Every mapped column is written, nulls included, so an insert or update sets all mapped
		// fields.
		for (Column col : t.columns.values()) {
			Object v = get(col, obj);
			if (v == null) {
				values.putNull(col.name);
			} else if (v instanceof Integer) {
				values.put(col.name, (Integer) v);
			} else if (v instanceof Long) {
				values.put(col.name, (Long) v);
			} else if (v instanceof Double) {
				values.put(col.name, (Double) v);
			} else if (v instanceof Float) {
				values.put(col.name, (Float) v);
			} else if (v instanceof Boolean) {
				values.put(col.name, ((Boolean) v) ? 1 : 0);
			} else {
				// Other types, String included, are stored as their String.valueOf text.
				values.put(col.name, String.valueOf(v));
			}
		}
		return values;
	}

	private static boolean isUnset(Object key) {
		// Null or any number not above 0, such as 0 or -1, counts as no key yet; a non-numeric key
		// is unset only when null.
		return key == null || (key instanceof Number && ((Number) key).longValue() <= 0);
	}

	private static Object get(Column col, Object obj) {
		try {
			return col.field.get(obj);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Only int/Integer and long/Long fields receive the id; other field types are left unchanged.
	 */
	private static void setNumber(Column col, Object obj, long id) {
		try {
			Class<?> type = col.field.getType();
			if (type == int.class || type == Integer.class) {
				col.field.set(obj, (int) id);
			} else if (type == long.class || type == Long.class) {
				col.field.set(obj, id);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static TableInfo table(Class<?> cls) {
		// Lookup and insert run under one lock, so each class gets a single TableInfo.
		synchronized (TABLES) {
			TableInfo t = TABLES.get(cls);
			if (t == null) {
				t = new TableInfo(cls);
				TABLES.put(cls, t);
			}
			return t;
		}
	}

	/**
	 * One mapped field: the column name is the field's own name and type is the SQL type text.
	 */
	private static final class Column {
		final Field field;
		final String name;
		final String type;
		final boolean primaryKey;
		final boolean auto;

		Column(Field field, String type, ColumnPrimaryKey pk) {
			this.field = field;
			this.name = field.getName();
			this.type = type;
			this.primaryKey = pk != null;
			this.auto = pk != null && pk.Type() == ColumnPrimaryKey$PrimaryKeyType.AUTO;
			// Made accessible once here so later get and set work on private fields.
			field.setAccessible(true);
		}
	}

	private static final class TableInfo {
		final String name;
		/**
		 * Insertion order fixes the column order of CREATE TABLE; byLowerName serves the
		 * case-insensitive cursor lookups.
		 */
		final LinkedHashMap<String, Column> columns = new LinkedHashMap<String, Column>();
		final Map<String, Column> byLowerName = new HashMap<String, Column>();
		Column primaryKey;

		TableInfo(Class<?> cls) {
			String tableName = null;
			List<Class<?>> chain = new ArrayList<Class<?>>();
			// Walks from cls up to Object, inserting each class at the front, so chain runs from
			// the top superclass down to cls; the first @Table met, starting at cls, names the
			// table.
			for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
				chain.add(0, c);
				Table table = c.getAnnotation(Table.class);
				if (tableName == null && table != null) {
					tableName = table.TableName();
				}
			}
			name = tableName != null ? tableName : cls.getSimpleName();
			// superclass columns first; a subclass field of the same name replaces them
			for (Class<?> c : chain) {
				for (Field f : c.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers())) {
						continue;
					}
					String type = columnType(f);
					ColumnPrimaryKey pk = f.getAnnotation(ColumnPrimaryKey.class);
					if (type == null && pk == null) {
						continue;
					}
					// A key field with no type annotation is declared INTEGER.
					Column col = new Column(f, type != null ? type : "INTEGER", pk);
					// Re-putting an existing name swaps in the subclass field but keeps that
					// name's first position in the LinkedHashMap.
					columns.put(col.name, col);
					byLowerName.put(col.name.toLowerCase(), col);
				}
			}
			// If several fields are keys, the last one in column order becomes primaryKey.
			for (Column col : columns.values()) {
				if (col.primaryKey) {
					primaryKey = col;
				}
			}
		}

		private static String columnType(Field f) {
			// Checked in this order, so a field with several type annotations gets INTEGER, then
			// TEXT, then VARCHAR.
			if (f.isAnnotationPresent(ColumnInt.class) || f.isAnnotationPresent(ColumnLong.class)) {
				return "INTEGER";
			}
			if (f.isAnnotationPresent(ColumnText.class)) {
				return "TEXT";
			}
			ColumnString cs = f.getAnnotation(ColumnString.class);
			return cs != null ? "VARCHAR(" + cs.length() + ")" : null;
		}
	}
}
