/*
 * Starts the system camera or image picker and turns the resulting image into a Bitmap bounded by
 * a clamped screen size. It can also show that Bitmap in a view and hands it to BitmapUtils to
 * compress to a store path. The caller launches openSysCamera or openSysAlbum, then passes the
 * result Intent to loadPicture. A null Intent means the photo is already at storePath; otherwise
 * the file path is resolved from the Intent's Uri, with a fallback to decoding through the content
 * resolver. compressPic does the same bounded decode for an existing file, writing into a
 * temporary directory.
 */
package com.dorvovel.libutils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class ChoosePictureUtil {

	public static void openSysCamera(Activity activity, int requestCode,
			String fileSavePath) {

		// Nothing is created on disk here; the camera app writes the photo to this path, which
		// loadPicture later reads when given a null Intent.
		File saveFile = new File(fileSavePath);

		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// The camera writes the full-size photo to fileSavePath rather than returning it in the
		// result Intent.
		Uri imageUri = cameraOutputUri(activity, saveFile);

		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

		activity.startActivityForResult(openCameraIntent, requestCode);
	}

	/**
	 * The Uri through which the camera writes a photo to file: from Android 7 a file Uri may not
	 * leave the app, so it is the app's FileProvider Uri of that file.
	 */
	public static Uri cameraOutputUri(Context context, File file) {
		// The authority is the package name plus ".fileprovider", so the manifest needs a
		// FileProvider with exactly that authority whose paths cover file, otherwise getUriForFile
		// throws IllegalArgumentException.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(
				context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
	}

	public static void openSysAlbum(Activity activity, int requestCode) {

		Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);

		// The picker's result Intent carries the chosen image's content Uri in getData(), which
		// loadPicture resolves to a path or a Bitmap.
		openAlbumIntent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

		activity.startActivityForResult(openAlbumIntent, requestCode);
	}

	/**
	 * Fallback path: the Uri's raw path component, or "" when the Uri or its path is null; for a
	 * content Uri this is the provider's path and not necessarily a file on disk.
	 */
	private String getChooseFilePath(Uri url) {
		String strPath = "";

		if (null != url) {
			if (null != url.getPath()) {
				strPath = url.getPath().toString();
			}
		}

		return strPath;
	}

	/**
	 * Asks the content resolver for the DATA column of the picked Uri and returns the first row's
	 * value, or "" when the cursor is null, empty or lacks the column; the stored value itself may
	 * be null.
	 */
	private String getChooseFilePath(Activity context, Intent data) {
		String strPath = "";
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Uri uri = data.getData();
		ContentResolver cr = context.getContentResolver();

		Cursor cursor = cr.query(uri, filePathColumn, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			if (cursor.getColumnCount() > 0) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.getCount() > 0 && columnIndex >= 0) {
					strPath = cursor.getString(columnIndex);
				}
			}
			cursor.close();
		}

		return strPath;
	}

	/**
	 * A compressRate of -1 lets the network pick the rate: 80 on Wi-Fi, 70 on 3G, 60 otherwise;
	 * any other value is passed through. Exceptions are printed and swallowed, so callers never
	 * learn that compression failed.
	 */
	private static void compPictureByNet(Context context, String storePath,
			Bitmap bmp, int compressRate) {
		try {

			if (-1 != compressRate) {
				BitmapUtils.compressPicture(storePath, bmp, compressRate);
			} else {
				ConnectionUtil.ConnectionMode netMode = ConnectionUtil
						.checkNetworkType(context);
				if (ConnectionUtil.ConnectionMode.WIFI == netMode) {
					BitmapUtils.compressPicture(storePath, bmp, 80);
				} else if (ConnectionUtil.ConnectionMode.G3NET == netMode) {
					BitmapUtils.compressPicture(storePath, bmp, 70);
				} else {
					BitmapUtils.compressPicture(storePath, bmp, 60);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the five-argument loadPicture, without showing the result in a view.
	 */
	public Bitmap loadPicture(Activity context, Intent data, String storePath,
			int compressRate) {
		return this.loadPicture(context, data, storePath, compressRate, null);
	}

	/**
	 * Returns the EXIF orientation tag, ORIENTATION_NORMAL when the tag is absent, and 0 only when
	 * the file can't be read.
	 */
	public static int getPictureOrientation(String picPath) {
		int orientation = 0;

		try {
			ExifInterface exifInterface = new ExifInterface(picPath);
			orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

		} catch (Exception e) {
			orientation = 0;
		}

		return orientation;
	}

	public Bitmap loadPicture(Activity context, Intent data, String storePath,
			int compressRate, ImageView imageView) {

		Bitmap bmp = null;
		// Decode bounds are clamped to width 600 to 1000 and height 800 to 1400: a 1080x1920
		// screen gives 1000x1400, and a 480x800 screen gives 600x800.
		int nScreenW = DisplayUtil.getScreenWidth(context);
		int nScreenH = DisplayUtil.getScreenHeight(context);

		// 最小限制
		if (nScreenW < 600) {
			nScreenW = 600;
		}
		if (nScreenH < 800) {
			nScreenH = 800;
		}

		// 最大限制
		if (nScreenW > 1000) {
			nScreenW = 1000;
		}

		if (nScreenH > 1400) {
			nScreenH = 1400;
		}

		if (null == data) {
			// 说明是照相
			int nOrientaion = getPictureOrientation(storePath);

			// Any value other than 0, ORIENTATION_NORMAL included, swaps the bounds (1000x1400
			// becomes 1400x1000) and is later passed to rotateBitmap.
			if (0 != nOrientaion) {
				int nTemp = nScreenW;
				nScreenW = nScreenH;
				nScreenH = nTemp;
			}

			bmp = BitmapUtils.decodeFile(storePath, true, nScreenW, nScreenH);

			// The view receives the bitmap as decoded, before the rotation below replaces bmp.
			if (null != imageView) {
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageBitmap(bmp);
			}

			if (0 != nOrientaion) {
				bmp = BitmapUtils.rotateBitmap(nOrientaion, bmp, true);
			}

			// storePath is both the source decoded above and the compression target.
			compPictureByNet(context, storePath, bmp, compressRate);

		} else {
			// 说明是选择图片
			ContentResolver resolver = context.getContentResolver();
			Uri originalUri = data.getData();
			// The resolver's DATA path is tried first; if it is empty, the Uri's own path is used.
			String strPath = getChooseFilePath(context, data);
			if (TextUtils.isEmpty(strPath)) {
				strPath = getChooseFilePath(originalUri);
			}

			try {
				// 自适应
				if (!TextUtils.isEmpty(strPath)) {
					bmp = BitmapUtils.decodeFile(strPath, true, nScreenW,
							nScreenH);
				}

				// When no path was found or the file decode returned null, the image is read
				// through the content resolver and scaled to the same bounds; the unscaled photo
				// is recycled once bmp exists.
				if (null == bmp) {
					Bitmap photo = MediaStore.Images.Media.getBitmap(resolver,
							originalUri);
					if (null != photo) {
						bmp = BitmapUtils.compressBmpBySize(photo, nScreenH,
								nScreenW);
						photo.recycle();
					}
				}

				if (null != imageView) {
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageBitmap(bmp);
				}

				compPictureByNet(context, storePath, bmp, compressRate);

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bmp;
	}

	public static String compressPic(Activity context, String sourcePicPath,
			String tempCompressPath, int compressRate) {

		// Bounds clamp to width 800 to 1000 and height 1000 to 1400, a larger minimum than
		// loadPicture uses.
		int nScreenWidth = DisplayUtil.getScreenWidth(context);
		int nScreenHeight = DisplayUtil.getScreenHeight(context);

		// 最小限制
		if (nScreenWidth < 800) {
			nScreenWidth = 800;
		}
		if (nScreenHeight < 1000) {
			nScreenHeight = 1000;
		}

		// 最大限制
		if (nScreenWidth > 1000) {
			nScreenWidth = 1000;
		}
		if (nScreenHeight > 1400) {
			nScreenHeight = 1400;
		}

		String compressPath = "";

		if (!TextUtils.isEmpty(sourcePicPath)) {

			// The output keeps the source file name inside tempCompressPath: "/sdcard/DCIM/a.jpg"
			// with "/cache" gives "/cache/a.jpg"; a name with no '/' gives index -1 and is kept
			// whole.
			int index = sourcePicPath.lastIndexOf("/");
			String picName = sourcePicPath.substring(index + 1);

			compressPath = tempCompressPath + "/" + picName;

			Bitmap bitmap = BitmapUtils.decodeFile(sourcePicPath, true,
					nScreenWidth, nScreenHeight);

			if (bitmap != null) {
				compPictureByNet(context, compressPath, bitmap, compressRate);

			} else {
				Toast.makeText(context, "图片解码失败", Toast.LENGTH_SHORT).show();
			}
		}
		// The target path is returned even when decoding failed and nothing was compressed; an
		// empty source path returns "".
		return compressPath;

	}
}
