/*
 * Shows a QR code in a centred popup over a dimmed activity and polls the server until the
 * customer has bound, then closes and notifies a DismissCallback. show2 displays the window and
 * sends a check request. The check response supplies the code image URL, the poll interval and the
 * timeout, and it schedules an ExpireTask and a repeating PollTask on one shared Timer. Both kinds
 * of request go through RequestTask with this popup as the RequestHandler, and the function id
 * picks the response class in doRequest and the branch in handleResponse. The Timer is cancelled
 * and set to null when the popup is dismissed, when binding succeeds, when a poll fails, when the
 * image fails to load and when the code expires. The expiry dialog can start a fresh check.
 */
package com.lanritia.android.hyt.member;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.member.beans.BindResultPollingResBean;
import com.lanritia.android.hyt.member.beans.CheckMemberHadBindMama100RequestBean;
import com.lanritia.android.hyt.member.beans.CheckMemberHadBindMama100ResponseBean;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.image.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 二维码弹窗类
 */
public class QrCodePopup extends PopupWindow implements RequestHandler {
    /**
     * Shared by ExpireTask and PollTask, and null means nothing is scheduled. Each stop path
     * cancels it and sets it to null, so the next start creates a new Timer, because a cancelled
     * Timer cannot take new tasks.
     */
    private Timer pollTimer;

    /**
     * Function ids stamped on requests. doRequest and handleResponse both switch on them, so each
     * response has to carry the id of its request.
     */
    private final int checkFunctionId = 1;
    private final int pollFunctionId = 2;

    /**
     * The defaults are 5 s between polls and 30 × 60 × 1000 = 1,800,000 ms before expiry. Positive
     * values from the check response replace them.
     */
    private long pollIntervalMillis = 5000;
    private long timeoutMillis = 30 * 60 * 1000;
    /**
     * Chooses between the two pairs of check and poll URLs in requestBindCheck and PollTask. Set
     * it before show2 so that both kinds of request use the same pair.
     */
    private boolean useAlternateUrl = false;

    private ImageLoader imageLoader;
    private BaseActivity activity;
    private Context context;
    /**
     * Sent as the customer id in every check and poll request.
     */
    private long customerId;
    private DismissCallback dismissCallback;
    private String wechatId;

    /**
     * Only checked for null in show2, where a null anchor stops the popup from showing at all.
     */
    private View anchorView;

    private TextView helpView;

    /**
     * The second constructor can pass this in, but each successful check response overwrites it.
     */
    private CheckMemberHadBindMama100ResponseBean checkResponse;

    private TextView descView;

    private ImageView codeImage;

    private TextView closeView;

    public QrCodePopup(Context ctx, String wechatId, String mobile,
            View anchorView) {
        super(ctx);
        this.context = ctx;
        // The string is parsed as a number, so a non-numeric value throws NumberFormatException.
        this.customerId = Long.valueOf(wechatId);
        this.anchorView = anchorView;
        // The context must be a NewMemberDetailActivity here, and a BaseActivity in the other
        // constructor, or the cast throws.
        this.activity = (NewMemberDetailActivity) ctx;
        // The image loader is set up here so that ImageLoader.getInstance can display the code
        // later.
        ImageLoaderHelper.init(context.getApplicationContext());
        this.imageLoader = ImageLoader.getInstance();
        initView();
    }

    public QrCodePopup(Context ctx, CheckMemberHadBindMama100ResponseBean checkResponse,
            long customerId, DismissCallback dismissCallback, View anchorView) {
        super(ctx);
        this.context = ctx;
        this.checkResponse = checkResponse;
        this.customerId = customerId;
        this.dismissCallback = dismissCallback;
        this.anchorView = anchorView;
        this.activity = (BaseActivity) ctx;
        ImageLoaderHelper.init(context.getApplicationContext());
        this.imageLoader = ImageLoader.getInstance();

        initView();
    }

    /**
     * closeView is set by initView in the constructor, so this works right after construction.
     */
    public void setCloseVisible(boolean visible) {
        closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismiss() {
        // Stops expiry and polling so no task fires after the window is gone. It also undoes the
        // dimming done by initView and show2.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        setWindowAlpha(1.0f);
        super.dismiss();
    }

    /**
     * Only toggles outside touchability; the focusability set in initView stays on.
     */
    public void setOutsideCancelable(boolean cancelable) {
        if (cancelable)
            setOutsideTouchable(true);
        else
            setOutsideTouchable(false);
    }

    @SuppressLint("InflateParams")
    private void initView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.wechat_code_popupwindow_layout, null);
        setContentView(view);
        // Focusable so the popup takes input, and sized to wrap the inflated layout.
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.mediumwindowbg));
        // Dims the host window to 30% opacity already at construction, before the popup is shown.
        // dismiss restores it to 1.0.
        setWindowAlpha(0.3f);
        descView = (TextView) getContentView().findViewById(R.id.descTv);
        helpView = (TextView) getContentView().findViewById(R.id.helpTv);
        // The description starts as HTML built from a string resource. setDescText later replaces
        // it with plain text.
        descView.setText(Html.fromHtml(context.getResources().getString(
                R.string.wechat_scan_text)));
        codeImage = (ImageView) getContentView().findViewById(
                R.id.codeImageView);
        closeView = (TextView) getContentView().findViewById(R.id.closeBtn);
        // The close button goes through dismiss, so the timers stop and the window alpha is reset.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setDescText(String desc) {
        descView.setText(desc);
    }

    public void setHelpVisibility(int visibility) {
        helpView.setVisibility(visibility);
    }

    public void setUseAlternateUrl(boolean useAlternateUrl) {
        this.useAlternateUrl = useAlternateUrl;
    }

    /**
     * Changes the alpha of the host activity's window, not of the popup, so the page behind the
     * popup shows faded.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public BaseResponse doRequest(BaseRequest baseRequest) {
        BaseResponse response = null;
        switch (baseRequest.getFunctionId()) {
            case checkFunctionId:
                response = RequestService.getInstance(context).postRequest(
                        baseRequest, CheckMemberHadBindMama100ResponseBean.class);
                break;
            case pollFunctionId:
                response = RequestService.getInstance(context).postRequest(
                        baseRequest, BindResultPollingResBean.class);
                break;
        }
        return response;
    }

    @Override
    public void handleResponse(BaseResponse baseResponse) {
        if (baseResponse == null)
            return;

        switch (baseResponse.getFunctionId()) {
            case checkFunctionId:
                // Only code "100" counts as success. Any other code shows the server description
                // as a message and schedules nothing.
                if (!"100".equals(baseResponse.getCode())) {
                    activity.makeText(baseResponse.getDesc());
                    return;
                }
                checkResponse = (CheckMemberHadBindMama100ResponseBean) baseResponse
                        .getResponse();

                if (checkResponse == null)
                    return;

                // Server values override the defaults; zero or negative values fall back to 30
                // minutes and 5 seconds, so every schedule below gets a valid delay.
                pollIntervalMillis = checkResponse.getIntervalTime() > 0 ? checkResponse.getIntervalTime() : 1000 * 5;
                timeoutMillis = checkResponse.getTimeOutMills() > 0 ? checkResponse.getTimeOutMills() : 30 * 60 * 1000;
                wechatId = checkResponse.getWechatId();
                String codeUrl = checkResponse.getQrCodeUrl();

                // Reuses a timer that is already running, so any tasks scheduled earlier on it
                // keep firing alongside the new ones.
                if (pollTimer == null)
                    pollTimer = new Timer();
                // Schedules one expiry after timeoutMillis, and polling that starts 3 s later and
                // then repeats every pollIntervalMillis. With the defaults, polls fire at 3 s, 8
                // s, 13 s and so on until expiry at 1,800 s.
                pollTimer.schedule(new ExpireTask(),
                        timeoutMillis);
                pollTimer.schedule(new PollTask(), 3000,
                        pollIntervalMillis);

                // With no URL the image view is left as it is, but polling and expiry still run.
                if (!TextUtils.isEmpty(codeUrl)) {
                    imageLoader.displayImage(codeUrl, codeImage,
                            new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String url, View v) {

                                }

                                @Override
                                public void onLoadingFailed(String paramString,
                                        View paramView, FailReason paramFailReason) {
                                    // If the code image fails to load, polling and expiry both
                                    // stop, so no polls are sent for a code the customer cannot
                                    // see.
                                    if (pollTimer != null) {
                                        pollTimer.cancel();
                                        pollTimer = null;
                                    }
                                }

                                @Override
                                public void onLoadingComplete(String url, View v,
                                        Bitmap bm) {
                                    // Schedules expiry and poll only when no timer is running.
                                    if (pollTimer == null) {
                                        pollTimer = new Timer();
                                        pollTimer.schedule(new ExpireTask(),
                                                timeoutMillis);
                                        pollTimer.schedule(new PollTask(), 3000,
                                                pollIntervalMillis);
                                    }

                                }

                                @Override
                                public void onLoadingCancelled(String paramString,
                                        View paramView) {

                                }
                            });
                }
                break;
            case pollFunctionId:
                if (!"100".equals(baseResponse.getCode())) {
                    // A failed poll stops the timer before the dialog opens, so no further polls
                    // or dialogs follow while it is showing.
                    if (pollTimer != null) {
                        pollTimer.cancel();
                        pollTimer = null;
                    }
                    AlertDialog.Builder invalidDialog = new AlertDialog.Builder(
                            activity);
                    invalidDialog.setMessage(baseResponse.getDesc());
                    invalidDialog.setNegativeButton("好的",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // Pressing the button restarts both tasks, so the expiry
                                    // countdown begins again at the full timeoutMillis.
                                    if (pollTimer == null)
                                        pollTimer = new Timer();
                                    pollTimer.schedule(new ExpireTask(),
                                            timeoutMillis);
                                    pollTimer.schedule(new PollTask(), 3000,
                                            pollIntervalMillis);
                                }
                            });
                    AlertDialog alert = invalidDialog.create();
                    alert.show();
                    return;
                }
                BindResultPollingResBean res = (BindResultPollingResBean) baseResponse
                        .getResponse();
                // A success response with no body changes nothing, and neither does one where
                // isBindWechat is false; the next poll tick asks again.
                if (res == null)
                    return;
                // Binding is confirmed: stop the timer, record the event, close the popup, and
                // only then notify the callback. The callback is not called when the popup closes
                // any other way.
                if (res.isBindWechat()) {
                    if (pollTimer != null) {
                        pollTimer.cancel();
                        pollTimer = null;
                    }
                    AnalyticsUtil.trackEvent("kjfwxsm");
                    dismiss();
                    if (dismissCallback != null)
                        dismissCallback.onDismiss2();
                }
                break;
        }
    }

    /**
     * Builds the check request (function id 1), whose response supplies the code and the timing
     * values. refreshTime is true when called from the expiry dialog, and it shows the
     * get_code_again progress message.
     */
    private void requestBindCheck(boolean refreshTime) {
        BaseRequest request = new BaseRequest();
        if (useAlternateUrl)
            request.setUrl(ServerUrls.getInstance().buildFullUrl(
                    ServerUrls.checkUserHadBindAndAttendMama100Url));
        else
            request.setUrl(ServerUrls.getInstance().buildFullUrl(
                    ServerUrls.checkUserHadBindMama100Url));

        request.setFunctionId(checkFunctionId);
        CheckMemberHadBindMama100RequestBean bean = new CheckMemberHadBindMama100RequestBean();
        bean.setCustomerId((customerId));
        bean.setSourceModule(context.getResources().getString(
                R.string.wechatQRCodeSourceModule));
        request.setRequest(bean);
        // The task calls back into doRequest and handleResponse of this popup.
        RequestTask task = new RequestTask(context, this);
        if (refreshTime)
            task.setProgressMessage(R.string.get_code_again, false);
        task.execute(request);
    }

    /**
     * Runs on the Timer thread. The poll request is built and sent on the UI thread through
     * runOnUiThread, and handleResponse handles the result in its poll branch.
     */
    class PollTask extends TimerTask {
        @Override
        public void run() {
            // cancel() stops later runs of this task once the activity is finishing or the popup
            // has closed.
            if (activity.isFinishing() || !isShowing()) {
                cancel();
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseRequest request = new BaseRequest();
                    if (useAlternateUrl)
                        request.setUrl(ServerUrls.getInstance().buildFullUrl(
                                ServerUrls.bindMama100ResultPollingAndAttendUrl));
                    else
                        request.setUrl(ServerUrls.getInstance().buildFullUrl(
                                ServerUrls.bindMama100ResultPollingUrl));

                    request.setFunctionId(pollFunctionId);
                    CheckMemberHadBindMama100RequestBean bean = new CheckMemberHadBindMama100RequestBean();
                    bean.setCustomerId((customerId));
                    bean.setSourceModule(context.getResources().getString(
                            R.string.wechatQRCodeSourceModule));
                    request.setRequest(bean);
                    new RequestTask(context, QrCodePopup.this)
                            .execute(request);
                }
            });
        }
    }

    /**
     * Fires once after timeoutMillis. It stops polling and, if the popup is still showing, offers
     * to fetch a new code.
     */
    class ExpireTask extends TimerTask {
        @Override
        public void run() {
            if (activity.isFinishing()) {
                cancel();
            }
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Cancelling the shared timer ends PollTask too, so no polls run for an
                    // expired code.
                    if (pollTimer != null) {
                        pollTimer.cancel();
                        pollTimer = null;
                    }
                    // No dialog is shown if the popup has already closed or the activity is
                    // finishing.
                    if (!isShowing())
                        return;
                    if (activity.isFinishing())
                        return;

                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
								activity);
                        builder.setMessage(context.getResources()
                                .getString(
										R.string.erweimaguoqi));
                        builder.setPositiveButton(context.getResources()
                                .getString(R.string.confirm),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        // Confirm sends a new check with the progress message. Its
                                        // success response loads a new code and schedules fresh
                                        // tasks on a new Timer, since the old one was set to null
                                        // above.
                                        requestBindCheck(true);
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } catch (Exception e) {
                        // Errors while building or showing the dialog are logged here rather than
                        // thrown out of the posted runnable.
                        LogUtil2.logError(getClass(), e);
                    }
                }
            });
        }

    }

    /**
     * Implemented by callers that need to know the customer finished binding. It is called only
     * from the successful poll branch.
     */
    public interface DismissCallback {
        public void onDismiss2();
    }

    /**
     * Shows the popup; PopupHandler also calls this. It makes the top coverage view visible and
     * centres the popup on the activity's content view, or on the decor view when there is none.
     * Then it dims the window and sends the first check request with no progress message.
     */
    public void show2() {
        if (anchorView == null)
            return;
        if (activity != null) {
            activity.setTopCoverageViewVisibility(View.VISIBLE);
        }

        // Once the activity is finishing, nothing is shown or requested, though the coverage view
        // has already been made visible.
        if (activity.isFinishing())
            return;
        if (activity.getUi_content() != null) {
            showAtLocation(activity.getUi_content(), Gravity.CENTER, 0, 0);
        } else {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER,
                    0, 0);
        }
        setWindowAlpha(0.3f);
        // The timers are started by the check response, not by show2.
        requestBindCheck(false);
    }
}
