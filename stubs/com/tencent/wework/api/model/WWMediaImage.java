// Stand-in for the WeWork open SDK's WWMediaImage (no public artifact): an image file to share.
package com.tencent.wework.api.model;

public class WWMediaImage extends WWBaseMessage {

	public String fileName;
	public String filePath;
}
