// Stand-in for the MapQuest Android SDK's DefaultItemizedOverlay: draws the marker drawable with
// its bottom centre on each item; the focused item is drawn last, on top.
package com.mapquest.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class DefaultItemizedOverlay extends Overlay {
	private final Drawable marker;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();
	private OverlayItem focus;

	public DefaultItemizedOverlay(Drawable marker) {
		this.marker = marker;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public OverlayItem getItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	public void setFocus(OverlayItem item) {
		focus = item;
	}

	@Override
	protected void draw(Canvas canvas, MapView mapView) {
		for (OverlayItem item : items) if (item != focus) drawMarker(canvas, mapView, item);
		if (focus != null) drawMarker(canvas, mapView, focus);
	}

	private void drawMarker(Canvas canvas, MapView mapView, OverlayItem item) {
		if (marker == null) return;
		Point p = mapView.toPixels(item.getPoint());
		int w = Math.max(1, marker.getIntrinsicWidth()), h = Math.max(1, marker.getIntrinsicHeight());
		marker.setBounds(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
		marker.draw(canvas);
	}
}
