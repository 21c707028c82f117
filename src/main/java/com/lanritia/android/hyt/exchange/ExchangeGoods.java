/*
 * Read-only view of an exchangeable good: serial, code, name, quantity, plus dodie.
 */
package com.lanritia.android.hyt.exchange;

public interface ExchangeGoods {
	public String getSerial();
	public String getGoodCode();
	public String getGoodName();
	public int getGoodExchangeNum();
	public boolean dodie();
}
