package com.telleza.android.ui.photos;

/**
 * What a touch does to the crop frame of CropImageView.
 */
enum DragAction {
	None, Move, Grow
}
