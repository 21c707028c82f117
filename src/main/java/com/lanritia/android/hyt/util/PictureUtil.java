/*
 * Static helpers that load bitmaps from files, URLs, raw resources, drawables and byte arrays,
 * write them to storage as PNG or JPEG, shrink them, rotate them, and query the MediaStore for
 * recently added images. Most file operations first ask SDCardUtil.isSDCardExist() and, when it is
 * false, log through LogUtil2 and return an empty result instead of touching the disk. Shrinking
 * uses two levers: a JPEG quality that steps down by 10 from INITIAL_COMPRESS_RATE until the
 * encoded size fits a KB limit, and a decoder inSampleSize taken from the image size relative to a
 * reference size. The thumbnail path chains these steps: createThumbnailAndStore reads the bounds,
 * decodes with a sample size, calls compressImage, then writes the buffer with
 * storePicture(ByteArrayOutputStream, String). The fields are only constants, so no mutable state
 * is shared between calls.
 */
package com.lanritia.android.hyt.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 图片的工具类
 */
public class PictureUtil {

    /**
     * Log tag for LogUtil2 calls; a few Log.e calls use their own literal instead.
     */
    private static String TAG = "pictureUtil";
    /**
     * Starting JPEG quality for each step-down loop; it drops by 10 per pass, so the passes run
     * 90, 80, … 0, giving at most nine re-encodes after the first.
     */
    private static int INITIAL_COMPRESS_RATE = 90;
    /**
     * Size limit in KB for compressImage. It is compared against the byte count divided by 1024
     * with integer division, so 20.9 KB still counts as 20.
     */
    private static int COMPARE_BMP_SIZE = 20;
    /**
     * Reference thumbnail width; the source width divided by this value is averaged with the
     * height ratio to get the thumbnail sample size.
     */
    private static final float STANDARD_S_WIDTH = 240f;
    private static final float STANDARD_S_HEIGHT = 320f;
    private static final int STANDARD_SCALE_RATIO = 16;
    /**
     * JPEG quality used by Bitmap2Bytes.
     */
    private static final int FIRST_COMPRESS = 25;
    private static final int SECOND_COMPRESS = 100;

    /**
     * Reference width and height for the sample size in compressImage2, twice the thumbnail
     * reference in each dimension.
     */
    private static final float STANDARD_B_WIDTH = 480f;
    private static final float STANDARD_B_HEIGHT = 640f;

    /**
     * 
     * TODO : 根据本机的SD卡中图片的绝对值路径获取对应的图片对象
     * @param filePath
     * @return <b>处理逻辑：</b><li>1、判断SD卡状态，不存在则返回null；存在：</li>
	 * 		   <li>2、判断图片文件是否存在，不存在则直接返回null;存在：</li>
	 * 		   <li> -- 根据图片文件路径获取图片，并返回</li>
     */
    public static Bitmap getPictureFromSDcardByPath(String filePath) {
        // Stays null when the card is missing, the file is missing, or decodeFile cannot decode
        // the file.
        Bitmap mBitmap = null;
        if(SDCardUtil.isSDCardExist()) {
            if(FileUtil.isFileExist(filePath)) {
                mBitmap = BitmapFactory.decodeFile(filePath);
            }
        } else {
            LogUtil2.logError(TAG, "getPicture name: " + filePath + "  failed, SDcard is not Exist - ");
        }
        return mBitmap;
    }

    /**
     * 
     * TODO : 根据网络地址获取图片，失败时返回null
     * @param urlPath
     * @return
     */
    public static Bitmap getPictureFromUrl(String urlPath) {
        // Every exception is printed and swallowed, so null is the only failure signal, whether
        // the URL is malformed, the network fails or the data is not an image.
        Bitmap bitmap = null;
        try {
            URL url = new URL(urlPath);
            InputStream urlInput = url.openStream();
            bitmap = BitmapFactory.decodeStream(urlInput);
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 
     * TODO : 保存图片到sdcard卡,使用文件的绝对值路径，
     * @param path  绝对值路径
     * @param mBitmap  bitmap对象
     * @return
     * @throws IOException 
     */
    public static String storePictureToSdcard(final String path, final Bitmap mBitmap) throws IOException {
        // Unlike storePicture, a null path here returns null rather than "".
        String returnPath = null;
        if(path == null) {
            return null;
        }
        File file = new File(path);
        if(!file.exists()) {

            // Needs at least one '/' in the path: lastIndexOf returns -1 otherwise and substring
            // throws StringIndexOutOfBoundsException. For "/sdcard/a/b.png" the parent is
            // "/sdcard/a".
            File parent = new File(path.substring(0, path.lastIndexOf("/")));

            if(!parent.exists()) {
                parent.mkdirs();
            }

        }

        // PNG is lossless, so Bitmap.compress ignores the quality value of 100 here.
        returnPath = storePicture(path, mBitmap, 100);

        return returnPath;
    }

    /**
     * 
     * TODO : 保存对象到本地，默认是PNG格式，压缩率为100，需与FileUtils.isFileExist()结合使用
     * @param path
     * @param mBitmap
     * @return
     * @throws IOException <b>处理逻辑：</b><li></li>
     */
    public static String storePicture(final String path, final Bitmap mBitmap) throws IOException {
        return storePicture(path, mBitmap, 100);
    }

    /**
     * 
     * TODO : 保存图片
     * @param path
     * @param mBitmap
     * @param compressRate
     * @return
     * @throws IOException
     */
    public static String storePicture(final String path, final Bitmap mBitmap, int compressRate) throws IOException {
        // Every failure except an IOException returns "": a null path, a failed mkdirs, or a
        // missing card. On success the return is the file path.
        String returnPath = "";

        if (path == null) {
            Log.e("PictrueUtil", "storePicture(String path, Bitmap mBitmap,int compressRate),path is null");
            return "";
        }

        if(SDCardUtil.isSDCardExist()) {
            File file = new File(path);

            // getParentFile() is not null-checked here, so the path must name a parent directory.
            if (!file.getParentFile().exists()) {
                boolean flag = file.getParentFile().mkdirs();
                if (!flag) {
                    return "";
                }
            }

            // The return value is ignored; if the file already exists, FileOutputStream still
            // truncates it before writing.
            file.createNewFile();

            FileOutputStream fOut = null;
            fOut = new FileOutputStream(file);
            // Always writes PNG, so compressRate has no effect on the output size.
            mBitmap.compress(Bitmap.CompressFormat.PNG, compressRate, fOut);
            fOut.flush();
            fOut.close();
            returnPath = file.getPath();
        } else {
            LogUtil2.logError(TAG, "storePicture name: " + path + "failed, SDcard is not Exist - ");
        }
        return returnPath;
    }

    /**
     * 
     * TODO :保存图片,
     * @param baos
     * @param path
     * @return 返回明文路径
     * @throws IOException
     */
    public static String storePicture(final ByteArrayOutputStream baos, final String path) throws IOException {

        // This overload does no card check and does not create the parent directory, so the caller
        // must make sure the folder exists. createThumbnailAndStore and createBigPictureAndStore
        // only reach it after their own card check.
        File file = new File(path);

        boolean isExist = file.createNewFile();
        LogUtil2.logInfo(TAG, "isExist - " + isExist);
        FileOutputStream fOut = null;
        fOut = new FileOutputStream(file);

        // Writes the whole buffer in one call, then closes the file stream. The caller's buffer is
        // closed too; closing a ByteArrayOutputStream has no effect on its contents.
        baos.writeTo(fOut);
        fOut.close();
        baos.flush();
        baos.close();

        long fileLen = file.length();
        LogUtil2.logInfo(TAG, "生成的文件长度 - " + fileLen + " bytes  \n文件路径 - " + file.getPath());

        return file.getPath();
    }

    /**
     * 
     * TODO : 使用输入流的形式保存图片,
     * @param path
     * @param iStream
     * @param compressRate 压缩率（未使用）
     * @throws IOException
     */
    public static void storePicture(final String path, final InputStream iStream, int compressRate) throws IOException {
        // Does not close iStream; the caller owns the stream and must close it.
        if(SDCardUtil.isSDCardExist()) {
            File file = new File(path);

            // This overload, unlike the Bitmap one, checks getParentFile() for null, so a bare
            // file name is written in the working directory without creating folders.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                boolean flag = file.getParentFile().mkdirs();
                if (!flag) {
                    return;
                }
            }

            boolean isExist = file.createNewFile();
            LogUtil2.logInfo(TAG, "isExist - " + isExist);
            FileOutputStream fOut = null;
            fOut = new FileOutputStream(file);
            // 缓冲区不能为空，否则 read 一直返回0
            byte[] inOutb = new byte[Math.max(iStream.available(), 1024)];
            int len = 0;
            // Copies until read returns -1, so each chunk is written with its real length, even
            // when it is shorter than the buffer.
            while ((len = iStream.read(inOutb)) != -1) {
                fOut.write(inOutb, 0, len);
            }
            fOut.flush();
            fOut.close();

        } else {
            LogUtil2.logError(TAG, "storePicture name: " + path + "failed, SDcard is not Exist - ");
        }
    }

    /**
     * 
     * TODO : 删除图片文件
     * @param fName 必须包含图片的绝对值路径
     * @return
     * 
     * <b>处理逻辑：</b><li>1、判断SD卡状态， 不存在则直接返回false</li>
     *                     <li>2、判断文件是否存在，不存在，直接返回false</li>
     *                     <li>3、删除文件</li>
     */
    public static boolean deletePicture(String fName) {
        // Returns false when the card is missing, the file does not exist, or delete() fails; true
        // only when the file was actually removed.
        boolean deleteStatus = false;
        if(SDCardUtil.isSDCardExist()) {
            File file = new File(fName);

            if(file.exists()) {
                if(file.delete()) {
                    deleteStatus = true;
                }
            }
        } else {
            LogUtil2.logError(TAG, "deletePicture name: " + fName + "failed, SDcard is not Exist - ");
        }
        return deleteStatus;
    }

    // 将InputStream转换成byte[]
    static byte[] streamToBytes(InputStream is) {
        // Reads the whole stream into memory. An IOException ends the loop silently, and the bytes
        // read up to that point are returned. The stream is not closed here.
        ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = is.read(buffer)) >= 0) {
                os.write(buffer, 0, len);
            }
        }
        catch (java.io.IOException e) {
        }
        return os.toByteArray();
    }

    /**
     * 
     * TODO : 压缩图片并存储大图
     * @param srcBitmap
     * @param savePath
     * @param target 目标的大小，超过这个阈值将会被压缩，单位是 KB
     * 
     * <b>处理逻辑：</b><li>1、压缩图片至 target KB 以内</li><li></li>
     */
    public static boolean createBigPictureAndStore(Bitmap srcBitmap, final String savePath, final int target) {
        // Returns true only when the bytes were written. Any IOException from storePicture, or a
        // missing card, gives false.
        boolean state = false;

        if(SDCardUtil.isSDCardExist()) {

            try {
                // 如果这个图片超过target KB 则压缩
                // 首先把bitmap转成输出流，检查输出流的大小，大于target KB,则压缩
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                srcBitmap.compress(Bitmap.CompressFormat.JPEG, INITIAL_COMPRESS_RATE, baos);
                int compressRate = INITIAL_COMPRESS_RATE;

                LogUtil2.logInfo(TAG, "Before compress size -" + baos.toByteArray().length + " bytes ");
                // Example: with target 100 and a 250 KB first encode at quality 90, it re-encodes
                // at 80, 70 and so on until size/1024 is at most 100. If quality 0 is reached
                // first, the loop stops and the still-larger bytes are saved anyway.
                while ((baos.toByteArray().length / 1024) > target && compressRate > 0) { // 循环判断如果压缩后图片是否大于target,大于继续压缩  
                    // The buffer must be emptied before each re-encode; otherwise the new JPEG
                    // would be appended after the old one and the size check would keep growing.
                    baos.reset(); // 重置baos即清空baos  
                    compressRate -= 10;
                    srcBitmap.compress(Bitmap.CompressFormat.JPEG, compressRate, baos); // 这里压缩compressRate%，把压缩后的数据存放到baos中  

                }
                LogUtil2.logInfo(TAG, "COMPRESS Rate is - " + compressRate + " % , size -" + baos.toByteArray().length
                        + " bytes ");
                storePicture(baos, savePath);
            }
            catch (IOException e) {
                e.printStackTrace();
                LogUtil2.logError(TAG, e.getMessage());
                return state;
            }

            LogUtil2.logInfo(TAG, "2--" + System.currentTimeMillis());
            state = true;
        } else {
            LogUtil2.logError(TAG, "createBigPictureAndStore name: " + savePath + "failed, SDcard is not Exist - ");
        }

        return state;
    }

    /**
     * 
     * TODO : 创建缩略图并存储
     * @param srcBigPicPath
     * @param smlPicPath
     * @return
     * 
     * <b>处理逻辑：</b><li>采用BitmapFactory.decodeFile(String pathName, Options opts) 的形式进行缩略图的创建</li>
     */
    public static boolean createThumbnailAndStore(String srcBigPicPath, final String smlPicPath) {

        // False on a missing card, an image that cannot be decoded, or an IOException while
        // writing. True after the thumbnail is written to smlPicPath.
        boolean state = false;
        if(SDCardUtil.isSDCardExist()) {
            try {
                LogUtil2.logInfo(TAG, "1--" + System.currentTimeMillis());

                /**
                 * 减少直接载入的内存消耗,采用降低像素和取样压缩的方法
                 */
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true; // 获取图片的大小信息
                // With inJustDecodeBounds set, this call allocates no pixels and only fills
                // outWidth and outHeight. Both stay 0 or negative when the file is missing or
                // cannot be decoded.
                BitmapFactory.decodeFile(srcBigPicPath, options);

                int width = options.outWidth; // 图片宽度
                int height = options.outHeight; // 图片高度

                Log.i(TAG, "width - " + width + ", height - " + height);

                // 根据缩放后单位像素长度决定采样率
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inSampleSize = 1;

                // Skips the ratio when a dimension is 0, which keeps inSampleSize at 1.
                if(width != 0 && height != 0) {
                    float w = width / STANDARD_S_WIDTH;
                    float h = height / STANDARD_S_HEIGHT;

                    // Averages the width and height ratios and truncates. For 1080x1920: w = 4.5,
                    // h = 6, average 5.25, so sampleSize is 5. The decoder rounds this down to a
                    // power of two, 4. Images smaller than 240x320 give 0, which the decoder
                    // treats as 1.
                    int sampleSize = (int) ((w + h) / 2f);

                    Log.d(TAG, "sampleSize = " + sampleSize);

                    // 如果降低像素不多的话,还是得要降低图片的大小
                    options.inSampleSize = sampleSize; // 默认是1,表示不缩放
                }
                // Required before the real decode; with the flag still true, decodeFile would
                // return null and the thumbnail step would bail out.
                options.inJustDecodeBounds = false; // 这里一定要将其设置回false，因为之前我们将其设置成了true
                Bitmap mBitmap = BitmapFactory.decodeFile(srcBigPicPath, options);
                if(null == mBitmap) {
                    LogUtil2.logInfo(TAG, "bm is null");
                    return state;
                }

                LogUtil2.logInfo(TAG, "1.2--" + System.currentTimeMillis());

                // 压缩图片至 COMPARE_BMP_SIZE KB 以内
                ByteArrayOutputStream baos = compressImage(mBitmap);

                // The thumbnail is JPEG data even if smlPicPath has another extension.
                storePicture(baos, smlPicPath);
            }
            catch (IOException e) {
                e.printStackTrace();
                LogUtil2.logError(TAG, e.getMessage());
                return state;
            }

            LogUtil2.logInfo(TAG, "2--" + System.currentTimeMillis());
            state = true;
        } else {
            LogUtil2.logError(TAG, "createThumbnailAndStore name: " + srcBigPicPath + "failed, SDcard is not Exist - ");
        }
        return state;
    }

    // 压缩一个Bitmap，直到不超过 COMPARE_BMP_SIZE KB
    public static ByteArrayOutputStream compressImage(Bitmap image) {

        // 如果这个图片超过COMPARE_BMP_SIZE KB 则压缩
        // 首先把bitmap转成输出流，检查输出流的大小，大于COMPARE_BMP_SIZE KB,则压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Same step-down as createBigPictureAndStore, but the limit is always COMPARE_BMP_SIZE.
        // The buffer is returned open, positioned after the final encode, with the original bitmap
        // left untouched.
        image.compress(Bitmap.CompressFormat.JPEG, INITIAL_COMPRESS_RATE, baos);
        int compressRate = INITIAL_COMPRESS_RATE;

        LogUtil2.logInfo(TAG, "Before compress size -" + baos.toByteArray().length + " bytes ");
        while ((baos.toByteArray().length / 1024) > COMPARE_BMP_SIZE && compressRate > 0) { // 循环判断如果压缩后图片是否大于COMPARE_BMP_SIZE,大于继续压缩  
            baos.reset(); // 重置baos即清空baos  
            compressRate -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, compressRate, baos); // 这里压缩compressRate%，把压缩后的数据存放到baos中  

        }
        LogUtil2.logInfo(TAG, "COMPRESS Rate is - " + compressRate + " % , size -" + baos.toByteArray().length + " bytes ");
        return baos;
    }

    /**
     * 
     * TODO : 对图片进行压缩
     * @param image    
     * @param target 目标的大小，单位是 KB
     * @return 
     */
   
    public static Bitmap compressImage2(Bitmap image, final int target) {

        int width = image.getWidth();
        int height = image.getHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // These out fields are filled by hand with the bitmap's own size so the same ratio code as
        // the thumbnail path can run without decoding bounds from a file.
        options.outHeight = height;
        options.outWidth = width;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = 1;

        int width1 = options.outWidth; // 图片宽度
        int height1 = options.outHeight; // 图片高度
        if(width1 != 0 && height1 != 0) {
            float w = width1 / STANDARD_B_WIDTH;
            float h = height1 / STANDARD_B_HEIGHT;

            // Example: a 1920x2560 bitmap gives w = 4 and h = 4, so sampleSize is 4, and the
            // result is about 480x640. The sample size is applied when the compressed JPEG is
            // decoded again below.
            int sampleSize = (int) ((w + h) / 2f);

            Log.d(TAG, "sampleSize = " + sampleSize);

            // 如果降低像素不多的话,还是得要降低图片的大小
            options.inSampleSize = sampleSize; // 默认是1,表示不缩放
        }
        options.inJustDecodeBounds = false;

        // 如果这个图片超过target KB 则压缩
        // 首先把bitmap转成输出流，检查输出流的大小，大于target KB,则压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, INITIAL_COMPRESS_RATE, baos);
        int compressRate = INITIAL_COMPRESS_RATE;

        LogUtil2.logInfo(TAG, "Before compress size -" + baos.toByteArray().length + " bytes ");
        // Same quality step-down as compressImage, using the caller's target in KB.
        while ((baos.toByteArray().length / 1024) > target && compressRate > 0) { // 循环判断如果压缩后图片是否大于target,大于继续压缩  
            baos.reset(); // 重置baos即清空baos  
            compressRate -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, compressRate, baos); // 这里压缩compressRate%，把压缩后的数据存放到baos中  

        }
        LogUtil2.logInfo(TAG, "COMPRESS Rate is - " + compressRate + " % , size -" + baos.toByteArray().length + " bytes ");

        // Takes a copy of the encoded bytes before the source is recycled, so the decode below
        // does not depend on the original pixels.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        if(!image.isRecycled()) {
            // The caller's bitmap is recycled here, so it must not be drawn or used after this
            // call; only the returned bitmap is valid.
            image.recycle();
        }
        // The final decode uses RGB_565, two bytes per pixel, instead of ARGB_8888; the alpha
        // channel is lost.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // 生成压缩的图片
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, options);

        return bitmap;
    }

    /**
     * 
     * TODO : 以最省内存的方式读取图片
     * @param context 应用的context对象
     * @param resId  图片的id
     * @return
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = false;
        // A fixed sample size is applied whatever the resource size; the decoder rounds it down to
        // a power of two.
        opt.inSampleSize = 10;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // inPurgeable and inInputShareable are deprecated and ignored on newer Android versions,
        // where only the sample size and RGB_565 still save memory.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    /**
     * 
     * TODO : 将Drawable转换成Bitmap
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        // Drawables without an intrinsic size report -1, and createBitmap then throws
        // IllegalArgumentException, so the drawable must have a positive intrinsic width and
        // height.
        int h = drawable.getIntrinsicHeight();
        // 使用 ARGB_8888 颜色格式
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // Without setBounds the drawable would draw into its previous or empty bounds instead of
        // filling the new bitmap.
        drawable.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    public static byte[] Bitmap2Bytes(final Bitmap bm) {
        // Encodes as JPEG at quality 25 and leaves the bitmap alive for the caller.
        return bitmap2Bytes(bm, FIRST_COMPRESS, false);
    }

    public static byte[] bitmap2Bytes(final Bitmap bmp, final int compressrate, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, compressrate, output);
        if (needRecycle) {
            // Recycling after compress is fine because the JPEG bytes are already in output; the
            // caller must not use bmp once needRecycle is true.
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 将字节数组转换图片
     * 
     * @param b
     * @return
     */
    public static Bitmap Bytes2Bimap(byte[] b) {
        // An empty array returns null without decoding. A null array throws NullPointerException
        // here, and undecodable bytes make decodeByteArray return null.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }

    }

    /**
     * 获取最近拍摄的图片路径
     * 
     * @param context
     * @return
     */
    public static String getLatestImage(Context context) {
        // Null means the card is present but no image was added in the last ten minutes; "" means
        // the card is missing.
        String latestImage = null;
        if(SDCardUtil.isSDCardExist()) {
            long currentTime = System.currentTimeMillis() / 1000;
            // date_added is stored in seconds, which is why currentTimeMillis is divided by 1000.
            // Here 10 * 60 gives a 600-second window.
            long compare_time = currentTime - 10 * 60;
            String selection = "date_added > ?";
            String[] selectionArgs = {"" + compare_time};
            String[] items = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};
            ContentResolver rslv = context.getContentResolver();
            // The " limit 1" is appended to the sort order string so the query returns only the
            // newest row by _ID.
            Cursor cursor = rslv.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, items, selection, selectionArgs,
                    MediaStore.Images.ImageColumns._ID + " desc " + " limit 1");

            if (cursor != null && cursor.getCount() > 0) {
                LogUtil2.logInfo(TAG, "查询系统数据库，满足条件的照片个数：" + cursor.getCount());
                cursor.moveToFirst();
                // The result packs both columns as "id:path", for example
                // "42:/storage/DCIM/Camera/x.jpg", so callers must split on the first ':' to
                // separate them.
                latestImage = cursor.getString(0) + ":" + cursor.getString(1);
                Log.e(TAG, "latestImage is ： " + latestImage);
            }
        } else {
            LogUtil2.logError(TAG, "get LatestPicture in Camera folder failed, SDcard is not Exist - ");
            latestImage = "";
        }
        return latestImage;
    }

    /**
     * 获取最近拍摄的图片路径的URI
     * 
     * @param context
     * @return
     */
    public static Uri getLatestImageUri(Context context) {

        String latestImage = null;
        if(SDCardUtil.isSDCardExist()) {
            long currentTime = System.currentTimeMillis() / 1000;
            // This window is only 60 seconds, shorter than the ten minutes used in getLatestImage.
            long compare_time = currentTime - 60 * 1;
            String selection = "date_added > ?";
            String[] selectionArgs = {"" + compare_time};
            String[] items = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};
            ContentResolver rslv = context.getContentResolver();
            Cursor cursor = rslv.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, items, selection, selectionArgs,
                    MediaStore.Images.ImageColumns._ID + " desc " + " limit 1");

            if (cursor != null && cursor.getCount() > 0) {
                LogUtil2.logInfo(TAG, "查询系统数据库，满足条件的照片个数：" + cursor.getCount());
                cursor.moveToFirst();

                // Builds the item Uri by appending the row id to the external images Uri, the same
                // form ContentUris.withAppendedId produces.
                latestImage = MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + cursor.getString(0);
                Log.e(TAG, "latestImage Uri is ： " + latestImage);
            }
            return latestImage == null ? null : Uri.parse(latestImage);
        } else {
            LogUtil2.logError(TAG, "get LatestPicture in Camera folder failed, SDcard is not Exist - ");
        }

        return null;
    }

    /**
     * Pairs the content Uri of an image with its file path, as returned by getLatestImagePathBean.
     */
    public static class ImagePathBean {
        /* 某个资源的Uri */
        public Uri mUri = null;
        /* 资源的绝对路径 */
        public String mAbsolutePath = null;

        public ImagePathBean(Uri uri, String absolutePath) {
            this.mUri = uri;
            this.mAbsolutePath = absolutePath;
        }
    }

    /**
     * 获取最近拍摄的图片信息
     * 
     * @param context
     * @return
     */
    public static ImagePathBean getLatestImagePathBean(Context context) {

        if(SDCardUtil.isSDCardExist()) {
            long currentTime = System.currentTimeMillis() / 1000;
            long compare_time = currentTime - 60 * 1;
            String selection = "date_added > ?";
            String[] selectionArgs = {"" + compare_time};
            String[] items = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};
            ContentResolver rslv = context.getContentResolver();
            Cursor cursor = rslv.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, items, selection, selectionArgs,
                    MediaStore.Images.ImageColumns._ID + " desc " + " limit 1");

            if (cursor != null && cursor.getCount() > 0) {
                LogUtil2.logInfo(TAG, "查询系统数据库，满足条件的照片个数：" + cursor.getCount());
                cursor.moveToFirst();

                String latestImage = MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + cursor.getString(0);
                Log.e(TAG, "latestImage Uri is ： " + latestImage);
                // Column 1 is DATA, the file path, because of the projection order in items.
                ImagePathBean bean = new ImagePathBean(Uri.parse(latestImage), cursor.getString(1));
                return bean;
            }

            LogUtil2.logError(TAG, "getLatestImagePathBean failed");
            return null;
        } else {
            LogUtil2.logError(TAG, "get LatestPicture in Camera folder failed, SDcard is not Exist - ");
            return null;
        }
    }

    /**
     * Matches on the file name only, so any image with the same display name in another folder can
     * be returned. With several matches, the first row wins.
     */
    public static Uri pathToMediaUri(Context ctx, String Path) {
        Uri mBase = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor c = ctx.getContentResolver().query(mBase, null,
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[] {Path.substring(Path.lastIndexOf("/") + 1)}, null);
        if (!c.moveToFirst()) {
            c.close();
            return null;
        }
        // With a null projection, column 0 of the full row is read as the id.
        Uri WPuri = ContentUris.withAppendedId(mBase, c.getLong(0));
        return WPuri;
    }

    public static String getAbsoluteImagePath(Uri contentUri, ContentResolver cr) {
        String path = null;

        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = cr.query(contentUri, proj, null, null, null);
        // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no DATA
        // column. A Uri with no rows returns null.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (cursor.moveToFirst()) {
            path = cursor.getString(column_index);
        }
        return path;

    }

    /**
     * 图片的旋转
     * 
     * @param orientation
     * @param bitmap
     * @param isRecycle
     * @return
     */

    public static Bitmap rotateBitmap(int orientation, Bitmap bitmap, boolean isRecycle) {
        int degrees = 0;
        // Only the three EXIF rotation constants map to an angle; any other value, including
        // flips, gives 0 degrees.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            degrees = 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            degrees = 270;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            degrees = 90;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap resizedBitmap;
        try {
            // Creates a rotated copy with filtering. With 0 degrees, createBitmap may return the
            // source object itself.
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The equals check stops the source from being recycled when createBitmap handed back
            // the same object, which would otherwise recycle the returned result.
            if (resizedBitmap != null && isRecycle && !bitmap.isRecycled() && !bitmap.equals(resizedBitmap)) {
                bitmap.recycle();
            }
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
            // On OutOfMemoryError the unrotated input is returned and is never recycled, whatever
            // isRecycle says.
            resizedBitmap = bitmap;
        }
        return resizedBitmap;
    }

    /**
     * 以JPEG格式保存图片
     * 
     * @param path 路径
     * @param mBitmap 图片的对象
     * @param compressRate 压缩率，取值限制在0-100之间
     * @return
     * @throws IOException
     */
    public static String savePicture(String path, Bitmap mBitmap, int compressRate) throws IOException {
        // No card check here. The result is "" for a null path or a failed mkdirs, and the file
        // path on success.
        String returnPath = "";
        if (path == null) {
            return returnPath;
        }

        File file = new File(path);
        if (!file.getParentFile().exists()) {
            boolean flag = file.getParentFile().mkdirs();
            if (!flag) {
                return "";
            }
        }

        // 对压缩率做一下过滤
        int rate = compressRate;
        // Clamps the rate to the 0–100 range Bitmap.compress accepts; for example, 150 becomes 100
        // and -5 becomes 0.
        if (rate < 0) {
            rate = 0;
        }
        if (rate > 100) {
            rate = 100;
        }

        FileOutputStream fOut = null;
        fOut = new FileOutputStream(file);
        // rate为0-100间的某个整数，表示压缩的比率：100表示不压缩
        mBitmap.compress(Bitmap.CompressFormat.JPEG, rate, fOut);
        fOut.flush();
        fOut.close();
        returnPath = file.getPath();
        return returnPath;
    }

    /**
     * 保存图片到手机自带的相机中
     * 
     * @param bitmap 图片资源
     * @param context 应用Context对象
     * @param fileName 拍摄图片的名字
     * @return 保存图片结果
     */
    public static boolean savePictureToCamera(Context context, String fileName, Bitmap bitmap) {
        boolean result = false;
        // A missing card only shows a toast; the method still goes on and tries to write the file.
        if(!SDCardUtil.isSDCardExist()) {
            Toast.makeText(context, "SDcard 不存在", Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.isEmpty(fileName)) {
            LogUtil2.logError(TAG, "文件名不存在");
        }
        else {
            File file;
            StringBuffer sb = new StringBuffer();
            sb.append(Environment.getExternalStorageDirectory().toString());
            sb.append("/DCIM/Camera/");
            sb.append(fileName);

            file = new File(sb.toString());
            // The write runs only when DCIM/Camera exists or could be created; otherwise the
            // result stays false.
            if (file.getParentFile().exists() || file.getParentFile().mkdirs()) {
                try {
                    FileOutputStream fOut = new FileOutputStream(file);
                    // Always encodes JPEG at quality 50, whatever extension fileName has. The file
                    // is not added to the MediaStore here.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
                    fOut.flush();
                    fOut.close();
                    result = true;
                }
                catch (Exception e) {
                    LogUtil2.logError(TAG, "保存图片到相册异常");
                }
            }
        }
        return result;
    }

}
