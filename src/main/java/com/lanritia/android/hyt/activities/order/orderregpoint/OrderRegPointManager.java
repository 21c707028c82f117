/*
 * Runs the point flow for one order: look up a product by security number and register its points,
 * then, once no registrations remain, collect exchange codes and submit them together. Send
 * methods build requests tagged with a function id and hand them to HttpReqTask. doRequest and
 * handleResponse, documented as the task's entry points, route on that id to the provider call and
 * to the matching response handler. Outcomes are shown as dialogs whose buttons reset the screen
 * through the UI listener, send the next request or finish the activity. The data listener holds
 * the shared state, mainly the exchange-code list this class appends to, prunes and clears.
 */
package com.lanritia.android.hyt.activities.order.orderregpoint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.regpoint.RegPointByScanActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.pointing.ExchangeResultBean;
import com.lanritia.android.hyt.businesslayer.provider.RegpointProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.regpoint.OrderRegpointAddRes;
import com.lanritia.android.hyt.domain.regpoint.PointingExchangeReq;
import com.lanritia.android.hyt.domain.regpoint.PointingExchangeRes;
import com.lanritia.android.hyt.domain.regpoint.ProductGetReq;
import com.lanritia.android.hyt.domain.regpoint.ProductGetRes;
import com.lanritia.android.hyt.domain.regpoint.RegpointAddReq;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.dialogs.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderRegPointManager {
	/**
	 * Function ids set on each outgoing request and read back from the response to route it in
	 * doRequest and handleResponse; they must stay distinct.
	 */
	private final int GET_PRODUCT_INFO_REQUEST_CODE = 1;

	private final int ORDER_POINT_REQUEST_CODE = 2;

	private final int ORDER_EXCHANGE_REQUEST_CODE = 3;
	
	/**
	 * Values for type: INPUT_CODE swaps several dialog texts and makes finish report RESULT_OK,
	 * while any other value keeps the scan wording.
	 */
	public final static int SCAN_CODE=1;
	
	public final static int INPUT_CODE = 2; 
	
	private Activity activity;

	private OrderRegPointUIListener uiListener;

	private OrderRegPointDataListener dataListener;

	private HttpReqTaskLister httpReqlister;
	
	/**
	 * Overwritten by the constructor; the initial value equals SCAN_CODE.
	 */
	private int type = 1;
	

	public OrderRegPointManager(Activity activity,
			OrderRegPointDataListener dataListener,
			OrderRegPointUIListener uiListener,
			HttpReqTaskLister httpReqlister,int type) {
		this.dataListener = dataListener;
		this.uiListener = uiListener;
		this.httpReqlister = httpReqlister;
		this.activity = activity;
		this.type = type;
	}

	/**
	 * 供httpasynctask调用的函数 用于返回相应的数据
	 * 
	 * @param request
	 * @return
	 */
	public BaseRes doRequest(BaseReq request) {
		// Each id's request is cast to the class its send method builds, so a request must carry
		// the id that matches its type. An unknown id yields null, and handleResponse ignores a
		// null response.
		BaseRes res = null;
		switch (request.getFuntionId()) {
		case GET_PRODUCT_INFO_REQUEST_CODE:
			
			res =RegpointProvider.getInstance(activity).getProduct((ProductGetReq)request);
			
			break;
		case ORDER_POINT_REQUEST_CODE:
			
			res = RegpointProvider.getInstance(activity).orderRegpoint((RegpointAddReq)request);
			
			break;
		case ORDER_EXCHANGE_REQUEST_CODE:
			
			res =RegpointProvider.getInstance(activity).regPointOrderExhange(request);
			
			break;

		default:
			break;
		}

		return res;
	}

	/**
	 * 供httpasynctask调用的函数 用于返回响应的数据
	 * 
	 * @param response
	 */
	public void handleResponse(BaseRes response) {
		if(response != null){
			switch (response.getFuntionId()) {
			case GET_PRODUCT_INFO_REQUEST_CODE:
				getProductInfoResponse(response);
				break;
			case ORDER_POINT_REQUEST_CODE:
				orderPointResponse(response);
				break;
			case ORDER_EXCHANGE_REQUEST_CODE:
				orderExchangeResponse(response);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Only this request checks connectivity first; when offline it shows the network message,
	 * whose button resets the UI, and sends nothing.
	 */
	public void sendQueryProductInfoReq() {
		ProductGetReq req = new ProductGetReq();
		req.setSecurityNum(uiListener.getSecurityNum());
		req.setFuntionId(GET_PRODUCT_INFO_REQUEST_CODE);
		if (ConnectionUtil.haveConnection(activity)) {
			HttpReqTask task = new HttpReqTask(activity, httpReqlister);
			task.displayProgressDialog(R.string.doing_req_message, false);
			task.execute(req);
		} else {
			showCustomDialog(activity.getString(R.string.check_network));
		}
	}

	/**
	 * Decides what happens to one entered exchange code, which must be non-null because its length
	 * is read. The duplicate check applies only to 16-character codes, so a code of any other
	 * length is appended even if it was already collected. A duplicate 16-character code only
	 * shows a tip and resets the UI.
	 */
	public void scanOrInputExchangeProductCode(final String code) {
		if (code.length() == 16&&dataListener.getExChangeCodeList().contains(code)) {
			int tempResId=R.string.point_exchange_tips1;
			if(INPUT_CODE==type){
				tempResId = R.string.point_exchange_tips4;
			}
			DialogUtils.showNormalDlg(activity, R.string.tips,
					tempResId, R.string.rogger,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							uiListener.reSetUI();
						}
					});
		} else {
			// The code is appended before counting, so the size below includes it. Example: with 3
			// codes needed and 1 held, the new code makes 2 < 3, so the continue dialog shows; the
			// third code makes 3, so the submit dialog shows.
			dataListener.getExChangeCodeList().add(code);
			if (dataListener.getExChangeCodeList().size() < dataListener
					.getUnExchangeCount()) {
				int tempResId=R.string.point_exchange_tips2;
				int tempResId2=R.string.re_scan;
				int tempResId3=R.string.scan_next;
				if(INPUT_CODE==type){
					tempResId2=R.string.no_2;
					tempResId=R.string.point_exchange_tips6;
					tempResId3=R.string.input_next;
				}
				String dlgMsg = String.format(
						activity.getResources().getString(tempResId),
						code);
				DialogUtils.showNormalDlg(activity, -1, dlgMsg,tempResId2, tempResId3,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Undo removes the first equal entry, normally this code, then
								// resets for another try.
								dataListener.getExChangeCodeList().remove(code);
								uiListener.reSetUI();
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								uiListener.reSetUI();
							}
						});
			} else {
				int tempResId=R.string.point_exchange_tips3;
				int tempResId2=R.string.re_scan;
				if(INPUT_CODE==type){
					tempResId = R.string.point_exchange_tips5;
					tempResId2=R.string.no_2;
				}
				DialogUtils.showNormalDlg(activity, -1,
						tempResId, tempResId2,R.string.lijiduihuan,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Starting over drops every collected code, not just the latest
								// one.
								dataListener.getExChangeCodeList().clear();
								uiListener.reSetUI();
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Submits the whole list; the list is left intact here, and
								// orderExchangeResponse decides which codes to keep.
								sendPointExchangeReq();
							}
						});
			}
		}

	}

	private void getProductInfoResponse(BaseRes response) {
		// Only code "100" continues to the confirmation; any other code shows the server
		// description through showCustomDialog.
		if (!"100".equals(response.getCode())) {
			showCustomDialog(response.getDesc());
		} else {
			ProductGetRes res = (ProductGetRes) response;

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getString(R.string.warm_tips));
			// The message combines the returned product name and its point value.
			builder.setMessage(res.getName()+ "\n产品积分： " + res.getPoint()+"分");

			int tempResId=R.string.re_scan;
			if(INPUT_CODE==type){
				tempResId=R.string.no_2;
			}
			builder.setNeutralButton(activity.getString(tempResId),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							uiListener.reSetUI();
						}
					});

			builder.setNegativeButton(activity.getString(R.string.reg_rightnow),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// sendPointReq reads the security number from the UI listener at click
							// time, so the screen must still hold the looked-up value.
							sendPointReq();
						}
					});

			builder.setCancelable(false);
			builder.create().show();
		}
	}

	/**
	 * In input mode the caller receives RESULT_OK before the activity closes; in scan mode no
	 * result is set here.
	 */
	private void finish(){
		if(INPUT_CODE==type){
			activity.setResult(Activity.RESULT_OK);
		}
		activity.finish();
	}
	
	private void createTestData(BaseRes response){
	}
	
	private void createTestData2(BaseRes response){
	}
	
	private void orderPointResponse(BaseRes response) {
		
		createTestData(response);
		
		if ("100".equals(response.getCode())) {
			final OrderRegpointAddRes  res=(OrderRegpointAddRes)response;
			// A missing or empty remain count is taken as 0; a non-numeric one makes parseInt
			// throw.
			final int remainCount=Integer.parseInt(TextUtils.isEmpty(res.getRemainCount())?"0":res.getRemainCount());
			// Zero or below means no registrations remain: with nothing to exchange the flow ends,
			// otherwise it switches to exchange mode. A positive count lets the user quit or keep
			// registering. In every success branch the points are saved only when a button is
			// pressed.
			if (remainCount <= 0) {
				if (dataListener.getUnExchangeCount() == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("温馨提示");
					builder.setMessage("积分成功！此订单所有产品已全部积分成功。");
					builder.setNegativeButton("知道", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							savePoint(activity,res.getProductPoint());
							finish();
						}
					});
					builder.setCancelable(false);
					builder.create().show();
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("温馨提示");
					builder.setMessage("积分产品已全部积分成功！请扫描/输入兑换产品");
					builder.setNegativeButton("知道", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							savePoint(activity,res.getProductPoint());
							// The exchange flag is set before the reset so the UI listener can
							// read it while redrawing.
							dataListener.setStartExChange(true);
							uiListener.reSetUI();
						}
					});
					builder.setCancelable(false);
					builder.create().show();
					
				}
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(response.getDesc());
				builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						savePoint(activity,res.getProductPoint());
						finish();
					}
				});
				builder.setNegativeButton("继续积分", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						savePoint(activity,res.getProductPoint());
						uiListener.reSetUI();
					}
				});
				builder.setCancelable(false);
				builder.create().show();
			}
		} else {
			// A failed registration saves nothing and only resets for another try.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("温馨提示");
			builder.setMessage(response.getDesc());
			
			builder.setNegativeButton("知道", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					uiListener.reSetUI();
				}
			});
			builder.setCancelable(false);
			builder.create().show();
		}
	}

	private void orderExchangeResponse(BaseRes response) {
		
		createTestData2(response);
		
		// The cast comes before the code check, so even a failed response must be a
		// PointingExchangeRes.
		final PointingExchangeRes res=(PointingExchangeRes)response;
		if ("100".equals(response.getCode())) {
			DialogUtils.showNormalDlg(activity, R.string.tips,
					response.getDesc(), R.string.confirm,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Clears the static remaining-exchange counter on the scan activity
							// before the screen closes.
							RegPointByScanActivity.exchangeRemainCount=0;
							finish();
						}
					});

		} else {
			// Held in a final local so the click handler can read it later.
			final int validationCount=res.getValidationCount();
			int tempResId=R.string.re_scan;
			if(INPUT_CODE==type){
				tempResId=R.string.no_2;
			}
			DialogUtils.showNormalDlg(activity, R.string.tips,
					response.getDesc(), tempResId,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// With no validation results, the whole list is discarded.
							if(validationCount==0){
								dataListener.getExChangeCodeList().clear();
								
							}else{
								// drop the codes the server reports as already exchanged
								int size=dataListener.getExChangeCodeList().size();
								// Walks backwards so that removing index i never shifts entries
								// still to be visited. Example: [A,B,C] with only A matched leaves
								// [B,C].
								for(int i = size-1;i>=0 ; i--){
									String x = dataListener.getExChangeCodeList().get(i);
									for(ExchangeResultBean bean:res.getValidationResult()){
										if("0".equals(bean.getCode())&&x.equals(bean.getSecurityNum())){
											dataListener.getExChangeCodeList().remove(i);
											break;
										}
									}
								}  
								
							}
							if(uiListener!=null){
								uiListener.reSetUI();
							}
						}
					});
		}
	}

	/**
	 * Adds the response's points to the stored running total and stamps last_up_date. Example: a
	 * stored "40" plus point "15" stores "55". The date pattern is formatted in the default
	 * locale.
	 */
	private void savePoint(Context context, String point) {
		String old_point = StorageUtils.getShareValue(context, "point");
		int oldPointNum = StringUtils.str2Int(old_point);
		int pointNum = StringUtils.str2Int(point);
		SimpleDateFormat mat = new SimpleDateFormat("yyyy年MM月dd日HH点mm分ss秒");
		StorageUtils.setShareValue(context, "last_up_date", mat
				.format(new Date()));
		StorageUtils.setShareValue(context, "point", "" + (oldPointNum + pointNum));
	}

	/**
	 * The dialog's only button resets the UI.
	 */
	private void showCustomDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setPositiveButton("知道了",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						uiListener.reSetUI();
					}
				});
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Registers the current security number against this order and mobile number, without the
	 * connectivity check used by the product lookup.
	 */
	private void sendPointReq() {
		RegpointAddReq req = new RegpointAddReq();
		req.setSecurityNum(uiListener.getSecurityNum());
		req.setOrderCode(dataListener.getOrderCode());
		req.setMobileNo(dataListener.getMobile()); 
		req.setFuntionId(ORDER_POINT_REQUEST_CODE);

		HttpReqTask task = new HttpReqTask(activity, httpReqlister);
		task.displayProgressDialog(R.string.doing_regpoint_message, false);
		task.execute(req);
	}

	private void sendPointExchangeReq() {
		PointingExchangeReq req = new PointingExchangeReq();
		req.setOrderCode(dataListener.getOrderCode());
		req.setMobileNo(dataListener.getMobile()); 
		req.setFuntionId(ORDER_EXCHANGE_REQUEST_CODE);
		// Joins the codes with "@IS@" between them, so [A,B,C] gives A@IS@B@IS@C. The last element
		// is appended outside the loop, so the list must hold at least one code; the only caller
		// runs after scanOrInputExchangeProductCode has appended one.
		StringBuilder sb = new StringBuilder();
		int size=dataListener.getExChangeCodeList().size();
		for(int i =0;i<size-1;i++){
			sb.append(dataListener.getExChangeCodeList().get(i));
			sb.append("@IS@");
		}
		sb.append(dataListener.getExChangeCodeList().get(size-1));
		req.setCampaignIdArrStr(sb.toString());
		HttpReqTask task = new HttpReqTask(activity, httpReqlister);
		task.displayProgressDialog(R.string.doing_req_message, false);
		
		task.execute(req);
	}
}
