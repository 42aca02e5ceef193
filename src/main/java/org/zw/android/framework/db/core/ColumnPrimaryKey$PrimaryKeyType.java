package org.zw.android.framework.db.core;

/**
 * Key type of {@link ColumnPrimaryKey}. A top-level type: callers import it under this name.
 */
public enum ColumnPrimaryKey$PrimaryKeyType {
	AUTO
}
