// Stand-in for the Baidu location SDK's BDLocationListener (no public artifact).
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
