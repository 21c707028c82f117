package com.lanritia.android.hyt.domain.product;

import com.lanritia.android.hyt.domain.base.BaseReq;

import java.io.File;

/**
 * Request for adding or editing a self-managed product; skuId and skuImgUrl are used only when
 * editing.
 */
public class AddSelfGoodReq extends BaseReq {
	
	/**
	 * 商品条形码
	 */
    private String skuBarCode;
    
    private String skuId; //修改操作使用
    /**
	 * 商品名称
	 */
    private String skuName;
    /**
	 * 商品价格
	 */
    private String skuPrice;
    
    private String skuPriceDiscount;
    
    private String skuStock;
    
    /**
	 * 积分
	 */
    private String exchangePoint;
    
    private String productPoint;
    
    private String modelId; 
    /**
     * 规格
     */
   private String standard; 
   /**
    * 库存
    */
  private String stock;
    
    /**
	 * *图一
	 */
    private File myFileImage1;
    
    /**
	 * *图二
	 */
    private File myFileImage2;
    
    /**
	 * *图三
	 */
    private File myFileImage3;
    
    /**
	 * *图四
	 */
    private File myFileImage4; //编辑图片
    
    /**
	 * *图五
	 */
    private File myFileImage5; //编辑图片
    
    /**
	 * *图六
	 */
    private File myFileImage6; //编辑图片
    
    /**
	 * *分类
	 */
    private String category;
    /**
	 * *类别名称
	 */
    private String categoryName; 
    private String skuImgUrl; //修改产品用到
    
	/**
	 * Status codes: "04" deletes this merchant's product, "03" updates the link table, "05"
	 * switches the product from sellable to not sellable, and "06" changes the exchange state.
	 */
	private String isUpdateStatus;  //修改状态，04 表示要删除该商家的该产品，03（原生代码是0）表示操作修改中间表， 05表示可售改为不可售，06表示兑换状态修改
	/**
	 * The values are inverted: "0" means sellable and "1" means not sellable.
	 */
	private String isEnableSell;   //产品可售状态 ，0 表示可售，1表示不可售
	/**
	 * Same inversion: "0" means exchangeable and "1" means not.
	 */
	private String isEnableExchange;  //产品兑换状态 ，0 表示可兑换，1表示不可兑换
	
	//产品编辑 增加字段
	private String skuSlogan;  //产品特点
	private String skuBrand;   //产品品牌
	/**
	 * Sent together with skuBrand; the id names the brand record and skuBrand holds its text.
	 */
	private String skuBrandId;   //品牌id
	private String skuDesc;    // 商品描述
	
	
    
	public String getProductPoint() {
		return productPoint;
	}


	public void setProductPoint(String productPoint) {
		this.productPoint = productPoint;
	}


	/**
	 * @return the skuBarCode
	 */
	public String getSkuBarCode() {
		return skuBarCode;
	}


	/**
	 * @param skuBarCode the skuBarCode to set
	 */
	public void setSkuBarCode(String skuBarCode) {
		this.skuBarCode = skuBarCode;
	}


	/**
	 * @return the skuName
	 */
	public String getSkuName() {
		return skuName;
	}


	/**
	 * @param skuName the skuName to set
	 */
	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}


	/**
	 * @return the skuPrice
	 */
	public String getSkuPrice() {
		return skuPrice;
	}


	/**
	 * @param skuPrice the skuPrice to set
	 */
	public void setSkuPrice(String skuPrice) {
		this.skuPrice = skuPrice;
	}


	/**
	 * @return the exchangePoint
	 */
	public String getExchangePoint() {
		return exchangePoint;
	}


	/**
	 * @param exchangePoint the exchangePoint to set
	 */
	public void setExchangePoint(String exchangePoint) {
		this.exchangePoint = exchangePoint;
	}


	

	/**
	 * @return the skuStock
	 */
	public String getSkuStock() {
		return skuStock;
	}


	/**
	 * @param skuStock the skuStock to set
	 */
	public void setSkuStock(String skuStock) {
		this.skuStock = skuStock;
	}

	/**
	 * @return the modelId
	 */
	public String getModelId() {
		return modelId;
	}


	/**
	 * @param modelId the modelId to set
	 */
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}


	/**
	 * @return the standard
	 */
	public String getStandard() {
		return standard;
	}


	/**
	 * @param standard the standard to set
	 */
	public void setStandard(String standard) {
		this.standard = standard;
	}


	/**
	 * @return the stock
	 */
	public String getStock() {
		return stock;
	}


	/**
	 * @param stock the stock to set
	 */
	public void setStock(String stock) {
		this.stock = stock;
	}


	/**
	 * @return the myFileImage1
	 */
	public File getMyFileImage1() {
		return myFileImage1;
	}


	/**
	 * @param myFileImage1 the myFileImage1 to set
	 */
	public void setMyFileImage1(File myFileImage1) {
		this.myFileImage1 = myFileImage1;
	}


	/**
	 * @return the myFileImage2
	 */
	public File getMyFileImage2() {
		return myFileImage2;
	}


	/**
	 * @param myFileImage2 the myFileImage2 to set
	 */
	public void setMyFileImage2(File myFileImage2) {
		this.myFileImage2 = myFileImage2;
	}


	/**
	 * @return the myFileImage3
	 */
	public File getMyFileImage3() {
		return myFileImage3;
	}


	/**
	 * @param myFileImage3 the myFileImage3 to set
	 */
	public void setMyFileImage3(File myFileImage3) {
		this.myFileImage3 = myFileImage3;
	}


	/**
	 * @return the myFileImage4
	 */
	public File getMyFileImage4() {
		return myFileImage4;
	}


	/**
	 * @param myFileImage4 the myFileImage4 to set
	 */
	public void setMyFileImage4(File myFileImage4) {
		this.myFileImage4 = myFileImage4;
	}


	/**
	 * @return the myFileImage5
	 */
	public File getMyFileImage5() {
		return myFileImage5;
	}


	/**
	 * @param myFileImage5 the myFileImage5 to set
	 */
	public void setMyFileImage5(File myFileImage5) {
		this.myFileImage5 = myFileImage5;
	}


	/**
	 * @return the myFileImage6
	 */
	public File getMyFileImage6() {
		return myFileImage6;
	}


	/**
	 * @param myFileImage6 the myFileImage6 to set
	 */
	public void setMyFileImage6(File myFileImage6) {
		this.myFileImage6 = myFileImage6;
	}


	/**
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}


	/**
	 * @param category the category to set
	 */
	public void setCategory(String category) {
		this.category = category;
	}


	/**
	 * @return the categoryName
	 */
	public String getCategoryName() {
		return categoryName;
	}


	/**
	 * @param categoryName the categoryName to set
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}


	/**
	 * @return the skuImgUrl
	 */
	public String getSkuImgUrl() {
		return skuImgUrl;
	}


	/**
	 * @param skuImgUrl the skuImgUrl to set
	 */
	public void setSkuImgUrl(String skuImgUrl) {
		this.skuImgUrl = skuImgUrl;
	}


	/**
	 * @return the skuId
	 */
	public String getSkuId() {
		return skuId;
	}


	/**
	 * @param skuId the skuId to set
	 */
	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}


	public String getSkuPriceDiscount() {
		return skuPriceDiscount;
	}


	public void setSkuPriceDiscount(String skuPriceDiscount) {
		this.skuPriceDiscount = skuPriceDiscount;
	}


	public String getIsUpdateStatus() {
		return isUpdateStatus;
	}


	public void setIsUpdateStatus(String isUpdateStatus) {
		this.isUpdateStatus = isUpdateStatus;
	}


	public String getIsEnableSell() {
		return isEnableSell;
	}


	public void setIsEnableSell(String isEnableSell) {
		this.isEnableSell = isEnableSell;
	}


	public String getIsEnableExchange() {
		return isEnableExchange;
	}


	public void setIsEnableExchange(String isEnableExchange) {
		this.isEnableExchange = isEnableExchange;
	}


	public String getSkuSlogan() {
		return skuSlogan;
	}


	public void setSkuSlogan(String skuSlogan) {
		this.skuSlogan = skuSlogan;
	}


	public String getSkuBrand() {
		return skuBrand;
	}


	public void setSkuBrand(String skuBrand) {
		this.skuBrand = skuBrand;
	}


	/**
	 * @return the skuBrandId
	 */
	public String getSkuBrandId() {
		return skuBrandId;
	}


	/**
	 * @param skuBrandId the skuBrandId to set
	 */
	public void setSkuBrandId(String skuBrandId) {
		this.skuBrandId = skuBrandId;
	}


	/**
	 * @return the skuDesc
	 */
	public String getSkuDesc() {
		return skuDesc;
	}


	/**
	 * @param skuDesc the skuDesc to set
	 */
	public void setSkuDesc(String skuDesc) {
		this.skuDesc = skuDesc;
	}


	
}
