/*
 * Holds one shop row's data: a CompetenceBean, a label, a tips text and three flags for the top,
 * bottom and margin lines. All values are set once in the constructor and only read through
 * getters.
 */
package com.lanritia.android.hyt.activities.shop.viewBean;

import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;

public class ShopItemBean {
	private CompetenceBean competenceBean;
	private boolean isShowTopLine;
	private boolean isShowBottomLine;
	private boolean isShowMarginLine;
	private String lableText;
	private String tipsText;
	
	/**
	 * The two strings come before the three booleans, and the compiler cannot catch the flags
	 * being swapped among themselves.
	 */
	public ShopItemBean(CompetenceBean competenceBean, String lableText,
			String tipsText, boolean isShowTopLine, boolean isShowBottomLine,
			boolean isShowMarginLine) {
		super();
		this.competenceBean = competenceBean;
		this.lableText = lableText;
		this.tipsText = tipsText;
		this.isShowTopLine = isShowTopLine;
		this.isShowBottomLine = isShowBottomLine;
		this.isShowMarginLine = isShowMarginLine;
	}
	
	public CompetenceBean getCompetenceBean() {
		return competenceBean;
	}
	public boolean isShowTopLine() {
		return isShowTopLine;
	}
	public boolean isShowBottomLine() {
		return isShowBottomLine;
	}
	public boolean isShowMarginLine() {
		return isShowMarginLine;
	}
	public String getLableText() {
		return lableText;
	}
	public String getTipsText() {
		return tipsText;
	}



	
}
