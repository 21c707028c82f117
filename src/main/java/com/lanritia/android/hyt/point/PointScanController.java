/*
 * Runs the product-validation requests behind code scanning and applies their results to the order
 * published by PointOrder.getCurrent. A caller gets the shared instance, registers
 * PointRefreshListener objects, then calls startRequest or startRequestWithCheck. Those methods
 * keep the activity and run a RequestAsyncTask with this object as its handler, so doRequest picks
 * a CouponClient call by function id and handleResponse gets the result. On the non-error path
 * handleResponse changes the current order, shows a toast or a message dialog, and sends a second
 * request whose reply is written into the matching item's otherShopDesc. Listeners are re-enabled
 * three seconds after an applied scan and disabled when a message or error dialog is closed.
 */
package com.lanritia.android.hyt.point;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.CouponClient;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.captureorder.ProductValidByProdIdRes;
import com.lanritia.android.hyt.domain.captureorder.ProductValidRes;
import com.lanritia.android.hyt.point.beans.CaptureOrderItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PointScanController implements SimpleRequestHandler {
    private RequestAsyncTask task;
    private boolean running;
    /**
     * Function ids carried by requests and responses, which doRequest and handleResponse switch
     * on. Any other id makes doRequest return null, and handleResponse then does nothing.
     */
    public static final int FUNCTION_BY_CODE = 1;
    public static final int FUNCTION_BY_PROD_ID = 2;
    public static final int FUNCTION_CHECK = 3;
    /**
     * Set by each start call and used later by doRequest, toasts, dialogs and the delayed reset,
     * so a start call has to come before any of them.
     */
    private BaseActivity activity;
    /**
     * Single shared controller. release drops it, so the next getInstance builds a fresh one with
     * no listeners and no activity.
     */
    private static PointScanController instance;
    public static String lastCode = "";
    /**
     * Set by startRequestWithCheck, but the FUNCTION_CHECK branch overwrites it from the current
     * order's isCodeChange before reading it.
     */
    private boolean checkOnly = false;
    /**
     * The controller's own listeners, kept apart from those registered on a PointOrder.
     */
    private List<PointRefreshListener> listeners;

    public synchronized static PointScanController getInstance() {
        if (instance == null) {
            instance = new PointScanController();
        }
        return instance;
    }

    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * A null activity or request returns without starting anything. Otherwise each call replaces
     * task, so cancelRequest and the dismissal in handleResponse act on the latest task only.
     */
    public void startRequest(BaseActivity activity, BaseReq req) {
        if (activity == null || req == null) {
            return;
        }
        this.activity = activity;
        task = new RequestAsyncTask(activity, this);
        task.showProgressDialog(R.string.doing_getdata_message, false);
        task.execute(req);
    }

    /**
     * Same as startRequest, but also records the checkOnly value.
     */
    public void startRequestWithCheck(BaseActivity activity, BaseReq req, boolean checkOnly) {
        if (activity == null || req == null) {
            return;
        }
        this.activity = activity;
        this.checkOnly = checkOnly;
        task = new RequestAsyncTask(activity, this);
        task.showProgressDialog(R.string.doing_getdata_message, false);
        task.execute(req);
    }

    /**
     * Only calls cancel when a task exists and is not already cancelled.
     */
    public void cancelRequest() {
        if (task != null && !task.isCancelled()) {
            task.cancel(false);
        }
    }

    @Override
    public BaseRes doRequest(BaseReq req) {
        // Maps each function id to one CouponClient validation call; an unknown id leaves res
        // null.
        BaseRes res = null;
        switch (req.getFuntionId()) {
            case FUNCTION_BY_CODE:
                res = CouponClient.getInstance(activity).validateProductBySecurityNum(req);
                break;

            case FUNCTION_BY_PROD_ID:
                res = CouponClient.getInstance(activity).validateProductBySecNumProdId(req);
                break;

            case FUNCTION_CHECK:
                res = CouponClient.getInstance(activity).validateProductByProdId(req);
                break;
        }
        return res;
    }

    @Override
    public void handleResponse(BaseRes res) {
        // The progress dialog is dismissed before the null check, so it closes even when no result
        // came back.
        if (task != null) {
            task.dismissDialog();
        }
        if (res == null) {
            return;
        }

        // Each branch calls its hook, then compares the response code with "100". A match updates
        // the order and queues the location lookup, and any other code shows the error dialog with
        // the response description.
        switch (res.getFuntionId()) {
            case FUNCTION_BY_CODE:
                onQueryByCode(res);
                if ("100".equals(res.getCode())) {
                    // On a matching code nothing happens unless the current order is a PointCart:
                    // another order type gets no item, no toast and no delayed reset.
                    if (PointOrder.getCurrent() instanceof PointCart) {
                        final PointCart cart = (PointCart) PointOrder.getCurrent();
                        // getCartItems returns the cart's live list, so the item added below and
                        // the item searched in the location reply sit in the same list.
                        final List<CaptureOrderItem> items = cart.getCartItems();
                        final ProductValidRes productRes = (ProductValidRes) res;

                        BaseRequest req = new BaseRequest();
                        req.setUrl(ServerUrls.getInstance().buildFullUrl(
                                "/merchant-server/merchant/product/info/queryProductLocation"));
                        req.setRequest(productRes.getSecurityNum());

                        // The item is added before its location is known. The reply below fills in
                        // its otherShopDesc, matching by security number and stopping at the first
                        // hit.
                        cart.addItem(items, new CaptureOrderItem(productRes));
                        showToast(res.getDesc());
                        resetAfterDelay();

                        new RequestTask(activity, new RequestHandler() {
                            @Override
                            public BaseResponse doRequest(BaseRequest request) {
                                return RequestService.getInstance(activity).postRequest(request,
                                        null);
                            }

                            @Override
                            public void handleResponse(BaseResponse response) {
                                // The reply is used only when its code is "100" and its payload is
                                // non-null; the payload is cast to String.
                                if ("100".equals(response.getCode()) && response.getResponse() != null) {
                                    Iterator<CaptureOrderItem> iterator = items.iterator();
                                    while (iterator.hasNext()) {
                                        CaptureOrderItem i = iterator.next();
                                        if (productRes.getSecurityNum().equals(i.getSecurityNum())) {
                                            i.setOtherShopDesc((String) response.getResponse());
                                            // 刷新购物车
                                            cart.notifyListeners();
                                            break;
                                        }
                                    }
                                }
                            }
                        }).execute(req);
                    }
                } else {
                    showErrorDialog(res.getDesc());
                }
                break;

            case FUNCTION_BY_PROD_ID:
                onQueryByProdId(res);
                if ("100".equals(res.getCode())) {
                    final ProductValidByProdIdRes byProdIdRes = (ProductValidByProdIdRes) res;
                    // Cast with no instanceof check, so this branch needs the current order to be
                    // a PointCart; any other type throws ClassCastException.
                    final PointCart cart = ((PointCart) PointOrder.getCurrent());
                    // When isTheSame is true, the parent item is replaced and listeners are
                    // re-enabled after the delay. Otherwise only the description dialog appears,
                    // and its back view disables listeners.
                    if (byProdIdRes.isTheSame()) {
                        cart.applyToParent(new CaptureOrderItem(byProdIdRes));
                        showToast(res.getDesc());
                        resetAfterDelay();
                    } else {
                        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                        dialog.show();
                        final Window window = dialog.getWindow();
                        Display display = ((WindowManager) activity
                                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                        LayoutParams layoutParams = window.getAttributes();
                        // The window takes 40% of the display height and 80% of its width. A
                        // 1080-wide, 1920-high display gives an 864-wide, 768-high window.
                        layoutParams.height = (int) (display.getHeight() * 0.4);
                        layoutParams.width = (int) (display.getWidth() * 0.8);
                        window.setAttributes(layoutParams);
                        window.setContentView(R.layout.sweep_code_window_dialog);
                        TextView textView = (TextView) window
                                .findViewById(R.id.sweep_code_dialog_msg);
                        textView.setText(byProdIdRes.getDesc());

                        LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.back);
                        linearLayout.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                notifyListenersEnabled(false);
                            }
                        });

                    }

                    // The location lookup runs whether or not isTheSame was true.
                    BaseRequest req = new BaseRequest();
                    req.setUrl(ServerUrls.getInstance().buildFullUrl(
                            "/merchant-server/merchant/product/info/queryProductLocation"));
                    req.setRequest(byProdIdRes.getSecurityNum());

                    new RequestTask(activity, new RequestHandler() {
                        @Override
                        public BaseResponse doRequest(BaseRequest request) {
                            return RequestService.getInstance(activity).postRequest(request,
                                    null);
                        }

                        @Override
                        public void handleResponse(BaseResponse response) {
                            if ("100".equals(response.getCode()) && response.getResponse() != null) {
                                // The location is written onto the response before a new
                                // CaptureOrderItem is built from it for applyToParent.
                                byProdIdRes.setOtherShopDesc((String) response.getResponse());
                                // Applied only if the parent already holds this security number,
                                // which is the case after the isTheSame path copied it. In the
                                // other path the parent is left alone unless it already had that
                                // number.
                                if (cart.getParent() != null
                                        && byProdIdRes.getSecurityNum().equals(cart.getParent().getSecurityNum())) {
                                    cart.applyToParent(new CaptureOrderItem(byProdIdRes));
                                }
                            }
                        }
                    }).execute(req);
                } else {
                    showErrorDialog(res.getDesc());
                }
                break;

            case FUNCTION_CHECK:
                onCheck(res);
                if ("100".equals(res.getCode())) {
                    // getCurrent must be non-null here. checkOnly becomes true only when the
                    // current order's code type is CHANGE.
                    checkOnly = PointOrder.getCurrent().isCodeChange();
                    final ProductValidByProdIdRes byProdIdRes = (ProductValidByProdIdRes) res;
                    if (!checkOnly) {
                        // Without a code change, the item goes into the main items when
                        // isCouponSelected is true and into sideItems otherwise; addItem then
                        // notifies listeners.
                        if (PointOrder.getCurrent() instanceof PointCaptureState) {
                            PointCaptureState state = (PointCaptureState) PointOrder.getCurrent();
                            state.addItem(
                                    state.isCouponSelected() ? state.getItems() : state
                                            .getSideItems(), new CaptureOrderItem(byProdIdRes));
                            showToast(res.getDesc());
                        }
                        // The delayed re-enable runs even when the current order is not a
                        // PointCaptureState and nothing was added.
                        resetAfterDelay();
                    } else {
                        if (byProdIdRes.isTheSame()) {
                            if (PointOrder.getCurrent() instanceof PointCaptureState) {
                                ((PointCaptureState) PointOrder.getCurrent())
                                        .applyToParent(new CaptureOrderItem(byProdIdRes));
                                // applyToParent has already notified, so listeners get onRefresh
                                // twice on this path.
                                PointOrder.getCurrent().notifyListeners();
                                showToast(res.getDesc());
                            }
                            resetAfterDelay();
                        } else {
                            final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                            dialog.show();
                            final Window window = dialog.getWindow();
                            Display display = ((WindowManager) activity
                                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                            LayoutParams layoutParams = window.getAttributes();
                            layoutParams.height = (int) (display.getHeight() * 0.4);
                            layoutParams.width = (int) (display.getWidth() * 0.8);
                            window.setAttributes(layoutParams);
                            window.setContentView(R.layout.sweep_code_window_dialog);
                            TextView textView = (TextView) window
                                    .findViewById(R.id.sweep_code_dialog_msg);
                            textView.setText(byProdIdRes.getDesc());
                            LinearLayout linearLayout = (LinearLayout) window
                                    .findViewById(R.id.back);
                            linearLayout.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    notifyListenersEnabled(false);
                                }
                            });
                        }
                    }

                    BaseRequest req = new BaseRequest();
                    req.setUrl(ServerUrls.getInstance().buildFullUrl(
                            "/merchant-server/merchant/product/info/queryProductLocation"));
                    req.setRequest(byProdIdRes.getSecurityNum());

                    new RequestTask(activity, new RequestHandler() {

                        @Override
                        public BaseResponse doRequest(BaseRequest request) {
                            return RequestService.getInstance(activity).postRequest(request,
                                    null);
                        }

                        @Override
                        public void handleResponse(BaseResponse response) {
                            // The current order is read again when the reply arrives. If it has
                            // been replaced by an order that is not a PointCaptureState, the
                            // location is dropped.
                            if ("100".equals(response.getCode()) && response.getResponse() != null
                                    && PointOrder.getCurrent() instanceof PointCaptureState) {
                                PointCaptureState state = (PointCaptureState) PointOrder
                                        .getCurrent();
                                // The first matching item in each list gets the location, and
                                // listeners are then refreshed once for both lists.
                                Iterator<CaptureOrderItem> iterator = state.getItems().iterator();
                                while (iterator.hasNext()) {
                                    CaptureOrderItem i = iterator.next();
                                    if (byProdIdRes.getSecurityNum().equals(i.getSecurityNum())) {
                                        i.setOtherShopDesc((String) response.getResponse());
                                        break;
                                    }
                                }

                                Iterator<CaptureOrderItem> iter2 = state.getSideItems().iterator();
                                while (iter2.hasNext()) {
                                    CaptureOrderItem i = iter2.next();
                                    if (byProdIdRes.getSecurityNum().equals(i.getSecurityNum())) {
                                        i.setOtherShopDesc((String) response.getResponse());
                                        break;
                                    }
                                }
                                state.notifyListeners();
                            }
                        }
                    }).execute(req);
                } else {
                    showErrorDialog(res.getDesc());
                }
                break;
        }
    }

    /**
     * Long toast centred on screen with zero offsets; it needs the activity set by a start call.
     */
    private void showToast(String message) {
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
        int offsetX = 0;
        int offsetY = 0;
        toast.setGravity(Gravity.CENTER, offsetX, offsetY);
        toast.show();
    }

    /**
     * After 3000 ms the timer thread posts notifyListenersEnabled(true) to the UI thread, so
     * listeners are called there. Cancelling the timer inside its own task lets the timer thread
     * end after this single run.
     */
    private void resetAfterDelay() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyListenersEnabled(true);
                    }
                });
                timer.cancel();
            }
        }, 3000l);
    }

    /**
     * 成功通过
     */
    @SuppressWarnings("unused")
    private void showSuccessDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // show() runs first, and the window is then resized and given the custom layout, which
        // replaces the content the dialog built while showing.
        dialog.show();
        Window window = dialog.getWindow();
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        LayoutParams lp = window.getAttributes();
        lp.height = (int) (display.getHeight() * 0.4);
        lp.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(lp);
        window.setContentView(R.layout.show_scan_success_dialog);
        LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.back);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 验证码未通过
     */
    private void showErrorDialog(String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // Same order as the other dialogs: show, resize, then setContentView with the message
        // layout.
        dialog.show();
        final Window window = dialog.getWindow();
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        LayoutParams lp = window.getAttributes();
        lp.height = (int) (display.getHeight() * 0.4);
        lp.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(lp);
        window.setContentView(R.layout.sweep_code_window_dialog);
        TextView textView = (TextView) window.findViewById(R.id.sweep_code_dialog_msg);
        textView.setText(msg);
        LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.back);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog sends onSelectionChanged(false) to every controller listener,
                // the same effect as notifyListenersEnabled(false).
                dialog.dismiss();
                if (listeners != null && !listeners.isEmpty()) {
                    Iterator<PointRefreshListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        PointRefreshListener l = iterator.next();
                        l.onSelectionChanged(false);
                    }
                }
            }
        });
    }

    private void onQueryByCode(BaseRes res) {
    }

    private void onQueryByProdId(BaseRes res) {
    }

    private void onCheck(BaseRes res) {
    }

    /**
     * Creates the list even for a null argument, but null is not added and the call returns false.
     * Duplicates are kept, so a listener added twice is called twice.
     */
    public boolean addListener(PointRefreshListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<PointRefreshListener>();
        }

        return listener == null ? false : listeners.add(listener);
    }

    public boolean removeListener(PointRefreshListener listener) {
        // Removes one occurrence. Returns false when there is no list, the list is empty, or the
        // listener is absent.
        return listeners == null || listeners.isEmpty() ? false : listeners.remove(listener);
    }

    /**
     * Calls onRefresh on each controller listener in the order they were registered.
     */
    public void refreshListeners() {
        if (listeners == null) {
            return;
        }

        Iterator<PointRefreshListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            PointRefreshListener l = iterator.next();
            l.onRefresh();
        }
    }

    /**
     * Called with true after the delayed reset and with false when a message dialog is closed.
     */
    public void notifyListenersEnabled(boolean enabled) {
        if (listeners == null) {
            return;
        }

        Iterator<PointRefreshListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            PointRefreshListener l = iterator.next();
            l.onSelectionChanged(enabled);
        }
    }
}
