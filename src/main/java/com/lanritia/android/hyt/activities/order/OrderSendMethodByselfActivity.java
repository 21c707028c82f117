/*
 * Lets the user confirm self-pickup delivery for one order. A tap on the confirm button builds an
 * OrderDeliverReq with the order id from the launching Intent, shipment type 0 and no SMS, and
 * runs it through a RequestAsyncTask that is given this activity as its handler. doRequest sends
 * the request through OrderBusiness, and handleResponse then acts on the result. On code "100" the
 * response fields are forwarded to OrderSendSuccessActivity; on any other code the description is
 * shown in a dialog. Both the dialog's button and a RESULT_OK from the success screen end this
 * activity with RESULT_OK.
 */
package com.lanritia.android.hyt.activities.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.OrderBusiness;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.order.OrderDeliverReq;
import com.lanritia.android.hyt.domain.order.OrderDeliverRes;

/**
 * 自取界面
 */
public class OrderSendMethodByselfActivity extends BaseActivity implements
        SimpleRequestHandler {

    /**
     * Tags the only request type. As a compile-time constant it can serve as the case label in
     * doRequest, and handleResponse checks responses against the same value.
     */
    private final int functionId = 0;
    /**
     * A new task is created on every tap. handleResponse dismisses the progress dialog through
     * this field.
     */
    private RequestAsyncTask requestTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopLabel(getResources().getString(R.string.shouhuoxinxi));
        setContentView(R.layout.order_send_by_itself_activity);
        setLeftButtonVisibility(View.VISIBLE);
        // 按钮的监听事件
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderDeliverReq req = new OrderDeliverReq();
                // The order id comes from the Intent that started this screen; if that extra is
                // missing, the id is null.
                req.setId(getIntent().getStringExtra("id"));//订单ID
                req.setShipments(OrderDeliverReq.SHIPMENT_TYPE.SHIPMENTS_TYPE_0.getName());//自取配送方式0
                req.setSendMsg("0");//给用户发送短信：1是  ；0是否。
                
                requestTask = new RequestAsyncTask(OrderSendMethodByselfActivity.this, OrderSendMethodByselfActivity.this);
                requestTask.showProgressDialog(R.string.doing_query,false);
                // doRequest switches on this id, so it has to be set before execute.
                req.setFuntionId(functionId);
                requestTask.execute(req);
            }
            
        };
        View confirmButton = findViewById(R.id.self_confirmbtn);
        confirmButton.setOnClickListener(listener);
    }

    @Override
    public BaseRes doRequest(final BaseReq request) {
    	// Only function id 0 is routed. Any other id returns null, and handleResponse then returns
    	// without doing anything.
    	switch(request.getFuntionId()){
    	case functionId:
    		return OrderBusiness.getInstance(this.getApplicationContext()).deliverOrder((OrderDeliverReq)request);
    	}
    	return null;
    }

    @Override
    public void handleResponse(BaseRes response) {
        // The dialog is dismissed first, so it closes even when the response is null.
        requestTask.dismissDialog();
        if(response == null){
            return;
        }
        String code = response.getCode();
        //请求失败
        if(!"100".equals(code)){
        	if(response.getFuntionId() == functionId){
        		// Confirming this dialog finishes the screen with RESULT_OK even though the
        		// request failed.
        		showMessageDialog(response.getDesc());
        		return;
        	}
         }else{
        	 if(response.getFuntionId() == functionId){
         		Intent intent = new Intent(OrderSendMethodByselfActivity.this,OrderSendSuccessActivity.class);
         		// The cast assumes a function id 0 response is the one deliverOrder produced.
         		OrderDeliverRes orderDeliverRes=(OrderDeliverRes)response;
         		intent.putExtra("orderId", orderDeliverRes.getOrderId());
         		intent.putExtra("orderCode", orderDeliverRes.getOrderCode());
         		intent.putExtra("orderPrice", orderDeliverRes.getOrderPrice());
         		intent.putExtra("pointed", orderDeliverRes.getPointed());
         		// These keys must match what OrderSendSuccessActivity reads. It reads "operator"
         		// with getIntExtra, so a value of another type falls back to 0 there. "orderId" is
         		// sent but not read by that screen.
         		intent.putExtra("operator", orderDeliverRes.getOperator());
         		intent.putExtra("popuptips", orderDeliverRes.getPopupTips());
         		intent.putExtra("payed", orderDeliverRes.getPayed());
         		// Request code 100 lets onActivityResult recognise the return from the success
         		// screen.
         		startActivityForResult(intent, ResultCodes.REQUEST_CODE_100);
         	}
         }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The success screen sets RESULT_OK from its left button and from the back key. Only that
        // result, under code 100, closes this screen and passes RESULT_OK on to its own caller.
        if (resultCode == RESULT_OK) {
            if (requestCode == ResultCodes.REQUEST_CODE_100) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * The dialog has only a positive button, and tapping it always finishes the activity with
     * RESULT_OK.
     */
    protected void showMessageDialog(String desc) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog dialog = builder.setTitle(getString(R.string.tips)).setMessage(desc)
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int id) {
				OrderSendMethodByselfActivity.this.setResult(RESULT_OK);
				OrderSendMethodByselfActivity.this.finish();
			}
		}).create();
		dialog.show();
	}
    
}
