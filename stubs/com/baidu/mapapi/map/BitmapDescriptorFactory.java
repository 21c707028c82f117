// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (no public artifact).
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
