/*
 * Reads and writes text files under the external storage root and builds timestamped poster file
 * paths in an app folder there. A lazily created single instance sets the static storageRoot on
 * first getInstance, and the path methods rely on that value, so getInstance should run before
 * them. Paths given to readTextFile and saveTextFile are appended directly to the root and so
 * should begin with a separator.
 */
package com.lanritia.android.hyt.util.cache;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageStorage {

	public static String storageRoot;
	private static ImageStorage instance = null;
	private static final String appFolderName = "Yxt_PosterQRCode";
	private static final String posterFileFormat = "PosterQRCode_%s.png";
	private static final String folderPathFormat = "%s/%s/%s";
	
	public static ImageStorage getInstance() {
		if (instance == null) {
			instance = new ImageStorage();
			storageRoot = Environment.getExternalStorageDirectory().toString();
		}
		return instance;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public String getStorageRoot() {
		return storageRoot;
	}

	/**
	 * Creates every directory along the path except its last segment, which is treated as the file
	 * name. Returns false only for null input and true otherwise, whether or not mkdirs succeeded.
	 */
	public boolean createParentDirs(String strDirPath) {

		if (strDirPath == null) {
			return false;
		}

		String[] dirs = strDirPath.split("/");

		String dirTemp = "";

		for (int i = 0; i < dirs.length; i++) {

			if (dirs[i] == null) {
				continue;
			}

			if (i == dirs.length - 1) {
				break;
			}

			dirTemp += "/" + dirs[i];

			File dirFile = new File(dirTemp);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}

		}

		return true;
	}

	public String readTextFile(String path) {

		String content = "";

		if (isExternalStorageMounted()) {
			// The root is concatenated without a separator, so "/a/b.txt" becomes root +
			// "/a/b.txt".
			path = ImageStorage.storageRoot + path;
			File file = new File(path);

			if (!file.exists()) {
				return "";
			}

			FileInputStream fis = null;
			try {
				fis = new FileInputStream(path);
				// Buffer size comes from available(), and the bytes decode with the platform
				// default charset. Any exception before the assignment returns "".
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				content = new String(buffer);
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		return content;
	}

	public boolean saveTextFile(String filePath, String content) {
		boolean result = true;
		// Returns true without writing anything when storage is not mounted, since result starts
		// as true.
		if (isExternalStorageMounted()) {
			filePath = ImageStorage.storageRoot + filePath;
			createParentDirs(filePath);
			File file = new File(filePath);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();

				}
			}
			result = this.writeFileContent(filePath, content);
		}
		return result;
	}

	private boolean writeFileContent(String filePath, String content) {
		try {
			File file = new File(filePath);
			FileOutputStream out = new FileOutputStream(file);
			out.write(content.getBytes());
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Yields storageRoot/Yxt_PosterQRCode/PosterQRCode_<yyyy-MM-dd-HH-mm-ss>.png, so two calls
	 * within the same second return the same path.
	 */
	public String buildPosterFilePath() {
		long curTime = System.currentTimeMillis();
		String fileName = String.format(posterFileFormat, new SimpleDateFormat(
				"yyyy-MM-dd-HH-mm-ss").format(new Date(curTime)));
		String fileFullName = String.format(folderPathFormat, storageRoot,
				appFolderName, fileName);
		return fileFullName;
	}

}
