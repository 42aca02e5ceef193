/*
 * Callback set for a refreshable view's life cycle: destroy, resume, clear, reset and reload.
 */
package com.telleza.android.view;

/***
 * 组件刷新接口
 * 
 * 
 */
public interface ViewLifeCycle {

	int STATE_IDLE = 1;
	int STATE_LOAD = 2;

	/**
	 * 销毁
	 */
	void onDestory();

	/***
	 * 自动加载
	 * 
	 */
	void onResume();

	/***
	 * 退出清除数据表
	 * 
	 */
	void onClear();

	/***
	 * 重置
	 * 
	 */
	void onResetView();

	/***
	 * 从新加载
	 * 
	 */
	void onReload();
}
