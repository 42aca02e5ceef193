/*
 * Runtime class annotation; SQLiteAccessDatabase takes TableName() from the first annotated class
 * met walking up from the mapped class.
 */
package org.zw.android.framework.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表名；没有注解的类使用类名
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	String TableName();
}
