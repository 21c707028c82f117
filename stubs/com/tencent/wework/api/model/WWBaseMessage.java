// Stand-in for the WeWork (企业微信) open SDK's message base (no public artifact): who is sharing.
package com.tencent.wework.api.model;

public abstract class WWBaseMessage {

	public String appPkg;
	public String appName;
	public String appId;
	public String agentId;
}
