/*
 * Carries a worker's drawable and the option it was loaded with from doInBackground to
 * onPostExecute; clone gives a shallow copy sharing both.
 */
package org.zw.android.framework.cache;

import android.graphics.drawable.BitmapDrawable;

final class ResultDrawable implements Cloneable {
	public BitmapDrawable drawable;
	public ImageOption option;
	public ResultDrawable(ImageOption option) {
		super();
		this.option = option;
	}
	/** 克隆失败时返回带默认选项的新对象 */
	@Override
	public final ResultDrawable clone() {
		try {
			return (ResultDrawable) super.clone();
		} catch (CloneNotSupportedException e) {
			return new ResultDrawable(new ImageOption());
		}
	}
}
