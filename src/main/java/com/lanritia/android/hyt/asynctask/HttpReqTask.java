/*
 * Sends one request off the main thread by passing the first BaseReq to a listener's doRequest,
 * then checks the BaseRes code back on the main thread. Codes 918, 919, 920 and 205 end the
 * session: they clear stored data and open the login screen or show a dialog, sometimes with a
 * broadcast asking other screens to finish. Any other response goes to the listener's
 * handleResponse, followed by privilege-update or shop-change handling. An optional progress
 * dialog is built only for an Activity context; it is closed on completion or cancellation, and
 * cancelling it cancels the task.
 */
package com.lanritia.android.hyt.asynctask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.home.HeadShopActivity;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.LoginActivity;
import com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity;
import com.lanritia.android.hyt.bean.msg.sys.LoginResModule;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.error.PrivilegeChangeRes;
import com.lanritia.android.hyt.domain.login.MobLoginV2Res;
import com.lanritia.android.hyt.domain.login.MobSelectTerminalRes;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.dialogs.AsyncTaskDialogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HttpReqTask extends AsyncTask<BaseReq, Void, BaseRes> {
    /**
     * Held weakly, so the task does not keep the listener reachable; a null or cleared reference
     * makes the task skip both the request and the response callback.
     */
    private WeakReference<HttpReqTaskLister> mHttpReqTaskLister = null;

    /**
     * Current progress dialog, or null; displayProgressDialog replaces it and closeProgressDialog
     * nulls it.
     */
    protected Dialog mProgressDialog;

    protected Context mContext;

    /**
     * Null whenever the context is not an Activity, which disables the progress dialog,
     * setDialogBg and the code-920 dialog.
     */
    private final AsyncTaskDialogUtil mAsyncTaskDialogUtil;

    public Context getmContext() {
        return mContext;
    }

    /**
     * The listener is wrapped weakly at once, so the caller must keep its own strong reference for
     * as long as the task runs.
     */
    public HttpReqTask(Context pContext, HttpReqTaskLister pHttpReqTaskLister) {
        mHttpReqTaskLister = new WeakReference<HttpReqTaskLister>(pHttpReqTaskLister);
        mContext = pContext;
        if (pContext instanceof Activity) {
            mAsyncTaskDialogUtil = new AsyncTaskDialogUtil((Activity) pContext);
        } else {
            mAsyncTaskDialogUtil = null;
        }

    }

    /**
     * Passing null drops the reference altogether, so any later doRequest or handleResponse call
     * is skipped.
     */
    public void setHttpReqTaskLister(HttpReqTaskLister pHttpReqTaskLister) {
        if (pHttpReqTaskLister == null) {
            mHttpReqTaskLister = null;
        } else {
            mHttpReqTaskLister = new WeakReference<HttpReqTaskLister>(pHttpReqTaskLister);
        }
    }

    /**
     * Only params[0] is sent, so execute needs at least one request and extra ones are ignored;
     * with no reachable listener this returns null and onPostExecute then only closes the dialog.
     */
    @Override
    protected BaseRes doInBackground(BaseReq... params) {
        return mHttpReqTaskLister != null && mHttpReqTaskLister.get() != null ? mHttpReqTaskLister.get().doRequest(params[0]) : null;
    }

    /**
     * False for non-Activity contexts, so responses are always processed there.
     */
    private boolean isFinishing() {
        boolean result = false;
        if (mContext instanceof Activity) {
            Activity mActivity = (Activity) mContext;
            result = mActivity.isFinishing();
        }
        return result;
    }

    @Override
    public void onPostExecute(final BaseRes pBaseRes) {
        // Once the Activity is finishing, nothing runs, not even closeProgressDialog.
        if (!isFinishing()) {
            closeProgressDialog();
            if (pBaseRes != null) {
                // Codes 918, 919, 920 and 205 are handled only here and never reach
                // handleResponse; any other code, null included, falls to the final else branch.
                if ("918".equals(pBaseRes.getCode())) {
                    // 918: asks other screens to finish, opens login as a new task (required when
                    // the context is not an Activity), then clears stored data.
                    mContext.sendBroadcast(new Intent("com.lanritia.android.hyt.action.finish"));
                    Intent i = new Intent(mContext, LoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                    StorageUtils.clearAll(mContext);
                } else if ("919".equals(pBaseRes.getCode())) {
                    // 919: like 918, but clears screens above login, shows the server description,
                    // and sends the finish broadcast after login starts, exempting the login
                    // screen.
                    Intent i = new Intent(mContext, LoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                    Toast.makeText(mContext, pBaseRes.getDesc(), Toast.LENGTH_LONG).show();
                    StorageUtils.clearAll(mContext);
                    Intent finishIntent = new Intent("com.lanritia.android.hyt.action.finish");
                    finishIntent.putExtra("except_activity", "HytLoginActivity");
                    mContext.sendBroadcast(finishIntent);
                } else if ("920".equals(pBaseRes.getCode())) {
                    // 920: needs an Activity context; otherwise stored data is kept and nothing is
                    // shown.
                    if (mAsyncTaskDialogUtil != null) {
                        StorageUtils.clearAll(mContext);
                        Dialog dialog = mAsyncTaskDialogUtil.getReturnDialog();
                        dialog.show();
                    }

                } else if ("205".equals(pBaseRes.getCode())) {
                    // 205: stored data is cleared only when the user taps the button, and the
                    // dialog is shown only for an Activity context.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                    dialog.setTitle(mContext.getResources().getString(R.string.EXIT_DIALOG_TITEL));
                    dialog.setMessage(pBaseRes.getDesc());
                    // For a MobLoginV2Res the finish broadcast is skipped, so other screens stay
                    // open and only login is started.
                    final boolean isLoginV2 = pBaseRes instanceof MobLoginV2Res ? true : false;
                    dialog.setNegativeButton("知道", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!isLoginV2) {
                                Intent intent = new Intent("com.lanritia.android.hyt.action.finish");
                                intent.putExtra("except_activity", getClass().getSimpleName());
                                mContext.sendBroadcast(intent);
                            }
                            StorageUtils.clearAll(mContext);
                            Intent junp = new Intent(mContext, LoginActivity.class);
                            junp.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mContext.startActivity(junp);
                        }
                    });
                    if (mContext instanceof Activity) {
                        dialog.show();
                    }
                } else {
                    // The listener sees the response before the 650 and shop-change steps below
                    // run.
                    if (mHttpReqTaskLister != null && mHttpReqTaskLister.get() != null) {
                        mHttpReqTaskLister.get().handleResponse(pBaseRes);
                    }
                    if ("650".equals(pBaseRes.getCode()) && pBaseRes instanceof PrivilegeChangeRes) {
                        PrivilegeChangeRes res = (PrivilegeChangeRes) pBaseRes;
                        // An empty or missing module list leaves stored permissions unchanged, but
                        // the dialog below is still shown.
                        if (res != null && res.getModules() != null && !res.getModules().isEmpty()) {
                            // Each returned module becomes one CompetenceBean; the list replaces
                            // the shop's permissions, then listeners are told that modules
                            // changed.
                            List<CompetenceBean> compList = new ArrayList<CompetenceBean>();
                            for (LoginResModule bean : res.getModules()) {
                                compList.add(new CompetenceBean(bean));
                            }
                            LoginInfoUtil.getIntance(mContext).upDateShopCompetenceList(compList);
                            ActivityListenerManager.getInstance(mContext).moduleChange();
                        }
                        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                        dialog.setTitle(R.string.tips);
                        dialog.setMessage(res.getDesc());
                        dialog.setNegativeButton("知道", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent;
                                // Picks the main screen by login type; CLEAR_TOP removes any
                                // screens above an existing instance of it.
                                if (LoginInfoUtil.getIntance(mContext).isLoginHeadShop()) {
                                    intent = new Intent(mContext, HeadShopActivity.class);
                                } else {
                                    intent = new Intent(mContext, TabsOfBottomActivity.class);
                                }
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mContext.startActivity(intent);
                            }
                        });
                        dialog.create().show();

                    } else if (pBaseRes instanceof MobSelectTerminalRes) {
                        // Runs after handleResponse, only for responses that are not a 650
                        // PrivilegeChangeRes.
                        ActivityListenerManager.getInstance(mContext).changeShop();
                    }
                }
            }
        }
    }

    /**
     * Replaces any dialog already showing, so each task has at most one progress dialog; does
     * nothing without an Activity context and must run on the main thread.
     */
    public void displayProgressDialog(final int Message, final boolean isFullScreen) {
        if (mAsyncTaskDialogUtil != null) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            // The full-screen dialog is disabled; the simple dialog is always used.
            if (false) {
                mProgressDialog = mAsyncTaskDialogUtil.getFullScreenDialog(Message);
            } else {
                mProgressDialog = mAsyncTaskDialogUtil.getSimpleDialog(Message);
            }
            // Backing out of the dialog cancels the task with interruption, and AsyncTask then
            // calls onCancelled instead of onPostExecute, so no response is handled.
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    if (!isCancelled()) {
                        HttpReqTask.this.cancel(true);
                    }

                }
            });
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }
    }

    public void setDialogBg(final DialogBgColor pColor) {
        if (mAsyncTaskDialogUtil != null) {
            mAsyncTaskDialogUtil.setDialogBg(pColor);
        }
    }

    /**
     * Runs instead of onPostExecute after a cancel, so the dialog is closed here on that path.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        closeProgressDialog();

    }

    /**
     * Can be called repeatedly or with no dialog; mProgressDialog is always null afterwards.
     */
    public void closeProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * The isCancelled check avoids a second cancel call; the result of cancel is discarded.
     */
    public void cancelTask(final boolean pMayInterruptIfRunning) {
        if (isCancelled()) {
            return;
        }
        cancel(pMayInterruptIfRunning);
    }
}
