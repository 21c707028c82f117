// Stand-in for the Easemob 2.x SDK's EMConnectionListener (no public artifact).
package com.easemob;

public interface EMConnectionListener {

	void onConnected();

	void onDisconnected(int error);
}
