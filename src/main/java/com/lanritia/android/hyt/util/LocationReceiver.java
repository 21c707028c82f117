/*
 * Adapts the Baidu location listener to the app's own LocationCallback. A fix is passed on only
 * when its location type is one of six listed codes. Any other code is dropped. Results are also
 * dropped while no callback is set.
 */
package com.lanritia.android.hyt.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationReceiver implements BDLocationListener{
	/**
	 * Can be null; every branch checks it before calling, so results that arrive before
	 * setCallback are lost.
	 */
	private LocationCallback callback;

	public void setCallback(LocationCallback callback) {
		this.callback = callback;
	}
	public interface LocationCallback{
		public void onLocationReceived(BDLocation location);
	}
	/**
	 * All six branches do the same thing, so accepting another code means adding one more branch
	 * of the same shape.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// forward results only for the location types listed here
		if(location.getLocType() == 61){
			if(callback !=null)
				callback.onLocationReceived(location);
        }else if(location.getLocType() == 161){
        	if(callback !=null)
				callback.onLocationReceived(location);
        }else if(location.getLocType() == 66){
        	if(callback !=null)
				callback.onLocationReceived(location);
        }else if(location.getLocType() == 167){
        	if(callback !=null)
				callback.onLocationReceived(location);
        }else if(location.getLocType() == 63){
        	if(callback !=null)
				callback.onLocationReceived(location);
        }else if(location.getLocType() == 62){
        	if(callback !=null)
				callback.onLocationReceived(location);
        }
	}
}
