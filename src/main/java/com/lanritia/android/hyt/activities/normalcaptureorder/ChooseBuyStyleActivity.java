/*
 * Lets the user choose how to pay for the scanned purchase (weixin, taobao or cash buy) and shows
 * the total price held by CaptureControl. onCreate hides the options that CaptureControl does not
 * support, then asks the server which buy styles apply. The reply sets which options and tips are
 * shown, and if either weixin flag is set it starts the weixin order at once. Every HttpReqTask
 * here gets this activity as its listener. doRequest maps a request's function id to a
 * CaptureOrderProvider call, and handleResponse routes the reply by the same id to the two buy
 * managers or to local handlers. The cash path sends a batch points request whose result leads to
 * a success screen or to HandleFailActivity.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.capture.ScanedCodeActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture.ScanedCouponCodeActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.BtnType;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.PersentType;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.CaptureControl;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.SecurutyCouponCodeControler;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.CaptureOrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.captureorder.GetBuyStyleReq;
import com.lanritia.android.hyt.domain.captureorder.GetBuyStyleRes;
import com.lanritia.android.hyt.domain.captureorder.MemberBatchPointReq;
import com.lanritia.android.hyt.domain.captureorder.MemberBatchPointRes;
import com.lanritia.android.hyt.domain.captureorder.ProdValidResultBean;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.dialogs.DialogUtils;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.lanritia.stat.utils.StatisticsUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ChooseBuyStyleActivity extends BaseActivity implements HttpReqTaskLister{
	
	/**
	 * Function ids shared by requests and replies, since both doRequest and handleResponse switch
	 * on them, so each value must stay distinct. Ids 7 and 8 reach the provider's second weixin
	 * order and query calls, and handleResponse handles their replies exactly as it handles ids 1
	 * and 3.
	 */
	public final int REQUEST_CODE_WEIXINBUY_MAKE_ORDER = 1;
	public final int REQUEST_CODE_TAOBAOBUY_MAKE_ORDER = 2;
	public final int REQUEST_CODE_QUERY_WEIXINBUY_RESULT = 3;
	public final int REQUEST_CODE_QUERY_TAOBAOBUY_RESULT = 4;
	public final int REQUEST_CODE_REGPOINT = 5;
	public final int REQUEST_CODE_GET_BUY_STYLE = 6;
	public final int REQUEST_CODE_WEIXINBUY_MAKE_ORDER2 = 7;//微信第二个接口
	public final int REQUEST_CODE_QUERY_WEIXINBUY_RESULT2 = 8;
	
	private View mWeiXinBuyView;
	private View mTaobaoBuyView;
	private View mCashBuyView;
	private ImageView mWeiXinBuyCodeIv;
	private ImageView mTaobaoBuyCodeIv;
	private TextView mPayAmountTv;
	private TextView mWeixinBuyTv;
	private TextView mWeiXinBuyTipTv;
	private TextView mTaobaoBuyTipTv;
	private TextView mCashBuyTipTv;
	
	private View mTaobaoBuyInfoView;
	private View mWeiXinBuyInfoView;
	private HttpReqTask mGetBuyStyleTask;
	
	private WeixinBuyManager mWeiXinbuyManger;
	private TaobaoBuyManager mTaobaobuyManger;
	
	private DisplayImageOptions mImageOptions;
	
	/**
	 * HTML text from the buy-style reply. When it is non-empty, choosing cash buy first shows it
	 * in a dialog instead of sending the points request directly.
	 */
	private String mCashBuyTips;
	
	
	/**
	 * 是否支持"单个微信支付"
	 */
	private boolean mIsSupportWeiXinPay = false;
	
	
	private void addPv(String actionCode) {
		StatisticsUtil.addPV(this, actionCode);
	}
	
	@Override
	protected String getStatPageCode() {
		// Statistics page code for this screen. The cash-buy action code 050401 in onClickCashBuy
		// begins with it.
		return "0504";
	}
	
	/**
	 * Public accessors expose this activity's views, image options and weixin flag to other code
	 * holding a reference to it. responseGetBuyStyle also writes the flag directly.
	 */
	public boolean isIsSupportWeiXinPay() {
		return mIsSupportWeiXinPay;
	}

	public void setmIsSupportWeiXinPay(boolean mIsSupportWeiXinPay) {
		this.mIsSupportWeiXinPay = mIsSupportWeiXinPay;
	}
	
	public View getWeiXinBuyInfoView() {
		return mWeiXinBuyInfoView;
	}

	public View getTaobaoBuyInfoView() {
		return mTaobaoBuyInfoView;
	}

	public ImageView getWeiXinBuyCodeIv() {
		return mWeiXinBuyCodeIv;
	}

	public ImageView getTaobaoBuyCodeIv() {
		return mTaobaoBuyCodeIv;
	}
	
	public DisplayImageOptions getImageOptions(){
		return mImageOptions;
	}
	
	public TextView getWeiXinBuyTipTv() {
		return mWeiXinBuyTipTv;
	}

	public TextView getTaobaoBuyTipTv() {
		return mTaobaoBuyTipTv;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both managers and the image options are created before the buy-style request is sent,
		// because the reply can call onClickWeixinBuy, which uses the managers and the info views
		// found by initView.
		setContentView(R.layout.choose_buystyle_activity);
		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel(R.string.choose_buy_style);
		mWeiXinbuyManger = new WeixinBuyManager(this);
		mTaobaobuyManger = new TaobaoBuyManager(this);
		mImageOptions = ImageloaderUtil.createCacheOnDiskImageOptions();
		initView();
		sendGetBuyStyleReq();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//资源全部配置好，才开始启动查询是否成功
		mWeiXinbuyManger.startQueryWeixinBuyResultTask();
		mTaobaobuyManger.startQueryBuyResultTask();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mWeiXinbuyManger.stopQueryWeixinBuyResultTask();
		mTaobaobuyManger.stopQueryBuyResultTask();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 如果请求获得购买方式的任务还在运行，则取消任务
		if (mGetBuyStyleTask != null && !mGetBuyStyleTask.isCancelled()) {
			mGetBuyStyleTask.cancel(true);
		}
	}
	
	private void initView(){
		mWeiXinBuyView = findViewById(R.id.layout_weixin_buy);
		mTaobaoBuyView = findViewById(R.id.layout_taobao_buy);
		mCashBuyView = findViewById(R.id.layout_cash_buy);
		
		mWeiXinBuyTipTv  = (TextView) findViewById(R.id.tv_weixin_buy_tip);
		mTaobaoBuyTipTv = (TextView) findViewById(R.id.tv_taobao_buy_tip);
		mCashBuyTipTv = (TextView) findViewById(R.id.tv_cash_buy_tip);
		mWeiXinBuyTipTv.setVisibility(View.GONE);
		mTaobaoBuyTipTv.setVisibility(View.GONE);
		
		mWeiXinBuyInfoView =  findViewById(R.id.layout_weixin_info);
		mTaobaoBuyInfoView = findViewById(R.id.layout_taobao_buy_info);
		
		mWeiXinBuyInfoView.setVisibility(View.GONE);
		mTaobaoBuyInfoView.setVisibility(View.GONE);
		
		mWeiXinBuyCodeIv = (ImageView) findViewById(R.id.iv_weixin_two_dimensional);
		mTaobaoBuyCodeIv = (ImageView) findViewById(R.id.iv_taobao_two_dimensional_code);
		
		mPayAmountTv = (TextView) findViewById(R.id.tv_pay_amounnt);
		
		mWeixinBuyTv = (TextView)findViewById(R.id.tv_weixin_buy);
		
		// Formats the total to two decimals with a yuan sign, e.g. 12.5 becomes "￥12.50".
		mPayAmountTv.setText(String.format("￥%.2f",
				CaptureControl.getInstance()
						.getPurchaseAggregatePrice()));
		
		// These checks use CaptureControl's local flags. A successful buy-style reply later sets
		// the visibility again from the server flags, which can show an option hidden here.
		if(!CaptureControl.getInstance().isSupportWeixinBuy()){
			mWeiXinBuyView.setVisibility(View.GONE);
		}
		
		if(!CaptureControl.getInstance().isSupportTaobaoBuy()){
			mTaobaoBuyView.setVisibility(View.GONE);
		}
		
		if(!CaptureControl.getInstance().isSupportCashBuy()){
			mCashBuyView.setVisibility(View.GONE);
		}
		
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		// An id not listed below returns null, and handleResponse ignores null replies.
		BaseRes res = null;
		switch (request.getFuntionId()) {
		
		case REQUEST_CODE_WEIXINBUY_MAKE_ORDER: {
			res = CaptureOrderProvider.getInstance(this).weixinBuyReq(request);
			break;
		}
		case REQUEST_CODE_TAOBAOBUY_MAKE_ORDER: {
			res = CaptureOrderProvider.getInstance(this).taobaoBuyReq(request);
			break;
		}
		case REQUEST_CODE_QUERY_WEIXINBUY_RESULT: {
			res = CaptureOrderProvider.getInstance(this).queryWeixinBuyResultReq(request);
			break;
		}
		case REQUEST_CODE_QUERY_TAOBAOBUY_RESULT: {
			res = CaptureOrderProvider.getInstance(this).queryTaobaoBuyResultReq(request);
			break;
		}
		case REQUEST_CODE_REGPOINT: {
			res = CaptureOrderProvider.getInstance(this).memberBatchPoint(request);
			break;
		}
		case REQUEST_CODE_GET_BUY_STYLE:{
			res = CaptureOrderProvider.getInstance(this).getBuyStyleReq(request);
			break;
		}
		case REQUEST_CODE_WEIXINBUY_MAKE_ORDER2: {
			res = CaptureOrderProvider.getInstance(this).weixinBuyReq2(request);
			break;
		}
		case REQUEST_CODE_QUERY_WEIXINBUY_RESULT2: {
			res = CaptureOrderProvider.getInstance(this).queryWeixinBuyResultReq2(request);
			break;
		}
		default:
			break;
		}
		return res;
	}
	
	// TEST 数据
	private void createTestData2(BaseRes response){
	}
	
	private void updateSecurutyCode(MemberBatchPointRes res){
		
		// Clears every item's button state first, so only codes named in this reply end up marked.
		// If the validation list is null, the method only resets.
		CaptureControl.getInstance().reSetAllItemBtnType();
		
		if(res.getValidationResult() != null){
			for(ProdValidResultBean bean : res.getValidationResult()){
				// Each failed security number is marked with its description and
				// DELETE_AND_REPLACE, so the scan list can show which codes need replacing.
				CaptureControl.getInstance().setErrorBeanByBatchRegPoint(bean.getSecurityNum(), bean.getDesc(),BtnType.DELETE_AND_REPLACE);
			}
		}
	}
	
	private void regpointResponse(BaseRes response){
		createTestData2(response);
		MemberBatchPointRes res = (MemberBatchPointRes)response;
		// Only code "100" counts as success, and a null code takes the failure path. On failure
		// the marked items stay in CaptureControl, HandleFailActivity opens with the regpoint
		// type, and this screen finishes. On success this screen stays open beneath the success
		// screen.
		if(!("100".equals(response.getCode()))){
			// fail
			CaptureControl.getInstance().setInregralNow(true);
			CaptureControl.getInstance().setPlaySelf(true);
			updateSecurutyCode(res);
			HandleFailActivity.activeView(this, HandleFailActivity.FAIL_TYPE_REGPOINT, response.getDesc());
			finish();
		}else{
			// success
			Intent intent = new Intent(this,RegpointSuccessActivity.class);
			// The points are read from the reply before clearList empties the scanned list.
			intent.putExtra("regpointCount", res.getPoint());
			CaptureControl.getInstance().clearList();
			startActivity(intent);
		}
	}
	
	// TEST 数据
	private void createTestData(BaseRes response){
	}
	
	private void responseGetBuyStyle(BaseRes response){
		createTestData(response);
		// Replies with any other code are ignored, so the option visibility set by initView stays
		// as it was.
		if("100".equals(response.getCode())){
			GetBuyStyleRes res = (GetBuyStyleRes)response;
			
			
			//是否支持微信支付
			mIsSupportWeiXinPay = res.isSupportWeiXinBuy();
				
			// The weixin option is shown if either weixin flag is true, and only the first flag is
			// passed on to the order request. For example, flags false and true show the option
			// and call sendWeinXinBuyMakeOrderReq(false).
			if(!mIsSupportWeiXinPay && !res.isSupportWeiXinBuy2()){
				mWeiXinBuyView.setVisibility(View.GONE);
			}else{
				mWeiXinBuyView.setVisibility(View.VISIBLE);
				// onClickWeixinBuy hides all three tip views, so the tip text from this reply must
				// be applied after this call to remain visible.
				onClickWeixinBuy();
			}
			
			mCashBuyTips = res.getCashInfo();
			if(!res.isSupportTaobaoBuy()){
				mTaobaoBuyView.setVisibility(View.GONE);
			}else{
				mTaobaoBuyView.setVisibility(View.VISIBLE);
			}
			if(!res.isSupportCashBuy()){
				mCashBuyView.setVisibility(View.GONE);
			}else{
				mCashBuyView.setVisibility(View.VISIBLE);
			}
			
			
			
			if (!TextUtils.isEmpty(res.getWeixinAdInfoTips())){
				mWeiXinBuyTipTv.setVisibility(View.VISIBLE);
				mWeiXinBuyTipTv.setText(Html.fromHtml(res.getWeixinAdInfoTips()));
			}
			else {
				mWeiXinBuyTipTv.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(res.getTaobaoAdInfoTips())){
				mTaobaoBuyTipTv.setVisibility(View.VISIBLE);
				mTaobaoBuyTipTv.setText(Html.fromHtml(res.getTaobaoAdInfoTips()));
			}
			else {
				mTaobaoBuyTipTv.setVisibility(View.GONE);
			}
			
			if  (!TextUtils.isEmpty(res.getCashAdInfoTips())) {
				mCashBuyTipTv.setVisibility(View.VISIBLE);
				mCashBuyTipTv.setText(Html.fromHtml(res.getCashAdInfoTips()));
			}
			else {
				mCashBuyTipTv.setVisibility(View.GONE);
			}
			
			// Posting the scroll delays it until the queued layout changes from the visibility
			// toggles above have run, which returns the view to the top.
			final ScrollView scrollview = (ScrollView) findViewById(R.id.scrollview);  
			scrollview.post(new Runnable() {  
			        @Override  
			        public void run() {  
			        	scrollview.scrollTo(0, 0);  
			    }  
			});  

		}
	}
	
	
	
	@Override
	public void handleResponse(BaseRes response) {
		// Null replies are dropped without any message.
		if (response != null) {
			switch (response.getFuntionId()) {
			case REQUEST_CODE_TAOBAOBUY_MAKE_ORDER: {
				mTaobaobuyManger.responseTaobaoBuy(response);
				break;
			}
			case REQUEST_CODE_WEIXINBUY_MAKE_ORDER:
			case REQUEST_CODE_WEIXINBUY_MAKE_ORDER2:{
				mWeiXinbuyManger.responseWeixinBuy(response);
				break;
			}
			case REQUEST_CODE_QUERY_WEIXINBUY_RESULT:
			case REQUEST_CODE_QUERY_WEIXINBUY_RESULT2:{
				mWeiXinbuyManger.responseQueryWeixinBuyResult(response);
				break;
			}
			case REQUEST_CODE_QUERY_TAOBAOBUY_RESULT:{
				mTaobaobuyManger.responseQueryBuyResult(response);
				break;
			}	
			case REQUEST_CODE_REGPOINT:{
				regpointResponse(response);
				break;
			}
			case REQUEST_CODE_GET_BUY_STYLE:{
				responseGetBuyStyle(response);
				break;
			}
			default:
				break;
			}
		}

	}
	
	/**
	 * Hides the taobao info. If the manager already holds a weixin code, its info is shown again
	 * without a new order request. Otherwise a new order is requested.
	 */
	private void onClickWeixinBuy(){
		mTaobaoBuyInfoView.setVisibility(View.GONE);
		
		if(mWeiXinbuyManger.isGetWeiXinBuyCode()){
			mWeiXinBuyInfoView.setVisibility(View.VISIBLE);
		}else{
			mWeiXinbuyManger.sendWeinXinBuyMakeOrderReq(mIsSupportWeiXinPay);
		}
		mTaobaoBuyTipTv.setVisibility(View.GONE);
		mWeiXinBuyTipTv.setVisibility(View.GONE);
		mCashBuyTipTv.setVisibility(View.GONE);
	}
	
	private void onClickTaobaoBuy(){
		mWeiXinBuyInfoView.setVisibility(View.GONE);
		
		if(mTaobaobuyManger.isGetBuyCode()){
			mTaobaoBuyInfoView.setVisibility(View.VISIBLE);
		}else{
			mTaobaobuyManger.sendBuyMakeOrderReq();
		}
		
		mWeiXinBuyTipTv.setVisibility(View.GONE);
		mTaobaoBuyTipTv.setVisibility(View.GONE);
		mCashBuyTipTv.setVisibility(View.GONE);
	}
	
	/**
	 * The tips are hidden and the page view and event are recorded before the connection check, so
	 * a tap is counted even when offline.
	 */
	private void onClickCashBuy(){
	
		mTaobaoBuyTipTv.setVisibility(View.GONE);
		mWeiXinBuyTipTv.setVisibility(View.GONE);
		mCashBuyTipTv.setVisibility(View.GONE);
		
		addPv("050401");
		StatUtils.onEvent(this, "buy_style", "常规积分(现金购买)");
		if(!ConnectionUtil.haveConnection(this)) {
			makeText(getString(R.string.check_network));
			return;
		}	
		
		// With no cash tips there is no confirmation step: weixin polling stops, the weixin state
		// is cleared and its info is hidden before the points request.
		if(TextUtils.isEmpty(mCashBuyTips)){
			mWeiXinbuyManger.stopQueryWeixinBuyResultTask();
			mWeiXinbuyManger.clear();
			mWeiXinBuyInfoView.setVisibility(View.GONE);

			sendRegpointReq();
		}else{
			
			// When there are cash tips, the same steps as the branch above run only from the
			// BUTTON_NEGATIVE case of this dialog.
			DialogUtils.showNormalDlg(ChooseBuyStyleActivity.this, R.string.tips, Html.fromHtml(mCashBuyTips),
										R.string.cancel, R.string.yes, 
										new DialogInterface.OnClickListener(){
											@Override
											public void onClick(DialogInterface dialog,int which) {
												if (DialogInterface.BUTTON_POSITIVE == which) {
													// 取消

												} else if (DialogInterface.BUTTON_NEGATIVE == which) {
													// 确定
													mWeiXinbuyManger.stopQueryWeixinBuyResultTask();
													mWeiXinbuyManger.clear();
													mWeiXinBuyInfoView.setVisibility(View.GONE);

													sendRegpointReq();
												}
											}
									});
		}
		
		
		
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_weixin_buy:{
			onClickWeixinBuy();
			break;
		}
		case R.id.btn_taobao_buy:{
			onClickTaobaoBuy();
			break;
		}
		case R.id.btn_cash_buy:{
			onClickCashBuy();
			break;
		}
		default:
			break;
		}
	}
	
	private void sendGetBuyStyleReq(){
		// Without a connection this shows a toast and does not retry, leaving the options as
		// initView set them.
		if(!ConnectionUtil.haveConnection(this)) {
			makeText(getString(R.string.check_network));
			return;
		}
		// The coupon code from CaptureControl is sent so that the server can return the styles
		// that apply to it.
		GetBuyStyleReq req = new GetBuyStyleReq();
		req.setFuntionId(REQUEST_CODE_GET_BUY_STYLE);
		req.setCouponCode(CaptureControl.getInstance().getCouponCode());
		mGetBuyStyleTask = new HttpReqTask(this, this);
		mGetBuyStyleTask.execute(req);
	}
	
	private void sendRegpointReq(){
		
		MemberBatchPointReq req = new MemberBatchPointReq();
		req.setFuntionId(REQUEST_CODE_REGPOINT);
		CaptureControl control = CaptureControl.getInstance();
    	req.setCustomerId(control.getCustomerID());
    	req.setPurchaseArrStr(control.getPurchaseGoodsCodeListDataString());
    	// For a coupon controller whose present type is GIFT, the campaign string is built from
    	// the gift bean IDs. Every other case uses the give-goods code string.
    	if ((control instanceof SecurutyCouponCodeControler)) {
			SecurutyCouponCodeControler couponControl = (SecurutyCouponCodeControler)control;
			if(PersentType.GIFT == couponControl.getPersentType()){
				req.setCamaignArrStr(couponControl.getGiftBeanListIDString());
			}else{
				req.setCamaignArrStr(control.getGiveGoodsCodeListDataString());	
			}
		}else{
			req.setCamaignArrStr(control.getGiveGoodsCodeListDataString());	
		}
		
		req.setGiftGroupId(control.getGiftGroupId());
		req.setCouponCode(control.getCouponCode());//优惠券码
		HttpReqTask task = new HttpReqTask(this, this);
		// A progress dialog is shown while the points request runs.
		task.displayProgressDialog(R.string.doing_req_message,false);
		task.execute(req);
	}

	@Override
	public void doClickLeftBtn() {
		// Weixin polling stops before anything else. Taobao polling is left running.
		mWeiXinbuyManger.stopQueryWeixinBuyResultTask();
		// If neither manager holds a buy code, this returns straight to the matching scan screen,
		// the coupon one when a coupon is in use.
		if(!mWeiXinbuyManger.isGetWeiXinBuyCode() && !mTaobaobuyManger.isGetBuyCode()){
			Intent intent;
			if(CaptureControl.getInstance().isUseCoupon()){
				intent = new Intent(this,ScanedCouponCodeActivity.class);
			}else{
				intent = new Intent(this,ScanedCodeActivity.class);
			}
			
			startActivity(intent);
			finish();
		}else{
			// Once a code exists, a dialog asks whether to leave. The positive button returns to
			// the scan screen, and the negative button only restarts weixin polling.
			DialogUtils.showNormalDlg(ChooseBuyStyleActivity.this, R.string.tips, R.string.buy_back_tip,
					R.string.back,R.string.wait_pay, 
					new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog,int which) {
							if (DialogInterface.BUTTON_POSITIVE == which) {
								// 返回
								Intent intent;
								if(CaptureControl.getInstance().isUseCoupon()){
									intent = new Intent(ChooseBuyStyleActivity.this,ScanedCouponCodeActivity.class);
								}else{
									intent = new Intent(ChooseBuyStyleActivity.this,ScanedCodeActivity.class);
								}
								startActivity(intent);
								finish();
							} else if(DialogInterface.BUTTON_NEGATIVE == which){
								// 等待支付
								mWeiXinbuyManger.startQueryWeixinBuyResultTask();
							}
						}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// The back key takes the same path as the top-left button.
		doClickLeftBtn();
	}

	
	
}
