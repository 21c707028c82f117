/*
 * Entry point for a pushed message that decides whether the logged-in account may open the message
 * tabs. With no token it sends the user to the login screen. The accountId extra lists one or more
 * account ids. If the current account is among them, the tab screen opens at index 1; otherwise a
 * dialog offers to switch to a shop whose login account matches a pushed id. The switch is a login
 * request through LoginRequester; when no shop matches, a second dialog explains this and closes
 * the screen.
 */
package com.lanritia.android.hyt.message.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.broadcastReceiver.FinishBroastCastReceiver;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.login.LoginRequester;
import com.lanritia.android.hyt.login.activities.LoginActivity;

import java.util.List;

/**
 * push消息跳转类
 */
public class PushMsgJumpActivity extends Activity {
	private RequestTask requestTask;
	/** 登录信息。 */
	private LoginInfoStore loginInfo;
	/** 登录请求。 */
	private LoginRequester loginHelper;


	protected final String simpleClassName = this.getClass()
			.getSimpleName();
	/** 跳转频道。 */
	private final int DIALOG_SWITCH_SHOP = 0;
	/** 没有属于的频道。 */
	private final int DIALOG_NOT_IN_SHOP = 1;

	/** 频道id */
	private final String EXTRA_ACCOUNT_ID = "accountId";
	/** 频道名。 */
	private final String EXTRA_GROUP_NAME = "groupName";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginInfo = LoginInfoStore.getInstance(this);
		loginHelper = new LoginRequester(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 广播接收者
		BroadcastReceiver halfWayFinishRecevier = new FinishBroastCastReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.lanritia.android.hyt.action.finish");
		// Registers the finish-action receiver on this activity's context.
		this.registerReceiver(halfWayFinishRecevier, mFilter);


		// An empty token means there is no session: show a relaunch notice, open login and stop
		// here.
		if(TextUtils.isEmpty(loginInfo.getToken())){
			Toast.makeText(this, getString(R.string.msg_re_launch),Toast.LENGTH_SHORT).show();

			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}

		if(isCurrentAccountMatched() == true){
			jumpToTabs();
		}else{
			showDialog(DIALOG_SWITCH_SHOP);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (requestTask != null){
			requestTask.cancel(false);
			requestTask = null;
		}
	}


	private boolean isCurrentAccountMatched(){
		// True when the current account id equals any pushed id.
		String accountId = loginInfo.getAccountId();
		String[] accountIds = getAccountIds();
		for (int i = 0; i < accountIds.length; ) {
			if (accountIds[i].equals(accountId)) {
				return true;
			}
			i++;
		}
		return false;
	}

	private String[] getAccountIds(){
		// The extra may join several ids with "@IS@"; e.g. "a1@IS@a2" yields ["a1", "a2"], and
		// "a1" yields ["a1"].
		String accountIds = getIntent().getStringExtra(EXTRA_ACCOUNT_ID);
		if(accountIds.contains("@IS@") == true){
			return accountIds.split("@IS@");
		}
		return new String[]{accountIds};
	}

	private boolean hasShopForAccount(){
		// True when any pushed id equals any shop's login account id; a null shop list gives
		// false.
		List<Shop> shopList = loginInfo.getShops();
		String[] accountIds = getAccountIds();
		if(shopList != null){
			for (int i = 0; i < accountIds.length; ) {
				for (Shop shop : shopList) {
					if (accountIds[i].equals(shop.getLoginAccountId())) {
						return true;
					}
				}
				i++;
			}
		}
		return false;
	}

	private void jumpToTabs(){
		ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		if ((cn.getShortClassName()).equals(".activities.base.PushMsgJumpActivity")) {
			// Opens the tab screen in a new task at tab index 1.
			startActivity(new Intent(this, TabsOfBottomActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("tab_index", 1));
		} else {
			startActivity(new Intent(this, TabsOfBottomActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("tab_index", 1));
		}
		finish();
	}
	/**
	 * 创建Dialog。
	 *
	 * @param id
	 *            Dialog Id
	 * @return Dialog 实体
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.tips));
		switch (id) {
			case DIALOG_SWITCH_SHOP:
				List<Shop> shopList = loginInfo.getShops();
				String[] accountIds = getAccountIds();
				String shopName = "";
				// The last match in the shop list wins. The dialog looks up only the first pushed
				// account id; a null shop list gives no shop name.
				for(int i =0 ;shopList != null && i<shopList.size();i++)
				{
					if(accountIds[0].equals(shopList.get(i).getLoginAccountId())) {
						shopName = shopList.get(i).getShopName();
					}
				}
				StringBuffer str = new StringBuffer();
				// The prefix is the shop name, or the first pushed id when no shop matched,
				// followed by a fullwidth colon.
				if(!shopName.equals(""))
					str.append(shopName + "\uFF1A");
				else
					str.append(accountIds[0]+"\uFF1A");
				// The group name is taken straight from the push extra.
				str.append(getResources().getString(
						R.string.get_msg)
						+ getIntent().getStringExtra(EXTRA_GROUP_NAME)
						+ getResources().getString(R.string.ask_change_shop));
				builder.setMessage(str.toString());

				builder.setNegativeButton(
						getResources().getString(R.string.switch_shop),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {


								// Checks the shops before searching them, so a push with no
								// matching shop goes to the not-in-shop dialog.
								if(hasShopForAccount()) {
									String[] accountIds = getAccountIds();
									// Switching targets the first pushed account id that matches
									// one of the user's shops.
									Shop shop = null;
									for (int i = 0; shop == null && i < accountIds.length; i++) {
										shop = loginInfo.findShopByLoginAccountId(accountIds[i]);
									}
									if (shop == null) {
										return;
									}
									// The login request posts the chosen shop's code to the
									// terminal-select URL.
									BaseRequest request = new BaseRequest();
									request.setUrl(ServerUrls.getInstance().buildFullUrl(
											ServerUrls.selectTerminalUrl));
									request.setRequest(shop.getShopCode());
									request.setFunctionId(1);
									if (loginHelper != null){
										loginHelper.login(request);
									}
								}else{
									showDialog(DIALOG_NOT_IN_SHOP);
								}
							}
						});
				builder.setNeutralButton(
						getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.dismiss();
								// Cancel closes the dialog and leaves the screen.
								finish();
							}
						});
				return builder.create() ;
			case DIALOG_NOT_IN_SHOP:
				builder.setMessage(getResources().getString(
						R.string.login_weiguanlian_mendian));
				builder.setNegativeButton(
						getResources().getString(R.string.confirm),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Confirming closes this screen as well.
								finish();
							}
						});
				return builder.create();

		}
		// Any other id goes to the default handling.
		return super.onCreateDialog(id);
	}
}
