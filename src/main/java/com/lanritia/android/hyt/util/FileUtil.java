package com.lanritia.android.hyt.util;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the H5 screens and the settings: the app's root folder on the storage, folder
 * creation and recursive deletion.
 */
public class FileUtil {

	public static boolean hasExternalStorage() {
		return SDCardUtil.isSDCardExist();
	}

	/** The app's root folder (on the external storage, else the app's files folder). */
	public static String getExternalStoragePath() {
		return SDCardUtil.getRootPath();
	}

	public static String getRootDir() {
		return getExternalStoragePath();
	}

	public static boolean exists(String path) {
		return !TextUtils.isEmpty(path) && new File(path).exists();
	}

	public static boolean isFileExist(String path) {
		return exists(path) && new File(path).isFile();
	}

	/** Creates the folder and any missing parents; true when it exists afterwards. */
	public static boolean makeDirs(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	/** Deletes a file, or a folder with everything in it. */
	public static boolean delete(String path) {
		return !TextUtils.isEmpty(path) && delete(new File(path));
	}

	/** Deletes everything in the folder; the folder itself too when deleteSelf. */
	public static boolean deleteDirectory(String path, boolean deleteSelf) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File dir = new File(path);
		if (!dir.isDirectory()) {
			return false;
		}
		boolean ok = true;
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				ok &= delete(child);
			}
		}
		if (deleteSelf) {
			ok &= dir.delete();
		}
		return ok;
	}

	private static boolean delete(File file) {
		if (!file.exists()) {
			return true;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		return file.delete();
	}
}
