/*
 * Builds share requests for the messaging app's opensdk (text, a local image file, a bitmap, a web
 * link or an emoji file) and sends them through one IWXAPI held by the instance. Each public send
 * method returns false early on missing input and wraps the matching object in a WXMediaMessage.
 * Where an image is at hand it attaches a PNG thumbnail whose longer side is at most THUMB_SIZE,
 * then calls sendToWeixin, which picks chat or timeline from the scene flag. checkWeixin is static
 * and needs no instance.
 */
package com.dorvovel.libshare;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class Weixin {
	/** 判断是否安装微信 */
	public static boolean checkWeixin(Context mContext) {
		// Scans every package from getInstalledPackages(0) and stops at the first whose name
		// equals WEIXIN_PACKNAME exactly; no match gives false.
		int count = 0;
		PackageManager pckMan = mContext.getPackageManager();
		List<PackageInfo> packageInfo = pckMan.getInstalledPackages(0);
		boolean hasInstalled = false;
		for (count = 0; count < packageInfo.size(); count++) {
			PackageInfo p = packageInfo.get(count);
			if (p.packageName.compareTo(WEIXIN_PACKNAME) == 0) {
				hasInstalled = true;
				break;
			}
		}
		return hasInstalled;
	}

	/**
	 * 发送文本到微信
	 * 
	 * @param scene
	 *            聊天界面 false，朋友圈 true
	 *
	 */
	public boolean sendText(String text, boolean scene) {
		// Returns true once the request has gone to sendToWeixin, whatever sendReq reports; null
		// or empty text sends nothing.
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		WXTextObject textObj = new WXTextObject(text);
		WXMediaMessage msg = new WXMediaMessage(textObj);
		// 发送文本类型的消息时，title字段不起作用
		msg.description = text;
		sendToWeixin(msg, scene);
		return true;
	}

	/**
	 * 发送本地图片文件到微信
	 * 
	 * @param scene
	 *            聊天界面false 朋友圈 true
	 */
	public boolean sendPicture(final String path, boolean scene) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		// The file must exist and decode as a bitmap; the image object carries only the path,
		// while the decoded bitmap is used just for the thumbnail.
		File file = new File(path);
		if (!file.exists()) { // 判断文件是否存在
			return false;
		}
		WXImageObject imageObj = new WXImageObject();
		imageObj.setImagePath(path);
		WXMediaMessage msg = new WXMediaMessage(imageObj);
		// 设置缩略图
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) { // 无法解码为图片
			return false;
		}
		// needRecycle is true because the bitmap, scaled or not, was decoded in this method and
		// nothing else holds it.
		bitmap = createScaledBitmap(bitmap, true);
		msg.thumbData = bmpToByteArray(bitmap, true);
		sendToWeixin(msg, scene);
		return true;
	}

	/** 发送Bitmap图片到微信 */
	public boolean sendPicture(final Bitmap bitmap, boolean scene) {
		if (bitmap == null) { // 判断图片是否为空
			return false;
		}
		WXImageObject imageObj = new WXImageObject(bitmap);
		WXMediaMessage msg = new WXMediaMessage(imageObj);
		// 设置缩略图，未缩放时不回收调用方的图片
		Bitmap bmp = createScaledBitmap(bitmap, true);
		msg.thumbData = bmpToByteArray(bmp, bmp != bitmap);
		sendToWeixin(msg, scene);
		return true;
	}

	/** 发送网页链接：标题、描述、缩略图至少一项，加上url连接 */
	public boolean sendUrl(String title, String des, Bitmap thumb, String url,
			boolean scene) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		// Besides the URL, at least one of title, description and thumbnail is required; otherwise
		// false is returned before anything is built.
		if (TextUtils.isEmpty(title) && TextUtils.isEmpty(des)
				&& (thumb == null)) {
			return false;
		}
		WXWebpageObject webpage = new WXWebpageObject(url);
		WXMediaMessage msg = new WXMediaMessage(webpage);

		if (thumb != null) {
			Bitmap bmp = createScaledBitmap(thumb, true);
			// createScaledBitmap hands back the caller's thumb itself when both sides are under
			// THUMB_SIZE, and that object is left unrecycled; a scaled copy belongs to this method
			// and is recycled after encoding.
			if (bmp == thumb) {
				msg.thumbData = bmpToByteArray(bmp, false);
			} else {
				msg.thumbData = bmpToByteArray(bmp, true);
			}
		}
		if (!TextUtils.isEmpty(title)) {
			msg.title = title;
		}
		if (!TextUtils.isEmpty(des)) {
			msg.description = des;
		}
		sendToWeixin(msg, scene);
		return true;
	}

	/** 发送gif表情文件 */
	public boolean sendGif(String title, String des, Bitmap thumb,
			String dataPath, boolean scene) {
		// Same checks and thumbnail handling as sendUrl, with the emoji object built from
		// dataPath.
		if (TextUtils.isEmpty(dataPath)) {
			return false;
		}

		if (TextUtils.isEmpty(title) && TextUtils.isEmpty(des)
				&& (thumb == null)) {
			return false;
		}
		WXEmojiObject gif = new WXEmojiObject(dataPath);
		WXMediaMessage msg = new WXMediaMessage(gif);

		if (thumb != null) {
			Bitmap bmp = createScaledBitmap(thumb, true);
			if (bmp == thumb) {
				msg.thumbData = bmpToByteArray(bmp, false);
			} else {
				msg.thumbData = bmpToByteArray(bmp, true);
			}
		}
		if (!TextUtils.isEmpty(title)) {
			msg.title = title;
		}
		if (!TextUtils.isEmpty(des)) {
			msg.description = des;
		}
		sendToWeixin(msg, scene);
		return true;
	}

	/** 等比例Size */
	private static Bitmap createScaledBitmap(Bitmap bitmap, boolean filter) {
		// Keeps the aspect ratio and sets the longer side to THUMB_SIZE; only an image with both
		// sides below it comes back unchanged. Example: 400x200 gives height 100*200/400 = 50, so
		// 100x50; 300x600 gives width 50, so 50x100; a square becomes 100x100.
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();
		int width = THUMB_SIZE;
		int height = THUMB_SIZE;
		if (bw < width && bh < height) {
			return bitmap;
		}
		if (bw < bh) {
			width = THUMB_SIZE * bw / bh;
		} else {
			height = THUMB_SIZE * bh / bw;
		}
		Bitmap pic = Bitmap.createScaledBitmap(bitmap, width, height, filter);
		return pic;
	}

	/** Bimap 转ByteArr */
	public static byte[] bmpToByteArray(final Bitmap bitmap,
			final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect; recycling right after compress
		// works because the bytes are already in the stream.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bitmap.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 
	 * @param msg
	 * @param scene
	 *            是否是朋友圈
	 */
	private void sendToWeixin(WXMediaMessage msg, boolean scene) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "wxshare" + System.currentTimeMillis();
		req.message = msg;
		// true selects WXSceneTimeline and false WXSceneSession, matching the scene parameter of
		// the public methods.
		req.scene = scene ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		// Created and registered with mAppId only on the first send and reused afterwards, so
		// mContext is held for the object's lifetime.
		if (mWxApi == null) {
			mWxApi = WXAPIFactory.createWXAPI(mContext, mAppId);
			mWxApi.registerApp(mAppId);
		}
		mWxApi.sendReq(req);
	}

	public Weixin(Context context, String appId) {
		this.mAppId = appId;
		this.mContext = context;
	}

	private final String mAppId;
	private IWXAPI mWxApi = null;
	private final Context mContext;

	private static final int THUMB_SIZE = 100;
	public final static String WEIXIN_PACKNAME = "com.tencent.mm";
}
