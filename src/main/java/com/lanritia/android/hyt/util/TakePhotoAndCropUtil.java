/*
 * Lets the user capture or pick an image for one of several upload purposes, then downscales it,
 * shows it in an ImageView and saves a compressed copy. showBottomOperationMenu records the
 * purpose code in `which` and shows a dialog. Its camera or album button starts an activity for
 * result, using a request code derived from `which`. The host Activity must then pass that request
 * code and result Intent to storePicture, which decodes, previews and saves the image. The context
 * is cast to Activity throughout, so it must be one. The static isShopImage flag and
 * CURRENT_TAKE_PIC_DIR carry state across instances.
 */
package com.lanritia.android.hyt.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovel.libutils.BitmapUtils;
import com.dorvovel.libutils.ChoosePictureUtil;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.album.ChooseAlbumActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 图片选取、图片压缩、图片截取类
 * 
 */
public class TakePhotoAndCropUtil {
	
	/**
	 * Must be an Activity: dialogs, display metrics and startActivityForResult all cast it.
	 */
	private Context context=null;
	private Dialog call_menu;       /**tab栏点击功能弹出框*/
	private int which;              /**点击项的选择功能*/
	/**
	 * Set true when the camera or system picker is started; set false again only by the
	 * TAKE_PICTURE, CHOOSE_PICTURE and CROP_PICTURE branches of storePicture.
	 */
	private boolean isLoading =false;
	private boolean isNeedshowDialog = false;
	private float imgCircleRadius=80;

	/**
	 * Request code of the last activity started from the menu; the CROP branch of storePicture
	 * overwrites it with CROP_PICTURE.
	 */
	private int REQUEST_CODE =0;

	private boolean isCrop = true;
	/**
	 * Passed to BitmapUtils.toRoundCorner with each halved preview.
	 */
	private static final int PX = 6;
	/**
	 * Codes 0 to 3 select the plain capture, pick and crop branches of storePicture; none of the
	 * purpose codes below reuse these values.
	 */
	private static final int TAKE_PICTURE = 0;
	private static final int CHOOSE_PICTURE = 1;
	private static final int CROP = 2;
	public static final int CROP_PICTURE = 3;
	public static final int UPLOAD_BABY_AUTHENTICETE = 1002;
	/**
	 * When this purpose is chosen, the menu sends UPLOAD_BABY_AUTHENTICETE as the request code, so
	 * its result gets that code's larger bounds and quality 100.
	 */
	public static final int UPLOAD_GDZSZHDJ = 1003;
	
	public static final int SHOPIMAGE = 10004;

	/**
	 * Divisor for both dimensions in the TAKE_PICTURE and CHOOSE_PICTURE branches, e.g. 3000x4000
	 * becomes 1500x2000.
	 */
	private static final int SCALE = 2;
	
	/**
	 * Purpose codes double as request codes, so each must stay distinct from every other request
	 * code the host Activity uses.
	 */
	public static final int AVATER = 1000;
	public static final int IDENTITY_POSITIVE = 2000;
	public static final int IDENTITY_NEGATIVE = 3000;
	public static final int BANKCARD_POSITIVE = 4000;
	public static final int BUSINESS_LICENSE_POSITIVE = 5000;
	public static final int PERSON_BANK_POSITIVE = 6000;
	public static final int OHTER_ONE = 7000;  //其他图片上传一
	public static final int OHTER_TWO = 8000;  //其他图片上传二
	public static final int OHTER = 9000;      //其他图片上传
	public static final int PROMULGATE_EVENT = 10000;  //上传宝贝专享美图
	public static final int UPLOAD_BABY_BIRTH_CERT = 10001; //上传宝宝出生证明
	public static final int TAKE_OR_CHOOSE_PIC = 101;
	/**
	 * Set by callers before cropping; storePicture's CROP branch reads it to pick 320x160, and
	 * cropImage reads it for a 2:1 aspect, then resets it to false.
	 */
	public static boolean isShopImage = false;//用以选择照片时修饰比例，true时为商店头像

	public TakePhotoAndCropUtil(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 底部查看操作弹出框
	 */
	public void showBottomOperationMenu(int operation){
		// Kept in a field because the click listeners read it later, when a button is pressed.
		which=operation;
		// The dialog is shown before its window is customised, and the content view is set last,
		// replacing the AlertDialog's default content.
		call_menu = new AlertDialog.Builder(context).create();
		call_menu.show();
		call_menu.getWindow().setWindowAnimations(R.style.PopupAnimation);

		View view = null;
		// The four purpose groups named here get a sample picture and hint text; every other code
		// gets the plain menu. Each layout must contain bt_photograph, bt_photoalbum and
		// bt_cancel, because their listeners are attached without null checks.
		switch(which){
		case IDENTITY_POSITIVE:
		case OHTER:
		case OHTER_ONE:
			view = View.inflate(context.getApplicationContext(), R.layout.beancard_upload_avtar_menu,
					null);
			ImageView img = (ImageView) view.findViewById(R.id.imageView1);
			TextView msg = (TextView) view.findViewById(R.id.textView1);
			img.setImageDrawable(context.getResources().getDrawable(R.drawable.shengfenzheng_zhenmian));
			msg.setText("上传身份证原件正面照片，\n请保证身份证号码清晰可见");
			break;
		case IDENTITY_NEGATIVE:
		case OHTER_TWO:
			view = View.inflate(context.getApplicationContext(), R.layout.beancard_upload_avtar_menu,
					null);
			ImageView img1 = (ImageView) view.findViewById(R.id.imageView1);
			TextView msg1 = (TextView) view.findViewById(R.id.textView1);
			img1.setImageDrawable(context.getResources().getDrawable(R.drawable.shengfenzheng_fanmian));
			msg1.setText("上传身份证原件反面照片，\n请确保照片文字清晰可见");
			break;
		case BANKCARD_POSITIVE:
			view = View.inflate(context.getApplicationContext(), R.layout.beancard_upload_avtar_menu,
					null);
			ImageView img2 = (ImageView) view.findViewById(R.id.imageView1);
			TextView msg2 = (TextView) view.findViewById(R.id.textView1);
			img2.setImageDrawable(context.getResources().getDrawable(R.drawable.yinhangka));
			msg2.setText("上传银行卡原件正面照片，\n请保证卡号清晰可见");
			break;
		case BUSINESS_LICENSE_POSITIVE:
			view = View.inflate(context.getApplicationContext(), R.layout.beancard_upload_avtar_menu,
					null);
			ImageView img3 = (ImageView) view.findViewById(R.id.imageView1);
			TextView msg3 = (TextView) view.findViewById(R.id.textView1);
			img3.setImageDrawable(context.getResources().getDrawable(R.drawable.yinyezhizhao));
			msg3.setText("上传营业照，请确保经营者\n姓名、红章、日期清晰可见");
			break;
		default:
			view = View.inflate(context.getApplicationContext(), R.layout.upload_avtar_menu,
					null);
			break;
		}
		

		// 拍照
		view.findViewById(R.id.bt_photograph)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						call_menu.dismiss();
						// 调用照相机
						File file = null;

						// Maps the purpose to a fixed SDCardUtil file path and a request code
						// equal to `which`, except UPLOAD_GDZSZHDJ. For a code not in this chain,
						// file stays null and REQUEST_CODE keeps its previous value.
						if (which == TakePhotoAndCropUtil.AVATER) {// 头像
							// 保存临时的数据在sdcard
							file = new  File(SDCardUtil.getTempTakingPhotoPath());
							
							
							REQUEST_CODE = AVATER;
						}else if (which == TakePhotoAndCropUtil.IDENTITY_POSITIVE) {// 身份证正面
							file = new File(SDCardUtil.getIDPositivePath());
							REQUEST_CODE = IDENTITY_POSITIVE;
						}else if (which == TakePhotoAndCropUtil.IDENTITY_NEGATIVE) {// 身份证反面
							file = new File(SDCardUtil.getIDNegativePath());
							REQUEST_CODE = IDENTITY_NEGATIVE;
						}else if (which == TakePhotoAndCropUtil.BANKCARD_POSITIVE) {// 银行卡
							file = new File(SDCardUtil.getBankPositionPath());
							REQUEST_CODE = BANKCARD_POSITIVE;
						}else if (which == TakePhotoAndCropUtil.BUSINESS_LICENSE_POSITIVE) {// 营业执照
							file = new File(SDCardUtil.getBusinessLicensePositionPath());
							REQUEST_CODE = BUSINESS_LICENSE_POSITIVE;
						}else if (which == TakePhotoAndCropUtil.PERSON_BANK_POSITIVE) {//添加其它银行卡_个人正面
							file = new File(SDCardUtil.getPersonBankPositionPath());
							REQUEST_CODE = PERSON_BANK_POSITIVE;
						}else if (which == TakePhotoAndCropUtil.OHTER_ONE) {//其他图片上传一
							file = new File(SDCardUtil.getBankOtherOnePath());
							REQUEST_CODE = OHTER_ONE;
						}else if (which == TakePhotoAndCropUtil.OHTER_TWO) {//其他图片上传二
							file = new File(SDCardUtil.getBankOtherTwoPath());
							REQUEST_CODE = OHTER_TWO;
						}else if (which == TakePhotoAndCropUtil.OHTER) {//其他图片上传
							file = new File(SDCardUtil.getBankOtherPath());
							REQUEST_CODE = OHTER;
						}else if(which == PROMULGATE_EVENT){
							String filepath = SDCardUtil.getPushMessagePicPath();
							file = new File(filepath);
							// Records the photo path in the static field; only this purpose and
							// TAKE_OR_CHOOSE_PIC set it.
							CURRENT_TAKE_PIC_DIR = filepath;
							REQUEST_CODE = PROMULGATE_EVENT;
						}else if(which == TakePhotoAndCropUtil.UPLOAD_BABY_BIRTH_CERT){
							file = new File(SDCardUtil.getBabyBirthCertPath());
							REQUEST_CODE=UPLOAD_BABY_BIRTH_CERT;
						}else if(which == TakePhotoAndCropUtil.UPLOAD_BABY_AUTHENTICETE){
							file = new File(SDCardUtil.getBabyBirthAuthenticaCertPath());
							REQUEST_CODE=UPLOAD_BABY_AUTHENTICETE;
						}else if(which == TakePhotoAndCropUtil.UPLOAD_GDZSZHDJ){
							file = new File(SDCardUtil.getGdzszhdjPath());
							REQUEST_CODE=TakePhotoAndCropUtil.UPLOAD_BABY_AUTHENTICETE;
						}else if(which == TakePhotoAndCropUtil.TAKE_OR_CHOOSE_PIC){
							String filepath = SDCardUtil.getSelfGoodPicNamePath();
							file = new File(filepath);
							CURRENT_TAKE_PIC_DIR = filepath;
							REQUEST_CODE = TakePhotoAndCropUtil.TAKE_OR_CHOOSE_PIC;
						}else if(which == TakePhotoAndCropUtil.SHOPIMAGE){
							file = new File(SDCardUtil.getShopImagePath());
							REQUEST_CODE = SHOPIMAGE;
						}
						Intent openCameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes the full image to this URI, so the result Intent may
						// be null. storePicture then decodes picPath, so callers should pass the
						// same path chosen here.
						Uri imageUri = ChoosePictureUtil.cameraOutputUri(context, file);
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								imageUri);
						LogUtil2.logInfo("tag", "file uri: " + imageUri);
						isLoading =  true;
						// 点击调用照相机
						LogUtil2.logInfo("xudong", "startactivity == "+REQUEST_CODE);
						((Activity)context).startActivityForResult(
								openCameraIntent, REQUEST_CODE);
						 
					}
				});

		// 相册
		view.findViewById(R.id.bt_photoalbum).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						call_menu.dismiss();
						// 相册选图
						
						if (which == TakePhotoAndCropUtil.AVATER) {// 头像
							REQUEST_CODE = AVATER;
						}  else if (which == TakePhotoAndCropUtil.IDENTITY_POSITIVE) {// 身份证正面
							REQUEST_CODE = IDENTITY_POSITIVE;
						}else if (which == TakePhotoAndCropUtil.IDENTITY_NEGATIVE) {// 身份证反面
							REQUEST_CODE = IDENTITY_NEGATIVE;
						}else if (which == TakePhotoAndCropUtil.BANKCARD_POSITIVE) {// 银行卡
							REQUEST_CODE = BANKCARD_POSITIVE;
						}else if (which == TakePhotoAndCropUtil.BUSINESS_LICENSE_POSITIVE) {// 营业执照
							REQUEST_CODE = BUSINESS_LICENSE_POSITIVE;
						}else if (which == TakePhotoAndCropUtil.PERSON_BANK_POSITIVE) {//添加其它银行卡_个人正面
							REQUEST_CODE = PERSON_BANK_POSITIVE;
						}else if (which == TakePhotoAndCropUtil.OHTER_ONE) {//其他图片上传一
							REQUEST_CODE = OHTER_ONE;
						}else if (which == TakePhotoAndCropUtil.OHTER_TWO) {//其他图片上传二
							REQUEST_CODE = OHTER_TWO;
						}else if (which == TakePhotoAndCropUtil.OHTER) {//其他图片上传
							REQUEST_CODE = OHTER;
						}else if (which == PROMULGATE_EVENT) {//宝贝美图上传
							REQUEST_CODE = PROMULGATE_EVENT;
							Intent intent = new  Intent(context, ChooseAlbumActivity.class);
							// PROMULGATE_EVENT selections are capped at 3 images by this extra.
							intent.putExtra("imageMaxSize", 3);
							((Activity)context).startActivityForResult(intent,
									REQUEST_CODE);
							return;
						}else if(which == TakePhotoAndCropUtil.UPLOAD_BABY_BIRTH_CERT){
							REQUEST_CODE=UPLOAD_BABY_BIRTH_CERT;
						}else if(which == TakePhotoAndCropUtil.UPLOAD_BABY_AUTHENTICETE){
							REQUEST_CODE=UPLOAD_BABY_AUTHENTICETE;
						}else if(which == TakePhotoAndCropUtil.UPLOAD_GDZSZHDJ){
							REQUEST_CODE=TakePhotoAndCropUtil.UPLOAD_BABY_AUTHENTICETE;
						}else if(which == TakePhotoAndCropUtil.TAKE_OR_CHOOSE_PIC){
							REQUEST_CODE = TakePhotoAndCropUtil.TAKE_OR_CHOOSE_PIC;
							Intent intent = new  Intent(context, ChooseAlbumActivity.class);
							((Activity)context).startActivityForResult(intent,
									REQUEST_CODE);
							return;
						}else if(which == TakePhotoAndCropUtil.SHOPIMAGE){
							REQUEST_CODE = SHOPIMAGE;
						}
						// The result Intent carries the picked content Uri, which storePicture
						// resolves through getFilePath(Intent).
						Intent openAlbumIntent = new Intent(
								Intent.ACTION_GET_CONTENT);
						openAlbumIntent
								.setDataAndType(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										"image/*");
						isLoading =  true;
						((Activity)context).startActivityForResult(
								openAlbumIntent,
								REQUEST_CODE);
					}
				});
		// 取消
		view.findViewById(R.id.bt_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						call_menu.dismiss();
					}
				});

		// Stretches the dialog to full screen width.
		Window window = call_menu.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm); // 获取屏幕分辨率
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		wl.y = 0; // 设置好坐标原点，不一定是Gravity的方位
		// The inflated view has not been laid out yet, so getHeight() is 0 and y becomes half the
		// screen height, e.g. 960 on a 1920-pixel display.
		wl.y += screenHeight / 2 - view.getHeight() / 2;
		wl.width = screenWidth;// 设置窗口的宽度
		
		window.setAttributes(wl); // 托付它显示出来
		window.setContentView(view); // 设置窗口内容视图
	}

	//裁剪
	public void cropImage(Uri uri, int outputX, int outputY, int requestCode){
        // Sends the image to the camera app's crop action. With return-data true the cropped
        // bitmap may come back in the "data" extra, and "output" also names the temp photo file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Reads then clears the flag, so only one crop per setting is 2:1; later crops are 1:1.
        if(isShopImage){
        	intent.putExtra("aspectX", 2);
        	intent.putExtra("aspectY", 1);
        	isShopImage = false;
        }else{
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        }
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", "PNG");
        intent.putExtra("noFaceDetection", true); 
        intent.putExtra("return-data", true);
        intent.putExtra("circleCrop",true);
        intent.putExtra("output", Uri.fromFile(new File(SDCardUtil.getTempTakingPhotoPath())));
        ((Activity)context).startActivityForResult(intent, requestCode);
    }
	
	/**
	 * Returns the Uri's path part, or "" for a null Uri or path. For a file: Uri this is the file
	 * path; for a content: Uri it is not.
	 */
	private String getFilePath(Uri url){
        String path = "";
        if (null != url && null != url.getPath()) {
			path = url.getPath().toString();
		}
        return path;
    }

    /**
     * Looks up the MediaStore DATA column for data.getData(), so data must not be null. Returns ""
     * when there is no cursor, no columns, no rows or no DATA column.
     */
    private String getFilePath(Intent data){
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        String picturePath = "";
        Uri selectedImage = data.getData();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(selectedImage, filePathColumn, null, null, null);
        if(cursor != null){
            cursor.moveToFirst();
            if (cursor.getColumnCount() > 0) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // Checked after moveToFirst so an empty cursor is never read; the cursor is closed
                // on every path that opened it.
                if (cursor.getCount() > 0 && columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }

        return picturePath;
    }

	
	/**
	 * 根据不同的网络 保存不同质量的图片文件
	 * @param storePath
	 * @param bmp
	 * @param compressRate : < =0表示自适应网络,>0表示自己指定质量
	 */
	public void savePicture(String storePath,final Bitmap bmp,int compressRate){
		
		try{
			if (compressRate > 0) {
				PictureUtil.savePicture(storePath, bmp,compressRate);
			}else{
				ConnectionUtil.ConnectionMode netMode = ConnectionUtil.checkNetworkType(context);
				if(ConnectionUtil.ConnectionMode.WIFI ==netMode){
					PictureUtil.savePicture(storePath, bmp, 80);
				}else if(ConnectionUtil.ConnectionMode.G3NET == netMode){
					PictureUtil.savePicture(storePath, bmp, 60);
				}else{
					PictureUtil.savePicture(storePath, bmp, 40);  
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Static and shared by all instances; holds "" until a PROMULGATE_EVENT or TAKE_OR_CHOOSE_PIC
	 * photo is started.
	 */
	public static String CURRENT_TAKE_PIC_DIR = "";
	public String compressPic(String sourcePicPath, String tempCompressPath) {
		// Same as the three-argument form with isRotate false.
		return compressPic(sourcePicPath, tempCompressPath, false);
	}
	
	public String compressPic(String sourcePicPath, String tempCompressPath,Boolean isRotate) {
		//获取屏幕宽高
		int nScreenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		int nScreenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		// Clamps width to 800..1000 and height to 1000..1400: 720x1280 becomes 800x1280, and
		// 1080x2340 becomes 1000x1400.
		if(nScreenWidth < 800){
			nScreenWidth = 800;
		}
		
		if(nScreenHeight < 1000){
			nScreenHeight = 1000;
		}
		if(nScreenWidth > 1000){
			nScreenWidth = 1000;
		}
		
		if(nScreenHeight > 1400){
			nScreenHeight = 1400;
		}
		// Swaps the clamped bounds, so 1000x1400 becomes 1400x1000.
		if(isRotate){
			int nTemp = nScreenWidth;
			nScreenWidth = nScreenHeight;
			nScreenHeight = nTemp;
		}
		
		String compressPath = "";
		// An empty source writes nothing and returns "".
		if(!TextUtils.isEmpty(sourcePicPath)){
			// The file name is the text after the last '/', or the whole string if there is none,
			// because lastIndexOf returns -1.
			int index = sourcePicPath.lastIndexOf("/");
			String picName = sourcePicPath.substring(index+1); 
			compressPath = tempCompressPath+"/"+ picName;
			LogUtil2.logInfo("TakePhotoAndCropUtil",compressPath);
			// The clamped width and height are passed to BitmapUtils.decodeFile; on failure a
			// toast is shown and compressPath is still returned, though nothing was written there.
			Bitmap bitmap = BitmapUtils.decodeFile(sourcePicPath, true,nScreenWidth, nScreenHeight);
			if(bitmap != null){
				savePicture(compressPath, bitmap,-1);
			}
			else
				Toast.makeText(context, "图片解码失败", Toast.LENGTH_SHORT).show();
		}
		
		return compressPath;
	}
	
	/**
	 * Dispatches on the forwarded request code. avatar and view may be null; picPath is both the
	 * camera output to read when data is null and the destination of the saved copy.
	 */
	public void storePicture(int requestCode,ImageView avatar,Intent data,View view,String picPath){
		LogUtil2.logInfo("xudong", "data == "+data);
		switch (requestCode) {
		// 拍照
		case TAKE_PICTURE:
			// The original is recycled only after the halved copy has been made from it.
			Bitmap bitmap = BitmapFactory.decodeFile(SDCardUtil.getTempTakingPhotoPath());
			Bitmap newBitmap = bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()
					/ SCALE, bitmap.getHeight() / SCALE, true);
			if (bitmap != null) {
				bitmap.recycle();
			}
			if(newBitmap!=null){
				if (avatar != null) {
					avatar.setImageBitmap(BitmapUtils.toRoundCorner(newBitmap, PX));
				}
			}
			isLoading = false;
			isNeedshowDialog = true;
			break;
		// 相册选图
		case CHOOSE_PICTURE:
			ContentResolver resolver =context.getContentResolver();
			// 照片的原始资源地址
			Uri originalUri = data.getData();
			try {
				// 使用ContentProvider通过URI获取原始图片
				Bitmap photo = MediaStore.Images.Media.getBitmap(resolver,
						originalUri);
				if (photo != null) {
					Bitmap smallBitmap = Bitmap.createScaledBitmap(photo,
							photo.getWidth() / SCALE, photo.getHeight() / SCALE, true);
					photo.recycle();
					Bitmap bitmap2 = BitmapUtils.toRoundCorner(smallBitmap, PX);
					if (avatar != null) {
						avatar.setImageBitmap(bitmap2);
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			isLoading = false;
			isNeedshowDialog = true;
			break;
		// Uses the returned Uri, or the temp photo file when a camera result comes back with no
		// Intent.
		case CROP:
			Uri uri;
			if (data != null) {
				uri = data.getData();
			} else {
				File file = new File(SDCardUtil.getTempTakingPhotoPath());
				uri = Uri.fromFile(file);
			}
			REQUEST_CODE = CROP_PICTURE;
			// Read here before cropImage clears it, so the 320x160 size and the 2:1 aspect are
			// chosen together.
			if(isShopImage){
				cropImage(uri, 320, 160, CROP_PICTURE);
			}else{
				cropImage(uri, 100, 100, CROP_PICTURE);
			}
			break;
		// 处理裁剪后的头像，把bitmap缓存到cropingPhoto文件夹下
		case CROP_PICTURE:
			Bitmap photo = null;
			// data must not be null here. The file at the Uri path is tried first, then the bitmap
			// in the "data" extra.
			Uri photoUri = data.getData();
			if (photoUri != null) {
				photo = BitmapFactory.decodeFile(photoUri.getPath());
			}
			if (photo == null) {
				Bundle extra = data.getExtras();
				if (extra != null) {
					photo = (Bitmap) extra.get("data");
				}
			}
			if (photo != null) {
				try {
					if (avatar != null) {
						avatar.setImageBitmap(photo);
					}
					// The cropped bitmap is stored under the temp cropping path; an empty returned
					// path is only logged.
					String path = PictureUtil.storePicture(
							SDCardUtil.getTempCropingPhotoPath(), photo);
					if (TextUtils.isEmpty(path)) {
						LogUtil2.logError(this.getClass().getSimpleName()
								.toString(), "保存图片失败");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				LogUtil2.logError(this.getClass().getSimpleName()
						.toString(), "保存图片失败");
			}
			isLoading = false;
			isNeedshowDialog = true;
			break;
		// 证件及其他图片：拍照或相册选图后压缩保存
		case IDENTITY_POSITIVE:
		case BANKCARD_POSITIVE:	
		case AVATER:
		case BUSINESS_LICENSE_POSITIVE:
		case PERSON_BANK_POSITIVE:	
		case OHTER_ONE:	
		case OHTER_TWO:	
		case OHTER:	
		case IDENTITY_NEGATIVE:
		case PROMULGATE_EVENT:
		case UPLOAD_BABY_BIRTH_CERT:
		case UPLOAD_BABY_AUTHENTICETE:
		case SHOPIMAGE:
				int nScreenWidth=((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
				int nScreenHeight=((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
				// UPLOAD_BABY_AUTHENTICETE clamps width to 1000..1400 and height to 1400..2000,
				// e.g. 1080x2340 gives 1080x2000. Other purposes clamp to 600..1000 by 800..1400,
				// so 1080x2340 gives 1000x1400 and 480x800 gives 600x800.
				if(requestCode == UPLOAD_BABY_AUTHENTICETE){
					if(nScreenWidth < 1000){
						nScreenWidth = 1000;
					}
					if(nScreenHeight < 1400){
						nScreenHeight = 1400;
					}
					if(nScreenWidth > 1400){
						nScreenWidth = 1400;
					}
					if(nScreenHeight > 2000){
						nScreenHeight = 2000;
					}
				}else{
					if(nScreenWidth < 600){
						nScreenWidth = 600;
					}
					if(nScreenHeight < 800){
						nScreenHeight = 800;
					}
					if(nScreenWidth > 1000){
						nScreenWidth = 1000;
					}
					if(nScreenHeight > 1400){
						nScreenHeight = 1400;
					}
				}
				// Camera result: picPath is decoded and then overwritten in place with the
				// compressed copy.
				if(data == null){
					Bitmap idP = BitmapUtils.decodeFile(picPath, true,nScreenWidth,nScreenHeight);
					if(idP != null){
						if(avatar!=null){
							avatar.setImageBitmap(idP);
							avatar.setVisibility(View.VISIBLE);
						}
						if(view!=null){
							view.setVisibility(View.GONE);
						}
						// Quality 100 keeps authentication images at full quality; every other
						// purpose uses the network-based quality.
						if(UPLOAD_BABY_AUTHENTICETE == requestCode){
							savePicture(picPath, idP, 100);
						}else{
							savePicture(picPath, idP, -1);
						}
					}
					// Leaves the switch so the Uri-based path below never runs without an Intent.
					break;
				}
				ContentResolver resolver2 =context.getContentResolver();
				Uri originalUri2 = data.getData();
				
				// Prefers the MediaStore file path and falls back to the Uri's own path.
				String fullPicturePath = getFilePath(data);
				if(TextUtils.isEmpty(fullPicturePath)){
					fullPicturePath =  getFilePath(originalUri2);
				}
                try {
                	Bitmap idP = null;
                	if(!TextUtils.isEmpty(fullPicturePath)){
                		idP = BitmapUtils.decodeFile(fullPicturePath, true,nScreenWidth,nScreenHeight);
        			}
                	// If decoding by path fails, the full bitmap is loaded through the
                	// ContentResolver, shrunk with compressBmpBySize using the same bounds, and
                	// the source is recycled.
                	if(idP == null){
						Bitmap srcPhoto = MediaStore.Images.Media.getBitmap(resolver2, originalUri2);
						if (srcPhoto != null) {
							idP = BitmapUtils.compressBmpBySize(srcPhoto, nScreenHeight, nScreenWidth);
							srcPhoto.recycle();
						}
                	}
                	// Saving to picPath leaves an album pick at the same fixed path a camera shot
                	// would use.
                	if(idP != null){
    					if(avatar != null){
    						avatar.setImageBitmap(idP);
							avatar.setVisibility(View.VISIBLE);
    					}	
    					if(view != null){
    						view.setVisibility(View.GONE);
    					}
    					if(UPLOAD_BABY_AUTHENTICETE == requestCode){
    						savePicture(picPath, idP,100);
    					}else{
    						savePicture(picPath, idP,-1);
    					}
    				}
				} catch (IOException e) {
					e.printStackTrace();
				}
			break;
		// Any other code is ignored, including TAKE_OR_CHOOSE_PIC and UPLOAD_GDZSZHDJ, which the
		// menu never sends as its own request code.
		default:
			break;
		}
	}
	/**
	 * 处理网络请求到的图片
	 * @param url
	 * @return 圆形Bitmap
	 */
	public Bitmap getCircleImgFromURL(String url){
		// Returns null for a null URL or a failed fetch; otherwise returns the fetched bitmap made
		// circular by BitmapUtils.toCircle.
		if(url==null){
			return null;
		}
		Bitmap bitmap = PictureUtil.getPictureFromUrl(url);
		if(bitmap !=null){//不为空，就将图片处理成圆形
			bitmap = BitmapUtils.toCircle(bitmap, null);
		}else{
			Log.i("TakePhotoAndCropUtil", "拿不到图片getCircleImgFromURL="+url);
		}
		return bitmap;
	}
}
