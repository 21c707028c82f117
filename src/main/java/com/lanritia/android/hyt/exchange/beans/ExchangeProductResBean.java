/*
 * Holds one exchange product as returned by the server: points cost, name, picture, id, stock and
 * an error message. It has plain setters and getters. equals and hashCode compare all six fields,
 * and toString prints them all.
 */
package com.lanritia.android.hyt.exchange.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 商品信息
 *
 */
public class ExchangeProductResBean extends BaseBean{
	
	private String errorMsg;		// 错误类型  
	private int exchangePoint; 	// 兑换分 
	private String name; 		//商品名
	private String pic; 		// 图片url
	private int productId; 	//商品id
	private int stock; 		//库存数量
	
	public void setErrorMsg(String errorMsg){
	    this.errorMsg=errorMsg;
	}
	public void setExchangePoint(int exchangePoint){
	    this.exchangePoint=exchangePoint;
	}
	public void setName(String name){
	    this.name=name;
	}
	public void setPic(String pic){
	    this.pic=pic;
	}
	public void setProductId(int productId){
	    this.productId=productId;
	}
	public void setStock(int stock){
	    this.stock=stock;
	}
	public String toString(){
	    return "ExchangeProductResBean(exchangePoint="+getExchangePoint()+", name="+getName()+", pic="+getPic()+", productId="+getProductId()+", stock="+getStock()+", errorMsg="+getErrorMsg()+")";
	}
	
	/**
	 * Lets a subclass refuse equality. equals asks the other object too, so a.equals(b) and
	 * b.equals(a) give the same answer.
	 */
	protected boolean canEqual(Object other){
	    return other instanceof ExchangeProductResBean;
	}
	
	/**
	 * Compares the ints directly and the strings null-safely: two null names count as equal, while
	 * a null and a non-null name do not.
	 */
	public boolean equals(Object o){
	    if (o == this) return true;
	    if (!(o instanceof ExchangeProductResBean)) return false;
	    ExchangeProductResBean other = (ExchangeProductResBean)o;
	    if (!other.canEqual(this)) return false;

	    if (getExchangePoint() != other.getExchangePoint()) return false;

	    String this$name = getName();String that$name = other.getName();if (this$name == null ? that$name != null : !this$name.equals(that$name)) return false;

	    String this$pic = getPic();String that$pic = other.getPic();if (this$pic == null ? that$pic != null : !this$pic.equals(that$pic)) return false;

	    if (getProductId() != other.getProductId()) return false;

	    if (getStock() != other.getStock()) return false;

	    String this$errorMsg = getErrorMsg();String that$errorMsg = other.getErrorMsg();if (this$errorMsg == null ? that$errorMsg != null : !this$errorMsg.equals(that$errorMsg)) return false;

	    return true;
	}
	/**
	 * Folds the fields in the same order as equals, multiplying by 59 each step; a null string
	 * adds 43. For example, exchangePoint 0 and a null name give (1*59+0)*59+43 = 3524 after two
	 * steps. Overflow just wraps around, which is acceptable for a hash.
	 */
	public int hashCode(){
	    int PRIME = 59;
	    int result = 1;
	    // Ints add their own value, so objects that equals finds equal always get the same hash.
	    result = result * PRIME + getExchangePoint();
	    String $name = getName();result = result * PRIME + ($name == null ? 43 : $name.hashCode());

	    String $pic = getPic();result = result * PRIME + ($pic == null ? 43 : $pic.hashCode());

	    result = result * PRIME + getProductId();

	    result = result * PRIME + getStock();

	    String $errorMsg = getErrorMsg();result = result * PRIME + ($errorMsg == null ? 43 : $errorMsg.hashCode());

	    return result;
	}
	
	public int getExchangePoint(){
	    return this.exchangePoint;
	}
	
	public String getName(){
	    return this.name;
	}
	
	public String getPic(){
	    return this.pic;
	}
	
	public int getProductId(){
	    return this.productId;
	}
	
	public int getStock(){
	    return this.stock;
	}
	
	public String getErrorMsg(){
	    return this.errorMsg;
	}
}
