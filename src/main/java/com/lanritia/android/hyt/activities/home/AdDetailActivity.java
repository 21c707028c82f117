/*
 * Shows an event's detail HTML in a WebView. onCreate reads the id from the "id" extra. If the id
 * is non-empty and a connection exists, it sends a GetEventDetailReq through an HttpReqTask that
 * shows a progress dialog. doRequest and handleResponse implement HttpReqTaskLister, the listener
 * given to that task: doRequest fetches the result from EventProvider, and handleResponse loads
 * the content, opens a dialog for the invalid code, or passes the description to makeText.
 */
package com.lanritia.android.hyt.activities.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.EventProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.event.GetEventDetailReq;
import com.lanritia.android.hyt.domain.event.GetEventDetailRes;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.MyWebViewClient;

public class AdDetailActivity extends BaseActivity implements HttpReqTaskLister{
	
	/**
	 * Key under which the id is returned in the result intent when the event is invalid. Launching
	 * uses the "id" extra, not this key.
	 */
	public static final String EXTRA_DATA_ID = "dataId";
	public static final int  REQUEST_CODE = 0x65;
	private static final String INVALID_CODE = "121";
	
	
	private String mDataId;
	
    private WebView  mWebview;  
    
    /**
     * Puts the id under the "id" extra that onCreate reads.
     */
    public static void activeView(Activity activity,String id){
    		Intent it = new Intent(activity,AdDetailActivity.class);
    		it.putExtra("id", id);
    		activity.startActivity(it);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_detail_activity);
		setTopLabel(R.string.event_detail);
		setLeftButtonVisibility(View.VISIBLE);
		
		mWebview = (WebView) findViewById(R.id.webView1);  
		mWebview.requestFocus();
		mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	        
		mWebview.setWebViewClient(new MyWebViewClient(this));  
		mWebview.setScrollBarStyle(0); 
		
		mDataId = getIntent().getStringExtra("id");
		// With an empty or missing id, nothing is requested and the WebView stays blank. With no
		// connection, only the check-network message is shown.
		if(!TextUtils.isEmpty(mDataId)){
			if(ConnectionUtil.haveConnection(this.getApplicationContext()))
				sendGetEventDetailMsg(mDataId);
			else
				makeText(getString(R.string.check_network));
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		// Hands the request to the EventProvider obtained for this activity and returns its
		// response to the task.
		return EventProvider.getInstance(this).getGetEventDetail(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// A null response is ignored. Code "100" means success: the response is cast to
		// GetEventDetailRes and its HTML is loaded with no base URL, but only when the content is
		// non-empty.
		if(null != response){
			if("100".equals(response.getCode())){
				GetEventDetailRes res = (GetEventDetailRes)response;
				if(!TextUtils.isEmpty(res.getContent())){
					mWebview.loadDataWithBaseURL(null, res.getContent(), "text/html", "utf-8", null); 
				}
			}else if(INVALID_CODE.equals(response.getCode())){
				showInvalidDlg(response.getDesc());
			}else{
				// Any code other than success or INVALID_CODE shows the server's description as a
				// message and keeps the page open.
				makeText(response.getDesc());
			}
		}
	}
	
	private void sendGetEventDetailMsg(String id){
		GetEventDetailReq req = new GetEventDetailReq();
		req.setActivityId(id);
		HttpReqTask task = new HttpReqTask(this,this);
		task.displayProgressDialog(R.string.doing_query,false);
		task.execute(req);
	}
	
	/**
	 * Shown only for INVALID_CODE. A tap outside does not dismiss the dialog. Its single button
	 * sets RESULT_OK with the id under EXTRA_DATA_ID and closes the page.
	 */
	private void showInvalidDlg(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
        builder.setTitle(getString(R.string.dialog_title));  
        builder.setMessage(msg);  
        builder.setNegativeButton(getString(R.string.PWD_dialog_bt_yes), new DialogInterface.OnClickListener() {  
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.putExtra(EXTRA_DATA_ID, mDataId);
				setResult(RESULT_OK,intent);
				AdDetailActivity.this.finish();
			}  
      });  
       AlertDialog dlg = builder.create();  
       dlg.setCanceledOnTouchOutside(false);  
       dlg.show(); 
	}

}
