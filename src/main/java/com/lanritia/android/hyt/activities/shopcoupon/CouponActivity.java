/*
 * Lists the shop's coupons in a pull-to-refresh list with paging, and lets the user filter them by
 * type or by status and change a single coupon through a long-press menu. Every server call is a
 * request whose function id routes it twice: doRequest picks the ShopCouponProvider call, and
 * handleResponse picks the handler for the result. The coupon, status and type requests all feed
 * shared fields. mCoupons, pageNum and isOnRefresh decide whether a result page replaces the list
 * or is appended to it. The filter panels load their lists lazily on the first tap and report a
 * choice back through handler, which clears the other filter and refetches page 1.
 */
package com.lanritia.android.hyt.activities.shopcoupon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.dorvovel.libwidgets.PullToRefreshListView.OnLoadListener;
import com.dorvovel.libwidgets.PullToRefreshListView.OnRefreshListener;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.shopcoupon.adapter.CouponAdapter;
import com.lanritia.android.hyt.activities.shopcoupon.adapter.CouponStatusAdapter;
import com.lanritia.android.hyt.activities.shopcoupon.adapter.CouponTypeAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.ShopCouponProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponDefStatusRes;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponListRes;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponTypeRes;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponchangeTerminalCouponStatusReq;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponqueryTerminalCouponListReq;
import com.lanritia.android.hyt.domain.shopcoupon.bean.TerminalCouponInfoBean;
import com.lanritia.android.hyt.domain.shopcoupon.bean.TerminalCouponStatus;
import com.lanritia.android.hyt.domain.shopcoupon.bean.TerminalCouponType;
import com.lanritia.android.hyt.widget.EmptyView;
import com.lanritia.stat.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class CouponActivity extends BaseActivity implements
		HttpReqTaskLister, OnRefreshListener, OnLoadListener {

	/**
	 * Returns a fixed page code for BaseActivity's statistics; the page-view codes logged from
	 * this screen all begin with the same four digits.
	 */
	@Override
	protected String getStatPageCode() {
		return "1007";
	}
	/** 优惠券查询 */
	private static final int GET_ALL_COUPONS_REQ = 0;

	/**
	 * Page size sent in each list request; handleGetAllCouponRes compares against
	 * DEFAULT_PAGE_SIZE, which must stay equal to this for the full-page check to hold.
	 */
	private static final int DEFAULT_SHOW_COUNT_COUPONS = 10;
	/** 优惠券删除 */
	private static final int COUPON_CHANGE_OPERATION_DELETE = 1;
	/** 优惠券停止 */
	private static final int COUPON_CHANGE_OPERATION_STOP = 2;
	/** 优惠券推荐 */
	private static final int COUPON_CHANGE_OPERATION_RECOMMEND = 3;
	/** 取消优惠券推荐 */
	private static final int COUPON_CHANGE_OPERATION_DISRECOMMEND = 4;

	private static final int COUPON_CHANGE_OPERATION_EDIT = 5;

	/** 优惠券状态列表查询 */
	private static final int GET_ALL_COUPON_STATUES_REQ = 6;

	/** 优惠券类别列表 */
	private static final int GET_ALL_COUPON_TYPES_REQ = 7;

	/**
	 * Coupon list, fed by mCouponAdapter; this activity listens for its pull-down refresh and its
	 * scroll-to-bottom load.
	 */
	private PullToRefreshListView mCouponLv;

	private Button mCreateCouponBtn;

	/**
	 * Filter tab bar; it is hidden only when the very first list response is empty.
	 */
	private LinearLayout mCouponTabLayout;

	/** 类型筛选列表 */
	private ListView mCouponTypeLv;

	/** 类型筛选部分 */
	private LinearLayout mCouponTypeLayout;

	/** 状态筛选列表 */
	private ListView mCouponStatusLv;

	/** 状态筛选按钮 */
	private TextView mCouponStatusTv;

	/** 状态筛选部分 */
	private LinearLayout mCouponStatusLayout;

	/** 类型筛选标签 */
	private LinearLayout mCouponTypeTab;

	/** 状态筛选标签 */
	private LinearLayout mCouponStatusTab;

	/** 遮罩层 */
	private RelativeLayout mCoverLayout;

	/**
	 * Type tab label, showing either the chosen type's name or the default text.
	 */
	private TextView mCouponTypeTv;

	private CouponAdapter mCouponAdapter;

	/**
	 * Given the handler, which expects what-4 messages carrying a TerminalCouponStatus.
	 */
	private CouponStatusAdapter mCouponStatusAdapter;

	/**
	 * Given the handler, which expects what-5 messages carrying a TerminalCouponType.
	 */
	private CouponTypeAdapter mCouponTypeAdapter;

	/**
	 * Set only after a successful status response, so every tap on the status tab asks again until
	 * one succeeds.
	 */
	private boolean isLoadStatus = false;

	/**
	 * Same rule as isLoadStatus, for the type list.
	 */
	private boolean isLoadTypes = false;

	/**
	 * Mirrors the type panel's visibility; the tab clicks and onBackPressed read it to toggle or
	 * close the panel.
	 */
	private boolean mCouponTypeListIsShow = false;

	private boolean mCouponStatusListIsShow = false;

	private ImageView mCouponTypeArrowIv;

	private ImageView mCouponStatusArrowIv;

	/**
	 * Stays null until a type response arrives, so the type adapter starts without data.
	 */
	private List<TerminalCouponType> mCouponTypes;

	private List<TerminalCouponStatus> mCouponStatus = null;

	/**
	 * All pages received so far; a refresh replaces it and a load-more appends to it.
	 */
	private List<TerminalCouponInfoBean> mCoupons;

	/**
	 * Coupon last tapped or long-pressed; the context menu, edit and every change-result handler
	 * act on it.
	 */
	private TerminalCouponInfoBean mCurrentCoupon;

	/**
	 * Status filter as a string; empty means no filter, because getAllCoupons then leaves the
	 * request field unset.
	 */
	private String currentStatus;

	private String currentType;

	private PopupWindow mPopupWindow;

	/**
	 * Receives filter choices from the two filter adapters and turns each into a fresh page-1
	 * query.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 4: // 选择了优惠券状态
				TerminalCouponStatus couponStatus = (TerminalCouponStatus) msg.obj;
				// Forces the coming response to replace the list instead of appending to it.
				isOnRefresh = true;
				// Value turned into a string; the type filter is cleared, so only one filter is in
				// effect at a time.
				currentStatus = couponStatus.getStatusValue() + "";
				resetCouponType();
				mCouponStatusTv.setText(couponStatus.getStatusName());
				// Changes the empty text, since an empty result now means no coupons matched the
				// filter.
				setEmptyView("没有找到相关的优惠券");
				break;
			case 5: // 选择了优惠券类型
				TerminalCouponType couponType = (TerminalCouponType) msg.obj;
				isOnRefresh = true;
				currentType = couponType.getTypeValue() + "";
				resetCouponStatus();
				mCouponTypeTv.setText(couponType.getTypeName());
				setEmptyView("没有找到相关的优惠券");
				break;
			}
			// Runs after the switch for every message, even one whose what is neither 4 nor 5, and
			// asks for page 1 with the current filters.
			getAllCoupons(1, currentType, currentStatus);
			hideList();
		}
	};

	/**
	 * Cleared by the first list response, so only that response can hide the tab bar.
	 */
	private boolean isFirstEnter = true;

	/**
	 * 隐藏类型筛选列表
	 */
	public void hideCouponTypeList() {
		mCouponTypeListIsShow = false;
		// The cover is shared by both panels, so hiding either panel also hides the cover.
		mCoverLayout.setVisibility(View.GONE);
		mCouponTypeLayout.setVisibility(View.GONE);
		mCouponTypeArrowIv.setImageResource(R.drawable.down_arrow);
		mCouponTypeTab.setBackgroundColor(getResources().getColor(R.color.white));
	}

	/**
	 * 显示类型筛选列表
	 */
	public void showCouponTypeList() {
		// The other panel is closed first because closing it hides the shared cover; closing it
		// afterwards would undo the cover made visible here.
		hideCouponStatusList();
		mCouponTypeListIsShow = true;
		mCoverLayout.setVisibility(View.VISIBLE);
		mCouponTypeLayout.setVisibility(View.VISIBLE);
		mCouponTypeArrowIv.setImageResource(R.drawable.up_arrow);
		mCouponTypeTab.setBackgroundColor(getResources().getColor(R.color.common_v2_4_b8));
	}

	/**
	 * 隐藏状态筛选列表
	 */
	public void hideCouponStatusList() {
		mCouponStatusListIsShow = false;
		mCoverLayout.setVisibility(View.GONE);
		mCouponStatusLayout.setVisibility(View.GONE);
		mCouponStatusArrowIv.setImageResource(R.drawable.down_arrow);
		mCouponStatusTab.setBackgroundColor(getResources().getColor(R.color.white));
	}

	/**
	 * 显示状态筛选列表
	 */
	public void showCouponStatusList() {
		// Same ordering as showCouponTypeList: the type panel is closed before the cover is shown.
		hideCouponTypeList();
		mCouponStatusListIsShow = true;
		mCoverLayout.setVisibility(View.VISIBLE);
		mCouponStatusLayout.setVisibility(View.VISIBLE);
		mCouponStatusArrowIv.setImageResource(R.drawable.up_arrow);
		mCouponStatusTab.setBackgroundColor(getResources().getColor(R.color.common_v2_4_b8));
	}

	/**
	 * 隐藏筛选列表
	 */
	public void hideList() {
		hideCouponStatusList();
		hideCouponTypeList();
	}

	/**
	 * 重写返回按钮的动作，用于关闭筛选列表
	 */
	public void onBackPressed() {
		// Back closes an open filter panel first and leaves the screen only when no panel is open.
		if (mCouponStatusListIsShow || mCouponTypeListIsShow) {
			hideCouponStatusList();
			hideCouponTypeList();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData and setOnClick, since both use the views it looks up.
		setContentView(R.layout.all_coupon_activity);
		initView();
		initData();
		setOnClick();

	}

	private void setOnClick() {
		mCouponLv.setPullDownRefreshListener(this);
		mCouponLv.setScrollToBottomListener(this);
		// Default empty text; the handler swaps it once a filter is chosen.
		setEmptyView("贵门店还没有创建优惠券哦!");
		mCouponTypeLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only forwards the position; the adapter reports the choice through the handler.
				mCouponTypeAdapter.onItemClick(position);
			}
		});

		mCouponStatusLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mCouponStatusAdapter.onItemClick(position);
			}
		});

		mCouponStatusTab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The status list loads on the first tap, but the panel opens at once and fills in
				// when the response arrives.
				if (isLoadStatus == false) {
					getAllCouponTypes(0);
				}
				if (mCouponStatusListIsShow) {
					hideCouponStatusList();
				} else {
					showCouponStatusList();
				}
			}
		});

		mCouponTypeTab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLoadTypes == false) {
					getAllCouponTypes(1);
				}
				if (mCouponTypeListIsShow) {
					hideCouponTypeList();
				} else {
					showCouponTypeList();
				}
			}
		});

		mCouponLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mCurrentCoupon = (TerminalCouponInfoBean) parent.getItemAtPosition(position);
				// Opens the preview with the coupon id as a string and this screen's name as the
				// caller tag.
				CouponDetailPreviewActivity.enterCouponDetailPreviewActivity(CouponActivity.this,
						mCurrentCoupon.getCouponDefId() + "", "CouponActivity");
			}
		});

		// Long-press on a row opens the context menu built in onCreateContextMenu.
		registerForContextMenu(mCouponLv);
		mCouponLv.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				// Must be set here because onCreateContextMenu has no position of its own and
				// reads mCurrentCoupon.
				mCurrentCoupon = (TerminalCouponInfoBean) parent.getItemAtPosition(position);

				// Returns false so the long press is not consumed and the registered context menu
				// still opens.
				return false;
			}

		});

		mCreateCouponBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CouponActivity.this, CreateCouponActivity.class);
				startActivity(intent);
				StatisticsUtil.addPV(CouponActivity.this, "100700");
			}
		});
	}

	private void setEmptyView(String words) {
		// A new EmptyView is built on each call and replaces the list's previous one.
		EmptyView emptyView = new EmptyView(this, null);
		emptyView.showImageAndSetWarnText(words);
		mCouponLv.setEmptyView(emptyView);
	}

	/**
	 * 向服务器发送操作优惠券请求，如删除，停止等操作的请求
	 * 
	 * @param couponId
	 * @param operation
	 */
	private void sendOperateCouponReq(long couponId, int operation) {
		HttpReqTask task = new HttpReqTask(this, this);
		addHttpReqTask(task);
		TerminalCouponchangeTerminalCouponStatusReq req = new TerminalCouponchangeTerminalCouponStatusReq();
		// Each of the four change operations doubles as the request's function id, which is how
		// doRequest and handleResponse route it.
		if (operation == COUPON_CHANGE_OPERATION_DELETE) {
			req.setFuntionId(COUPON_CHANGE_OPERATION_DELETE);
		} else if (operation == COUPON_CHANGE_OPERATION_STOP) {
			req.setFuntionId(COUPON_CHANGE_OPERATION_STOP);
		} else if (operation == COUPON_CHANGE_OPERATION_RECOMMEND) {
			req.setFuntionId(COUPON_CHANGE_OPERATION_RECOMMEND);
		} else if (operation == COUPON_CHANGE_OPERATION_DISRECOMMEND) {
			req.setFuntionId(COUPON_CHANGE_OPERATION_DISRECOMMEND);
		}
		// The operation is also sent in the request body, beside the function id.
		req.setCouponDefId(couponId);
		req.setOperation(operation);
		task.execute(req);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		// Relies on the long-click listener having stored the pressed row.
		TerminalCouponInfoBean coupon = mCurrentCoupon;
		// Status 1 offers stop and recommend or un-recommend, status 2 offers edit and delete, and
		// any other status adds no items.
		if (coupon.getCouponDefStatus() == 1) {
			// onContextItemSelected acts on the title text, not on the item id, so a title changed
			// here must be changed there too.
			menu.add(0, COUPON_CHANGE_OPERATION_DELETE, 0, "停止");
			if (coupon.getIsRecommend() == -1) {// -1 表示未推荐
				menu.add(0, COUPON_CHANGE_OPERATION_STOP, 0, "推荐");
			} else {
				menu.add(0, COUPON_CHANGE_OPERATION_STOP, 0, "取消推荐");
			}
		} else if (coupon.getCouponDefStatus() == 2) {
			menu.add(0, COUPON_CHANGE_OPERATION_DELETE, 0, "修改");
			menu.add(0, COUPON_CHANGE_OPERATION_STOP, 0, "删除");
		}

		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Dispatches on the menu title, so each branch must match a title added in
		// onCreateContextMenu exactly.
		String title = item.getTitle().toString();
		if (title.equals("推荐")) {
			StatisticsUtil.addPV(this, "100701");
			sendOperateCouponReq(mCurrentCoupon.getCouponDefId(), COUPON_CHANGE_OPERATION_RECOMMEND);
		} else if (title.equals("取消推荐")) {
			StatisticsUtil.addPV(this, "100703");
			sendOperateCouponReq(mCurrentCoupon.getCouponDefId(), COUPON_CHANGE_OPERATION_DISRECOMMEND);
		} else if (title.equals("停止")) {
			// Stop and delete ask for confirmation first; recommend, un-recommend and edit run at
			// once.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认要停止优惠券吗？停止后无法显示在母婴店上");
			builder.setTitle("提示");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Reads mCurrentCoupon when the button is pressed, not when the dialog was
					// built.
					sendOperateCouponReq(mCurrentCoupon.getCouponDefId(), COUPON_CHANGE_OPERATION_STOP);

					dialog.dismiss();
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		} else if (title.equals("修改")) {
			StatisticsUtil.addPV(this, "100704");
			handleEditCoupon();
		} else if (title.equals("删除")) {
			// The delete page view is logged before the dialog, so it also counts a cancelled
			// delete.
			StatisticsUtil.addPV(this, "100702");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认要删除优惠券吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					sendOperateCouponReq(mCurrentCoupon.getCouponDefId(), COUPON_CHANGE_OPERATION_DELETE);

					dialog.dismiss();
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
		return super.onContextItemSelected(item);
	}

	private void initData() {
		// Starts with both filters cleared and requests page 1 unfiltered.
		resetCoupon();
		getAllCoupons(1, "", "");
		// The filter adapters start with null lists, which handleGetCouponStatusRes and
		// handleGetCouponTypesRes later replace.
		mCouponStatusAdapter = new CouponStatusAdapter(this, mCouponStatus, handler);
		mCouponTypeAdapter = new CouponTypeAdapter(this, mCouponTypes, handler);
		mCouponTypeLv.setAdapter(mCouponTypeAdapter);
		mCouponStatusLv.setAdapter(mCouponStatusAdapter);
		mCouponTypeTv.setText("全部优惠券");
		mCouponStatusTv.setText("全部状态");
		mCouponAdapter = new CouponAdapter(this, mCoupons);
		mCouponLv.setAdapter(mCouponAdapter);
	}

	private void initView() {
		mCouponTabLayout = (LinearLayout) findViewById(R.id.coupon_tab);
		mCoverLayout = (RelativeLayout) this.findViewById(R.id.coverLayout);
		mCouponTypeLayout = (LinearLayout) this.findViewById(R.id.couponTypeLayout);
		mCouponStatusLayout = (LinearLayout) this.findViewById(R.id.couponStatusLayout);
		mCouponTypeLv = (ListView) this.findViewById(R.id.couponTypeLv);
		mCouponStatusLv = (ListView) this.findViewById(R.id.couponStatusLv);
		mCouponStatusTv = (TextView) this.findViewById(R.id.pinpaiBtn);
		mCouponTypeTv = (TextView) this.findViewById(R.id.categoryBtn);
		mCouponTypeArrowIv = (ImageView) findViewById(R.id.categoryArrowIv);
		mCouponStatusArrowIv = (ImageView) findViewById(R.id.pinpaiArrowIv);
		mCouponLv = (PullToRefreshListView) this.findViewById(R.id.couponLv);
		mCouponTypeTab = (LinearLayout) this.findViewById(R.id.layout_category);
		mCouponStatusTab = (LinearLayout) this.findViewById(R.id.layout_pinpai);
		mCreateCouponBtn = (Button) findViewById(R.id.createCouponBtn);
		// 监听主Activity
		ActivityListenerManager.getInstance(this).registerListener(this);
		// Shows the base activity's left button and sets the title bar text.
		this.setLeftButtonVisibility(View.VISIBLE);
		this.setTopLabel("优惠券");
	}

	public void updateUI(Object object) {
		super.updateUI(object);
		// Clears both filters and then reloads page 1 through onRefresh.
		resetCoupon();
		onRefresh();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in initView so the manager does not keep this activity after
		// it is destroyed.
		super.onDestroy();
		// 解注监听
		ActivityListenerManager.getInstance(this).unRegisterListener(this);
	}

	/**
	 * Page last requested, not last received; onLoad asks for the page after it.
	 */
	private int pageNum = 1;

	public void getAllCoupons(int page, String couponType, String couponStatus) {
		HttpReqTask task = new HttpReqTask(this, this);
		addHttpReqTask(task);
		// Updated when the request is sent, so a failed load-more must step it back in
		// handleGetAllCouponRes.
		pageNum = page;
		TerminalCouponqueryTerminalCouponListReq req = new TerminalCouponqueryTerminalCouponListReq();
		// An empty type or status leaves the field unset, so the query is not narrowed by it.
		if (!TextUtils.isEmpty(couponType)) {// 优惠券类型，默认全部
			req.setCouponType(couponType);
		}
		if (!TextUtils.isEmpty(couponStatus)) {
			req.setCouponDefStatus(couponStatus);
		}
		req.setPageNum(page);
		req.setPageSize(DEFAULT_SHOW_COUNT_COUPONS); // 每页加载的条数
		req.setFuntionId(GET_ALL_COUPONS_REQ);
		task.displayProgressDialog(R.string.doing_query, false);
		task.execute(req);
	}

	public void getAllCouponTypes(int operate) {
		HttpReqTask task = new HttpReqTask(this, this);
		addHttpReqTask(task);
		BaseReq req = new BaseReq();

		// 0 requests the status list and 1 requests the type list; any other value also requests
		// statuses.
		if (operate == 1) { // 0：查询优惠券状态 ； 1：查询优惠券类型
			req.setFuntionId(GET_ALL_COUPON_TYPES_REQ);
		} else {
			req.setFuntionId(GET_ALL_COUPON_STATUES_REQ);
		}
		task.displayProgressDialog(R.string.doing_query, false);
		task.execute(req);
	}

	public void resetCouponStatus() {
		currentStatus = "";
		mCouponStatusTv.setText("全部状态");
	}

	public void resetCouponType() {
		currentType = "";
		mCouponTypeTv.setText("全部优惠券");
	}

	public void resetCoupon() {
		resetCouponStatus();
		resetCouponType();
	}

	public void handleGetCouponStatusRes(BaseRes res) {
		// Only code "100" is handled; any other reply leaves the status list unchanged and says
		// nothing.
		if (res != null && "100".equals(res.getCode())) {
			TerminalCouponDefStatusRes statusRes = (TerminalCouponDefStatusRes) res;
			isLoadStatus = true;
			mCouponStatus = statusRes.getTerminalCouponDefStatusList();
			mCouponStatusAdapter.setCouponStatusData(mCouponStatus);
		}
	}

	public void handleGetCouponTypesRes(BaseRes res) {
		if (res != null && "100".equals(res.getCode())) {
			isLoadTypes = true;
			TerminalCouponTypeRes typeRes = (TerminalCouponTypeRes) res;
			mCouponTypes = typeRes.getTerminalCouponTypeList();
			mCouponTypeAdapter.setCouponTypeData(mCouponTypes);
		}
	}

	/**
	 * True means the next list response replaces mCoupons; false means it is appended. onLoad
	 * clears it, and refresh and filter choices set it.
	 */
	private boolean isOnRefresh = true;
	private final int DEFAULT_PAGE_SIZE = 10;

	public void handleGetAllCouponRes(BaseRes res) {
		if (res != null) {
			if ("100".equals(res.getCode())) {
				TerminalCouponListRes couponListRes = (TerminalCouponListRes) res;
				List<TerminalCouponInfoBean> pageCoupons;
				// A null or empty page becomes an empty list, so the code below never sees null.
				if (couponListRes.getInfoBeans() != null && !(couponListRes.getInfoBeans().isEmpty())) {
					pageCoupons = couponListRes.getInfoBeans();
				} else {
					pageCoupons = new ArrayList<TerminalCouponInfoBean>();
				}
				// Copies the page so later appends do not change the response's own list; a
				// load-more that comes before any list exists is also treated as a replace.
				if (isOnRefresh || mCoupons == null) {
					mCoupons = new ArrayList<TerminalCouponInfoBean>(pageCoupons);
				} else {
					mCoupons.addAll(pageCoupons);
				}
				mCouponAdapter.setCoupons(mCoupons);

				// After the first response the tabs always show, so a filter that matches nothing
				// does not hide the tabs needed to change it.
				if (mCoupons.isEmpty() && isFirstEnter) {
					mCouponTabLayout.setVisibility(View.GONE);
				} else {
					mCouponTabLayout.setVisibility(View.VISIBLE);
				}
				isFirstEnter = false;

				// A short page, e.g. 7 items against 10, passes false to onRefreshComplete; a full
				// page of 10 passes true.
				if (pageCoupons.size() < DEFAULT_PAGE_SIZE) {
					mCouponLv.onRefreshComplete(false);
				} else {
					mCouponLv.onRefreshComplete(true);
				}
				// Only a replaced list scrolls back to its top; an appended page keeps the scroll
				// position.
				if (isOnRefresh) {
					mCouponLv.setSelection(0);
				}

			} else {
				this.makeText(res.getDesc());
				// Undoes the advance made by getAllCoupons. For example, after page 3 a failed
				// load of page 4 resets pageNum to 3, so the next load asks for 4 again.
				if (!isOnRefresh && pageNum > 1) {
					pageNum--;
				}
				mCouponLv.onRefreshComplete(true);
			}
		}
	}

	/**
	 * 打开当前优惠券的编辑页面
	 */
	private void handleEditCoupon() {

		// Opens the editor in edit mode for the selected coupon; this list is not changed until a
		// later refresh.
		Intent intent = new Intent(this, AddOrEditShopCouponActivity.class);
		intent.putExtra("coupon_number", mCurrentCoupon.getCouponDefId() + "");
		intent.putExtra("is_add_coupon", false);
		startActivity(intent);
	}

	private void handleDeleteCoupon(BaseRes res) {
		this.makeText(res.getDesc());
		if ("100".equals(res.getCode())) {

			// Stops right after the removal, so the loop never continues over the list it has just
			// changed.
			for (TerminalCouponInfoBean bean : mCoupons) {
				if (bean.getCouponDefId() == mCurrentCoupon.getCouponDefId()) {
					mCoupons.remove(bean);
					mCouponAdapter.setCoupons(mCoupons);
					break;
				}
			}
		}
	}

	private void handleStopCoupon(BaseRes res) {
		this.makeText(res.getDesc());
		if ("100".equals(res.getCode())) {
			for (TerminalCouponInfoBean bean : mCoupons) {
				if (bean.getCouponDefId() == mCurrentCoupon.getCouponDefId()) {
					// Updates the row locally to match the stop instead of fetching the list
					// again.
					bean.setCouponDefStatus(6);// 6：已停止
					bean.setIsRecommend(-1);// -1：未推荐
					bean.setCouponDefStatusStr("已停止");
					mCouponAdapter.setCoupons(mCoupons);
					break;
				}
			}
		}
	}

	private void handleRecommendCoupon(BaseRes res) {
		this.makeText(res.getDesc());
		if ("100".equals(res.getCode())) {
			for (TerminalCouponInfoBean bean : mCoupons) {
				if (bean.getCouponDefId() == mCurrentCoupon.getCouponDefId()) {

					// Only the recommend flag changes; status and status text stay as they were.
					bean.setIsRecommend(1);
					mCouponAdapter.setCoupons(mCoupons);
					break;
				}
			}
		}
	}

	private void handleDisRecommendCoupon(BaseRes res) {
		this.makeText(res.getDesc());
		if ("100".equals(res.getCode())) {
			for (TerminalCouponInfoBean bean : mCoupons) {
				if (bean.getCouponDefId() == mCurrentCoupon.getCouponDefId()) {
					bean.setIsRecommend(-1);
					mCouponAdapter.setCoupons(mCoupons);
					break;
				}
			}
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;

		// Function ids 0–4, 6 and 7 must stay distinct, since this switch and handleResponse route
		// on them.
		switch (request.getFuntionId()) {

		case GET_ALL_COUPONS_REQ: {
			TerminalCouponqueryTerminalCouponListReq req = (TerminalCouponqueryTerminalCouponListReq) request;
			res = ShopCouponProvider.getInstance(this).getCouponsReq(req);
			break;
		}

		case COUPON_CHANGE_OPERATION_DELETE:
		case COUPON_CHANGE_OPERATION_STOP:
		case COUPON_CHANGE_OPERATION_RECOMMEND:
		case COUPON_CHANGE_OPERATION_DISRECOMMEND: {
			TerminalCouponchangeTerminalCouponStatusReq operateReq = (TerminalCouponchangeTerminalCouponStatusReq) request;
			res = ShopCouponProvider.getInstance(this).OperateCouponsDetailReq(operateReq);
			break;
		}

		case GET_ALL_COUPON_STATUES_REQ: {
			res = ShopCouponProvider.getInstance(this).QueryCouponStatusReq(request);
			break;
		}

		case GET_ALL_COUPON_TYPES_REQ: {
			res = ShopCouponProvider.getInstance(this).QueryCouponTypesReq(request);
			break;
		}
		}
		// Stays null for a function id not listed above.
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {

		// Routes on the response's function id, so each response must carry the id of its request.
		switch (response.getFuntionId()) {
		case GET_ALL_COUPONS_REQ:
			handleGetAllCouponRes(response);
			break;

		case COUPON_CHANGE_OPERATION_DELETE: {
			handleDeleteCoupon(response);
			break;
		}

		case COUPON_CHANGE_OPERATION_STOP: {
			handleStopCoupon(response);
			break;
		}

		case COUPON_CHANGE_OPERATION_RECOMMEND: {
			handleRecommendCoupon(response);
			break;
		}

		case COUPON_CHANGE_OPERATION_DISRECOMMEND: {
			handleDisRecommendCoupon(response);
			break;
		}
		case GET_ALL_COUPON_STATUES_REQ:
			handleGetCouponStatusRes(response);
			break;
		case GET_ALL_COUPON_TYPES_REQ:
			handleGetCouponTypesRes(response);
			break;
		}

	}

	@Override
	public void onLoad() {
		// Appends the next page with the current filters.
		isOnRefresh = false;
		getAllCoupons(pageNum + 1, currentType, currentStatus);
	}

	@Override
	public void onRefresh() {
		// Replaces the list with page 1 of the current filters.
		isOnRefresh = true;
		getAllCoupons(1, currentType, currentStatus);
	}

}
