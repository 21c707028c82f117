// Stand-in for iFlytek MSC's InitListener (no public artifact).
package com.iflytek.cloud;

public interface InitListener {

	void onInit(int code);
}
