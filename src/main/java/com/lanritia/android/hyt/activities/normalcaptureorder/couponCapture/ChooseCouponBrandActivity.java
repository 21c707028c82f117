package com.lanritia.android.hyt.activities.normalcaptureorder.couponCapture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.dorvovel.libutils.UIHelper;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.point.adapters.CouponBrandAdapter;
import com.lanritia.android.hyt.activities.normalcaptureorder.capture.CapturePointActivity;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.CaptureControl;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.SecurutyCodeControler;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.SecurutyCouponCodeControler;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.CaptureOrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.captureorder.FindMenberTerminalCouponReq;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponBrandListReq;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponBrandListRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponBrandType;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.MemberCouponResV3_1_0;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.stat.utils.StatisticsUtil;

/**
 * 选择优惠券品类Activity
 *
 */
public class ChooseCouponBrandActivity extends BaseActivity implements HttpReqTaskLister {
	/** 查询券品牌码表任务 */
	private final int QUERY_COUPON_BRANDLIST_TASK_CODE = 1;
	/** 查询会员终端优惠券 */
    private final int FIND_MEMBER_COUPON_TASK_CODE = 2;
	
	private ListView couponBrandListView;
	private Button   unUserCouponBtn;
	
	private   CouponBrandAdapter adapter;
	/**
	 * -2 means no brand chosen yet. It is forwarded as ChooseCouponActivity.COUPON_TYPE, where -2
	 * turns off list reloads.
	 */
	private int chooseCouponBrandType = -2;
	
		//统计专用：u点签页统计:0503
	@Override
	protected String getStatPageCode() {
		return "0503";
	}
	
	private void addPv(String actionCode) {
		StatisticsUtil.addPV(this, actionCode);
	}
	
	private HttpReqTask task;
	@Override
	protected void onResume() {
		super.onResume();
		// couponControler is assigned at the end of onCreate, which runs before the first
		// onResume. The brand list is therefore fetched on every resume, including the first, even
		// when onCreate already filled it from the activity param.
		if (couponControler != null) {
			CouponBrandListReq req = new CouponBrandListReq();
	    	 req.setCustomerId(couponControler.getCustomerID());
	    	 req.setFuntionId(QUERY_COUPON_BRANDLIST_TASK_CODE);
	    	 task = new HttpReqTask(this, this);

	    	 // No progress dialog for this request, so the refresh runs quietly in the background.
	    	 task.execute(req);
		}
	}
	SecurutyCouponCodeControler couponControler = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.choose_coupon_brand_activity);
		super.setTopLabel("优惠券活动");
		super.setLeftButtonVisibility(View.VISIBLE);
		// The layout's list is the newer copy's ExpandableListView, which takes no ListAdapter: the
		// brands go in a list of their own.
		couponBrandListView = new ListView(this);
		((ViewGroup) findViewById(R.id.couponBrandListView).getParent()).addView(couponBrandListView, 0);
		unUserCouponBtn = (Button) findViewById(R.id.unUserCouponBtn);
		unUserCouponBtn.setOnClickListener(this);
		adapter = new CouponBrandAdapter(this);
		couponBrandListView.setAdapter(adapter);
		couponBrandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CouponBrandType bean = (CouponBrandType)parent.getItemAtPosition(position);
				switch (bean.getBrand()) {
				case BIOSTIME:
					addPv("050300");
					StatUtils.onEvent(ChooseCouponBrandActivity.this, "use_coupon", "合生元优惠券点击次数");
					break;
				case SUJIA:
					addPv("050301");
					StatUtils.onEvent(ChooseCouponBrandActivity.this, "use_coupon", "素加优惠券点击次数");
					break;
				case BAOAI:
					addPv("050302");
					StatUtils.onEvent(ChooseCouponBrandActivity.this, "use_coupon", "葆艾优惠券点击次数");
					break;
				case COMMON_USE:
					addPv("050303");
					StatUtils.onEvent(ChooseCouponBrandActivity.this, "use_coupon", "全场券点击次数");
					break;
				default:
					break;
				}
				// This null check comes after the switch above, which already calls
				// bean.getBrand().
				if (bean != null && couponControler != null) {
					// Brands with a count of 0 never reach the server; only a message is shown.
					if(bean.getCouponCount() == 0) {
						makeText("该品牌没有可用的优惠劵");
					} else {
						// Stores the coupon controller as the shared instance, since
						// ChooseCouponActivity casts CaptureControl.getInstance() to this type.
						CaptureControl.setInstance(couponControler);
						// Saved before the request so the response handler can pass the same brand
						// type to ChooseCouponActivity.
						chooseCouponBrandType = bean.getBrand().getListType();
						FindMenberTerminalCouponReq req = new FindMenberTerminalCouponReq(couponControler.getCustomerID(), bean.getBrand().getListType());
				    	req.setFuntionId(FIND_MEMBER_COUPON_TASK_CODE);
				    	task = new HttpReqTask(ChooseCouponBrandActivity.this, ChooseCouponBrandActivity.this);
				    	task.displayProgressDialog(R.string.doing_getdata_message, false);
				    	task.execute(req);
					}
				}
			}});
		
		Object param = UIHelper.getActivityParam(this);
        if (null != param && param instanceof CouponBrandListRes) {
        	CouponBrandListRes res = (CouponBrandListRes) param;
        	 adapter.setBrands(res.getCouponBrandTypes()); 
              adapter.notifyDataSetChanged(); 
        }
        // Read after the param-based fill, but before onResume, which needs it.
        couponControler=(SecurutyCouponCodeControler) CaptureControl.getInstance();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.unUserCouponBtn: {
				// Same as in ChooseCouponActivity: leaving the coupon flow resets the shared
				// controller to a plain SecurutyCodeControler.
				CaptureControl.setInstance(SecurutyCodeControler.startIntance());
                Intent intent = new Intent(this, CapturePointActivity.class);
                startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		// Unknown ids fall through and return null.
		switch (request.getFuntionId()) {
		case QUERY_COUPON_BRANDLIST_TASK_CODE: 
			res = CaptureOrderProvider.getInstance(this).queryCouponBrandList(request);
			break;
		case FIND_MEMBER_COUPON_TASK_CODE://查询用户优惠券列表
			res = CaptureOrderProvider.getInstance(this).getMemberTerminalConponActionV3_1_0(request);
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		switch (response.getFuntionId()) {
        case QUERY_COUPON_BRANDLIST_TASK_CODE:
        	if ("100".equals(response.getCode())) {
        		CouponBrandListRes res = (CouponBrandListRes) response;
              adapter.setBrands(res.getCouponBrandTypes()); 
              adapter.notifyDataSetChanged(); 
        	} else {
        		makeText(response.getDesc());
        	}
           break;
        case FIND_MEMBER_COUPON_TASK_CODE:
        	if ("100".equals(response.getCode())) {
        		MemberCouponResV3_1_0 couponRes = (MemberCouponResV3_1_0) response;
        		// A missing list counts as empty.
        		boolean isUseCouponEmpty = couponRes.getCouponConditionLists() == null || couponRes.getCouponConditionLists().isEmpty() ;
        		boolean isSendCouponEmpty = couponRes.getCouponInfoLists() == null || couponRes.getCouponInfoLists().isEmpty();

        		// ChooseCouponActivity opens only if at least one of the two lists has entries; if
        		// both are empty, only a message is shown.
        		if(isUseCouponEmpty && isSendCouponEmpty) {
        			makeText("没有可用的优惠劵");
        		} else {
	        		Intent intent = new Intent(this, ChooseCouponActivity.class);
	            	// The whole response is passed as a Serializable extra, so
	            	// ChooseCouponActivity can draw both lists without a second request.
	            	intent.putExtra(ChooseCouponActivity.COUPONRES_DATA, couponRes);
	            	intent.putExtra(ChooseCouponActivity.COUPON_TYPE, chooseCouponBrandType);
	            	startActivity(intent);
        		}
        	} else {
        		makeText(response.getDesc());
        	}
        	break;
		default:
			break;
		}
	}

}
