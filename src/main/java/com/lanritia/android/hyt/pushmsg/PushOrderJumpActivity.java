/*
 * Routes a tap on a new-order push notification. With no login token it sends the user to login;
 * otherwise it compares the pushed shop code (the "loginTcd" extra) with the shop now logged in.
 * On a match it opens the order list at once. On a mismatch it asks whether to switch shops; a
 * confirmed switch runs an HttpReqTask with this activity as listener, where doRequest asks
 * MsgProvider for the shop's modules and handleResponse opens the home screen. The task field is
 * shared by the dialog, the response handler and onDestroy.
 */
package com.lanritia.android.hyt.pushmsg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.home.HeadShopActivity;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.LoginActivity;
import com.lanritia.android.hyt.activities.order.orderlistdetail.OrderListActivity;
import com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.broadcastReceiver.FinishBroastCastReceiver;
import com.lanritia.android.hyt.businesslayer.provider.MsgProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.login.MobSelectTerminalRes;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class PushOrderJumpActivity extends Activity implements HttpReqTaskLister {

	/**
	 * Id passed to showDialog for the prompt asking whether to switch to the pushed shop.
	 */
	private final static int JUMP_SHOP_DIALOG = 0;

	/**
	 * Id for the warning shown when the pushed shop is not among the user's shops.
	 */
	private final static int SHOW_WARING = 1;

	protected final String tag = getClass().getSimpleName();

	private LoginInfoUtil loginInfo;
	/**
	 * Set only when a shop switch is confirmed; handleResponse closes its progress dialog and
	 * onDestroy cancels it.
	 */
	private HttpReqTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loginInfo = LoginInfoUtil.getIntance(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lanritia.android.hyt.action.finish");
		FinishBroastCastReceiver finishBroastCastReceiver = new FinishBroastCastReceiver();
		registerReceiver(finishBroastCastReceiver, filter);

		// TextUtils.isEmpty treats null and "" alike, so either means there is no session to route
		// within.
		if (TextUtils.isEmpty(loginInfo.getLoginUserToken())) {
			LogUtil2.logError(tag,
					"User Token is null, so jump to HytLoginActivity.");
			Toast.makeText(this, getString(R.string.msg_re_launch),
					Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else {
			// For example, login shop "A01" with extra "A01" opens the order list directly, while
			// extra "B02" shows the switch prompt.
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

		// Clearing the field after cancel keeps a later onDestroy from touching the same task
		// again.
		if (task != null) {
			task.cancel(false);
			task = null;
		}
	}

	/**
	 * Compares with the login shop's equals, so a missing "loginTcd" extra gives false whenever a
	 * login shop code is set.
	 */
	private boolean isCurrentShop() {
		String loginshopCode = getIntent().getStringExtra("loginTcd");
		LogUtil2.logDebug(this.getClass(), "loginshopCode = " + loginshopCode);
		String shopCode = loginInfo.getLoginShopCode();
		LogUtil2.logDebug(this.getClass(), "shopCode = " + shopCode);
		return shopCode.equals(loginshopCode);
	}

	/**
	 * True only when the pushed shop code is one of the shops of the logged-in user, so a switch
	 * can be requested. A missing "loginTcd" extra matches no shop.
	 */
	private boolean isCurrentAccount() {
		List<Shop> shops = loginInfo.getLoginUserShopList();
		String loginTcd = getIntent().getStringExtra("loginTcd");

		if (shops != null) {
			for (Shop shop : shops) {
				if (loginTcd != null && loginTcd.equals(shop.getShopCode())) {
					return true;
				}
			}
		} else {
			return false;
		}

		return false;
	}

	/**
	 * With no tracked activities the app was not running, so the home screen is started first to
	 * sit under the order list, which is opened once below.
	 */
	private void openTarget() {
		// The last entry of the application's activity list is read below as the screen on top.
		ArrayList<Activity> activityList = HytApplication.getActivityList();
		if (activityList.size() == 0) {
			// Head-shop logins get HeadShopActivity with account type "2"; the others get the
			// bottom tabs on tab 0.
			if (loginInfo.isLoginHeadShop()) {
				Intent intent = new Intent(getApplicationContext(),
						HeadShopActivity.class);
				intent.putExtra("AccountType", "2");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				startActivity(new Intent(this, TabsOfBottomActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(
								"tab_index", 0));
			}
		} else {
			// A null entry leaves the name null, which isCurrentPage reports as not the order
			// list.
			Activity curActivty = activityList.get(activityList.size() - 1);

			String currentTopActivityName = null;
			if (curActivty != null) {
				currentTopActivityName = curActivty.getClass().getName();
			}

			// order list on top: close it before the new one is opened
			if (isCurrentPage(currentTopActivityName)) {
				sendBroadcast(new Intent(
						"com.lanritia.android.hyt.action.finish_order_list_for_single"));
			}
		}

		// "msg_flage" true and "id" "1" go to the order list together; FLAG_ACTIVITY_NEW_TASK is
		// set on the same intent.
		Intent orderIntent = new Intent(this, OrderListActivity.class);
		orderIntent.putExtra("msg_flage", true);
		startActivity(orderIntent.putExtra("id", "1").setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK));

		// This activity only routes, so it closes once the order list has been started.
		finish();
	}

	private boolean isCurrentPage(String currentTopActivityName) {
		if (currentTopActivityName == null) {
			return false;
		}

		return currentTopActivityName.equals(OrderListActivity.class
				.getName());
	}

	/**
	 * Builds the dialog for each id; the Activity's showDialog mechanism creates it on the first
	 * call and reuses it after that.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.tips));
		Dialog result = null;
		switch (id) {
		case JUMP_SHOP_DIALOG:
			// The prompt is built from the extras "loginTn", "orderNum" and "orderPrice". A
			// "productOrder" of "1" picks the yuan unit; any other value, or none, picks the jifen
			// unit.
			StringBuffer msg = new StringBuffer();
			msg.append(getIntent().getStringExtra("loginTn") + "：");
			msg.append(getResources().getString(R.string.you_have)
					+ getIntent().getStringExtra("orderNum")
					+ getResources().getString(R.string.new_order) + "，");
			msg.append(getResources().getString(R.string.order_price)
					+ getIntent().getStringExtra("orderPrice"));
			if ("1".equals(getIntent().getStringExtra("productOrder"))) {
				msg.append(getResources().getString(R.string.yuan) + "，");
			} else {
				msg.append(getResources().getString(R.string.jifen) + "，");
			}

			msg
					.append(getResources().getString(R.string.change_shop_yesorno));
			builder.setMessage(msg.toString());

			// 再确认
			builder.setNegativeButton(getResources().getString(
					R.string.change_shop), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The switch runs only for a shop in the user's own list and with a shop
					// record found by code. The request carries that shop's code and login account
					// id.
					if (isCurrentAccount()) {
						String loginTcd = getIntent().getStringExtra("loginTcd");
						Shop shop = loginInfo.getShopByCode(loginTcd);
						if (shop != null) {
							BaseReq request = new BaseReq();
							request.setLoginTcd(loginTcd);
							request.setAccountId(shop.getLoginAccountId());
							task = new HttpReqTask(PushOrderJumpActivity.this,PushOrderJumpActivity.this);
							task.displayProgressDialog(R.string.doing_req_message, false);
							task.execute(request);
						}
					} else {
						showDialog(SHOW_WARING);
					}
				}
			});

			// Cancel closes the activity without switching, so the user stays on the current shop.
			builder.setNeutralButton(getResources().getString(R.string.main_act_tv_cancel), 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
			});
			result = builder.create();
			break;
		// Confirming the warning ends the flow, because the pushed shop cannot be reached from
		// this account.
		case SHOW_WARING:
			builder.setMessage(getResources().getString(
							R.string.login_weiguanlian_mendian));

			builder.setNegativeButton(getResources().getString(R.string.main_act_tv_confirm),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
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
		return MsgProvider.getInstance(getApplicationContext()).findShopModules(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// The progress dialog is closed first so that it is gone on every branch below. A null
		// response just closes the activity. Code "100" casts to MobSelectTerminalRes and opens
		// the home screen with the response's account type. Any other code shows its description.
		task.closeProgressDialog();
		if (response == null) {
			finish();
		} else if ("100".equals(response.getCode())) {
			MobSelectTerminalRes res = (MobSelectTerminalRes) response;
			if (loginInfo.isLoginHeadShop()) {
				Intent intent = new Intent(getApplicationContext(),
						HeadShopActivity.class);
				intent.putExtra("AccountType", res.getAccountType());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, TabsOfBottomActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("tab_index", 0);
				startActivity(intent);
			}
			finish();
		} else {
			Toast.makeText(this, response.getDesc(), Toast.LENGTH_LONG).show();
			finish();
		}
	}
}
