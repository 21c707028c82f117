/*
 * Builds and validates a group-purchase promotion form, either blank or pre-filled for editing
 * from a PublishActivitiesListItemBean passed in the intent. Chosen goods live in
 * theChooseGoodsList and are mirrored as one inflated row each in goodsContentLayout. Picture
 * paths live in the static list Bimp.drr, which this class fills, clears and saves, pushing each
 * change to the grid adapter with notifyDataSetChanged. Start and end dates are held in two
 * Calendar fields and set through a BiosDatePickerDialog whose listener reads isSetingBeginTime to
 * know which one to change. The preview button runs getSubmitData, which checks the form field by
 * field and either shows a toast and returns null or hands a PublishActivitiesAddReq to the
 * preview screen.
 */
package com.lanritia.android.hyt.activities.publishactivities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.publishactivities.interfaceBean.ChooseGoodsInterface;
import com.lanritia.android.hyt.album.Bimp;
import com.lanritia.android.hyt.album.ShowImageGridViewAdapter;
import com.lanritia.android.hyt.domain.publishactivities.GroupPurchaseProductBean;
import com.lanritia.android.hyt.domain.publishactivities.PublishActivitiesAddReq;
import com.lanritia.android.hyt.domain.publishactivities.PublishActivitiesListItemBean;
import com.lanritia.android.hyt.domain.publishactivities.QueryGroupPurchaseProductBean;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.PictureUtil;
import com.lanritia.android.hyt.util.SDCardUtil;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.TakePhotoAndCropUtil;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePicker;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePickerDialog;
import com.lanritia.stat.utils.StatisticsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 发特惠首页
 */
public class PublishGroupPurchaseActivitiesActivity extends BaseActivity {

	/**
	 * 选择商品
	 */
	private static final int REQUEST_CODE_CHOOSE_GOODS = 0x01008611;
	/**
	 * 当初始化这个界面时传入数据的KEY，这个key对应的对象是一个PublishActivitiesListItemBean的对象
	 */
	public final static String DATA = "data";
	/**
	 * Bundle keys for state kept across recreation: the picture paths, the camera output path, the
	 * chosen goods list and the two activity calendars.
	 */
	private final String BUNDLE_STATE_PATHS = "bundle_state_paths";
	private final String BUNDLE_STATE_TAKE_PIC_PATH = "bundle_take_pic_path";
	private final String BUNDLE_STATE_CHOOSE_GOODS_LIST = "the_choose_goods";
	private final String BUNDLE_STATE_BEGIN_TIME = "begin_time";
	private final String BUNDLE_STATE_END_TIME = "end_time";
	/**
	 * 是否新建模式的KEY
	 */
	public final static String MODE = "mode";

	/**
	 * 最大天数
	 */
	private final int MAX_DAY = 15;

	/**
	 * The initial true is always replaced in onCreate, and again in onNewIntent, by the MODE
	 * extra, which defaults to false when absent.
	 */
	private boolean isAddMode = true;

	/** 适配器 */
	private ShowImageGridViewAdapter mAdapter;

	/**
	 * Shows the pictures in Bimp.drr through mAdapter; tapping its add cell opens the photo menu.
	 */
	private GridView goodsGridView;

	/** 初始化模式下传过来的分页列表实例对象，如传过来为空则代表是新建模式*/
	private PublishActivitiesListItemBean mExtraBean;
	// //////////////////////////////////////////////////////////////////////
	// start 基本信息
	/** 选择两个以上商品时显示的图片区域 */
	private View piclayout;
	/** 包邮价格 */
	private EditText discount_et;
	/** 团购数量 */
	private EditText packagenum_et;
	/** 限购数量 */
	private EditText limit_num_et;
	/** onStop时的图片列表，返回页面时用于判断图片是否变化 */
	private List<String> mOldPicUrlList = new ArrayList<String>();
	/** 开始时间 */
	private TextView mStarttime;
	/** 结束时间 */
	private TextView mEndtime;
	/** 活动期限 */
	private TextView actdate_tv;
	/** 活动详情描述 */
	private EditText actdetail_et;
	/** 商品库存 */
	private TextView storage_tv;
	/** 商品标题 */
	private TextView goodname_edittext;
	/**
	 * Holds one inflated row per chosen good, added in the same order as theChooseGoodsList, so
	 * child index i belongs to list item i.
	 */
	private LinearLayout goodsContentLayout;
	/** 是否智能团购 */
	private boolean mIsSmartGroup;
	/** 添加布局按钮 */
	private View addlayout;
	// end 基本信息
	// ////////////////////////////////////////////////////////////////////

	// ////////////////////////////////////
	// start 时间选择器使用
	/** 分别对应的开始时间和结束时间实例对象 */
	public Calendar cal_time_begin = null, cal_time_end = null;
	/** 设置时间是否为开始时间 */
	protected boolean isSetingBeginTime = true;
	/** 时间改变监听器 */
	private final MyDateSetListener dateSetListener = new MyDateSetListener();
	/** 当前显示的日期选择器实例对象 */
	private BiosDatePickerDialog mDatePickerDialog = null;
	/** 活动开始时间会话标ID */
	private static final int DIALOG_BEGIN_TIME = 0;
	/** 活动结束时间会话标ID */
	private static final int DIALOG_END_TIME = 1;
	/** 简单日期格式对象 */
	@SuppressLint("SimpleDateFormat")
	public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd"); // 日期格式

	/**
	 * Shared camera and compression helper; its photo menu is opened with request code 101, which
	 * onActivityResult matches.
	 */
	private TakePhotoAndCropUtil takePhotoAndCropUtil;

	/**
	 * Camera output path restored from the saved bundle, used when
	 * TakePhotoAndCropUtil.CURRENT_TAKE_PIC_DIR is empty on return from the camera.
	 */
	private String mTakePicPath;

	/**
	 * Dropping the dialog reference on each resume means only a picker opened after this point is
	 * tracked.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mDatePickerDialog = null;
	}

	/**
	 * The order matters: initView creates mAdapter and the views and reads mExtraBean, which
	 * setupInitialTime then uses. restoreState runs last, so saved calendars and goods override
	 * the defaults and the edit data.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityListenerManager.getInstance(this).registerListener(this);
		setContentView(R.layout.publish_group_purchase_activities_activity);
		takePhotoAndCropUtil = new TakePhotoAndCropUtil(this);
		// Missing MODE extra means edit mode, so back navigation returns to the activities list.
		isAddMode = getIntent().getBooleanExtra(MODE, false);
		initView();
		setupInitialTime();
		restoreState(savedInstanceState);
	}

	/**
	 * Saves picture paths, camera path, chosen goods and dates so the form survives the activity
	 * being recreated.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 保存多图片页面选择的图片
		ArrayList<String> paths = new ArrayList<String>();
		// Copies the static list into a fresh ArrayList because the bundle needs its own list; an
		// empty list is still stored.
		if (!Bimp.drr.isEmpty()) {
			paths.addAll(Bimp.drr);
		}
		outState.putStringArrayList(BUNDLE_STATE_PATHS, paths);
		// 保存拍照路径的数据
		if (!TextUtils.isEmpty(TakePhotoAndCropUtil.CURRENT_TAKE_PIC_DIR)) {
			// The static camera path is saved so the photo result can still be found if the
			// process is recreated while the camera is open.
			String takePicDir = new String(TakePhotoAndCropUtil.CURRENT_TAKE_PIC_DIR);
			outState.putString(BUNDLE_STATE_TAKE_PIC_PATH, takePicDir);
		}
		// 如果选择过商品，则缓存起来
		if (theChooseGoodsList != null && !theChooseGoodsList.isEmpty()) {
			outState.putSerializable(BUNDLE_STATE_CHOOSE_GOODS_LIST, theChooseGoodsList);
		}
		// 保存活动时间
		if (mStarttime != null && !TextUtils.isEmpty(mStarttime.getText().toString())) {
			// A calendar is saved only when its date is shown on screen, so an unset date stays
			// blank after restore.
			outState.putSerializable(BUNDLE_STATE_BEGIN_TIME, cal_time_begin);
		}
		if (mEndtime != null && !TextUtils.isEmpty(mEndtime.getText().toString())) {
			outState.putSerializable(BUNDLE_STATE_END_TIME, cal_time_end);
			setTextViewTextColor(mEndtime);
		}
	}

	/**
	 * Restores what onSaveInstanceState stored; a null bundle means a fresh start and nothing
	 * changes.
	 */
	@SuppressWarnings("unchecked")
	private void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mTakePicPath = savedInstanceState.getString(BUNDLE_STATE_TAKE_PIC_PATH);
			ArrayList<String> path = savedInstanceState.getStringArrayList(BUNDLE_STATE_PATHS);
			// An empty or missing saved list leaves the current static Bimp.drr contents untouched
			// instead of clearing them.
			if (path != null && !path.isEmpty()) {
				Bimp.drr.clear();
				Bimp.drr.addAll(path);
				mAdapter.notifyDataSetChanged();
			}
			// Replaces any goods put in by fillData; updateGoodsLayout needs a non-null list,
			// hence the check below.
			theChooseGoodsList = (ArrayList<ChooseGoodsInterface>) savedInstanceState
					.getSerializable(BUNDLE_STATE_CHOOSE_GOODS_LIST);
			if (theChooseGoodsList != null) {
				updateGoodsLayout();
			}
			Calendar beginTime = (Calendar) savedInstanceState.getSerializable(BUNDLE_STATE_BEGIN_TIME);
			if (beginTime != null) {
				cal_time_begin = beginTime;
				mStarttime.setText(SIMPLE_DATE_FORMAT.format(cal_time_begin.getTime()));
				setTextViewTextColor(mStarttime);
			}
			Calendar endTime = (Calendar) savedInstanceState.getSerializable(BUNDLE_STATE_END_TIME);
			if (endTime != null) {
				cal_time_end = endTime;
				mEndtime.setText(SIMPLE_DATE_FORMAT.format(cal_time_end.getTime()));
				setTextViewTextColor(mEndtime);
			}
		}
	}

	/**
	 * Takes a new goods selection from the re-delivered intent when its "IS CHANGE GOODS" flag is
	 * true, and re-reads MODE every time.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			boolean isChangeGoods = intent.getBooleanExtra("IS CHANGE GOODS", false);
			isAddMode = intent.getBooleanExtra(MODE, false);
			if (isChangeGoods) {
				// 获取页面发来的选择商品的结果
				theChooseGoodsList = (ArrayList<ChooseGoodsInterface>) intent
						.getSerializableExtra("the choose goods data list");

				// Goods rows are rebuilt from the new list; updateGoodsLayout calls size() on it,
				// so the extra must carry a list.
				updateGoodsLayout();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityListenerManager.getInstance(this).unRegisterListener(this);
	}

	/**
	 * Opens the activities list from the title bar's right text, but only with a network
	 * connection; otherwise a toast is shown.
	 */
	@Override
	protected void doClickRightTextView() {
		super.doClickRightTextView();
		// 统计：查看团购列表
		StatisticsUtil.addPV(this, "070000");
		if (!ConnectionUtil.haveConnection(this)) {
			Toast.makeText(this, getResources().getString(R.string.check_network),
					Toast.LENGTH_LONG).show();
		} else {
			StatUtils.onEvent(this, "send_group_buy", "发团购界面右上角的团购列表按钮点击次数");
			Intent intnt = new Intent(this, PublishActivitiesListActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses an existing list screen in the task and drops
			// screens above it.
			intnt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intnt);
		}
	}

	/**
	 * 视图的初始化
	 */
	private void initView() {
		// Binds the views, wires the click handlers to onClick and, when DATA is present, switches
		// to edit mode and fills the form.
		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel("发特惠");
		mIsSmartGroup = getIntent().getBooleanExtra("isSmartGroup", false);
		View dayslayout = findViewById(R.id.starttime_layout);
		View timeslayout = findViewById(R.id.activities_time);
		// Smart group shows the starttime_layout block and hides the activities_time block;
		// otherwise the reverse.
		if (mIsSmartGroup) {
			dayslayout.setVisibility(View.VISIBLE);
			timeslayout.setVisibility(View.GONE);
		} else {
			dayslayout.setVisibility(View.GONE);
			timeslayout.setVisibility(View.VISIBLE);
		}
		mStarttime = (TextView) findViewById(R.id.starttime);
		mEndtime = (TextView) findViewById(R.id.endtime);
		mStarttime.setOnClickListener(this);
		mEndtime.setOnClickListener(this);
		Button preview = (Button) findViewById(R.id.preview);
		preview.setOnClickListener(this);
		findViewById(R.id.starttime_layout).setOnClickListener(this);
		goodsContentLayout = (LinearLayout) findViewById(R.id.contentlayout);
		addlayout = findViewById(R.id.addlayout);
		addlayout.setOnClickListener(this);
		addlayout.setVisibility(View.VISIBLE);
		discount_et = (EditText) findViewById(R.id.discount_edittext);
		packagenum_et = (EditText) findViewById(R.id.packagenum);
		limit_num_et = (EditText) findViewById(R.id.limit_num);
		actdate_tv = (TextView) findViewById(R.id.actdate);
		actdetail_et = (EditText) findViewById(R.id.actdetail);
		storage_tv = (TextView) findViewById(R.id.storage);
		goodname_edittext = (TextView) findViewById(R.id.goodname_edittext);
		goodsGridView = (GridView) findViewById(R.id.goods_gridview);
		piclayout = findViewById(R.id.piclayout);
		findViewById(R.id.kaishi).setOnClickListener(this);
		findViewById(R.id.jiesu).setOnClickListener(this);
		// The adapter's add-picture callback opens the bottom photo menu with request code 101.
		mAdapter = new ShowImageGridViewAdapter(this, new ShowImageGridViewAdapter.onClickAddPicListener() {
			@Override
			public void onClick() {
				takePhotoAndCropUtil.showBottomOperationMenu(101);
			}
		});
		goodsGridView.setAdapter(mAdapter);
		// A non-null bean means editing an existing activity; null leaves the form blank.
		mExtraBean = (PublishActivitiesListItemBean) getIntent().getSerializableExtra(DATA);
		if (mExtraBean != null) {
			setTopLabel("修改团购活动");
			fillData(mExtraBean);
		}
	}

	/**
	 * Default begin date is tomorrow at the current time of day, and the end date starts equal to
	 * it. In edit mode each date that is present is replaced by the parsed yyyy-MM-dd value, which
	 * falls at midnight; a parse failure is logged and any date not yet parsed keeps its default.
	 */
	private void setupInitialTime() {
		cal_time_begin = Calendar.getInstance();
		cal_time_begin.add(Calendar.DAY_OF_MONTH, 1);
		// set the default end time
		cal_time_end = (Calendar) cal_time_begin.clone();
		if (mExtraBean != null) {
			try {
				if (!TextUtils.isEmpty(mExtraBean.getActStartDate())) {
					cal_time_begin.setTime(SIMPLE_DATE_FORMAT.parse(mExtraBean.getActStartDate()));
				}
				if (!TextUtils.isEmpty(mExtraBean.getActEndDate())) {
					cal_time_end.setTime(SIMPLE_DATE_FORMAT.parse(mExtraBean.getActEndDate()));
				}
			} catch (ParseException e) {
				LogUtil2.logError(getClass(), e);
			}
		}
	}

	/**
	 * 修改时的初始化数据
	 */
	private void fillData(PublishActivitiesListItemBean data) {
		// Copies each non-empty field of the edit bean into the form, so empty fields keep their
		// layout defaults.
		if (!TextUtils.isEmpty(data.getProductName())) {
			goodname_edittext.setText(data.getProductName());
		}
		if (!TextUtils.isEmpty(data.getBaoyouPrice())) {
			discount_et.setText(data.getBaoyouPrice());
		}
		if (!TextUtils.isEmpty(data.getGroupNum())) {
			packagenum_et.setText(data.getGroupNum());
		}
		if (!TextUtils.isEmpty(data.getLimitNum())) {
			limit_num_et.setText(data.getLimitNum());
		}
		if (!TextUtils.isEmpty(data.getActDate())) {
			actdate_tv.setText(data.getActDate());
		}
		if (!TextUtils.isEmpty(data.getActStartDate())) {
			mStarttime.setText(data.getActStartDate());
		}
		if (!TextUtils.isEmpty(data.getActEndDate())) {
			mEndtime.setText(data.getActEndDate());
		}
		if (!TextUtils.isEmpty(data.getActMemo())) {
			actdetail_et.setText(data.getActMemo());
		}
		// Existing products are turned into QueryGroupPurchaseProductBean objects so they share
		// the ChooseGoodsInterface list used by the chooser and by validation.
		List<GroupPurchaseProductBean> productList = data.getProductList();
		if (productList != null && !productList.isEmpty()) {
			if (theChooseGoodsList == null) {
				theChooseGoodsList = new ArrayList<ChooseGoodsInterface>();
			}
			for (GroupPurchaseProductBean item : productList) {
				QueryGroupPurchaseProductBean bean = new QueryGroupPurchaseProductBean();
				bean.setProductName(item.getProductName());
				bean.setPrice(item.getProductPrice());
				bean.setSpuId(item.getSpuId());
				bean.setSkuId(item.getSkuId());
				bean.setStock(item.getStock());
				theChooseGoodsList.add(bean);
			}
			updateGoodsLayout();
			List<String> productSmallImagesUrl = data.getProductSmallImagesUrl();
			List<String> productBigImagesUrl = data.getProductBigImagesUrl();
			// Bimp.drr gets every small URL, empty ones included, and bigPicMap links each
			// non-empty small URL to the big URL at the same index. Both lists must line up, with
			// the big list at least as long as the small one.
			if (productSmallImagesUrl != null && productBigImagesUrl != null) {
				Bimp.drr.clear();
				Bimp.bigPicMap.clear();
				for (int i = 0; i < productSmallImagesUrl.size(); i++) {
					Bimp.drr.add(productSmallImagesUrl.get(i));
					if (!TextUtils.isEmpty(productSmallImagesUrl.get(i))) {
						Bimp.bigPicMap.put(productSmallImagesUrl.get(i), productBigImagesUrl.get(i));
					}
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 清空缓存所有的图片
	 */
	private void clearPics() {
		// Empties the shared picture list and deletes the compressed-temp and camera-photo
		// directories on the SD card.
		Bimp.drr.clear();
		SDCardUtil.deleteFiles(SDCardUtil.getSelfGoodPicCompressTempPath());
		SDCardUtil.deleteFiles(SDCardUtil.getSelfGoodPicTakePath());
	}

	/**
	 * 判断相关的屏幕图片是否更新了
	 */
	private boolean isUpdatePic() {
		// Compares by membership and count, not order. For example, old [a,b] against current
		// [a,b,c] gives true because the sizes differ; old [a,b] against [b,a] gives false.
		if (mOldPicUrlList == null || Bimp.drr == null) {
			return false;
		}
		for (String oldImageUrl : mOldPicUrlList) {
			if (!Bimp.drr.contains(oldImageUrl)) {
				return true;
			}
		}
		if (Bimp.drr.size() == mOldPicUrlList.size()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Snapshots the picture list when the screen is left, so onRestart can tell whether another
	 * screen changed it.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		mOldPicUrlList.clear();
		mOldPicUrlList.addAll(Bimp.drr);
	}

	/**
	 * Refreshes the grid only when the shared picture list differs from the onStop snapshot.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// 图片列表有变化时刷新
		if (isUpdatePic()) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		// Pictures and temp files are cleared on every back press, so a later visit starts with no
		// pictures.
		super.onBackPressed();
		clearPics();
		// 新建模式直接关闭，否则回到活动列表
		if (isAddMode) {
			// Add mode simply closes; edit mode brings the list screen forward with CLEAR_TOP and
			// SINGLE_TOP, then closes.
			finish();
		} else {
			Intent intent = new Intent(this, PublishActivitiesListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}
	}
	/**
	 * The title bar's left button behaves exactly like the system back key.
	 */
	@Override
	public void doClickLeftBtn() {
		onBackPressed();
	}

	/**
	 * Only RESULT_OK with code 101 is handled here: the camera photo is compressed, rotated if
	 * needed, and appended to Bimp.drr.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			// 拍照结果
			case 101:
				// The static camera path is preferred; mTakePicPath covers the case where it is
				// empty after the activity was recreated.
				String path = "";
				if (TextUtils.isEmpty(TakePhotoAndCropUtil.CURRENT_TAKE_PIC_DIR)) {
					path = mTakePicPath;
				} else {
					path = new String(TakePhotoAndCropUtil.CURRENT_TAKE_PIC_DIR);
				}
				// An empty return means compression failed, so nothing is added and the grid is
				// left unchanged.
				String compressTempPath = compressAndRotatePic(path);
				if (!TextUtils.isEmpty(compressTempPath)) {
					Bimp.drr.add(compressTempPath);
					mAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reads the EXIF orientation tag, defaulting to ORIENTATION_NORMAL when it is absent. Any
	 * non-zero tag value is compressed, decoded, passed as-is to PictureUtil.rotateBitmap and
	 * written back over the same temp file; a zero value is only compressed. Any exception is
	 * logged and "" is returned.
	 */
	private String compressAndRotatePic(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int degree = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			if (degree != 0) {
				String compressTempPath = takePhotoAndCropUtil.compressPic(path,
						SDCardUtil.getSelfGoodPicCompressTempPath(), true);
				Bitmap oldBp = BitmapFactory.decodeFile(compressTempPath);
				// 调用PictureUtil.rotateBitmap旋转图片
				Bitmap newBp = PictureUtil.rotateBitmap(degree, oldBp, true);
				// Overwrites the compressed file in place, so the returned path points to the
				// rotated image.
				takePhotoAndCropUtil.savePicture(compressTempPath, newBp, -1); // 保存旋转后的图片
				return compressTempPath;
			} else {
				// 不需要旋转的正常图片压缩
				return takePhotoAndCropUtil.compressPic(path,
						SDCardUtil.getSelfGoodPicCompressTempPath());
			}
		} catch (Exception e) {
			LogUtil2.logError(getClass(), e);
		}
		return "";
	}

	// //////////////////////////////////////////////////////////////////////
	// start 同屏关联操作处理
	/**
	 * 已经选择的商品
	 */
	private ArrayList<ChooseGoodsInterface> theChooseGoodsList;

	/**
	 * 更新选择商品列表区域
	 */
	private void updateGoodsLayout() {

		// Rebuilds every row from scratch, so the list must be non-null; a single good also fills
		// the title field.
		goodsContentLayout.removeAllViews();
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The top margin is in pixels, not dp, and every row shares these params.
		params.topMargin = 15;
		if (1 == theChooseGoodsList.size()) {
			goodname_edittext.setText("" + theChooseGoodsList.get(0).getGoodsName());
		}
		// With two or more goods the picture area is shown and the title is cleared for the user
		// to enter a combined one.
		if (theChooseGoodsList.size() >= 2) {
			piclayout.setVisibility(View.VISIBLE);
			goodname_edittext.setText("");
		}
		// Five goods is the upper limit here, so the add button is hidden; below five it is
		// shown.
		if (5 == theChooseGoodsList.size()) {
			// Five goods is the cap: exactly five hides the add button, and any other count shows
			// it.
			addlayout.setVisibility(View.GONE);
		} else {
			addlayout.setVisibility(View.VISIBLE);
		}
		// Each delete button is tagged with its row and each row with its good, so the click
		// handler can remove both without knowing their index.
		for (final ChooseGoodsInterface dataItem : theChooseGoodsList) { // 动态加载控件
			final View layoutitem = LayoutInflater.from(this).inflate(
					R.layout.publish_activities_item_layout, null);
			TextView productName = (TextView) layoutitem.findViewById(R.id.productname);
			TextView initprice = (TextView) layoutitem.findViewById(R.id.initprice);
			TextView leftstorage = (TextView) layoutitem.findViewById(R.id.leftstorage);
			TextView skuid = (TextView) layoutitem.findViewById(R.id.skuid);
			final ImageView deleteitem = (ImageView) layoutitem.findViewById(R.id.deleteitem);
			deleteitem.setTag(layoutitem);
			layoutitem.setTag(dataItem); // 关联对应的商品
			deleteitem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { // 删除按钮事件
					final View view = (View) v.getTag();
					final ChooseGoodsInterface goods = (ChooseGoodsInterface) view.getTag();
					goodsContentLayout.removeView(view);
					theChooseGoodsList.remove(goods);
					// After a removal the add button comes back below five goods. Below two goods
					// the picture area is hidden and every picture is dropped, and the title
					// becomes the remaining good's name or empty.
					if (theChooseGoodsList.size() < 5) {
						addlayout.setVisibility(View.VISIBLE);
					}
					if (theChooseGoodsList.size() < 2) {
						piclayout.setVisibility(View.GONE);
						Bimp.drr.clear();
						mAdapter.notifyDataSetChanged();
						if (1 == theChooseGoodsList.size()) {
							goodname_edittext.setText("" + theChooseGoodsList.get(0).getGoodsName());
						} else {
							goodname_edittext.setText("");
						}
					}
					// 更改商品下标
					setGoodsIndex();
				}
			});
			// Numbering is one-based from the good's list position, so the first row reads "商品1".
			productName.setText("商品" + (theChooseGoodsList.indexOf(dataItem) + 1) + "："
					+ dataItem.getGoodsName());
			initprice.setText("￥" + dataItem.getGoodsPrice());
			leftstorage.setText("" + dataItem.getStock());
			skuid.setText("" + dataItem.getGoodsID());
			goodsContentLayout.addView(layoutitem, goodsContentLayout.getChildCount(), params);
		}
		// A blank limit field defaults to "1" once goods are shown.
		if (TextUtils.isEmpty(limit_num_et.getText())) {
			limit_num_et.setText("1");
		}
	}

	/**
	 * Renumbers the remaining rows after a delete by pairing each list item with the child at the
	 * same index, which holds because rows and items are added and removed together.
	 */
	private void setGoodsIndex() {
		if (goodsContentLayout != null) {
			for (ChooseGoodsInterface dataItem : theChooseGoodsList) {
				View layoutitem = goodsContentLayout.getChildAt(theChooseGoodsList
						.indexOf(dataItem));
				if (layoutitem != null) {
					TextView productName = (TextView) layoutitem.findViewById(R.id.productname);
					productName.setText("商品" + (theChooseGoodsList.indexOf(dataItem) + 1) + "："
							+ dataItem.getGoodsName());
				} else {
					// Stops at the first list item that has no matching row, leaving any later
					// rows unnumbered.
					return;
				}
			}
		}
	}

	// end 同屏关联操作处理
	// //////////////////////////////////////////////////////////////////////

	/**
	 * 点击事件响应方法
	 */
	@Override
	public void onClick(View v) {
		// Routes the add-goods, date and preview clicks; other view ids fall through to default
		// and do nothing.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.addlayout: // 添加商品事件
			if (!ConnectionUtil.haveConnection(PublishGroupPurchaseActivitiesActivity.this)) {
				Toast.makeText(this, getResources().getString(R.string.check_network),
						Toast.LENGTH_LONG).show();
			} else {
				final Intent intent = new Intent(PublishGroupPurchaseActivitiesActivity.this,
						ChooseGoodsActivity.class);
				// The current selection goes to the chooser, so it can start from the goods
				// already picked; REORDER_TO_FRONT reuses an existing chooser instance.
				intent.putExtra("the choose goods data list", theChooseGoodsList);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivityForResult(intent, REQUEST_CODE_CHOOSE_GOODS);
			}
			break;
		case R.id.kaishi:
		case R.id.starttime: { // 开始时间选择
			// The dialog starts on the stored begin date; Calendar.MONTH is zero-based and is
			// passed through unchanged.
			mDatePickerDialog = new BiosDatePickerDialog(this, dateSetListener,
					cal_time_begin.get(Calendar.YEAR), cal_time_begin.get(Calendar.MONTH),
					cal_time_begin.get(Calendar.DATE), true);
			mDatePickerDialog.show();
			// Set after show, but the listener reads it only when a date is confirmed, so it is
			// already correct by then.
			isSetingBeginTime = true;
			break;
		}
		case R.id.jiesu:
		case R.id.endtime: { // 结束时间选择
			// Both the jiesu and endtime ids open the picker on the stored end date.
			mDatePickerDialog = new BiosDatePickerDialog(this, dateSetListener,
					cal_time_end.get(Calendar.YEAR), cal_time_end.get(Calendar.MONTH),
					cal_time_end.get(Calendar.DATE), true);
			mDatePickerDialog.show();
			isSetingBeginTime = false;
			break;
		}
		case R.id.preview: { // 预览
			StatisticsUtil.addPV(this, "070001");
			// A null result means validation failed and getSubmitData has already shown a toast.
			PublishActivitiesAddReq data = getSubmitData();
			if (data != null) {
				Intent intent = new Intent(PublishGroupPurchaseActivitiesActivity.this,
						PublishActivitiesPreviewActivity.class);
				intent.putExtra("PublishActivitiesAddReq", data);
				startActivity(intent);
			}
			break;
		}
		default:
			break;
		}
	}

	// //////////////////////////////////////////////////////////////////////
	// start 时间选择器处理
	public class MyDateSetListener implements BiosDatePickerDialog.OnDateSetListener {
		/**
		 * Applies a picked date to the begin or end calendar, depending on isSetingBeginTime. A
		 * begin date earlier than now is ignored without a message. A begin date later than the
		 * shown end date clears the end text.
		 */
		@Override
		public void onDateSet(BiosDatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Puts the dialog back on its day view after a selection.
			view.showDayPicker();// 重新显示日选择器
			if (isSetingBeginTime) {
				final Calendar nowTime = Calendar.getInstance();
				nowTime.set(year, monthOfYear, dayOfMonth);
				// nowTime keeps the current time of day, and the Calendar.getInstance() it is
				// compared with is created later. So picking today usually counts as earlier than
				// now and is ignored, and tomorrow is the earliest date that is normally accepted.
				if (nowTime.compareTo(Calendar.getInstance()) < 0) {// 选择的时间小于当前时间
					return;
				}
				cal_time_begin.set(year, monthOfYear, dayOfMonth);
				mStarttime.setText(SIMPLE_DATE_FORMAT.format(cal_time_begin.getTime()));
				setTextViewTextColor(mStarttime);
			} else {
				cal_time_end.set(year, monthOfYear, dayOfMonth);
				mEndtime.setText(SIMPLE_DATE_FORMAT.format(cal_time_end.getTime()));
				setTextViewTextColor(mEndtime);
			}
			// Only the end text is cleared on conflict; cal_time_end keeps the rejected date, so
			// the next end picker opens on it.
			if (!TextUtils.isEmpty(mEndtime.getText().toString())) {
				if (cal_time_begin.compareTo(cal_time_end) > 0) {
					makeText("开始时间不能超过结束时间，请重新设定");
					mEndtime.setText("");
				}
			}
		}
	}


	/**
	 * 获取最终的请求数据接口
	 */
	private PublishActivitiesAddReq getSubmitData() {
		// Validates in a fixed order: goods, title, package price, group quantity, purchase limit,
		// dates, then pictures. The first failure shows a toast and returns null; otherwise it
		// returns a fully built request.
		PublishActivitiesAddReq bean = new PublishActivitiesAddReq();
		// ******************************************************************************
		if (theChooseGoodsList == null || theChooseGoodsList.isEmpty()) {
			makeText("请选择商品");
			bean = null;
			return bean;
		}
		// ********************************************************************************
		String goodName = goodname_edittext.getText().toString().trim();
		if (TextUtils.isEmpty(goodName)) {
			makeText("请输入商品标题");
			bean = null;
			return bean;
		}
		// replaceAll takes a regex, so every space and every platform line separator is stripped.
		// For example, "Red apple" becomes "Redapple".
		bean.setProductName(goodName.replaceAll(" ", "").replaceAll(System.getProperty("line.separator"), ""));
		// ********************************************************************************
		// 选择的商品为空时提示选择团购商品，并返回null
		if (theChooseGoodsList == null || theChooseGoodsList.isEmpty()) {
			makeText("请选择团购商品");
			bean = null;
			return bean;
		}
		// ********************************************************************************

		final List<Integer> stockList = new ArrayList<Integer>();
		// Each good's price is summed and each non-empty stock is collected, while the IDs are
		// joined with "@IS@". For goods IDs "11" and "22" the spuId is "11@IS@22", with no
		// separator after the last one.
		int size = theChooseGoodsList.size();
		double totalPrice = 0;
		String spuId = "";
		String skuId = "";
		for (int i = 0; i < size; i++) {
			final ChooseGoodsInterface item = theChooseGoodsList.get(i);
			if (!TextUtils.isEmpty(item.getStock())) {
				// Stock strings are parsed with Integer.parseInt, so they must be plain integers;
				// empty stock values are skipped and add no limit.
				stockList.add(Integer.parseInt(item.getStock()));
			}
			if (!TextUtils.isEmpty(item.getGoodsPrice())) { // 处理商品价格
				totalPrice = totalPrice + Double.parseDouble(item.getGoodsPrice());
			}
			spuId = spuId + item.getGoodsID();
			skuId = skuId + item.getSkuId();
			if (i < size - 1) {
				spuId = spuId + "@IS@";
				skuId = skuId + "@IS@";
			}
		}
		// A single good supplies its own small image; with several goods the pictures come from
		// Bimp.drr further down.
		if (size == 1) { // 只有一个商品时，使用该商品的小图作为团购商品图
			ChooseGoodsInterface theGood = theChooseGoodsList.get(0);
			if (theGood != null) {
				bean.setSmallImageUrl(theGood.getGoodsSmallImage());
			}
		}
		// ********************************************************************************
		// 组装提交到服务器的商品信息
		bean.setSpuId(spuId);
		bean.setSkuId(skuId);
		// Only edit mode sends the existing group id, so a new activity is sent without one.
		if(mExtraBean!=null){
			bean.setGroupId(mExtraBean.getGroupId());
		}
		// The string form of a double always has a decimal part; for example, prices 10 and 5 give
		// "15.0".
		bean.setPrice(totalPrice + ""); // 商品价格总和
		// ********************************************************************************
		if (!TextUtils.isEmpty(discount_et.getText().toString())) {
			// The price is rejected when it parses to 0 or -1, is above 499995, or exceeds the
			// summed goods price. For example, goods at 30 and 20 allow at most 50.
			double num = StringUtils.str2Double(discount_et.getText().toString());
			if (num == 0 || num == -1 || num > 499995) {
				makeText("你输入的包邮价过大");
				bean = null;
				return bean;
			}
			if (num > totalPrice) {
				makeText("你输入的包邮价过大");
				bean = null;
				return bean;
			}
			// Stored with two decimals; for example, 12.5 becomes "12.50".
			bean.setPackagePrice(String.format("%.2f", num));
		} else {
			makeText("请填写包邮价");
			bean = null;
			return bean;
		}
		// ********************************************************************************
		if (!TextUtils.isEmpty(packagenum_et.getText().toString())) { // 团购数量判断
			// The group quantity is parsed and stored first, then checked; any failure below
			// returns null, so the stored value is never sent.
			bean.setGroupNum(StringUtils.str2Int(packagenum_et.getText().toString()) + "");
			if (stockList == null || stockList.isEmpty()) { // 对于团购数量的判断不能超过商品的最小库存的处理
				makeText("服务器没有返回相因的商品库存");
				bean = null;
				return bean;
			} else {
				if (StringUtils.str2Int(packagenum_et.getText().toString()) == 0
						|| -1 == StringUtils.str2Int(packagenum_et.getText().toString())) {
					makeText("你输入的团购数量过大");
					bean = null;
					return bean;

				}
				// The quantity may not exceed the smallest collected stock. For example, stocks
				// [30, 8] allow at most 8 and reject 9.
				if (StringUtils.str2Int(packagenum_et.getText().toString()) > Collections
						.min(stockList)) {
					makeText("团购商品的数量必须小于商品的最小库存");
					bean = null;
					return bean;
				}
			}
		} else {
			makeText("请填写团购数量");
			bean = null;
			return bean;
		}

		// ********************************************************************************
		if (!TextUtils.isEmpty(limit_num_et.getText().toString())
				&& !"0".equals(limit_num_et.getText().toString())) {
			// The limit must be present, not the text "0", must not parse to 0 or -1, and must not
			// exceed the group quantity. For example, group 10 with limit 12 is rejected.
			bean.setLimitNum(StringUtils.str2Int(limit_num_et.getText().toString()) + "");
			{
				if (StringUtils.str2Int(limit_num_et.getText().toString()) == 0
						|| -1 == StringUtils.str2Int(limit_num_et.getText().toString())) {
					makeText("你输入的限购数量过大");
					bean = null;
					return bean;
				}
			}
			if (StringUtils.str2Int(limit_num_et.getText().toString()) > StringUtils
					.str2Int(packagenum_et.getText().toString())) {
				makeText("限购数量不能超过团购数量");
				bean = null;
				return bean;
			}
		} else {
			makeText("请填写每位顾客限购多少件");
			bean = null;
			return bean;
		}
		// ********************************************************************************
		if (TextUtils.isEmpty(mStarttime.getText().toString())) {
			// Only the displayed date text is checked here; the calendars themselves are not read
			// for submission.
			makeText("请填写活动开始时间");
			bean = null;
			return bean;
		}
		if (TextUtils.isEmpty(mEndtime.getText().toString())) {
			makeText("请填写活动结束时间");
			bean = null;
			return bean;
		}
		// ********************************************************************************
		if (!TextUtils.isEmpty(actdate_tv.getText().toString())) {
			// The date strings are sent exactly as shown, in yyyy-MM-dd form from the picker or as
			// they came from the edit data.
			bean.setActDate("" + actdate_tv.getText().toString());
		}
		if (!TextUtils.isEmpty(mStarttime.getText().toString())) {
			bean.setStartTime(mStarttime.getText().toString());
		}
		if (!TextUtils.isEmpty(mEndtime.getText().toString())) {
			bean.setEndTime(mEndtime.getText().toString());
		}
		if (!TextUtils.isEmpty(actdetail_et.getText().toString())) {
			bean.setActMemo(actdetail_et.getText().toString().replaceAll(" ", "")
					.replaceAll(System.getProperty("line.separator"), ""));
		}
		// ********************************************************************************
		if (mIsSmartGroup) {
			// Group type "2" marks a smart group and "1" a normal one.
			bean.setGroupType("2");
		} else {
			bean.setGroupType("1");
		}
		// ******************************************************************************************************************
		String images = "";
		// 多个商品时，把已上传的网络图片地址用"@IS@"拼接为商品图片地址
		// ******************************************************************************************************************
		if (theChooseGoodsList == null || theChooseGoodsList.isEmpty()
				|| theChooseGoodsList.size() != 1) {

			for (String path : Bimp.drr) {
				if (path.contains("http:")) {
					images += path + "@IS@";
				}
			}
			if (images.length() > 5)
				bean.setProductImageUrl(images.substring(0, images.length() - 4));

		} else {
			// For a single good the image URL is its small image, and the good's own image list is
			// passed as URLs.
			if (!TextUtils.isEmpty(bean.getSmallImageUrl())) {
				bean.setProductImageUrl(bean.getSmallImageUrl());
			}
			ChooseGoodsInterface theGood = theChooseGoodsList.get(0);
			if (theGood != null) {
				bean.setURLs(theGood.getGoosImageList());
			}
		}
		// *************************************************************************************************
		if (theChooseGoodsList != null && !theChooseGoodsList.isEmpty() && size != 1
				&& Bimp.drr.size() == 0) {
			// With several goods at least one picture is needed. Local paths count toward this
			// check even though the joined URL above skips them.
			makeText("团购商品至少需要上传一张图片");
			bean = null;
			return bean;
		}
		// ******************************************************************************************************************
		return bean;
	}

	/**
	 * Base-class hook that also closes this screen.
	 */
	@Override
	public void finshActivity() {
		super.finshActivity();
		finish();
	}

	/**
	 * Fixed page code returned to the base class's getStatPageCode hook.
	 */
	@Override
	protected String getStatPageCode() {
		return "0700";
	}
}
