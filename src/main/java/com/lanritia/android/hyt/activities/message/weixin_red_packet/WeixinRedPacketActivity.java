/*
 * Shows a paged list of red packets and lets the user open an unopened one into their WeChat
 * account. onCreate loads the first page, and load-more calls onLoad, which pages using the
 * loadingTime cursor read back from the adapter. Each request carries a function id, which
 * doRequest and handleResponse use to route both the call and its result. Tapping an unopened
 * packet first makes sure a WeChat authorization exists, through a confirm dialog and weixinAuth
 * or through a stored result. onResult then sends the DES-encrypted union id with the packet id,
 * and a successful open reloads the list from the first page.
 */
package com.lanritia.android.hyt.activities.message.weixin_red_packet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.base.ServerLogActivity;
import com.lanritia.android.hyt.activities.message.weixin_red_packet.adapter.WeixinRedPacketAdapter;
import com.lanritia.android.hyt.activities.message.weixin_red_packet.interfacebean.WeiXinRedPacketInterfaceBean;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.EventProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.event.SendWeiXinRedPacketReq;
import com.lanritia.android.hyt.domain.event.WeixinRedPacketListReq;
import com.lanritia.android.hyt.domain.event.WeixingRedpaceetListRes;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.CipherUtils;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.wxapi.WeiXinPlatform;
import com.lanritia.android.hyt.wxapi.WeixinAuthLister;
import com.lanritia.android.hyt.wxapi.WeixinAuthResult;

import java.util.Collections;

/**
 * 微信红包列表activity
 */
public class WeixinRedPacketActivity extends BaseActivity implements HttpReqTaskLister, PullToRefreshListView.OnLoadListener, AdapterView.OnItemClickListener, WeixinAuthLister {

	private PullToRefreshListView packetListView;
	
	private WeixinRedPacketAdapter adapter;
	
	/**
	 * This is the packet tapped last. It must stay set between the tap and onResult, which reads
	 * its id once authorization returns.
	 */
	private WeiXinRedPacketInterfaceBean weiXinRedPacketBean;
	
	private LoginInfoUtil loginInfo;
	
	private WeiXinPlatform weiXinPlatformUitl;
	
	/**
	 * This holds the most recent task so that handleResponse can close its progress dialog. Every
	 * new request replaces it.
	 */
	private HttpReqTask task;
	
	/**
	 * The function ids tag each request and come back on its response, so one handler can tell
	 * refresh, load-more and open apart.
	 */
	private final int REFRESH_WEIXINREDPACKET_LIST_TASK = 0;
	
	private final int LOAD_MORE_WEIXINREDPACKET_LIST_TASK = 1;
	
	private final int OPEN_WEIXINREDPACKET_TASK = 2;
	
	/**
	 * A page with fewer rows than this marks the end of the list.
	 */
	private final int PAGE_SIZE = 10;
	
	/**
	 * This is the paging cursor. A null value asks for the first page, and every refresh resets
	 * it.
	 */
	private String loadingTime = null;
	
	/**
	 * This is the key used to DES-encrypt the WeChat union id before it is sent.
	 */
	private String desKey;
	
	/**
	 * This is passed to weiXinUnionIDisNUll to check whether a union id is already known for the
	 * logged-in user.
	 */
	private String userPhoneNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setTopLabel("微信红包");
	    super.setContentView(R.layout.weixin_red_packet_layout);
		 
	    // loginInfo must be set before initData, which reads the DES key and phone number from it.
	    loginInfo = LoginInfoUtil.getIntance(this);
	    
	    // initView must run before initData, because initData attaches the adapter to
	    // packetListView.
	    initView();
	    
	    initData();
	    
	    // This only shows the refresh indicator. The request itself is sent by the next call.
	    packetListView.startRefresh();
	    
		sendRedPcaketListReq(false);
	}

	@Override
	public void onLoad() {
		sendRedPcaketListReq(true);
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		// Refresh and load-more share one query and differ only in the time point and id set on
		// the request. An unknown id leaves res null.
		switch (request.getFuntionId()) {
		case REFRESH_WEIXINREDPACKET_LIST_TASK:
		case LOAD_MORE_WEIXINREDPACKET_LIST_TASK:
			res = EventProvider.getInstance(this).queryWeixinRedpacketLiat(request);
			break;
		case OPEN_WEIXINREDPACKET_TASK:
			res = EventProvider.getInstance(this).sendRedPaper(request);
		default:
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		// The dialog is closed before the null check, so a failed request still clears it. List
		// requests never open one.
		if(task != null)
			task.closeProgressDialog();
		if(response != null){
			switch (response.getFuntionId()) {
			case REFRESH_WEIXINREDPACKET_LIST_TASK:
			case LOAD_MORE_WEIXINREDPACKET_LIST_TASK:
				displayRedpacketListRes(response);
				break;
			case OPEN_WEIXINREDPACKET_TASK:
				displaySendRedPackedReq(response);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped item is kept in a field because authorization may finish later, in onResult.
		weiXinRedPacketBean = (WeiXinRedPacketInterfaceBean) parent.getItemAtPosition(position); 
		if(weiXinRedPacketBean != null){
			if(!weiXinRedPacketBean.isOpen()){
				// With no stored union id, the user confirms the target account and weixinAuth
				// starts. Its result reaches onResult through the listener registered in initView.
				if(weiXinPlatformUitl.weiXinUnionIDisNUll(userPhoneNum)){
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setMessage("红包将会发送到您即将绑定的微信账号，请确认当前登录的微信是否您本人的账号？");
					// The positive slot carries the cancel label and does nothing. Only the
					// negative button starts authorization.
					dialog.setPositiveButton("取消", null);
					dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							weiXinPlatformUitl.weixinAuth();
						}
					});
					dialog.create().show();
				}else{
					// An existing authorization is reused directly, skipping the dialog.
					onResult(weiXinPlatformUitl.getResult());
				}
				
			}else{
				// A packet that is already open shows its detail page, and the relative URL is
				// passed on to the detail activity.
				String URL = weiXinRedPacketBean.getDetailInfoUrl();
				if(TextUtils.isEmpty(URL)){
					makeText("返回详情URL为空，请返回再试");
				}else{
					Intent intent = new Intent(this, WeixinRedPacketDetailActivity.class);
					intent.putExtra(WeixinRedPacketDetailActivity.INFO_URL, URL);
					startActivity(intent);
				}
			}
		}
	}
	
	@Override
	public void onResult(WeixinAuthResult result) {
		if(result != null){
			if(weiXinRedPacketBean != null ) {
				String unionId =  result.getUnionid();
				if(LogUtil2.debug){
					// Union ids are written to the server log only when debug logging is on.
					ServerLogActivity.writeLogToFile(String.format("unionid=%s", result.getUnionid()));
				}
				long packetID = weiXinRedPacketBean.getPacketId();
				SendWeiXinRedPacketReq req = new SendWeiXinRedPacketReq();
				try {
					// If encryption fails, a message is shown through runOnUiThread so the toast
					// lands on the main thread whichever thread delivers onResult.
					String encodeStr = CipherUtils.encryptDes(desKey,unionId);
					req.setUnionId(encodeStr);
					if(LogUtil2.debug)
						ServerLogActivity.writeLogToFile(String.format("encode unionid=%s", encodeStr));
				} catch (Exception e) {
					ServerLogActivity.writeLogToFile("des encode faile");
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							makeText("微信授权失败，请返回再试");
						}
					});
				}
				// The function id routes the reply to displaySendRedPackedReq.
				req.setRedpaperId(packetID);
				req.setFuntionId(OPEN_WEIXINREDPACKET_TASK);
				task = new HttpReqTask(this, this);
				task.displayProgressDialog(R.string.doing_req_message, false);
				task.execute(req);
			}
		}
	}

	private void displaySendRedPackedReq(BaseRes response) {
		// "100" is success. Code "923" shows its description in a dialog the user must dismiss,
		// and any other code shows it as a toast.
		if(!"100".equals(response.getCode())){
			// Passing true here, as with a full page in displayRedpacketListRes, keeps load-more
			// available after a failure.
			packetListView.onRefreshComplete(true);
			
			if("923".equals(response.getCode())){
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage(response.getDesc());
				dialog.setNeutralButton("知道了", null);
				dialog.create().show();
			}else{
				makeText(response.getDesc());
			}
			
		}else{
			
			// After a successful open, the first page is reloaded so the opened state appears.
			sendRedPcaketListReq(false);
		}
	}

	private void displayRedpacketListRes(BaseRes response) {
		if(!"100".equals(response.getCode())){
			packetListView.onRefreshComplete(true);
			makeText(response.getDesc());
		}else{
			
			WeixingRedpaceetListRes res = (WeixingRedpaceetListRes) response;
			
			if(res.getRedpaperDetails() != null && !res.getRedpaperDetails().isEmpty()){
				// The page is reversed in place before it is shown.
				Collections.reverse(res.getRedpaperDetails());
				// A refresh replaces the adapter's rows and load-more appends to them.
				if(res.getFuntionId() == REFRESH_WEIXINREDPACKET_LIST_TASK){
					adapter.setDataList(res.getRedpaperDetails());
				}else{
					adapter.addDataList(res.getRedpaperDetails());
				}
				
				// With PAGE_SIZE 10, a page of 10 rows keeps load-more on, while a page of 7 turns
				// it off.
				if(res.getRedpaperDetails().size() < PAGE_SIZE){
					packetListView.onRefreshComplete(false);
				}else{
					packetListView.onRefreshComplete(true);
				}
				// The next cursor comes from the adapter after its data has changed.
				loadingTime = adapter.getLoadingTime();
			}else{
				// An empty or missing page ends paging.
				packetListView.onRefreshComplete(false);
			}
		}
	}
	
	private void initData() {
		adapter = new WeixinRedPacketAdapter(this);
		packetListView.setAdapter(adapter);
		desKey = loginInfo.getUserDataDesKey();
		userPhoneNum = loginInfo.getLoginUserPhoneNum();
	}

	private void  initView(){
		packetListView = (PullToRefreshListView) findViewById(R.id.red_packet_listView);
		// The platform is shared through getInstance, and this activity registers itself so that
		// authorization results arrive at onResult.
		weiXinPlatformUitl = WeiXinPlatform.getInstance();
		weiXinPlatformUitl.getWXAPI(this);
		weiXinPlatformUitl.setWeixinAuthLister(this);
		// This activity is passed in here, and its onLoad sends the load-more request.
		packetListView.setScrollToTopListener(this);
		packetListView.setOnItemClickListener(this);
	}
	
	private void sendRedPcaketListReq(boolean isLoad){
		// With no connection, a toast is shown and the refresh indicator ends with load-more still
		// on. Nothing is sent.
		if (!ConnectionUtil.haveConnection(getApplicationContext())) {
			makeText(getResources().getString(R.string.check_network));
			packetListView.onRefreshComplete(true);
		} else {
			WeixinRedPacketListReq req = new WeixinRedPacketListReq();
			req.setPageSize(PAGE_SIZE);
			// A refresh clears the cursor to get the first page, while load-more keeps the cursor
			// from the last page.
			if(!isLoad){
				loadingTime = null;
			}
			req.setTimePoint(loadingTime);
			if(isLoad){
				req.setFuntionId(LOAD_MORE_WEIXINREDPACKET_LIST_TASK);
			}else{
				req.setFuntionId(REFRESH_WEIXINREDPACKET_LIST_TASK);
			}
			// A new task is made for each request, since the field is reused to close dialogs.
			task = new HttpReqTask(this, this);
			task.execute(req);
		}
	}

	
}
