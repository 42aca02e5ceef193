// Stand-in for the MapQuest Android SDK's MapView (its tiles come from a map service that is not
// rebuilt): a plain background with the overlays drawn in Web-Mercator pixels around the centre.
package com.mapquest.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 2;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFE8E4D8);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void destroy() {
		overlays.clear();
	}

	Point toPixels(GeoPoint p) {
		double[] w = world(p), c = world(center);
		return new Point((int) (w[0] - c[0]) + getWidth() / 2, (int) (w[1] - c[1]) + getHeight() / 2);
	}

	private double[] world(GeoPoint p) {
		double size = 256 * Math.pow(2, zoom);
		double sin = Math.sin(Math.toRadians(p.latitude));
		return new double[] { (p.longitude + 180) / 360 * size,
				(0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay overlay : overlays) overlay.draw(canvas, this);
	}
}
