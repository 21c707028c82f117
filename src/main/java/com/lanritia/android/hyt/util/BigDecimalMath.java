package com.lanritia.android.hyt.util;

import java.math.BigDecimal;

/**
 * 数值计算的工具类
 */
public class BigDecimalMath {
	
	/**  
     * 默认除法运算精度  
     */  
    private static final Integer defaultScale = 2;  
	  
    /**  
     * 提供精确的加法运算  
     * @param v1  
     * @param v2  
     * @return 两个参数的和  
     */  
    public static Double add(Number v1, Number v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1.doubleValue()));
        BigDecimal b2 = new BigDecimal(Double.toString(v2.doubleValue()));
        return b1.add(b2).doubleValue();
    }

    /**  
     * 提供精确的减法运算  
     * @param v1 被减数  
     * @param v2 减数  
     * @return 两个参数的差  
     */  
    public static double subtract(Number v1, Number v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1.doubleValue()));
        BigDecimal b2 = new BigDecimal(Double.toString(v2.doubleValue()));
        return b1.subtract(b2).doubleValue();
    }

    /**  
     * 提供精确的乘法运算  
     * @param v1  
     * @param v2  
     * @return 两个参数的积  
     */  
    public static Double multiply(Number v1, Number v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1.doubleValue()));
        BigDecimal b2 = new BigDecimal(Double.toString(v2.doubleValue()));
        return b1.multiply(b2).doubleValue();
    }
    
    /** 
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，精确到小数点以后
     * 默认位数，以后的数字四舍五入。  
     * @param v1 被除数  
     * @param v2 除数  
     * @return 两个参数的商  
     */  
    public static Double divide(Double v1, Double v2) {
        return divideWithScale(v1,v2,defaultScale);
    }  
    
    /**  
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，由scale参数指  
     * 定精度，以后的数字四舍五入。
     * @param v1 被除数  
     * @param v2 除数  
     * @param scale 表示表示需要精确到小数点以后几位。  
     * @return 两个参数的商  
     */  
    public static Double divideWithScale(Double v1, Double v2, Integer scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }  
  
    /**  
     * 提供精确的小数位四舍五入处理。
     * @param v 需要四舍五入的数字  
     * @param scale 小数点后保留几位  
     * @return 四舍五入后的结果  
     */  
    public static Double roundToScale(Double v, Integer scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }  
    
    /** 
    * 精确对比两个数字 
    * @param v1 需要被对比的第一个数  
    * @param v2 需要被对比的第二个数  
    * @return 如果两个数一样则返回0，如果第一个数比第二个数大则返回1，反之返回-1  
    */  
    public static int compare(Number v1, Number v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1.doubleValue()));
        BigDecimal b2 = new BigDecimal(Double.toString(v2.doubleValue()));
        return b1.compareTo(b2);
    }
}
