/*
 * Provides static string checks built from fixed lengths and regular-expression matching. Every
 * matchesFormat method and matchesIntegers passes through matches. Composite checks such as
 * isValidPhoneNumber and isValidAccountId pick one narrower check based on the input's length and
 * first character. Methods without a null test call String methods on the input directly, so they
 * need a non-null argument. isMobileNumberNonNull, hasPasswordLength, isValidEightChar and
 * hasTrimmedCodeLength return false for null instead.
 */
package com.lanritia.android.hyt.util.validate;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringValidator {
    
    private static int PASSWORD_LENGTH = 16;
    private static int KEY_LENGTH = 16;
    
    // 手机号长度
    private static int PHONE_LENGTH = 11;
    private static int MIN_CODE_LENGTH = 12;
    private static int MAX_CODE_LENGTH = 14;
    
    private static int CODE_LENGTH = 6;

    private static int TRIMMED_CODE_LENGTH = 6;
    
    // 给定字符串是否符合给定正则表达式
    public static boolean matches(String expression, String input) {
        Pattern p = Pattern.compile(expression);
        Matcher m = p.matcher(input);
        return m.matches();
    }

    /**
     * Builds the expression from the decimal forms of prefix and suffix, then defers to matches.
     */
    public static boolean matchesIntegers(String input, int prefix, int suffix) {
        String expression = "" + prefix + "" + suffix + "";
        return matches(expression, input);
    }
    
    /**
     * 手机号判断
     */
    public static boolean isMobileNumber(String input) {
        return input.startsWith("") && input.length() == PHONE_LENGTH;
    }
    
    public static boolean matchesFormatOne(String mobile) {
        String regex = "";
        return matches(regex, mobile);
    }
    
    public static boolean matchesFormatTwo(String mobile) {
        String regex = "";
        return matches(regex, mobile);
    }

    public static boolean matchesFormatThree(String mobile) {
        String regex = "";
        return matches(regex, mobile);
    }

    public static boolean matchesFormatFour(String mobile) {
        String regex = "";
        return matches(regex, mobile);
    }

    public static boolean matchesFormatFive(String mobile) {
        String regex = "";
        return matches(regex, mobile);
    }

    public static boolean matchesFormatSix(String mobile) {
        String regex = "";
        return matches(regex, mobile);
    }

    public static boolean matchesFormatSeven(String mobile) {
        String regex = "";
        return matches(regex, mobile);
    }

    public static boolean matchesFormatEight(String mobile){
    	String regex = "";
    	return matches(regex, mobile);
    }
    
    public boolean matchesFormatNine(String mobile){
    	String regex = "";
    	return matches(regex, mobile);
    }
    
    public static boolean matchesFormatTen(String mobile){
    	String regex = "";
    	return matches(regex, mobile);
    }

    /**
     * 验证"1"开头的手机号，利用验证的长度和是否为手机号字段
     */
    public static boolean isValidPhoneNumber(String input) {
        int inputLength = input.length();
        int mark = 1;
        int firstNumber = inputLength > 0 ? Character.digit(input.charAt(0), 10) : -1;
        boolean valid;
        if (inputLength == PHONE_LENGTH && firstNumber == mark) {
            valid = isMobileNumber(input);
        } else {
            valid = matchesFormatEight(input);
        }
        return valid;
    }
    
    /**
     * An 11-character id goes to isMobileNumber. Any other length passes only at exactly 16
     * characters, so 16 characters give true and 15 or 12 give false.
     */
    public static boolean isValidAccountId(String accountId) {
        int length = accountId.length();
        boolean valid;
        if (length == PHONE_LENGTH) {
            valid = isMobileNumber(accountId);
        } else {
            valid = hasPasswordLength(accountId);
        }
        return valid;
    }
    
    /**
     * 验证11位长度的手机号
     */
    public static boolean isExactMobileNumber(String input) {
        if (input.length() == PHONE_LENGTH) {
            return isMobileNumber(input);
        }
        return false;
    }
    
    /**
     * 验证6位长度码
     */
    public static boolean isSixDigitCode(String input) {
        int length = input.length();
        return length == CODE_LENGTH;
    }
    
    /**
     * 验证12、14位长码
     */
    public static boolean isValidLongCode(String input) {
        int length = input.length();
        return length == MIN_CODE_LENGTH || length == MAX_CODE_LENGTH;
    }
    
    /**
     * 验证16位长度码
     */
    public static boolean hasKeyLength(String input) {
        return input.length() == KEY_LENGTH;
    }
    
    /**
     * 验证非null且为11位长度手机号
     */
    public static boolean isMobileNumberNonNull(String input) {
        return input != null && input.length() == PHONE_LENGTH;
    }

    public static boolean hasPasswordLength(String input) {
        return input != null && input.length() == PASSWORD_LENGTH;
    }

    /**
     * Gives the same result as isMobileNumber for every input.
     */
    public static boolean isValidMobileNumber(String input) {
        boolean isValid;
        if (isMobileNumber(input)) {
            isValid = true;
        } else {
            isValid = false;
        }
        return isValid;
    }
    
    /**
     * Null returns false. Otherwise the input needs exactly 8 characters and a full match of the
     * pattern, which is compiled anew on each call.
     */
    public static boolean isValidEightChar(String input) {
        if (input != null) {
            Pattern pattern = Pattern.compile("");
            if (input.length() == 8 && pattern.matcher(input).matches()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns true when the encoded byte array has 16 or more bytes. An
     * UnsupportedEncodingException is printed and gives false, while a null input still throws.
     */
    public static boolean hasMinimumByteLength(String input) {
        try {

            byte[] inputBytes = input.getBytes("");
            if (inputBytes.length >= 16) {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }       
        return false;
    }
    
    /**
     * 空白判断
     */
    public static boolean isNotBlank(String input) {
        return input.trim().length() > 0;
    }
    
    public static boolean matchesFormatEleven(String input) {
        String regex = "";
        return matches(regex, input);
    }
    
    /**
     * 验证6位去空格字串长度
     */
    public static boolean hasTrimmedCodeLength(String input) {
        return input != null && input.trim().length() == TRIMMED_CODE_LENGTH;
    }

}
