/*
 * Opens from a push message and sends the user to the right screen for the shop the message
 * belongs to. Without a login token it sends the user to login. If one of the message's account
 * ids belongs to the current shop, it jumps straight to the main screen; otherwise it asks whether
 * to switch shop. A switch sends a request through HttpReqTask with this activity as listener, and
 * handleResponse then navigates or shows the error. Every path that leaves this screen finishes
 * the activity.
 */
package com.lanritia.android.hyt.pushmsg;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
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
import com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity;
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

public class PushMsgJumpActivity extends Activity implements
		HttpReqTaskLister {
	@SuppressWarnings("unused")
	protected final String tag = this.getClass().getSimpleName();

	private LoginInfoUtil loginInfo;

	private final int JUMP_SHOP_DIALOG = 0;
	private final int SHOW_WARING = 1;

	private final String SHOP_ACCOUNT_ID = "accountId";

	private final String MSG_GROUP_NAME = "groupName";

	private HttpReqTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginInfo = LoginInfoUtil.getIntance(this);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registers FinishBroastCastReceiver for the app's finish action broadcast.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lanritia.android.hyt.action.finish");
		FinishBroastCastReceiver receiver = new FinishBroastCastReceiver();
		this.registerReceiver(receiver, intentFilter);
		// With no stored token the push can't be acted on, so the user is told to relaunch and is
		// sent to login.
		if (TextUtils.isEmpty(loginInfo.getLoginUserToken())) {
			Toast.makeText(this, getString(R.string.msg_re_launch),
					Toast.LENGTH_SHORT).show();

			startActivity(new Intent(this, LoginActivity.class));
			this.finish();
			return;
		}

		if (isCurrentShop()) {
			openTarget();
		} else {
			showDialog(JUMP_SHOP_DIALOG);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a shop-switch request still in flight and drops the reference.
		if (task != null) {
			task.cancel(false);
			task = null;
		}
	}

	/**
	 * True when any id from the push equals the account id of the shop currently logged in.
	 */
	private boolean isCurrentShop() {
		String accountId = loginInfo.getLoginShopUserAccountId();
		String[] accountIdStrings = getAccountIdArray();
		for (int i = 0; i < accountIdStrings.length; i++) {
			if (accountIdStrings[i].equals(accountId)) {
				return true;
			}
		}
		return false;

	}

	private String[] getAccountIdArray() {
		String accountId = getIntent().getStringExtra(SHOP_ACCOUNT_ID);
		String[] accountIdStrings = null;
		if (accountId.contains("@IS@")) {
			accountIdStrings = accountId.split("@IS@");
		} else {
			accountIdStrings = new String[] { accountId };
		}
		return accountIdStrings;
	}

	/**
	 * True when any pushed id belongs to a shop in the user's shop list; a null list gives false.
	 * Unlike isCurrentShop, this checks whether a switch is possible, not whether one is needed.
	 */
	private boolean isCurrentAccount() {
		List<com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop> tmls = loginInfo
				.getLoginUserShopList();
		String[] accountIdStrings = getAccountIdArray();
		if (tmls != null) {
			for (int i = 0; i < accountIdStrings.length; i++) {
				for (com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop shop : tmls) {
					if (accountIdStrings[i].equals(shop.getLoginAccountId())) {
						return true;
					}
				}
			}
		}

		return false;
	}

	private void openTarget() {

		// Checks the top activity of the most recent task. If it is this activity, head-shop
		// logins go to HeadShopActivity with AccountType "2" and other logins go to tab 1 of the
		// bottom tabs. In every other case, tab 1 of the bottom tabs is opened.
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
		if (info.topActivity.getClassName().equals(
				PushMsgJumpActivity.class.getName())) {
			if (loginInfo.isLoginHeadShop()) {
				Intent intent = new Intent(getApplicationContext(),
						HeadShopActivity.class);
				intent.putExtra("AccountType", "2");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {

				startActivity(new Intent(this, TabsOfBottomActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(
								"tab_index", 1));
			}
		} else {

			startActivity(new Intent(this, TabsOfBottomActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(
							"tab_index", 1));
		}
		this.finish();
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// Dialogs opened with showDialog are built once per id and then reused, so this message is
		// fixed when the dialog is first shown.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.tips));

		Dialog dialog;
		switch (id) {
		case JUMP_SHOP_DIALOG:

			List<com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop> shop = loginInfo
					.getLoginUserShopList();
			// Only the first pushed id names the shop. The loop doesn't break, so the last
			// matching shop's name wins; with no match, the raw id is shown.
			String accountId = getAccountIdArray()[0];
			String shopName = "";
			for (int i = 0; shop != null && i < shop.size(); i++) {
				if (accountId.equals(shop.get(i).getLoginAccountId())) {
					shopName = shop.get(i).getShopName();
				}
			}
			StringBuffer msg = new StringBuffer();
			if (!shopName.equals("")) {
				msg.append(shopName + "：");
			} else {
				msg.append(accountId + "：");
			}

			// The groupName extra is inserted as given; if it is absent, string concatenation
			// shows "null".
			msg.append(getResources().getString(R.string.get_msg)
					+ getIntent().getStringExtra(MSG_GROUP_NAME)
					+ getResources().getString(R.string.ask_change_shop));
			builder.setMessage(msg.toString());
			builder.setNegativeButton(
					getResources().getString(R.string.change_shop),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Switches to the first pushed id that getShopByAccountId resolves. If
							// no pushed id belongs to the user, the warning dialog opens instead,
							// and its confirm button closes the activity.
							if (isCurrentAccount()) {
								Shop shop = null;
								for (String accountId : getAccountIdArray()) {
									shop = loginInfo
											.getShopByAccountId(accountId);
									if (shop != null) {
										break;
									}
								}

								// With no shop found for any id, nothing happens and the dialog
								// closes.
								if (shop != null) {
									switchShop(shop);
								}
							} else {
								showDialog(SHOW_WARING);
							}
						}
					});
			builder.setNeutralButton(
					getResources().getString(R.string.main_act_tv_cancel),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							PushMsgJumpActivity.this.finish();
						}
					});
			dialog = builder.create();

			break;

		case SHOW_WARING:
			builder.setMessage(getResources().getString(
					R.string.login_weiguanlian_mendian));
			builder.setNegativeButton(getResources().getString(
					R.string.main_act_tv_confirm),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							PushMsgJumpActivity.this.finish();
						}
					});
			dialog = builder.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	private void switchShop(Shop shop) {
		BaseReq request = new BaseReq();
		// The request carries the shop name as loginTcd, plus the shop's account id.
		request.setLoginTcd(shop.getShopName());
		request.setAccountId(shop.getLoginAccountId());
		task = new HttpReqTask(this, this);
		task.displayProgressDialog(R.string.doing_req_message, false);
		task.execute(request);
	}

	/**
	 * Listener hook that fetches the chosen shop's modules through MsgProvider for the request
	 * built in switchShop.
	 */
	@Override
	public BaseRes doRequest(BaseReq baseReq) {
		MsgProvider mMsgProvider = MsgProvider
				.getInstance(getApplicationContext());
		return mMsgProvider.findShopModules(baseReq);
	}

	@Override
	public void handleResponse(BaseRes res) {
		// A null result just finishes. Code "100" means success: the result is cast to
		// MobSelectTerminalRes, head-shop logins go to HeadShopActivity with its account type, and
		// other logins go to tab 1 of the bottom tabs. Any other code shows its description. The
		// activity finishes in every case.
		task.closeProgressDialog();
		if (res == null) {
			finish();
		} else if ("100".equals(res.getCode())) {
			MobSelectTerminalRes mobSelect = (MobSelectTerminalRes) res;
			if (loginInfo.isLoginHeadShop()) {
				Intent intent = new Intent(getApplicationContext(),
						HeadShopActivity.class);
				intent.putExtra("AccountType",
						mobSelect.getAccountType());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, TabsOfBottomActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("tab_index", 1);
				startActivity(intent);
			}
			finish();

		} else {
			Toast.makeText(this, res.getDesc(), Toast.LENGTH_LONG).show();
			finish();
		}

	}

}
