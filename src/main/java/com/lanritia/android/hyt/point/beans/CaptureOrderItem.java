/*
 * Holds one product line of a capture order, built from either of two product-validation responses
 * or left empty for setters to fill. Both response constructors copy the same product fields and
 * start the item with a DELETE button type. Quantity, selection and remark are not taken from
 * either response and keep their defaults (0, false, null) until they are set.
 */
package com.lanritia.android.hyt.point.beans;

import com.lanritia.android.hyt.domain.captureorder.ProductValidByProdIdRes;
import com.lanritia.android.hyt.domain.captureorder.ProductValidRes;

public class CaptureOrderItem {
	private String productName;
	private String securityNum;
	private String prodId;
	private String otherShopDesc;
	private String point;
	private String price;
	private BtnType btnType;
	
	private boolean selected;//每个商品是否选中
	private boolean dodie;//是否是点播商品
	
	/**
	 * Neither response constructor fills this, so an item built from a response has quantity 0
	 * until setQuantity is called.
	 */
	private int quantity;
	private String serialNumber;
	
	private String remark;//备注
	/**
	 * Leaves every field at its default, including a null btnType.
	 */
	public CaptureOrderItem() {
		
	}
	
	/**
	 * Copies the product fields from a validation response and fixes btnType to DELETE; quantity,
	 * selected and remark are left untouched.
	 */
	public CaptureOrderItem(ProductValidRes temp) {
		this.productName = temp.getProductName();
		this.securityNum = temp.getSecurityNum();
		this.prodId = temp.getProdId();
		this.point = temp.getPoint();
		this.price = temp.getPrice();
		this.btnType = BtnType.DELETE;
		this.serialNumber = temp.getSerialNumber();
		this.otherShopDesc = temp.getOtherShopDesc();
		this.dodie = temp.isDodie();
	}

	/**
	 * Does the same copy as the other response constructor, for the lookup-by-product-id response.
	 */
	public CaptureOrderItem(ProductValidByProdIdRes temp) {
		this.productName = temp.getProductName();
		this.securityNum = temp.getSecurityNum();
		this.prodId = temp.getProdId();
		this.point = temp.getPoint();
		this.price = temp.getPrice();
		this.serialNumber = temp.getSerialNumber();
		this.btnType = BtnType.DELETE;
		this.dodie = temp.isDodie();
		this.otherShopDesc = temp.getOtherShopDesc();
	}
	
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProductName() {
		return productName;
	}
	public String getSecurityNum() {
		return securityNum;
	}
	public String getProdId() {
		return prodId;
	}	
	
	

	public String getOtherShopDesc() {
		return otherShopDesc;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setSecurityNum(String securityNum) {
		this.securityNum = securityNum;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public void setOtherShopDesc(String otherShopDesc) {
		this.otherShopDesc = otherShopDesc;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public BtnType getBtnType() {
		return btnType;
	}

	public void setBtnType(BtnType btnType) {
		this.btnType = btnType;
	}

	public boolean isDodie() {
		return dodie;
	}

	public void setDodie(boolean dodie) {
		this.dodie = dodie;
	}
	

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}


	/**
	 * Reports only the product fields and btnType; quantity, selection, serial number, remark and
	 * dodie are left out.
	 */
	@Override
	public String toString() {
		return "CaptureOrderBean [name=" + productName + ", code=" + securityNum
				+ ", prodId=" + prodId + ", point=" + point + ", price="
				+ price + ", desc=" + otherShopDesc + ", btnType=" + btnType + "]";
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	
	
}
