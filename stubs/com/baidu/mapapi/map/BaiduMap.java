// Stand-in for the Baidu map SDK's BaiduMap (no public artifact): holds the status and overlays the
// app gives it; nothing is drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public final class BaiduMap {

	private MapStatus mapStatus = new MapStatus.Builder().build();
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public List<OverlayOptions> getOverlays() {
		return overlays;
	}

	void clear() {
		overlays.clear();
	}
}
