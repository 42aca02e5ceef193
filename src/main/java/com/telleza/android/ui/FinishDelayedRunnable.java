package com.telleza.android.ui;

/**
 * Closes the traveller screen with animation, reached through the handler's activity field.
 */
class FinishDelayedRunnable implements Runnable {

	final TravellerSaveHandler handler;
	
	FinishDelayedRunnable(TravellerSaveHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		handler.activity.finishWithAnim();
	}

}
