// Stand-in for the Easemob 2.x SDK's com.easemob.util.PathUtil (no public artifact): where chat images live.
package com.easemob.util;

import android.content.Context;

import java.io.File;

public class PathUtil {

	private static final PathUtil instance = new PathUtil();

	private File imagePath;

	public static PathUtil getInstance() {
		return instance;
	}

	/** Called by EMChat.init: images go under the app's files directory. */
	public void initDirs(Context context) {
		imagePath = new File(context.getFilesDir(), "easemob/image");
		imagePath.mkdirs();
	}

	/** Null until EMChat.init has run, as in the SDK. */
	public File getImagePath() {
		return imagePath;
	}
}
