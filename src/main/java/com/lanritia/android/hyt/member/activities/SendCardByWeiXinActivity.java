/*
 * Shows the store's QR code images passed in by the launching Intent and lets the user look up a
 * member by mobile number. onCreate binds the views, configures the image loader, loads one or two
 * QR images and then wires the phone search box. A search goes from onSearch to searchMember,
 * which sends an isMember request through RequestAsyncTask; doRequest performs the call and
 * handleResponse routes the result by function id. A known member is saved or refreshed in the
 * local member table and opened in MemberDetailActivity. Otherwise a second request decides
 * between SMS verification and one of two add-customer screens.
 */
package com.lanritia.android.hyt.member.activities;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ModuleChangeNotifier;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.businesslayer.RequestBusiness;
import com.lanritia.android.hyt.businesslayer.ServerUrlProvider;
import com.lanritia.android.hyt.db.greendao.DaoMaster;
import com.lanritia.android.hyt.db.greendao.DaoSession;
import com.lanritia.android.hyt.db.greendao.MemberEntity;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.member.newyxtmember.IsMemberReq;
import com.lanritia.android.hyt.domain.member.newyxtmember.IsMemberRes;
import com.lanritia.android.hyt.domain.member.newyxtmember.IsNeedVerificationCodeRes;
import com.lanritia.android.hyt.global.loginInfoUtil.model.LoginInfo;
import com.lanritia.android.hyt.home.MemberDaoHelper;
import com.lanritia.android.hyt.home.PhoneInputWatcher;
import com.lanritia.android.hyt.statistics.ActionLogger;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.DebugLogger;
import com.lanritia.android.hyt.util.image.UILInitUtils;
import com.lanritia.android.hyt.widget.SearchView.SearchListener;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Date;

/***
 * 门店二维码画面：展示二维码，并可输入手机号查找会员
 */

public class SendCardByWeiXinActivity extends BaseActivity implements RequestHandler,SearchListener {
	
		private final int defaultMode = 1;
		/**
		 * The function ids tag each request and are also switch labels in doRequest and
		 * handleResponse, so they must stay compile-time constants with distinct values.
		 */
		private final int memberQueryFunctionId = 4;// 会员查询方法的functionid;
		private PhoneInputWatcher phoneInputWatcher;
		/**
		 * Holds the searched number for the response handlers, because searchMember clears the
		 * input box before the server answers.
		 */
		private String phoneNumber;
		private final int verificationCodeFunctionId = 6;// 是否需要验证码查询的functionid;
	private String qrCodeUrl = "";
	
	/**
	 * Created in initSearchView; handleMemberResponse uses it to look up, insert and update local
	 * member rows.
	 */
	private MemberDaoHelper memberDaoHelper;// 会员查询记录的数据库操作
	private ImageLoader imageLoader;
	private String swisseQrCodeUrl="";
	@BindView(R.id.descTv)
	TextView mDescTv;
	
	@BindView(R.id.loadingtv1)
	TextView mLoadingTv1;
	@BindView(R.id.codeImageView)
	ImageView mQRCodeImg;
	@BindView(R.id.mama100QCodeBtn)
	TextView mama100QCodeBtn;//微信二维码按钮
	@BindView(R.id.mama100BtnLayout)
	LinearLayout mama100BtnLayout;//微信二维码整体的按钮布局 
	@BindView(R.id.home_searchView)
	SearchViewType_1 searchView; // 号码搜索栏
	@BindView(R.id.swisseQCodeBtn)
	TextView mSwisseQCodeBtn;//swisse二维码按钮
	@BindView(R.id.swissBtnLayout)
	LinearLayout mSwissBtnLayout;//swiss二维码整体的按钮布局
	@BindView(R.id.swisseQcodeIv)
	ImageView mSwisseQCodeIv;//swissQCodeLayout中的二维码图片
	@BindView(R.id.swissQRCodeLayout)
	RelativeLayout mSwissQRCodeLayout;//swiss二维码
	@BindView(R.id.inputPhoneLayout)
	LinearLayout mInputPhoneLayout;//输入手机号整体布局
	@BindView(R.id.mama100QCodeLayout)
	LinearLayout mama100QCodeLayout;//mama100二维码整体布局
	private LoginInfo loginInfo;
	/**
	 * Selects the first tab: its button gets the underline drawable and highlight colour, its QR
	 * layout and the phone input are shown, and the second code's layout is hidden.
	 * doClickSwisseQCodeBtn is the exact mirror, so a change to one needs the same change in the
	 * other.
	 */
	@OnClick(R.id.mama100BtnLayout)
	void doClickMama100QCodeBtn(View view){
		mama100QCodeBtn.setBackgroundResource(R.drawable.bg_tab_bottom_line);
		mama100QCodeBtn.setTextColor(getResources().getColor(R.color.c21));
		mama100QCodeLayout.setVisibility(View.VISIBLE);
		mInputPhoneLayout.setVisibility(View.VISIBLE);
		mSwissQRCodeLayout.setVisibility(View.GONE);
		mSwisseQCodeBtn.setBackgroundColor(getResources().getColor(R.color.c13));
		mSwisseQCodeBtn.setTextColor(getResources().getColor(R.color.c4));
	}
	@OnClick(R.id.swissBtnLayout)
	void doClickSwisseQCodeBtn(View view){
		mama100QCodeBtn.setBackgroundColor(getResources().getColor(R.color.c13));
		mama100QCodeBtn.setTextColor(getResources().getColor(R.color.c4));
		mama100QCodeLayout.setVisibility(View.GONE);
		mInputPhoneLayout.setVisibility(View.GONE);
		mSwissQRCodeLayout.setVisibility(View.VISIBLE);
		mSwisseQCodeBtn.setBackgroundResource(R.drawable.bg_tab_bottom_line);
		mSwisseQCodeBtn.setTextColor(getResources().getColor(R.color.c21));
	}
	public static int pageSize = 10;
	/**
	 * ButterKnife.bind must run before any view field is used, and initImageLoader must run before
	 * loadQrCodes, which calls imageLoader.displayImage.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_customer_send_card_by_weixin_activity);
		ButterKnife.bind(this);
		
		ModuleChangeNotifier.getInstance(this).addListener(this);
		initImageLoader();
		loadQrCodes();
		initSearchView();
	}

	/**
	 * Opens the local database through greenDAO to get the member-table helper, which is shared
	 * with PhoneInputWatcher and with handleMemberResponse. The search box accepts only digits, at
	 * most 13 characters, on one line. onSearch later reads the number back from the watcher
	 * rather than from the box.
	 */
	private void initSearchView() {
		loginInfo = LoginInfo.getInstance(this);
		DaoMaster.DaoOpenHelper helper = new DaoMaster.DaoOpenHelper(this, "mama100_chat",null);
		SQLiteDatabase db = helper.getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();// 数据库会话
		memberDaoHelper = MemberDaoHelper.getInstance(daoSession.getMemberEntityDao());

		searchView.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		searchView.getEditText().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(13) });
		searchView.getEditText().setSingleLine();
		searchView.getEditText().setEllipsize(TruncateAt.END);
		searchView.getEditText()
				.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		searchView.setSearchHintText(getResources().getString(
				R.string.input_phone_number));
		searchView.setSearchListener(this);
		phoneInputWatcher = new PhoneInputWatcher(this, memberDaoHelper,
				searchView, loginInfo);
		searchView.getEditText().addTextChangedListener(phoneInputWatcher);
	}
	/**
	 * Reads two image URLs and a boolean flag from the launching Intent; the flag defaults to
	 * false when it is absent.
	 */
	private void loadQrCodes() {
		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel("门店二维码");
		qrCodeUrl=getIntent().getStringExtra("url");
		swisseQrCodeUrl=getIntent().getStringExtra("swisseQRCode");
		boolean isShowsSwisseQCode = getIntent().getBooleanExtra("isShowsSwisseQrCode", false);
		
		// If the flag is false or the second URL is empty, both tab buttons are hidden, leaving
		// only the first QR layout visible. Otherwise the second image is loaded, and mLoadingTv1
		// either shows a failure message or disappears once the image arrives.
		if(!isShowsSwisseQCode||TextUtils.isEmpty(swisseQrCodeUrl)){
			//不显示swisse二维码的时候  直接不显示swisse按钮
			mSwissBtnLayout.setVisibility(View.GONE);
			mama100BtnLayout.setVisibility(View.GONE);
		} else {
			imageLoader.displayImage(swisseQrCodeUrl, mSwisseQCodeIv, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					mLoadingTv1.setText(getResources().getString(R.string.get_erweima_failure));
						
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					mLoadingTv1.setVisibility(View.GONE);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
		}
		mDescTv.setText(Html.fromHtml(getResources().getString(R.string.wechat_scan_text)));
		// The first QR image loads only for a non-empty URL, and its listener does nothing on any
		// event.
		if (!TextUtils.isEmpty(qrCodeUrl)) {
			// 加载二维码图片
			
			imageLoader.displayImage(qrCodeUrl, mQRCodeImg, new ImageLoadingListener() {
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					
				}
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
			});
		}
	}


	/**
	 * The image loader is configured here before getInstance is used, because UIL's displayImage
	 * cannot run on an unconfigured ImageLoader.
	 */
	private void initImageLoader() {
		// 初始化图片加载框架
		UILInitUtils.init(getApplicationContext());
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * The number is stored first, then the watcher's copy and the visible text are cleared, so the
	 * box is emptied even when the search is rejected below. An empty number shows a toast, and no
	 * network shows another; otherwise the event is logged and an IsMemberReq tagged with function
	 * id 4 is sent.
	 */
	private void searchMember(String phoneNum) {
		this.phoneNumber = phoneNum;
		phoneInputWatcher.setPhoneNumber("");
		searchView.getEditText().setText("");

		if (TextUtils.isEmpty(phoneNum)) {// 未输入手机号
			makeText(R.string.LOGIN_PHONE_NULL);
			return;
		}

		if (!ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
			makeText(getResources().getString(R.string.checkNetwork));
			return;
		}
		// 记录找会员事件
		ActionLogger.logEvent(this, "find_member", "首页找会员功能");
		
		BaseRequest request = new BaseRequest();
		request.setUrl(ServerUrlProvider.getInstance().getUrl("/merchant-server/merchant/member/isMember"));

		request.setFunctionId(memberQueryFunctionId);
		IsMemberReq req = new IsMemberReq();
		req.setMobile(phoneNum);// 会员手机号码
		request.setRequest(req);
		// Passing this as the RequestHandler makes the task call doRequest for the network call
		// and handleResponse with its result.
		RequestAsyncTask task = new RequestAsyncTask(this, this);
		task.setLoadingMessage(R.string.doing_query, false);
		task.execute(request);
	}

	/**
	 * Success is code 100, compared as text so any type returned by getCode works. isMember must
	 * be exactly "true" to count as a member; a null payload with code 100 does nothing, and any
	 * other code shows the server's description.
	 */
	private void handleMemberResponse(BaseResponse response) {
		if ("100".equals("" + response.getCode())) {
			IsMemberRes res = (IsMemberRes) response.getResponse();
			if (res != null) {
				if (!TextUtils.isEmpty(res.getIsMember())
						&& res.getIsMember().equals("true")) {// 是会员的情况
					// For a member, the local row is looked up by the searched number. If none
					// exists, a new row is inserted with a null id, the server's customer id, the
					// current user id and mobile, and the current time. An existing row gets the
					// server's mobile and a fresh update time. The whole IsMemberRes then goes to
					// MemberDetailActivity under "member_data".
					MemberEntity memberEntity = memberDaoHelper
							.queryByMobile(phoneNumber);// 根据用户手机号去查询数据表
					if (memberEntity == null) {// 如果数据表中没有该member的数据
						memberEntity = new MemberEntity(null,
								res.getCustomerId(),
								loginInfo.getUserId(), "", res.getMobile(), new Date());
						memberDaoHelper.getDao().insert(memberEntity);
					} else {// 数据表中有该member的数据
						memberEntity.setMobile(phoneNumber);
						memberEntity.setMobile(res.getMobile());
						memberEntity.setUpdateTime(new Date());
						memberDaoHelper.getDao().update(memberEntity);
					}
					Intent intent = new Intent(this,
							MemberDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("member_data", res);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {// 不是会员的情况 先查询是否需要验证码
					// For a non-member, the server is asked whether SMS verification is needed.
					// The request has no body, only function id 6, and its answer arrives in
					// handleVerificationResponse.
					BaseRequest bReq = new BaseRequest();
					bReq.setUrl(ServerUrlProvider.getInstance().getUrl("/merchant-server/merchant/member/isNeedVerificationCode"));

					bReq.setFunctionId(verificationCodeFunctionId);
					RequestAsyncTask rt = new RequestAsyncTask(this, this);
					rt.setLoadingMessage(R.string.doing_query, false);
					rt.execute(bReq);
				}
			}
		} else {
			makeText(response.getDesc());
		}
	}

	/**
	 * Uses the same code-100 rule. When isNeed is "true" it opens SmsVerificationCodeActivity with
	 * the number under "PhoneNum". Otherwise canAddFullCustomer chooses between
	 * AddNewCustomerActivity in mode 2 and BasicAddCustomerActivity; both get the phoneNumber that
	 * searchMember stored.
	 */
	private void handleVerificationResponse(BaseResponse response) {
		if ("100".equals("" + response.getCode())) {
			IsNeedVerificationCodeRes res = (IsNeedVerificationCodeRes) response
					.getResponse();
			if (res != null) {
				if (!TextUtils.isEmpty(res.getIsNeed())
						&& res.getIsNeed().equals("true")) {
					Intent intent = new Intent(this,SmsVerificationCodeActivity.class);
					intent.putExtra("PhoneNum", phoneNumber);
					startActivity(intent);
				} else {
					if(LoginInfo.getInstance(this).canAddFullCustomer()){
						AddNewCustomerActivity.start(this, 2,phoneNumber, null);//新增会员
					}else{
						BasicAddCustomerActivity.start(this, phoneNumber);
					}
				}
			}
		} else {
			makeText(response.getDesc());
		}
	}


	@Override
	protected void onDestroy() {
		// Pairs with addListener in onCreate so the notifier stops holding this activity after it
		// is destroyed.
		ModuleChangeNotifier.getInstance(this).removeListener(this);
		super.onDestroy();
	}


	@Override
	protected String getStatPageCode() {
		return "0300";
	}
	/**
	 * Rejects the search when the watcher's number is empty or shorter than 11 characters, or when
	 * the typed text s does not start with '1'. For example, 13800138000 passes and 23800138000
	 * fails. The number actually searched is the watcher's copy, not s.
	 */
	@Override
	public void onSearch(String s) {
		if (TextUtils.isEmpty(phoneInputWatcher.getPhoneNumber())
				|| phoneInputWatcher.getPhoneNumber().length() < 11
				|| '1' != s.charAt(0)) {
			makeText("请输入正确的手机号码");
		} else {
			DebugLogger.log("shouyeshuhaoma");
			searchMember(phoneInputWatcher.getPhoneNumber());
		}
	}

	@Override
	public BaseResponse doRequest(BaseRequest req) {
		BaseResponse response = null;
		switch (req.getFunctionId()) {
		case memberQueryFunctionId:// 会员查询Id
			response = RequestBusiness.getInstance(this).sendRequest(req,
					IsMemberRes.class);
			break;
		case verificationCodeFunctionId:// 是否需要验证码查询Id
			response = RequestBusiness.getInstance(this).sendRequest(req,
				      IsNeedVerificationCodeRes.class);
		default:
			break;
		}

		return response;
	}

	@Override
	public void handleResponse(BaseResponse response) {
		// Relies on the response carrying the function id of its request, so each answer reaches
		// the handler that matches the request sent.
		switch (response.getFunctionId()) {
		case memberQueryFunctionId:// 会员查询Id
			handleMemberResponse(response);
			break;
		case verificationCodeFunctionId:// 是否需要验证码查询Id
			handleVerificationResponse(response);
			break;
		default:
			break;
		}
	}


	@Override
	public void finshActivity() {
		super.finshActivity();
		finish();
	}
}
