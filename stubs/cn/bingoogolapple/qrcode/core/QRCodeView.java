// Stand-in for BGAQRCode's QRCodeView (1.3.x, used by the app in its shrunk form, so the shrunk member
// names stay: f_2 is the Delegate, k/g/m/l/n below). No camera here: a test hands in a picture with
// decodeQRCode, and the result reaches the delegate while spotting is on, as a camera frame would.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

	/** The scan delegate. */
	public interface f_2 {
		/** onScanQRCodeSuccess; the text is null when nothing could be read. */
		void a(String result);

		/** onScanQRCodeOpenCameraError. */
		void a();

		/** onCameraAmbientBrightnessChanged. */
		void a(boolean isDark);
	}

	protected f_2 delegate;
	private final ScanBoxView scanBoxView;
	private boolean cameraOpen;
	private boolean spotting;

	public QRCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scanBoxView = new ScanBoxView(context);
		addView(scanBoxView);
	}

	public void setDelegate(f_2 delegate) {
		this.delegate = delegate;
	}

	public ScanBoxView getScanBoxView() {
		return scanBoxView;
	}

	/** startCamera. */
	public void k() {
		cameraOpen = true;
	}

	/** stopCamera; also stops spotting. */
	public void n() {
		spotting = false;
		cameraOpen = false;
	}

	/** startSpot. */
	public void l() {
		spotting = cameraOpen;
	}

	/** startSpotAndShowRect. */
	public void m() {
		l();
		scanBoxView.setVisibility(VISIBLE);
	}

	/** onDestroy. */
	public void g() {
		n();
		delegate = null;
	}

	public boolean isSpotting() {
		return spotting;
	}

	/** Reads the code in the picture as the camera would; spotting stops after each read. */
	public void decodeQRCode(Bitmap picture) {
		if (!spotting || delegate == null) {
			return;
		}
		spotting = false;
		delegate.a(processBitmapData(picture));
	}

	protected abstract String processBitmapData(Bitmap bitmap);
}
