/*
 * Edits a free-text explanation for a shop coupon and hands it back to the caller as an activity
 * result. The starting text comes from the "otherExplainText" extra and is loaded into the editor
 * with the cursor at its end, while a counter shows its length against 200. Confirming requires
 * non-empty text and returns it under "other_explain" with RESULT_OK. Leaving by back or the left
 * title button asks whether to save when there is text or a starting value was passed, and
 * otherwise just finishes.
 */
package com.lanritia.android.hyt.activities.shopcoupon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;

/**
 * @des 输入其他说明
 */
public class InputOtherCouponExplainActivity extends BaseActivity{
	private EditText otherExplainEt;
	private TextView inputCountTv;
	private Button sureAddBtn;
	/**
	 * Starting value from the launching intent, null when the extra was absent; onBackPressed uses
	 * that null to decide whether to prompt.
	 */
	private String otherExplainText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_other_coupon_explain_activity);

		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel("其他说明");

		otherExplainEt = (EditText) findViewById(R.id.otherExplainEt);
		inputCountTv = (TextView) findViewById(R.id.inputCountTv);
		otherExplainText = getIntent().getStringExtra("otherExplainText");
		otherExplainEt.setText(otherExplainText);

		//把光标移到最后
		Editable etext = otherExplainEt.getText();
		// Puts the cursor after the last character so typing continues at the end of the preloaded
		// text.
		if(etext instanceof Spannable){
			Spannable spanText = (Spannable)etext;
			Selection.setSelection(spanText, etext.length());
		}

		// Called once here so the counter already reflects preloaded text before any edit fires
		// the watcher.
		setInputCountText();

		sureAddBtn = (Button) findViewById(R.id.sureAddBtn);
		sureAddBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty input gets a toast and the screen stays open; any other text, including
				// spaces only, is returned to the caller.
				if (otherExplainEt.getText().toString().equals("")) {
					makeText("请输入说明！");
				} else{
					Intent data = new Intent(InputOtherCouponExplainActivity.this,
							AddOrEditShopCouponActivity.class);
					data.putExtra("other_explain", otherExplainEt.getText()
							.toString());
					data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});

		otherExplainEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Recomputes the counter after every change, so typing the 200th character
				// switches its color at once.
				setInputCountText();
			}
		});
	}

	/**
	 * Writes "length/200" and uses the highlight color only when the length is exactly 200, e.g.
	 * 35 characters give "35/200" in the normal color.
	 */
	private void setInputCountText(){
		String content = otherExplainEt.getText().toString();
		inputCountTv.setText(content.
				length() +"/200");

		if(content.length()==200){
			inputCountTv.setTextColor(getResources().getColor(R.color.common_v2_4_b27));
		}else{
			inputCountTv.setTextColor(getResources().getColor(R.color.common_v2_4_b2));
		}
	}

	@Override
	public void doClickLeftBtn() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Prompts if there is typed text, or if a starting value was passed even though the field
		// is now empty, so clearing a passed-in value still asks before leaving.
		if(!otherExplainEt.getText().toString().equals("")){
			dialog();
		}else{
			if(otherExplainText !=null){
				dialog();
			}else{
				finish();
			}
		}
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.EXIT_DIALOG_TITEL));
		builder.setMessage("是否保存已编辑的内容");
		// The positive button is the "not save" choice and finishes without setting a result.
		builder.setPositiveButton(getResources().getString(R.string.not_save), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});

		// The neutral button is the save choice and returns the current text with RESULT_OK even
		// when it is empty, unlike the confirm button.
		builder.setNeutralButton(getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent data = new Intent(InputOtherCouponExplainActivity.this,
						AddOrEditShopCouponActivity.class);
				data.putExtra("other_explain", otherExplainEt.getText()
						.toString());
				data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				setResult(RESULT_OK, data);
				finish();
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
