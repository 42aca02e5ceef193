package org.zw.android.framework.ioc;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.zw.android.framework.impl.FrameworkFacade;

/**
 * 注解注入：设置布局并按 {@link InjectView} 填充字段（含父类中的私有字段）
 */
public final class InjectCore {

	private InjectCore() {
	}

	/**
	 * Activity: setContentView(@InjectLayout) when given, then fields from findViewById.
	 * ViewGroup: inflates @InjectLayout into the view itself, then fields from its children.
	 */
	public static void injectUIProperty(Object target) {
		if (target == null) {
			return;
		}
		int layout = findLayout(target.getClass());
		if (target instanceof Activity) {
			Activity activity = (Activity) target;
			if (layout != 0) {
				activity.setContentView(layout);
			}
			injectViews(target, activity.getWindow().getDecorView());
		} else if (target instanceof View) {
			View view = (View) target;
			if (layout != 0 && view instanceof ViewGroup) {
				LayoutInflater.from(view.getContext()).inflate(layout, (ViewGroup) view, true);
			}
			injectViews(target, view);
		}
	}

	/**
	 * Inflates the holder's layout with the application context (see FrameworkFacade.create).
	 */
	public static View injectOriginalObject(Object holder) {
		return injectOriginalObject(FrameworkFacade.getFrameworkFacade().getContext(), holder);
	}

	/**
	 * Inflates the holder's @InjectLayout, fills its fields and sets the holder as the root's
	 * tag. Returns null without a holder, a context or a layout.
	 */
	public static View injectOriginalObject(Context context, Object holder) {
		if (context == null || holder == null) {
			return null;
		}
		int layout = findLayout(holder.getClass());
		if (layout == 0) {
			return null;
		}
		View root = LayoutInflater.from(context).inflate(layout, null);
		injectViews(holder, root);
		root.setTag(holder);
		return root;
	}

	private static int findLayout(Class<?> cls) {
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			InjectLayout il = c.getAnnotation(InjectLayout.class);
			if (il != null) {
				return il.layout();
			}
		}
		return 0;
	}

	private static void injectViews(Object target, View root) {
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			if (c.getName().startsWith("android.")) {
				break;
			}
			for (Field field : c.getDeclaredFields()) {
				InjectView iv = field.getAnnotation(InjectView.class);
				if (iv == null) {
					continue;
				}
				int id = iv.id() != 0 ? iv.id() : iv.layout();
				View view = root.findViewById(id);
				if (view == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(target, view);
				} catch (Exception e) {
					throw new IllegalStateException("InjectView " + c.getName() + "."
							+ field.getName(), e);
				}
				if ("this".equals(iv.onClick()) && target instanceof View.OnClickListener) {
					view.setOnClickListener((View.OnClickListener) target);
				}
			}
		}
	}
}
