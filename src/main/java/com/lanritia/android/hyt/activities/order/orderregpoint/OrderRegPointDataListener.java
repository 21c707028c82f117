/*
 * Order state read by OrderRegPointManager, including the mutable exchange-code list it appends
 * to, prunes and clears.
 */
package com.lanritia.android.hyt.activities.order.orderregpoint;

import java.util.List;

public interface OrderRegPointDataListener {

	public boolean  isStartExChange();
	
	public void setStartExChange(boolean flag);
	
	public int getUnExchangeCount(); 
	
	public String getOrderCode();

	public String getMobile();
	
	public List<String> getExChangeCodeList();
}
