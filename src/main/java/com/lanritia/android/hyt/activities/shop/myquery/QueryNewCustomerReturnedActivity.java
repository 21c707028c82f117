/*
 * Lets a user pick a month (the previous month by default) and, for a head shop, a set of
 * branches, then queries customer-return data and shows the returned HTML in a WebView. Tapping
 * the query button runs submitData, which builds a DataQueryReq with the month, shop codes and a
 * function id and executes an HttpReqTask. That task calls back into doRequest, which asks
 * QueryDataProvider, and then into handleResponse, which renders the page or shows a message. The
 * isClickable flag blocks repeat queries from submit until the response arrives, and branch picks
 * come back from ChooseBranchShopActivity through onActivityResult.
 */
package com.lanritia.android.hyt.activities.shop.myquery;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.shop.myshop.ChooseBranchShopActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.QueryDataProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.common.BisinessManagerRes;
import com.lanritia.android.hyt.domain.dataquery.DataQueryReq;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.DateHelper;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePicker;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePickerDialog;
import com.lanritia.stat.utils.StatisticsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 新客回头率查询
 * 
 */
public class QueryNewCustomerReturnedActivity extends BaseActivity implements
        HttpReqTaskLister {

    /**
     * Request code for the branch chooser, matched again in onActivityResult.
     */
    private static final int CHOOSE_BRANCH = 100;

    TextView tv_warning;

    /**
     * Formats only year and month, so the day kept in cal_time never shows in the label.
     */
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM");

    /**
     * Null or empty means the query uses the login shop's own code; it is filled only from the
     * chooser's result.
     */
    private ArrayList<Shop> branchList;
    private HttpReqTask task;
    
    private TextView tv_choosed_shop;

    private Button bt_query;

    /**
     * Tagged on each request and read back from the response to route work in doRequest and
     * handleResponse.
     */
    private final int BisinessManagerResCode = 0;

    private WebView webV_result;

    private TextView et_time;

    protected TextView bt_choosed_shop = null;

    /**
     * Holds the selected month; the day part is kept but only year and month are shown and sent.
     */
    public Calendar cal_time = null;

    private final myDateSetListener dateSetListener = new myDateSetListener();

    BiosDatePickerDialog mDatePickerDialog = null;

    private final static int DIALOG_TIME = 1;

    /**
     * Set to false when a query starts and back to true in handleResponse, so further taps are
     * ignored while a request is pending.
     */
    protected boolean isClickable = true;

    public boolean isClickable() {
        return isClickable;
    }
    
    private LoginInfoUtil loginInfo;

    public void setClickable(boolean isClickable) {
        this.isClickable = isClickable;
    }

    public void displayWarningText(String text) {
        tv_warning.setText(text);
        tv_warning.setVisibility(View.VISIBLE);
        // The warning replaces the result page, so any earlier result is hidden while the text
        // shows.
        webV_result.setVisibility(View.INVISIBLE);
    }

    public void hideWarningText() {
        tv_warning.setText("");
        // The WebView is not made visible again here; a new successful response does that.
        tv_warning.setVisibility(View.GONE);
    }

    private void addPv(String string) {
		StatisticsUtil.addPV(this, string);
	}
    
    @Override
	protected String getStatPageCode() {
		return "0208";
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews looks up views, and loginInfo must exist before
        // setupViews checks for a head shop.
        super.setContentView(R.layout.query_new_customer_returned_activity);
        loginInfo = LoginInfoUtil.getIntance(this);
        setTopLabel("新客回头率查询");
        setLeftButtonVisibility(View.VISIBLE);
        setupViews();

        initLayout();
        resetBtnClickable();

        // Runs after setupViews because it writes into et_time.
        setupInitialTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still in flight when the screen goes away.
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
        et_time = null;
        clear();
    }

    public void clear() {
        // The null check makes a second call harmless, since the reference is dropped after
        // clearing.
        if (webV_result !=null) {
            webV_result.clearCache(true);
            webV_result.clearHistory();
            webV_result = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupInitialTime() {
        cal_time = Calendar.getInstance();
        cal_time.setTime(new Date());
        // Steps back one month; Calendar carries the year, so January becomes December of the
        // previous year.
        cal_time.add(Calendar.MONTH, -1);
        et_time.setText(SIMPLE_DATE_FORMAT.format(cal_time.getTime()));
    }

    private void resetBtnClickable() {
    }

    private void initLayout() {
    	
    }

   

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.bt_query:

            if (isClickable()) {
                if (ConnectionUtil.haveConnection(getApplicationContext())) {

                    addPv("020800");

                    isClickable = false;
                    submitData();

                } else {
                    // Without a connection the flag stays true, so the user can retry straight
                    // away.
                    isClickable = true;
                    makeText(getResources().getString(
                            R.string.check_network));
                }
            }

            break;
        case R.id.bt_choosed_shop:
		// Both views open the chooser; bt_choosed_shop only gets a listener for head shops.
		case R.id.tv_choosed_shop:
			toChooseShopPage();
			break;
        case R.id.et_time:
            showDialog(DIALOG_TIME);
            break;
        default:
            break;
        }
    }

    protected void submitData() {

        StatUtils.onEvent(this, "business", "新客回头率");
        // Hides the previous result so it is not mistaken for the new query's answer.
        webV_result.setVisibility(View.INVISIBLE);
        DataQueryReq commonQueryReq = new DataQueryReq();

        commonQueryReq.setMonth(DateHelper.formatDateWithYearAndMonth(cal_time
                .getTime()));
        
        // With no branches chosen the query covers the login shop; otherwise it covers every
        // chosen branch, with "#" passed as the separator for the code list.
        if(branchList == null || branchList.isEmpty()) {
			commonQueryReq.setTcds(loginInfo.getLoginShopCode());
		} else {
			commonQueryReq.setTcds(loginInfo.getShopListCodes(branchList, "#"));
		}
                
        task = new HttpReqTask(QueryNewCustomerReturnedActivity.this, this);
        // The dialog stays up until handleResponse closes it.
        task.displayProgressDialog(R.string.doing_query, false);
        // BisinessManagerResCode is the only id that doRequest and handleResponse act on, so a
        // different id gets no provider call and no result shown.
        commonQueryReq.setFuntionId(BisinessManagerResCode);
        task.execute(commonQueryReq);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case DIALOG_TIME:
            // Created once per dialog id and seeded from cal_time; later showings are resynced in
            // onPrepareDialog.
            mDatePickerDialog = new BiosDatePickerDialog(this,
                    dateSetListener, cal_time.get(Calendar.YEAR),
                    cal_time.get(Calendar.MONTH), cal_time
                            .get(Calendar.DAY_OF_MONTH), false);
            return mDatePickerDialog;
        default:
            break;
        }
        return null;
    }

    private void setupViews() {
        
    	tv_warning = (TextView) findViewById(R.id.warning);
    	
    	tv_choosed_shop = (TextView) findViewById(R.id.tv_choosed_shop);
    	tv_choosed_shop.setOnClickListener(this);
        
        et_time = (TextView) findViewById(R.id.et_time);
        et_time.setOnClickListener(this);
                
        bt_query = (Button) findViewById(R.id.bt_query);
        bt_query.setOnClickListener(this);
        webV_result = (WebView) findViewById(R.id.webV_result);
        webV_result.setEnabled(false);
        webV_result.getSettings().setDefaultTextEncodingName("UTF-8");
        webV_result.setEnabled(false);
        // Returning false keeps link navigation inside this WebView instead of handing it to
        // another app.
        webV_result.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        findViewById(R.id.choose_branch).setOnClickListener(this);
        //只有总店才有选择分店的逻辑
        if(loginInfo.isLoginHeadShop()) {
        	// Stays null for branch shops, whose branch row is hidden.
        	bt_choosed_shop = (TextView) findViewById(R.id.bt_choosed_shop);
        	bt_choosed_shop.setOnClickListener(this);
        	
        	findViewById(R.id.choose_branch).setVisibility(View.VISIBLE);
        } else {
        	findViewById(R.id.choose_branch).setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
        case DIALOG_TIME:
            ((BiosDatePickerDialog) dialog).updateDate(
                    cal_time.get(Calendar.YEAR), cal_time
                            .get(Calendar.MONTH), cal_time
                            .get(Calendar.DAY_OF_MONTH));
            break;
        default:
            break;
        }
    }

    @Override
    public void doClickLeftBtn() {
        finish();
    }

    @Override
    public BaseRes doRequest(BaseReq request) {
        // Stays null for any function id other than BisinessManagerResCode.
        BaseRes result = null;
        switch (request.getFuntionId()) {

        case BisinessManagerResCode:
            result = QueryDataProvider.getInstance(
                    getApplicationContext())
                    .queryCustomerReturn((DataQueryReq) request);
            break;
        default:
            break;
        }
        return result;
    }

    @Override
    public void handleResponse(BaseRes response) {
        // Done before any checks, so a null or failed response still closes the dialog and frees
        // the query button.
        task.closeProgressDialog();
        setClickable(true);

        if (null != response) {
            // Only code "100" takes the success path; any other code shows the server's
            // description for this function id.
            if ("100".equals(response.getCode())) {
                switch (response.getFuntionId()) {
                case BisinessManagerResCode:
                    BisinessManagerRes res = (BisinessManagerRes) response;
                    if (!TextUtils.isEmpty(res.getContent())) {
                        webV_result.setVisibility(View.VISIBLE);
                        // The base URL is built from the application's IP address, so relative
                        // links in the HTML resolve against that host.
                        webV_result.loadDataWithBaseURL("http://"
                                + HytApplication.getInstance().getIpAddr(), res
                                .getContent(), "text/html", "UTF-8", "");
                    } else {
                        makeText("服务器返回页面有问题");
                    }
                    break;
                }
            } else {
                // 服务器返回其他信息
                switch (response.getFuntionId()) {
                case BisinessManagerResCode:
                    makeText(response.getDesc());
                	break;
                }
            }
        }
    }

   

    public class myDateSetListener implements
            BiosDatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(BiosDatePicker view, int year, int monthOfYear,
                int dayOfMonth) {
            // The full date is stored, but the label and the request use only its year and month.
            cal_time.set(year, monthOfYear, dayOfMonth);
            et_time.setText(SIMPLE_DATE_FORMAT.format(cal_time.getTime()));
            setTextViewTextColor(et_time);
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == CHOOSE_BRANCH) {
			// A cancelled chooser leaves the previous branchList and label unchanged.
			if(resultCode == RESULT_OK) {
				branchList = (ArrayList<Shop>) data.getSerializableExtra("results");
				if(branchList == null) {
					tv_choosed_shop.setText("");
				} else if(branchList.isEmpty()) {
					tv_choosed_shop.setText("");
				} else if(branchList.size() == 1) {
					tv_choosed_shop.setText(branchList.get(0).getShopName());
				} else {
					tv_choosed_shop.setText("已选择" + branchList.size() + "个分店");
				}
			}
		}
	}

	private void toChooseShopPage() {
		Intent intent = new Intent(this,
				ChooseBranchShopActivity.class);
		// The current selection is sent as the "results" extra, the same key the chooser's reply
		// is read from.
		intent.putExtra("results", branchList);
		startActivityForResult(intent, CHOOSE_BRANCH);
	}

}
