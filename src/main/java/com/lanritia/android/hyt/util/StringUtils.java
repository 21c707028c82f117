/*
 * Static string helpers for emptiness checks, number parsing with fallback values, and display
 * formatting of rates, phone numbers, card numbers and TextView text sizes. The methods are mostly
 * independent. isNegativeValue and getAbsValue use removeDash and isNumeric to vet input before
 * Integer.valueOf.
 */
package com.lanritia.android.hyt.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * 判断传入的字符串是否为空串或空
	 * 
	 * @param f
	 * @return
	 */
	public static boolean isBlank(String f) {
		// Only null or zero length count as blank; whitespace such as " " does not.
		return f == null || f.length() == 0 || "".equals(f);
	}
	
	/**
	 * 判断传入的字符串是否是null
	 * @param input
	 * @return
	 */
	public static boolean isBlankNull(String input){
		
		// Also treats the literal text "null" as blank, alongside null and the empty string.
		return input == null ||input.length() == 0 ||
				"null".equals(input);
	}

	/**
	 * 判断传入的字符串是否不是空串或null
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNotBlank(String str) {
		return !StringUtils.isBlank(str);
	}

	/**
	 * 判断两个字符串是否都为空
	 * 
	 * @param phone
	 * @param mob
	 * @return
	 */
	public static boolean isAllBlank(String phone, String mob) {
		if (StringUtils.isBlank(phone) && StringUtils.isBlank(mob))
			return true;
		else
			return false;
	}

	/**
	 * 拼接折扣字符串
	 * 
	 * @param rateStr
	 * @return
	 */
	public static String formatRate(String rateStr) {
		// Truncates or pads to two decimals without rounding. "8.5" gives num=1, dianAfter "8."
		// and afterData "5", padded to "50", giving "8.50". "8.567" becomes "8.56", "8" becomes
		// "8.00", and empty input returns "".
		String result = "";
		if (!TextUtils.isEmpty(rateStr)) {
			if(rateStr.indexOf(".")!=-1){
				String dianAfter,afterData;
				int num;
				num=rateStr.indexOf(".");
				dianAfter=rateStr.substring(0,num+1);
				afterData=rateStr.replace(dianAfter, "");
				while(afterData.length()<2){
					afterData=afterData+"0";
				}
				result =rateStr.substring(0, num)+"."+afterData.substring(0,2);
			}else{
				result =rateStr+".00";
			}
		}
		return result;
	}

	public static boolean isNumeric(String str){ 
		// `*` accepts the empty string, so "" counts as numeric; the callers check for empty text
		// before Integer.valueOf.
		Pattern pattern = Pattern.compile("[0-9]*"); 
		return pattern.matcher(str).matches();    
	} 


	public static boolean isNegativeValue(String value){
		// Zero counts as negative here. Dashes are removed only for the digit test, and the
		// original is parsed, so "-12" gives -12 and true. A dash anywhere but the front, as in
		// "1-2", or a value outside int range makes Integer.valueOf throw.
		if(isNumeric(removeDash(value)) && removeDash(value).length() > 0){
			int num = Integer.valueOf(value);
			if(num <= 0){
				return true;
			}
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * 去掉“-”
	 * @param str
	 * @return
	 */
	public static String removeDash(String str){
		return str.replace("-", "");
	}

	/**
	 * "-12" returns "12". Input that fails the digit test returns the text "不是数字"; the same parse
	 * exceptions as in isNegativeValue apply.
	 */
	public static String getAbsValue(String value){
		if(isNumeric(removeDash(value)) && removeDash(value).length() > 0){
			int num = Integer.valueOf(value);
			int result = Math.abs(num);
			return String.valueOf(result);
		}
		return "不是数字";


	}

	/**
	 * For a 19-character "yyyy-MM-dd HH:mm:ss" string, the last ':' is at index 16 and 19-16 is 3,
	 * so the seconds are cut to leave "yyyy-MM-dd HH:mm". Any other tail, such as milliseconds,
	 * returns the string unchanged.
	 */
	public static String cat(String time) {
		
		if(time!=null){
		    int length = time.length();

			int lastComma = time.lastIndexOf(":");
			// time : format firmly like 2014-03-06 09:11:12 123 , 以免trim错了还以为对了的情况
			final int STANDARD_LENGTH = 19;
			if (length >= STANDARD_LENGTH
					&& ( (length - lastComma) == 3 )){
				time=time.substring(0, lastComma);
			    
			}
		}
		return time;
	}

	/**
	 * Only 11-character input is masked: characters 0-2 and 8-10 are kept, so "abcdefghijk"
	 * becomes "abc****ijk". Blank input gives "", and other lengths return unchanged.
	 */
	public static String formatMobile(String mobile) {
		String a = "";
		String b = "";
		if (StringUtils.isBlank(mobile)) {
			mobile = "";
		} else if (mobile.length() == 11) {
			for (int i = 0; i < mobile.length(); i++) {
				if (i < 3) {
					a += mobile.charAt(i);
				}
				if (i > 7) {
					b += mobile.charAt(i);
				}
			}
			mobile = a + "****" + b;
		}
		return mobile;
	}

	/**
	 * Empty input gives 0 and unparsable input gives -1, so a result of -1 may also be a real
	 * parsed "-1".
	 */
	public static int str2Int(String strValue) {
		if (TextUtils.isEmpty(strValue)) {
			return 0;
		} else {
			try {
				return Integer.valueOf(strValue);
			} catch (Exception ex) {
				if (ex instanceof NumberFormatException) {
					return -1;
				}
			}
		}
		return 0;
	}

	/**
	 * Unlike str2Int, any parse failure returns 0.
	 */
	public static long str2Long(String strValue) {
		if (TextUtils.isEmpty(strValue)) {
			return 0;
		} else {
			try {
				return Long.valueOf(strValue);
			} catch (Exception ex) {
			}
		}
		return 0;
	}

	/**
	 * Follows str2Int: empty gives 0 and unparsable gives -1.
	 */
	public static double str2Double(String strValue) {
		if (TextUtils.isEmpty(strValue)) {
			return 0f;
		} else {
			try {
				return Double.valueOf(strValue);
			} catch (Exception ex) {
				if (ex instanceof NumberFormatException) {
					return -1;
				}
			}
		}
		return 0f;
	}

	/**
	 * Both empty and unparsable input return 0.
	 */
	public static float str2Float(String strValue) {
		if (TextUtils.isEmpty(strValue)) {
			return 0f;
		} else {
			try {
				return Float.parseFloat(strValue);
			} catch (Exception ex) {
			}
		}
		return 0f;
	}
	
	/***
	 * 校验手机号码
	 * @param number
	 * @return
	 */
	public static  boolean isPhoneNumber(String number) {
        // Anchored with ^ and $, so find() must match the whole text: 11 digits, starting with 1
        // and then 3, 4, 5 or 8. A null number throws from matcher.
        String regex = "^[1]([3]|[5]|[8]|[4])[0-9]{9}$"; 
        Pattern p = Pattern.compile(regex); 
        Matcher m = p.matcher(number); 
        return m.find(); 
	}
	
	/**
	 * 全角转半角
	 * @param input
	 * @return
	 */
	public static String toDBC(String input) {
        // Full-width characters U+FF01 to U+FF5E lie 65248 (0xFEE0) above ASCII, so 'Ａ' U+FF21
        // becomes 'A' U+0041. The ideographic space U+3000 maps to a plain space.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
                if (c[i] == '\u3000') {
                        c[i] = ' ';
                } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                        c[i] = (char) (c[i] - 65248);

                }
        }
        String returnString = new String(c);
        return returnString;
	}
	
	/***
	 * hi卡卡号格式化（4个为一组）
	 * @param code
	 * @return
	 */
	public static String formatBankCardNum(String code) {
		
		// Every fourth index appends the preceding 4 characters and a space, then the remainder is
		// added. "1234567890" gives "1234 5678 90". A length divisible by 4, as in "12345678",
		// ends with a trailing space: "1234 5678 ".
		if(code!=null && !"".equals(code)){
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < code.length(); i++) {
				if ((i + 1) % 4 == 0) {
					builder.append(code.substring(i - 3, i + 1)).append(" ");
				}
			}
			int other = code.length() % 4;
			builder.append(code.substring(code.length() - other, code.length()));
			return builder.toString();
		}
		return "";
		
	}

	/**
	 * 判断str1, str2是否equals
	 * @param str1
	 * @param str2
	 * @return
	 */
	public static boolean equals(String str1, String str2) {
		// null and "" are treated as equal to each other. An empty str1 with a non-empty str2
		// returns false.
		boolean result = false;
		if(TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)){
			result = true;
		}else{
			if(!TextUtils.isEmpty(str1)){
				result = str1.equals(str2);
			}			
		}
		return result;
	}
	
	/**
	 * 设置不同字号
	 * @param tv
	 * @param str
	 */
	public static void setTextSpanBySize(Context c, TextView tv, String str,int size1, int size2){
		String text = str;
		if(!TextUtils.isEmpty(text)){
			int len = text.length();
			int point = text.indexOf(".");
			// Needs a '.' with at least one character on each side. "12.50" shows "12." at size1
			// and "50" at size2. Other text is set plainly, and empty text leaves the view
			// untouched.
			if(point > 0 && point < len - 1){
				int size_large = c.getResources().getDimensionPixelSize(size1);
				int size_small = c.getResources().getDimensionPixelSize(size2);
				StringBuilder sBuilder = new StringBuilder();
				sBuilder.append(text.substring(0, point + 1));
				sBuilder.append(text.substring(point + 1, len));
				SpannableStringBuilder style = new SpannableStringBuilder(sBuilder);
				style.setSpan(new AbsoluteSizeSpan(size_large), 0, point + 1,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new AbsoluteSizeSpan(size_small), point + 1, len,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				tv.setText(style);
			}else{
				tv.setText(str);
			}
		}
	}

	/**
	 * 返回字符串长度,汉字定义为长度2,字母,数字,下划线定义为长度1
	 * @param s
	 * @return
	 */
	public static int length(String s){
		String ch = "[\u4e00-\u9fa5]";
		String en = "[a-zA-Z0-9_]";
		String[] chs = s.split(ch,-1);
		String[] ens = s.split(en,-1);
		// split with limit -1 keeps trailing empty pieces, so each array has one more piece than
		// there are matches. "ab中" gives 1 Chinese match ×2 plus 2 word characters, which is 4.
		// Other characters, such as punctuation or spaces, add 0.
		int count = (chs.length - 1) * 2 + (ens.length - 1);
		return count;
	}

	/**
	 * 格式化图片路径
	 * @param path
	 * @return
	 */
	public static String formatPicPath(String path){
		// The scheme is detected anywhere in the string, not only at its start.
		if(!TextUtils.isEmpty(path) && !path.contains("file://") && !path.contains("http://") && !path.contains("https://")){
			return "file://" + path;
		}
		return  path;
	}

	/**
	 * double转String，固定保留两位小数
	 * @param value
	 * @param decimalLen 未使用
	 * @return
	 */
	public static String double2Str(double value,int decimalLen){
		String s = "";
		try {
			// Builds the pattern "%.2f" regardless of decimalLen. 3.456 becomes "3.46", formatted
			// with the default locale's decimal separator.
			String formt = String.format("%%.%df",2);
			s = String.format(formt,value);

		} catch (Exception e) {
		}

		return s;
	}
}
