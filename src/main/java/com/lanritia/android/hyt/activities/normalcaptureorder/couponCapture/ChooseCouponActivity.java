/*
 * Shows one customer's coupons for a single brand type in two lists: coupons the customer already
 * holds and coupons the shop can send them. The first data comes from intent extras set by
 * ChooseCouponBrandActivity. Tapping a held coupon fetches its service conditions. Tapping send
 * issues the coupon, and its conditions come back in that same response. Both paths end in
 * displayCouponCanditionsRes, which opens CouponDescribeActivity. Each request carries a function
 * id: doRequest uses it to pick the provider call, and handleResponse uses it to route the result.
 * The shared controller from CaptureControl holds the customer and the chosen coupon, and
 * isNeedUpdateData makes onResume reload the lists once after a successful send.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvovel.libutils.ListViewUtils;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.adapter.CouponAdapter;
import com.lanritia.android.hyt.activities.normalcaptureorder.adapter.NotGetCouponAdapter;
import com.lanritia.android.hyt.activities.normalcaptureorder.capture.CapturePointActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans.Coupon;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.CaptureControl;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.SecurutyCodeControler;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.SecurutyCouponCodeControler;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.interfaces.SendCouponToCustomerListener;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.interfaces.UserCouponListenner;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.CaptureOrderProvider;
import com.lanritia.android.hyt.businesslayer.provider.CouponProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.captureorder.FindMenberTerminalCouponReq;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.ConponConditionReq;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponConditionRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponDefineBean;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.MemberCouponResV3_1_0;
import com.lanritia.android.hyt.domain.coupon.SendShopCouponReq;
import com.lanritia.stat.utils.StatisticsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券Activity
 * 
 */
public class ChooseCouponActivity extends BaseActivity implements View.OnClickListener, HttpReqTaskLister {
    /** 发送优惠券给顾客 */
    private final int SEND_COUPON_TASK_CODE = 0;

    /** 查询会员终端优惠券 */
    private final int FIND_MEMBER_COUPON_TASK_CODE = 1;
    
    /** 获取用户优惠券详细信息 */
    private final int FIND_MEMBER_COUPON_SERVICE_CONDITIONS_TASK_CODE = 2;
    
    /**
     * Request code used only when the describe screen is opened after a coupon was sent
     * (needReload true).
     */
    public final static int START_ACTIVITY_REQUSET = 1;
    
    private ListView couponListView,notGetCouponListView;

    private LinearLayout couponHasGetLayout;
    
    private LinearLayout couponNotGetLayout;
    
    private TextView  memberCouponTextView;
    
    private Button unUserCouponBtn;
    
    private NotGetCouponAdapter notGetCouponAdapter;

    private CouponAdapter couponAdapter;

    private String customerName;

    private String custonmerPhoneNum;
    
    private String custID;
    
    /**
     * Read from the COUPON_TYPE extra and defaulting to -2 there; getServerData treats -2 as "no
     * brand type" and skips the reload.
     */
    private int couponBrandType;
    
    private View bgView;
    
    /** 优惠券取数据表示key */
    public final static String COUPON_TYPE = "COUPONTYPE";
    
    /**
     * Key of the MemberCouponResV3_1_0 extra that carries both the held and the sendable coupon
     * lists.
     */
    public final static String COUPONRES_DATA = "COUPONRES";
    
    /**
     * Holds the most recent request task; every request replaces it with a new HttpReqTask.
     */
    private HttpReqTask task;
    
    /**
     * Taken from CaptureControl in initView; supplies the customer's name, phone and id, and
     * carries the chosen coupon to later screens.
     */
    private SecurutyCouponCodeControler controler;

    //整个大ScrollView
    private ScrollView outerScrollView;
    
    //统计专用：h点签页统计:0502
    @Override
    protected String getStatPageCode() {
        return "0502";
    }
    
    /**
     * Set after a successful send and cleared after a successful reload, so onResume refetches
     * only once per send.
     */
    private boolean isNeedUpdateData = Boolean.FALSE;

    /**
     * 增加统计
     * @param actionCode 统计活动编码
     */
    private void addPv(String actionCode) {
        StatisticsUtil.addPV(this, actionCode);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs when returning to this screen after a send, so both lists show the customer's
    	// coupons as they stand after it.
    	if(isNeedUpdateData) {
    		getServerData(couponBrandType);
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_coupon_activity);
        setTopLabel("选择优惠劵");
        setLeftButtonVisibility(View.VISIBLE);
        // initView must run before initDate, because initDate reads controler and fills the
        // adapters that initView creates.
        initView();
        initDate();
        // Paired with the unregister call in onDestroy.
        ActivityListenerManager.getInstance(this).registerListener(this);
    }
    private void initView() {
       // Assumes the current CaptureControl instance is a SecurutyCouponCodeControler; an instance
       // of another type would throw ClassCastException here.
       controler = (SecurutyCouponCodeControler) CaptureControl.getInstance();
       couponHasGetLayout  =  (LinearLayout) findViewById(R.id.couponHasGetLayout);
       memberCouponTextView = (TextView) findViewById(R.id.member_coupon_tetail_textView);
       
       couponNotGetLayout =  (LinearLayout) findViewById(R.id.couponNotGetLayout);
       couponListView = (ListView) findViewById(R.id.coupon_listView);
       unUserCouponBtn = (Button) findViewById(R.id.unUseCoupon_btn);
       outerScrollView = (ScrollView)findViewById(R.id.outerScrollView);
       notGetCouponListView = (ListView)findViewById(R.id.couponNotGetListView);
       outerScrollView.smoothScrollTo(0, 20);
       couponAdapter = new CouponAdapter(this);
       couponListView.setAdapter(couponAdapter);
       // Hidden until displayMemberCouponList finds at least one held coupon.
       couponHasGetLayout.setVisibility(View.GONE);
	   unUserCouponBtn.setOnClickListener(this);
	   
	   notGetCouponAdapter = new NotGetCouponAdapter(this);
	   notGetCouponListView.setAdapter(notGetCouponAdapter);
	   
       bgView = findViewById(R.id.bg_view_coupon);
       bgView.setVisibility(View.GONE);
    }

	private void initDate() {
        // With no controller, no customer data or lists are loaded, and couponBrandType keeps its
        // field default of 0 rather than -2.
        if (null != controler) {
            customerName = controler.getCustomerName();
            custonmerPhoneNum = controler.getCustonmerPhoneNum();
            custID = controler.getCustomerID();
			
			// -2 marks a missing extra and makes getServerData a no-op.
			couponBrandType = getIntent().getIntExtra(COUPON_TYPE, -2);
			
	        Serializable param  = getIntent().getSerializableExtra(COUPONRES_DATA);
	        // The instanceof test alone already rejects null; the lists are filled only when the
	        // brand screen passed a response.
	        if (param != null && param instanceof MemberCouponResV3_1_0) {
	            MemberCouponResV3_1_0 res = (MemberCouponResV3_1_0) param;
	            displayMemberCouponList(res);
	            displayNotGetCouponList(res);
	        }
	        
	        // Sets each list's height from its rows once the data is bound, because both lists sit
	        // inside outerScrollView.
	        ListViewUtils.setListViewHeightBasedOnChildren(couponListView);
	        ListViewUtils.setListViewHeightBasedOnChildren(notGetCouponListView);
        }
    }
    @Override
	protected void onDestroy() {
		super.onDestroy();
	    ActivityListenerManager.getInstance(this).unRegisterListener(this);
	}
	
    /**
     * 显示可用优惠劵
     */
    private void displayMemberCouponList(MemberCouponResV3_1_0 res) {
        // A null or empty list hides the section and returns before the tap listener is set.
        if( null == res.getCouponConditionLists() || res.getCouponConditionLists().isEmpty()) {
            couponHasGetLayout.setVisibility(View.GONE);
            return;
        }
        // Builds HTML: the name and phone in orange, then the count in grey; for example, 3 held
        // coupons give "领取了3张优惠劵".
        StringBuffer msg = new StringBuffer();
        msg.append("<font color='#FA6115'>");
        msg.append(customerName + "(" + custonmerPhoneNum + ")</font>");
        msg.append("<font color='#8e979f'>");
        msg.append("领取了" + res.getCouponConditionLists().size() + "张优惠劵，\n请选择顾客参加的活动：</font>");
        memberCouponTextView.setText(Html.fromHtml(msg.toString()));
        couponHasGetLayout.setVisibility(View.VISIBLE);
        // Wraps each CouponDefineBean in a Coupon, because the adapter works with Coupon objects.
        List<Coupon> couponList = new ArrayList<Coupon>();
        for (CouponDefineBean bean : res.getCouponConditionLists()) {
            couponList.add(new Coupon(bean));
        }
        couponAdapter.setDataList(couponList);
        couponAdapter.notifyDataSetChanged();

        // Set again on every call, so a reload rebinds the listener together with the new data.
        couponAdapter.setUserCouponListernner(new UserCouponListenner() {

            @Override
            public void userCoupon(Coupon coupon) {
        	    ChooseCouponActivity.this.addPv("050200");
                if (null != coupon && null != controler) {
                    // Stores the chosen coupon before the request, so that
                    // displayCouponCanditionsRes can attach the returned conditions to it.
                    controler.setCoupon(coupon);
                    
                    ConponConditionReq req = new ConponConditionReq();
                    req.setCouponCode(coupon.getCouponCode());
                    // This id routes the request to findMemberCouponServiceConditions in doRequest
                    // and to the conditions branch in handleResponse.
                    req.setFuntionId(FIND_MEMBER_COUPON_SERVICE_CONDITIONS_TASK_CODE);
                    
                    task = new HttpReqTask(ChooseCouponActivity.this, ChooseCouponActivity.this);
                    task.displayProgressDialog(R.string.doing_getdata_message, false);
                    task.execute(req);
                }
            }

        });
    }
    /**
     * 显示可领取优惠劵
     */
    private void displayNotGetCouponList(MemberCouponResV3_1_0 res) {
        // Same rule as the held list: with nothing to send, the section is hidden and no send
        // listener is set.
        if (res.getCouponInfoLists() == null || res.getCouponInfoLists().isEmpty()) {
            couponNotGetLayout.setVisibility(View.GONE);
            return;
        }
        
        notGetCouponAdapter.setDataList(res.getCouponInfoLists());
        couponNotGetLayout.setVisibility(View.VISIBLE);
        notGetCouponAdapter.notifyDataSetChanged();
        
        notGetCouponAdapter.setSendListener(new SendCouponToCustomerListener() {
            @Override
            public void sendCouponToCustomer(CouponDefineBean couponDefineBean) {
                SendShopCouponReq request  = new SendShopCouponReq();
                request.setCustomerId(controler.getCustomerID());
                // The definition id is turned into a string by concatenating it with an empty
                // string.
                request.setCouponDefId(couponDefineBean.getCouponDefId()+"");
                request.setFuntionId(SEND_COUPON_TASK_CODE);
                task = new HttpReqTask(ChooseCouponActivity.this, ChooseCouponActivity.this);
                task.displayProgressDialog(R.string.doing_req_message, false);
                task.execute(request);
            }
        });
    }

    @Override
    public BaseRes doRequest(BaseReq request) {
        BaseRes res = null;
        switch (request.getFuntionId()) {
            case SEND_COUPON_TASK_CODE:
                res = CouponProvider.getInstance(this).sendCouponProvider((SendShopCouponReq) request);
                break;
                
            case FIND_MEMBER_COUPON_TASK_CODE: //查询用户优惠券列表
                res = CaptureOrderProvider.getInstance(this).getMemberTerminalConponActionV3_1_0(request);
                break;
            case FIND_MEMBER_COUPON_SERVICE_CONDITIONS_TASK_CODE: //优惠券服务条件
            	res = CaptureOrderProvider.getInstance(this).findMemberCouponServiceConditions(request);
            	break;
            default:
                break;
        }
        return res;
    }

    @Override
    public void handleResponse(BaseRes response) {
        switch (response.getFuntionId()) {
            case SEND_COUPON_TASK_CODE:
                // "100" is checked as the success code in every branch; on any other code the
                // server's description is shown as a message.
                if ("100".equals(response.getCode())) {
            		// Makes the next onResume reload the lists, so they reflect the coupon just
            		// sent.
            		isNeedUpdateData = Boolean.TRUE;
                    addPv("050201");
                    // The send response is cast to CouponConditionRes; its condition's define info
                    // describes the coupon that was sent.
                    final CouponConditionRes couponConditionRes = (CouponConditionRes)response;
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setMessage("优惠劵已发送给顾客，现在就可以马上使用");
                    dialog.setNegativeButton("知道", new DialogInterface.OnClickListener() {
                    	@Override
                    	public void onClick(DialogInterface dialog, int which) {
                    		// Runs only when the dialog button is tapped: it makes the sent coupon
                    		// the chosen one, then opens the describe screen for a result.
                    		controler.setCoupon(new Coupon(couponConditionRes.getCondition().getDefineInfo()));
                            displayCouponCanditionsRes(couponConditionRes,true);
                    	}
                    });
                    dialog.create().show();
                } else {
                    makeText(response.getDesc());
                }
                break;
            case FIND_MEMBER_COUPON_TASK_CODE :
                if ("100".equals(response.getCode())) {
            		// Clears the flag, so later resumes do not reload again.
            		isNeedUpdateData = Boolean.FALSE;
                    MemberCouponResV3_1_0 res = (MemberCouponResV3_1_0) response;
                    displayMemberCouponList(res);
                    displayNotGetCouponList(res);
                    ListViewUtils.setListViewHeightBasedOnChildren(couponListView);
                    ListViewUtils.setListViewHeightBasedOnChildren(notGetCouponListView);
                } else {
                    makeText(response.getDesc());
                }
                break;
            case FIND_MEMBER_COUPON_SERVICE_CONDITIONS_TASK_CODE :
            	if ("100".equals(response.getCode())) {
            		// A held coupon was picked, so the describe screen opens with a plain
            		// startActivity.
            		displayCouponCanditionsRes(response,false);
            	} else {
            		makeText(response.getDesc());
            	}
            	break;
            default:
                break;
        }
    }
    /**
     * Attaches the returned condition to the controller's chosen coupon, marks the coupon as in
     * use and publishes the controller before opening CouponDescribeActivity; needReload picks
     * startActivityForResult with START_ACTIVITY_REQUSET over a plain start.
     */
    private void displayCouponCanditionsRes(BaseRes response,Boolean needReload) {
    	CouponConditionRes couponConditionRes = (CouponConditionRes) response;
	    	//如果是用户优惠券，设置couponCondition
	    	Coupon theCoupon = controler.getCoupon();
	        if (theCoupon != null) {
	            theCoupon.setCouponCondition(couponConditionRes.getCondition());
	            // Flags the capture as a coupon order for the screens that follow.
	            controler.setUseCoupon(true);
	            //清空免费促销商品信息
	            controler.setGiftGroupId("");
	            controler.setGiftBeanList(null);
	            // Makes the updated controller the shared instance that later screens read.
	            CaptureControl.setInstance(controler);
	            Intent intent = new Intent(this, CouponDescribeActivity.class);
	            // Tells CouponDescribeActivity that it was opened from this screen.
	            intent.putExtra("HOW_TO_COUPON_DESCRIBE", "FROM_CHOOSE_COUPON");
	            if(needReload) {
	            	startActivityForResult(intent, START_ACTIVITY_REQUSET);
	            } else {
		            startActivity(intent);
	            }
	        } else {
	            makeText("没有选中优惠劵");
	        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.unUseCoupon_btn: {
                // Replaces the shared coupon controller with a fresh SecurutyCodeControler, then
                // goes straight to point capture, so no coupon state is carried forward.
                CaptureControl.setInstance(SecurutyCodeControler.startIntance());
                Intent intent = new Intent(this, CapturePointActivity.class);
                startActivity(intent);
            }
                break;
            default:
                break;
        }
    }
    /**
     * Reloads both coupon lists for the customer in custID and the given brand type; -2 returns at
     * once, without showing a progress dialog.
     */
    private void getServerData(int couponEnumType) {
    	if (-2 == couponEnumType) return;
    	task = new HttpReqTask(this, this);
    	task.displayProgressDialog(R.string.doing_getdata_message, false);
    	FindMenberTerminalCouponReq req = new FindMenberTerminalCouponReq(custID, couponEnumType);
    	req.setFuntionId(FIND_MEMBER_COUPON_TASK_CODE);
    	task.execute(req);
    }
}
