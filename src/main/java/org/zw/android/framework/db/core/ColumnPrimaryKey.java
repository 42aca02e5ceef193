/*
 * Runtime field annotation; a field with it becomes a column even without a type annotation,
 * declared INTEGER, and AUTO adds AUTOINCREMENT.
 */
package org.zw.android.framework.db.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键列；AUTO 为自增整数主键
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ColumnPrimaryKey {
	ColumnPrimaryKey$PrimaryKeyType Type();
}
