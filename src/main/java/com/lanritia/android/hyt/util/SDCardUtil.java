/*
 * Builds the folder layout the app keeps on external storage, and offers small delete and copy
 * helpers on top of it. The directory getters first call isSDCardExist, which accepts only a
 * MEDIA_MOUNTED state; when it fails they return SDCARD_IS_UNMOUTED instead of a path, so callers
 * must compare the result with that constant. getRootPath is the base of the tree: the other
 * getters append a subfolder to it, or to getPictureTempPath or getBankCardTempPath, and create it
 * with one mkdir. That call succeeds only because each getter creates its parent level before
 * returning. File-name getters only append a fixed or time-stamped name to one of these
 * directories.
 */
package com.lanritia.android.hyt.util;

import android.os.Environment;
import android.text.TextUtils;

import com.lanritia.android.hyt.global.HytApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.sql.Timestamp;

/**
 * SDCard相关工具方法集合 
 *
 */
public class SDCardUtil {
	
	/**
	 * Marker string returned in place of a path when storage is not mounted; check results against
	 * it, since these getters do not return null for that case.
	 */
	public static  String SDCARD_IS_UNMOUTED = "sdcard is not exist";

	/**
	 * 检查SDCard是否存在
	 * @return
	 */
	public static boolean isSDCardExist(){
		boolean canAccess;
    	String status = Environment.getExternalStorageState();
		// A read-only mount is not MEDIA_MOUNTED, so it counts as not accessible here even though
		// files could still be read.
		canAccess = (status.equals(Environment.MEDIA_MOUNTED));
		// Every path getter calls this method, so this debug line is written on each lookup.
		LogUtil2.logDebug("SDCardUtil", "检查SD卡结果： "+(canAccess?"可读  ":"不可读  ")+"\n"+"SDCard Status - "+status+" "+"\n"+".....................! \n"+
						" current time is: "+ new Timestamp(System.currentTimeMillis()).toString()
				);
		
		return canAccess;
	}
	
	/**
	 * 检查sd卡状态
	 * @return
	 */
	public static String checkAndReturnSDCardStatus(){
		// Returns "1" for a writable mount and otherwise a readable reason, so callers test for
		// "1". A read-only mount, a removed card and a shared card each get their own message. Any
		// other state, or a null status, gets the generic message.
		String ret = null;
		String status = Environment.getExternalStorageState();
		if(status!=null){
			if(status.equals(Environment.MEDIA_MOUNTED)){
				ret = "1";
			}else if(status.equals(Environment.MEDIA_REMOVED)){
				ret ="SD卡已经移除或不存在";
			}else if(status.equals(Environment.MEDIA_SHARED)){
				ret = "SD卡正在使用中";
			}
			else if(status.equals(Environment.MEDIA_MOUNTED_READ_ONLY)){
				ret = "SD卡只能读，不能写";
			}else{
				ret = "SD卡不能使用或不存在";
			}
		}else{
			ret = "SD卡不能使用或不存在";
		}
		return ret;
	}
	
	/**
	 * 获得sdcard的Url
	 * @return  成功返回  sdcard 地址，否则返回 SDCARD_IS_UNMOUTED
	 */
	public static String getSdcardUrl(){
		if(isSDCardExist()){
			// The absolute path carries no trailing separator, so anything appended to it must
			// supply its own.
			return Environment.getExternalStorageDirectory().getAbsoluteFile().toString();                   
		}else{                              
			return SDCARD_IS_UNMOUTED;                     
		}
	}

	/**
	 * 获得本应用在SD卡上的根目录
	 * @return  成功返回根目录地址，SD卡不存在时返回应用内部文件目录，否则返回SDCARD_IS_UNMOUTED
	 */
	public static String getRootPath(){
		// With storage mounted, APP_DATA_PATH is appended and created. Otherwise the app's
		// internal files directory is returned, and the marker only when that is null. The getters
		// below check storage before calling this, so they normally take the first branch.
		if(isSDCardExist()){
			String rootPath = getSdcardUrl()+FilePath.APP_DATA_PATH;
			File f = new File(rootPath);
			if(!f.exists()){
				f.mkdir();
			}
			return rootPath;
		}else{
			File file = HytApplication.getInstance().getFilesDir();
			if(file != null){
				return file.toString();
			}else{
				return SDCARD_IS_UNMOUTED;
			}
		}
	}
	
	
	/***
	 * 获取银行卡临时照片路径
	 * @return
	 */
	public static String getBankCardTempPath(){
		// Shared folder for the ID-card, bank-card, licence and shop-image files built by the
		// getters further down.
		if(isSDCardExist()){
			String tempPath = getRootPath()+"/bankcard";
			File f = new File(tempPath);
			if(!f.exists()){
				f.mkdir();
			}
			return tempPath;
		}else{
			return SDCARD_IS_UNMOUTED;
		}
	}
	

	
	/***
	 * 获取发布路演路径
	 * @return
	 */
	public static String getPromulgateEventTempPath(){
		if(isSDCardExist()){
			String tempPath = getRootPath()+"/event";
			File f = new File(tempPath);
			if(!f.exists()){
				f.mkdir();
			}
			return tempPath;
		}else{
			return SDCARD_IS_UNMOUTED;
		}
	}
	
	
	/**
	 * 获得门店形象图片临时路径
	 * @return
	 */
	public static String getShopImageTempPath(){
		if(isSDCardExist()){
			// This is a file name, so only its parent directory is created here.
			String tempPath = getRootPath()+"/TEMP.png";
			File f = new File(tempPath);
			if(!f.getParentFile().exists()){
				f.getParentFile().mkdir();
			}
			return tempPath;
		}else{
			return SDCARD_IS_UNMOUTED;
		}
	}
	
	/**
	 * 获得临时图片路径
	 * @return
	 */
	public static String getPictureTempPath(){
		if(isSDCardExist()){
			// Temp picture folder under the root, created on demand. The crop, photo and self-pic
			// paths below are built on it.
			String tempPicPath = getRootPath()+FilePath.APP_TEMP_PATH;
			File f = new File(tempPicPath);
			LogUtil2.logDebug("SD", "tempPicPath = "+tempPicPath);
			if(!f.exists()){
				f.mkdir();
			}
			return tempPicPath;
		}else{
			return SDCARD_IS_UNMOUTED;
		}
	}
	
	/**
	 * 获取孕妇学校专用宝宝出生证临时照片路径
	 * @return
	 */
	public static String getBabyBirthAuthenticaCertPath(){
		return  getPictureTempPath()+"baby_birth_authenticat_cert.png";
	}
	
	/**
	 * 获取孕妇学校专用商贸证图片临时照片路径
	 * @return
	 */
	public static String getGdzszhdjPath(){
		return  getPictureTempPath()+"gdzszhdj.png";
	}
	
	/**
	 * 获取孕妇学校专用宝宝出生证参与人临时照片路径
	 * @return
	 */
	public static String getBabyBirthCertPath(){
		return  getPictureTempPath()+"/baby_birth_cert.png";
	}
	/***
	 * 获取订单签字照临时路径
	 * @return
	 */
	public static String getOrderBillSignPath(){
		return getPictureTempPath()+"/order_bill_sign.png";
	}
	
	/***
	 * 获取店铺临时形象照路径
	 * @return
	 */
	public static String getShopImagePath(){
		return getPictureTempPath()+"/shop_image_tmp.png";
	}
	
	
	/**
	 * 获取订单签字照文件名称
	 * @return
	 */
	public static String  getOrderBillFileName(String id){
		return String.format("order_bill_%s.png",id);
	}
	
	/**
	 * 获取购买成功照文件名称
	 * @return
	 */
	public static String  getPaySuccessFileName(String dateString){
		return String.format("pay_success_%s.png",dateString);
	}
	/***
	 * 获取发布路演临时路径
	 * @return
	 */
	public static String getPromulgateEventPath(){
		return getPromulgateEventTempPath()+"/event.png";
	}
	

	/***
	 * 获取身份证正面临时头像路径
	 * @return
	 */
	public static String getIDPositivePath(){
		return getBankCardTempPath()+"/id_positve.png";
	}
	/***
	 * 获取身份证反面临时头像路径
	 * @return
	 */
	public static String getIDNegativePath(){
		return getBankCardTempPath()+"/id_negative.png";
	}
	/***
	 * 获取银行卡正面临时头像路径
	 * @return
	 */
	public static String getBankPositionPath(){
		return getBankCardTempPath()+"/bank_positve.png";
	}
	
	/***
	 * 获取营业执照正面临时头像路径
	 * @return
	 */
	public static String getBusinessLicensePositionPath(){
		return getBankCardTempPath()+"/business_license_positive.png";
	}
	
	/***
	 * 获取个人银行卡正面临时头像路径
	 * @return
	 */
	public static String getPersonBankPositionPath(){
		return getBankCardTempPath()+"/person_bank_positive.png";
	}
	
	/***
	 * 获取银行卡其他临时头像路径
	 * @return
	 */
	public static String getBankOtherOnePath(){
		return getBankCardTempPath()+"/bank_other_one.png";
	}
	/***
	 * 获取银行卡其他临时头像路径
	 * @return
	 */
	public static String getBankOtherTwoPath(){
		return getBankCardTempPath()+"/bank_other_two.png";
	}
	/***
	 * 获取银行卡其他临时头像路径
	 * @return
	 */
	public static String getBankOtherPath(){
		return getBankCardTempPath()+"/bank_other.png";
	}
	
	/**
	 * 获得店铺形象图片路径
	 * @return
	 */
	public static String getMyShopImageUrl(){
		return getBankCardTempPath()+"/shop_image.png";
	}
	
	
	/***
	 * 获取自拍照图片文件名称
	 */
	public static String getSelfGoodPicNamePath(){
		// Each call stamps the current time, so call it once and keep the result for both writing
		// and reading the same picture.
		String timeString = DateHelper.getCurrentTimeUnsigned();
		return getSelfGoodPicTakePath()+String.format("/self_good_pic_%s.png", timeString);
	}
	/**
	 * 获取商品自拍图片的存放路径
	 * @return
	 */
	public static String getSelfGoodPicTakePath(){
		if(isSDCardExist()){
			// Nested inside the picture temp folder; getPictureTempPath creates that parent first,
			// which lets the single mkdir here succeed.
			String tempPath = getPictureTempPath()+"/selfgoodPicTakeTempPath";
			File f = new File(tempPath);
			if(!f.exists()){
				f.mkdir();
			}
			return tempPath;
		}else{
			return SDCARD_IS_UNMOUTED;
		}
	}
	
	/**
	 * 获取商品自拍照压缩图片的路径
	 * @return
	 */
	public static String getSelfGoodPicCompressTempPath(){
		if(isSDCardExist()){
			// Compressed copies go straight under the root, apart from the originals kept in the
			// picture temp subfolder.
			String tempPath = getRootPath()+"/selfgoodPicTempPath";
			File f = new File(tempPath);
			if(!f.exists()){
				f.mkdir();
			}
			return tempPath;
		}else{
			return SDCARD_IS_UNMOUTED;
		}
	}
	
	/***
	 * 获取推送图片临时路径
	 * @return
	 */
	public static String getPushEventTempPath(){
		if(isSDCardExist()){
			String tempPath = getRootPath()+"/pushEventPicTempPath";
			File f = new File(tempPath);
			if(!f.exists()){
				f.mkdir();
			}
			return tempPath;
		}else{
			return SDCARD_IS_UNMOUTED;
		}
	}
	
	/***
	 * 获取推送图片临时路径
	 * @return
	 */
	public static String getPushMessagePicPath(){
		// Like getSelfGoodPicNamePath, a new time-stamped name is produced on each call.
		String timeString = DateHelper.getCurrentTimeUnsigned();
		return getPushEventTempPath()+String.format("/push_message_pic_%s.png", timeString);
	}
	
	
	/***
	 * 获取拍照路径
	 * @return
	 */
	public static String getTempTakingPhotoPath(){
		return getPictureTempPath()+"/temp_big_pic.jpg";
	}
	
	
	/***
	 * 获取查看大图剪切临时图片的路径
	 * @return
	 */
	public static String getTempCropingPhotoPath(){
		return getPictureTempPath()+"/temp_crop_pic.png";
	}
	
	/**
	 * 获取在SD卡上存放APK文件的目录
	 * @return 若SD卡不存在，返回SDCARD_IS_UNMOUTED；否则返回Apk目录的地址
	 */
	public static String getApkPath(){
		
		if(SDCardUtil.isSDCardExist()){
			String rootPath = SDCardUtil.getRootPath()+FilePath.APP_STORE_PATH;
			File f = new File(rootPath);
			if(!StringUtils.isBlank(f.getPath())&&!f.exists()){
				f.mkdir();
			}
			LogUtil2.logError("getApkPath", " - "+rootPath);
			return rootPath;
		}else{
			return SDCARD_IS_UNMOUTED;
		}
	}
	
	
	/**
	 * 获取日志目录的地址
	 * @return
	 */
	public static String getLogPath(){
		if(SDCardUtil.isSDCardExist()){
			String rootPath = SDCardUtil.getRootPath()+FilePath.APP_LOG_PATH;
			File f = new File(rootPath);
			if(!StringUtils.isBlank(f.getPath())&& !f.exists()){
				f.mkdir();
			}
			LogUtil2.logError("getLogPath", " - "+rootPath);
			return rootPath;
		}else{
			return SDCARD_IS_UNMOUTED;
		}
	}
	
	
	/**
	 * 获取音频目录的地址
	 * @return
	 */
	public static String getAudioPath(){
		if(SDCardUtil.isSDCardExist()){
			String rootPath = SDCardUtil.getRootPath()+FilePath.APP_AUDIO_PATH;
			File f = new File(rootPath);
			if(!StringUtils.isBlank(f.getPath())&& !f.exists()){
				f.mkdir();
			}
			return rootPath;
		}else{
			return SDCARD_IS_UNMOUTED;
		}
	}
	
	public static String getPictureStorePath(){
		if(SDCardUtil.isSDCardExist()){
			// Uses APP_STORE_PATH, the same suffix as getApkPath, so both getters return the same
			// directory.
			String rootPath = SDCardUtil.getRootPath()+FilePath.APP_STORE_PATH;
			File f = new File(rootPath);
			if(!f.exists()){
				f.mkdir();
			}
			return rootPath;
		}else{
			return SDCARD_IS_UNMOUTED;
		}
	}
	
	public static String getQrcodePath(){
		if(SDCardUtil.isSDCardExist()){
			String qrcodePath = SDCardUtil.getRootPath()+FilePath.APP_QRCODE_PATH;
			File f = new File(qrcodePath);
			if(!f.exists()){
				f.mkdir();
			}
			return qrcodePath;
		}else{
			return SDCARD_IS_UNMOUTED;
		}
	}

	public static String getCharCmaverImageDir(){

		if(SDCardUtil.isSDCardExist()){
			String path = SDCardUtil.getRootPath()+FilePath.CHAT_CAMVER_IMAGE;
			File f = new File(path);
			if(!f.exists()){
				f.mkdir();
			}
			return path;
		}else{
			return SDCARD_IS_UNMOUTED;
		}
	}
	
	/**
	 * 删除文件图片
	 * 
	 * @param fName
	 *            文件名字
	 */
	public static boolean deletePicture(String fName) {
		// An empty name returns true because there is nothing to delete. Unmounted storage, a
		// missing file or a failed delete return false.
		if (!TextUtils.isEmpty(fName)) {
			if (SDCardUtil.isSDCardExist()) {
				File file = new File(fName);
				if (file.exists()) {
					if (file.delete()) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return true;
		}
	}
	
	
	/**
	 * 删除文件目录下的所有文件
	 * 
	 * @param path
	 *            文件目录
	 */
	public static boolean deleteFiles(String path) {
		// Deletes only the direct children and then the folder itself, ignoring each result. A
		// subfolder that still has content stays, and then so does the folder. When path is not a
		// readable directory, listFiles gives null and nothing is touched. The method still
		// returns true whenever storage is mounted.
		if (!TextUtils.isEmpty(path)) {
			if (SDCardUtil.isSDCardExist()) {
				File file = new File(path);
				File[] allFiles = file.listFiles();
				if(allFiles!=null){
					for(File f : allFiles) {
						f.delete();
					}
					file.delete();
				}
				
			} else {
				return false;
			}
		} else {
			return true;
		}
		return true;
	}
	/**
	 * 从A目录拷贝某文件到B目录下
	 * 
	 * @param afile
	 *            完整文件名
	 * @param bfolder
	 *            完整目录
	 * @param newFileName
	 *            新文件名，为null则不拷贝
	 * @return 是否拷贝成功
	 */
	public static boolean CopyFile(String afile, String bfolder, String newFileName) {
		// Requires mounted storage, an existing source, an existing target folder and a non-null
		// new name. Each missing condition prints a message to stdout and returns false before any
		// file is opened.
		if(!isSDCardExist()){
			return false;
		}
		File srcFile = new File(afile);
		File desFolder = new File(bfolder);

		if (!srcFile.exists()) {
			System.out.println("源文件不存在");
			return false;
		}

		if (!desFolder.exists()) {
			System.out.println("目标目录不存在");
			return false;
		}

		if (newFileName == null) {
			System.out.println("文件名为null");
			return false;
		}

		FileChannel fcin = null, fcout = null;

		try {
			fcin = new FileInputStream(srcFile).getChannel();
			// FileOutputStream creates the target file, or truncates it if a file with that name
			// already exists in the folder.
			fcout = new FileOutputStream(new File(desFolder, newFileName)).getChannel();

			ByteBuffer buffer = ByteBuffer.allocate(1024);

			long length = fcin.size();

			// Copies from position 0 through the whole source size in a single transfer call.
			fcin.transferTo(0, fcin.size(), fcout);

			fcin.close();
			fcout.close();
			return true;
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return false;
	}
}
