// Stand-in for BGAQRCode's ScanBoxView (1.3.x; no published artifact has this API): the scan frame's
// tip settings the app gives it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.View;

public class ScanBoxView extends View {

	private int tipBackgroundRadius;
	private int tipTextMargin;
	private float tipBtnScaleRatio;

	public ScanBoxView(Context context) {
		super(context);
	}

	public void setTipBackgroundRadius(int radius) {
		this.tipBackgroundRadius = radius;
	}

	public int getTipBackgroundRadius() {
		return tipBackgroundRadius;
	}

	public void setTipTextMargin(int margin) {
		this.tipTextMargin = margin;
	}

	public int getTipTextMargin() {
		return tipTextMargin;
	}

	public void setTipBtnScaleRatio(float ratio) {
		this.tipBtnScaleRatio = ratio;
	}

	public float getTipBtnScaleRatio() {
		return tipBtnScaleRatio;
	}
}
