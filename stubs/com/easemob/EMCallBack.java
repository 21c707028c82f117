// Stand-in for the Easemob 2.x SDK's EMCallBack (no public artifact): result callback of chat calls.
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
