/*
 * Routes a tap on a system-message push. The "terminalCode" extra can hold several shop codes
 * joined by "@IS@", and getTerminalCodeArray splits it for every check. When any pushed code
 * equals the login shop, openTarget opens the message home at once. Otherwise a dialog names the
 * first pushed shop and offers a switch to the first pushed code found in the user's shops. That
 * switch runs an HttpReqTask through doRequest and handleResponse, which then opens the home
 * screen with clear-top flags.
 */
package com.lanritia.android.hyt.pushmsg;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.home.HeadShopActivity;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.LoginActivity;
import com.lanritia.android.hyt.activities.message.MessageHomeActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.broadcastReceiver.FinishBroastCastReceiver;
import com.lanritia.android.hyt.businesslayer.provider.MsgProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.login.MobSelectTerminalRes;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;

import java.util.List;

public class PushSystemMsgJumpActivity extends Activity implements
		HttpReqTaskLister {

	protected final String tag = getClass().getSimpleName();
	private final int JUMP_SHOP_DIALOG = 0;
	private final int SHOW_WARING = 1;
	private final String TERMINAL_CODE = "terminalCode";

	private LoginInfoUtil loginInfo;
	/**
	 * Created only by the switch dialog; handleResponse closes its progress dialog and onDestroy
	 * cancels it.
	 */
	private HttpReqTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loginInfo = LoginInfoUtil.getIntance(this);

		// no title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lanritia.android.hyt.action.finish");
		FinishBroastCastReceiver finishBroastCastReceiver = new FinishBroastCastReceiver();
		registerReceiver(finishBroastCastReceiver, filter);

		// A null or empty token means there is no session, so the user is sent to log in.
		if (TextUtils.isEmpty(loginInfo.getLoginUserToken())) {

			Toast.makeText(this, getString(R.string.msg_re_launch),
					Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else {
			if (isCurrentShop()) {
				openTarget();
			} else {
				showDialog(JUMP_SHOP_DIALOG);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (task != null) {
			task.cancel(false);
			task = null;
		}
	}

	/**
	 * The loop has no early exit, but the result is the same: true when any pushed code equals the
	 * login shop. For example, "S1@IS@S2" with login shop "S2" gives true.
	 */
	private boolean isCurrentShop() {
		// login shop
		String currentShopCode = loginInfo.getLoginShopCode();

		// jump SHOP
		boolean isContain = false;
		String[] terminalCodeString = getTerminalCodeArray();
		for (int i = 0; i < terminalCodeString.length; i++) {
			if (terminalCodeString[i].equals(currentShopCode)) {
				isContain = true;
			}
		}

		return isContain;
	}

	/**
	 * Example: "S1@IS@S2" gives ["S1", "S2"], and "S1" alone gives ["S1"]. String.split drops
	 * trailing empty strings, so "S1@IS@" gives ["S1"].
	 */
	private String[] getTerminalCodeArray() {
		String[] terminalCodeArray = null;
		String terminalCode = getIntent().getStringExtra(TERMINAL_CODE);
		if (terminalCode.contains("@IS@")) {
			terminalCodeArray = terminalCode.split("@IS@");
		} else {
			terminalCodeArray = new String[] { terminalCode };
		}
		return terminalCodeArray;
	}

	/**
	 * True once any pushed code matches any shop of the logged-in user; a null shop list gives
	 * false.
	 */
	private boolean isCurrentAccount() {
		List<Shop> shops = loginInfo.getLoginUserShopList();
		String[] terminaCodeArray = getTerminalCodeArray();

		if (shops != null) {
			for (int j = 0; j < terminaCodeArray.length; j++) {
				for (Shop shop : shops) {
					if (terminaCodeArray[j].equals(shop.getShopCode())) {
						return true;
					}
				}
			}
		} else {
			return false;
		}

		return false;
	}

	/**
	 * Asks ActivityManager for the single most recent task and reads its top activity.
	 */
	private void openTarget() {

		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> taskList = manager.getRunningTasks(1);
		// 运行的activity
		RunningTaskInfo rti = taskList.get(0);
		String activityName = rti.topActivity.getClassName();// 完整类名
		// When this activity is itself on top, head-shop logins go to HeadShopActivity with
		// account type "2"; every other login goes to the message home.
		if (activityName
				.equals(PushSystemMsgJumpActivity.class.getName())) {
			if (loginInfo.isLoginHeadShop()) {
				Intent intent = new Intent(getApplicationContext(),HeadShopActivity.class);
				intent.putExtra("AccountType","2");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				startActivity(new Intent(this, MessageHomeActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		} else {
			// When another screen is on top, the message home opens whatever the login type.
			startActivity(new Intent(this, MessageHomeActivity.class).setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK));
		}

		finish();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.tips));
		Dialog result = null;
		switch (id) {
		case JUMP_SHOP_DIALOG:
			// Only the first pushed code names the shop in the prompt; without a matching shop the
			// raw code is shown, as it is when the shop list is null.
			List<Shop> shop = loginInfo.getLoginUserShopList();
			String[] terminalCodeString = getTerminalCodeArray();
			String shopName = "";
			for (int i = 0; shop != null && i < shop.size(); i++) {
				// The loop does not break, so if several shop entries share the first code, the
				// last one gives the name.
				if (terminalCodeString[0].equals(shop.get(i).getShopCode())) {
					shopName = shop.get(i).getShopName();
				}
			}

			StringBuffer msg = new StringBuffer();
			if (!shopName.equals("")) {
				msg.append(shopName + "：");
			} else {
				msg.append(terminalCodeString[0] + "：");
			}

			msg.append("\u6536\u5230\u4e00\u6761\u7cfb\u7edf\u6d88\u606f\uff0c\u662f\u5426\u5207\u6362\u5230\u8be5\u95e8\u5e97\u67e5\u770b\uff1f");

			builder.setMessage(msg.toString());

			builder.setNegativeButton(getResources().getString(
					R.string.change_shop),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (isCurrentAccount()) {

								// The switch targets the first pushed code that belongs to
								// this account.
								String[] terminalCodeString = getTerminalCodeArray();
								Shop shop = null;
								// Stops at the first pushed code that has a shop record; codes
								// after it are not looked up.
								for (int i = 0; i < terminalCodeString.length && shop == null; i++) {
									shop = loginInfo.getShopByCode(terminalCodeString[i]);
								}

								if (shop != null) {
									BaseReq request = new BaseReq();
									// The shop record's own code is sent, which is the pushed code
									// that matched.
									request.setLoginTcd(shop.getShopCode());
									request.setAccountId(shop
											.getLoginAccountId());
									task = new HttpReqTask(
											PushSystemMsgJumpActivity.this,
											PushSystemMsgJumpActivity.this);
									task.displayProgressDialog(
											R.string.doing_req_message, false);
									task.execute(request);
								}
							} else {
								showDialog(SHOW_WARING);
							}
						}
					});
			builder.setNeutralButton(
					getResources().getString(R.string.main_act_tv_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
			result = builder.create();
			break;
		case SHOW_WARING:
			builder.setMessage(getResources().getString(
					R.string.login_weiguanlian_mendian));

			builder.setNegativeButton(
					getResources().getString(R.string.main_act_tv_confirm),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
			result = builder.create();
			break;
		default:
			result = super.onCreateDialog(id);
			break;
		}

		return result;
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		// Fetches the modules of the shop chosen in the switch dialog.
		return MsgProvider.getInstance(getApplicationContext()).findShopModules(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// Only code "100" counts as a successful switch. CLEAR_TOP with SINGLE_TOP reuses an
		// existing home screen in the task, and clears the screens above it, instead of stacking a
		// new copy.
		task.closeProgressDialog();
		if (response == null) {
			finish();
		} else if ("100".equals(response.getCode())) {
			MobSelectTerminalRes res = (MobSelectTerminalRes) response;
			if (loginInfo.isLoginHeadShop()) {
				Intent intent = new Intent(getApplicationContext(),
						HeadShopActivity.class);
				intent.putExtra("AccountType", res.getAccountType());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, MessageHomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}

			finish();
		} else {
			// Shows the server's description for any other code, then closes the activity.
			Toast.makeText(this, response.getDesc(), Toast.LENGTH_LONG).show();
			finish();
		}
	}
}
