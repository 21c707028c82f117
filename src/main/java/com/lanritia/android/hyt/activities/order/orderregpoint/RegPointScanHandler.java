/*
 * Drives an order's point-registration and exchange flow, for both barcode scanning and manual
 * entry. Each request gets a step id as its function id and runs through a RequestAsyncTask with
 * the supplied task listener. dispatchRequest maps that id to the matching RegpointBusiness call,
 * and handleResponse maps the reply, by the same id, to its result dialog. Registration runs
 * queryProductInfo, then the product dialog, then submitRegpoint and handleRegpointResult. For
 * exchange, handleScanCode collects codes in the shared session, then submitExchange and
 * handleExchangeResult run. Dialog buttons either call the listener's refresh to take new input or
 * close the activity.
 */
package com.lanritia.android.hyt.activities.order.orderregpoint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.regpoint.RegPointByScanActivity;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.bean.pointing.ExchangeResultBean;
import com.lanritia.android.hyt.businesslayer.RegpointBusiness;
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
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.util.dialog.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RegPointScanHandler {
  /**
   * Step ids are written into each request's function id and read back from the response, so a
   * reply reaches the handler for the call that produced it.
   */
  private final int STEP_PRODUCT = 1;
  private final int STEP_REGPOINT = 2;
  private final int STEP_EXCHANGE = 3;
  public static final int MODE_SCAN = 1;
  public static final int MODE_INPUT = 2;

  /**
   * Picks scan or input wording for messages and buttons; in MODE_INPUT, finishActivity also
   * reports RESULT_OK.
   */
  private int mode = MODE_SCAN;
  /**
   * Shared session state: the collected codes, order code, mobile number, the count of codes
   * needed for exchange and the pending-registration flag.
   */
  private RegPointCaptureState session;
  private ExchangeCallback listener;
  private SimpleRequestHandler taskListener;
  private Activity activity;

  public RegPointScanHandler(Activity activity, RegPointCaptureState session,
      ExchangeCallback listener, SimpleRequestHandler taskListener,int mode) {
    this.session = session;
    this.listener = listener;
    this.taskListener = taskListener;
    this.activity = activity;
    this.mode = mode;
  }

  /**
   * Each case casts the request to the type its step builds, so a function id must match its
   * request class. An unknown id returns null, which handleResponse ignores.
   */
  public BaseRes dispatchRequest(BaseReq req) {
    BaseRes res = null;
    switch (req.getFuntionId()) {
      case STEP_PRODUCT:
        res = RegpointBusiness.getInstance(activity).queryProducts(
            (ProductGetReq) req);
        break;
      case STEP_REGPOINT:
        res = RegpointBusiness.getInstance(activity).addRegpoint(
            (RegpointAddReq) req);
        break;
      case STEP_EXCHANGE:
        // The exchange call takes the request uncast, as a plain BaseReq.
        res = RegpointBusiness.getInstance(activity).queryPointingExchange(req);
        break;
    }
    return res;
  }

  /**
   * A null response, such as the one dispatchRequest returns for an unknown id, shows nothing.
   */
  public void handleResponse(BaseRes res) {
    if (res == null) {
      return;
    }
    switch (res.getFuntionId()) {
      case STEP_PRODUCT:
        showProductDialog(res);
        break;
      case STEP_REGPOINT:
        handleRegpointResult(res);
        break;
      case STEP_EXCHANGE:
        handleExchangeResult(res);
        break;
    }
  }

  /**
   * Looks up the product for the listener's current security number. The request is only sent when
   * the network is available; otherwise a message dialog appears, and dismissing it refreshes the
   * input.
   */
  public void queryProductInfo() {
    ProductGetReq req = new ProductGetReq();
    req.setSecurityNum(listener.getSecurityNum());
    req.setFuntionId(STEP_PRODUCT);

    if (ConnectionUtil.isNetworkAvailable(activity)) {
      RequestAsyncTask requestTask = new RequestAsyncTask(activity, taskListener);
      requestTask.setProgressMessage(R.string.doing_req_message, false);
      requestTask.execute(req);
    } else {
      showMessage(activity.getString(R.string.checkNetwork));
    }
  }

  /**
   * Only code "100" counts as success; any other code shows the server's description instead of
   * the product.
   */
  private void showProductDialog(BaseRes res) {
    if (!"100".equals(res.getCode())) {
      showMessage(res.getDesc());
      return;
    }
    ProductGetRes productRes = (ProductGetRes) res;
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(activity.getString(R.string.tips));
    builder.setMessage(productRes.getName() + "\n" + "产品积分： "
        + productRes.getPoint() + "分");
    // The re-scan button is labelled re-enter in input mode, so its wording matches how the code
    // was entered.
    int reScanTitleId = mode == MODE_INPUT ? R.string.re_enter
        : R.string.re_scan;
    builder.setNeutralButton(activity.getString(reScanTitleId), new OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        listener.refresh();
      }
    });

    builder.setNegativeButton(activity.getString(R.string.reg_rightnow), new OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        submitRegpoint();
      }
    });
    // Not cancelable, so the user must choose either to retry or to register.
    builder.setCancelable(false);
    builder.create().show();
  }

  /**
   * Adds one code to the session and then offers the next step. A code already collected is
   * rejected with a notice. While fewer codes are held than the unexchanged count, the user may
   * undo this code or add another. Once the count is reached, the user may clear all codes or
   * exchange now. For example, with a count of 3 and two codes held, a third new code makes the
   * size 3, which is not less than 3, so the exchange dialog appears.
   */
  public void handleScanCode(String barCode) {
    // long scanned codes may carry the security number after '='
    if (barCode.length() > 18 && barCode.indexOf("=") > 0) {
      // For example, the 20-character code "ABCDEFGHIJKLMNOP=123" has "=" at index 16 and becomes
      // "123". A "=" at index 0 leaves the code unchanged.
      barCode = barCode.substring(barCode.indexOf("=") + 1);
    }
    if (session.getCodes().contains(barCode)) {
      int msgId = MODE_INPUT == mode ? R.string.point_exchange_tips4
          : R.string.point_exchange_tips1;

      DialogUtils.showDialogRes(activity, R.string.tips, msgId,
          R.string.rogger, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              listener.refresh();
            }
          });

    } else {
      session.getCodes().add(barCode);
      if (session.getCodes().size() < session.getUnExchangeCount()) {
        int msg = R.string.point_exchange_tips2;
        int leftBtnTitile = R.string.re_scan;
        int rightBtnTitile = R.string.scan_next;
        if (mode == MODE_INPUT) {
          msg = R.string.point_exchange_tips6;
          leftBtnTitile = R.string.re_enter;
          rightBtnTitile = R.string.input_next;
        }
        // The final copy lets the undo button remove exactly the code that was just added.
        final String originStr = barCode;
        String dialogMsg = String.format(
            activity.getResources().getString(msg), barCode);

        DialogUtils.showTwoButtonDialogMixed(activity, -1, dialogMsg,
            leftBtnTitile, rightBtnTitile,
            new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Undo removes only this code; the ones collected earlier stay in the session.
                session.getCodes().remove(originStr);
                listener.refresh();
              }
            }, new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int which) {
                listener.refresh();
              }
            });

      } else {
        int msg = R.string.point_exchange_tips3;
        int leftBtnTitile = R.string.re_scan;
        if (mode == MODE_INPUT) {
          msg = R.string.point_exchange_tips5;
          leftBtnTitile = R.string.re_enter;
        }

        DialogUtils.showTwoButtonDialogRes(activity, -1, msg, leftBtnTitile,
            R.string.lijiduihuan, new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Re-scanning from the full state throws away every collected code, so collection
                // starts again from empty.
                session.getCodes().clear();
                listener.refresh();
              }
            }, new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int which) {
                submitExchange();
              }
            });
      }
    }
  }

  private void finishActivity() {
    // RESULT_OK is set only in input mode; scan mode finishes without setting a result.
    if (MODE_INPUT == mode) {
      activity.setResult(Activity.RESULT_OK);
    }
    activity.finish();
  }

  private void handleRegpointResult(BaseRes res) {
    prepareRegpointResult(res);

    // On success, the remaining count decides the outcome. At zero or below, the flow either
    // finishes, when nothing is left to exchange, or moves on to exchange. Above zero, the user
    // chooses to exit or to keep registering. Every success button adds the product points locally
    // before it acts.
    if ("100".equals(res.getCode())) {
      final OrderRegpointAddRes addRes = (OrderRegpointAddRes) res;
      String remainCount = addRes.getRemainCount();
      // A missing or empty remaining count is treated as "0", so it takes the all-registered
      // branch.
      if (remainCount == null || remainCount.equals("")) {
        remainCount = "0";
      }
      if (Integer.parseInt(remainCount) <= 0) {
        if (session.getUnExchangeCount() == 0) {
          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
          builder.setTitle("温馨提示");
          builder.setMessage("积分成功！此订单所有产品已全部积分成功。");
          builder.setNegativeButton("知道", new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              addPoint(activity, addRes.getProductPoint());
              finishActivity();
            }
          });
          builder.setCancelable(false);
          builder.create().show();
        } else {
          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
          builder.setTitle("温馨提示");
          builder.setMessage("积分产品已全部积分成功！请扫描/输入兑换产品");
          builder.setNegativeButton("知道", new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              addPoint(activity, addRes.getProductPoint());
              // Marks registration as done in the session before the refresh, so the next input is
              // handled as an exchange code.
              session.setPendingRegPoint(true);
              listener.refresh();
            }
          });
          builder.setCancelable(false);
          builder.create().show();
        }

      } else {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(res.getDesc());
        builder.setPositiveButton("退出", new OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            addPoint(activity, addRes.getProductPoint());
            finishActivity();
          }
        });
        builder.setNegativeButton("继续积分", new OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            addPoint(activity, addRes.getProductPoint());
            listener.refresh();
          }
        });
        builder.setCancelable(false);
        builder.create().show();
      }
    } else {
      // A failed registration shows the server description and only refreshes; no points are
      // added.
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle("温馨提示");
      builder.setMessage(res.getDesc());
      builder.setNegativeButton("知道", new OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
          listener.refresh();
        }
      });
      builder.setCancelable(false);
      builder.create().show();
    }

  }

  private void handleExchangeResult(BaseRes res) {
    prepareExchangeResult(res);
    // The cast comes before the code check because the failure branch reads the validation count
    // and results from the same response.
    final PointingExchangeRes tempRes = (PointingExchangeRes) res;
    if ("100".equals(res.getCode())) {
      DialogUtils.showDialogCharSequence(activity, R.string.tips,
          res.getDesc(), R.string.confirm,
          new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
              // Resets the static remaining-exchange count on RegPointByScanActivity before the
              // activity closes.
              RegPointByScanActivity.exchangeRemainCount = 0;
              finishActivity();
            }
          });
    } else {
      // Captured as a final local so the button listener can use it. A count of 0 clears every
      // code, and any other count removes only the codes matched below.
      final int count = tempRes.getValidationCount();
      int btnMsg = mode == MODE_INPUT ? R.string.re_enter : R.string.re_scan;
      DialogUtils.showDialogCharSequence(activity, R.string.tips,
          res.getDesc(), btnMsg, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
              if (count == 0) {
                session.getCodes().clear();
              } else {
                // drop the codes the server reported with result code "0"
                for (int i = session.getCodes().size() - 1; i >= 0; i--) {
                  String tempBarcode = session.getCodes().get(i);
                  for (ExchangeResultBean bean : tempRes
                      .getValidationResult()) {
                    if ("0".equals(bean.getCode())) {
                      if (tempBarcode.equals(bean.getSecurityNum())) {
                        session.getCodes().remove(i);
                        // Stops at the first match because each code is removed at most once.
                        break;
                      }
                    }
                  }
                }
              }

              if (listener != null) {
                listener.refresh();
              }
            }
          });
    }

  }

  private void prepareRegpointResult(BaseRes res) {

  }

  private void prepareExchangeResult(BaseRes res) {
  }

  /**
   * Adds the awarded points to the locally stored total and stamps the update time. For example, a
   * stored "point" of "120" plus an addPoint of "30" stores "150". The total is read through
   * getDeviceInfoSecure but written through putDeviceString.
   */
  private void addPoint(Context context, String addPoint) {
    String currentPointStrSecure = StorageUtils.getDeviceInfoSecure(context,
        "point");
    int currentPoint = TextHelper.safeParseInt(currentPointStrSecure);
    int addP = TextHelper.safeParseInt(addPoint);

    // Formats the current time with Chinese year, month, day, hour, minute and second markers.
    String last_up_date = new SimpleDateFormat("yyyy年MM月dd日HH点mm分ss秒")
        .format(new Date());
    StorageUtils.putDeviceString(context, "last_up_date", last_up_date);
    // The two ints are summed before being concatenated with the empty string, giving the decimal
    // total as text.
    String point = currentPoint + addP + "";
    StorageUtils.putDeviceString(context, "point", point);
  }

  /**
   * Non-cancelable notice; dismissing it always refreshes the input through the listener.
   */
  private void showMessage(String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("提示");
    builder.setPositiveButton("知道了", new OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        listener.refresh();
      }
    });
    builder.setMessage(message);
    builder.setCancelable(false);
    builder.create().show();
  }

  /**
   * Registers points for the current security number against the session's order code and mobile
   * number. This step sends the request without checking the network first.
   */
  private void submitRegpoint() {
    RegpointAddReq req = new RegpointAddReq();
    req.setSecurityNum(listener.getSecurityNum());
    req.setOrderCode(session.getOrderCode());
    req.setMobileNo(session.getMobile());
    req.setFuntionId(STEP_REGPOINT);
    RequestAsyncTask requestTask = new RequestAsyncTask(activity, taskListener);
    requestTask.setProgressMessage(R.string.doing_regpoint_message, false);
    requestTask.execute(req);
  }

  private void submitExchange() {
    PointingExchangeReq req = new PointingExchangeReq();
    req.setOrderCode(session.getOrderCode());
    req.setMobileNo(session.getMobile());
    req.setFuntionId(STEP_EXCHANGE);
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < session.getCodes().size() - 1; i++) {
      sb.append(session.getCodes().get(i));
      sb.append("@IS@");
    }
    sb.append(session.getCodes().get(session.getCodes().size() - 1));
    req.setCampaignIdArrStr(sb.toString());
    RequestAsyncTask requestTask = new RequestAsyncTask(activity, taskListener);
    requestTask.setProgressMessage(R.string.doing_req_message, false);
    requestTask.execute(req);
  }
}
