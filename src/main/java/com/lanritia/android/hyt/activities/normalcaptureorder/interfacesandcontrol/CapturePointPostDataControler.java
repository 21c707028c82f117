/*
 * Singleton that sends product-validation requests through HttpReqTask and routes each result by
 * its function id. postData or postDataInUseConpon stores the calling activity and starts a task;
 * doRequest maps the id to a CaptureOrderProvider call; handleResponse closes the progress dialog
 * and, on code "100", adds or replaces a CaptureOrderBean in the list owned by the current
 * CaptureControl instance, calls amendChange(true) on registered observers and opens the
 * scanned-code screen. On failure a non-cancelable dialog shows the server description, and its
 * button sends amendChange(false) so observers restore their data. mContext and task always belong
 * to the latest post.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.capture.ScanedCodeActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture.ScanedCouponCodeActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.CaptureOrderBean;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.CaptureControl;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.SecurutyCodeControler;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.SecurutyCouponCodeControler;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.interfaces.Observable;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.CaptureOrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.captureorder.ProductValidByProdIdRes;
import com.lanritia.android.hyt.domain.captureorder.ProductValidRes;

import java.util.ArrayList;
import java.util.List;

public class CapturePointPostDataControler implements HttpReqTaskLister {

	/**
	 * Function ids shared by request and response; doRequest and handleResponse both switch on
	 * getFuntionId, so a request with any other id gets a null result and no handling.
	 */
	public static final int PRODUCTVALID_ACTION_TASK_CODE = 1;
	public static final int PRODUCTVALID_SECNUM_PRODID_TASK_CODE = 2;
	public static final int PRODUCTVALID_COUPON_GOOD_ACTION_TASK_CODE = 3;

	public static String testCode = "";
	private static CapturePointPostDataControler instance;

	/* 观察者集合 */
	private List<Observable> observableList;
	/* 是否使用劵通用商品的标志 */
	private boolean isUseCoupon;

	private BaseActivity mContext;
	private HttpReqTask task;

	/**
	 * Created lazily under the class lock; after clearControler the next call builds a fresh
	 * controller with no observers and both coupon flags false.
	 */
	public static synchronized CapturePointPostDataControler getInstance() {

		if (instance == null) {
			instance = new CapturePointPostDataControler();
		}
		return instance;
	}

	public static void clearControler() {
		if (instance != null) {

			instance = null;
		}
	}

	public boolean isUseCoupon() {
		return isUseCoupon;
	}

	public void setUseCoupon(boolean isUseCoupon) {
		this.isUseCoupon = isUseCoupon;
	}

	/**
	 * Set by postDataInUseConpon, but the coupon branch of handleResponse reassigns it from
	 * SecurutyCouponCodeControler.isChangeGood() before testing it.
	 */
	private boolean isUseCouponChangeGoods = false;

	public void postData(BaseActivity context, BaseReq req) {
		// A null activity or request starts nothing: no progress dialog and no callback, so
		// observers are not notified either.
		if (context != null && req != null) {
			mContext = context;
			// Each post replaces the task reference without cancelling the earlier task, so
			// clearTask only reaches the most recent one.
			task = new HttpReqTask(context, this);
			task.displayProgressDialog(R.string.doing_getdata_message, false);
			task.execute(req);
		}
	}

	public void postDataInUseConpon(BaseActivity context, BaseReq req,
			boolean isChnageGoods) {
		if (context != null && req != null) {
			mContext = context;
			isUseCouponChangeGoods = isChnageGoods;
			task = new HttpReqTask(context, this);
			task.displayProgressDialog(R.string.doing_getdata_message, false);
			task.execute(req);
		}
	}

	public void clearTask() {
		if (task != null && !task.isCancelled()) {
			task.cancel(false);
		}
	}

	/**
	 * Chooses the CaptureOrderProvider call by function id, using the activity saved by the last
	 * post; an unknown id returns null.
	 */
	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		switch (request.getFuntionId()) {
		case PRODUCTVALID_ACTION_TASK_CODE:
			res = CaptureOrderProvider.getInstance(mContext)
					.produceValideBySecurutyNUm(request);
			break;

		case PRODUCTVALID_SECNUM_PRODID_TASK_CODE:
			res = CaptureOrderProvider.getInstance(mContext)
					.produceValidBySecNumAndProdID(request);
			break;
			
		case PRODUCTVALID_COUPON_GOOD_ACTION_TASK_CODE:
			res = CaptureOrderProvider.getInstance(mContext).produceCouponValidBySecNumAndProdID(request);
			break;
		default:
			break;
		}
		return res;

	}

	private void createTestData(BaseRes response) {
	}

	private void createTestData2(BaseRes response) {
	}

	private void createTestData3(BaseRes response) {
	}

	@Override
	public void handleResponse(BaseRes response) {
		// Closed before any other check so the dialog disappears on every outcome, including a
		// null response.
		if (task != null) {
			task.closeProgressDialog();
		}

		if (response != null) {
			switch (response.getFuntionId()) {

			case PRODUCTVALID_ACTION_TASK_CODE:
				createTestData(response);
				// Only the exact code "100" counts as success; any other code, or none, shows the
				// server description instead.
				if ("100".equals(response.getCode())) {// productValidaction
					// 成功
					SecurutyCodeControler controler = (SecurutyCodeControler) CaptureControl
							.getInstance();
					List<CaptureOrderBean> dataList = controler
							.getGoodList();
					ProductValidRes res = (ProductValidRes) response;
					// The new bean, built from the response, is handed to addCode together with
					// the controller's own goods list.
					controler.addCode(dataList, new CaptureOrderBean(res));
					/* 注册的观察者数据改变 */
					amendChangeObservableData(true);
					Intent intent = new Intent(mContext,
							ScanedCodeActivity.class);
					mContext.startActivity(intent);

				} else {
					showErrorDialog(response.getDesc());
				}
				break;

			case PRODUCTVALID_SECNUM_PRODID_TASK_CODE:
				createTestData2(response);
				if ("100".equals(response.getCode())) {// productValidaction
					// 成功
					ProductValidByProdIdRes data = (ProductValidByProdIdRes) response;
					// isTheSame decides between replacing the edited bean through amendChangeBean
					// and showing the server description, whose button restores observers with
					// amendChange(false).
					if (data.isTheSame()) {
						SecurutyCodeControler controler = (SecurutyCodeControler) CaptureControl
								.getInstance();
						controler.amendChangeBean(new CaptureOrderBean(data));
						Intent amendIntent = new Intent(mContext,
								ScanedCodeActivity.class);
						/* 注册的观察者数据改变 */
						amendChangeObservableData(true);
						mContext.startActivity(amendIntent);
					} else {
						// 商品id和序列号不一样
						AlertDialog.Builder dialog = new AlertDialog.Builder(
								mContext);
						dialog.setMessage(data.getDesc());
						dialog.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										amendChangeObservableData(false);
									}
								});
						// Not cancelable, so leaving the dialog requires pressing the button and
						// therefore triggers the amendChange(false) call.
						dialog.setCancelable(false);
						dialog.create().show();

					}

				} else {
					showErrorDialog(response.getDesc());
				}
				break;
				//劵通用商品接口
			case PRODUCTVALID_COUPON_GOOD_ACTION_TASK_CODE:
				createTestData3(response);
				if ("100".equals(response.getCode())) {// productValidaction
					// 成功
					ProductValidByProdIdRes couponProidRes = (ProductValidByProdIdRes) response;
					isUseCouponChangeGoods = SecurutyCouponCodeControler
							.getInstance().isChangeGood();
					// 非提货券换商品
					if (isUseCouponChangeGoods == false) {
						SecurutyCouponCodeControler controler = (SecurutyCouponCodeControler) CaptureControl
								.getInstance();

						 List<CaptureOrderBean> dataList =null;
						 
						// Which list receives the scanned code depends on isAddPurchGood: the
						// purchase goods list when true, the give goods list otherwise.
						if(controler.isAddPurchGood()){//是用购买商品添加的
											              
							dataList = ((SecurutyCouponCodeControler) CaptureControl
									.getInstance()).getPurchaseGoodsCodeList();
												
						}else{					
							dataList = ((SecurutyCouponCodeControler) CaptureControl
									.getInstance()).getGiveGoodsCodeList();
						}

						controler.addCode(dataList, new CaptureOrderBean(couponProidRes));
						/* 注册的观察者数据改变 */
						amendChangeObservableData(true);

						Intent scanedCouponCodeIntent = new Intent(mContext,
								ScanedCouponCodeActivity.class);
						// SINGLE_TOP reuses ScanedCouponCodeActivity if it already sits on top of
						// the stack instead of stacking a second copy.
						scanedCouponCodeIntent
								.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						mContext.startActivity(scanedCouponCodeIntent);
					} else {
						// 提货券换商品如果商品和输入的商品一致，不涉及到数据量策处理情况的
						if (couponProidRes.isTheSame()) {
							SecurutyCouponCodeControler controler = (SecurutyCouponCodeControler) CaptureControl
									.getInstance();
							controler.amendChangeBean(new CaptureOrderBean(couponProidRes));
							// On this path the coupon controller's observers get
							// changeObservableData first, then this controller's observers get
							// amendChange(true).
							SecurutyCouponCodeControler.getInstance()
									.changeObservableData();
							/* 注册的观察者数据改变 */
							amendChangeObservableData(true);
							Intent scanedCouponCodeIntent = new Intent(
									mContext, ScanedCouponCodeActivity.class);
							scanedCouponCodeIntent
									.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							mContext.startActivity(scanedCouponCodeIntent);
							
						} else {
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									mContext);
							dialog.setMessage(couponProidRes.getDesc());
							dialog.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											amendChangeObservableData(false);
										}
									});
							dialog.setCancelable(false);
							dialog.create().show();
						}

					}

				} else {
					showErrorDialog(response.getDesc());
				}

				break;

			default:
				break;
			}
		}

	}

	/**
	 * Shared failure dialog; its button calls amendChange(false) on each registered observer so
	 * the screens roll back, and does nothing when none are registered.
	 */
	private void showErrorDialog(String errorMsg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);

		dialog.setMessage(errorMsg);

		dialog.setNegativeButton("好的", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 界面数据还原
				if (observableList != null && !observableList.isEmpty()) {
					for (Observable observable : observableList) {
						observable.amendChange(false);
					}
				}
			}
		});
		dialog.setCancelable(false);
		dialog.create().show();
	}

	/**
	 * 添加需要观察的观察者实现类
	 * 
	 * @param obsetvable
	 */
	public boolean addObservable(Observable obsetvable) {
		// The list is created even when null is passed; null is refused with false, while
		// duplicates are accepted and are then notified once per entry.
		if (observableList == null) {
			observableList = new ArrayList<Observable>();
		}
		if (obsetvable == null) {
			return false;
		}
		return observableList.add(obsetvable);
	}

	/**
	 * 移除需要观察的观察者实现类
	 * 
	 * @param obsetvable
	 */
	public boolean removeObservable(Observable obsetvable) {
		// Returns false when nothing is registered; otherwise List.remove drops only the first
		// equal entry.
		return (observableList == null || observableList.isEmpty()) ? false
				: observableList.remove(obsetvable);
	}

	/**
	 * 当服务器成功处理完数据回调函数
	 * 调用所有观察者的change()函数通知其数据改变，进行界面的数据变化
	 */
	public void changeObservableData() {
		// Calls change() on each observer in registration order over the live list, so an observer
		// that adds or removes itself inside change() can cause ConcurrentModificationException.
		if (observableList != null) {
			for (Observable bean : observableList) {
				bean.change();
			}
		}
	}
	
	/**
	 * 输入的序列号已存在，不进行界面的数据变化
	 * 或者服务器处理数据失败，UI恢复原有数据
	 */
	public void amendChangeObservableData(boolean isSuccess) {
		// true is sent after a successful add or replace, false from every failure dialog so
		// observers restore their earlier data.
		if (observableList != null) {
			for (Observable bean : observableList) {
				bean.amendChange(isSuccess);
			}
		}
	}

}
