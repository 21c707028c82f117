package com.lanritia.android.hyt.domain.order;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.activities.order.orderdetail.view.BelowButtonLayout;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 订单详情实体
 * 
 */
public class OrderDetailRes extends BaseRes {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 1L;

	/** 0：新增  1:待收货  2:待配送中  3:待签收  4:签收成功  5：签收失败  6:拒收待配送  7:拒收待上门  8:拒收成功  9:配送失败 10:系统超时(已取消) 11:厂家缺货(已取消) 12:系统异常(已取消) 13:客服取消(已取消) 14：逾期未收货(已取消) 15: 已退款 16：废弃或待商家取消 17：待买家取消(被修改了地址)  * */
	public static final String DELIVER_WAIT_RECEIVE = "1";// 再拍一单 继续购物
	/**
	 * The numbers in these constants differ from the status list above. For example, "6" here
	 * means overdue while the list gives it as rejected awaiting delivery.
	 */
	public static final String DELIVER_WAIT_DELIVER = "2"; // 订单详情页面 待发货 确认发货 收货人信息 联系卖家
	public static final String DELIVER_WAIT_SIGN = "3"; // 	确认签过按钮，需要拨打 确认配送二维码 收货人信息 	
	public static final String DELIVER_SIGN_SUCCESS = "4"; // 再拍一单
	public static final String DELIVER_SIGN_FAIL = "5"; // 配送失败，重新配送	
	public static final String DELIVER_TIMEOUT_UNRECEIVE= "6"; // 逾期未收货
	public static final String DELIVER_REJECT_RECEIVE= "7"; // 拒收订单
	public static final String DELIVER_CANCEL_RECEIVED= "8"; // 系统取消
	public static final String DELIVER_ANNUL= "9"; // 废弃或取消
	
	/** 按钮操作类型 1：支付去领货 2：立即兑换  3：延迟取货操作 4：逾期未未收货 5：再拍一单  6：去报单 7：抢单按钮 8：确认收货 9： 确认配送失败 10:  取消订单按钮*/
	public static final String TAKE_ORDER_BTN = "1";// 再拍一单  继续购物
	public static final String TOBE_SERVED_BTN = "2"; // 订单详情页面	待发货	确认发货	收货人信息	联系卖家
	public static final String TO_SIGN_FOR_BTN = "3"; // 	确认签过按钮，需要拨打	确认配送二维码	收货人信息	
	/** 逾期未收货*/
	public static final String TIMEOUT_TO_SING_FOR_BTN = "4"; // 再拍一单
	public static final String ON_BACK_OUT_BTN = "5"; // 配送失败，重新配送
	public static final String REFUND_4ORDER_DETAIL_BTN = "6"; // 退款详情
	public static final String TOGRAB_ORDER_BTN = "7"; // 抢单
	public static final String SIGN_SUCCESS_BTN = "8"; // 再拍一单
	public static final String SIGN_FALL_BTN = "9"; // 配送失败，重新配送		
	public static final String ORDER_CANCEL_BTN = "10"; // 订单取消 
	
	
	
	/** 结算方式 (1062 为结算方式  1：平台配送  2：自主配送  3、线上新运营） 4、自有KP  5、区久） */
	public static final String PAYSTYLE_1 = "1";
	public static final String PAYSTYLE_2 = "2";
	
	/**
	 * Refund flag values. Only "2" has a stated meaning, refund succeeded.
	 */
	public static final String FLAG_0 = "0"; 
	public static final String FLAG_1 = "1"; 
	public static final String FLAG_2 = "2";  // 退款成功

	/** 配送渠道 */
	public static final int KUAIDI = 0;
	public static final int SONGHUOSHANGMENG = 1;
	public static final int YONGHUZITI = 2;

	@Expose
	private String deliveryId; // 配送id
	@Expose
	private String content;
	@Expose
	private String sourceSystem;// 来源系统
	@Expose
	private String status;
	@Expose
	private String headdata; // 跟status有值对应，用于第一个icon
	@Expose
	private String btnType; // 按钮操作类型
	/**
	 * This numbering does not match the PAYSTYLE list above. For example, 1 is a different
	 * settlement type in each.
	 */
	@Expose
	private String payStyle;//其结算方式（1：区久  2：自有KP  3、线上新运营  4、平台配送  5、自主配送）
	@Expose
	private String flag;// 判断退款是否按钮去掉的 1，
	@Expose
	private String tips; 	// 底部信息
	
	/*
	 * 倒计时实体
	 */
	@Expose
	private String countDown;
	@Expose
	private String receiver;// 收货人姓名
	@Expose
	private String headTitle;// 状态名称
	
	@Expose
	private String btn4OrderDetail;// 退款详情按钮
	
	@Expose
	private Integer deliveryChannel;//配送渠道
	
	/**
	 * Held as an Integer, so null stays distinct from 0, which means the pickup terminal cannot be
	 * changed.
	 */
	@Expose
	private Integer pickUpTerminalCount;//	门店自提,能否修改自提终端，0-不能，1-可以
	
	@Expose
	private MobOrderDetailTips detailTips;//	APP提示各类显示的文案语
	
	/**
	 * @return the detailTips
	 */
	public MobOrderDetailTips getDetailTips() {
		return detailTips;
	}



	/**
	 * @return the pickUpTerminalCount
	 */
	public Integer getPickUpTerminalCount() {
		return pickUpTerminalCount;
	}



	/**
	 * @return the deliveryChannel
	 */
	public Integer getDeliveryChannel() {
		return deliveryChannel;
	}



	public String getContent() {
		return content;
	}

	

	public String getStatus() {
		return status;
	}

	public String getHeaddata() {
		return headdata;
	}

	public String getBtnType() {
		return btnType;
	}

	public String getPayStyle() {
		return payStyle;
	}

	public String getFlag() {
		return flag;
	}
	public String getTips() {
		return tips;
	}
	
	public String getCountDown() {
		return countDown;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getHeadTitle() {
		return headTitle;
	}

	public String getBtn4OrderDetail() {
		return btn4OrderDetail;
	}

	public String getDeliveryId() {
		return deliveryId;
	}


	/**
	 * Maps the raw source name to an order source. MAMA_MOB and WEIXIN map to one source, TMALL
	 * and JINGDONG to another, and anything else, including null, returns null. The match is exact
	 * and case-sensitive.
	 */
	public BelowButtonLayout.OrderSource getSourceSystem() {
		if ("MAMA_MOB".equals(sourceSystem) || "WEIXIN".equals(sourceSystem)) {
			return BelowButtonLayout.OrderSource.FROM_MAMA100WEIXIN;
		} else if ("TMALL".equals(sourceSystem) || "JINGDONG".equals(sourceSystem)) {
			return BelowButtonLayout.OrderSource.FROM_JDTMONE;
		}
		return null;
	}
}
