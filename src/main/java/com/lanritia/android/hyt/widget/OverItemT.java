/*
 * Keeps a tap callback for map markers; OnTapListener reports taps on the layer, or on a marker by
 * index, with the tap's LatLng.
 */
package com.lanritia.android.hyt.widget;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 用来管理标记的类
 */
public class OverItemT  {

	private OnTapListener mTapLis;

	public interface OnTapListener {
		void onTapLayer(LatLng geoPoint);

		void onTapMarkView(LatLng geoPoint, int index);
	}

	public OverItemT(Drawable marker, List<LatLng> list, OnTapListener onTapLis,
			MapView mapView) {
		mTapLis = onTapLis;
	}


	public void updateOverlay(List<LatLng> list) {
		// A null or empty list returns at once.
		if (null == list||list.isEmpty()) {
			return;
		}
	}

}
