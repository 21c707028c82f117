/*
 * Holds the state of one scanning session in a process-wide current controller. That state covers
 * the codes scanned for purchase and for gift, the target count for each, the bound member's data,
 * coupon flags and a list of Observable listeners. setInstance replaces the current controller and
 * first copies the old one's member ID, name and phone onto the new one; getInstance returns null
 * until a controller has been set. addCode, removeCode, amendChangeBean and
 * setErrorBeanByBatchRegPoint call changeObservableData after changing data, which runs change()
 * on every listener registered through addObservable. Subclasses supply the coupon code and may
 * fill the target counts and gift lists.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control;

import android.text.TextUtils;

import com.lanritia.android.hyt.activities.normalcaptureorder.databean.CaptureOrderBean;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.GiftBean;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans.GiftAndExchangeGroup;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.BtnType;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.CodeType;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.interfaces.Observable;
import com.lanritia.android.hyt.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 扫码控制器基类：实现通用参数的存储，码的添加、删除，以及监听者的管理。
 * 用getInstance方式获取当前实例，setInstance设置新实例时会带上原实例的会员信息，
 * clearControl将实例置空。
 */
public abstract class CaptureControl {
	/**
	 * The shared current controller; only setInstance with a non-null argument writes it, and
	 * clearControl sets it back to null.
	 */
	protected static CaptureControl instance;
	private String CustomerID;
	private String CustomerName;
	private String CustonmerPhoneNum;
	//需要扫描的码的数目，-1表示不限制
	protected int purchaseGoodNum,giveGoodNum;
	private boolean isPlaySelf;//后台完做手动输入数据录有店员自己完成流程
	private String orderCode;
	private boolean isInregralNow;
	//只有使用优惠券进行扫码才有改变商品功能
	private CaptureOrderBean changeBean;
	private boolean isPurchase;
	/**
	 * Created lazily by addObservable and set back to null by clearObservaList, so every loop over
	 * it checks for null first.
	 */
	private List<Observable> observaList;
	private CodeType codeType;
	//购买的商品
	protected List<CaptureOrderBean> purchaseGoodsCodeList = new ArrayList<CaptureOrderBean>();
	
	//赠送的商品
	protected List<CaptureOrderBean> giveGoodsCodeList = new ArrayList<CaptureOrderBean>();
	//是否用了优惠券
    protected boolean isUseCoupon = false;
    //是否支持优惠券的微信微购扫码
    protected boolean isSupportWeixinBuy = true;
    //是否支持优惠券的淘宝微购扫码
    protected boolean isSupportTaobaoBuy = true;
    //是否支持优惠券的扫码提交
    protected boolean isSupportCashBuy = true;
	/**
	 * 礼品组ID
	 */
	protected String giftGroupId;
	
	/***
	 * 礼品码、实物码的扩展
	 */
	protected List<GiftAndExchangeGroup> giftPontBeanList;
	/**
	 * Read by getGiftBeanListIDString; the coupon controller assigns it through setGiftBeanList.
	 */
	protected List<GiftBean> giftBeanList;
	
	/**
	 * A null argument leaves the current controller unchanged, so it cannot be used to clear it;
	 * clearControl does that.
	 */
	public static synchronized void setInstance(final CaptureControl instance) {
		{
		// The copy overwrites any member data already set on the new controller, even with nulls
		// taken from the old one.
		if(CaptureControl.instance!=null&&instance!=null){
			final String PhoneNum=CaptureControl.instance.getCustonmerPhoneNum();
			final String Name=CaptureControl.instance.getCustomerName();
			final String ID=CaptureControl.instance.getCustomerID();
			instance.setCustomerData(ID, Name, PhoneNum);
		}
		if(instance!=null)
		CaptureControl.instance=instance;
		}
	}
	/**
	 * 该实例并不能保证实例是存在的，引用的地方要注意对的情况分开处理
	 * @return 若果没有开始生命周期，那么则返回null
	 */
	public static synchronized CaptureControl getInstance() {
		return instance;
	}
	
	/**
	 * 获取礼品标识字符串
	 * @return String
	 */
	public String getGiftBeanListIDString(){
		// Every gift ID gets "@IS@" appended, the last one included, so IDs a and b give
		// "a@IS@b@IS@"; a null or empty list gives an empty string.
		final StringBuffer sf=new StringBuffer();
		if(giftBeanList!=null)
			for (GiftBean b : giftBeanList) 
				sf.append(b.getGiftId()+"@IS@");
		return sf.toString();
	}
	
	public void setGiftGroupId(String giftGroupId) {
		this.giftGroupId = giftGroupId;
	}
	
	public String getGiftGroupId() {
		return giftGroupId;
	}
	
	/**
	 * 因为批量登记会有一个会员积分登记，那么这里如果有问题，那么就要将错误信息通知到登记积分的码上
	 * 最终目的还是要通知到扫码接收界面，让之知晓那个码的积分登记有问题
	 * @param beanCode
	 * @param errorMsg
	 * @param dataList
	 * @param btnTupe
	 */
	public void setErrorBeanByBatchRegPoint(final String beanCode,
			final String errorMsg, final List<CaptureOrderBean> dataList,final BtnType btnTupe) {
		// Every bean whose code equals beanCode is marked, so duplicate codes all get the message.
		// Listeners are notified once even when nothing matched, but not when the list is empty,
		// the code is empty or the type is null.
		if (dataList != null&&!dataList.isEmpty()) {
			if(!TextUtils.isEmpty(beanCode)&&btnTupe!=null){
	       	for (CaptureOrderBean c : dataList) 
	       		if(beanCode.equals(c.getCode())){
	       			c.setDesc(errorMsg);
	       			c.setBtnType(btnTupe);
	       		}
           changeObservableData();
			}
		}
	}
	public boolean isChangeGood() {
		return codeType!=null&&CodeType.CHANGE==codeType;
	}
	public void setPlaySelf(boolean isPlaySelf) {
		this.isPlaySelf = isPlaySelf;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public void setInregralNow(boolean isInregralNow) {
		this.isInregralNow = isInregralNow;
	}
	public void setChangeBean(CaptureOrderBean changeBean) {
		this.changeBean = changeBean;
	}
	public void setPurchase(boolean isPurchase) {
		this.isPurchase = isPurchase;
	}
	public void setCustomerData(String iD, String name,
			String custonmerPhoneNum) {
		CustomerID = iD;
		CustomerName = name;
		CustonmerPhoneNum = custonmerPhoneNum;
	}
	
	public  void setCodeType(CodeType codeType){
		this.codeType=codeType;	
	}

	public  boolean isUnlimitedToPurchase(){
	  return -1==purchaseGoodNum;
	}
	
	public  boolean isUnlimitedToGive(){
		  return -1==giveGoodNum;
	}
	/**
	 * @func 判断是否有需要扫描的购买商品
	 * @return true  !(0==_purchaseGoodNum)
	 */
	public boolean isHavePurchaseGodes(){
		// Any nonzero count counts, including -1, which means unlimited.
		return  !(0==purchaseGoodNum);
	}
	/**
	 * @func 判断是否有需要扫描的赠送商品
	 * @return true  !(0==giveGoodNum)
	 */
	public boolean isHaveGiveGoods(){
		return  !(0==giveGoodNum);
	}	
	
	 /**
	 * 返回购买的码的总销售价格
	 */
	public double getPurchaseAggregatePrice(){
         // Each non-null bean's price string is parsed with StringUtils.str2Double and summed, so
         // prices "12.5" and "7.5" give 20.0; an empty list gives 0.
         double  purchaseAggregatePrice=0;
		if (purchaseGoodsCodeList!=null&&!purchaseGoodsCodeList.isEmpty()) {
			for (CaptureOrderBean c : purchaseGoodsCodeList) {
				if (c!=null) {
					final String price=c.getPrice();
					purchaseAggregatePrice+=StringUtils.str2Double(price);
				}
			}
		}
		return purchaseAggregatePrice;
	}
	 /**
	 * 返回购买的码的总积分
	 */
	public double getPurchaseAggregatePoint(){
        // Same summing as the price total, over point strings, so "100" and "50" give 150.0.
        double purchaseAggregatePoint =0;
		if (purchaseGoodsCodeList!=null&&!purchaseGoodsCodeList.isEmpty()) {
			for (CaptureOrderBean c : purchaseGoodsCodeList) {
				if (c!=null) {
					final String price=c.getPoint();
					purchaseAggregatePoint+=StringUtils.str2Double(price);
				}
			}
		}
		return purchaseAggregatePoint;
	}
	public boolean isPurchase() {
		return isPurchase;
	}

	/**
	 * Returns the controller's own list, so callers that change it change the controller's data
	 * without notifying listeners.
	 */
	public List<CaptureOrderBean> getGiveGoodsCodeList() {
		return giveGoodsCodeList;
	}

	public boolean isPlaySelf() {
		return isPlaySelf;
	}
 
	public String getOrderCode() {
		return orderCode;
	}

	  public boolean isInregralNow() {
		return isInregralNow;
	}

	public List<CaptureOrderBean> getPurchaseGoodsCodeList() {
		return purchaseGoodsCodeList;
	}
      /***
              * 得到要改变的码扫码数据bean
      * @return
      */
	public CaptureOrderBean getChangeBean() {
		return changeBean;
	}
	     /**
	       * 得到接收bean的码类型
	       * @return
	       */
	public CodeType getCodeType() {
		return codeType;
	}
    /**
	      * 得到绑定到的会员ID必须在扫码有会员返回绑定
	      * @return
	      */
	public String getCustomerID() {
		return CustomerID;
	}

	/**
	       * 得到绑定到的会员名称必须在扫码有会员返回绑定
	       * @return
	       */
	public String getCustomerName() {
		return CustomerName;
	}
	/**
	       * 得到绑定到的会员手机必须在扫码有会员返回绑定
	       * @return
	       */
	public String getCustonmerPhoneNum() {
		return CustonmerPhoneNum;
	}
	public int getPurchaseGoodNum() {
		return purchaseGoodNum;
	}

	public int getGiveGoodNum() {
		return giveGoodNum;
	}
	/**
	 * 返回购买与赠送的码的总数
	 * @return
	 */
	public int getGoodSize(){
		// Counts every entry in both lists, including beans with an empty code.
		int i=0;
		if (purchaseGoodsCodeList!=null) {
			i+=purchaseGoodsCodeList.size();
		}
		if (giveGoodsCodeList!=null) {
			i+=giveGoodsCodeList.size();
		}
		return i;
	}
	/**
	 * 得到数据的组合
	 * @return
	 */
	public String getPurchaseGoodsCodeListDataString() {
	   // A single code is returned bare, while two or more each get "@IS@" appended. One code X
	   // gives "X", and codes X and Y give "X@IS@Y@IS@". Empty codes are skipped in both cases.
	   final StringBuffer sf=new StringBuffer();
	   if (purchaseGoodsCodeList!=null) {
		   int count=purchaseGoodsCodeList.size();
		   if (1==count) {
			   if (!TextUtils.isEmpty(purchaseGoodsCodeList.get(0).getCode())) 
				   sf.append(purchaseGoodsCodeList.get(0).getCode());
		   }else {
		    for (CaptureOrderBean c :purchaseGoodsCodeList) {
	    		if (!TextUtils.isEmpty(c.getCode())) {
	    			sf.append(c.getCode()+"@IS@");
				}
			}
		}
	}
	return sf.toString();
	}

	/**
	 * 得到数据的组合
	 * @return
	 */
	public String getGiveGoodsCodeListDataString() {
	   // Builds the string with the same rule as the purchase version, applied to the gift list.
	   final StringBuffer sf=new StringBuffer();
	   if (giveGoodsCodeList!=null) {
		   int count=giveGoodsCodeList.size();
		   if (1==count) {
			   if (!TextUtils.isEmpty(giveGoodsCodeList.get(0).getCode())) 
				   sf.append(giveGoodsCodeList.get(0).getCode());
		   }else {
		    for (CaptureOrderBean c :giveGoodsCodeList) {
			    if (!TextUtils.isEmpty(c.getCode())) {
	    			sf.append(c.getCode()+"@IS@");
				}
			}
		}
	}
	return sf.toString();
	}

	public void setUseCoupon(boolean isUseCoupon) {
		this.isUseCoupon = isUseCoupon;
	}
	
	public boolean isUseCoupon() {
		return isUseCoupon;
	}
	/**
	 * 查找扫描到的码是否已经存在于控制器的购买或赠送列表中，只检查16或18位的码
	 * @param code
	 * @return
	 */
	public boolean isHaveCode(final String code) {
		boolean isHave=false;
		// Only 16- or 18-character codes are looked up; any other length returns false even if the
		// code is in a list. Codes from both lists are gathered and compared with equals.
		if (!TextUtils.isEmpty(code)&&(16==code.length()||18==code.length())) {
	    	List<String> codeList=new ArrayList<String>();
	        if (purchaseGoodsCodeList!=null&&!purchaseGoodsCodeList.isEmpty()) {
	    	  for (CaptureOrderBean c :purchaseGoodsCodeList) {
	    		  codeList.add(c.getCode());
			 }
				
			}
	        if (giveGoodsCodeList!=null&&!giveGoodsCodeList.isEmpty()) 
	        	for (CaptureOrderBean c :giveGoodsCodeList) 
	        		codeList.add(c.getCode());
	        for (String iCode : codeList) 
				if (code.equals(iCode)) {
					isHave=true;
					break;
				}
		 }
		return isHave;
	}
	
	/**
	 * 从列表中删除码对象并通知监听者
	 * @param dataList
	 * @param codebean
	 */
	public void removeCode(final List<CaptureOrderBean> dataList,final CaptureOrderBean codebean){
		// Removal uses the bean's equals. Listeners are notified whenever the list was non-empty,
		// whether or not the bean was found.
		if (codebean!=null&&dataList!=null)
			if (!dataList.isEmpty()) {
			dataList.remove(codebean);
			changeObservableData();
			}
	}
	
	/**
	 * 添加新的码对象到列表，无论是否添加都通知监听者
	 * @param dataList
	 * @param codebean
	 */
	public void addCode(final List<CaptureOrderBean> dataList,final CaptureOrderBean codebean){
		// No duplicate check is made here; isHaveCode is the separate lookup for that. Listeners
		// are notified in both branches.
		if ( codebean!=null&&dataList!=null) {
				dataList.add(codebean);
				changeObservableData();
		}else {
			changeObservableData();
		}
	}
	
	/**
	 * 用扫码返回的码的详细数据更新要改变的码，并通知监听者
	 * @param codebean
	 */
	public void amendChangeBean(CaptureOrderBean codebean) {
		// The fields are copied into the existing change bean rather than replacing it, so any
		// list holding that same object sees the new code, name and product. The button returns to
		// NORMAL.
		if (changeBean!=null&&codebean!=null) {
			changeBean.setCode(codebean.getCode());
			changeBean.setDesc(codebean.getDesc());
			changeBean.setName(codebean.getName());
			changeBean.setProdId(codebean.getProdId());
		    changeBean.setBtnType(BtnType.NORMAL);
			changeObservableData();
		}else {
			changeObservableData();
		}
	}
	
	/**
	 * Empties both lists without notifying listeners.
	 */
	public void clearList(){
     if(purchaseGoodsCodeList!=null)purchaseGoodsCodeList.clear();
	 if(giveGoodsCodeList!=null)giveGoodsCodeList.clear();
	}
	
	/**
	 * Resets the shared static instance whichever object it is called on, so getInstance returns
	 * null afterwards.
	 */
	public void clearControl(){
		if (instance!=null) {
			instance=null;
		}
	}

	/**
	 * 触发监听者的监听处理
	 */
	public  void changeObservableData(){
		// Listeners run in the order they were added.
		if (observaList!=null) for (Observable o : observaList) o.change();
	}
   /**
	 * 触发监听者的监听处理
	 */
	public void amendChangeObservableData(boolean isSuccess){
		// Passes the success flag to each listener's amendChange.
		if (observaList!=null) for (Observable o : observaList) o.amendChange(isSuccess);
	}
	
	/**
	 * 添加监听，用于控件这个控件的变化的处理：添加、删除，目的就是刷新
	 * @param des
	 */
	public  void addObservable(final Observable des){
		if (des!=null) {
			// A listener added twice stays in the list twice and is notified twice.
			if (observaList==null) observaList=new ArrayList<Observable>();
			observaList.add(des);
		}
	}
	
	/**
	 * 和添加监听相反的操作
	 * @param des
	 */
	public  void removeObservable(final Observable des){
		if (des!=null)  
			if (observaList!=null&&!observaList.isEmpty()) observaList.remove(des);
	}
	
	/**
	 * 清空所有在侧监听者
	 */
	public void clearObservaList(){
		// Setting the list to null means the next addObservable starts a new list; an already
		// empty list is left as it is.
		if(observaList!=null&& !observaList.isEmpty()){
			observaList.clear();
			observaList=null;
		}
	}
	/**
	 * Sets one button type on every bean in both lists and clears each description to "", which
	 * also clears the failure marks that isHasInregralFalse looks for. No listener is notified.
	 */
	public void setAllItemBtnType( BtnType btnType) {
		if (purchaseGoodsCodeList!=null) 
			for (CaptureOrderBean c : purchaseGoodsCodeList) {
				c.setBtnType(btnType);
				c.setDesc("");
			}

		if (giveGoodsCodeList!=null) 
			for (CaptureOrderBean c :giveGoodsCodeList) {
				c.setBtnType(btnType);
				c.setDesc("");
			}
	}
	public void reSetAllItemBtnType() {
		setAllItemBtnType(BtnType.NORMAL);
	}
	
	/**
	 *  在批量积分登记时候设置错误的码的错误信息（购买和赠送列表都处理）
	 * @param beanCode
	 * @param errorMsg
	 * @param general
	 *            码要设置的按钮类型
	 */
	public void setErrorBeanByBatchRegPoint(final String beanCode, final String errorMsg, final BtnType general) {
		// Marks the purchase list first, then the gift list, so listeners can be notified twice
		// when both lists are non-empty.
		setErrorBeanByBatchRegPoint(beanCode, errorMsg, purchaseGoodsCodeList, general);
		setErrorBeanByBatchRegPoint(beanCode, errorMsg, giveGoodsCodeList, general);
	}
	
	/**
	 * 返回会员手机号，11位时中间用***遮挡
	 * @return
	 */
	public  String getCustomerMobile() {
		
	   // Hides characters 3 to 6 of an 11-character number, so 13812345678 becomes "138***5678";
	   // any other length, or null, is returned unchanged.
	   if (!TextUtils.isEmpty(this.CustonmerPhoneNum)&&11==CustonmerPhoneNum.length()) {
			return this.CustonmerPhoneNum.substring(0, 3)+"***" +
				   this.CustonmerPhoneNum.substring(7, 11);
		}
		return this.CustonmerPhoneNum;
	}
	/**
	 * 得到优惠券的号码	
	 * @return
	 */
	public abstract  String getCouponCode();
	
	/***
	 * @return	是否支持扫码微购
	 */
	public boolean isSupportWeixinBuy(){
		// Without a coupon every channel is allowed; with a coupon, the flag copied from it
		// applies, and each flag defaults to true.
		return isUseCoupon() ? isSupportWeixinBuy : true;
	}
	
	/***
	 * @return	是否支持淘宝微购
	 */
	public boolean isSupportTaobaoBuy(){
		return isUseCoupon() ? isSupportTaobaoBuy : true;
	}
	
	/***
	 * @return	是否支持现金扫码
	 */
	public boolean isSupportCashBuy(){
		// Same rule as the other two channel checks, for cash scanning.
		if(isUseCoupon()){
			return isSupportCashBuy;
		}else{
			return true;
		}
	}
}
