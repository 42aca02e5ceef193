/*
 * Runnable that closes the customize screen through the handler's activity with its exit
 * animation.
 */
package com.telleza.android.ui.longtrip;

class FinishActivityTask implements Runnable {
	final CustomizeHandler handler;

	FinishActivityTask(CustomizeHandler handler) {
		this.handler = handler;
	}

	public void run() {
		this.handler.activity.finishWithAnim();
	}
}
