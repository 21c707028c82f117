/*
 * Shows a row of up to four brand icons on the member detail page, driven by the integer brand
 * codes in MemberDataRes. Both constructors inflate the layout into this view and cache the
 * container and the four icon views. updateUI then makes the container visible when the code list
 * is non-empty and walks the codes in order: each of codes 1 to 4 shows its icon, while 5 or 6
 * hide all four. A null or empty list hides the whole container instead.
 */
package com.lanritia.android.hyt.activities.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberDataRes;

/**
 * 成员详情页面的客户身份认证图标lyaout
 * 
 */
public class MemberIdentifyIconView extends LinearLayout {

	/**
	 * Brand codes as returned by MemberDataRes.getBrandList(); 1 to 4 each map to one icon, and 5
	 * and 6 both clear every icon.
	 */
	private static final int BIOSTIME = 1;
	private static final int SUJIA = 2;
	private static final int BAOAI = 3;
	private static final int FUMUNENGLIANG = 4;
	private static final int NOBRANDNEW = 5;
	private static final int NOBRANDLOSE = 6;

	private LinearLayout iconLayout;

	private ImageView iconBiostiem;
	private ImageView iconSujia;
	private ImageView iconBaoai;
	private ImageView iconFumu;

	public MemberIdentifyIconView(Context context) {
		super(context);
		initView(context);
	}

	public MemberIdentifyIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// Inflating with this as root and attachToRoot true returns this layout itself, so the
		// lookups below search the freshly attached children.
		View view = LayoutInflater.from(context).inflate(R.layout.member_identify_icon_view, this, true);
		iconLayout = (LinearLayout) view.findViewById(R.id.iconLayout);
		iconBiostiem = (ImageView) view.findViewById(R.id.iconBiostime);
		iconSujia = (ImageView) view.findViewById(R.id.iconSujia);
		iconBaoai = (ImageView) view.findViewById(R.id.iconBaoai);
		iconFumu = (ImageView) view.findViewById(R.id.iconFumu);
	}

	/**
	 * Icons are only switched on here and never reset first, so an icon made visible earlier stays
	 * visible unless a code 5 or 6 is met. Order matters: codes [1, 5] leave no icon shown, while
	 * [5, 1] leaves the first icon visible.
	 */
	public void updateUI(MemberDataRes data) {
		int[] brands = data.getBrandList();

		if (brands != null && brands.length > 0) {
			show();
			for (int i = 0; i < brands.length; i++) {
				switch (brands[i]) {
				case BIOSTIME:
					showIconBiostime();
					break;
				case SUJIA:
					showIconSujia();
					break;
				case BAOAI:
					showIconBaoai();
					break;
				case FUMUNENGLIANG:
					showIconFumu();
					break;
				case NOBRANDNEW:
				case NOBRANDLOSE:
					hideIconBaoai();
					hideIconSujia();
					hideIconFumu();
					hideIconBiostime();
					break;
				}
			}
		} else {
			hide();
		}
	}

	public void show() {
		if (iconLayout != null) {
			iconLayout.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		if (iconLayout != null) {
			iconLayout.setVisibility(View.GONE);
		}
	}

	private void showIconBiostime() {
		if (iconBiostiem != null) {
			iconBiostiem.setVisibility(View.VISIBLE);
		}
	}

	private void hideIconBiostime() {
		if (iconBiostiem != null) {
			iconBiostiem.setVisibility(View.GONE);
		}
	}

	private void showIconSujia() {
		if (iconSujia != null) {
			iconSujia.setVisibility(View.VISIBLE);
		}
	}

	private void hideIconSujia() {
		if (iconSujia != null) {
			iconSujia.setVisibility(View.GONE);
		}
	}

	private void showIconBaoai() {
		if (iconBaoai != null) {
			iconBaoai.setVisibility(View.VISIBLE);
		}
	}

	private void hideIconBaoai() {
		if (iconBaoai != null) {
			iconBaoai.setVisibility(View.GONE);
		}
	}

	private void showIconFumu() {
		if (iconFumu != null) {
			iconFumu.setVisibility(View.VISIBLE);
		}
	}

	private void hideIconFumu() {
		if (iconFumu != null) {
			iconFumu.setVisibility(View.GONE);
		}
	}

}
