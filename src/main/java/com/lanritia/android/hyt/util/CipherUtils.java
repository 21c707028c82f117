/*
 * Encrypts and decrypts strings with two schemes. The first is DES in ECB mode without padding:
 * the plaintext is zero-padded to 8-byte blocks and the ciphertext is carried as Base64. The
 * second is AES in CBC mode with PKCS5 padding and a fixed IV, with the ciphertext carried as
 * lowercase hex. On the DES side, encryptDes pads with padToBlockSize before the cipher runs, and
 * decryptDes reverses the steps and trims the padding off the result. decryptWithMarker strips a
 * trailing endMarker before it calls decryptDes. randomKey builds keys whose length passes the DES
 * key checks, and every member is static, so no state is kept between calls.
 */
package com.lanritia.android.hyt.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class CipherUtils {
    /**
     * NoPadding requires every DES input to be an exact multiple of 8 bytes, which is why
     * encryptDes zero-pads the plaintext before handing it to the cipher.
     */
    private static String charsetName = "UTF-8",
            cipherTransformation = "DES/ECB/NoPadding";
    public final static String endMarker = "", emptyText = "";
    private static final String blankSalt = "";
    /** AES/CBC 的初始向量：16 个零字节 */
    private static final byte[] zeroIv = new byte[16];

    /**
     * 根据给定的密钥字符串，将传入的明文加密成密文
     * 
     * @param keyStr 密钥字符串
     * @param str 待加密的明文
     * @return 使用给定密钥加密获得的密文
     * @throws Exception
     */
    public static String encryptDes(String keyStr, String str) throws Exception {
        // A null or empty key or plaintext returns null instead of throwing.
        if (null == keyStr || keyStr.length() == 0 || null == str || str.length() == 0) {
            return null;
        }
        // The key must have 8, 16, 24 and so on up to 64 characters; any other length throws
        // NullPointerException. DESKeySpec uses only the first 8 key bytes, so a 16-character key
        // encrypts exactly as its first 8 characters would.
        if (keyStr.length() % 8 != 0 || keyStr.length() > 64) {
            throw new NullPointerException();
        }
        byte[] strBytes = str.getBytes(charsetName);

        // Example: a 13-byte UTF-8 string becomes 16 bytes, and the last 3 of them are zero.
        byte[] apaddedStrBytes = padToBlockSize(strBytes);
        DESKeySpec desKeySpec = new DESKeySpec(keyStr.getBytes("ASCII"));
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
        Cipher cipher = Cipher.getInstance(cipherTransformation);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] encrypeByte = cipher.doFinal(apaddedStrBytes);

        Base64 base64 = new Base64();
        byte[] result = base64.encode(encrypeByte);

        String base64Result = new String(result);
        return base64Result;
    }

    /**
     * 根据给定的密钥字符串，将传入的明文加密成密文，并在密文后面加上标记，密文用 BASE64 进行加密
     * 
     * @param keyStr 密钥字符串
     * @param str 待加密的明文
     * @return 使用给定密钥加密获得的密文，并在尾部加上标记
     * @throws Exception
     */
    public static String encryptDesText(String keyStr, String str) throws Exception {

        StringBuilder builder = new StringBuilder();
        String originstr = encryptDes(keyStr, str);
        builder.append(originstr);
        builder.append(emptyText);
        String result = builder.toString();

        return result;
    }

    /**
     * 解密加密后的 BASE64 文本。传入的文本以 endMarker 标记表示结尾
     * 
     * @param keyStr 密钥
     * @param text 带结尾标记的加密文本
     * @return 解密后的明文。若没有发现 endMarker 则直接返回传入的文本
     * @throws Exception
     */
    public static String decryptWithMarker(String keyStr, String text) throws Exception {
        // This guard keeps the substring below from getting a negative start index when the text
        // is shorter than the marker.
        if (text.length() < endMarker.length())
            return text;
        // The last endMarker.length() characters are compared with endMarker; on a mismatch the
        // text is returned unchanged and is not decrypted.
        if (!endMarker.equals(text.substring(text.length() - endMarker.length(), text.length()))) {
            return text;
        } else {
            return decryptDes(keyStr, text.substring(0, text.length() - endMarker.length()));
        }
    }

    /**
     * 解密加密后的 BASE64 文本
     * 
     * @param keyStr 密钥字符串
     * @param text 代解密的文本，单纯的经过 BASE64 加密后获得的文本
     * @return 解密后的明文
     * @throws Exception
     */
    public static String decryptDes(String keyStr, String text) throws Exception {
        if (null == keyStr || keyStr.length() == 0 || null == text || text.length() == 0) {
            return null;
        }
        if (keyStr.length() % 8 != 0 || keyStr.length() > 64) {
            throw new NullPointerException();
        }

        Base64 base64 = new Base64();
        // The decoded bytes go straight to a NoPadding cipher, so their count must be a multiple
        // of 8 or doFinal throws.
        byte[] encryptedByte = base64.decode(text.getBytes());

        DESKeySpec desKeySpec = new DESKeySpec(keyStr.getBytes("ASCII"));
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
        Cipher cipher = Cipher.getInstance(cipherTransformation);
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        byte[] srcByte = cipher.doFinal(encryptedByte);
        String result = new String(srcByte, charsetName);
        // trim() removes the zero bytes added by padToBlockSize, and it also removes any leading
        // or trailing whitespace or control characters of the original plaintext.
        return result.trim();
    }

    private static byte[] padToBlockSize(byte[] src) {
        int nDataLen = src.length;
        int nResidue = nDataLen % 8; // 与分组大小（64位/8个字节）的余数
        byte[] padded;
        // Input that is already a multiple of 8 bytes, including empty input, is copied without an
        // extra block.
        if (nResidue != 0) {
            padded = new byte[nDataLen + (8 - nResidue)];
        } else {
            padded = new byte[nDataLen];
        }
        // Positions past nDataLen keep Java's default value of 0, and those zeros are the padding.
        for (int i = 0; i < padded.length; i++) {
            if (i < nDataLen) {
                padded[i] = src[i];
            }
        }
        return padded;
    }

    public static String randomKey(int length) {
        // This is the same length rule as the DES key check, so any non-null result is accepted by
        // encryptDes and decryptDes.
        if (length <= 0 || length % 8 != 0 || length > 64) {
            return null;
        }
        String s = "";
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            String temp = "num";
            // Each position is a letter or a digit with equal chance; a letter starts at 'A' (65)
            // or 'a' (97) and adds 0 to 25.
            if (random.nextInt(2) % 2 == 0) {
                temp = "char";
            }
            if ("char".equalsIgnoreCase(temp)) {
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                s += (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(temp)) {
                s += String.valueOf(random.nextInt(10));
            }
        }
        // Lowercasing merges both letter cases, so the key holds only a–z and 0–9.
        return s.toLowerCase();
    }

    /**
     * test
     * 
     * @param args
     * @throws Exception
     */
    public static void roundTripSelfTest(String[] args) throws Exception {

        String str = "";

        // 8 characters is the shortest key length the DES checks accept.
        String key = randomKey(8);

        String encryptStr = encryptDes(key, str); // 加密字符串
        String decryptStr = decryptDes(key, encryptStr);

    }

    /**
     * AES加密体制：高级加密标准
     * 
     * @param data 待加密字符串
     * @param key 密钥
     * @return 加密之后的字符串
     */
    public static String encryptAesHex(String data, String key) {
        try {
            // 指定加密算法
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // getBytes() uses the platform default charset, while decryptAesHex uses ASCII; for an
            // ASCII key both give the same bytes. The byte count must be 16, 24 or 32, otherwise
            // init throws and the method returns null.
            byte[] enCodeFormat = key.getBytes();
            SecretKeySpec seckey = new SecretKeySpec(enCodeFormat, "AES");
            // With a fixed IV, the same key and data always produce the same ciphertext, and
            // decryptAesHex must use the same IV to decrypt it.
            cipher.init(Cipher.ENCRYPT_MODE, seckey, new IvParameterSpec(zeroIv));

            // 执行加密操作
            byte[] result = cipher.doFinal(data.getBytes("utf-8"));

            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < result.length; i++) {
                // A single-digit hex value gets a leading zero so each byte takes two characters,
                // e.g. 0x0A becomes "0a".
                if (Integer.toHexString(0xFF & result[i]).length() == 1) {
                    buf.append("0").append(Integer.toHexString(0xFF & result[i]));
                } else {
                    buf.append(Integer.toHexString(0xFF & result[i]));
                }
            }
            return buf.toString();

        } catch (Exception e) {
            // Any failure, such as a bad key or an unknown charset, is printed and then turned
            // into a null return.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AES解密体制：高级加密标准
     * 
     * @param src 待解密字符串
     * @param key 密钥
     * @return 解密之后的字符串
     */
    public static String decryptAesHex(String src, String key) {

        try {
            // 转换密钥
            byte[] enCodeFormat = key.getBytes("ASCII");
            SecretKeySpec kym = new SecretKeySpec(enCodeFormat, "AES");

            // 指定算法
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // 指定解密模式
            cipher.init(Cipher.DECRYPT_MODE, kym, new IvParameterSpec(zeroIv));

            // Each pair of hex characters gives one byte, and with an odd length the last
            // character is ignored. Example: "3f" gives 3*16 + 15 = 63.
            byte[] resultHex= new byte[src.length()/2];

            for(int i=0;i<src.length()/2;i++){
                // A non-hex character makes parseInt throw, and the catch below turns that into
                // null.
                int higher=Integer.parseInt(src.substring(i*2,i*2+1),16)*16;
                int lower=Integer.parseInt(src.substring(i*2+1,i*2+2),16);
                resultHex[i]=(byte)(higher+lower);
            }

            // 执行解密操作
            byte[] unhex = cipher.doFinal(resultHex);

            return new String(unhex,"utf-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

    return null;
    }
}
