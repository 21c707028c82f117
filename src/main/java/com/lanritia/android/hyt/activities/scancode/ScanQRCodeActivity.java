/*
 * Shows the logged-in shop's code, name and a QR code, and lets the user save a snapshot of the
 * screen to the gallery. onCreate sets the layout, looks up views and then builds the QR bitmap,
 * so the views must exist before init2DCode runs. The right top button opens a bottom dialog whose
 * save option captures the R.id.shootview drawing cache and inserts it into MediaStore on a worker
 * thread. That thread reports the result through mHandler, whose messages are handled on the main
 * thread, where a single reused centered toast shows success or failure.
 */
package com.lanritia.android.hyt.activities.scancode;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.DateHelper;
import com.lanritia.android.hyt.util.SDCardUtil;
import com.lanritia.android.hyt.util.StorageUtils;

import java.io.File;

public class ScanQRCodeActivity extends BaseActivity {

	private LoginInfoUtil loginInfo;

	private TextView shopNum;
	private TextView shopName;

	private ImageView qrcoDeimg;

	private Toast mToast;

	/** 点击保存后的弹出框，用于选择保存到相册或取消。 */
	private Dialog mBottomDialog;

	/**
	 * Message codes the save thread posts to mHandler; they must stay distinct for the switch
	 * below.
	 */
	private final int SAVE_CODE_HANDLER_WHAT_SUCCESS = 1;
	private final int SAVE_CODE_HANDLER_WHAT_FAIL = 2;

	/**
	 * Evaluated once when the activity is constructed, so the timestamp reflects creation time,
	 * not save time.
	 */
	private final String qrpicFilePath = SDCardUtil.getQrcodePath() + File.separator
			+ "qrcode" + DateHelper.getFormatCurrentTime("yyyyMMddHHmmss")
			+ ".png";

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and can
	 * show a toast even though messages come from the save thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
				case SAVE_CODE_HANDLER_WHAT_SUCCESS :
					showFinishSavingToast(true);
					break;
				case SAVE_CODE_HANDLER_WHAT_FAIL :
					showFinishSavingToast(false);
					break;
				default :
					break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_qr_code_activity);
		
		setTopLabel(R.string.mendiaoerweima);
		setLeftButtonVisibility(View.VISIBLE);
		setRightButtonString(R.string.save);
		loginInfo = LoginInfoUtil.getIntance(this);
		initView();
		init2DCode();
	}

	protected void init2DCode() {
		try {

			String Name = loginInfo.getLoginShopName();
			String Code = loginInfo.getLoginShopCode();
			String code = "";
			// If either the shop code or the name is empty, neither label is set and the QR
			// encodes the base URL with nothing appended.
			if (!TextUtils.isEmpty(Code) && !TextUtils.isEmpty(Name)) {
				code = Code;
				shopNum.setText(Code);
				shopName.setText(Name);
			}
			// Any encoding failure is caught below, leaving the image view without a bitmap.
			String content = "http://m.shop.example/md/" + code;
			Bitmap bQrcode = Create2DCode(content);
			qrcoDeimg.setImageBitmap(bQrcode);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * 本方法用于生成二维码图片
	 * @param str  要转化的字符串
	 * @return  二维码图片
	 * @throws WriterException
	 */
	public Bitmap Create2DCode(String str) throws WriterException {
		//获取屏幕的信息
		int dpi = StorageUtils.getInt("dpi", this);
		//生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败  ，将生成的二维码大小和屏幕的dpi有关
		BitMatrix matrix = new MultiFormatWriter().encode(str,
				BarcodeFormat.QR_CODE, (dpi/160)*120, (dpi/160)*120);
		//二维矩阵转为一维像素数组,也就是一直横着排了
		int width = matrix.getWidth();
		// Side length comes from (dpi/160)*120 with integer division, so dpi 480 gives 360 and dpi
		// 240 gives 120.
		int height = matrix.getHeight();
		// Row-major buffer: module (x, y) is at y*width+x; unset modules stay 0, which is fully
		// transparent.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// Opaque black for each set module.
					pixels[y * width + x] = 0xff000000;
				}
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;

	}

	/*
	 * 初始化相关的界面
	 */

	private void initView() {
		shopNum = (TextView) findViewById(R.id.shopnum);
		shopName = (TextView) findViewById(R.id.shopname);
		qrcoDeimg = (ImageView) findViewById(R.id.qrcodeimg);
	}

	@Override
	protected void doClickRightTextView() {
		super.doClickRightTextView();
		showMoreDialog();
	}

	/**
	 * 在右上角的保存按钮点开之后的底栏。
	 */
	private void showMoreDialog() {
		// The dialog is built once and cached; later taps only re-show it if it was dismissed.
		if (mBottomDialog == null) {
			View view = View.inflate(getApplicationContext(),
					R.layout.qr_code_operate_bottomlayout, null);
			mBottomDialog = new AlertDialog.Builder(this).create();
			mBottomDialog.show();// 注意：必须在window.setContentView之前show
			mBottomDialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
			// 保存到手机相册
			view.findViewById(R.id.save2phone).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					save2Phone(qrpicFilePath);
					mBottomDialog.dismiss();
				}
			});

			view.findViewById(R.id.cancelsave).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mBottomDialog.dismiss();
				}
			});

			Window window = mBottomDialog.getWindow();
			WindowManager.LayoutParams wl = window.getAttributes();
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			int widthPixels = dm.widthPixels;// 获取屏幕分辨率宽度
			int heightPixels = dm.heightPixels;
			wl.y = 0;
			// The view is not yet laid out, so getHeight is 0 and the offset is half the screen
			// height, e.g. 960 on a 1920px screen.
			wl.y += heightPixels / 2 - view.getHeight() / 2;
			wl.width = widthPixels;// 设置宽度
			window.setAttributes(wl);
			window.setContentView(view);
		} else if (!mBottomDialog.isShowing()) {// 不再显示时，需要重新show
			mBottomDialog.show();
		}

	};

	/**
	 * 将生成的二维码文件，保存到相册
	 * 
	 * @param filePath
	 */
	protected void save2Phone(String filePath) {
		// 截屏的方式
		View view = findViewById(R.id.shootview);
		// Enabling and building the cache captures the view as currently drawn; this must happen
		// on the main thread before the worker starts.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		final Bitmap b = view.getDrawingCache();
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					String url = MediaStore.Images.Media.insertImage(getContentResolver(), b, "",
							"");
					// insertImage returns the new content URI string, so an empty result is
					// treated as a failure.
					if (TextUtils.isEmpty(url))
						mHandler.sendEmptyMessage(SAVE_CODE_HANDLER_WHAT_FAIL);
					else
						mHandler.sendEmptyMessage(SAVE_CODE_HANDLER_WHAT_SUCCESS);

				} catch (Exception e) {
					mHandler.sendEmptyMessage(SAVE_CODE_HANDLER_WHAT_FAIL);
				}

			};
		}.start();

	}

	/**
	 * 显示保存图片的结果信息。
	 * 
	 * @param isOk
	 */
	private void showFinishSavingToast(boolean isOk) {
		// One Toast instance is kept so repeated saves update the same view instead of stacking
		// toasts.
		if (mToast == null) {
			mToast = new Toast(this);
			View toastView = View.inflate(getApplicationContext(), R.layout.toast_center_layout, null);
			mToast.setView(toastView);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER, 0, 0);
		}
		// The message is reset on every call, since the cached toast may still show the previous
		// result.
		TextView toasttext = (TextView) mToast.getView().findViewById(R.id.toasttext);
		if (isOk) {
			toasttext.setText(R.string.have_saved_to_phone);
		} else {
			toasttext.setText(R.string.save_photo_failed);
		}
		mToast.show();
	}

}
