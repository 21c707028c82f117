/*
 * One labelled statistic row with title, code, info and prompt strings from the server. For codes
 * 1 to 6, getTitle and getPrompt ignore the stored title and Prompt and return fixed text: the
 * title inline and the prompt from string resources. Any other code, including null, falls back to
 * the stored value.
 */
package com.lanritia.android.hyt.domain.member.newmenberdata;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.R;

import java.io.Serializable;

public class MemberDataItems implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	private String	title ;
	@Expose
	private String	code;
	@Expose
	private String	info;
	@Expose
	private String Prompt ;
	
	
	
	public String getTitle() {
		// equals is called on the literal, so a null code skips every branch instead of throwing;
		// code 3 yields 购买过的品项 whatever title the server sent.
		if("1".equals(code)){
			return "会员活跃时长";
		}else if("2".equals(code)){
			return "最后一次购买时间";
		}else if("3".equals(code)){
			return "购买过的品项";
		}else if("4".equals(code)){
			return "忠诚购买品项";
		}else if("5".equals(code)){
			return "月均购买次数";
		}else if("6".equals(code)){
			return "兑换总次数";
		}
		return title;
	}
	public String getCode() {
		return code;
	}
	public String getInfo() {
		return info;
	}
	public String getPrompt(Context context) {
	
		
		// The context is used only inside a matching branch, so a null context works for unmatched
		// codes but throws for codes 1 to 6.
		if("1".equals(code)){
			return context.getResources().getString(R.string.help_menberInsetTime);
		}else if("2".equals(code)){
			return context.getResources().getString(R.string.help_menberLastBuyTime);
		}else if("3".equals(code)){
			return context.getResources().getString(R.string.help_menberLikeToBuyGoods);
		}else if("4".equals(code)){
			return context.getResources().getString(R.string.help_menberLastBuyGoods);
		}else if("5".equals(code)){
			return context.getResources().getString(R.string.help_menberBuyNumInMouth);
		}else if("6".equals(code)){
			return context.getResources().getString(R.string.help_menberConvertNum);
		}
		return Prompt;
	}
	@Override
	public String toString() {
		// Prints the raw stored title and Prompt, not the code-based text that the getters return.
		return "MemberDataItems [title=" + title + ", code=" + code + ", info="
				+ info + ", Prompt=" + Prompt + "]";
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setPrompt(String prompt) {
		Prompt = prompt;
	}
	
	
	
}
