/*
 * Edits one centralized-dispatch group: the user picks order shops and delivery shops from a shop
 * list passed in the Intent, then saves the group to the server or deletes it. In "add" mode,
 * shops from other regions are dropped from S_all. In "edit" mode the group's current lists are
 * loaded and the delivery bar is locked. Selections come back from two chooser activities and
 * update the flags kept in S_all, and the choosable lists are rebuilt from those flags after every
 * return. Confirm and delete go through HttpReqTask: doRequest picks the provider call by function
 * id, and handleResponse shows the outcome and finishes with RESULT_OK once the user acknowledges
 * it.
 */
package com.lanritia.android.hyt.activities.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.order.ChooseDeliveryShopActivity;
import com.lanritia.android.hyt.activities.order.ChooseOrderShopActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.msg.sys.LoginTerminalItem;
import com.lanritia.android.hyt.businesslayer.provider.DeliveryqueryProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.delivery.DeliveryDatailReq;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * @描述：集中配送设置Activity
 * 
 */
public class AmassDispatchSetActivity extends BaseActivity implements HttpReqTaskLister {

	/**
	 * Same key that InitialOriginOrderListAndDeliveryList reads as a literal "GroupId" extra.
	 */
	public static final String GROUP_ID = "GroupId";

	/** 选择配送门店列表 **/
	public static final int SELECT_DELIVER_SHOPS = 1002;
	/** 选择订货门店列表 **/
	public static final int SELECT_ORDER_SHOPS = 1003;
	public static final int EDIT_REQUEST = 100000;
	public static final int ADD_REQUEST = 100001;
	/** 门店项显示自动换行 **/
	private static final String NEW_LINE = ";\n";
	/** 门店对象转为String时不同对象之间用该字符串分隔 **/
	private static final String SEPERATOR = "@IS@";

	/**
	 * Supplies the logged-in shop code, which getChoosableOrderShops leaves out of the order
	 * choices.
	 */
	private LoginInfoUtil loginInfo;
	/** S=S_all 所有可选大区门店+忽略其他大区门店 **/
	private ArrayList<LoginTerminalItem> S_all = new ArrayList<LoginTerminalItem>();
	/** D=D_choosable 订货门店即:可供选择的订货门店-所有的大区门店不能选择 **/
	private ArrayList<LoginTerminalItem> D_choosable = new ArrayList<LoginTerminalItem>();
	/** P=P_choosable 可供选择的配送门店 **/
	private ArrayList<LoginTerminalItem> P_choosable = new ArrayList<LoginTerminalItem>();
	/** 集中分派组的所有订货门店 **/
	private ArrayList<LoginTerminalItem> group_D_all = new ArrayList<LoginTerminalItem>();
	/** 集中分派组的所有配送门店 **/
	private ArrayList<LoginTerminalItem> group_P_all = new ArrayList<LoginTerminalItem>();

	/** 当前设置的订货门店 **/
	private ArrayList<LoginTerminalItem> ZOrderShopList = new ArrayList<LoginTerminalItem>();
	/** 当前设置的配送门店 **/
	private ArrayList<LoginTerminalItem> ZDeliveryShopList = new ArrayList<LoginTerminalItem>();

	private TextView tvOrderShop;

	private TextView tvDeliveryShop;

	private Button delete;

	private Button confirm;

	/**
	 * Set only in edit mode when the Intent carries it; in add mode it stays null and is sent that
	 * way in the save request.
	 */
	private String groupId;

	/**
	 * Function ids stored on each request; doRequest switches on them, and handleResponse reads
	 * them back from the response to pick which dialog or message to show.
	 */
	private final int GroupRes_Send_Code = 0;
	private final int GroupRes_Delect_Code = 1;

	/**
	 * Kept so handleResponse can close its progress dialog and onDestroy can cancel a request
	 * still running.
	 */
	private HttpReqTask task;

	/**
	 * Right-arrow icon on the delivery bar; it is visible only when that bar is clickable (add
	 * mode).
	 */
	private ImageView img_deliveryshop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView( R.layout.amass_dispatch_set_activity );

		loginInfo = LoginInfoUtil.getIntance( this );

		setTopLabel( R.string.focus_distribution_setting );
		setLeftButtonVisibility( View.VISIBLE );
		findViews();
		// Must run after findViews, because the mode setup changes the visibility and listeners of
		// views found there.
		getValueFromIntent();
	}

	/**
	 * 得到组件
	 */
	private void findViews() {
		tvOrderShop = (TextView) findViewById( R.id.tv_ordershop );
		tvDeliveryShop = (TextView) findViewById( R.id.tv_deliveryshop );
		findViewById( R.id.ll_ordershop ).setOnClickListener( this );
		delete = (Button) findViewById( R.id.bt_delete );
		delete.setOnClickListener( this );
		confirm = (Button) findViewById( R.id.bt_confirm );
		confirm.setOnClickListener( this );
		img_deliveryshop = (ImageView) findViewById( R.id.img_deliveryshop );
	}

	/**
	 * 获得传递到此Activity的值
	 */
	private void getValueFromIntent() {
		Intent intent = getIntent();
		if( intent == null ) {
			finish();
			return;
		}
		String type = intent.getStringExtra( "type" );// add 或 edit
		// Replaces the empty initial list; every choosable list is derived from this one.
		S_all = (ArrayList<LoginTerminalItem>) intent.getSerializableExtra( "allList" );//所有的门店即:可供选择的订货门店+忽略所有的大区门店
		if( type.equals( "edit" ) ) {
			HideRightArrowAndDisableDeliveryBarWhenEditMode();
			// In edit mode S_all keeps shops of other regions, since removeOtherRegionShops runs
			// only for "add".
			InitialOriginOrderListAndDeliveryList( intent );
		} else if( type.equals( "add" ) ) {
			DisplayRightArrowAndEnableDeliveryBarWhenADDMode();
			removeOtherRegionShops();
		}
		// Runs for both modes, and also for any other type value, so D_choosable and P_choosable
		// always reflect S_all.
		computeChoosableOrderAndDeliveryShops();
	}


	/**
	 * 初始化：编辑模式下,传递进来的订货门店和配送门店列表需要设置到相应的布局中显示出来
	 * @param intent
	 */
	private void InitialOriginOrderListAndDeliveryList(Intent intent) {
		groupId = intent.getStringExtra( "GroupId" );
		// Without a group id, nothing is preloaded and both bars keep their hints.
		if( groupId != null ) {
			group_D_all = ( (ArrayList<LoginTerminalItem>) intent.getSerializableExtra( "groupOrderList" ) );
			//设置当前的订货门店
			ZOrderShopList.addAll( group_D_all );
			group_P_all = ( (ArrayList<LoginTerminalItem>) intent.getSerializableExtra( "groupDeliveryList" ) );
			//设置当前的配送门店
			ZDeliveryShopList.addAll( group_P_all );
			displayShopSelectResultView( group_P_all, tvDeliveryShop, R.string.please_select_order_delivery_shop );
			displayShopSelectResultView( group_D_all, tvOrderShop, R.string.please_select_order_shop );
		}
	}

	/**
	 * 在添加页面：显示右向箭头，使得配送门店区域可以点击，
	 * 设置点击监听。隐藏删除按钮
	 */
	private void DisplayRightArrowAndEnableDeliveryBarWhenADDMode() {
		img_deliveryshop.setVisibility( View.VISIBLE );
		findViewById( R.id.ll_deliveryshop ).setOnClickListener( this );
		delete.setVisibility( View.GONE );
	}

	/**
	 * 在编辑页面：隐藏右向箭头，配送门店区域不可点击，显示删除按钮
	 */
	private void HideRightArrowAndDisableDeliveryBarWhenEditMode() {
		img_deliveryshop.setVisibility( View.INVISIBLE );
		// Clearing the listener makes the delivery bar inert, so the delivery shops of an existing
		// group cannot be changed here.
		findViewById( R.id.ll_deliveryshop ).setOnClickListener( null );
		delete.setVisibility( View.VISIBLE );
	}
	
	/**
	 * 当是新建组的时候，要剔除除了本大区的其他大区的门店
	 */
	private void removeOtherRegionShops() {
		// Removes by index in place. i-- keeps the loop on the element that shifted into slot i;
		// for [a(other), b(other), c], both a and b are removed and c is kept.
		for( int i = 0; i < S_all.size(); i++ ) {
			LoginTerminalItem terminal = S_all.get( i );
			if( terminal.isOtherRegionShop() ) {
				//忽略所有的非本大区的门店列表
				S_all.remove( i );
				i--;
			}
		}
	}

	/**
	 * 确定集团订货门店和集团配送门店的可选列表
	 */
	private void computeChoosableOrderAndDeliveryShops() {
		// Both lists are recomputed from the current isDelieveryShop flags in S_all, so a shop
		// flagged as delivery by a selection drops out of both lists.
		getChoosableOrderShops();
		getChoosableDeliveryShops();
	}

	/**
	 * 可选择的配送门店列表：所有非配送门店
	 */
	private void getChoosableDeliveryShops() {
		P_choosable.clear();
		for( LoginTerminalItem item : S_all ) {
			if( !item.isDelieveryShop() ) {
				//将所有非配送门店添加到列表
				P_choosable.add( item );
			}
		}
	}

	/**
	 * 可选择订货门店列表：
	 * 所有门店
	 * 去掉配送门店
	 * 去掉当前登录门店
	 * 去掉总部门店
	 */
	private void getChoosableOrderShops() {
		// Excludes delivery shops, the logged-in shop (matched by code) and head shops. For
		// example, with login code "001", a shop "001" is never offered as an order shop.
		D_choosable.clear();
		String code = loginInfo.getLoginShopCode();
		for( LoginTerminalItem item : S_all ) {
			if( !item.isDelieveryShop() && !item.getCode().equals( code ) ) {// 过滤当前登录门店
				if(!item.isHeadShop())
					D_choosable.add( item );
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick( v );
		switch( v.getId() ) {
		//订货门店区域
		case R.id.ll_ordershop: // 选择订货门店
			// Sorts the field in place using LoginTerminalItem's natural ordering, so the chooser
			// receives a sorted list.
			Collections.sort( D_choosable );
			Intent intent = new Intent( this, ChooseOrderShopActivity.class );
			intent.putExtra( "title", getString( R.string.choose_order_doorshop ) );
			intent.putExtra( "all", D_choosable );
			// The current selection goes along as "results"; the chooser sends back a full
			// replacement list under the same key.
			intent.putExtra( "results", ZOrderShopList );
			startActivityForResult( intent, SELECT_ORDER_SHOPS );
			break;
		//配送门店
		case R.id.ll_deliveryshop:
			Collections.sort( P_choosable );
			Intent intent1 = new Intent( this, ChooseDeliveryShopActivity.class );
			intent1.putExtra( "results", ZDeliveryShopList );
			intent1.putExtra( "all", P_choosable );
			startActivityForResult( intent1, SELECT_DELIVER_SHOPS );
			break;
		//确定按钮
		case R.id.bt_confirm:
			// Any shared code between the two current lists blocks submission before any network
			// work starts; the dialog button only dismisses.
			if( isOrderListContainsSameValueAsDeliveryList() ) {
				AlertDialog.Builder builder = new AlertDialog.Builder( this );
				builder.setTitle( "温馨提示" );
				builder.setMessage( "订单门店与配送门店不能是同一家，请重新设置。" );
				builder.setNegativeButton( "知道", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				} );
				builder.create().show();
				return;
			}
			// With no connection, nothing is sent and only a toast appears.
			if( ConnectionUtil.haveConnection( getApplicationContext() ) ) {
				DeliveryDatailReq deliveryDatailReq = new DeliveryDatailReq();
				deliveryDatailReq.setGroupId( groupId );
				//门店编号列表以@IS@分隔
				String orders = buildOrderShopStr();
				deliveryDatailReq.setOrderTerminals( orders );
				//门店编号列表以@IS@分隔
				String deliverys = buildDeliveryShopStr();
				deliveryDatailReq.setDeliveryTerminal( deliverys );
				task = new HttpReqTask( this, this );
				// Function id 0 routes doRequest to setDeliverList.
				deliveryDatailReq.setFuntionId( GroupRes_Send_Code );
				task.displayProgressDialog( R.string.doing_req_message, false );
				task.execute( deliveryDatailReq );
			} else {
				makeText( getResources().getString( R.string.check_network ) );
			}
			break;
		//删除按钮
		case R.id.bt_delete:
			// Deletion sends only the group id; both terminal lists are null and function id 1
			// routes to removeDeliverList.
			AlertDialog.Builder builder = new AlertDialog.Builder( this );
			builder.setTitle( "温馨提示" );
			builder.setMessage( "删除此设置后，订单门店将会恢复接单，是否确认删除？" );
			builder.setNegativeButton( "确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if( ConnectionUtil.haveConnection( getApplicationContext() ) ) {
						DeliveryDatailReq deliveryDatailReq = new DeliveryDatailReq();
						deliveryDatailReq.setGroupId( groupId );
						deliveryDatailReq.setOrderTerminals( null );
						deliveryDatailReq.setDeliveryTerminal( null );
						task = new HttpReqTask( AmassDispatchSetActivity.this, AmassDispatchSetActivity.this );
						deliveryDatailReq.setFuntionId( GroupRes_Delect_Code );
						task.displayProgressDialog( R.string.doing_req_message, false );
						task.execute( deliveryDatailReq );
					} else {
						makeText( getResources().getString( R.string.check_network ) );
					}
				}
			} );
			// Neutral cancel button dismisses the dialog without sending anything.
			builder.setNeutralButton( "取消", null );
			builder.create().show();
			break;
		}
	}

	/**
	 * 判断订货门店是否含有配送门店
	 * 如果订货门店列表存在一个元素与配送门店一致，则返回真
	 * @return
	 */
	private boolean isOrderListContainsSameValueAsDeliveryList() {
		// Compares by code, not by object, and returns on the first code found in both lists. Cost
		// is size of order list times size of delivery list.
		boolean isInclude = false;
		for( int i = 0; i < ZOrderShopList.size(); i++ ) {
			LoginTerminalItem Z = ZOrderShopList.get( i );
			for( int j = 0; j < ZDeliveryShopList.size(); j++ ) {
				LoginTerminalItem D = ZDeliveryShopList.get( j );
				if( Z.getCode().equals( D.getCode() ) ) {
					isInclude = true;
					return isInclude;
				}
			}
		}
		return isInclude;
	}

	/**
	 * 将设置的订货门店列表转为字符串以@IS@ 分隔返回
	 * @return
	 */
	private String buildOrderShopStr() {
		StringBuffer sb = new StringBuffer();
		if( ZOrderShopList == null || ZOrderShopList.isEmpty() ) {
			return sb.toString();
		}
		for( int i = 0; i < ZOrderShopList.size(); i++ ) {
			String code = ZOrderShopList.get( i ).getCode();
			// The last code is appended without a trailing separator; every earlier code gets
			// SEPERATOR after it.
			if( i == ZOrderShopList.size() - 1 ) {
				sb.append( code );
				if( i == 0 ) {// 当为第一个时，跳出循环
					break;
				}
			} else {
				sb.append( code + SEPERATOR );
			}
		}
		return sb.toString();
	}

	/**
	 * 将配送门店转为字符串以@IS@ 分隔
	 * @return
	 */
	private String buildDeliveryShopStr() {
		// Same joining as buildOrderShopStr, applied to the delivery list.
		StringBuffer sb = new StringBuffer();
		if( ZDeliveryShopList == null || ZDeliveryShopList.isEmpty() ) {
			return sb.toString();
		}
		for( int i = 0; i < ZDeliveryShopList.size(); i++ ) {
			String code = ZDeliveryShopList.get( i ).getCode();
			if( i == ZDeliveryShopList.size() - 1 ) {
				sb.append( code );
				if( i == 0 ) {// 当为第一个时，跳出循环
					break;
				}
			} else {
				sb.append( code + SEPERATOR );
			}
		}
		return sb.toString();
	}

	@Override
	public BaseRes doRequest(BaseReq req) {
		// Chooses the provider call from the function id set in onClick; any other id returns
		// null, which handleResponse ignores.
		int reqCode = req.getFuntionId();
		BaseRes res = null;
		switch( reqCode ) {
		case GroupRes_Send_Code:
			res = DeliveryqueryProvider.getInstance( getApplicationContext() ).setDeliverList( req );
			break;
		case GroupRes_Delect_Code:
			res = DeliveryqueryProvider.getInstance( getApplicationContext() ).removeDeliverList( req );
			break;
		default:
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes res) {
		// Closes the progress dialog first, so it also goes away for a null response, which then
		// shows nothing else.
		task.closeProgressDialog();
		if( res != null ) {
			// "100" is the only response code treated as success; any other code shows the server
			// description as a toast.
			if( "100".equals( res.getCode() ) ) {
				int reqCode = res.getFuntionId();
				switch( reqCode ) {
				case GroupRes_Send_Code://确定保存
					AlertDialog.Builder builder = new AlertDialog.Builder( this );
					builder.setTitle( "温馨提示" );
					builder.setMessage( "设置成功！订单门店的订单将会分派至配送门店统一处理。" );
					builder.setNegativeButton( "知道", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The caller gets RESULT_OK only after the user taps the button, not
							// when the response arrives.
							setResult( Activity.RESULT_OK );
							finish();
						}
					} );
					builder.create().show();
					break;
				case GroupRes_Delect_Code://删除组
					AlertDialog.Builder builder2 = new AlertDialog.Builder( this );
					builder2.setTitle( "温馨提示" );
					// After a delete, the message shown is the server's description, not fixed
					// text.
					builder2.setMessage( res.getDesc() );
					builder2.setNegativeButton( "知道", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							setResult( Activity.RESULT_OK );
							finish();
						}
					} );
					builder2.create().show();
					break;
				}
			} else {
				int reqCode = res.getFuntionId();
				switch( reqCode ) {
				case GroupRes_Send_Code:
					makeText( res.getDesc() );
					break;
				case GroupRes_Delect_Code:
					makeText( res.getDesc() );
					break;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult( requestCode, resultCode, data );
		//订单门店列表
		if( requestCode == SELECT_ORDER_SHOPS && resultCode == Activity.RESULT_OK ) {
			//从Intent获取选中的Object并转化为相应的类型
			ZOrderShopList = (ArrayList<LoginTerminalItem>) data.getSerializableExtra( "results" );
			updateOrderListBar();
		//配送门店列表
		} else if( Activity.RESULT_OK == resultCode && requestCode == SELECT_DELIVER_SHOPS ) {
			ZDeliveryShopList = (ArrayList<LoginTerminalItem>) data.getSerializableExtra( "results" );
			updateDeliveryListBar();
			// Runs after the delivery flags are updated, so order shops that just became delivery
			// shops are removed from the current order list and the order bar is redrawn.
			reUpdateOrderListAsDeliveryListChange();
		}
		// Runs for every result, including a cancelled chooser, so the choosable lists always
		// follow the flags in S_all.
		computeChoosableOrderAndDeliveryShops();
	}

	/**
	 * 当配送门店改变,重新处理订单门店列表(将已成为配送门店的订货门店清除)
	 */
	private void reUpdateOrderListAsDeliveryListChange() {
		for( int i = 0; i < ZDeliveryShopList.size(); i++ ) {
			LoginTerminalItem D = ZDeliveryShopList.get( i );
			for( int j = 0; j < ZOrderShopList.size(); j++ ) {
				LoginTerminalItem Z = ZOrderShopList.get( j );
				// Shops are compared by code (getCode), not by object identity, because the lists
				// come back deserialized from the chooser activities.
				if( D.getCode().equals( Z.getCode() ) ) {
					ZOrderShopList.remove( j );
					j--;
				}
			}
		}
		displayShopSelectResultView( ZOrderShopList, tvOrderShop, R.string.please_select_order_shop );
	}

	/**
	 * 更新配送门店列表 
	 * 更新所有门店列表的配送属性
	 */
	private void updateDeliveryListBar() {
		displayShopSelectResultView( ZDeliveryShopList, tvDeliveryShop, R.string.please_select_order_delivery_shop );
		// 1112 marks the selected shops as delivery shops in S_all and clears that flag on other
		// delivery shops whose delivery type is not 2.
		setShopTypeInAllListBasedOnSelectedList( ZDeliveryShopList, 1112 ); // 设置配送门店
	}

	/**
	 * 更新订单门店列表
	 * 更新所有门店列表的订货属性
	 */
	private void updateOrderListBar() {
		displayShopSelectResultView( ZOrderShopList, tvOrderShop, R.string.please_select_order_shop );
		// 1111 only sets the order flag on matching shops in S_all; no flag is cleared in this
		// case.
		setShopTypeInAllListBasedOnSelectedList( ZOrderShopList, 1111 ); // 设置订单门店
	}

	/**
	 * 设置门店的订货属性或者配送属性
	 * @param list
	 * @param type
	 */
	private void setShopTypeInAllListBasedOnSelectedList(ArrayList<LoginTerminalItem> list, int type) {
		// An empty or null selection changes no flags, so earlier delivery flags in S_all stay as
		// they were.
		if( list == null || list.isEmpty() ) {
			return;
		}
		for( LoginTerminalItem item : list ) {
			// For every selected shop this pass visits all of S_all; when delivery shops are set,
			// a delivery shop of type other than 2 that is not in the selection is cleared. The
			// flags only change inside S_all, which feeds the choosable lists.
			for( LoginTerminalItem terminal : S_all ) {
				//比较门店列表中的门店编码是否和条件项相同
				if( item.getCode().equals( terminal.getCode() ) ) {
					//仅仅订货门店
					if( type == 1111 ) {
						// Sets the flag only; this class never clears setOrderShop.
						terminal.setOrderShop( true );
					//配送门店
					} else if( type == 1112 ) {
						terminal.setDelieveryShop( true );
					}
				} else {
					//其他门店若为配送门店且配送类型不为2,清除其配送属性
					if( type == 1112 && terminal.isDelieveryShop() && terminal.getDelieveryShopType().intValue() != 2
							&& !isShopInList( list, terminal ) ) {
						resetPreviousDeliveryShopAttribute( terminal );
					}
				}
			}
		}
	}

	/**
	 * 清除以前的配送门店标记
	 * @param terminal
	 */
	private void resetPreviousDeliveryShopAttribute(LoginTerminalItem terminal) {
		// Clearing this flag makes the shop reappear in D_choosable and P_choosable at the next
		// recompute.
		terminal.setDelieveryShop( false );
	}

	/**
	 * 判断门店是否在列表中(按门店编码比较)
	 */
	private boolean isShopInList(ArrayList<LoginTerminalItem> list, LoginTerminalItem terminal) {
		// Linear scan by code, used to keep currently selected shops from being un-flagged as
		// delivery shops.
		for( LoginTerminalItem item : list ) {
			if( item.getCode().equals( terminal.getCode() ) ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 展示门店选中的订货/配送列表 
	 * @param resultlist
	 * @param tv
	 * @param res_tips
	 */
	private void displayShopSelectResultView(ArrayList<LoginTerminalItem> resultlist, TextView tv, int res_tips) {
		// An empty or null list clears the text so the hint resource shows instead.
		if( resultlist == null || resultlist.isEmpty() ) {
			tv.setText( "" );
			tv.setHint( getResources().getString( res_tips ) );
		} else {
			StringBuffer sb = new StringBuffer();
			for( int i = 0; i < resultlist.size(); i++ ) {
				LoginTerminalItem item = resultlist.get( i );
				// Each entry is "code name", and entries are joined by ";\n". For example, two
				// shops give "001 A;\n002 B" on two lines, with no separator after the last.
				sb.append( item.getCode() + " " + item.getName() );
				if( i != resultlist.size() - 1 ) {
					sb.append( NEW_LINE );
				}
			}
			tv.setText( sb.toString() );
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels an unfinished request when the screen goes away, so its response is not handled
		// afterwards.
		if( task != null && !task.isCancelled() ) {
			task.cancel( true );
		}
		// Clears every list field; the null checks also cover lists replaced by Intent or result
		// extras.
		if( S_all != null )
			S_all.clear();
		if( D_choosable != null )
			D_choosable.clear();
		if( P_choosable != null )
			P_choosable.clear();
		if( group_D_all != null )
			group_D_all.clear();
		if( group_P_all != null )
			group_P_all.clear();
		if( ZOrderShopList != null )
			ZOrderShopList.clear();
		if( ZDeliveryShopList != null )
			ZDeliveryShopList.clear();
	}

}
