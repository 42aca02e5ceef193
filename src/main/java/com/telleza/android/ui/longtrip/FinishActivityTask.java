package com.telleza.android.ui.longtrip;

class FinishActivityTask implements Runnable {
	final CustomizeHandler handler;

	FinishActivityTask(CustomizeHandler paramCustomizeHandler) {
		this.handler = paramCustomizeHandler;
	}

	/**
	 * Closes the customize screen with its exit animation.
	 */
	public void run() {
		this.handler.activity.finishWithAnim();
	}
}
