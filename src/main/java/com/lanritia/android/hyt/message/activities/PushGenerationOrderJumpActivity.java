package com.lanritia.android.hyt.message.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.order.orderlistdetail.OrderListActivity;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.login.activities.LoginActivity;

/**
 * 推送消息------- 代客下单
 * 通知栏点击跳转界面：显示推送内容，查看时打开待处理订单列表
 */
public class PushGenerationOrderJumpActivity extends Activity {

	private static final int DIALOG_CONTENT = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (TextUtils.isEmpty(LoginInfoStore.getInstance(this).getToken())) {
			Toast.makeText(this, getString(R.string.msg_re_launch), Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}
		showDialog(DIALOG_CONTENT);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != DIALOG_CONTENT) {
			return super.onCreateDialog(id);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.tips));
		builder.setMessage(getIntent().getStringExtra("content"));
		builder.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(PushGenerationOrderJumpActivity.this, OrderListActivity.class);
				i.putExtra(OrderListActivity.MSG_FLAGE_EXTRA, true);
				startActivity(i.putExtra("id", "1").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				dialog.dismiss();
				finish();
			}
		});
		builder.setNeutralButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		return builder.create();
	}
}
