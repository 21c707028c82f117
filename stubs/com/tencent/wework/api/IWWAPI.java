// Stand-in for the WeWork open SDK's IWWAPI (no public artifact).
package com.tencent.wework.api;

import com.tencent.wework.api.model.WWBaseMessage;

public interface IWWAPI {

	boolean registerApp(String schema);

	boolean isWWAppInstalled();

	boolean sendMessage(WWBaseMessage message);
}
