/*
 * Handles a tap on a pending-shipment order notification. onCreate registers a receiver for the
 * app's finish action and sends users with no stored token to LoginActivity. Otherwise it compares
 * the pushed "loginTcd" shop code with the current shop. On a match, jumpToOrderList opens
 * OrderListActivity. Otherwise a switch-shop dialog appears: its confirm button rechecks the
 * user's shop list and either hands a selectTerminalUrl request carrying that shop code to
 * LoginRequester or shows the not-linked dialog. The receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.lanritia.android.hyt.message.activities;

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
import com.lanritia.android.hyt.activities.order.orderlistdetail.OrderListActivity;
import com.lanritia.android.hyt.broadcastReceiver.FinishBroastCastReceiver;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.login.LoginRequester;
import com.lanritia.android.hyt.login.activities.LoginActivity;
import com.lanritia.android.hyt.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息------- 待发货订单数
 * 通知栏点击跳转界面
 */
public class PushOrderJumpActivity extends Activity{
	/**
	 * Simple class name, used as the log tag when the token is missing.
	 */
	protected final String tag = getClass().getSimpleName();
	private LoginInfoStore loginInfo;
	private FinishBroastCastReceiver finishReceiver;
	private LoginRequester loginManager;   //登陆
	
	/**
	 * Dialog ids passed to showDialog and dispatched in onCreateDialog, where both shop dialogs
	 * are built.
	 */
	private static final int DIALOG_SWITCH_SHOP = 0;   //切店
	private static final int DIALOG_NOT_FOUND = 1;     //该门店未关联


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginInfo = LoginInfoStore.getInstance(this);
		loginManager = new LoginRequester(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lanritia.android.hyt.action.finish");
		finishReceiver = new FinishBroastCastReceiver();
		// Registered before the token check, so even the early-return path leaves a receiver for
		// onDestroy to unregister.
		registerReceiver(finishReceiver, intentFilter);
		
		// A null or empty token means there is no login session, so the shop comparison is skipped
		// and the user is sent to login.
		if(TextUtils.isEmpty(loginInfo.getToken())){
			LogUtil2.logError(tag, "User Token is null, so jump to HytLoginActivity.");
			Toast.makeText(this, getString(R.string.msg_re_launch), Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}
					
		if (isSameShop()) {                       //当前门店就是消息对应的门店
			jumpToOrderList();
		} else {                                  //当前门店不是消息对应的门店，弹出切店框
			showDialog(DIALOG_SWITCH_SHOP);
		}
		
 	}
	

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (finishReceiver != null) {
			unregisterReceiver(finishReceiver);
		}
	}
    
	
	/**判断当前门店是否是推送过来过来时带的那个门店
	 * @return
	 */
	private boolean isSameShop() {
		// Returns true only when the pushed code equals the current shop code. A push without
		// "loginTcd" yields null, which equals no string, so it counts as another shop and the
		// switch dialog appears.
		String loginshopCode = getIntent().getStringExtra("loginTcd");
		LogUtil2.logDebug(this.getClass(), "loginshopCode = "+loginshopCode);
		String shopCode = "";
		 shopCode = loginInfo.getShopCode();
		LogUtil2.logDebug(this.getClass(), "shopCode = "+shopCode);
		if (shopCode.equals(loginshopCode)) {
			return true;
		}else {
			return false;
		}
	}
	
	/** 判断推送带来的门店是否在用户的门店列表中
	 * @return
	 */
	private boolean hasShopInList() {
		// A null shop list counts as no match, so the not-linked dialog follows.
		List<Shop> shopList = loginInfo.getShops();
		String shopCode = getIntent().getStringExtra("loginTcd");
		if (shopList != null) {
			for (Shop shop : shopList) {
				// The push code is the receiver here, so a push without "loginTcd" matches no shop.
				if (shopCode != null && shopCode.equals(shop.getShopCode())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/** 跳转到待发货订单列表
	 *  栈顶已是待发货时先通知其关闭
	 */
	private void jumpToOrderList(){
		// With no tracked activities, the home tabs are started on tab 0 first and the order list
		// is started over them, both as new tasks.
		ArrayList<Activity> activityList = HytApplication.getActivityList();  //可能待发货也会为空
		if (activityList.size() == 0) {
			startActivity(new Intent(this, TabsOfBottomActivity.class).setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("tab_index", 0));
			Intent i = new Intent(this,OrderListActivity.class);
			i.putExtra("msg_flage", true);
			startActivity(i.putExtra("id", "1").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			finish();
			return;
		}else {
			// The last tracked activity is taken as the top of the stack.
			Activity activity = activityList.get(activityList.size()-1);
			if (isOrderListActivity(activity!=null?activity.getClass().getName():null)) {   //栈顶正式待发货
				// If the top is already an order list, it is asked by broadcast to close before
				// the new one is started below.
				sendBroadcast(new Intent("com.lanritia.android.hyt.action.finish_order_list_for_single"));
			}
		}
		// This start runs only when activities are tracked; the empty-stack branch starts its own.
		Intent i = new Intent(this,OrderListActivity.class);
		i.putExtra("msg_flage", true);
		startActivity(i.putExtra("id", "1").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		finish();
	}
	
	/**
	 * Compares fully qualified class names; a null name, as for a null activity, gives false.
	 */
	private boolean isOrderListActivity(String activityName){
		if(activityName==null){
			return false;
		}
		
		if(activityName.equals(OrderListActivity.class.getName())){
			return true;
		}else {
			return false;
		}
	}
	
     
	 /** 切店提示框与门店未关联提示框
	  *  在dialog点击切换门店时 再判断该门店是否还存在
	  */
	 @Override
	protected Dialog onCreateDialog(int id) {
			// One builder serves both dialogs, and its title is set before the id is examined, so
			// both share the tips title.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(
										R.string.tips));
			switch (id) {
			case DIALOG_SWITCH_SHOP:  //切店
				StringBuffer messageBuffer = new StringBuffer();
				// A non-empty "alert" extra is used as the message body. Otherwise the body is
				// built from "orderNum" and "orderPrice", with the unit chosen by "productOrder":
				// "1" appends the yuan string, and any other value or a missing extra appends the
				// jifen string.
				String strHaoma = getIntent().getStringExtra("alert");
				if(!TextUtils.isEmpty(strHaoma)){
					messageBuffer.append(strHaoma);
				} else{
					messageBuffer.append(getResources().getString(R.string.you_have)+getIntent().getStringExtra("orderNum")+getResources().getString(R.string.new_order)+"，");
	                messageBuffer.append(getResources().getString(R.string.order_price)+getIntent().getStringExtra("orderPrice"));
	                if("1".equals(getIntent().getStringExtra("productOrder"))){
	                    messageBuffer.append(getResources().getString(R.string.yuan)+"，");
	                }else{
	                    messageBuffer.append(getResources().getString(R.string.jifen)+"，");
	                }
				}
				
				// Appended in both branches, so the switch question always ends the message.
				messageBuffer.append(getResources().getString(R.string.change_shop_yesorno));
				builder.setMessage(messageBuffer.toString());
				builder.setNegativeButton(getResources().getString(R.string.switch_shop),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Membership is checked again at click time, against the shop list
								// as it is then.
								if (hasShopInList()) {
									String shopCode = getIntent().getStringExtra("loginTcd");
									Shop mShop = loginInfo.findShopByCode(shopCode);
									

								    // If the code cannot be resolved to a Shop, the click does
								    // nothing further and the activity stays open.
								    if(mShop==null){
								    return;
								    }
								    
								    // The request carries only the target shop code. What follows
								    // the login is left to LoginRequester; this activity does not
								    // finish itself here.
								    BaseRequest req =  new BaseRequest();
									   req.setUrl(ServerUrls.getInstance().buildFullUrl(
								                ServerUrls.selectTerminalUrl));
									   req.setRequest(mShop.getShopCode());  ///门店code
									   
									 
										if (loginManager!=null) {
											loginManager.login(req);

										}
								} else {
									showDialog(DIALOG_NOT_FOUND);   //点切店之后去判断 若不存在就弹dialog
								}
							}

						});
				// Cancel closes the dialog and the activity without changing shop.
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
				
				// Shown when the pushed shop is not among the user's shops; confirming only closes
				// the activity.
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
			// Ids other than the two above fall back to the platform default.
			return super.onCreateDialog(id);
	 }
	 	
}
