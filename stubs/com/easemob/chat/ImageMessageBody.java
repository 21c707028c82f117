// Stand-in for the Easemob 2.x SDK's ImageMessageBody (no public artifact). With no file server here,
// the image stays the local file, which also serves as its thumbnail.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;

public class ImageMessageBody extends MessageBody {

	private final String localUrl;

	public ImageMessageBody(File imageFile) {
		this.localUrl = imageFile.getAbsolutePath();
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getThumbnailUrl() {
		return "file://" + localUrl;
	}

	/** The image is already local, so the callback is told at once whether it is there. */
	public void setDownloadCallback(EMCallBack callback) {
		if (callback == null) {
			return;
		}
		if (new File(localUrl).exists()) {
			callback.onSuccess();
		} else {
			callback.onError(-1, "image not found: " + localUrl);
		}
	}

	@Override
	public String toString() {
		return "image:" + localUrl;
	}
}
