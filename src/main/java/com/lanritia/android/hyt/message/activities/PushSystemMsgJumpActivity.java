/*
 * Handles a tap on a system-message notification. It first registers the finish receiver and sends
 * users without a token to login. It then reads one or more terminal codes from the "terminalCode"
 * extra and checks whether the current shop is among them. A match opens the message tab through
 * finishWithRedirect; otherwise a switch-shop dialog names the first pushed shop. On confirm, it
 * logs into the first pushed code the user owns with function id 1, or shows the not-linked
 * dialog. getTerminalCodes is the only parser of the extra and is called again by each check, so
 * all of them see the same codes.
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
import com.lanritia.android.hyt.broadcastReceiver.FinishBroastCastReceiver;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.login.LoginRequester;
import com.lanritia.android.hyt.login.activities.LoginActivity;

import java.util.List;

public class PushSystemMsgJumpActivity extends Activity{
	protected final String tag = getClass().getSimpleName();
	private LoginInfoStore loginInfo;
	private FinishBroastCastReceiver finishReceiver;
	private LoginRequester loginManager;   //登陆
	
	/**
	 * Dialog ids passed to showDialog and dispatched in onCreateDialog.
	 */
	private final int DIALOG_SWITCH_SHOP = 0;   //切店
	private final int DIALOG_NOT_FOUND = 1;     //该门店未关联


	private final String terminalCodeKey = "terminalCode";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loginInfo = LoginInfoStore.getInstance(this);
		loginManager = new LoginRequester(this);
		// Window features must be requested before any content is set; this activity never sets a
		// content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);


		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lanritia.android.hyt.action.finish");
		finishReceiver = new FinishBroastCastReceiver();
		// Registered before the token check, so onDestroy has a receiver to unregister even on the
		// login path.
		registerReceiver(finishReceiver, intentFilter);

		if(TextUtils.isEmpty(loginInfo.getToken())){
			Toast.makeText(this, getString(R.string.msg_re_launch), Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}

		//当前门店不是消息对应的门店，弹出切店框
		if(!isTerminalMatched()) {
			showDialog(DIALOG_SWITCH_SHOP);
		}else {
			finishWithRedirect();
		}
 	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (finishReceiver != null) {
			unregisterReceiver(finishReceiver);
		}
	}
    
	
	
	/**
	 * True when any pushed code equals the current shop. Example: extra "A01@IS@B02" with current
	 * shop "B02" gives ["A01","B02"] and matches on the second entry. With no extra, the array
	 * holds the current shop itself, so the user goes straight to the message tab.
	 */
	private boolean isTerminalMatched() {
		String shopCode = loginInfo.getShopCode();
		String[] terminalCodes = getTerminalCodes();
		if( terminalCodes != null ) {
			for(int i = 0 ; i < terminalCodes.length ; i++ ) {
				if(terminalCodes[i].equals(shopCode)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A null extra gives the current shop code; a string containing the separator is split on it;
	 * any other string becomes a one-element array. The separator has no regex metacharacters, so
	 * split treats it literally.
	 */
	private String[] getTerminalCodes(){
		String terminals = getIntent().getStringExtra(terminalCodeKey);
		if(terminals == null) {
			return new String[]{LoginInfoStore.getInstance(this).getShopCode()};
		}
		if(terminals.contains("@IS@")){
			return terminals.split("@IS@");
		}else {
			return new String[]{terminals};
		}
	}
	
	/** 判断推送带来的门店是否在用户的门店列表中
	 * @return
	 */
	private boolean hasShopInList() {
		List<Shop> shopList = loginInfo.getShops();
		String[] shopCode = getTerminalCodes();
		if (shopList != null) {
			// True as soon as any pushed terminal belongs to the user; the switch then targets the
			// first such code.
			for(int i = 0 ; i < shopCode.length ; i++) {
				for (Shop shop : shopList) {
					if (shopCode[i].equals(shop.getShopCode())) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 打开消息页并关闭当前界面
	 */
	private void finishWithRedirect(){
		// Reads the class of the top activity in the running task, then opens the message tab.
		ActivityManager am = ((ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE));
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		ComponentName cn = list.get(0).topActivity;
		String className = cn.getShortClassName();
		if (className.equals(".activities.base.PushSystemMsgJumpActivity")) {
			openMessageTab();
		} else {
			openMessageTab();
		}
		// Finishing removes this pass-through screen so Back does not return to it.
		finish();
	}

	/**
	 * Opens the bottom tabs on index 2 as a new task; the order push uses index 0.
	 */
	private void openMessageTab(){
		Intent i = new Intent(this, TabsOfBottomActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("tab_index", 2);
		startActivity(i);
	}

     
	 /** 切店提示框与门店未关联提示框
	  *  在dialog点击切换门店时 再判断该门店是否还存在
	  */
	@Override
	protected Dialog onCreateDialog(int id) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.tips));
			switch (id) {
				case DIALOG_SWITCH_SHOP:  //切店
					StringBuffer messageBuffer = new StringBuffer();
					List<Shop> shopList = loginInfo.getShops();
					String[] shopCode = getTerminalCodes();
					// Stays empty unless the first code matches a shop in the list; if several
					// shops share that code, the last one wins because the loop never breaks.
					String shopName = "";
					// A missing shop list is treated as empty, as in hasShopInList.
					int length = shopList == null ? 0 : shopList.size();
					for(int i = 0 ; i < length ; i++ ) {
						// Only the first terminal code is named.
						if( shopCode[0].equals(shopList.get(i).getShopCode())) {
							shopName = shopList.get(i).getShopName();
						}
					}

					// Example: codes ["A01"] with no shop A01 in the list produce "A01：" followed
					// by the question.
					if( !shopName.equals("")) {
						messageBuffer.append(shopName + "：");
					}else {
						messageBuffer.append(shopCode[0] + "：");
					}

					messageBuffer.append("收到一条系统消息，是否切换到该门店查看？");
					builder.setMessage(messageBuffer.toString());
					builder.setNegativeButton(getResources().getString(R.string.switch_shop),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									if (hasShopInList()) {
										String[] shopCodes = getTerminalCodes();    //终端编号
										Shop mShop = null;
										// Stops at the first code that resolves to a Shop, so the
										// order of codes in the extra decides which shop is
										// chosen.
										for (int i = 0; mShop == null && i < shopCodes.length; i++) {
											mShop = loginInfo.findShopByCode(shopCodes[i]);
										}


										// If no shop can be resolved, the click does nothing and
										// the activity stays open.
										if(mShop==null){
											return;
										}

										BaseRequest req =  new BaseRequest();
										req.setUrl(ServerUrls.getInstance().buildFullUrl(
												ServerUrls.selectTerminalUrl));
										req.setRequest(mShop.getShopCode());  ///门店code
										req.setFunctionId(1);  //不去OrderListActivity  直接到消息界面


										if (loginManager!=null) {
											loginManager.login(req);

										}
									} else {
										showDialog(DIALOG_NOT_FOUND);   //点切店之后去判断 若不存在就弹dialog
									}
								}

							});
					// Cancel closes the dialog and the activity without switching.
					builder.setNeutralButton(getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									finish();
								}

							});

					return builder.create();
				case DIALOG_NOT_FOUND:

					builder.setMessage(getResources().getString(R.string.login_weiguanlian_mendian));
					builder.setNegativeButton(getResources().getString(R.string.confirm),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
									finish();
								}

							});

					return builder.create();
					}
					return super.onCreateDialog(id);
	}


	/**
	 * Only delegates to Activity's implementation; onDestroy reaches it through this override.
	 */
	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		super.unregisterReceiver(receiver);
	}
}
