/*
 * Percent-encodes only runs of CJK ideographs, leaving ASCII such as ? & = untouched.
 */
package com.lanritia.android.hyt.util;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseUrlEncoder {
	/**
	 * UrlEncoder中文编码
	 * @param queryString
	 * @return
	 */
	   public static String encodeChineseChars(String queryString, String encoding)
	   {
		   	// Null or empty input returns null, as does an unsupported encoding name.
		   	if(null == queryString || queryString.length() ==0){
		   		return null;
		   	}
		   	
		   	String regex = "[\u4E00-\u9FA5]+";
		   	Pattern pattern = Pattern.compile(regex);
		   	Matcher m = pattern.matcher(queryString);
		   	StringBuffer result = new StringBuffer();
		   	try{
		   		while(m.find()){
		   			// Each maximal run is encoded as one group, and encoder output never contains
		   			// $ or a backslash.
		   			m.appendReplacement(result,URLEncoder.encode(m.group(), encoding));
		   		}
		   	}catch (Exception e) {
		   		return null;
			}
		   	// Adds text after the last match, or the whole string if none matched.
		   	m.appendTail(result);
	      return result.toString();
	   }
	   
	   
}
