// Stand-in for the Easemob 2.x SDK's EMEventListener (no public artifact): receives chat events.
package com.easemob;

public interface EMEventListener {

	void onEvent(EMNotifierEvent event);
}
