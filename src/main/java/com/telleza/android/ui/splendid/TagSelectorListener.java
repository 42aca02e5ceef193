/*
 * Keeps the publish activity's tag list in step with the tag selectors and allows at most three
 * selected tags.
 */
package com.telleza.android.ui.splendid;

import com.telleza.android.view.ClassifySelectorView;

/***
 * 标签选择器监听器
 *
 */
final class TagSelectorListener implements ClassifySelectorView.OnSelectorListener {

	final SplendidPublishActivity activity;

	TagSelectorListener(SplendidPublishActivity activity) {
		this.activity = activity;
	}

	/***
	 * 标签点击事件
	 */
	@Override
	public boolean onChange(int id, int flag) {

		boolean flags = true;
		
		// A flag of 1 means a selection. Returning false rejects a fourth selection and shows a
		// hint, so the list stays at three.
		if(flag == 1){
			if(activity.tags.size() < 3){
				activity.tags.add(String.valueOf(id));
			}else{
				flags = false;
				activity.showHint("最多能选3个标签");
			}
		}else{
			activity.tags.remove(String.valueOf(id));
		}
		
		return flags;
	}

}
