/*
 * Shows one order's detail as an H5 page in a WebView, with a bottom bar of action buttons that
 * depend on the order's state. onCreate reads the intent extras, sets up the WebView and button
 * bar, and, when orderType is 1, sends a detail request through RequestAsyncTask. doRequest picks
 * the OrderBusiness call by function id (0 detail, 1 accept or deliver, 2 return received), and
 * handleResponse sends each result to its handler by the same id. The detail result loads the
 * page, binds the buttons and stores orderStatus and okPopupTip, which decide what later button
 * presses do. Child screens are opened with request code 100, and a RESULT_OK from them closes
 * this screen too.
 */
package com.lanritia.android.hyt.activities.order.orderdetail;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5Callback;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.activities.order.InputDeliveryInfoActivity;
import com.lanritia.android.hyt.activities.order.OrderBillActivity;
import com.lanritia.android.hyt.activities.order.OrderReceiveRefuseActivity;
import com.lanritia.android.hyt.activities.order.OrderSendMethodByselfActivity;
import com.lanritia.android.hyt.activities.order.OrderSignRefuseActivity;
import com.lanritia.android.hyt.activities.order.orderdetail.controller.OrderButtonHelper;
import com.lanritia.android.hyt.activities.order.orderdetail.controller.OrderDialogListener;
import com.lanritia.android.hyt.activities.order.orderdetail.view.BelowButtonLayout;
import com.lanritia.android.hyt.activities.order.orderdetail.view.OrderDetailAlertDialog;
import com.lanritia.android.hyt.activities.order.orderexchange.OrderExchangeProductInfoActivity;
import com.lanritia.android.hyt.activities.regpoint.RegPointByScanActivity;
import com.lanritia.android.hyt.asynctask.DialogBgColor;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.broadcastReceiver.FinishBroastCastReceiver;
import com.lanritia.android.hyt.businesslayer.OrderBusiness;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.order.MobOrderDetailTips;
import com.lanritia.android.hyt.domain.order.OrderDealReq;
import com.lanritia.android.hyt.domain.order.OrderDealRes;
import com.lanritia.android.hyt.domain.order.OrderDetailReq;
import com.lanritia.android.hyt.domain.order.OrderDetailRes;
import com.lanritia.android.hyt.domain.order.OrderReceiveReq;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.order.activities.WeiXinCollectionActivity;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.widget.dialog.AlertDialogs.AlertDialogBuilder;
import com.lanritia.android.hyt.widget.webview.YxtWebView;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled") 
public class HytOrderNewDetail extends H5Activity implements BelowButtonLayout.OrderButtonListener,SimpleRequestHandler{
	private YxtWebView webView;
	private OrderDetailReq detailReq;
	/**
	 * Holds only the most recent task, because each request replaces it; handleResponse dismisses
	 * this task's progress dialog and onDestroy cancels only this one.
	 */
	private RequestAsyncTask requestTask;
	private Dialog callDialog;
	/**
	 * Stays null when orderType is 0, because setupWebView registers it only for other types;
	 * onDestroy checks for null before unregistering.
	 */
	private FinishBroastCastReceiver finishReceiver;
	private BelowButtonLayout belowButtonLayout;
	private OrderDialogListener orderActionHandler;
	private OrderDetailAlertDialog tipDialogFactory;
	/**
	 * At most one tip dialog is kept here, so showTipDialog can find and dismiss an open one.
	 */
	private Dialog tipDialog;
	/**
	 * Status from the detail response. "1" makes a successful accept show a success tip before
	 * moving on; "2" with shipments "0" leads to the self-delivery screen.
	 */
	private String orderStatus;
	/**
	 * When not empty, accept and return-received presses show this text as a confirmation instead
	 * of sending their request right away.
	 */
	private String okPopupTip;
	/**
	 * Delivery id returned by a successful accept or deliver; once set, onRestart reloads the
	 * detail by it when listType is "1".
	 */
	private String deliveryId;
	/**
	 * Must stay a compile-time constant, because doRequest and handleResponse use it as a switch
	 * case label.
	 */
	private final int detailFuncId=0;//网络请求的funcId
	private final int errorDialogType=3;//请求失败的情况代码
	private String orderId;
	private String statusCode;
	
	private String listType;
	private String requestType;
	private String pendType;
	private String orderCode;
	
	private int orderType;//单据类型
	private final String h5OrderBaseUrl = HytApplication.getInstance().getIpAddr() + "/order/";
	public final int typeOne = 1;
	public final int typeTwo = 2;
	 
	@Override
	protected void onRestart() {
		super.onRestart();
		
		//已取得发货单id时重新请求订单详情
		if("1".equals(listType) && !TextUtils.isEmpty(deliveryId))
		{
			// Builds a new request instead of reusing detailReq. It asks for the delivery by
			// deliveryId with listType "2", taking statusCode and type from the launching intent.
			OrderDetailReq orderRequest=new OrderDetailReq();
			orderRequest.setId(deliveryId);
			orderRequest.setStatusCode(getIntent().getStringExtra("statusCode"));
			orderRequest.setListType("2");
			orderRequest.setType(getIntent().getStringExtra("type"));
			orderRequest.setFuntionId(detailFuncId);
			requestTask=new RequestAsyncTask(this,this);
			requestTask.setProgressMessage(R.string.doing_req_message,true);
			requestTask.setProgressBgColor(DialogBgColor.BLUE);
			requestTask.execute(orderRequest);
			// The reload's detail result does not read this flag; it only makes later accept or
			// deliver results skip the success tip.
			isRestartRequest = true;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setLeftButtonVisibility(View.VISIBLE);
		// The dialog handler and factory are created before any request can finish, because
		// showTipDialog uses both.
		orderActionHandler = new OrderDialogListener(this);
		tipDialogFactory = OrderDetailAlertDialog.getInstance(this);
		// Extras are read before setupWebView and loadOrderDetail, because both branch on
		// orderType.
		readIntentExtras();
		setupWebView();
		loadOrderDetail();
	}
	
	@Override
	protected void initViews() {
		// Supplies the layout in which setupWebView finds detail_webView and detail_below_layout.
		setContentView(R.layout.order_new_detail_activity_layout);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every child screen here is opened with code 100; a successful one passes its data up and
		// closes this screen.
		if(resultCode==RESULT_OK&&requestCode==100){
			setResult(RESULT_OK,data);
			this.finish();
		}
		
		// Passes RESULT_OK up without data and closes.
		if(resultCode==RESULT_OK && requestCode==11111){
			setResult(RESULT_OK);
			this.finish();
		}
	}
	
	
	
	@Override
	public void doClickRightTextView() {
		// Opens another copy of this screen with listType "5" and type "1" for the current
		// orderId. If that copy finishes with RESULT_OK, onActivityResult closes this one too.
		Intent intent = new Intent(HytOrderNewDetail.this,HytOrderNewDetail.class);
		intent.putExtra("id", orderId);
		intent.putExtra("listType", "5");
		intent.putExtra("statusCode", getIntent().getStringExtra("statusCode"));
		intent.putExtra("type", "1");
		startActivityForResult(intent, 100);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and releases the task, WebView, countdown and tip dialog.
		cancelTaskAndDialog();
		if(finishReceiver != null){
			unregisterReceiver(finishReceiver);
		}
	}
	
	@Override
	public BaseRes doRequest(BaseReq request) {
		// Called by RequestAsyncTask with the request it ran. An unknown id, or id 1 with another
		// request type, leaves the response null, which handleResponse ignores.
		BaseRes response=null;
		switch (request.getFuntionId()) {
			case detailFuncId:
				response=OrderBusiness.getInstance(getApplicationContext()).queryOrderDetail((OrderDetailReq) request);
				break;
			case 1:
				// Id 1 is shared by the deliver request (OrderReceiveReq) and the accept request
				// (OrderDealReq), so the request's class picks the call.
				if(request instanceof OrderReceiveReq){
					response=OrderBusiness.getInstance(getApplicationContext()).receiveOrder((OrderReceiveReq) request);
				}else if(request instanceof OrderDealReq){
					response=OrderBusiness.getInstance(getApplicationContext()).dealOrder((OrderDealReq)request);
				}
				break;
			case 2: 
				response=OrderBusiness.getInstance(getApplicationContext()).updateOrderDetail((OrderDetailReq) request);
				break;
		}
		return response; 
	}
	
	@Override
	public void handleResponse(BaseRes response) {
		// The progress dialog is dismissed before the null check, so a missing response still
		// clears it.
		if(requestTask != null){
			requestTask.dismissDialog();
		}
		if(response==null){
			return;
		}
		switch (response.getFuntionId()) {
			case detailFuncId: 
				handleDetailResult(response);
				break;
			case 1:
				handleDealResult(response);
				break;
			case 2:
				handleSimpleResult(response);
				break;
		}
	}
	
	private void handleSimpleResult(BaseRes response) {
		// "100" is the success code in every handler here. Success shows the description, reports
		// RESULT_OK and closes; any other code shows it in an error dialog.
		if("100".equals(response.getCode())){
			makeText(response.getDesc());
			setResult(RESULT_OK);
			finish();
		}else{
			 showTipDialog(errorDialogType, response.getDesc());
		}
	}
	
	private void handleDealResult(BaseRes response) {
		if("100".equals(response.getCode())){
			// Both the accept and the deliver requests end here because they share function id 1.
			final OrderDealRes dealResponse = (OrderDealRes)response;
			String shipments=dealResponse.getShipments();
			// Saved so that onRestart can reload the detail by the delivery id after a child
			// screen closes.
			deliveryId=dealResponse.getDeliveryId();
			Intent dialogDestintion = null;
			// Picks the next screen. Example: orderStatus "1", shipments "3" and showDialog "0"
			// give InputDeliveryInfoActivity. shipments "0" gives the exchange screen when the
			// response's orderType is "2", and otherwise the scan screen. An empty shipments value
			// gives no screen.
			if("2".equals(orderStatus)&&"0".equals(shipments)){
				 dialogDestintion = new Intent(HytOrderNewDetail.this,OrderSendMethodByselfActivity.class);
				 // Uses the order id when the response has no delivery id.
				 String temp = TextUtils.isEmpty(dealResponse.getDeliveryId()) ? orderId : dealResponse.getDeliveryId();
				 dialogDestintion.putExtra("id", temp);
			}else if(!TextUtils.isEmpty(shipments)){
				if("0".equals(shipments)){
					if("2".equals(dealResponse.getOrderType())){
						dialogDestintion = new Intent(HytOrderNewDetail.this, OrderExchangeProductInfoActivity.class);
						dialogDestintion.putExtra("orderCode", getIntent().getStringExtra("orderCode"));
					}else{
						dialogDestintion = new Intent(HytOrderNewDetail.this, RegPointByScanActivity.class);
						dialogDestintion.putExtra("orderCode", getIntent().getStringExtra("orderCode"));
					}
				}else{
					// This branch sets no destination; it shows its own question dialog at once,
					// and each button starts its screen directly.
					if(!TextUtils.isEmpty(dealResponse.getShowDialog()) && "1".equals(dealResponse.getShowDialog())){
						// 提示框添加按钮
						final AlertDialogBuilder ab = new AlertDialogBuilder(this);
						ab.setMessage("是否需要快积分？");
						ab.setNegativeButton("先不积分", new DialogInterface.OnClickListener() {// 添加取消按钮

									@Override
									public void onClick(DialogInterface dialog,int which) {
										dialog.dismiss();
										Intent intent1 = new Intent(HytOrderNewDetail.this, InputDeliveryInfoActivity.class);
										// Same extras as the no-dialog branch below, so
										// InputDeliveryInfoActivity is opened the same way from
										// either path.
										intent1.putExtra("id", TextUtils.isEmpty(dealResponse.getDeliveryId()) ? orderId : dealResponse.getDeliveryId());
										intent1.putExtra("arrival", dealResponse.getEstimatedArrival());
										intent1.putExtra("showNotPointedDialog",dealResponse.getShowDialog());
										startActivityForResult(intent1,100);
									}
							
						});
						ab.setPositiveButton("快积分", new DialogInterface.OnClickListener() {// 添加确认按钮

									@Override
									public void onClick(DialogInterface dialog,int which) {
										dialog.dismiss();
										NewMemberDetailActivity.start(HytOrderNewDetail.this, dealResponse.getMobile(),dealResponse.getCustomerId());
									}
								});
						Dialog notPointedDialog = ab.create();
						notPointedDialog.show();
					}else{
						dialogDestintion = new Intent(HytOrderNewDetail.this,InputDeliveryInfoActivity.class);
						dialogDestintion.putExtra("id", TextUtils.isEmpty(dealResponse.getDeliveryId()) ? orderId : dealResponse.getDeliveryId());
						dialogDestintion.putExtra("arrival", dealResponse.getEstimatedArrival());
						dialogDestintion.putExtra("showNotPointedDialog",dealResponse.getShowDialog());
					}
				}
			}
			if(!isRestartRequest && "1".equals(orderStatus)){//给出提示弹框
				// pendType "12" changes only the tip text; in both cases the chosen screen, which
				// may be null, is given to the dialog handler and tip type 4 is shown.
				if ("12".equals(pendType)) {
					orderActionHandler.setIntent(dialogDestintion);
					showTipDialog(4, getResources().getString(R.string.gongxinijiandaoyigedingdan));
				
				}else {
					orderActionHandler.setIntent(dialogDestintion);
					showTipDialog(4, getResources().getString(R.string.gongxinijiedanchengong));
				}
				
			}else{
				// After a restart reload, or when the status is not "1", the screen opens at once
				// if one was chosen.
				if(dialogDestintion != null){
					startActivityForResult(dialogDestintion, 100);
				}
			}
		}else{
			showTipDialog(errorDialogType, response.getDesc());
		}
	}

	private void handleDetailResult(BaseRes response) {
		if("100".equals(response.getCode())){
			final OrderDetailRes detailResponse = (OrderDetailRes)response;
			setTopLabel(detailResponse.getHeadTitle()); // 顶部title
			// The page URL carries type "1", the orderCode extra and, only when orderType is 1,
			// o2o "1". H5UrlUtil adds the token.
			Map<String, String> urlParam = new HashMap<String, String>();
			urlParam.put("type", "1");
			urlParam.put("orderCode", orderCode);
			if(orderType == 1){
				urlParam.put("o2o", "1");
			}
			String toUrl = H5UrlUtil.getH5UrlWithTokenAndParams(H5UrlUtil.O2O_ORDER_DETAIL, urlParam);
			LogUtil2.logDebug("h5", "toUrl: " + toUrl);
			webView.loadUrl(toUrl); 
			String flag=detailResponse.getFlag();
			detailResponse.getReceiver();
			// These fields decide how later button presses behave, so they must be set before the
			// buttons are bound below.
			orderStatus = detailResponse.getStatus();
			MobOrderDetailTips orderDetailTips = detailResponse.getDetailTips();
			if(orderDetailTips != null){
				okPopupTip  = orderDetailTips.getOkPopupTip();
			}
			
			// With button code "6", orderId switches to the delivery id, which
			// doClickRightTextView and the self-delivery fallback then use.
			if("6".equals(detailResponse.getBtn4OrderDetail())){
				orderId = detailResponse.getDeliveryId();
			}
			// Flag "0" shows the server's tip in an error dialog and binds no buttons; flags "1"
			// and "2" bind them; any other flag does neither.
			if("0".equals(flag)){
				showTipDialog(errorDialogType, detailResponse.getTips());
			}else if("1".equals(flag)||"2".equals(flag)){
				OrderButtonHelper helper=new OrderButtonHelper(detailResponse);
				if(detailResponse.getPickUpTerminalCount()!=null){
					// The shop count and the countdown are set before bindLayout so that the
					// helper binds an already configured bar.
					belowButtonLayout.setTograbOrderShop(detailResponse.getPickUpTerminalCount());
				}
				belowButtonLayout.setCountDownTime(detailResponse.getCountDown());
				helper.bindLayout(belowButtonLayout);
				// Registered last, so button callbacks reach this activity only after the bar is
				// bound.
				belowButtonLayout.setOrderOnclickListener(this);
			} 
		}else{
			makeText(response.getDesc());
		}
	}
	
	@Override
	public void showPickerDialog() {
		LogUtil2.logDebug("JING", "待接单，接单事件:TADE_ORDER ");
		// Accept, timeout-accept and grab all go through handleAcceptOrder, so okPopupTip confirms
		// each of them the same way.
		handleAcceptOrder();
	}

	@Override
	public void onTimeoutDeliver() {
		LogUtil2.logDebug("JING", " 超时待接单，接单事件:TIMEOUT_TADE_ORDER ");
		handleAcceptOrder();
	}

	@Override
	public void onGiveUpDeliver() {
		LogUtil2.logDebug("JING", "待接单状态下 放弃订单事件:SING_OFF_ONCLICK");
		openReceiveRefuse();

	}

	@Override
	public void onGiveUpTimeoutDeliver() {
		LogUtil2.logDebug("JING", "超时未接单状态下 放弃订单事件:TIMEOUT_TADE_ORDER");
		openReceiveRefuse();

	}

	@Override
	public void onGrabOrder() {
		LogUtil2.logDebug("JING", "待抢单，抢单事件:TOGRAB_ORDER ");
		handleAcceptOrder();
	}
	
	//待发货，发货事件：TOBE_SERVER
	@Override
	public void onDeliver() {
		LogUtil2.logDebug("JING", " 待发货,发货事件：TOBE_SERVER ");
		// Deliver sends OrderReceiveReq with function id 1, so its result is handled by
		// handleDealResult.
		requestReceiveOrder();
	}

	@Override
	public void onDeliverAfterTimeout() {
		LogUtil2.logDebug("JING", " 超时未发货，发货事件:TIMEOUT_TOBE_SERVED");
		requestReceiveOrder();
	}

	@Override
	public void onGiveUpOrder() {
		LogUtil2.logDebug("JING", "待发货状态下 放弃订单事件：TOBE_SERVER");
		openDeliveryRefuse();
	}

	@Override
	public void onGiveUpTimeoutOrder() {
		LogUtil2.logDebug("JING", "超时未发货状态下 放弃订单事件：TIMEOUT_TOBE_SERVED");
		openDeliveryRefuse();
	}

	@Override
	public void onConfirmSigned() {
		LogUtil2.logDebug("JING", " 待签收，货以到达事件：TO_SIGN_FOR");
		openBill();
	}

	@Override
	public void onTimeoutConfirmSigned() {
		LogUtil2.logDebug("JING", "  超时未签收：货以到达事件（超时） ");
		openBill();
	}

	@Override
	public void onGiveUpSigned() {
		LogUtil2.logDebug("JING", "待签收状态下 货未到达事件：TO_SIGN_FOR");
		openSignRefuse();
	}

	@Override
	public void onGiveUpTimeoutSigned() {
		LogUtil2.logDebug("JING", "超时待签收状态下 货未到达事件：TIMEOUT_TO_SING_FOR");
		openSignRefuse();
	}

	@Override
	public void onPickUp() {
		LogUtil2.logDebug("JING", " 待提货，上门自提事件：TOPICK_ORDER ");
		Intent billIntent = new Intent(HytOrderNewDetail.this,OrderBillActivity.class);
		billIntent.putExtra(OrderBillActivity.ORDER_SIGN_FOR_EXTRA, true);
		// Uses the id extra from the launching intent, not orderId, which a detail response may
		// have replaced.
		billIntent.putExtra(OrderBillActivity.DELIVERY_ID_EXTRA,getIntent().getStringExtra("id"));
		startActivityForResult(billIntent, 100);
	}

	@Override
	public void onConfirmBackOut() {
		LogUtil2.logDebug("JING"," 正在退货中，待收到退货事件：ON_BLACK_OUT");
		// With no okPopupTip the refund request goes straight out; otherwise tip type 2 asks
		// first.
		if(TextUtils.isEmpty(okPopupTip)){
			requestRefund();
		}else{
			 showTipDialog(2,okPopupTip);
		} 
	}
	
	public void requestRefund(){
		if(!ConnectionUtil.isNetworkAvailable(getApplicationContext())){
			makeText(getResources().getString(R.string.checkNetwork));
			return;
		}
		OrderDetailReq request = new OrderDetailReq();
		// Function id 2 routes to updateOrderDetail, and handleSimpleResult closes the screen with
		// RESULT_OK on success.
		request.setId(getIntent().getStringExtra("id"));
		request.setFuntionId(2);
		requestTask = new RequestAsyncTask(this, this);
		requestTask.setProgressMessage(R.string.doing_req_message, false);
		requestTask.execute(request);
	}
	
	public void requestOrderDeal(){
		if(!ConnectionUtil.isNetworkAvailable(getApplicationContext())){
			makeText(getResources().getString(R.string.checkNetwork));
			return;
		}
		// Function id 1 routes to dealOrder, and its result goes to handleDealResult.
		OrderDealReq request = new OrderDealReq();
		request.setId(getIntent().getStringExtra("id"));
		//pendType为12时type传4
		if ("12".equals(getIntent().getStringExtra("pendType"))) {
			request.setType("4");
		}else {
			request.setType("1");
		}
		request.setFuntionId(1);
		requestTask = new RequestAsyncTask(this, this);
		requestTask.setProgressMessage(R.string.doing_req_message, false);
		requestTask.execute(request);
	}
	
	
	//完成操作弹出弹框type,1,接单2，退货3,错误，4接单成功提示
	private void showTipDialog(int type,String tips){
		// The action is set first so the handler knows which tip type the dialog confirms. If a
		// tip dialog is already showing, this call only dismisses it and shows no new one.
		orderActionHandler.setAction(type);
		if(tipDialog != null && tipDialog.isShowing()){
			tipDialog.dismiss();
			tipDialog = null;
		}else{
			tipDialog = tipDialogFactory.createDialog(this, orderActionHandler,tips);
			tipDialog.show();
		}
	}
	
	private void openSignRefuse() {
		Intent intent = new Intent(HytOrderNewDetail.this,
				OrderSignRefuseActivity.class);
		// Opens the sign-refuse screen for the intent's id extra, under request code 100.
		intent.putExtra("id", getIntent().getStringExtra("id"));
		startActivityForResult(intent, 100);
	}
	private void openBill() {
		Intent billIntent = new Intent(HytOrderNewDetail.this,OrderBillActivity.class);
		billIntent.putExtra(OrderBillActivity.DELIVERY_ID_EXTRA,getIntent().getStringExtra("id"));
		// ORDER_SIGN_FOR_EXTRA true opens the bill for signing; onViewReceipt passes false to show
		// it for viewing only.
		billIntent.putExtra(OrderBillActivity.ORDER_SIGN_FOR_EXTRA, true);
		startActivityForResult(billIntent, 100);
	}

	@Override
	public void onViewReceipt() {
		LogUtil2.logDebug("JING", "签收成功状态下 查看小票时间：SING_OFF");
		Intent billIntent = new Intent(HytOrderNewDetail.this,OrderBillActivity.class);
		billIntent.putExtra(OrderBillActivity.ORDER_SIGN_FOR_EXTRA, false);
		billIntent.putExtra(OrderBillActivity.DELIVERY_ID_EXTRA,getIntent().getStringExtra("id"));
		startActivityForResult(billIntent, 100);
	}
	
	private void openDeliveryRefuse(){
		Intent intent = new Intent(HytOrderNewDetail.this,OrderReceiveRefuseActivity.class);
		// Same refuse screen as openReceiveRefuse: type "3" here marks refusing at the delivery
		// stage, and type "2" there marks refusing at the accept stage.
		intent.putExtra("type", "3");
		intent.putExtra("id", getIntent().getStringExtra("id"));
		startActivityForResult(intent,100);
	}
	
	private void requestReceiveOrder(){
		if(!ConnectionUtil.isNetworkAvailable(getApplicationContext())){
			makeText(getResources().getString(R.string.checkNetwork));
			return;
		}
		OrderReceiveReq request = new OrderReceiveReq();
		request.setId(getIntent().getStringExtra("id"));
		// Shares function id 1 with requestOrderDeal; doRequest tells them apart by the request
		// class.
		request.setFuntionId(1);
		requestTask = new RequestAsyncTask(this, this);
		requestTask.setProgressMessage(R.string.doing_req_message, false);
		requestTask.execute(request);
	}
	
	/**
	 * 
	 * 打开拒收订单页面
	 */
	private void openReceiveRefuse() {
		Intent refuseIntent = new Intent(HytOrderNewDetail.this, OrderReceiveRefuseActivity.class);
		refuseIntent.putExtra("type", "2");
		refuseIntent.putExtra("id", getIntent().getStringExtra("id"));
		startActivityForResult(refuseIntent, 100);
	}
	
	private void handleAcceptOrder(){
		// An empty okPopupTip sends the accept request at once; otherwise tip type 1 asks first.
		if(TextUtils.isEmpty(okPopupTip)){
			requestOrderDeal();
		}else{
			showTipDialog(1,okPopupTip);
		}
	}
	
	
	private void loadOrderDetail(){
		// Only orderType 1 requests the detail; for other types no request is sent here, so
		// neither the page nor the buttons are loaded.
		if(orderType == 1){
				if(detailReq==null){
					// Built once from the extras and reused on any later call; only the function
					// id is set again.
					detailReq=new OrderDetailReq(orderId, statusCode, listType,requestType,pendType);
				}
				detailReq.setFuntionId(detailFuncId);
				requestTask=new RequestAsyncTask(this,this);
				requestTask.setProgressMessage(R.string.doing_req_message,true);
				requestTask.setProgressBgColor(DialogBgColor.BLUE);
				requestTask.execute(detailReq);
		}
	}
	
	private void readIntentExtras(){
		// A missing orderType extra defaults to 1, which loads the detail and shows the buttons.
		orderType = getIntent().getIntExtra("orderType", 1);
		orderId=getIntent().getStringExtra("id");
		statusCode=getIntent().getStringExtra("statusCode");
		listType=getIntent().getStringExtra("listType");
		requestType=getIntent().getStringExtra("type");
		pendType=getIntent().getStringExtra("pendType");
		orderCode = getIntent().getStringExtra("orderCode");
	}
	
	@Override
	protected void setupWebView(){
		webView = (YxtWebView)findViewById(R.id.detail_webView);
		webView.setSetTitle(false);
		// The Handler is created on the thread that runs setupWebView, here the main thread from
		// onCreate.
		webView.setmCallBack(new H5Callback(webView, this, new Handler())); 
		webView.addJavascriptInterface(new JsInterface(), "appjscall");
		belowButtonLayout = (BelowButtonLayout)findViewById(R.id.detail_below_layout);
		// orderType 0 hides the button bar and skips the receiver. Any other value registers
		// FinishBroastCastReceiver for the finish_order_list_for_single action.
		if(orderType == 0){//不显示底部按钮
			belowButtonLayout.setVisibility(View.GONE);
		}else{
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.lanritia.android.hyt.action.finish_order_list_for_single");
			finishReceiver = new FinishBroastCastReceiver();
			registerReceiver(finishReceiver , intentFilter);			
		}
	}
	
	/**
	 * Page scripts reach these methods as "appjscall", the name this generation's pages use.
	 */
	private class JsInterface {
		@JavascriptInterface
		public void dial(final String num) {//拨打电话
			// The page calls this on the WebView's bridge thread; the dialog is shown on the main thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showCallDialog(num);
				}
			});
		}
		@JavascriptInterface
		public void weixinPay(String orderCode){
			// Opens the collection screen with the order code the page passes, not this activity's
			// orderCode, and does not wait for a result.
			Intent intent = new Intent(HytOrderNewDetail.this,WeiXinCollectionActivity.class);
			intent.putExtra(WeiXinCollectionActivity.orderCodeExtra, orderCode);
			startActivity(intent);
		}
	}
	
	public void showCallDialog(final String phoneNumber) {
		// The menu view shows the number with a call button and a cancel button; the call button
		// starts ACTION_CALL, which dials directly rather than opening the dialer.
		View view = View.inflate(getApplicationContext(), R.layout.call_menu,null);
		TextView textView = (TextView) view.findViewById(R.id.tv_number);
		textView.setText(phoneNumber);
		callDialog = new AlertDialog.Builder(this).create();
		callDialog.show();
		callDialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
		view.findViewById(R.id.imgV_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ phoneNumber));
				startActivity(intent);
				callDialog.dismiss();
			}
		});
		view.findViewById(R.id.imgV_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callDialog.dismiss();
			}
		});
		// Makes the dialog as wide as the screen and moves it down by half the screen height minus
		// half the view height. Example: height 1920 and view height 200 give y = 960 - 100 = 860.
		Window window = callDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		int y = height / 2 - view.getHeight() / 2;
		params.y = 0;
		params.y += y;
		params.width = width;
		window.setAttributes(params);
		window.setContentView(view);
		// Shows the dialog again only if it is no longer showing after the content swap.
		if (!callDialog.isShowing()) {
			callDialog.show();
		}
	}
	
	
	private void cancelTaskAndDialog(){
		// Cancels only the latest task; earlier tasks were replaced in requestTask and are not
		// reached here.
		if(requestTask!=null && !requestTask.isCancelled()){
			requestTask.cancel(true);
		}
		if(webView != null){
			webView.destroyWebView();
			webView = null;
		}
		if(belowButtonLayout != null){
			belowButtonLayout.stopCountDown();
			// The countdown is stopped before the reference is dropped so that its timer does not
			// keep running on a destroyed screen.
			belowButtonLayout = null;
		}
		if(tipDialog != null){
			tipDialog.dismiss();
			tipDialog = null;
		}
		
		if(orderActionHandler != null){
			orderActionHandler = null;
		}
	}
	/**
	 * Set by onRestart and never reset here, so once true, every later accept or deliver result
	 * opens its screen without the success tip.
	 */
	private boolean isRestartRequest = false;
}
