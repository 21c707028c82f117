/*
 * Shows an event page in a WebView and lets the user share it to Weixin, as a chat or a timeline
 * post, or send it to the member group. onCreate reads the launch parameters once from the extras
 * written by activeView or activeView2. The CHECK mode sets the title, whether the right-hand
 * share text appears, and whether the bottom share button is shown. Sending to members takes two
 * HttpReqTask requests, a member-count query and then the share itself, and both are routed by
 * function ID through doRequest and handleResponse. The count response is cached, so later shares
 * skip the query. The share bitmap is decoded lazily and recycled in onDestroy.
 */
package com.lanritia.android.hyt.activities.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorvovel.libshare.OnShareListener;
import com.dorvovel.libshare.ShareControl;
import com.dorvovel.libshare.Weixin;
import com.dorvovel.libutils.BitmapUtils;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.EventProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.event.QueryTerminalMemberNumRes;
import com.lanritia.android.hyt.domain.event.ShareToMama100MemberReq;
import com.lanritia.android.hyt.domain.event.ShareToMama100MemberRes;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.MyWebViewClient;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.dialogs.DialogUtils;
import com.lanritia.stat.utils.StatisticsUtil;

public class MessageDetailActivity extends BaseActivity  implements HttpReqTaskLister{

    private RelativeLayout sumbitLayout;
    private Button shareBtn;
	/**
	 * Holds the CHECK mode from the intent, one of the three CHECK_DETAIL constants; it defaults
	 * to CHECK_DETAIL when the extra is missing.
	 */
	private int which;
	public static final String CHECK = "check";
	public static final String URL = "url";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String IMG_URL = "img_url";
	/** 标识当前是从  消息 跳转到活动详情的*/
	public static final int CHECK_DETAIL = 1;
	/** 标识当前是从  消息 跳转到自己发布的活动详情的*/
	public static final int CHECK_DETAIL_SELF = 2;
    /**
     * In publish mode the title becomes publish_event, and the submit layout with its share button
     * is shown.
     */
    public static final int CHECK_DETAIL_PROMULGATE = 3;
	
    /**
     * Only activeView2 sets this extra; after activeView it is null, and onShare falls back to the
     * app icon.
     */
    public static final String FILE_PATH = "file_path";
	private String url;
	private String title;
	private String content;
	private String filePath;
	public static final String ACITIVITY_ID = "activity_id";
	public static final String ACITIVITY_TYPE = "activity_type";
	private String imgUrl;
	private long activityId;
	private String type;
	private RelativeLayout layout;
	/**
	 * Cached member-count response. Once it is set, later member shares go straight to the confirm
	 * dialog without querying again, and nothing clears it while the activity lives.
	 */
	private QueryTerminalMemberNumRes mTerminalMemberNumres;
	/**
	 * These function IDs are set on requests and read back from responses; doRequest and
	 * handleResponse both switch on them. sendQueryMama100MemberReq uses the literal 1, which
	 * equals this constant.
	 */
	private final int QUERY_TERMINAL_MEMBER_NUM_REQUEST_CODE = 1;
	private final int SHARE_MAMA100_MEMBER_REQUEST_CODE = 2;
	
	/**
	 * Holds only the share request; the count query runs on a local task in
	 * sendQueryMama100MemberReq.
	 */
	private HttpReqTask mTask;
	
	public static void activeView(Activity activity, String url, String title, String content, String imgUrl, long acitvityId , String acitvityType, int which) {
	    Intent it = new Intent(activity, MessageDetailActivity.class);
		it.putExtra(URL, url);
		it.putExtra(CHECK, which);
		it.putExtra(TITLE, title);
		it.putExtra(CONTENT, content);
		it.putExtra(IMG_URL, imgUrl);
		it.putExtra(ACITIVITY_ID, acitvityId);
		it.putExtra(ACITIVITY_TYPE, acitvityType);
		activity.startActivity(it);
	}
	

    public static void activeView2(Activity activity, String url, String title, String content, String imgUrl, long acitvityId , String acitvityType, int which, String filePath) {
        Intent it = new Intent(activity, MessageDetailActivity.class);
        it.putExtra(URL, url);
        it.putExtra(CHECK, which);
        it.putExtra(TITLE, title);
        it.putExtra(CONTENT, content);
        it.putExtra(IMG_URL, imgUrl);
        it.putExtra(ACITIVITY_ID, acitvityId);
        it.putExtra(ACITIVITY_TYPE, acitvityType);
        it.putExtra(FILE_PATH, filePath);
        activity.startActivity(it);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail_activity);
		this.setLeftButtonVisibility(View.VISIBLE);
		url = getIntent().getStringExtra(URL);
		title = getIntent().getStringExtra(TITLE);
		content = getIntent().getStringExtra(CONTENT);
		which = getIntent().getIntExtra(CHECK, CHECK_DETAIL);
		imgUrl = getIntent().getStringExtra(IMG_URL);
		// A missing extra gives 0, which sendShareToMama100MemberReq later sends as the string
		// "0".
		activityId = getIntent().getLongExtra(ACITIVITY_ID, 0);
		type = getIntent().getStringExtra(ACITIVITY_TYPE);
		filePath = getIntent().getStringExtra(FILE_PATH);
		
		// Only self mode gets the right-hand "分享" text, which reaches clickShare through
		// doClickRightTextView.
		if (which == CHECK_DETAIL_SELF) {
			setRightTextViewString("分享");
		}
		if (which == CHECK_DETAIL_PROMULGATE) {
			setTopLabel(R.string.publish_event);
		}else{
			setTopLabel(R.string.event_detail);
		}
		findView();
	}
	
	private ProgressBar progressBar;
	private WebView messageDetailWeb;

	private void findView() {
		layout=(RelativeLayout) this.findViewById(R.id.layout);
		sumbitLayout=(RelativeLayout) this.findViewById(R.id.submit_layout);
		shareBtn=(Button) this.findViewById(R.id.share);
		messageDetailWeb = (WebView) this.findViewById(R.id.message_detail_web);
		progressBar = (ProgressBar) this.findViewById(R.id.progress);
		messageDetailWeb.setWebViewClient(new MyWebViewClient(this,
				progressBar));
		messageDetailWeb.getSettings().setJavaScriptEnabled(true);
         WebChromeClient wvcc = new WebChromeClient() {
             @Override
             public void onReceivedTitle(WebView view, String title) {
                 super.onReceivedTitle(view, title);
             }

         };
         // 设置setWebChromeClient对象
         messageDetailWeb.setWebChromeClient(wvcc);
		// Only in publish mode does the share button get a listener; onClick routes R.id.share to
		// clickShare.
		if (which == CHECK_DETAIL_PROMULGATE) {
		sumbitLayout.setVisibility(View.VISIBLE);
			shareBtn.setOnClickListener(this);
		}
		// With no connection the page is never loaded, and nothing here retries the load later.
		if (!ConnectionUtil.haveConnection(getApplicationContext())) {
			makeText(getString(R.string.check_network));
		} else {
			messageDetailWeb.loadUrl(url);
		}
	}

	@Override
	public void doClickLeftBtn() {
		super.doClickLeftBtn();
	}

	@Override
	protected void doClickRightTextView() {
		clickShare();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.share:
			clickShare();
			break;

		default:
			break;
		}
	}

	private Bitmap shareBitMap = null;
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    if (shareBitMap != null) {
	        shareBitMap.recycle();
	        shareBitMap = null;
	    }
	}
	
	@Override
	protected String getStatPageCode() {
		// Page code for statistics; the share PV codes below, 090100 to 090102, start with it.
		return "0901";
	}

	public void clickShare() {
		if (!ConnectionUtil.haveConnection(getApplicationContext())) {
			makeText(getString(R.string.check_network));
		} else {
			ShareControl share = new ShareControl(this, R.layout.share);
			Button shareMama100Btn = (Button) share.getMama100View();
			// The remaining group-message count fills the %d in the label, so a count of 3 gives
			// "(剩余3次)".
			shareMama100Btn.setText(String.format("发送给妈妈100会员(剩余%d次)", HytApplication.getInstance().getGroupMsgRemainCount()));
			share.setWeixinParam("YOUR_WEIXIN_APP_ID");
			share.show(layout, new OnShareListener() {

				@Override
				public void shareSucc() {
				}

				@Override
				public void shareFail(String errDesc) {
					Toast.makeText(MessageDetailActivity.this.getApplicationContext(), errDesc, Toast.LENGTH_LONG).show();
				}

				@Override
				public void onShare(Weixin weixin, boolean isTimeline) {
				    
				    // 分享图片为空或已被回收时重新加载
				    if (shareBitMap == null || shareBitMap.isRecycled()) {
				        StatUtils.onEvent(MessageDetailActivity.this, "send_event", "群发活动到微信朋友圈");
				        // The file is decoded with the arguments true, 100, 100. If there is no
				        // path, or decoding returns null, the app_icon2 resource is used, so
				        // shareBitMap is non-null before sendUrl.
				        if (!TextUtils.isEmpty(filePath)) {
				            shareBitMap = BitmapUtils.decodeFile(filePath, true, 100, 100);
				        }
				        if (shareBitMap == null) {
				            shareBitMap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon2);
				        }
				    }
				    
				    // A successful send finishes PushMessageActivity through
				    // ActivityListenerManager. The PV counter below is recorded whether or not the
				    // send succeeded.
				    if (!shareBitMap.isRecycled() && weixin.sendUrl(title, content, shareBitMap, url, isTimeline)) {
						StatUtils.onEvent(MessageDetailActivity.this, "send_event", "群发活动给微信好友");
						ActivityListenerManager.getInstance(MessageDetailActivity.this).finshActivity(PushMessageActivity.class.getName());
					}
					if (isTimeline) {
						// 分享统计(微信朋友圈)
						StatisticsUtil.addPV(MessageDetailActivity.this, "090102");
					} else {
						// 分享统计(微信)
						StatisticsUtil.addPV(MessageDetailActivity.this, "090101");
					}
				}

				@Override
				public void onShareMama100() {
					// 分享统计(妈妈100)
					StatisticsUtil.addPV(MessageDetailActivity.this, "090100");
					StatUtils.onEvent(MessageDetailActivity.this, "send_event", "群发活动给妈妈100会员");
					// A count of exactly zero stops the request here. Any other value, including a
					// negative one, goes on to the count query or to the cached result.
					if (HytApplication.getInstance().getGroupMsgRemainCount() == 0) {
						 makeText("本月您发给妈妈100会员的次数已用完。");
					} else {
						// The first share runs the count query; its response handler calls
						// shareToMama100 itself once it arrives.
						if (mTerminalMemberNumres == null) {
							sendQueryMama100MemberReq();
						} else {
							shareToMama100(mTerminalMemberNumres);
						}
					}
				}
			});
		}
	}
	
	/**
	 * 发送分享到妈妈100会员请求
	 */
	private void sendShareToMama100MemberReq() {
		ShareToMama100MemberReq req = new ShareToMama100MemberReq();
		// The ID is turned into its decimal string, so 0 from a missing extra becomes "0".
		req.setActivityId(String.valueOf(activityId));
		req.setType(type);
		req.setFuntionId(SHARE_MAMA100_MEMBER_REQUEST_CODE);
		mTask = new HttpReqTask(this, this);
		mTask.displayProgressDialog(R.string.doing_req_message, false);
		mTask.execute(req);
	}
	
	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		// An unknown function ID returns null, and handleResponse ignores a null response.
		switch (request.getFuntionId()) {
		case QUERY_TERMINAL_MEMBER_NUM_REQUEST_CODE:
			res = EventProvider.getInstance(this).queryMama100MemberNum(request);
			break;
		case SHARE_MAMA100_MEMBER_REQUEST_CODE:
			res = EventProvider.getInstance(this).shareToMama100Member(request);
			break;
		}
		return res;
	}
	
	/**
	 * 处理发送到妈妈100会员响应
	 * @param response
	 */
	private void shareToMama100Response(BaseRes response) {
		int titleResId = R.string.send_success;
		// Code "100" counts as success; any other code switches the dialog title to send_failed.
		if (!"100".equals(response.getCode())) {
			titleResId = R.string.send_failed;
		}
		// The push message screen is finished whatever the outcome of the send.
		ActivityListenerManager.getInstance(this).finshActivity(
                PushMessageActivity.class.getName());
		// The dialog appears only when the server sends a description, which is rendered as HTML.
		if (!TextUtils.isEmpty(response.getDesc())) {
			DialogUtils.showNormalDlg(this, titleResId, Html.fromHtml(response.getDesc()), R.string.rogger, null); 
		}
		//更新发妈妈100会员次数。
		ShareToMama100MemberRes res = (ShareToMama100MemberRes) response;
		// The server's remaining count replaces the local one; clickShare shows it in the label
		// and onShareMama100 checks it against zero.
		HytApplication.getInstance().setGroupMsgRemainCount(res.getGroupMsgRemainCount());
	}
	

	/**
	 * 发送到妈妈100会员
	 * @param res
	 */
	private void shareToMama100(QueryTerminalMemberNumRes res) {
		// memberTotal is parsed with str2Int. For example, "0" shows the no-member dialog, while
		// "25" fills the tip with the raw string "25" rather than the parsed int.
		int memberNum = StringUtils.str2Int(res.getMemberTotal());
		if (memberNum <= 0) {
			DialogUtils.showNormalDlg(this, R.string.tips, R.string.no_have_mama100_member, R.string.rogger, null);
		} else {
			String strMsg = String.format(getResources().getString(R.string.share_to_mama100_tip1), res.getMemberTotal());
			DialogUtils.showNormalDlg(this, R.string.tips, Html.fromHtml(strMsg), R.string.cancel, R.string.confirm, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// The dialog is built with cancel and confirm labels, and DialogUtils decides
					// which button each maps to. Only a BUTTON_NEGATIVE click sends the share
					// request; BUTTON_POSITIVE does nothing beyond the click.
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						sendShareToMama100MemberReq();
						break;
					}
				}
			});
		}
	}
	
	/**
	 * 处理查询用户妈妈100会员响应
	 * @param response
	 */
	private void queryMama100MemberNumResponse(BaseRes response) {
		// On failure the description is shown and the cache stays null, so the next tap queries
		// again.
		if (!"100".equals(response.getCode())) {
			makeText(response.getDesc());
		} else {
			mTerminalMemberNumres = (QueryTerminalMemberNumRes) response;
			shareToMama100(mTerminalMemberNumres);
		}
	}

	@Override
	public void handleResponse(BaseRes response) {
		// A null response, such as one from an unknown function ID in doRequest, is dropped
		// without any message.
		if (response != null) {
			switch (response.getFuntionId()) {
			case QUERY_TERMINAL_MEMBER_NUM_REQUEST_CODE:
				queryMama100MemberNumResponse(response);
				break;
			case SHARE_MAMA100_MEMBER_REQUEST_CODE:
				shareToMama100Response(response);
				break;
			}
		}
		
	}

	/**
	 * 发送查询当前用户所属妈妈100会员请求
	 */
	private void sendQueryMama100MemberReq() {
		// A plain BaseReq carries only the function ID; EventProvider builds the count query from
		// that alone.
		BaseReq req = new BaseReq();
		req.setFuntionId(1);
		HttpReqTask task = new HttpReqTask(this, this);
		task.displayProgressDialog(R.string.doing_req_message, false);
		task.execute(req);
	}
}
