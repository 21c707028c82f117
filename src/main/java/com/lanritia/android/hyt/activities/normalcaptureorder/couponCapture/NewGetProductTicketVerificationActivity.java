/*
 * Verifies a coupon by showing the first eight characters of the code held by the
 * SecurutyCouponCodeControler singleton and asking the user to type the rest into four boxes. On
 * confirm, the stored prefix and the four entries are joined and compared with the full stored
 * code. If they match, GIFT and POINT types send an exchange request through HttpReqTask, which
 * calls doRequest and then handleResponse, while GOODS opens the scan screen. Text watchers move
 * focus forward as boxes fill, and dispatchKeyEvent moves backward on delete.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.capture.CapturePointActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.enums.PersentType;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.SecurutyCouponCodeControler;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.CouponProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.coupon.ExchangeGetProductTicketReq;
import com.lanritia.android.hyt.util.ConnectionUtil;

import java.util.Timer;
import java.util.TimerTask;

public class NewGetProductTicketVerificationActivity extends BaseActivity implements HttpReqTaskLister {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.new_get_product_ticket_verification_activity);
		super.setTopLabel(R.string.verification_coupon_number);
		super.setLeftButtonVisibility(View.VISIBLE);
		yesBtn = (Button) this.findViewById(R.id.yesBtn);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		productNumberTv=(TextView) this.findViewById(R.id.productNumberTv);
		
		yesBtn.setOnClickListener(this);
		ticketNumber1Et =
			(EditText) findViewById(R.id.ticketNumber1Et);
		ticketNumber2Et =
			(EditText) findViewById(R.id.ticketNumber2Et);
		ticketNumber3Et =
			(EditText) findViewById(R.id.ticketNumber3Et);
		ticketNumber4Et =
			(EditText) findViewById(R.id.ticketNumber4Et);
		
		// Only the first three boxes get watchers; each moves focus to the next box after any text
		// change, including a setText("") made by dispatchKeyEvent. The fourth box has none, so
		// focus stays there.
		ticketNumber1Et.addTextChangedListener(ticketNumber1EtWatcher);
		ticketNumber2Et.addTextChangedListener(ticketNumber2EtWatcher);
		ticketNumber3Et.addTextChangedListener(ticketNumber3EtWatcher);
		
		
		controler=(SecurutyCouponCodeControler) SecurutyCouponCodeControler.getInstance();
		
		if(controler.getCouponCode()!=null){
			// Assumes the stored code has at least eight characters; a shorter one makes substring
			// throw during onCreate.
			frontCouponCode=controler.getCouponCode().substring(0,8);
			productNumberTv.setText(frontCouponCode+"****");
		}else{
			// With no stored code the prefix is empty, and the later equals against null is false,
			// so confirming always shows the wrong-number dialog.
			frontCouponCode="";
		}
		
		// The keyboard for the first box is requested 100 ms after creation, from the Timer's own
		// thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				inputMethodManager.showSoftInput(ticketNumber1Et, 0);
			}
		}, 100);
	}
	
	private Button yesBtn;
	InputMethodManager inputMethodManager;
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {//点击确定，验证验证码
		case R.id.yesBtn:
			// The keyboard is hidden before any dialog is shown; showDialogInfo brings it back
			// when its dialog is dismissed.
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// All four boxes must be non-empty before any comparison; one empty box shows the
			// incomplete-code dialog instead of the wrong-number one.
			if(!ticketNumber1Et.getText().toString().equals("")&&
					!ticketNumber2Et.getText().toString().equals("") 
					&&!ticketNumber3Et.getText().toString().equals("") 
					&&!ticketNumber4Et.getText().toString().equals("")){
				// Example: prefix "12345678" and boxes "a", "b", "c", "d" give "12345678abcd",
				// which must equal the stored code exactly, case included.
				fullCouponNumber=frontCouponCode+ticketNumber1Et.getText().toString()+ticketNumber2Et.getText().
				toString()+ticketNumber3Et.getText().toString()+ticketNumber4Et.getText().toString();
				if(!fullCouponNumber.equals(controler.getCouponCode())){
					showDialogInfo(R.string.wrong_coupon_number);
				}else{
					// Any other type, or a null type, passes both checks and nothing visible
					// happens after a correct code.
					if(PersentType.GIFT == controler.getPersentType()||PersentType.POINT == controler.getPersentType()){
						sendNetWorkReq();
					}else if (PersentType.GOODS == controler.getPersentType()){
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage(getResources().getString(R.string.right_coupon_number_scan));
						builder.setNegativeButton(getResources().getString(R.string.rogger), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(NewGetProductTicketVerificationActivity.this,CapturePointActivity.class);
										startActivity(intent);
										// Finishing here removes this screen from the back stack
										// once the scan screen is started.
										finish();
									}
								});
							AlertDialog dialog = builder.create();
							dialog.show();
					}
					
				}
			}else{
				showDialogInfo(R.string.coupon_number_broken);
			}
			break;

		default:
			break;
		}
		
	}
	/**
	 * Shows a resource-string message with one dismiss button. Dismissing re-requests the keyboard
	 * for the fourth box, whichever box was left empty.
	 */
	private void showDialogInfo(int whatsWrong){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(whatsWrong));
		builder.setNegativeButton(getResources().getString(R.string.rogger), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						inputMethodManager.showSoftInput(ticketNumber4Et, 0);
					}
				});
			AlertDialog dialog = builder.create();
			dialog.show();
	}
	
	private void sendNetWorkReq(){
		// Without a connection only a toast is shown and no task is created, so the user can press
		// confirm again.
		if (ConnectionUtil.haveConnection(this)){
			// A new task is built for each request, with this activity as its listener for
			// doRequest and handleResponse.
			task = new HttpReqTask(this, this);
			ExchangeGetProductTicketReq req = new ExchangeGetProductTicketReq();
			req.setCouponCode(fullCouponNumber);
			req.setGiftGroupId(controler.getGiftGroupId());
			req.setGiftArrStr(controler.getGiftBeanListIDString());
			task.displayProgressDialog(R.string.is_searching_get_product, false);
			task.execute(req);
		}
		else{
			Toast.makeText(this, this.getResources().getString(R.string.check_network), Toast.LENGTH_LONG).show();
		}
		
	}
	@Override
	public BaseRes doRequest(BaseReq request) {
		// The cast holds because sendNetWorkReq is the only place a task is executed, and it
		// always passes an ExchangeGetProductTicketReq.
		return CouponProvider.getInstance(this).exchangeGetProductCouponProvider((ExchangeGetProductTicketReq)request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		 // Only the code "100" counts as success. The literal is placed first so that a null code
		 // is handled as an error and its description is shown.
		 if(!"100".equals(response.getCode())){
			 makeText(response.getDesc());
		 }else {
			 Intent intent = new Intent(this,CouponVerificationSuccesActivity.class);
			 startActivity(intent);
			 finish();
		}
	}
	

	
	
	
	
	
	private HttpReqTask task;
	private SecurutyCouponCodeControler controler;
	private EditText ticketNumber1Et;
	private EditText ticketNumber2Et;
	private EditText ticketNumber3Et;
	private EditText ticketNumber4Et;
	private TextView productNumberTv;
	/**
	 * Holds the first eight characters of the stored code, or "" when none is stored;
	 * fullCouponNumber is set in onClick and read by sendNetWorkReq.
	 */
	private String frontCouponCode;
	private String fullCouponNumber;
	TextWatcher ticketNumber1EtWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start,
                int before, int count) {
        }
        public void beforeTextChanged(CharSequence s, int start,
                int count, int after) {
        }
        public void afterTextChanged(Editable s) {
        	ticketNumber2Et.requestFocus();
        }
    };
    TextWatcher ticketNumber2EtWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start,
                int before, int count) {
        }
        public void beforeTextChanged(CharSequence s, int start,
                int count, int after) {
        }
        public void afterTextChanged(Editable s) {
        	ticketNumber3Et.requestFocus();
        }
    };
    TextWatcher ticketNumber3EtWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start,
                int before, int count) {
        }
        public void beforeTextChanged(CharSequence s, int start,
                int count, int after) {
        }
        public void afterTextChanged(Editable s) {
        	ticketNumber4Et.requestFocus();
        }
    };
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	};
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Down and repeat events of the delete key clear one box per press, working back from the
		// rightmost filled box, and move focus to the box that was cleared. Returning true
		// consumes the event, so the focused EditText does not also delete a character.
		if(event.getKeyCode()==KeyEvent.KEYCODE_DEL&&event.getAction()!=KeyEvent.ACTION_UP){
			if((!ticketNumber4Et.getText().toString().equals(""))&&!ticketNumber3Et.getText().toString().equals("")){
				ticketNumber4Et.setText("");
			}else if(ticketNumber4Et.getText().toString().equals("")&&!ticketNumber3Et.getText().toString().equals("")){
				ticketNumber3Et.setText("");
				// Clearing box three fires its watcher, which moves focus to box four, so focus
				// has to be requested again after setText. The same holds for box one below.
				ticketNumber3Et.requestFocus();
			}else if(!ticketNumber3Et.getText().toString().equals("")&&!ticketNumber2Et.getText().toString().equals("")){
				ticketNumber3Et.setText("");
				ticketNumber3Et.requestFocus();
			}else if(ticketNumber3Et.getText().toString().equals("")&&!ticketNumber2Et.getText().toString().equals("")){
				ticketNumber2Et.setText("");
				ticketNumber2Et.requestFocus();
			}else if(!ticketNumber2Et.getText().toString().equals("")&&!ticketNumber1Et.getText().toString().equals("")){
				ticketNumber2Et.setText("");
				ticketNumber2Et.requestFocus();
			}else if(ticketNumber2Et.getText().toString().equals("")&&!ticketNumber1Et.getText().toString().equals("")){
				ticketNumber1Et.setText("");;
				ticketNumber1Et.requestFocus();
			}
			else{
				// When no branch matches, for example when all four boxes are empty, the key gets
				// normal handling.
				return super.dispatchKeyEvent(event);
			}
			return true;
		}else if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getAction()!=KeyEvent.ACTION_UP){
			finish();
			return true;
			}else{
				return super.dispatchKeyEvent(event);
			}
	}
	
}
