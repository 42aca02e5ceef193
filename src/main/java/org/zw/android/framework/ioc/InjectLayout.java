/*
 * Runtime class annotation naming the layout resource InjectCore inflates or sets, also for
 * subclasses.
 */
package org.zw.android.framework.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入布局：Activity、View或Holder类使用的布局资源
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectLayout {
	int layout();
}
