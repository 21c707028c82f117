/*
 * Fetches the user's revenue-share summary on create and shows the transferred, total and
 * untransferred amounts, each split into an integer part and a fraction part, plus the statistics
 * period and an HTML explanation. sendQueryReq starts an HttpReqTask, doRequest calls
 * OrderProvider.queryMyReturnMoney, and handleResponse fills the views. The summary is kept in
 * bean, whose start and end times are passed on to QueryMyReturnMoneyListActivity when the
 * right-hand text is tapped.
 */
package com.lanritia.android.hyt.activities.o2oorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.o2oorder.bean.MyReturnMoneyBean;
import com.lanritia.android.hyt.activities.o2oorder.bean.QueryMyReturnMoneyRes;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.OrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.util.ConnectionUtil;

public class QueryMyReturnMoneyHomeActivity extends BaseActivity implements HttpReqTaskLister {
	/**
	 * Each front/after pair shows one amount: the front view gets the part before the decimal
	 * point with a currency sign, and the after view gets the dot and the digits after it.
	 */
	private TextView frontReturnedTv;

	private TextView afterReturnedTv;
	private TextView frontReturnMoneyCountTv;

	private TextView afterReturnMoneyCountTv;

	private TextView frontNotReturnedTv;

	private TextView afterNotReturnedTv;

	private TextView statDataTv;

	private TextView returnMoneyExplainTv;
	
	/**
	 * Stays null until a response with code "100" arrives; doClickRightTextView does nothing while
	 * it is null.
	 */
	private MyReturnMoneyBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_my_return_money_home_activity);
		setTopLabel("分成收入");
		setLeftButtonVisibility(View.VISIBLE);
		setRightTextViewString("查看收入明细");

		frontReturnedTv = (TextView) findViewById(R.id.frontReturnedTv);
		afterReturnedTv = (TextView) findViewById(R.id.afterReturnedTv);
		frontReturnMoneyCountTv = (TextView) findViewById(R.id.frontReturnMoneyCountTv);
		afterReturnMoneyCountTv = (TextView) findViewById(R.id.afterReturnMoneyCountTv);
		frontNotReturnedTv = (TextView) findViewById(R.id.frontNotReturnedTv);
		afterNotReturnedTv = (TextView) findViewById(R.id.afterNotReturnedTv);
		statDataTv = (TextView) findViewById(R.id.statDataTv);
		returnMoneyExplainTv = (TextView) findViewById(R.id.returnMoneyExplainTv);

		sendQueryReq();

	}

	private void sendQueryReq() {
		// 检查网络是否连接
		if (!ConnectionUtil.haveConnection(getApplicationContext())) {
			this.makeText(getResources().getString(R.string.check_network));
			QueryMyReturnMoneyHomeActivity.this.finish();
		}

		HttpReqTask baseTask = new HttpReqTask(this, this);

		// A plain BaseReq carries no filters; the summary request takes no parameters from this
		// screen.
		BaseReq req = new BaseReq();

		baseTask.execute(req);
		baseTask.displayProgressDialog(R.string.doing_query, false);

	}
	@Override
	protected void doClickRightTextView() {
		super.doClickRightTextView();
		// After a "100" response, bean is non-null even if the response had no summary, in which
		// case its times come from a fresh MyReturnMoneyBean.
		if(bean != null){
			Intent intent = new Intent(QueryMyReturnMoneyHomeActivity.this, QueryMyReturnMoneyListActivity.class);
			intent.putExtra("startTime", bean.getStartTime());
			intent.putExtra("endTime", bean.getEndTime());
			startActivity(intent);
		}
	
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		return OrderProvider.getInstance(this).queryMyReturnMoney(request);
	}
	
	private void createTestData(BaseRes response) {
	}
	@Override
	public void handleResponse(BaseRes response) {
		if (response != null) {
			if ("100".equals(response.getCode())) {
				QueryMyReturnMoneyRes res = (QueryMyReturnMoneyRes) response;
				bean = new MyReturnMoneyBean();
				if(res.getDivideBillAmount() != null){
					 bean = res.getDivideBillAmount();
					 
					 // split takes a regex, so the dot is escaped. For "1234.56", index 0 is
					 // "1234", shown as "￥1234", and index 1 is "56", shown as ".56"; for "1234",
					 // the after view keeps its layout text.
					 String frontPointReturned = bean.getTransferAmount().split("\\.")[0];
					 frontReturnedTv.setText("￥"+frontPointReturned);
					 if(bean.getTransferAmount().contains(".")){
						 String afterPointReturned = bean.getTransferAmount().split("\\.")[1];
						 afterReturnedTv.setText("."+afterPointReturned);
					 }
					 String frontPointCount = bean.getTotalAmount().split("\\.")[0];
					 frontReturnMoneyCountTv.setText("￥"+frontPointCount);
					 if(bean.getTotalAmount().contains(".")){
						 String afterPointCount = bean.getTotalAmount().split("\\.")[1];
						 afterReturnMoneyCountTv.setText("."+afterPointCount);
					 }
					 String frontPointNotReturned = bean.getNoTransferAmount().split("\\.")[0];
					 frontNotReturnedTv.setText("￥"+frontPointNotReturned);
					 if(bean.getNoTransferAmount().contains(".")){
						 String afterPointNotReturned = bean.getNoTransferAmount().split("\\.")[1];
						 afterNotReturnedTv.setText("."+afterPointNotReturned);
					 }
					 // The period is built as the statistics_data label, then startTime, then the
					 // to label, then endTime.
					 statDataTv.setText(getString(R.string.statistics_data)+bean.getStartTime()+getString(R.string.to)+bean.getEndTime());
					 // The instruction text is parsed as HTML so its markup is rendered, not shown
					 // as raw tags.
					 returnMoneyExplainTv.setText(Html.fromHtml(bean.getInstruction()));
				}
			}else{
				// On a non-"100" code, a message is shown only when the response carries a
				// description.
				if (response.getDesc()!=null) {
					this.makeText(response.getDesc().toString());
				}
			}
		}

	}
	
}
