/*
 * Drag listener for the home DragLayout; its drag, open and close callbacks all do nothing.
 */
package com.telleza.android.ui;

import com.draglayout.DragLayout;

class HomeDragListener implements DragLayout.DragListener {
	final HomeDragActivity activity; 
	HomeDragListener(HomeDragActivity activity){this.activity = activity;}
	@Override
	public void onDrag(float percent) {
	}
	@Override
	public void onOpen() {
		
	}
	@Override
	public void onClose() {
	}
}
