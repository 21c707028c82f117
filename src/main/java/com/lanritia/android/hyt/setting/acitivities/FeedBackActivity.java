/*
 * Lets the user type feedback and submit it through a RequestAsyncTask, with this activity acting
 * as both the request handler and the response callback. submitContent checks the text and the
 * network, builds a FeedBackReq and starts the task with a progress dialog. doRequest sends the
 * request through SystemBusiness. handleResponse dismisses the dialog and then either shows dialog
 * 1, whose button closes the screen, or shows the server's description.
 */
package com.lanritia.android.hyt.setting.acitivities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.SystemBusiness;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.sys.FeedBackReq;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.TextHelper;

public class FeedBackActivity extends BaseActivity implements
		SimpleRequestHandler {

	/**
	 * Kept so handleResponse can dismiss its progress dialog and onDestroy can cancel it; it stays
	 * null until the first submission.
	 */
	private RequestAsyncTask requestTask;
	/**
	 * These strings are filled from resources during ButterKnife.bind, so they are null before
	 * onCreate binds.
	 */
	@BindString(R.string.feedBack)
	String FEED_BACK;
	@BindString(R.string.feedBackSuccess)
	String FEED_BACK_SUCCESSFUL;
	@BindString(R.string.confirm)
	String SURE;
	@BindString(R.string.feedBackNoneTips)
	String FEED_BACK_NONE_TIPS;

	@BindView(R.id.et_content)
	EditText etContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.feed_back_activity);
		// Binding must come before setTopLabel, because FEED_BACK is null until bind assigns it.
		ButterKnife.bind(this);
		this.setLeftButtonVisibility(View.VISIBLE);
		setTopLabel(FEED_BACK);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Only id 1 gets a message and button; any other id returns a bare dialog from the empty
		// builder.
		switch (id) {
		case 1:
			builder.setMessage(FEED_BACK_SUCCESSFUL);
			builder.setNegativeButton(SURE,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {

							FeedBackActivity.this.finish();
						}
					});
			break;
		}

		return builder.create();
	}

	// ----------UI事件-------------------

	@OnClick(R.id.bt_confirm)
	void submitContent() {
		String content = etContent.getText().toString();
		
		if (TextHelper.isEmpty(content)) {
			this.makeText(FEED_BACK_NONE_TIPS);
			return;
		}
		// The length limit is checked only after the network check passes, so a 1200-character
		// text typed offline gets the network message, not the length one.
		if (ConnectionUtil.isNetworkAvailable(this.getApplicationContext())) {
			// String.length() counts UTF-16 chars, and exactly 1000 still passes.
			if(content.length()>1000){
				this.makeText(getResources().getString(R.string.zishuchaochuxianzhi));
				return;
			}
			// send feed back request
			FeedBackReq req = new FeedBackReq();
			req.setContent(content);

			// Each submission replaces the held reference; onDestroy can cancel only the task
			// stored here.
			requestTask = new RequestAsyncTask(this, this);
			requestTask.showProgressDialog(R.string.doing_req_message, false); // load
																				// message
			requestTask.execute(req);
		} else {
			this.makeText(this.getResources().getString(R.string.checkNetwork));
		}
	}
	//------------Activity 生命周期 ----------------------
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a screen where nothing was submitted; cancel(true) interrupts a
		// request that is still running.
		if (requestTask != null && !requestTask.isCancelled()) {
			requestTask.cancel(true);
		}
	}

	// -------回调接口-----------

	@Override
	public BaseRes doRequest(BaseReq args) {

		// The cast holds because the only request this activity executes is the FeedBackReq built
		// in submitContent.
		return SystemBusiness.getInstance(this.getApplicationContext())
				.sendFeedback((FeedBackReq) args);

	}

	@Override
	public void handleResponse(BaseRes result) {
		// Dismissed first, so the progress dialog also closes when result is null and nothing else
		// happens.
		requestTask.dismissDialog();
		if (result == null)
			return;

		// "100" is treated as success; any other code shows the response's description.
		if ("100".equals(result.getCode())) {// 成功
			showDialog(1);
		} else {
			this.makeText(result.getDesc());
		}
	}

}
