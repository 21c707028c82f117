/*
 * Collects a shop coupon's fields before preview, both for a new coupon and for editing an
 * existing one. onCreate binds the views, seeds the start and online dates to tomorrow, then reads
 * the intent. A new coupon takes its type from the extras (5 shows the full-less inputs, 10 the
 * cash input). An edit sends a detail query through HttpReqTask, whose doRequest and
 * handleResponse fill the form back in. Clicks and sub-screen results update shared fields such as
 * scope, member type, chosen SKUs and dates, and the preview button checks them in a fixed order
 * before handing a TerminalCouponInfoBean to the preview screen.
 */
package com.lanritia.android.hyt.activities.shopcoupon;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.common.CommonSingleSelectActivity;
import com.lanritia.android.hyt.activities.common.CommonSingleSelectUtil;
import com.lanritia.android.hyt.activities.common.bean.CommonSingleSelectListItem;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.bean.GoodsBean;
import com.lanritia.android.hyt.activities.shopcoupon.choosegoods.CouponChooseGoodsActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.ShopCouponProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.publishgoods.bean.MerchandiseInfoV42;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponInfoRes;
import com.lanritia.android.hyt.domain.shopcoupon.TerminalCouponqueryTerminalCouponDetailReq;
import com.lanritia.android.hyt.domain.shopcoupon.bean.TerminalCouponInfoBean;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.DateHelper;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePicker;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePickerDialog;
import com.lanritia.stat.utils.StatisticsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 发布优惠券第一步界面，这个界面根据优惠券种类不同，显示不同的输入界面，另外，如果是编辑优惠券，则也会到这个界面来传递一个优惠券编号条件
 * 
 */
public class AddOrEditShopCouponActivity extends BaseActivity implements
		View.OnClickListener,HttpReqTaskLister {

	/**
	 * Intent extra keys: IS_ADD_COUPON is read with a default of true, so a missing extra means
	 * add mode, and COUPON_NUMBER carries the coupon id in edit mode.
	 */
	public static final String IS_ADD_COUPON = "is_add_coupon";
	public static final String COUPON_NUMBER = "coupon_number";
	/**
	 * These ids are also the values of timeType, which tells the single date listener which
	 * calendar and label to update.
	 */
	private static final int DIALOG_BEGIN_TIME = 0;// 设置开始时间
	private static final int DIALOG_END_TIME = 1;// 设置结束时间
	private static final int DIALOG_ONLINE_TIME = 2;// 设置上线时间
	/**
	 * Passed as request codes to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int RESULT_CODE_FOR_COUPONCHOOSEGOOS_ACTIVCITY = 0;// 指定商品界面返回码
	private static final int RESULT_CODE_INPUT_OTHER_EXPLAIN_ACTIVITY = 1;// 其他说民返回码
	private static final int REQUEST_CODE_CAN_RECEIVE_COUNT = 2;// 每人限领

	@SuppressLint("SimpleDateFormat")
	public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");// 发布优惠券中的时间格式
	/**
	 * Set once in getIntentExtra; verificationData reads it to decide whether a coupon id must be
	 * attached.
	 */
	private Boolean isAddCoupon;// 判断是否为新增优惠券
	private TextView startTimeTv;// 起始时间
	private TextView endTimeTv;// 结束时间
	private TextView onlineTimeTv;// 上线时间
	/**
	 * One listener serves all three date dialogs and branches on timeType.
	 */
	private final myDateSetListener dateSetListener = new myDateSetListener();// 时间选取监听器
	private TextView canReceiveCountTv;// 每人限领
	private TextView chooseGoodsExplainTv;// 指定商品页面显示
	private TextView otherExplainLayoutTv;// 其他说明页面显示
	private RelativeLayout commonCouponLayout;// 适用全部商品
	private RelativeLayout notCommonCouponLayout;// 指定商品
	private RelativeLayout allMemberLayout;// 全部会员
	private RelativeLayout newMemberLayout;// 新会员
	private RelativeLayout moneyCouponLayout;// 现金券
	private RelativeLayout fullLessLayout;// 满减券
	private EditText couponNameEt;// 优惠券名称
	private EditText totalCountEt;// 买满金额
	private EditText lessCountEt;// 立减金额
	private EditText moneyCouponEt;// 现金券金额
	private EditText sendCountEt;// 发行量
	private Button previewBtn;// 预览
	/**
	 * 9 means all goods, any other value (the code uses -1) means chosen goods; sent to the server
	 * as productScope.
	 */
	private int isCommonCoupon = 9;// 是否适用全部商品
	/**
	 * -1 means all members, 10 means new members; sent as allowUserType.
	 */
	private int isAllMember = -1;// 适用会员
	private String otherExplainString;// 其他说明内容
	/**
	 * 5 is full-less and 10 is cash; comes from the intent (default 5) in add mode, or from the
	 * server in edit mode.
	 */
	private long couponType;// 优惠券种类
	/**
	 * Holds the id of the date dialog opened last, set just before showDialog.
	 */
	private int timeType = 0;
	/**
	 * Begin and online start at tomorrow and end starts at now; verificationData compares these
	 * full instants, not just the dates.
	 */
	public Calendar cal_time_begin = null;
	public Calendar cal_time_end = null;
	public Calendar cal_time_online = null;
	private String couponNumberString;// 优惠券编号
	private HttpReqTask task;// 网络请求
	BiosDatePickerDialog mDatePickerDialog = null;

	// 传值进去指定商品界面
	private String skus; // 选择的商品SKU,多个SKU由@IS@作为分隔符
	private String[] skuStrings;
	public static final String THE_CHOOSE_SKU_KEYS = "the_choose_sku_keys"; // 选择的商品
																				// keys
	public static final String THE_CHOOSE_PRODUCT_NAME_KEYS = "the_choose_product_name_keys";
	public static final String THE_CHOOSE_SKU_BEAN = "the_choose_sku_beans"; // 选择商品的Bean
	/**
	 * Handed to the goods chooser so it receives the goods picked so far; rebuilt from the server
	 * reply in edit mode.
	 */
	private ArrayList<GoodsBean> goodSkuDate;// 保存商品信息
	/**
	 * The index is passed back to the selector to mark the current choice; the value string is
	 * parsed to an int for amountPerOne and defaults to "1".
	 */
	private int mCanReceiveCountIndex = 0;// 每人限领索引
	private String mCanReceiveCountValue = "1";// 每人限领值
	/**
	 * Product names in the same order as the SKUs, sent as productNames.
	 */
	private List<String> mGoodsList;// 规格商品

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setLeftButtonVisibility(View.VISIBLE);
		setContentView(R.layout.add_or_edit_shop_coupon_activity);
		// Views must be bound first, because setupInitialTime writes to the date labels and the
		// intent handling, including the async reply, writes to the form.
		findView();
		setupInitialTime();
		this.getIntentExtra();

	}

	/**
	 * 找到所有对象
	 */
	private void findView() {
		couponNameEt = (EditText) findViewById(R.id.couponNameEt);
		commonCouponLayout = (RelativeLayout) findViewById(R.id.commonCouponLayout);
		notCommonCouponLayout = (RelativeLayout) findViewById(R.id.notCommonCouponLayout);
		chooseGoodsExplainTv = (TextView) findViewById(R.id.chooseGoodsExplainTv);
		allMemberLayout = (RelativeLayout) findViewById(R.id.allMemberLayout);
		newMemberLayout = (RelativeLayout) findViewById(R.id.newMemberLayout);
		commonCouponLayout.setOnClickListener(this);
		notCommonCouponLayout.setOnClickListener(this);
		allMemberLayout.setOnClickListener(this);
		newMemberLayout.setOnClickListener(this);
		moneyCouponLayout = (RelativeLayout) findViewById(R.id.moneyCouponLayout);
		fullLessLayout = (RelativeLayout) findViewById(R.id.fullLessLayout);
		totalCountEt = (EditText) findViewById(R.id.totalCountEt);
		lessCountEt = (EditText) findViewById(R.id.lessCountEt);
		moneyCouponEt = (EditText) findViewById(R.id.moneyCouponEt);
		canReceiveCountTv = (TextView) findViewById(R.id.canReceiveCountTv);
		canReceiveCountTv.setOnClickListener(this);
		sendCountEt = (EditText) findViewById(R.id.sendCountEt);
		startTimeTv = (TextView) findViewById(R.id.startTimeTv);
		startTimeTv.setOnClickListener(this);
		endTimeTv = (TextView) findViewById(R.id.endTimeTv);
		endTimeTv.setOnClickListener(this);
		onlineTimeTv = (TextView) findViewById(R.id.onlineTimeTv);
		onlineTimeTv.setOnClickListener(this);
		otherExplainLayoutTv = (TextView) findViewById(R.id.otherExplainLayoutTv);
		otherExplainLayoutTv.setOnClickListener(this);
		previewBtn = (Button) findViewById(R.id.previewBtn);
		previewBtn.setOnClickListener(this);

	}

	/**
	 * 这里判断是新增还是编辑优惠券，如果是新增，则需要得到要创建的优惠券类型，如果是编辑，则需要得到优惠券的ID号
	 */
	private void getIntentExtra() {
		// Default true, so only an explicit false turns on edit mode.
		isAddCoupon = this.getIntent().getBooleanExtra(IS_ADD_COUPON, true);
		if (isAddCoupon) {
			couponType = this.getIntent().getLongExtra("couponType", 5);
			setDifferentCouponUi(couponType);
		} else {
			// Without a network in edit mode the form keeps its defaults and couponNumberString
			// stays null, so a later preview stops at the id check in verificationData.
			if (!ConnectionUtil.haveConnection(this.getApplicationContext())) {
				makeText(getResources().getString(R.string.check_network));
				return;
			} else {
				couponNumberString = getIntent().getStringExtra(COUPON_NUMBER);
				// This screen is both context and listener: the task calls doRequest to run the
				// query and handleResponse with its result.
				task = new HttpReqTask(this, this);
				TerminalCouponqueryTerminalCouponDetailReq req = new TerminalCouponqueryTerminalCouponDetailReq();
				req.setCouponDefId(couponNumberString);
				task.displayProgressDialog(R.string.geting_data, false);
				task.execute(req);
			}

		}
	}

	@Override
	protected String getStatPageCode() {
		// The page-view codes sent from onClick, 100900 and 100901, begin with this value.
		return "1009";
	}

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		Intent intent;
		Intent explainIntent;
		switch (arg0.getId()) {
		case R.id.previewBtn:
			verificationData();// 预览函数
			break;
		case R.id.commonCouponLayout:
			StatisticsUtil.addPV(this, "100900");// 统计
			// Only the scope flag changes; skus and mGoodsList keep any earlier choice and are
			// still copied into the bean at preview.
			isCommonCoupon = 9;
			setCouponUseScope(isCommonCoupon);
			break;
		case R.id.notCommonCouponLayout:// 选择指定商品
			StatisticsUtil.addPV(this, "100901");// 统计
			// Scope is switched to -1 before the chooser opens, so backing out of it still leaves
			// chosen-goods scope and validation then asks for goods.
			isCommonCoupon = -1;
			setCouponUseScope(isCommonCoupon);
			intent = new Intent(this, CouponChooseGoodsActivity.class);
			intent.putExtra("the choose sku key", skus);
			intent.putExtra(THE_CHOOSE_SKU_BEAN, goodSkuDate);
			this.startActivityForResult(intent,
					RESULT_CODE_FOR_COUPONCHOOSEGOOS_ACTIVCITY);
			break;
		case R.id.allMemberLayout:// 全部会员
			isAllMember = -1;
			setAllowUserType(isAllMember);
			break;
		case R.id.newMemberLayout:// 新会员
			isAllMember = 10;
			setAllowUserType(isAllMember);
			break;
		case R.id.canReceiveCountTv:// 每人限领
			// The current index lets the selector mark the choice; its reply arrives under
			// REQUEST_CODE_CAN_RECEIVE_COUNT.
			CommonSingleSelectUtil.selectCanReceiveCount(
					AddOrEditShopCouponActivity.this, mCanReceiveCountIndex,
					REQUEST_CODE_CAN_RECEIVE_COUNT);
			break;
		case R.id.startTimeTv:
			// timeType must be set before showDialog so the shared listener writes to the right
			// calendar.
			timeType = DIALOG_BEGIN_TIME;
			// With Android's managed dialogs onCreateDialog runs only on the first showDialog for
			// an id; later calls reuse that dialog, so its first date is the calendar's value at
			// first open.
			showDialog(DIALOG_BEGIN_TIME);
			break;
		case R.id.endTimeTv:
			timeType = DIALOG_END_TIME;
			showDialog(DIALOG_END_TIME);
			break;
		case R.id.onlineTimeTv:
			timeType = DIALOG_ONLINE_TIME;
			showDialog(DIALOG_ONLINE_TIME);
			break;
		case R.id.otherExplainLayoutTv:// 其他说明
			explainIntent = new Intent(this, InputOtherCouponExplainActivity.class);
			// The current text is passed so the editor can open with it.
			explainIntent.putExtra("otherExplainText", otherExplainString);
			this.startActivityForResult(explainIntent,
					RESULT_CODE_INPUT_OTHER_EXPLAIN_ACTIVITY);
			break;
		}

	}

	/**
	 * 数据验证
	 */
	private void verificationData() {
		// Checks run in order and the first failing one shows a toast and stops. Empty checks come
		// before the Long.valueOf parses, so those parses never see an empty field. Example: type
		// 5 with buy-over 100 and discount 120 fails the third numeric check since 120 > 100;
		// equal amounts pass.
		if (couponNameEt.getText().toString().equals("")) {
			makeText("请输入优惠券名称");
		} else if (couponType == 5
				&& totalCountEt.getText().toString().equals("")) {
			makeText("请输入买满金额");
		} else if (couponType == 5
				&& lessCountEt.getText().toString().equals("")) {
			makeText("请输入立减金额");
		} else if (couponType == 10
				&& moneyCouponEt.getText().toString().equals("")) {
			makeText("请输入现金券面额");
		} else if (couponType == 5
				&& Long.valueOf(totalCountEt.getText().toString()) <= 0) {
			makeText("买满金额需大于0");
		} else if (couponType == 5
				&& Long.valueOf(lessCountEt.getText().toString()) <= 0) {
			makeText("立减金额需大于0");
		} else if (couponType == 5
				&& Long.valueOf(lessCountEt.getText().toString()) > Long
						.valueOf(totalCountEt.getText().toString())) {
			makeText("买满金额必须大于等于立减金额");
		} else if (couponType == 10
				&& moneyCouponEt.getText().toString().equals("0")) {
			makeText("现金券面额不能为0");
		} else if (canReceiveCountTv.getText().toString().equals("请选择")) {	
			makeText("请选择每人限领的张数");
		} else if (sendCountEt.getText().toString().equals("")) {
			makeText("请输入发行量");
		} else if (sendCountEt.getText().toString().equals("0")
				|| Long.valueOf(sendCountEt.getText().toString()) > 5000) {
			makeText("发行量必须处于1与5000之间");
		} else if (endTimeTv.getText().toString().equals("")) {
			makeText("请选择优惠券有效期截止时间");
		} else if (isCommonCoupon == -1
				&& skus == null) {
			makeText("请选择指定商品");
		} else if (cal_time_begin.compareTo(cal_time_end) > 0) {
			makeText("开始时间不能超过结束时间，请重新设定");
			// Clearing the label makes the empty end-date check fail next time, forcing a new
			// pick.
			endTimeTv.setText("");
		} else if (cal_time_online.compareTo(cal_time_begin) > 0) {
			// Online equal to begin passes; online later than begin fails.
			makeText("有效期起始时间需大于等于上线时间，请重新设定");
		} else {
			Date dNow = new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dNow);

			// The current instant is compared against the online calendar's full instant, not just
			// its date.
			if (calendar.compareTo(cal_time_online) > 0) {
				makeText("上线时间需大于当前日期，请重新设定");
			} else {
				TerminalCouponInfoBean bean = new TerminalCouponInfoBean();
				bean.setCouponName(couponNameEt.getText().toString());
				bean.setProductScope(isCommonCoupon);
				bean.setAllowUserType(isAllMember);
				// Full-less sends both amounts as doubles; any other type is sent as cash, e.g.
				// face value "20" becomes discount 20 via Integer.valueOf.
				if (couponType == 5) {
					bean.setNeedAmount(Double.valueOf(totalCountEt.getText()
							.toString()));
					bean.setDiscount(Double.valueOf(lessCountEt.getText()
							.toString()));
					bean.setCouponType(5);
				} else {
					String ss = moneyCouponEt.getText().toString();
					bean.setDiscount(Integer.valueOf(ss));
					bean.setCouponType(10);
				}
				bean.setSku(skus);
				bean.setProductNames(mGoodsList);
				// Comes from the selector's value string, or from the server in edit mode, or "1"
				// by default.
				bean.setAmountPerOne(Integer.valueOf(mCanReceiveCountValue));
				bean.setValidityStartDateStr(DateHelper
						.formatSimpleDateStr(cal_time_begin.getTime()));
				bean.setValidityEndDateStr(DateHelper
						.formatSimpleDateStr(cal_time_end.getTime()));
				bean.setPublishDateStr(DateHelper
						.formatSimpleDateStr(cal_time_online.getTime()));
				bean.setMaxAmount(Integer.valueOf(sendCountEt.getText()
						.toString()));
				// An unset description is left out of the bean rather than sent as null.
				if (otherExplainString != null) {
					bean.setCouponDescription(otherExplainString);
				}
				// Edit mode must carry the coupon id; it is null only when the detail request
				// never ran.
				if (!isAddCoupon) {
					if (couponNumberString == null) {
						makeText(getResources().getString(R.string.check_network));
						return;
					}
					bean.setCouponDefId(Long.valueOf(couponNumberString));
				}
				// The caller tag and mode flag go with the bean so the preview screen knows where
				// it came from and whether to create or update.
				CouponDetailPreviewActivity.enterCouponDetailPreviewActivity(
						this, bean, "AddOrEditShopCouponActivity", isAddCoupon);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Each dialog opens on its own calendar's date; mDatePickerDialog keeps the one created
		// last, and unknown ids yield null.
		switch (id) {
		case DIALOG_BEGIN_TIME:
			mDatePickerDialog = new BiosDatePickerDialog(
					AddOrEditShopCouponActivity.this, dateSetListener,
					cal_time_begin.get(Calendar.YEAR),
					cal_time_begin.get(Calendar.MONTH),
					cal_time_begin.get(Calendar.DAY_OF_MONTH), true);
			return mDatePickerDialog;
		case DIALOG_END_TIME:
			mDatePickerDialog = new BiosDatePickerDialog(
					AddOrEditShopCouponActivity.this, dateSetListener,
					cal_time_end.get(Calendar.YEAR),
					cal_time_end.get(Calendar.MONTH),
					cal_time_end.get(Calendar.DAY_OF_MONTH), true);
			return mDatePickerDialog;
		case DIALOG_ONLINE_TIME:
			mDatePickerDialog = new BiosDatePickerDialog(
					AddOrEditShopCouponActivity.this, dateSetListener,
					cal_time_online.get(Calendar.YEAR),
					cal_time_online.get(Calendar.MONTH),
					cal_time_online.get(Calendar.DAY_OF_MONTH), true);
			return mDatePickerDialog;

		}
		return null;
	}

	/**
	 * 初始化时间
	 */
	private void setupInitialTime() {
		// End starts at now but its label stays empty until picked.
		cal_time_end = Calendar.getInstance();
		//startTime 是今天加一天
		cal_time_begin = DateHelper.getInstance(new Date()).getCal();
		// Both begin and online default to one day after today.
		cal_time_begin.add(Calendar.DATE, 1);
		//上线时间是今天加一天
		cal_time_online = DateHelper.getInstance(new Date()).getCal();
		cal_time_online.add(Calendar.DATE, 1);
		startTimeTv.setText(AddOrEditShopCouponActivity.SIMPLE_DATE_FORMAT
				.format(cal_time_begin.getTime()));
		onlineTimeTv.setText(AddOrEditShopCouponActivity.SIMPLE_DATE_FORMAT
				.format(cal_time_online.getTime()));
	}

	/**
	 * monthOfYear is zero-based, matching Calendar, so it goes straight into set.
	 */
	public class myDateSetListener implements
			BiosDatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(BiosDatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			if (timeType == DIALOG_BEGIN_TIME) {
				cal_time_begin.set(year, monthOfYear, dayOfMonth);
				startTimeTv
						.setText(AddOrEditShopCouponActivity.SIMPLE_DATE_FORMAT.format(cal_time_begin
								.getTime()));
			} else if (timeType == DIALOG_END_TIME) {
				cal_time_end.set(year, monthOfYear, dayOfMonth);
				endTimeTv
						.setText(AddOrEditShopCouponActivity.SIMPLE_DATE_FORMAT.format(cal_time_end
								.getTime()));
			} else if (timeType == DIALOG_ONLINE_TIME) {
				cal_time_online.set(year, monthOfYear, dayOfMonth);
				onlineTimeTv
						.setText(AddOrEditShopCouponActivity.SIMPLE_DATE_FORMAT.format(cal_time_online
								.getTime()));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled screens or replies without data leave all state unchanged.
		if (RESULT_OK == resultCode && null != data)
			switch (requestCode) {
			case RESULT_CODE_FOR_COUPONCHOOSEGOOS_ACTIVCITY:
				// SKUs arrive joined by "@IS@"; e.g. "11@IS@12" splits into two entries and the
				// label reads "已选择2件商品".
				skus = data.getStringExtra(THE_CHOOSE_SKU_KEYS);
				String productNames = data.getStringExtra(THE_CHOOSE_PRODUCT_NAME_KEYS);
				goodSkuDate = (ArrayList<GoodsBean>) data
						.getSerializableExtra(THE_CHOOSE_SKU_BEAN);
				skuStrings = skus.split("@IS@");
				String [] productNameArray = productNames.split("@IS@");
				if (skuStrings == null) {
					chooseGoodsExplainTv.setText("选择商品，最多5个");
				} else {
					// Splitting an empty string yields one empty element, so an empty selection
					// shows the prompt instead of a count of one.
					if(skuStrings.length==1 && TextUtils.isEmpty(skuStrings[0])){
						chooseGoodsExplainTv.setText("选择商品，最多5个");
					}else{
						chooseGoodsExplainTv.setText("已选择" + skuStrings.length
							+ "件商品");
					}
				}
				// A fixed-size list view over the split names, later sent as productNames.
				mGoodsList = Arrays.asList(productNameArray);
				chooseGoodsExplainTv.setTextColor(getResources().getColor(
						R.color.common_v2_4_b5));
				// Returning from the chooser keeps chosen-goods scope highlighted.
				isCommonCoupon = -1;
				setCouponUseScope(isCommonCoupon);
				break;
			case RESULT_CODE_INPUT_OTHER_EXPLAIN_ACTIVITY:
				otherExplainString = data.getStringExtra("other_explain");
				if (otherExplainString == null || otherExplainString.equals("")) {
					otherExplainLayoutTv.setText("非必填");
					otherExplainLayoutTv.setTextColor(getResources().getColor(
							R.color.common_v24_b2));
				} else {
					otherExplainLayoutTv.setText("已填写");
					otherExplainLayoutTv.setTextColor(getResources().getColor(
							R.color.common_v2_4_b5));
				}
				break;
			case REQUEST_CODE_CAN_RECEIVE_COUNT:
				// The selector returns the chosen item, whose name is shown and whose value is
				// kept, plus its index, or -1 when missing.
				CommonSingleSelectListItem itemData = (CommonSingleSelectListItem) data
						.getSerializableExtra(CommonSingleSelectActivity.extraSelectItemData);
				mCanReceiveCountIndex = data.getIntExtra(
						CommonSingleSelectActivity.extraSelectIndex, -1);
				mCanReceiveCountValue = itemData.getValue(); // 每人限领张数
				canReceiveCountTv.setText(itemData.getName());
				break;
			}
	}

	/**
	 * 设置不同的优惠券类型的UI
	 */
	private void setDifferentCouponUi(long couponType) {
		// Only 5 and 10 change the layouts and title; any other value leaves them as inflated.
		if (couponType == 5) {
			fullLessLayout.setVisibility(View.VISIBLE);
			moneyCouponLayout.setVisibility(View.GONE);
			setTopLabel(R.string.full_less_coupon);
		} else if (couponType == 10) {
			moneyCouponLayout.setVisibility(View.VISIBLE);
			fullLessLayout.setVisibility(View.GONE);
			setTopLabel(R.string.money_coupon);
		}
	}

	/**
	 * 设置优惠券使用范围
	 * 
	 * @param isCommonCoupon
	 *            如果是9，则是选择的适用全部商品，否则，是选择的指定商品
	 */
	private void setCouponUseScope(int isCommonCoupon) {
		// Any value other than 9 highlights the chosen-goods row.
		if (isCommonCoupon == 9) {
			commonCouponLayout.setBackgroundResource(R.drawable.selection_single);
			notCommonCouponLayout
					.setBackgroundResource(R.drawable.bg_with_white_strait);
		} else {
			notCommonCouponLayout.setBackgroundResource(R.drawable.selection_single);
			commonCouponLayout
					.setBackgroundResource(R.drawable.bg_with_white_strait);
		}
	}

	/**
	 * 设置优惠券使用人群范围
	 * 
	 * @param isAllMember
	 *            如果是-1,则是选择的适用全部会员，否则，是选择的新会员
	 */
	private void setAllowUserType(int isAllMember) {
		// Any value other than -1 highlights the new-member row.
		if (isAllMember == -1) {
			allMemberLayout.setBackgroundResource(R.drawable.selection_single);
			newMemberLayout.setBackgroundResource(R.drawable.bg_with_white_strait);
		} else {
			newMemberLayout.setBackgroundResource(R.drawable.selection_single);
			allMemberLayout.setBackgroundResource(R.drawable.bg_with_white_strait);
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		// The detail query is the only request this screen executes, so the cast holds.
		BaseRes res = ShopCouponProvider.getInstance(this)
				.QueryCouponsDetailReq((TerminalCouponqueryTerminalCouponDetailReq) request);

		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		if (response != null) {
			// "100" marks success; other codes show the server's message, and a null response is
			// ignored.
			if ("100".equals(response.getCode())) {
				TerminalCouponInfoRes res = (TerminalCouponInfoRes) response;
				TerminalCouponInfoBean bean = res.getTerminalCouponInfo();
				// The server's type replaces the intent default, so both UI and validation follow
				// the loaded coupon.
				setDifferentCouponUi(bean.getCouponType());
				couponType = bean.getCouponType();
				couponNameEt.setText(bean.getCouponName());
				isCommonCoupon = bean.getProductScope();
				setCouponUseScope(isCommonCoupon);
				if(isCommonCoupon == -1){
					List<Long>skusList=new ArrayList<Long>();
					skusList=bean.getSkus();
					mGoodsList=bean.getProductNames();
					chooseGoodsExplainTv .setText("已选择"+skusList.size()+"件商品");
					// Each id is appended with a trailing "@IS@"; ids 11 and 12 give
					// "null11@IS@12@IS@", and substring(4) leaves "11@IS@12@IS@", which still
					// splits into two since trailing empty strings are dropped.
					for(int i=0;i<skusList.size();i++){
						skus=skus+skusList.get(i).toString()+"@IS@";
					}
					// skus 初始为 null，拼接后去掉开头的 "null"
					if(skus!=null && !skus.equals("")){
						skus=skus.substring(4);
					}
					List<MerchandiseInfoV42> serverReturnSkuBean = bean
							.getSkuInfos();
					if (serverReturnSkuBean != null
							&& !serverReturnSkuBean.isEmpty()) {
						// The list is reused and cleared, or created, so a repeated load does not
						// duplicate entries.
						if (goodSkuDate == null) {
							goodSkuDate = new ArrayList<GoodsBean>();
						} else {
							goodSkuDate.clear();
						}
						for (MerchandiseInfoV42 serverBean : serverReturnSkuBean) {
							if (serverBean != null) {
								GoodsBean skuBean = new GoodsBean();
								// The server's SKU is stored in the bean's SPU field.
								skuBean.setSPU(serverBean.getSku());
								skuBean.setName(serverBean.getName());
								skuBean.setPrice(serverBean.getPrice());
								skuBean.setImageUrl(serverBean.getImageUrl());

								goodSkuDate.add(skuBean);
							}
						}
					}
				}

				isAllMember = bean.getAllowUserType();
				setAllowUserType(isAllMember);
				if (bean.getCouponType() == 5) {
					// The cast drops the fraction, e.g. 99.5 shows as 99.
					totalCountEt.setText(""+(int)bean.getNeedAmount());
					lessCountEt.setText(""+(int)bean.getDiscount());
				} else {
					moneyCouponEt.setText(""+(int)bean.getDiscount());
				}
				// Kept as a string so the preview parse uses the loaded value.
				mCanReceiveCountValue = String.valueOf(bean.getAmountPerOne());
				canReceiveCountTv.setText(""+bean.getAmountPerOne());
				canReceiveCountTv.setTextColor(getResources().getColor(
						R.color.common_v2_4_b5));
				sendCountEt.setText(""+bean.getMaxAmount());
				otherExplainString = bean.getCouponDescription();
				// An empty description leaves the label as laid out.
				if (!TextUtils.isEmpty(otherExplainString)) {
					otherExplainLayoutTv.setText("已填写");
					otherExplainLayoutTv.setTextColor(getResources().getColor(
							R.color.common_v2_4_b5));
				}
				// Loaded dates replace the calendars, and filling the end label lets the empty
				// end-date check pass.
				cal_time_begin.setTime(new Date(bean.getValidityStartDate()));
				startTimeTv
						.setText(AddOrEditShopCouponActivity.SIMPLE_DATE_FORMAT.format(cal_time_begin.getTime()));
				cal_time_end.setTime(new Date(bean.getValidityEndDate()));
				endTimeTv
						.setText(AddOrEditShopCouponActivity.SIMPLE_DATE_FORMAT.format(cal_time_end.getTime()));
				cal_time_online.setTime(new Date(bean.getPublishDate()));
				onlineTimeTv
						.setText(AddOrEditShopCouponActivity.SIMPLE_DATE_FORMAT.format(cal_time_online.getTime()));
			} else {
				makeText(response.getDesc());
			}
		}

	}
}
