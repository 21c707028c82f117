/*
 * Callback through which the scan flow reads the current security number and resets its input.
 */
package com.lanritia.android.hyt.activities.order.orderregpoint;

public interface ExchangeCallback {
  void refresh();
  
  public String getSecurityNum();
}
