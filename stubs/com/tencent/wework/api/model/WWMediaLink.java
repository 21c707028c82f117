// Stand-in for the WeWork open SDK's WWMediaLink (no public artifact): a web page to share.
package com.tencent.wework.api.model;

public class WWMediaLink extends WWBaseMessage {

	public String thumbUrl;
	public String webpageUrl;
	public String title;
	public String description;
}
