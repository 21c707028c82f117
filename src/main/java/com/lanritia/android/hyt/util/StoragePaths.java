/*
 * Holds, as string constants, the names of the directories and files the app uses for pictures,
 * logs, audio and other stored data. Most names begin with "/" so they can be appended directly to
 * a parent directory path. Names that contain %s are String.format patterns that take an
 * identifier.
 */
package com.lanritia.android.hyt.util;

public class StoragePaths {
    /**
     * Example: String.format(pushMessagePicFormat, "42") gives "/push_message_pic_42.png".
     */
    public final static String pushMessagePicFormat = "/push_message_pic_%s.png";//推送消息的图片格式
	public final static String pushEventPicTempDir = "/pushEventPicTempPath";//推送事件图片临时路径
	public final static String babyBirthCertFile = "/baby_birth_cert.png";//宝宝出生证明图片路径
	/**
	 * This name, orderBillFormat and paySuccessFormat have no leading slash, so callers must add
	 * the separator themselves.
	 */
	public final static String babyBirthAuthenticatCertFile = "baby_birth_authenticat_cert.png";//宝宝出生认证证明图片路径
	public final static String orderBillSignFile = "/order_bill_sign.png";//订单签名图片路径
	public final static String shopImageTmpFile = "/shop_image_tmp.png";//图片路径
	public final static String orderBillFormat = "order_bill_%s.png";//订单清单
	public final static String paySuccessFormat = "pay_success_%s.png";//支付成功图片格式
    public final static String emptyPath = "";
    /**
     * The directory fields from here down to chatImagesDir are not final, so code elsewhere can
     * reassign them at runtime.
     */
    public static String rootDir = "";//临时父目录
    public static String tempPicDir = "/temppic"; // 临时图片文件夹
    public static String storePicDir = "/storepic";//图片查看
    public static String logDir = "/log"; // log文件夹
    public static String audioDir = "/audio"; // audio文件夹
    public static String qrcodeDir = "/qrcode"; // 二维码文件夹
    public static String chatImagesDir = "/chatImages"; // 聊天图片
    public final static String blankDir = "";//空文件夹
    public final static String tempCropPicFile = "/temp_crop_pic.png";//切图临时文件
    public final static boolean enabled = true;
    public final static String eventDir = "/event"; // 事件文件夹
    public final static String eventPicFile = "/event.png"; // 事件图片
    public final static String tempPicFile = "/TEMP.png";//临时文件
    
    // 美之选
    public static final String selfGoodPicTempPath = "/selfgoodPicTempPath"; // 图片压缩的临时地址
    public static final String selfGoodPicTakeTempPath = "/selfgoodPicTakeTempPath"; // 拍照图片的临时地址
    /**
     * Formatted the same way as pushMessagePicFormat, with the identifier in place of %s.
     */
    public static final String selfGoodPicFormat = "/self_good_pic_%s.png"; // 图片文件的格式
    
    // 银行卡证件
    public final static String bankCardDir = "/bankcard";          // 银行卡文件夹
    public final static String idPositiveFile = "/id_positve.png"; // 身份证正面
    public final static String idNegativeFile = "/id_negative.png";// 身份证反面
    public final static String bankPositiveFile = "/bank_positve.png"; // 银行卡正面
    public final static String businessLicensePositiveFile = "/business_license_positive.png"; // 营业执照正面
    public final static String personBankPositiveFile="/person_bank_positive.png";//身份证正面及银行卡委托书
    public final static String bankOtherOneFile = "/bank_other_one.png"; // 其它图片1
    public final static String bankOtherTwoFile = "/bank_other_two.png"; // 其它图片2
    public final static String bankOtherFile = "/bank_other.png"; // 其它图片
    public final static String shopImageFile ="/shop_image.png"; // 门店图片
}
