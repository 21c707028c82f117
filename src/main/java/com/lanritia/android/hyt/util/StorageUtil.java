package com.lanritia.android.hyt.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * File locations on external storage (apk, order-bill signature and bill images, camera picture),
 * built on the SDCardUtil directories, plus reading picked content URIs.
 */
public class StorageUtil {

	public static boolean isExternalStorageAvailable() {
		return SDCardUtil.isSDCardExist();
	}

	/** 存放下载APK的目录 */
	public static String getApkDirPath() {
		return SDCardUtil.getApkPath();
	}

	/** 订单签名图片所在目录 */
	public static String getSignDir() {
		return SDCardUtil.getPictureTempPath() + "/sign";
	}

	/** 订单签名图片 */
	public static String getSignFilePath() {
		File dir = new File(getSignDir());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return getSignDir() + FilePath.ORDER_BILL_SIGN_TMP;
	}

	/** 订单小票图片 */
	public static String getBillFilePath(String id) {
		return SDCardUtil.getPictureStorePath() + File.separator + SDCardUtil.getOrderBillFileName(id);
	}

	/** 拍照图片的临时路径 */
	public static String createCameraImagePath() {
		return SDCardUtil.getTempTakingPhotoPath();
	}

	/**
	 * 删除文件或目录（含其下所有文件）
	 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child.getPath());
				}
			}
		}
		return file.delete();
	}

	/**
	 * 相册返回的Uri对应的文件路径；file:// 直接取路径，content:// 查询 DATA 列，查不到时为""
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return "";
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = "";
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst() && cursor.getString(0) != null) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	public static InputStream openInputStream(Context context, Uri uri) throws FileNotFoundException {
		return context.getContentResolver().openInputStream(uri);
	}
}
