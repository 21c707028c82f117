package com.lanritia.android.hyt.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for amounts and image ratios (BigDecimal, no binary rounding errors).
 */
public class DoubleUtils {

	public Double add(double v1, double v2) {
		return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
	}

	public Double sub(double v1, double v2) {
		return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
	}

	public Double mul(double v1, double v2) {
		return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
	}

	/** v1 / v2 rounded half up to scale decimals. */
	public double div(double v1, double v2, int scale) {
		return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
