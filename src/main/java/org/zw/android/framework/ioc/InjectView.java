/*
 * Runtime field annotation read by InjectCore, which assigns the view found under the id.
 */
package org.zw.android.framework.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入控件：按id查找View赋给字段；onClick="this"时把目标对象设为点击监听。
 * layout 只在 id 未给出时当作 id 使用。
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectView {
	int id() default 0;

	/**
	 * Only the exact value "this" acts, and only when the target is a View.OnClickListener.
	 */
	String onClick() default "";

	int layout() default 0;
}
