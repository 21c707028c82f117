/*
 * Lets the user pick one delivery-scope value from a list, save it to the server, and hand the
 * chosen value back to the calling screen. The starting selection comes from the
 * DISTRIBUTION_INDEX extra. List taps only change the adapter's current value, and the save button
 * opens a confirm dialog that starts an HttpReqTask with this activity as its HttpReqTaskLister.
 * doRequest maps the request's function id to a SystemProvider call, and handleResponse sets
 * isSave and opens a second dialog that leads to doClickLeftBtn.
 */
package com.lanritia.android.hyt.activities.shop.onlineorder.distribute;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.distribute.adapter.DistributeSettingAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.businesslayer.provider.SystemProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.terminal.GetTerminalAttributesReq;
import com.lanritia.android.hyt.domain.terminal.SetTerminalAttributesReq;
import com.lanritia.android.hyt.util.ConnectionUtil;

public class DistributeSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        HttpReqTaskLister {
    /**
     * Holds the list's current selection; the value sent to the server and the value returned to
     * the caller are both read from here.
     */
    private DistributeSettingAdapter mAdapter;
    /**
     * Kept so onDestroy can stop a pending save and handleResponse can close its progress dialog;
     * stays null until the first save is started.
     */
    private HttpReqTask saveTask = null;
    /**
     * Function id put on the save request and matched in both doRequest and handleResponse to
     * route it.
     */
    private final int SAVEVALUETASK = 1;
    /**
     * Set to true only after the server accepts a save and back to false after a rejected one;
     * decides whether doClickLeftBtn returns the value.
     */
    private boolean isSave = false;//改变是否需要刷新
    /**
     * Intent extra key the caller uses to pass in the currently set value.
     */
    public final static String DISTRIBUTION_INDEX = "DISTRIBUTION_INDEX";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distribute_setting_activity);
        
        setTopLabel(getResources().getString(R.string.set_delivery_scope));
        setLeftButtonVisibility(View.VISIBLE);
        
        initView();
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing to cancel when no save was ever started, so the null check comes first.
        if (saveTask != null) {
			if (!saveTask.isCancelled()) {
				saveTask.cancel(true);
			}
		}
    }
    
    @Override
    public void doClickLeftBtn() {
        // The caller gets RESULT_OK either way, so it must check for the RESULT_DATA extra rather
        // than the result code to learn whether a save happened.
        if(isSave){//设置发生改变的情况下
            Intent intent = new Intent();
            intent.putExtra("RESULT_DATA", mAdapter.getCurrentIndexVale());        
            this.setResult(RESULT_OK, intent);
        }else{
            this.setResult(RESULT_OK);
        }
        
        this.finish();
    }
    
    private void initView(){
        Button save = (Button)findViewById(R.id.save);
        // The activity itself is the click listener; onClick routes the save button by its id.
        save.setOnClickListener(this);
        
        ListView listview = (ListView)findViewById(R.id.listview);
        GetTerminalAttributesReq req = new GetTerminalAttributesReq();
        req.setTypeCodeArr("01");
        mAdapter = new DistributeSettingAdapter(this);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(this);
        // A missing extra gives null, which becomes the adapter's initial selection.
        String index = getIntent().getStringExtra(DISTRIBUTION_INDEX);
        mAdapter.setCurrentIndexVale(index);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // Only the adapter's selection changes here; nothing is sent until the save dialog is
        // confirmed.
        CommonLabelValueItem item = (CommonLabelValueItem)parent.getItemAtPosition(position);
        mAdapter.setCurrentIndexVale(item.getValue());
    }

    @Override
    public void onClick(View v) {        
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save: {//点击保存            
                // Id 0 is the save confirmation built in onCreateDialog.
                showDialog(0);
                break;
            }
            default:
                break;
        }
    }
    
    private void saveValueIntoServer() {
		// Without a connection only a message is shown and no task is created, so saveTask keeps
		// whatever it held before.
		if (ConnectionUtil.haveConnection(getApplicationContext())) {
			SetTerminalAttributesReq request = new SetTerminalAttributesReq();
			// Type code "01" is sent paired with the selected value, and the function id lets the
			// callbacks recognise this request.
			request.setTypeCodeArr("01");
			request.setValueArr(mAdapter.getCurrentIndexVale());
			request.setFuntionId(SAVEVALUETASK);

			// A new task is made for each save, and the field is replaced so onDestroy and
			// handleResponse refer to the latest one.
			this.saveTask = new HttpReqTask(this, this);
			saveTask.displayProgressDialog(R.string.doing_req_message,false);
			saveTask.execute(request);
		} else {
			makeText(getResources().getString(R.string.check_network));
		}
	}
    
    /**
     * Id 0 builds the save confirmation and id 1 the notice shown after the server accepts the
     * value.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case 0:{
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle(getString(R.string.DSS_DIALOG_TITLE));
                builder.setMessage(getString(R.string.DSS_DIALOG_MASSAGE));
                // The negative button is the one that starts the save; the positive button has no
                // listener and only dismisses.
                builder.setNegativeButton(getString(R.string.DSS_DIALOG_NGB), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                               saveValueIntoServer();
                        }
                });
                
                builder.setPositiveButton(getString(R.string.DSS_DIALOG_NTB), null);
                dialog = builder.create();           
                break;
            }
            case 1:{
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setMessage(getString(R.string.DSS_DIALOG_MASSAGE_2));
                // This button runs the same exit path as the top-left button, so the saved value
                // is returned to the caller.
                builder.setNegativeButton(getResources().getString(R.string.yue_2), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            doClickLeftBtn();
                        }
                });
                dialog = builder.create();
                break;
            }
            default:
                dialog = onCreateDialog(id);     
                break;
        }
        
        return dialog;
    }

    @Override
    public BaseRes doRequest(BaseReq req) {
		BaseRes response = null;
		// Only SAVEVALUETASK is handled; any other id yields a null response.
		switch (req.getFuntionId()) {
		case SAVEVALUETASK:
			response = SystemProvider.getInstance(getApplicationContext())
					.setTerminalAttribute(req);
			break;
		default:
			break;
		}
		return response;
	}
    
    @Override
    public void handleResponse(BaseRes response) {
        // A null response is ignored entirely.
        if(response != null){     
        	switch (response.getFuntionId()) {
			case SAVEVALUETASK:
				this.saveTask.closeProgressDialog();
				// Only a code of "100" opens dialog 1 and sets isSave; any other code clears
				// isSave and shows the response's description.
				if ("100".equals(response.getCode())) {
					this.showDialog(1);
					this.isSave = true;
				} else {
					this.isSave = false;
					this.makeText(response.getDesc());
				}
				break;
			default:
				break;
			}
        }        
    }
}
