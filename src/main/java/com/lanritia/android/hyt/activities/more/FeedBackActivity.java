/*
 * Collects free-text feedback and sends it as a FeedBackReq through an HttpReqTask. A confirm
 * click checks for blank text, then the network, then a 1000-character limit, and starts the task
 * with this activity as its listener. doRequest hands the request to SystemProvider.feedBack, and
 * handleResponse closes the progress dialog. It then either shows dialog 1, whose button finishes
 * the activity, or passes the response's description to makeText.
 */
package com.lanritia.android.hyt.activities.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.SystemProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.sys.FeedBackReq;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.StringUtils;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener,
		HttpReqTaskLister {
	public static final String LOG_TAG = FeedBackActivity.class.getSimpleName();

	private EditText etContent;

	/**
	 * Kept so the request can be cancelled in onDestroy and its progress dialog closed in
	 * handleResponse.
	 */
	private HttpReqTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back_activity);
		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel(getString(R.string.FB_TOPLABEL));
		etContent = (EditText) this.findViewById(R.id.et_content);
		this.findViewById(R.id.bt_confirm).setOnClickListener(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Only id 1 gets a message and a button; any other id yields an empty dialog.
		switch (id) {
		case 1:
			builder.setMessage(getString(R.string.FB_DIALOG_MESSAGE));
			builder.setNegativeButton(
					getString(R.string.FB_DIALOG_NGB),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							FeedBackActivity.this.finish();
						}
					});

			break;
		default:
			break;
		}
		return builder.create();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_confirm:
			// 取得客户的意见描述
			String content = etContent.getText().toString();
			// Blank input is rejected before the network check, so a blank message never needs a
			// connection.
			if (StringUtils.isBlank(content)) {
				this.makeText(getString(R.string.FB_MAKETASK));
			} else {
				if (ConnectionUtil.haveConnection(getApplicationContext())) {
					// The length limit is checked only after the connection check passes, so an
					// over-long message sent while offline gets the network message instead.
					if (content.length() > 1000) {
						this.makeText(getResources().getString(
								R.string.zishuchaochuxianzhi));
						return;
					}
					FeedBackReq req = new FeedBackReq();
					req.setContent(content);

					task = new HttpReqTask(this, this);
					task.displayProgressDialog(R.string.doing_req_message,
							false);
					task.execute(req);
				} else {
					this.makeText(getResources().getString(
							R.string.check_network));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a request still in progress when the activity is destroyed.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		SystemProvider sp = SystemProvider
				.getInstance(getApplicationContext());
		FeedBackReq feedBackReq = (FeedBackReq) request;
		return sp.feedBack(feedBackReq);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// The dialog is closed before the response is checked; a null response then shows nothing
		// more.
		task.closeProgressDialog();
		if (response != null) {
			// Only the code "100" counts as success and opens the confirmation dialog.
			if ("100".equals(response.getCode())) {
				showDialog(1);
			} else {
				this.makeText(response.getDesc());
			}
		}
	}
}
