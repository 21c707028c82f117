/*
 * Static string helpers: emptiness checks, lenient number parsing that returns sentinels instead
 * of throwing, display formatting for prices, phone numbers, times and digit groups, and Android
 * text-span and clipboard helpers. isNonPositiveInteger and absoluteValueString validate with
 * removeDashes plus isDigits before Integer.valueOf, and joinCollection delegates to join.
 */
package com.lanritia.android.hyt.util;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collection;
import java.util.regex.Pattern;

public class TextHelper {
	
	/**
	 * The * lets an empty string match, so callers check length first.
	 */
	static Pattern digitPattern = Pattern.compile("[0-9]*");

	public static boolean isEmpty(String text) {
		if (null == text || 0 == text.length()
				|| "".equals(text)) {
			return true;
		}
		return false;
	}
	
	public static boolean isNullString(String text) {
		if (null == text || 0 == text.length()
				|| "null".equals(text)) {
			return true;
		}
		return false;
	}

	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}
	
	public static boolean isBothEmpty(String first, String second) {
		return isEmpty(first) && isEmpty(second);
	}
	
	/**
	 * Remove punctuation.
	 * 
	 * @param orignal
	 *            raw content.
	 * 
	 * @return content.
	 */
	public static String removePunctuation(String orignal) {
		// Each listed ASCII or full-width punctuation character is deleted, and a null argument
		// throws NullPointerException.
		return orignal
				.replaceAll(
						"[`~!@#$%^&*()+=|{}\':;\',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？|-]",
						"");
	}
    
    public static String formatPrice(String price){
    	String result = "";
    	if(!TextUtils.isEmpty(price)){
    		int index = price.indexOf(".");
    		if(index!=-1){
    			// Pads or cuts the fraction to two digits without rounding: "12.5" gives "12.50",
    			// "12.345" gives "12.34", and "12" takes the else branch to "12.00".
    			String s = price.substring(0, index+1);
    			String limit2 = price.replace(s, "");
    			while(limit2.length()<2){
    				limit2 = limit2+"0";
    			}
    			result = price.substring(0, index)+"."+limit2.substring(0, 2);
    		}else{
    			result = price.substring(0)+".00";
    		}
    	}
    	
    	return result;
    }
    
    public static boolean isDigits( String input){
        return  digitPattern.matcher(input).matches();
    }	
    
    public static boolean isNonPositiveInteger(String str){
    	boolean isInt = false;
    	
    	// Removing dashes lets a leading minus pass the digit check, and the original str is then
    	// parsed. Text like "1-2" or a value beyond int range passes the check but makes
    	// Integer.valueOf throw NumberFormatException.
    	if( removeDashes(str).length() > 0 && isDigits( removeDashes(str))){
    		int num = Integer.valueOf(str);
    		if(num <=  0 ){
    			isInt = true;
    		}
    	}
    	
    	return isInt;

    }
    
    public static String removeDashes(String input){
    	return input.replace("-", "");
    }
    
    public static String absoluteValueString(String input){
    	 String result = "不是数字";
    	 
    	// Input that fails the check yields the fixed Chinese text, and input that passes, such as
    	// "-15", gives "15".
    	if( removeDashes(input).length() > 0 && isDigits( removeDashes(input))){
     		int num = Integer.valueOf(input);
     		num = Math.abs(num);
     		result = String.valueOf(num);
     	}
    	return result;
    }

    public static String stripSecondsSuffix(String deliveryTimeStr) {
        if (deliveryTimeStr != null) {
            int len = deliveryTimeStr.length();
            int indexSeconds = deliveryTimeStr.lastIndexOf(":");
            // Only strings of at least 19 characters whose last colon is third from the end are
            // cut, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm".
            if (len >= 19) {
                if (len - indexSeconds == 3) {//1919-01-01 19:19:19格式字符串从右往左第3位
                    deliveryTimeStr = deliveryTimeStr.substring(0, indexSeconds);
                }
            }
        }
        return deliveryTimeStr;
    }
    
	/**
	 * 用既定字符替换手机中间四位--java完成
	 * 
	 * @param phoneNumber : 原手机号码
	 * @return String -返回后的结果
	 */
	public static String maskPhoneNumber(String phoneNumber) {
		if (isEmpty(phoneNumber)) {
			return "";
		}
		String _result = "";
		String result1 = "";
		String result2 = "";
		// Keeps indexes 0-2 and 8-10 and drops 3-7, so "12345678901" becomes "123****901". Other
		// lengths are returned unchanged.
		if (phoneNumber.length() == 11) {
			for (int i = 0; i < phoneNumber.length(); i++) {
				if (i < 3) {
					result1 += phoneNumber.charAt(i);
					continue;
				}
				if (i > 7) {
					result2 += phoneNumber.charAt(i);
					continue;
				}
			}
			_result = result1 + "****" + result2;
		} else {
			_result = phoneNumber;
		}
		return _result;
	}
	
	public static int safeParseInt(String str) {
		if (TextUtils.isEmpty(str)) {
			return 0;
		}
		int result = 0;
		try {
			result = Integer.valueOf(str);
		} catch (Exception e) {
			// Both non-numeric text and out-of-range values map to -1, the same result as parsing
			// "-1". Empty or null input gives 0.
			if (e instanceof NumberFormatException) {
				result = -1;
			} else {
				result = 0;
			}
		}
		return result;
	}
	
	public static long safeParseLong(String str) {
		if (TextUtils.isEmpty(str)) {
			return 0;
		}
		long result = 0;
		try {
			result = Long.valueOf(str);
		} catch (Exception e) {
			result = 0;
		}
		return result;
	}
	
	public static double safeParseDouble(String str){
      if (TextUtils.isEmpty(str))
      {
          return 0;
      }
      double result = 0;
      try
      {
          result = Double.valueOf(str);
      } catch (Exception e)
      {
          // Uses the same sentinels as safeParseInt: unparsable text gives -1, and empty or null
          // gives 0.
          if (e instanceof NumberFormatException)
          {
              result = -1d;
          } else
          {
              result = 0;
          }
      }
      return result;
	}
	/**
	 * 验证手机号码
	 * @param numbers
	 * @return
	 */
	public static boolean isMobileNumber(String numbers) {
		// Accepts 11 digits: 1, then 3, 4, 5 or 8, then nine more. The anchors make find() act as
		// a full match.
		String num = "^[1]([3]|[5]|[8]|[4])[0-9]{9}$";
		return Pattern.compile(num).matcher(numbers).find();
	}
	
	/**
	 * 全角转半角
	 * @param src
	 * @return
	 */
	public static String toHalfWidth(String src){
		char[] c = src.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the ideographic space U+3000. Full-width forms U+FF01 to U+FF5E sit 65248
			// above ASCII, so 'Ａ' (65313) becomes 'A' (65).
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i]< 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
	
	/**
	 * 将用户输入的字符串添加空格
	 * @param src 待分隔的字符串
	 * @return
	 */
	public static String formatWithSpaces(String src){
		 if(src == null || "".equals(src)){
			 return "";
		 }else{
			 StringBuilder sb = new StringBuilder();
			 int size = 4;
			 for (int i = 0; i < src.length();) {
				 // i is incremented before the test, so at every multiple of 4 the previous four
				 // characters go out with a space. The src.length() % 4 leftover characters are
				 // added afterwards: "123456789" gives "1234 5678 9", and "12345678" ends with a
				 // space.
				 if( ++i%size == 0){
					 sb.append(src.substring(i-size , i));
					 sb.append(" ");
				 }
			 }
			 int lastLength = src.length() % size;
			 sb.append(src.substring(src.length()-lastLength, src.length()));
			 return sb.toString();
		 }
	}
	
	
    public static float safeParseFloat(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        float result = 0;
        try {
            result = Float.parseFloat(str);
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }
    
    public static boolean equalsSafe(String str1, String str2){
    	// Null and empty count as equal, so equalsSafe(null, "") is true.
    	if(TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)){
    		return true;
    	}else{
    		if(!TextUtils.isEmpty(str1)){
    			return str1.equals(str2);
    		}
    		return false;
    	}
    }
    
    /**
     * 将小数点后的字符改成较小的字符
     * @param content
     */
    public static void setTextWithSmallDecimal(Context context, TextView textView, String content, int bigSize, int smallSize){
    	if(TextUtils.isEmpty(content)){
    		return;
    	}
    	int length = content.length();
    	int index = content.indexOf(".");
    	// No dot, or a dot first or last, leaves nothing to split, so the text is shown plain.
    	if(index <= 0 || index >= length - 1){
			textView.setText(content);
    		return;
    	}

        AbsoluteSizeSpan bigSpan = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(bigSize));
        AbsoluteSizeSpan smallSpan = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(smallSize));
        
        StringBuilder builder = new StringBuilder();
        builder.append(content.substring(0, index + 1));
        builder.append(content.substring(index + 1, length));
        SpannableStringBuilder spBuilder = new SpannableStringBuilder(builder);
        // "12.50" shows "12." in bigSize and "50" in smallSize, both dimension resource ids
        // resolved to pixels.
        spBuilder.setSpan(bigSpan, 0, index + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spBuilder.setSpan(smallSpan, index + 1, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spBuilder);
    }
    
    /**
     * 汉字算2个字节，英文数字算1个字符
     * @param text
     * @return
     */
    public static int getChineseWeightedLength(String text){
    	// With limit -1, trailing empty pieces are kept, so pieces minus one counts the matches.
    	// "ab中" gives 2*1 + 2 = 4, and characters in neither class add nothing.
    	String[] cArray = text.split("[\u4e00-\u9fa5]", -1);
    	String[] numEnArray = text.split("[a-zA-Z0-9_]", -1);
    	return 2 * (cArray.length - 1) + (numEnArray.length -1);
    }
    
    
    public static String addFilePrefix(String path){
    	if(TextUtils.isEmpty(path) || path.contains("file://") || path.contains("http://") || path.contains("https://")){
    		return path;
    	}
    	return "file://"+path;
    	
    }
    
    public static String formatDouble(double value, int precision){
    	 try{
    		 // always two decimal places
    		 String formatString = "%%.%df";
    		 // The doubled %% becomes a literal %, so this yields "%.2f".
    		 formatString = String.format(formatString, 2);
    		 String result = String.format(formatString, value);
    		 return result;
    	 }catch (Exception e) {
			return "";
		}
    }
    
    /**
	 * 复制到剪切板
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	public static void copyToClipboard(Context context , String txtStr){
		ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(txtStr.trim());
        Toast.makeText(context, "活动链接已保存到手机剪贴板中", Toast.LENGTH_SHORT).show();
	}
    
    /**
     * 使用join分隔拼接数组元素
     * @param array
     * @param join
     * @return
     */
    public static String join(Object array[], String join){
		if(array == null || array.length == 0){
			return "";
		}else{
			join = (join==null?"":join);
			int size = array.length;
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < size; i++) {
				sb.append( (array[i]==null ? "" : array[i]));
				sb.append(join);
			}
			// A separator follows every element and the last one is cut off. Null elements and a
			// null join become empty text, so ["a", null, "c"] with "," gives "a,,c".
			return sb.substring(0, sb.length()-join.length());
		}
	}
    
    
    
    
    /**
     * 使用join分隔拼接数组元素
     * @param collection
     * @param join
     * @return
     */
    public static String joinCollection(Collection<? extends Object> collection, String join){
		if(collection == null || collection.isEmpty()){
			return "";
		}else{
			return join(collection.toArray(), join);
		}
	}
	
}
