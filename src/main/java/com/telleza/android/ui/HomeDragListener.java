package com.telleza.android.ui;

import com.draglayout.DragLayout;

class HomeDragListener implements DragLayout.a_2 {
	final HomeDragActivity activity; 
	HomeDragListener(HomeDragActivity activity){this.activity = activity;}
	@Override
	public void a(float percent) {
	}
	@Override
	public void a() {
		
	}
	@Override
	public void b() {
	}
}
