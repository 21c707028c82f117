/*
 * Draws the bottom bar of an order detail screen as one of two panes: an action pane with status
 * text and confirm and give-up buttons, or a result pane with status text, an image and a receipt
 * link. setOrderStatus picks the pane and fills it. Callers set the source, shop count and
 * countdown first, because the fill reads them at that moment. Statuses with a deadline start a
 * Timer whose task posts to a Handler every second; the Handler takes a second off the shared
 * countdown, redraws the remaining time, and switches to the matching timeout status at zero.
 * Clicks go to the OrderButtonListener according to the current status.
 */
package com.lanritia.android.hyt.activities.order.orderdetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.util.DateUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BelowButtonLayout extends LinearLayout implements View.OnClickListener {

	//****************************** View 变量定义   ******************************
	
	private RelativeLayout unOperabilityLayout;
	private TextView unStatusText;
	private TextView receiptText;
	private ImageView unStatusImage;
	
	private LinearLayout operabilityLayout;
	private TextView statusText;
	private TextView giveUpButton;
	private TextView confirmButton;
	
	private OrderButtonListener listener;
	
	//****************************** 定时器定义      ******************************
	
	private TimerTask countDownTask;
	private Timer timer;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// countDown is in milliseconds. Example: from 3000, the first tick leaves 2000 and
			// shows it, the second leaves 1000, and the third reaches 0 and switches to the
			// timeout layout, which stops the timer.
			countDown -= 1000L;
			switch (orderStatus) {
			//接单倒计时
			case TAKE_ORDER:
				if(countDown > 0) {
					statusText.setText("剩余时间: " + DateUtils.formatDuration(countDown));
				}else {
					setOrderOperabilityLayout(OrderStatus.TIMEOUT_TAKE_ORDER);
				}
				break;
			case TOBE_SERVED:
				if(countDown > 0) {
					statusText.setText("剩余时间: " + DateUtils.formatDuration(countDown));
				}else {
					setOrderOperabilityLayout(OrderStatus.TIMEOUT_TOBE_SERVED);
				}
				break;

			// Other statuses ignore ticks. A timer still running after a switch to a status
			// without a deadline only keeps lowering countDown.
			default:
				;
			}
		}
	};
	
	
	//****************************** 业务变量        ******************************
	/**
	 * 头部倒计时时间
	 */
	private long countDown; 
	
	/**
	 * 待抢单配送门店个数
	 */
	private int tograbShopCount; 
	
	/**
	 * 订单状态
	 */
	private OrderStatus orderStatus;
	
	/**
	 * Records the last pane choice; it is written and switched on only in setOperbilityStatus.
	 */
	private OperbilityStatus operabilityStatus;
	
	/**
	 * Read only to build the TIMEOUT_TOBE_SERVED text; null gives the default overdue text.
	 */
	private OrderSource orderSource;
	
	
	//******************************	对外定义方法     ******************************
	
	/**
	 * 监听点击事件
	 */
	public void setOrderOnclickListener(OrderButtonListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 按钮操作监听
	 */
	public interface OrderButtonListener{
		/**
		 * 接单
		 */
		void showPickerDialog();
		
		/**
		 * 超时后接单
		 */
		void onTimeoutDeliver();
		
		/**
		 * 放弃接单
		 */
		void onGiveUpDeliver();
		
		/**
		 * 超时后放弃接单
		 */
		void onGiveUpTimeoutDeliver();
		
		/**
		 * 确认签收
		 */
		void onConfirmSigned();
		
		/**
		 * 超时确认签收
		 */
		void onTimeoutConfirmSigned();
		
		/**
		 * 货未送达
		 */
		void onGiveUpSigned();
		
		/**
		 * 超时后货未送达
		 */
		void onGiveUpTimeoutSigned();
		
		/**
		 * 发货
		 */
		void onDeliver();
		
		/**
		 * 抢单
		 */
		void onGrabOrder();
		
		/**
		 * 超时后发货
		 */
		void onDeliverAfterTimeout();
		
		/**
		 * 放弃订单
		 */
		void onGiveUpOrder();
		
		/**
		 * 超时后放弃订单
		 */
		void onGiveUpTimeoutOrder();
		
		/**
		 * 已提货
		 */
		void onPickUp();
		
		/**
		 * 已退货
		 */
		void onConfirmBackOut();
		
		/**
		 * 查看小票
		 */
		void onViewReceipt();
	}
	
	/**
	 * 设置从哪里来的订单
	 * @param orderSource
	 */
	public void setOrderSource(OrderSource orderSource) {
		this.orderSource = orderSource;
	}
	
	/**
	 * 设置状态，更新布局
	 */
	public void setOrderStatus(OrderStatus status) {
		// A null status is ignored, and the previous layout and status stay.
		if(status == null) {return;}
		orderStatus = status;
		
		// Every case passes its own status on, so the switch only decides which pane is filled and
		// which is shown. The fill is done before the visibility change.
		switch (orderStatus) {
		//待抢单
		case TOGRAB_ORDER:
			setOrderOperabilityLayout(OrderStatus.TOGRAB_ORDER);
			setOperbilityStatus(OperbilityStatus.OPERABILITY);
			break;
		//待接单
		case TAKE_ORDER:
			setOrderOperabilityLayout(OrderStatus.TAKE_ORDER);
			setOperbilityStatus(OperbilityStatus.OPERABILITY);
			break;
		//超时未接单
		case TIMEOUT_TAKE_ORDER:
			setOrderOperabilityLayout(OrderStatus.TIMEOUT_TAKE_ORDER);
			setOperbilityStatus(OperbilityStatus.OPERABILITY);
			break;
		case TOBE_SERVED:
			setOrderOperabilityLayout(OrderStatus.TOBE_SERVED);
			setOperbilityStatus(OperbilityStatus.OPERABILITY);
			break;
		case TIMEOUT_TOBE_SERVED:
			setOrderOperabilityLayout(OrderStatus.TIMEOUT_TOBE_SERVED);
			setOperbilityStatus(OperbilityStatus.OPERABILITY);
			break;
		case TO_SING_FOR:
			setOrderOperabilityLayout(OrderStatus.TO_SING_FOR);
			setOperbilityStatus(OperbilityStatus.OPERABILITY);
			break;
		case TIMEOUT_TO_SING_FOR:
			setOrderOperabilityLayout(OrderStatus.TIMEOUT_TO_SING_FOR);
			setOperbilityStatus(OperbilityStatus.OPERABILITY);
			break;
		case TOPICK_ORDER:
			setOrderOperabilityLayout(OrderStatus.TOPICK_ORDER);
			setOperbilityStatus(OperbilityStatus.OPERABILITY);
			break;
		case ON_BACK_OUT:
			setOrderOperabilityLayout(OrderStatus.ON_BACK_OUT);
			setOperbilityStatus(OperbilityStatus.OPERABILITY);
			break;
			
		case DELIVER_ANNUL:
			setOrderUnOperabilityLayout(OrderStatus.DELIVER_ANNUL);
			setOperbilityStatus(OperbilityStatus.NON_OPERBILITY);
			break;
		case DELIVER_CANCEL_RECEIVED:
			setOrderUnOperabilityLayout(OrderStatus.DELIVER_CANCEL_RECEIVED);
			setOperbilityStatus(OperbilityStatus.NON_OPERBILITY);
			break;
		case DELIVER_REJECT_RECEIVE:
			setOrderUnOperabilityLayout(OrderStatus.DELIVER_REJECT_RECEIVE);
			setOperbilityStatus(OperbilityStatus.NON_OPERBILITY);
			break;
		case DELIVER_SIGN_FAIL:
			setOrderUnOperabilityLayout(OrderStatus.DELIVER_SIGN_FAIL);
			setOperbilityStatus(OperbilityStatus.NON_OPERBILITY);
			break;
		case DELIVER_TIMEOUT_UNRECEIVE:
			setOrderUnOperabilityLayout(OrderStatus.DELIVER_TIMEOUT_UNRECEIVE);
			setOperbilityStatus(OperbilityStatus.NON_OPERBILITY);
			break;
		case JUSE_SHOW:
			// setOperbilityStatus is not called here: the fill hides both panes for JUSE_SHOW, and
			// that call would make one of them visible again.
			setOrderUnOperabilityLayout(OrderStatus.JUSE_SHOW);
			break;

		case SIGN_SUCCEDD:
			setOrderUnOperabilityLayout(OrderStatus.SIGN_SUCCEDD);
			setOperbilityStatus(OperbilityStatus.NON_OPERBILITY);
			break;
		case SIGN_OFF:
			setOrderUnOperabilityLayout(OrderStatus.SIGN_OFF);
			setOperbilityStatus(OperbilityStatus.NON_OPERBILITY);
			break;
		case BACK_OUT:
			setOrderUnOperabilityLayout(OrderStatus.BACK_OUT);
			setOperbilityStatus(OperbilityStatus.NON_OPERBILITY);
			break;
		default:
			;
		}
	}
	
	
	/**
	 * 设置待抢门店的数量
	 */
	public void setTograbOrderShop(int shopCount) {
		// Must be set before a TOGRAB_ORDER status is applied. The text is built only at that
		// moment, so a later change does not update what is shown.
		tograbShopCount = shopCount;
	}
	
	/**
	 * 设置倒计时时间
	 */
	public void setCountDownTime(String countDown) {
		// The value is in milliseconds, since the Handler takes 1000 per tick. Null or empty gives
		// 0, and a non-numeric string throws NumberFormatException. Ticks lower whatever value is
		// current, so this should be set before a timed status is applied.
		if(!TextUtils.isEmpty(countDown)) {
			this.countDown = Long.valueOf(countDown);
		}else {
			this.countDown = 0;
		}
	}
	
	//******************************	对内定义方法     ******************************
	
	/**
	 * 设置操作性 Layout 隐藏或者显示
	 */
	private void setOperbilityStatus(OperbilityStatus status) {
		// This always shows exactly one of the two panes. Only JUSE_SHOW, handled in the result
		// fill, hides both.
		operabilityStatus = status;
		switch (operabilityStatus) {
		case NON_OPERBILITY:
			operabilityLayout.setVisibility(View.GONE);
			unOperabilityLayout.setVisibility(View.VISIBLE);
			break;
		case OPERABILITY:
			operabilityLayout.setVisibility(View.VISIBLE);
			unOperabilityLayout.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * 设置不可操作状态，布局更新
	 */
	public void setOrderUnOperabilityLayout(OrderStatus status) {
		// Stores the status too, so onClick and the Handler see it even when this method is called
		// directly.
		orderStatus = status;
		switch (orderStatus) {
		//已退货
		case BACK_OUT:
			unStatusText.setText("订单已撤销");
			receiptText.setVisibility(View.GONE);
			unStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.order_detail_repealedorder_detail_repealed));
			break;
		//配送单取消
		case DELIVER_ANNUL:
			unStatusText.setText("订单已撤销");
			receiptText.setVisibility(View.GONE);
			unStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.order_detail_repealedorder_detail_repealed));
			break;
		//配送单超时未接单
		case DELIVER_TIMEOUT_UNRECEIVE:
			unStatusText.setText("超时未接单");
			receiptText.setVisibility(View.GONE);
			unStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.order_detail_repealedorder_detail_repealed));
			break;
		//配送单拒绝接单
		case DELIVER_REJECT_RECEIVE:
			unStatusText.setText("拒绝接单");
			receiptText.setVisibility(View.GONE);
			unStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.order_detail_repealedorder_detail_repealed));
			break;
		//接单后取消
		case DELIVER_CANCEL_RECEIVED:
			unStatusText.setText("接单后取消");
			receiptText.setVisibility(View.GONE);
			unStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.order_detail_repealedorder_detail_repealed));
			break;
		// DELIVER_SIGN_FAIL and SIGN_OFF show the same text and image.
		case DELIVER_SIGN_FAIL:
			unStatusText.setText("订单签收失败");
			receiptText.setVisibility(View.GONE);
			unStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.order_detail_repealedorder_detail_repealed));
			break;
		case SIGN_SUCCEDD:
			unStatusText.setText("订单签收成功！");
			// This is the only case that keeps the receipt link, and onClick forwards a receipt
			// click only in this status.
			receiptText.setText("查看小票");
			unStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.order_detail_received));
			break;
		case SIGN_OFF:
			unStatusText.setText("订单签收失败");
			receiptText.setVisibility(View.GONE);
			unStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.order_detail_repealedorder_detail_repealed));
			break;
		//只显示，隐藏两个区域
		case JUSE_SHOW:
			// Hides both panes and leaves the bar empty; no status text or buttons remain.
			operabilityLayout.setVisibility(View.GONE);
			unOperabilityLayout.setVisibility(View.GONE);
			break;
		default:
			;
		}
	}
	
	
	/**
	 * 设置操作交互 Layout 
	 */
	public void setOrderOperabilityLayout(OrderStatus status) {
		// The Handler also calls this, with a timeout status, when the countdown reaches zero.
		if(status == null) {return;}
		orderStatus = status;
		
		switch (orderStatus) {
		//待抢单
		case TOGRAB_ORDER:
			confirmButton.setBackgroundResource(R.drawable.but_sp_orange);
			// Example: a shop count of 3 gives the text "有3家门店和你抢这个订单，赶快下手". The count comes from
			// setTograbOrderShop.
			statusText.setText("有"+tograbShopCount+"家门店和你抢这个订单，赶快下手");
			confirmButton.setText("抢单");
			giveUpButton.setVisibility(View.GONE);
			break;
		
		//待接单
		case TAKE_ORDER:
			confirmButton.setBackgroundResource(R.drawable.but_sp_orange);
			// The remaining-time text is not written here. It first appears on the first tick, one
			// second later.
			startCountDown();
			confirmButton.setText("接单");
			giveUpButton.setText("放弃接单");
			statusText.setVisibility(View.VISIBLE);
			giveUpButton.setVisibility(View.GONE);
			break;
		//超时未接单
		case TIMEOUT_TAKE_ORDER:
			confirmButton.setBackgroundResource(R.drawable.but_sp_orange);
			statusText.setText("超时了，订单马上要被回收，请尽快接单哦");
			statusText.setVisibility(View.VISIBLE);
			confirmButton.setText("接单");
			giveUpButton.setText("放弃接单");
			giveUpButton.setVisibility(View.GONE);
			// Stopping here also ends the timer when the Handler itself switched to this status at
			// zero.
			stopCountDown();
			break;
		case TOBE_SERVED:
			confirmButton.setBackgroundResource(R.drawable.but_sp_orange);
			startCountDown();
			confirmButton.setText("发货");
			giveUpButton.setText("放弃订单");
			statusText.setVisibility(View.VISIBLE);
			giveUpButton.setVisibility(View.GONE);
			break;
		//超时未发货，发货倒计时结束
		case TIMEOUT_TOBE_SERVED:
			confirmButton.setBackgroundResource(R.drawable.but_sp_orange);
			// A null source shows the same text as FROM_MAMA100WEIXIN.
			if(orderSource != null) {
				switch (orderSource) {
				case FROM_JDTMONE:
					statusText.setText("请尽快发货，否者将影响收款时间。");
					break;
				case FROM_MAMA100WEIXIN:
					statusText.setText("此订单已经超过发货时间，请尽快发货。");
					break;

				default:
					break;
				}
			}else {
				statusText.setText("此订单已经超过发货时间，请尽快发货。");
			}
			statusText.setVisibility(View.VISIBLE);
			confirmButton.setText("发货");
			giveUpButton.setText("放弃订单");
			giveUpButton.setVisibility(View.GONE);
			stopCountDown();
			break;
		//待提货
		case TOPICK_ORDER:
			confirmButton.setBackgroundResource(R.drawable.but_sp_orange);
			statusText.setText("若顾客已提走货品，请点击已提货");
			confirmButton.setText("已提货");
			giveUpButton.setVisibility(View.GONE);
			break;
		case TO_SING_FOR:
		// Both sign-for statuses share one layout, and this is the only layout that shows the
		// give-up button. onClick tells the two statuses apart to call the timed or the timeout
		// callback.
		case TIMEOUT_TO_SING_FOR:
			confirmButton.setBackgroundResource(R.drawable.but_sp_blue);
			statusText.setText("请尽快确认货品是否已送到顾客手中");
			confirmButton.setText("货已送达");
			giveUpButton.setText("货未送达");
			giveUpButton.setVisibility(View.VISIBLE);
			break;
		//待退货
		case ON_BACK_OUT:
			confirmButton.setBackgroundResource(R.drawable.but_sp_blue);
			confirmButton.setText("已退货");
			giveUpButton.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			break;
		default:
			;
		}
		
	}
	
	/**
	 * 启动倒计时
	 */
	private void startCountDown() {
		// Any running timer is cancelled first; otherwise two timers would each take a second off
		// per tick. A cancelled Timer cannot schedule again, so a new one is made every time.
		// countDown is not reset here.
		stopCountDown();
		timer = new Timer();
		countDownTask = new CountDownTask();
		// The first tick comes after one second, then one every second.
		timer.schedule(countDownTask, 1000L, 1000L);
	}
	
	/**
	 * 取消定时器
	 */
	public void stopCountDown() {
		// The null checks cover a call made before any countdown started. Ticks already queued in
		// the Handler can still arrive after this.
		if(timer != null) {
			timer.cancel();
		}
		if(countDownTask != null){
			countDownTask.cancel();
		}
	}
	/**
	 * 倒计时任务
	 */
	class CountDownTask extends TimerTask{
		@Override
		public void run() {
			// Runs on the Timer thread, so it only posts a message; the Handler does the view
			// work.
			handler.sendEmptyMessage(0x0);
		}
	}
	
	//********************************* View 响应事件处理 ***********************************

	@Override
	public void onClick(View v) {
		// Only three ids are handled. Any other view, including the status text that is also
		// registered, falls to default.
		switch (v.getId()) {
		case R.id.receipt_TextView://查看小票
			// With no listener set, every click is dropped.
			if(listener == null) {return;}
			if(orderStatus == OrderStatus.SIGN_SUCCEDD) {
				listener.onViewReceipt();
			}
			break;
		//放弃操作
		case R.id.giveUpOperability_TextView:
			if(listener == null) {return;}
			if(orderStatus == OrderStatus.TAKE_ORDER) {
				listener.onGiveUpDeliver();
			}
			if(orderStatus == OrderStatus.TIMEOUT_TAKE_ORDER) {
				listener.onGiveUpTimeoutDeliver();
			}
			if(orderStatus == OrderStatus.TOBE_SERVED) {
				listener.onGiveUpOrder();
			}
			if(orderStatus == OrderStatus.TIMEOUT_TOBE_SERVED) {
				listener.onGiveUpTimeoutOrder();
			}
			if(orderStatus == OrderStatus.TO_SING_FOR) {//待签收
				listener.onGiveUpSigned();
			}
			if(orderStatus == OrderStatus.TIMEOUT_TO_SING_FOR) {//待签收 超时
				listener.onGiveUpTimeoutSigned();
			}
			
			break;
		//确认操作
		case R.id.doGoodStatus_TextVie:
			if(listener == null) {return;}
			// These are separate ifs, not else-if: each re-reads orderStatus after the previous
			// callback returns. So a callback that changes the status can trigger a later check in
			// the same click.
			if(orderStatus == OrderStatus.TAKE_ORDER) {
				listener.showPickerDialog();
			}
			if(orderStatus == OrderStatus.TIMEOUT_TAKE_ORDER) {
				listener.onTimeoutDeliver();
			}
			if(orderStatus == OrderStatus.TOGRAB_ORDER) {
				listener.onGrabOrder();
			}
			if(orderStatus == OrderStatus.TOBE_SERVED) {
				listener.onDeliver();
			}
			
			if(orderStatus == OrderStatus.TIMEOUT_TOBE_SERVED) {
				listener.onDeliverAfterTimeout();
			}
			if(orderStatus == OrderStatus.TO_SING_FOR) {//待签收
				listener.onConfirmSigned();
			}
			if(orderStatus == OrderStatus.TIMEOUT_TO_SING_FOR) {//待签收、超时
				listener.onTimeoutConfirmSigned();
			}
			if(orderStatus == OrderStatus.TOPICK_ORDER) {//待提货
				listener.onPickUp();
			}
			//待退货
			if(orderStatus == OrderStatus.ON_BACK_OUT) {
				listener.onConfirmBackOut();
			}
			break;
		default:
			;
		}
	}
	
	/**
	 * 操作性状态
	 */
	public enum OperbilityStatus{
		NON_OPERBILITY,//不可操作
		OPERABILITY//可操作
	}
	
	/**
	 * 订单状态
	 */
	public enum OrderStatus{
		TAKE_ORDER,//在接单时间内，待接单
		TIMEOUT_TAKE_ORDER,//超时未接单
		TOGRAB_ORDER,//待抢单
		TOBE_SERVED,//在开单时间内，待发货
		TIMEOUT_TOBE_SERVED,//超过开单时间，待发货
		TO_SING_FOR,//待签收
		TIMEOUT_TO_SING_FOR,//待签收-超时
		TOPICK_ORDER,//待提货
		SIGN_SUCCEDD,//订单签收成功
		SIGN_OFF,//订单签收失败
		ON_BACK_OUT,//待退货
		BACK_OUT,//已退货
		DELIVER_SIGN_FAIL,//签收失败
		DELIVER_TIMEOUT_UNRECEIVE,//超时未接单
		DELIVER_REJECT_RECEIVE,//拒绝接单
		DELIVER_CANCEL_RECEIVED,//接单后取消
		DELIVER_ANNUL,//配送单取消
		JUSE_SHOW;//只显示

		/**
		 * 订单状态 BtnType 枚举值
		 */
		public static final String TO_ORDER_VALUE = "1"; //待接单            
		public static final String TO_DELIVER_VALUE = "2"; //待发货          
		public static final String TO_SING_FOR_VALUE = "3"; //待签收        
		public static final String TO_SING_FOR_TIMEOUT_VALUE = "4"; //待签收-超时  
		public static final String ON_BACK_OUT_VALUE = "5"; //待退货        
		public static final String BACK_OUT_VALUE = "6"; //已退货 
		/**
		 * "10" is a second button-type code that also maps to BACK_OUT.
		 */
		public static final String BACK_OUT_VALUE_OLD = "10"; //已退货 
		public static final String TOGRAB_ORDER_VALUE = "7"; //待抢单        
		public static final String SIGN_SUCCEDD_VALUE = "8"; //签收成功 
		public static final String SIGN_OFF_VALUE = "9"; //签收失败 
		
		/**
		 * Compared with the response's integer delivery channel. A match turns a sign-for button
		 * type into TOPICK_ORDER.
		 */
		public static final int DELIVERY_CHANNEL_PICK_VALUE = 2;//到店自提
		
		//订单状态Code 枚举值
		public static final String DELIVER_TIMEOUT_UNRECEIVE_VALUE = "6";//配送单超时未接单
		/**
		 * These status codes are matched against the response status, and only when the button
		 * type is empty. So "5" to "9" here do not clash with the button-type values that use the
		 * same strings.
		 */
		public static final String DELIVER_REJECT_RECEIVE_VALUE = "7";//配送单拒绝接单
		public static final String DELIVER_CANCEL_RECEIVED_VALUE = "8";//接单后取消
		public static final String DELIVER_SIGN_FAIL_VALUE = "9";
		public static final String DELIVER_ANNUL_VALUE = "5";//配送单取消
	}

	/**
	 * 订单来源
	 */
	public enum OrderSource{
		/**
		 * TIMEOUT_TOBE_SERVED shows different text for each of these two sources.
		 */
		FROM_MAMA100WEIXIN,
		FROM_JDTMONE;
	}
	
	///******************************     构造函数    ***********************************************	
	public BelowButtonLayout(Context context) {
		super(context);
		// Both constructors build the child views here, so every setter can use them right after
		// construction.
		initView(context);
	}
	
	public BelowButtonLayout(Context context,AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	@SuppressLint("InflateParams")
	private void initView(Context context) {
		// Inflated with no parent and added below. Without a parent, the layout parameters on the
		// inflated root are not applied.
		LinearLayout mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_orderdatail_below_button_layout, null);
		
		//订单后续状态Layout
		unOperabilityLayout = (RelativeLayout) mView.findViewById(R.id.un_operability_Layout);
		unStatusText = (TextView) mView.findViewById(R.id.un_goodStatus_TextView);
		receiptText = (TextView) mView.findViewById(R.id.receipt_TextView);
		unStatusImage = (ImageView) mView.findViewById(R.id.un_goodStatus_ImageView);
		
		//可交互状态Layout
		operabilityLayout = (LinearLayout) mView.findViewById(R.id.operability_Layout);
		statusText = (TextView) mView.findViewById(R.id.goodStatus_TextView);
		giveUpButton = (TextView) mView.findViewById(R.id.giveUpOperability_TextView);
		confirmButton = (TextView) mView.findViewById(R.id.doGoodStatus_TextVie);
		
		addView(mView);
		
		//注册事件监听
		receiptText.setOnClickListener(this);
		statusText.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		giveUpButton.setOnClickListener(this);
	}
	
}
