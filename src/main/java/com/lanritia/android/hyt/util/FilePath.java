/*
 * Holds constant directory segments and file names used to build storage paths for photos, logs,
 * audio, QR codes and other app files. Most values start with "/" so they can be appended directly
 * to a base directory. A few file names have no leading slash, and joining them needs a separator
 * from the caller. Names containing %s are String.format templates filled with a per-item value.
 * The first group of directory fields is static but not final, so code can reassign them at
 * runtime.
 */
package com.lanritia.android.hyt.util;

public class FilePath {
	/**
	 * 客户端临时根目录
	 */
	public static String APP_DATA_PATH = "/mama100_hyt";
	/**拍照临时文件夹*/
	public static String APP_TEMP_PATH = "/temppic";
	/**拍照剪切后正式文件夹*/
	public static String APP_STORE_PATH = "/storepic";
	
	/**临时存储日志路径*/
	public static String APP_LOG_PATH = "/log";
	
	/**音频路径*/
	public static String APP_AUDIO_PATH = "/audio";
	
	/**二维码路径*/
	public static String APP_QRCODE_PATH = "/qrcode";
	
	/**
	 * A mutable directory segment like the fields above it, unlike the final constants that
	 * follow.
	 */
	public static String CHAT_CAMVER_IMAGE = "/chatImages";

	/** 通用，剪切之后的文件放到sdcard 上面的路径 */
	public static final String TEMP_CROP_PICTURE_NAME = "/temp_crop_pic.png";

	/**
	 * 身份证正面
	 */
	public static final String ID_POSITIVE = "/id_positve.png";

	/**
	 * 身份证反面
	 */
	public static final String ID_NEGATIVE = "/id_negative.png";
	/**
	 * 银行卡（正面）
	 */
	public static final String BANK_POSITIVE = "/bank_positve.png";
	/**
	 * 银行卡
	 */
	public static final String PERSON_BANK_POSITIVE = "/person_bank_positive.png";


	/**
	 * 营业执照
	 */
	public static final String BUSINESS_LICENSE_POSITIVE = "/business_license_positive.png";
	/**
	 * 其他资料（一）
	 */
	public static final String OTHER_ONE = "/bank_other_one.png";
	/**
	 * 其他资料（二）
	 */
	public static final String OTHER_TWO = "/bank_other_two.png";
	/**
	 * 其他资料（其他）
	 */
	public static final String OTHER = "/bank_other.png";
	/**
	 * 银行卡文件夹
	 */
	public static final String BANK_CARD = "/bankcard";
	/**
	 * 其他资料（事件）
	 */
	public static final String EVENT = "/event";

	/**
	 * Unlike EVENT, which is a folder segment, this is a file name with a leading slash for
	 * appending to a directory path.
	 */
	public static final String EVENT_TMP = "/event.png";
	/**
	 * 从相册/照相机选择后 暂存
	 */
	public static final String TEMP_BIG_PICTURE_NAME = "/temp_big_pic.jpg";
	/**
	 * 订单支付成功文件名称
	 */
	public static final String PAY_SUCCESS_FILENAME = "pay_success_%s.png";

	/**订单分享的文件名称*/
	public static final String ORDER_BILL_FILENAME = "order_bill_%s.png";

	/**
	 * 营业执照注册登记信息文件名称
	 */
	public static final String GDZSZHDJ_FILENAME = "gdzszhdj.png";
	/**
	 * 确认收货 签名图片url地址
	 */
	public static final String ORDER_BILL_SIGN_TMP = "/order_bill_sign.png";
	/**
	 * 推送界面照片临时文件
	 */
	public static final String PUSH_EVENT_TEMP_PATH = "/pushEventPicTempPath";
	/**
	 * 特色购物照片（拍照）临时文件夹
	 */
	public static final String SELF_GOOD_TAKE_TEMP_PATH = "/selfgoodPicTakeTempPath";
	/**
	 * 注册时是否采用本地url的方式去取得拍照的图片
	 */
	public static final boolean TAKE_PHOTO_IS_USE_LOCAL_URI = true;

	/**
	 * 特色购物照片 拍照文件名称
	 */
	public static final String SELF_GOOD_TAKE_PIC_NAME = "/self_good_pic_%s.png";

	/**
	 * 特色购物照片 压缩图文件夹
	 */
	public static final String SELF_GOOD_COMPRESS_TEMP_PATH = "/selfgoodPicTempPath";
	/**
	 * 推送消息图片文件名称
	 */
	public static final String PUSH_MESSAGE_TEMP_PIC_NAME = "/push_message_pic_%s.png";

	/**
	 * The leading slash lets it be appended straight to a directory path, in the same form as
	 * SHOP_IMAGE_URL and ShopImageTempPath below.
	 */
	public static final String SHOP_IMAGE_TMP = "/shop_image_tmp.png";
	/**
	 * 门店照片文件
	 */
	public static final String SHOP_IMAGE_URL = "/shop_image.png";
	/**
	 * 门店照片临时文件
	 */
	public static final String ShopImageTempPath = "/TEMP.png";
	/**
	 * 宝宝出生证明临时图片
	 */
	public static final String BABY_BIRTH_CERT_TMP = "/baby_birth_cert.png";

	/**
	 * 宝宝认证出生证明临时图片
	 */
	public static final String BABY_AUTHENTICAT_BIRTH_CERT_TMP = "baby_birth_authenticat_cert.png";
}
