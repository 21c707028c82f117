// Stand-in for the WeWork open SDK's WWMediaText (no public artifact): text to share.
package com.tencent.wework.api.model;

public class WWMediaText extends WWBaseMessage {

	public String text;

	public WWMediaText(String text) {
		this.text = text;
	}
}
