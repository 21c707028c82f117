/*
 * Builds an ampersand-joined string-to-sign for a request and signs it with HmacSHA1 as lowercase
 * hex. Both builders join the upper-cased method, the path, the timestamp, the canonical query
 * from buildCanonicalQuery and a body part, mostly an Md5Util digest. The caller then passes the
 * result and the secret to hmacSha1.
 */
package com.lanritia.android.hyt.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 *待签名字串格式如下所示（各部分以 & 连接）：

	method  // GET, POST, etc.

	URI // 请求Path，为空时使用 "/"

	Timestamp // 时间戳

	Sorted-Parameters //查询参数 &符号间隔，按键排序，不含 Signature

	MD5 of Body // 请求内容md5值

	通过上述字串计算 HmacSHA1 值（十六进制），作为signature进行参数生成。
 */
public class SignatureUtil {
    /**
     * This is the JCA algorithm name used for the key and the Mac; HMAC_SHA1_ALGORITHM below is a
     * different, non-JCA text.
     */
    private static final String MAC_ALGORITHM = "HmacSHA1";

    /** UTF8编码 */
    public static final String UTF8_CHARSET = "UTF-8";

    /** HMAC-SHA1 签名方法 */
    public static final String HMAC_SHA1_ALGORITHM = "HMAC-SHA1";
    /** 公钥 */
    public static final String PARAM_ACCESS_KEY_ID = "AccessKeyId";
    /** 签名哈希方法 */
    public static final String PARAM_SIGNATURE_METHOD = "SignatureMethod";
    /**
     * 获取签名哈希字串，签名算法为 HmacSHA1, 结果为小写十六进制字串.
     * 
     * @param stringToSign
     *            - 原始字串.
     * @param accessKeySecret
     *            - 私钥.
     * @return 签名hash字串(十六进制).
     */
    public static String hmacSha1(String stringToSign, String accessKeySecret) {
        try {
            // The secret's UTF-8 bytes become the HMAC key; any failure in key or Mac setup is
            // rethrown unchecked.
            SecretKeySpec signingKey = new SecretKeySpec(
                    accessKeySecret.getBytes(Charset.forName(UTF8_CHARSET)), MAC_ALGORITHM);
            Mac mac = Mac.getInstance(MAC_ALGORITHM);
            mac.init(signingKey);
            mac.update(stringToSign.getBytes(Charset.forName(UTF8_CHARSET)));
            return toHex(mac.doFinal());
        } catch (Exception e) {
            throw new RuntimeException("Invalid System Configuration.", e);
        }
    }
    /**
     * Prints, with no newline, the hex signature of a fixed sample in the buildStringToSign
     * layout, signed with a fixed key that ends in &.
     */
    public static void printSampleSignature(String[] args) {
        System.out.print(hmacSha1("GET&/mobile/sys/checkDataVer.action&1522052359561&AccessKeyId=ACCESS_KEY_ID&SignatureMethod=HMAC-SHA1&brand=motorola&devid=000000000000000&dpi=320&height=1184&kvVer=122&model=XT1077&os=android&osver=5.1&paramVer=60&provinceVer=53&tsno=TSNO_PLACEHOLDER&ver=122&vernm=7.2&width=720&93b885adfe0da089cdf634904fd59f71",
                "ACCESS_KEY_SECRET&"));
    }
    /**
     * 生成待签名字串
     * @param method  请求方式
     * @param path 请求路径
     * @param timestamp  时间戳
     * @param contentType 内容类型（指定内容发送）
     * @param queryString  请求参数
     * @param body  请求内容
     * @return
     */
    public static String buildStringToSign(String method, String path,
			String timestamp,String contentType,Map<String, String> queryString, String body) {
		StringBuilder stringToSign = new StringBuilder();		
		stringToSign.append(method.toUpperCase());
		stringToSign.append("&");
		// A null or empty path is signed as "/".
		if (path == null || path.length() <= 0) {
			stringToSign.append("/");
		} else {
			stringToSign.append(path);
		}
		stringToSign.append("&");
		stringToSign.append(timestamp);	
		stringToSign.append("&");
		stringToSign.append(buildCanonicalQuery(queryString));	
		stringToSign.append("&");
        // If the content type or the body is empty, the MD5 hex of the body's default-charset
        // bytes is appended, and an empty or null body is hashed as a one-byte array. If both are
        // present, the raw body text is appended instead.
        if (TextUtils.isEmpty(contentType)||TextUtils.isEmpty(body)) {
		    stringToSign.append(Md5Util.computeMd5Hex(!TextUtils.isEmpty(body)?body.getBytes():new byte[1]));
        }else {
            stringToSign.append(body);
        }
		return stringToSign.toString();
	}
    public static String buildStringToSignBytes(String method, String path,
            String timestamp, Map<String, String> queryString, byte[] body) {
        StringBuilder stringToSign = new StringBuilder();
        stringToSign.append(method.toUpperCase());
        stringToSign.append("&");
        if (path == null || path.length() <= 0) {
            stringToSign.append("/");
        } else {
            stringToSign.append(path);
        }
        stringToSign.append("&");
        stringToSign.append(timestamp);
        stringToSign.append("&");
        stringToSign.append(buildCanonicalQuery(queryString));
        stringToSign.append("&");
        // Unlike the String variant, the body is always hashed; only a null body is replaced by a
        // one-byte array.
        stringToSign.append(Md5Util.computeMd5Hex(body!=null?body:new byte[1]));
        return stringToSign.toString();
    }
    private static String toHex(byte[] value) {
    	StringBuffer hex_value = new StringBuffer(value.length * 2);
		// Worked example: for byte 0xAB, 171 / 16 = 10 gives 'a' and 0xAB & 0xf = 11 gives 'b'.
		// Masking with 0xff keeps negative bytes in 0..255.
		for (int i = 0; i < value.length; i++) {
			// 得到高四位
			int first = (value[i] & 0xff) / 16;
			// 得到低四位
			int end = (value[i] & 0xf);

			// index of 16进制字符表
			hex_value.append("0123456789abcdef".charAt(first));
			hex_value.append("0123456789abcdef".charAt(end));
		}
		return hex_value.toString();
    }
    public static String buildCanonicalQuery(Map<String, String> query) {
        StringBuilder canonicalQuery = new StringBuilder();
        // A null map yields an empty query.
        if (query != null) {
            List<Map.Entry<String, String>> keyvals = new ArrayList<Map.Entry<String, String>>(
                    query.entrySet());
            // The entries are copied so they can be sorted with case-sensitive compareTo, so
            // "AccessKeyId" sorts before "brand".
            Collections.sort(keyvals, new Comparator<Map.Entry<String, String>>() {

                @Override
                public int compare(Map.Entry<String, String> object1,
                        Map.Entry<String, String> object2) {
                    return object1.getKey().compareTo(object2.getKey());
                }
                
            });

            for (Map.Entry<String, String> entry : keyvals) {
                // Signature is dropped in any letter case, so {b=2, Signature=x, A=1} gives
                // "A=1&b=2".
                if(!entry.getKey().equalsIgnoreCase("Signature")) {
                    if (canonicalQuery.length() > 0) {
                        canonicalQuery.append("&");
                    }
                    canonicalQuery.append(percentEncode(entry.getKey()).trim())
                            .append("=").append(percentEncode(entry.getValue()).trim());
                }
            }
        }
        return canonicalQuery.toString();
    }
    private static String percentEncode(String value) {
        try {
            // URLEncoder turns a space into +, leaves * as it is and turns ~ into %7E. The
            // replacements then make these %20, %2A and ~, so "a b*~" becomes "a%20b%2A~". A
            // literal + was already written as %2B.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported; fall back to the raw value
        }
        // This is reached only if UTF-8 is reported as unsupported, and the value is then signed
        // unencoded.
        return value;
    }
}
