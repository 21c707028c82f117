package com.lanritia.android.hyt.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class TextUtil {
	/**
	 * 返回一个字符串然后把从第几个开始的字符变颜色
	 * @param text 改变字符串颜色的字符串
	 * @param start 开始的坐标
	 * @param end 结束的坐标
	 * @param color 字体颜色
	 * @return spString 返回处理后的字符串
	 */
	public static SpannableString setTextInTopoColor(String text,int start,int end,int color) {
		SpannableString spString = new SpannableString(text);
		// start and end must satisfy 0 <= start <= end <= text length, or setSpan throws.
		spString.setSpan(new ForegroundColorSpan(color), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spString;
	}
	
	/**
	 * 返回一个字符串，不做任何处理
	 * @param text 改变字符串颜色的字符串
	 * @return spString 返回处理后的字符串
	 */
	public static SpannableString changeString(String text) {
		SpannableString spString = new SpannableString(text);
		return spString;
	}
	
	/**
	 * String类型的字段如果有"/"号，则把第一个"/"号之前的字符串标为红色，否则返回空串
	 * 形如："零售店内商品排名前30/开架商品前10/"
	 * @param ranking
	 * @return
	 */
	  public static CharSequence getSpanColorText(String ranking){  
		  CharSequence charSequence = "";
		  // Colors only the part before the first "/". For example, "前30/开架/" colors "前30". A
		  // leading "/" gives a zero-length span. Without any "/", an empty string is returned,
		  // not the input.
		  if(ranking.contains("/")){
			  String[] strings =ranking.split("/", -1);
			  charSequence = new SpannableStringBuilder(ranking);
			  ((SpannableStringBuilder) charSequence).setSpan(new ForegroundColorSpan(Color.RED), 0, strings[0].length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		  }
		  return charSequence;
	  }
}
