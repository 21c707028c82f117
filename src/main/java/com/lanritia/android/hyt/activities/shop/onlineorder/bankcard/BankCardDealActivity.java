/*
 * Shows the bank card agreement text read from a raw file, with one of two confirm buttons chosen
 * by the "isread" intent extra. Pressing enter_btn_true opens AddMyBankCardActivity in add mode,
 * with IS_ALTER_CARD set to false, and closes this screen. The activity acts as the HTTP task
 * listener: onDestroy cancels any task it holds, and handleResponse closes that task's progress
 * dialog.
 */
package com.lanritia.android.hyt.activities.shop.onlineorder.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.util.files.FileUtils;

public class BankCardDealActivity extends BaseActivity implements HttpReqTaskLister{
    /**
     * Key of a boolean intent extra. When the extra is missing it is read as true.
     */
    public static final String IS_RAND = "isread";
    private final int DEAL_TASK_CODE = 0x0;
    private TextView dealText;
    private Button enterBut_true;
    private Button enterBut_false;
    
    private HttpReqTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setLeftButtonVisibility(View.VISIBLE);
        super.setContentView(R.layout.bank_card_deal_activity);
        super.setTopLabel(R.string.bankcarddeal_title);
        dealText = (TextView) findViewById(R.id.deal_text);
        enterBut_true = (Button) findViewById(R.id.enter_btn_true);
        enterBut_false = (Button) findViewById(R.id.enter_btn_false);
        enterBut_true.setOnClickListener(this);
        enterBut_false.setOnClickListener(this);
        dealText.setText(FileUtils.getRawFileString(this, FileUtils.BANKCARD_DEAL));
        // Only one of the two buttons is made visible here. The other keeps the visibility set in
        // the layout.
        boolean isRead = getIntent().getBooleanExtra(IS_RAND, true);
        if(isRead){
            enterBut_true.setVisibility(View.VISIBLE);
        }else{
            enterBut_false.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dealText != null){
            dealText.clearFocus();
        }
        if(task != null){
            // The task is cancelled with interruption allowed and then set to null, so later
            // callbacks find no task to use.
            task.cancel(true);
            task = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // enter_btn_false is not matched here, so its click reaches only super.onClick.
        case R.id.enter_btn_true:
            Intent intent = new Intent(BankCardDealActivity.this,AddMyBankCardActivity.class);
            intent.putExtra(AddMyBankCardActivity.IS_ALTER_CARD, false);
            startActivity(intent);
            // finish() removes this screen, so pressing back on the add-card screen does not
            // return to it.
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    public BaseRes doRequest(BaseReq req) {
        switch (req.getFuntionId()) {
        default:
            break;
        }
        return null;
    }

    @Override
    public void handleResponse(BaseRes res) {
        // The guard keeps a response that arrives without a task from failing while the dialog is
        // closed.
        if(task != null){
            task.closeProgressDialog();
        }
        if(res != null){
            if("100".equals(res.getCode()) && res.getFuntionId() == DEAL_TASK_CODE){
            }else{
            }
        }
    }

}
