/*
 * Starts camera capture or gallery picking, then turns the result into a bitmap bounded by clamped
 * screen dimensions, shows it in an optional ImageView and saves it to a file. The caller passes
 * the Intent received in onActivityResult to decodeImage or loadBitmap. A null Intent means a
 * camera capture, which is read from the file given to captureImage. A non-null Intent carries a
 * Uri, which is resolved to a file path or else read through the ContentResolver.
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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class ImagePickUtil {

    /**
     * Launches the camera with EXTRA_OUTPUT, so the full-size photo is written to capturePath and
     * the result Intent may carry no data; decodeImage handles that null case by reading this
     * path. From Android 7 the camera gets the app's FileProvider Uri of that file.
     */
    static public void captureImage(Activity act, int requestCode, String capturePath) {
        File picFile = new File(capturePath);
        Intent picIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        picIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, ChoosePictureUtil.cameraOutputUri(act, picFile));
        act.startActivityForResult(picIntent, requestCode);
    }

    /**
     * Asks for any image through ACTION_GET_CONTENT; the chosen item arrives as the result
     * Intent's data Uri, which decodeImage resolves.
     */
    static public void pickImage(Activity act, int requestCode) {
        Intent picIntent = new Intent(Intent.ACTION_GET_CONTENT);
        picIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        act.startActivityForResult(picIntent, requestCode);
    }

    /**
     * Fallback when MediaStore gives no DATA path: returns the Uri's raw path, or an empty string
     * for a null Uri or path, which decodeImage treats as no path.
     */
    private String getPathFromUri(Uri u) {
        if(null == u || null == u.getPath()) {
            return "";
        } else {
            return u.getPath().toString();
        }
    }

    /**
     * Reads the MediaStore DATA column for the picked Uri; returns an empty string when the query
     * yields no cursor, no rows or no such column.
     */
    private String getPathFromIntent(Activity act, Intent data) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Uri imageUri = data.getData();
        String path = "";
        Cursor cursor = act.getContentResolver().query(imageUri, projection, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getColumnCount() > 0) {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                if (cursor.getCount() > 0 && columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }
        return path;
    }

    /**
     * The last argument to BitmapUtils.saveBitmap is scaledWidth, or, when that is -1, a value
     * chosen by connection mode: 80 on WIFI, 70 on G3NET and 60 otherwise. Exceptions are printed
     * and swallowed, so callers are not told of a failed save.
     */
    private static void saveBitmap(Context ctx, String fileName, Bitmap btm, int scaledWidth) {
        try {
            if (-1 != scaledWidth) {
                BitmapUtils.saveBitmap(fileName, btm, scaledWidth);
            } else {
                ConnectionUtil.ConnectionMode cm = ConnectionUtil.getConnectionMode(ctx);
                if (ConnectionUtil.ConnectionMode.WIFI == cm) {
                    BitmapUtils.saveBitmap(fileName, btm, 80);
                } else if (ConnectionUtil.ConnectionMode.G3NET == cm) {
                    BitmapUtils.saveBitmap(fileName, btm, 70);
                } else {
                    BitmapUtils.saveBitmap(fileName, btm, 60);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Load bitmap and resize it to fit screen.
    public Bitmap loadBitmap(Activity act, Intent data, String fileName, int scaledWidth) {
        return decodeImage(act, data, fileName, scaledWidth, null);
    }

    /**
     *
     * @param filepath path of the image file
     * @return  Orientation degree of   1:[0],6:[90],3:[180],8:[270]
     */
    public static int readOrientation (String filepath) {
        // Stays 0 when the file cannot be read, because the exception is swallowed; a readable
        // file without the tag gives the default 1.
        int result = 0;
        try {
            //get the exif information about the Image
            ExifInterface exif = new ExifInterface(filepath);
            result = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        } catch (Exception e){
        }
        return result;
    }

    // Load bitmap and resize it to fit screen.
    public Bitmap decodeImage(Activity act, Intent data, String fileName, int scaledWidth, ImageView iv) {
        int w = ScreenUtil.getScreenWidth(act);
        int h = ScreenUtil.getScreenHeight(act);
        // Clamps the decode bounds to width 600–1000 and height 800–1400, e.g. a 480×854 screen
        // gives 600×854 and a 1440×2560 screen gives 1000×1400.
        w = w < 600 ? 600 : w;
        h = h < 800 ? 800 : h;
        w = w > 1000 ? 1000 : w;
        h = h > 1400 ? 1400 : h;
        Bitmap btm = null;
        // Camera case: EXTRA_OUTPUT made the camera write to fileName, so the photo is decoded
        // from there and the result is saved back over the same file.
        if (null == data) {
            int imgOrientation = readOrientation(fileName);
            // Bounds are swapped for every nonzero value from readOrientation, that is, whenever
            // the file's EXIF could be read.
            if (imgOrientation != 0) {
                int temp = w;
                w = h;
                h = temp;
            }
            btm = BitmapUtils.decodeFile(fileName, true, w, h);
            // The view is filled after rotation, so it shows the same bitmap that is saved and
            // returned.
            if (imgOrientation != 0) {
                btm = BitmapUtils.rotateBitmap(imgOrientation, btm, true);
            }
            if (null != iv) {
                iv.setVisibility(View.VISIBLE);
                iv.setImageBitmap(btm);
            }
            saveBitmap(act, fileName, btm, scaledWidth);
        } else {
            ContentResolver contentResolver = act.getContentResolver();
            Uri imageUri = data.getData();
            String realPath = getPathFromIntent(act, data);
            if (TextUtils.isEmpty(realPath)) {
                realPath = getPathFromUri(imageUri);
            }
            try {
                if (!TextUtils.isEmpty(realPath)) {
                    btm = BitmapUtils.decodeFile(realPath, true, w, h);
                }
                // When no path decoded, the full image is loaded through the ContentResolver and
                // scaled (compressAndScale receives h before w), and the unscaled original is
                // recycled at once to free its memory.
                if (null == btm) {
                    Bitmap originBitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri);
                    if (originBitmap != null) {
                        btm = BitmapUtils.compressAndScale(originBitmap, h, w);
                        originBitmap.recycle();
                    }
                }
                if (null != iv) {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageBitmap(btm);
                }
                saveBitmap(act, fileName, btm, scaledWidth);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return btm;
    }

    /**
     * Decodes filePath within width 800–1000 and height 1000–1400 and saves it under dir with the
     * same name, e.g. "/sdcard/DCIM/a.jpg" with dir "/data/out" gives "/data/out/a.jpg". That path
     * is returned even after a failed decode, and an empty string is returned for a null or empty
     * filePath.
     */
    public static String saveScaledImage(Activity act, String filePath, String dir, int scaledWidth) {
        int w = ScreenUtil.getScreenWidth(act);
        int h = ScreenUtil.getScreenHeight(act);
        w = w < 800 ? 800 : w;
        h = h < 1000 ? 1000 : h;
        w = w > 1000 ? 1000 : w;
        h = h > 1400 ? 1400 : h;
        Bitmap btm = null;
        // Decode image to bitmap.
        String newFilePath = "";
        if (!TextUtils.isEmpty(filePath)) {
            String fileName = filePath.substring(filePath.lastIndexOf("/")+1);
            newFilePath = dir + "/" + fileName;
            btm = BitmapUtils.decodeFile(filePath, true, w, h);
            if (btm != null) {
                saveBitmap(act, newFilePath, btm, scaledWidth);
            } else {
                Toast.makeText(act, "图片解码失败", Toast.LENGTH_SHORT).show();
            }
        }
        return newFilePath;
    }

}
