/*
 * Lets a driver confirm delivery of an order by entering the receiver's name and a sign time, then
 * sends the sign request through HttpReqTask. The activity is the task's HttpReqTaskLister:
 * doRequest turns the request into an OrderProvider call, and handleResponse reacts to the reply.
 * On success it opens OrderSignSuccessActivity for result. When that screen returns RESULT_OK,
 * this screen passes the result data on to its own caller and closes. On failure it shows the
 * server description in a dialog whose button also closes the screen with RESULT_OK.
 */
package com.lanritia.android.hyt.activities.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.OrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.order.OrderSignReq;
import com.lanritia.android.hyt.domain.order.OrderSignRes;
import com.lanritia.android.hyt.util.DateHelper;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.dialogs.CopyOfDateTimeDialogUtils;
import com.lanritia.android.hyt.util.dialogs.DialogFactoryManager;

/**
 * 货运送达签单
 */
public class OrderSignActivity extends BaseActivity implements HttpReqTaskLister,DialogInterface.OnClickListener{
    /**
     * Kept so handleResponse can close its progress dialog and onDestroy can cancel it; it is
     * replaced on every submit.
     */
    private HttpReqTask task;
    private CopyOfDateTimeDialogUtils mDateDialogUtils;
    private EditText etName;
    private EditText etTime;
    /**
     * Function id stamped on the sign request; doRequest and handleResponse both switch on it to
     * route the call and the reply.
     */
    private final int OrderSignResCode = 0;
    /**
     * Set to CONFIRM_TIP only when a sign request fails, so the dialog button handler closes the
     * screen; it is never reset afterwards.
     */
    private int dialogType;
    private static final int CONFIRM_TIP = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.order_sign_activity);

        setTopLabel(getResources().getString(R.string.huoyisongda));
        setLeftButtonVisibility(View.VISIBLE);
        FindAndInitView();
    }

    public void FindAndInitView(){
        etName = (EditText)findViewById(R.id.et_name);
        etTime = (EditText)findViewById(R.id.et_time);

        etName.setText(getIntent().getStringExtra("receiver"));

        // Prefilled with the current time in the same minute-level pattern the picker uses, so
        // submit can append the seconds.
        etTime.setText(DateHelper.getFormatCurrentTime("yyyy-MM-dd HH:mm"));

        findViewById(R.id.bt_submit).setOnClickListener(this);
        etTime.setOnClickListener(this);
    }



    /**
     * With isAddListener true the button reports to onClick(DialogInterface); with false the
     * dialog just closes and nothing else happens.
     */
    protected void showMsg(String msg,String butStr,boolean isAddListener) {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.tips));
        builder.setMessage(msg);

        if(isAddListener){
            builder.setNegativeButton(butStr, this);
        }else{
            builder.setNegativeButton(butStr, null);
        }

        builder.create().show();
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dialogs shown with isAddListener true reach this handler, which here means the
        // failure dialog, so the screen closes and reports RESULT_OK to its caller.
        if(dialogType==CONFIRM_TIP){
            setResult(RESULT_OK);
            finish();
        }
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch(view.getId()){
            case R.id.bt_submit:
                String name=etName.getText().toString();
                String time= etTime.getText().toString();

                if(StringUtils.isBlank(name)){
                    makeText(getResources().getString(R.string.qingshuruqianshourenxingming));
                    return;
                }
                // A name of 11 or more chars gets a dialog with no listener, so dismissing it
                // leaves the form open for editing.
                if(name.length() > 10){
                    showMsg(getResources().getString(R.string.qianshourenxingmingguochang), getResources().getString(R.string.yue_2), false);
                    return;
                }
                if(StringUtils.isBlank(time)){
                    makeText(getResources().getString(R.string.qingshuruqianshoushijian));
                    return;
                }
                // 请求数据
                OrderSignReq req = new OrderSignReq();
                req.setId(getIntent().getStringExtra("id"));
                req.setType("1");
                req.setSignName(name);
                // Both the default text and the picker hold minutes only; appending ":00" turns a
                // value ending in "14:30" into one ending in "14:30:00".
                req.setSignDate(time+":00");

                task = new HttpReqTask(this, this);
                // The progress dialog is closed again at the start of handleResponse.
                task.displayProgressDialog(R.string.doing_req_message, false);
                req.setFuntionId(OrderSignResCode);
                task.execute(req);

                break;
            case R.id.et_time:
                // The picker is built lazily on the first tap and reused on later taps.
                if(mDateDialogUtils == null){
                    getDeteDialog();
                }else{
                    mDateDialogUtils.show();
                }
                break;
        }
    }

    public void getDeteDialog() {
        mDateDialogUtils = (CopyOfDateTimeDialogUtils) DialogFactoryManager.createCopyOfDateTimeDialog(this,
                true);
        mDateDialogUtils.setMonthVisble(true);
        mDateDialogUtils.setDayVisble(true);
        mDateDialogUtils.setHourVisble(true);
        mDateDialogUtils.setMinuteVisble(true);
        mDateDialogUtils.setFormat("yyyy-MM-dd HH:mm");
        // Given etTime as its display view and the same pattern as the default text, so the
        // submitted value keeps one shape whichever way it was set.
        mDateDialogUtils.setDisplayView(etTime);
        mDateDialogUtils.init();
    }
    @Override
    public BaseRes doRequest(BaseReq request) {
        switch(request.getFuntionId()){
            case OrderSignResCode:
            OrderSignReq req=(OrderSignReq)request;
            return OrderProvider.getInstance(getApplicationContext()).orderSign(req);
        }
        return null;
    }

    @Override
    public void handleResponse(BaseRes response) {
        // Closed first, so the progress dialog goes away even when the response is null.
        task.closeProgressDialog();
        if(response!=null){
            // Only the code "100" counts as success; any other code shows the response description
            // instead.
            if("100".equals(response.getCode())){
                switch (response.getFuntionId()) {
                    case OrderSignResCode:
                        OrderSignRes res = (OrderSignRes) response;
                        Intent intent=new Intent(OrderSignActivity.this, OrderSignSuccessActivity.class);
                        intent.putExtra("OrderId", res.getOrderId());
                        intent.putExtra("orderCode", res.getOrderCode());
                        intent.putExtra("OrderPonit", res.getOrderPonit());
                        intent.putExtra("OrderPrice", res.getOrderPrice());
                        intent.putExtra("pointed", res.getPointed());
                        intent.putExtra("operator", res.getOperator());
                        intent.putExtra("popuptips", res.getPopupTips());
                        intent.putExtra("payed", res.getPayed());
                        // Request code 100 is matched again in onActivityResult.
                        startActivityForResult(intent, 100);
                    default:
                        break;
                }
            }else{
                switch (response.getFuntionId()) {
                    case OrderSignResCode:
                        dialogType=CONFIRM_TIP;
                        showMsg(response.getDesc(), getResources().getString(R.string.btn_confirm), true);
                    default:
                        break;
                }
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The success screen returns RESULT_OK either with the reloaded order list or after
        // opening point registration; its data is forwarded, so this screen's caller receives the
        // list when there is one.
        if(RESULT_OK == resultCode && requestCode == 100){
            setResult(RESULT_OK, data);
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running sign request is cancelled with interruption allowed, and the picker's
        // resources are released.
        if(task!=null&&!task.isCancelled()){
            task.cancel(true);
        }
        if(mDateDialogUtils!=null){
            mDateDialogUtils.releaseMemory();
        }
    }

}
