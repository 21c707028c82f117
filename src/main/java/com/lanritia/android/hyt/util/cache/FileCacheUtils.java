/*
 * Static helpers that read text from raw resources, assets and the app's files, and that write,
 * append, size, count and delete files and directories. Most paths hang off getOrCreateAppDir or
 * getAppDir, which use external storage when it is mounted and otherwise the application's
 * internal files directory. JSON strings are cached in the json_cache subdirectory:
 * saveEncryptedCache DES-encrypts before writing, readEncryptedCache reads through
 * readStreamToString and decrypts, and readCacheOrCopyAsset fills a missing cache file from an
 * asset. Image cache paths are built from the URL's last segment. Failures are mostly swallowed
 * and reported as false, an empty string, null or zero.
 */
package com.lanritia.android.hyt.util.cache;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.util.CipherUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import org.apache.http.util.EncodingUtils;

/**
 * 文件缓存
 */
public class FileCacheUtils {
	// app目录名字
	public static String appDirName = "mama100_hyt";
	
	//图片缓存目录
	public static String imageCacheDirName = "image_cache";
	
	// JSON缓存目录
	public static String jsonCacheDirName = "json_cache";
    
    //用来缓存银行卡交易成功但为失败提供重新交易的数据缓存
    public static String bankcardDealDirName = "bankcard_deal";
    
    /**
	 * 读取raw目录下文件
	 * 
	 * @param context
	 * @param fileName
	 *            文件名
	 * @return
	 */
	public static String readRawResource(Context context, String fileName) {
		String sRet = "";

		// The resource is looked up by name at runtime, so fileName is the raw resource name
		// without its extension.
		int nResId = context.getResources().getIdentifier(fileName, "raw",
				context.getPackageName());
		InputStream inputStream = context.getResources().openRawResource(
				nResId);
		Writer writer = new StringWriter();

		char[] buffer = new char[1024];
		// An IOException mid-read is swallowed, so the caller receives whatever text was copied
		// into the writer before the failure.
		try {
			Reader reader = new BufferedReader(new InputStreamReader(
					inputStream, "UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
		} catch (IOException e) {
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}

		sRet = writer.toString();

		return sRet;
	}

	/**
	 * 读取asset目录下文件
	 * 
	 * @param context
	 * @param fileName
	 *            文件名
	 * @return
	 */
	public static String readAssetText(Context context, String fileName) {
		Writer writer = new StringWriter();
		char[] buffer = new char[1024];
		InputStream inputStream = null;
		try {
			// Unlike readRawResource, the stream is opened inside the try, so a missing asset
			// yields an empty string rather than an exception.
			inputStream = context.getResources().getAssets().open(fileName);

			Reader reader = new BufferedReader(new InputStreamReader(
					inputStream, "UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
		} catch (UnsupportedEncodingException e) {
		} catch (IOException e) {
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return writer.toString();
	}

	/**
	 * 查询文件在SD中的目录,若SD不存在或未挂载到手机上，则返回 null。
	 * 
	 * @return
	 */
	public static File getExternalStorageRoot() {
		if (!isExternalStorageMounted())
			return null;
		return Environment.getExternalStorageDirectory();
	}

	/**
	 * 创建app目录
	 * 
	 * @return
	 */
	public static File getOrCreateAppDir(String dirName) {
		StringBuilder sbAppDir = new StringBuilder();
		File root = getExternalStorageRoot();
		if (root == null) {
			// When no external storage is mounted, the internal files directory is used and
			// appDirName is not added; dirName still becomes a subdirectory of it.
			sbAppDir.append(HytApplication.getInstance().getFilesDir().toString());
		} else {
			sbAppDir.append(root.toString()).append(File.separator)
					.append(appDirName);
		}

		// A null dirName returns the app directory itself, e.g. root/mama100_hyt instead of
		// root/mama100_hyt/json_cache.
		if (dirName != null)
			sbAppDir.append(File.separator).append(dirName);

		File appDir = new File(sbAppDir.toString());
		// Returns null only when the directory is missing and mkdirs fails; callers treat null as
		// a reason to give up.
		if (!appDir.exists()) {
			if (appDir.mkdirs()) {
				return appDir;
			}
		} else
			return appDir;

		return null;
	}

	/**
	 * 将字符串写入指定文件（加密）
	 * 
	 * @param fileName
	 * @param str
	 * @return
	 */
	public static boolean saveEncryptedCache(String fileName, String str) {
		// Empty or null text is refused before any directory is created, so nothing is written for
		// it.
		if (TextUtils.isEmpty(str)) {
			return false;
		}

		File cacheDir = FileCacheUtils.getOrCreateAppDir(jsonCacheDirName);
		if (cacheDir == null)
			return false;

		String s = null;
		try {
			// Encryption happens before the file is opened, so a cipher failure leaves any
			// existing cache file untouched.
			s = CipherUtils.encryptDesText(
					"YOUR_DES_KEY", str);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		File file = new File(cacheDir.toString() + File.separator + fileName);
		boolean bFinish = false;
		FileOutputStream fos = null;
		try {
			// The stream is opened without append, so each save replaces the previous contents of
			// the file.
			fos = new FileOutputStream(file);
			fos.write(s.getBytes());
			fos.close();
			bFinish = true;
		} catch (Exception e) {
			e.printStackTrace();
			bFinish = false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bFinish;
	}

	/**
	 * 从指定文件中读取字符串（解密）
	 * 
	 * @param fileName
	 * @return
	 */
	public static String readEncryptedCache(String fileName) {
		// Every failure path returns an empty string rather than null, so callers can test the
		// result with a single emptiness check.
		if (TextUtils.isEmpty(fileName)) {
			return "";
		}

		File cacheDir = FileCacheUtils.getOrCreateAppDir(jsonCacheDirName);
		if (cacheDir == null)
			return "";

		File file = new File(cacheDir.toString() + File.separator + fileName);
		if (!file.exists()) {
			return "";
		}

		FileInputStream fis = null;
		String str = "";
		try {
			fis = new FileInputStream(file);

			// readStreamToString closes the stream itself and returns null on an IOException;
			// TextUtils.isEmpty covers that null so decryption is skipped.
			String s = FileCacheUtils.readStreamToString(fis);
			if (!TextUtils.isEmpty(s)) {
				str = CipherUtils.decryptWithMarker(
						"YOUR_DES_KEY", s);
			}

			fis.close();
			// Clearing the reference stops the finally block from closing the stream a second
			// time.
			fis = null;
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return str;
	}

	/**
	 * 从指定文件中读取字符串，若不存在则从assets中拷贝
	 * 
	 * @param fileName
	 * @return
	 */
	public static String readCacheOrCopyAsset(Context context, String fileName, String assetFileName) {
		File cacheDir = FileCacheUtils.getOrCreateAppDir(jsonCacheDirName);
		if (cacheDir == null)
			return "";

		File file = new File(cacheDir.toString() + File.separator + fileName);
		FileInputStream fis = null;
		InputStream is = null;
		FileOutputStream fos = null;
		String str = "";
		try {
			byte[] buffer = null;
			// When the cache file is missing, the asset is copied into it and the same bytes
			// become the result, so the new file is not read back.
			if (file.exists() == false) {
				// A missing file with no asset name returns null, unlike the empty string returned
				// for a missing directory or an IOException.
				if (assetFileName == null)
					return null;
				
				is = context.getAssets().open(assetFileName);

				fos = new FileOutputStream(file);

				buffer = new byte[is.available()];
				is.read(buffer);
				fos.write(buffer);
			}

			// A null buffer here means the file already existed and the copy branch was skipped,
			// so its contents are read instead.
			if (buffer == null) {
				fis = new FileInputStream(file);
				buffer = new byte[fis.available()];
				fis.read(buffer);
			}

			// Bytes are decoded as UTF-8 whether they came from the asset or from the cached file.
			str = EncodingUtils.getString(buffer, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return str;
	}

	/**
	 * 将字符流内容转换为字符串
	 * 
	 * @param is
	 * @return
	 */
	public static String readStreamToString(FileInputStream is) {
		// Reads in 512-byte chunks until end of stream, then closes the given stream; the caller
		// gives up ownership of it.
		try {
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
			int ch;
			byte imgdata[] = new byte[512];
			while ((ch = is.read(imgdata)) != -1) {
				bytestream.write(imgdata, 0, ch);
			}
			bytestream.close();
			is.close();
			// Decodes with the platform default charset; an IOException is logged and the method
			// returns null.
			return bytestream.toString();
		} catch (IOException e) {
			Log.i("FileTest", e.getMessage());
		}

		return null;
	}

	/**
	 * 创建文件（如果文件所在目录不存在，建立目录后创建文件）
	 * @param fielDirectory
	 * @param file
	 * @return
	 */
	public static File getOrCreateFile(String fielDirectory,String file){
		// Missing parent directories are created first, but the returned File is not itself
		// created on disk.
		File f = new File(fielDirectory);
        if (!f.exists()) {
            f.mkdirs();
        }
        return new File(fielDirectory,file);
	} 
	
	/**
	 * 获取扩展目录
	 * 
	 * @param dirName
	 *            文件目录
	 * @return
	 */
	public static String getExternalPathDir(String dirName) {
		// The path always ends with a separator, so callers can append a file name directly.
		String pathDir = Environment.getExternalStorageDirectory()
				+ File.separator + appDirName + File.separator;
		if (dirName != null && !dirName.equals("")) {
			pathDir += dirName + File.separator;
		}
		File f = new File(pathDir);
		if (!f.exists()) {
			f.mkdirs();
		}

		return pathDir;
	}

	/**
	 * 将数据写到扩展存储上
	 * 
	 * @param bytes
	 *            数据
	 * @param fileDir
	 *            文件目录
	 * @param fileName
	 *            文件名
	 * @return
	 */
	public static boolean writeBytesToExternal(byte[] bytes, String fileDir,
			String fileName) {
		boolean bFinish = false;
		// When storage is not mounted, path stays empty and the file is opened under fileName
		// alone, relative to the process working directory.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		String path = "";
		if (sdCardExist) {
			path = Environment.getExternalStorageDirectory() + File.separator
					+ fileDir + File.separator;
		}

		File filePath = new File(path);
		if (!filePath.exists()) {
			filePath.mkdirs();
		}

		File file = new File(path + fileName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(bytes);
			bFinish = true;
		} catch (Exception e) {
			e.printStackTrace();
			bFinish = false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bFinish;
	}

	/**
	 * 获取文件名
	 * 
	 * @param path
	 * @return
	 */
	public static String getFileName(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}

		// With no separator in the path, lastIndexOf gives -1 and the whole string is returned.
		return path.substring(path.lastIndexOf(File.separator) + 1);
	}

	/**
	 * 获取文件名(不带扩展名)
	 * 
	 * @param path
	 * @return
	 */
	public static String getFileNameWithoutExtension(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}

		// Example: for a/b.txt, start is 2 and index is 3, giving b; for a.d/b the dot lies before
		// start, so index moves to the end and b is returned.
		int start = path.lastIndexOf(File.separator) + 1;
		int index = path.lastIndexOf('.');
		if (index < start) {
			index = path.length();
		}
		return path.substring(start, index);
	}

	/**
	 * 获取扩展名
	 * 
	 * @param path
	 * @return
	 */
	public static String getFileExtension(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}

		// Without a dot, lastIndexOf gives -1, so the whole path is returned as the extension.
		return path.substring(path.lastIndexOf('.') + 1);
	}

	public static boolean isFileExists(String strFile) { // 判断文件是否存在
		// An empty string counts as not existing; the string must not be null.
		if (strFile.length() > 0) {
			File f = new File(strFile);
			return f.exists();
		} else
			return false;
	}

	/**
	 * 获取文件的长度（字节数）
	 * 
	 * @param pathName
	 * @return
	 */
	public static long getFileSize(String pathName) {
		File f = new File(pathName);
		return f.exists() ? f.length() : 0;
	}

	/**
	 * 将字节数转换为文件大小(K)
	 * 
	 * @param bytes
	 * @return
	 */
	public static String formatSizeKB(long bytes) {
		// Example: 1536 bytes gives 1.5K and 2097152 bytes gives 2M; pattern ##.## drops trailing
		// zeros.
		if (bytes <= 0) {
			return "0";
		}

		DecimalFormat df = new DecimalFormat("##.##");
		float kb = bytes / 1024f;		
		if (kb >= 1024f) {
			return df.format(kb / 1024f) + "M";
		} else {
			return df.format(kb) + "K";
		}

	}

	/**
	 * 将字节数转换为文件大小
	 * 
	 * @param bytes
	 * @return
	 */
	public static String formatFileSize(long bytes) {
		String filesize = "";
		// Pattern #.00 always prints two decimals and no leading zero, so 1536 gives 1.50KB, 512
		// gives 512.00B and 0 gives .00B.
		DecimalFormat df = new DecimalFormat("#.00");
		if (bytes < 1024) {
			filesize = df.format((double) bytes) + "B";
		} else if (bytes < 1048576) {
			filesize = df.format((double) bytes / 1024) + "KB";
		} else if (bytes < 1073741824) {
			filesize = df.format((double) bytes / 1048576) + "MB";
		} else {
			filesize = df.format((double) bytes / 1073741824) + "G";
		}

		return filesize;
	}

	/**
	 * 获取文件夹大小
	 * 
	 * @param file
	 * @return
	 */
	public static long getDirectorySize(File file) {
		if (file == null)
			return 0;
		if (!file.isDirectory()) {
			return 0;
		}

		long dirSize = 0;
		File[] files = file.listFiles();
		// The directory's own length() is added together with its contents, so the total is
		// slightly more than the sum of file sizes.
		for (File f : files) {
			if (f.isFile()) {
				dirSize += f.length();
			} else if (f.isDirectory()) {
				dirSize += f.length();
				dirSize += getDirectorySize(f); // 递归调用继续统计
			}
		}

		return dirSize;
	}

	/**
	 * 递归求取目录文件个数
	 * 
	 * @param f
	 * @return
	 */
	public long getFileCount(File f) {
		// Counts every entry, then for each subdirectory adds its count and subtracts one so
		// directories themselves are not counted; a file plus a subdirectory holding two files
		// gives 2 + 2 - 1 = 3.
		long size = 0;
		File flist[] = f.listFiles();
		size = flist.length;
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileCount(flist[i]);
				size--;
			}
		}

		return size;
	}

	/**
	 * 将字符流中的数据取出并输出
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 */
	public static byte[] readStreamBytes(InputStream is) throws IOException {
		int i;
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		// Reads one byte at a time until end of stream; the stream is left open for the caller to
		// close.
		while ((i = is.read()) != -1) {
			bo.write(i);
		}
		byte[] in = bo.toByteArray();
		bo.close();

		return in;
	}

	/**
	 * 检测扩展区域可用空间
	 * 
	 * @return
	 */
	public static long getExternalAvailableSize() {
		long size = 0;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			try {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				// Result is in kilobytes: 1000 available blocks of 4096 bytes give 4000. Returns
				// -1 when not mounted, and 0 if StatFs throws.
				size = availableBlocks * blockSize / 1024;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			size = -1;
		}

		return size;
	}

	/**
	 * 创建文件目录
	 * 
	 * @param dirName
	 *            目录名
	 * @return
	 */
	public static boolean createExternalDir(String dirName) {
		boolean bFinish = false;
		if (!dirName.equals("")) {
			File destDir = Environment.getExternalStorageDirectory();
			// dirName is appended with no separator, so it must start with one, e.g. /foo gives
			// root/foo. Only the last level is made, and true is returned whether or not mkdir
			// succeeded.
			File newFile = new File(destDir.toString() + dirName);
			newFile.mkdir();

			bFinish = true;
		}

		return bFinish;
	}

	/**
	 * 判断扩展区域是否挂载	
	 * 
	 * @return
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 删除文件目录
	 * 
	 * @param dirName
	 *            文件目录
	 * @return
	 */
	public static boolean deleteExternalDirectory(String dirName) {
		boolean bFinish = false;
		// The delete check runs outside the try, so a SecurityException it throws reaches the
		// caller.
		SecurityManager checker = new SecurityManager(); 
		if (!dirName.equals("")) {
			File destDir = Environment.getExternalStorageDirectory();
			// dirName is joined to the storage root with no separator, as in createExternalDir.
			File dirFile = new File(destDir.toString() + dirName);
			checker.checkDelete(dirFile.toString());
			if (dirFile.isDirectory()) {
				String[] listfile = dirFile.list();
				try {
					// Only direct children are deleted and their results are not checked; true is
					// returned once the loop and the final delete call finish.
					for (int i = 0; i < listfile.length; i++) {
						File delFile = new File(dirFile.toString() + "/" + listfile[i].toString());
						delFile.delete();
					}

					dirFile.delete();
					
					Log.i("DirectoryManager deleteDirectory", dirName);
					bFinish = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return bFinish;
	}

	/**
	 * 遍历并删除文件夹下所有文件
	 * @param dir
	 * @return
	 */
	public static boolean deleteRecursively(File dir){
        // Children are emptied depth first so each directory is empty by the time its own delete
        // runs.
        if (dir.exists()) {
            File[] files = dir.listFiles();
            // listFiles returns null when the path is not a readable directory; that case returns
            // true without deleting dir.
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteRecursively(files[i]);                    
                } else {
                    files[i].delete();
                }
            }
        }
        // The result reflects only the deletion of dir itself, which fails if any child could not
        // be removed.
        return dir.delete();
	}
	
	/**
	 * 删除文件
	 * 
	 * @param fileName
	 *            文件目录
	 * 
	 * @return
	 */
	public static boolean deleteExternalFile(String fileName) {
		boolean bFinish = false;
		SecurityManager checker = new SecurityManager(); 
		if (!fileName.equals("")) {
			File destDir = Environment.getExternalStorageDirectory();
			// fileName is appended without a separator, so it must begin with one; only plain
			// files are deleted.
			File dirFile = new File(destDir.toString() + fileName);
			checker.checkDelete(dirFile.toString());
			if (dirFile.isFile()) {
				try {
					Log.i("DirectoryManager deleteFile", fileName);
					
					dirFile.delete();
					bFinish = true;
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			}
		}

		return bFinish;
	}
	
	/** APP を取得する */
	public static File getAppDir() {
		// Same fallback as getOrCreateAppDir, but the result is the storage root or the internal
		// files directory itself, with no app subdirectory.
		StringBuilder sbAppDir = new StringBuilder();
		File root = getExternalStorageRoot();
		if (root == null) {
			sbAppDir.append(HytApplication.getInstance().getFilesDir().toString());
		} else {
			sbAppDir.append(root.toString())
					.append(File.separator);
		}

		File appDir = new File(sbAppDir.toString());
		if (!appDir.exists()) {
			if (appDir.mkdirs()) {
				return appDir;
			}
		} else
			return appDir;

		return null;
	}

	
	/**
	 * 将字符串追加写入指定文件
	 * 
	 * @param fileName
	 * @param str
	 * @return
	 */
	public static boolean appendToFile(String fileName, String str) {
		if (str == null)
			return false;

		File cacheDir = FileCacheUtils.getAppDir();
		if (cacheDir == null)
			return false;

		File file = new File(cacheDir.toString() + File.separator + fileName);
		boolean bFinish = false;
		FileOutputStream fos = null;
		try {
			// Opened in append mode, so each call adds text after existing contents; an empty
			// string still counts as success.
			fos = new FileOutputStream(file, true);
			fos.write(str.getBytes());
			fos.close();
			bFinish = true;
		} catch (Exception e) {
			e.printStackTrace();
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

			bFinish = false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bFinish;
	}

	//获取图片缓存路径
	public static String getImageCachePath(String url) {
		// The last path segment of the URL is URL-encoded so characters such as spaces or query
		// symbols become a usable file name, e.g. a b.png becomes a+b.png.
		String cacheUrl = URLEncoder.encode(getFileName(url));
		return getOrCreateAppDir(imageCacheDirName) + File.separator + cacheUrl;
	}
}
