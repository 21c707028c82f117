/*
 * Shows the scanned items in the shared PointCart with their total price and points, and lets the
 * user scan more, replace an item, or submit the whole batch for points. The cart from
 * PointOrder.getCurrent() is the shared state. The activity registers as its listener in onCreate
 * and removes itself in onDestroy, so cart changes call onRefresh to update the list, the
 * empty-state views and the totals. Submitting first checks dodie items for a 5-character remark
 * and then asks for confirmation. It then runs a RequestAsyncTask whose doRequest sends the batch
 * through CouponClient and whose handleResponse either marks items DELETE or opens the success
 * page. Several actions set a CodeType, and for replacement a parent item, on the cart before
 * finishing.
 */
package com.lanritia.android.hyt.point.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.CouponClient;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.captureorder.MemberBatchPointReq;
import com.lanritia.android.hyt.domain.captureorder.MemberBatchPointRes;
import com.lanritia.android.hyt.domain.captureorder.ProdValidResultBean;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.point.PointCart;
import com.lanritia.android.hyt.point.PointCaptureState;
import com.lanritia.android.hyt.point.PointOrder;
import com.lanritia.android.hyt.point.PointRefreshListener;
import com.lanritia.android.hyt.point.adapters.ScanedCodeAdapter;
import com.lanritia.android.hyt.point.beans.BtnType;
import com.lanritia.android.hyt.point.beans.CaptureOrderItem;
import com.lanritia.android.hyt.point.beans.CodeType;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.widget.dialog.AlertDialogs;

import java.util.List;

/**
 * 已扫产品列表界面
 * 
 * @ClassName: ScanedCodeActivity
 */
public class ScanedCodeActivity extends BaseActivity implements AdapterView.OnItemClickListener, SimpleRequestHandler,
        PointRefreshListener {

    public static int requestCode = 1001;

    private TextView priceTextView;

    private TextView integralTextView;

    private ListView scanedListView;

    private Button pointButton;

    private Button captureButton;

    private TextView noDataView;

    private LinearLayout listLayout;

    private LinearLayout buttonLayout;

    private LinearLayout bottomLayout;

    private ScanedCodeAdapter adapter;
    
    /**
     * Held so handleResponse can dismiss its progress dialog and onDestroy can cancel it; a new
     * task is created on each confirmation.
     */
    private RequestAsyncTask requestTask;
    
    /**
     * The current order cast to PointCart in onCreate; if PointOrder.getCurrent() holds another
     * type the cast throws ClassCastException.
     */
    private PointCart pointController;
    
    private final int defaultValue = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopLabel("已扫产品");
        super.setLeftButtonVisibility(View.VISIBLE);
        setContentView(R.layout.scanedcode_activity);
        // The cart must be fetched before initViews, because the adapter and the item click
        // listener are built from it.
        pointController = (PointCart) PointOrder.getCurrent();
        initViews();
        // Paired with removeListener in onDestroy, so cart events reach onRefresh and
        // onSelectionChanged only while this screen exists.
        pointController.addListener(this);
    
        adapter.setItems(pointController.getItems());
        // Called once directly so the empty-state views and totals are correct before any cart
        // event arrives.
        this.onRefresh();
    }

    @Override
    public void doClickLeftBtn() {
        onBackPressed();
    }
    
    @Override
    public void onBackPressed() {
        // Warns only when the cart is hidden and still holds items. handleResponse sets hidden
        // after a rejected submission, so this covers leaving with items still in the cart; in
        // every other case the screen just closes.
        if(pointController.isHidden() && !pointController.isItemsEmpty()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("产品还没有积分，是否现在退出？");
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stays empty if the cart is null; otherwise the cart's shop name is passed as
                    // the last argument to NewMemberDetailActivity.start.
                    String prodId = "";
                    if(pointController != null){
                        prodId = pointController.getShopName();
                    }
                    NewMemberDetailActivity.start(ScanedCodeActivity.this, "", prodId);
                    finish();
                }
            });
            // A null listener means "继续积分" only closes the dialog and keeps the user here.
            // setCancelable(false) stops back or outside taps from dismissing it without a choice.
            builder.setPositiveButton("继续积分", null);
            builder.setCancelable(false);
            builder.create().show();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pointController.removeListener(this);
        // Cancels only a task that exists and is not already cancelled.
        if (requestTask != null && !requestTask.isCancelled()) {
            requestTask.cancel(false);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        case R.id.capture_Button:
            AnalyticsUtil.trackEvent("kjfyscpxyb");
            // Marks the cart with CodeType.ADD before closing. Both buttons log the same analytics
            // event.
            pointController.setCodeType(CodeType.ADD);
            finish();
            break;
        case R.id.point_Button:
        	AnalyticsUtil.trackEvent("kjfyscpxyb");
            // Every item in the list is checked, including rows scrolled out of view.
            if (scanedListView.getCount() > 0) {
                // Example: a dodie item whose remark is "1234" (4 characters) shows the toast and
                // returns at once, so no confirmation dialog appears. Null and non-dodie items are
                // skipped.
                for (int i = 0; i < scanedListView.getCount(); i++) {
                    CaptureOrderItem item = (CaptureOrderItem) scanedListView.getItemAtPosition(i);
                    if (item != null && item.isDodie()) {
                        if (TextUtils.isEmpty(item.getRemark()) || 5 != item.getRemark().length()) {
                            Toast.makeText(this, "请输入dodie产品的5位防伪码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        item.setRemark(item.getRemark());
                    }
                }
            }
            
            // Reached only when every dodie item has a 5-character remark, or when the list is
            // empty.
            showConfirmDialog();
            break;
        default:
            break;
        }
    }
    
    private void showConfirmDialog(){
        AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(this);
        builder.setMessage("是否确定积分？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Values are read from the cart when the user confirms, not when the dialog opens.
                final String productAgreementNum = pointController.getNote();
                final String bonusPointType = pointController.encodeCartItems();
                final String prodId = pointController.getShopName();
                dialog.dismiss();
                MemberBatchPointReq req = new MemberBatchPointReq(productAgreementNum, bonusPointType, prodId, null);
                // Function id 1 selects submitSkuBatch in doRequest and the points-result branch
                // in handleResponse.
                req.setFuntionId(1);
                // The activity serves as both the context and the handler whose doRequest and
                // handleResponse the task calls.
                requestTask = new RequestAsyncTask(ScanedCodeActivity.this, ScanedCodeActivity.this);
                // handleResponse dismisses this dialog before it looks at the result.
                requestTask.showProgressDialog(R.string.doing_regpoint_message, false);
                requestTask.execute(req);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        priceTextView = (TextView) findViewById(R.id.prive_textView);
        integralTextView = (TextView) findViewById(R.id.integral_textView);
        scanedListView = (ListView) findViewById(R.id.scanedCode_ListView);

        pointButton = (Button) findViewById(R.id.point_Button);
        captureButton = (Button) findViewById(R.id.capture_Button);
        noDataView = (TextView) findViewById(R.id.no_data_TextView);
        listLayout = (LinearLayout) findViewById(R.id.list_layout);
        buttonLayout = (LinearLayout) findViewById(R.id.button_layout);

        pointButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        adapter = new ScanedCodeAdapter(this, pointController, true, false);
        scanedListView.setAdapter(adapter);
        // Row taps are handled only when the cart allows changes; otherwise no listener is set and
        // taps do nothing.
        scanedListView.setOnItemClickListener(pointController.canModify() ? this : null);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CaptureOrderItem codeItem = (CaptureOrderItem) parent.getItemAtPosition(position);
        if (codeItem == null) {
            return;
        }
        // Both REPLACE and DELETE_AND_REPLACE items become the cart's parent with CodeType.CHANGE
        // before closing. Taps on items with any other BtnType are ignored.
        if (BtnType.REPLACE == codeItem.getBtnType()) {
        	pointController.setParent(codeItem);
        	pointController.setCodeType(CodeType.CHANGE);
            finish();
        } else if (BtnType.DELETE_AND_REPLACE == codeItem.getBtnType()) {// 清除无效产品并替换
        	pointController.setParent(codeItem);
        	pointController.setCodeType(CodeType.CHANGE);
            finish();
        }
	}
	
	@Override
    public void onRefresh() {
        // An empty cart hides the list and the buttons and shows the no-data text; a non-empty
        // cart does the reverse.
        boolean isEmpty = pointController.isItemsEmpty();
        listLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        buttonLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        noDataView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        refreshPriceAndPoints();
	}
	
	@Override
	public void onSelectionChanged(boolean isSelectedAll) {
		// Any selection change reruns the full refresh; the flag is not used.
		onRefresh();
	}

    @Override
    public BaseRes doRequest(BaseReq param) {
        // Only function id 1 is served; any other id yields null.
        switch (param.getFuntionId()) {
        case 1:
            return CouponClient.getInstance(this).submitSkuBatch(param);
        default:
            return null;
        }
    }

    @Override
    public void handleResponse(BaseRes result) {
        // Dismissed first so the dialog closes on every outcome, including a null result.
        if (requestTask != null) {
        	requestTask.dismissDialog();
        }
        if (null == result) {
            return;
        }
        MemberBatchPointRes response;
        switch (result.getFuntionId()) {
        case 1:// 积分结果
            if (null == result) {
                return;
            }
            response = (MemberBatchPointRes) result;
            List<ProdValidResultBean> prodValidResultList = response.getValidationResult();
          
            // Any code other than "100" is treated as failure. The cart is hidden, its types are
            // reset and items are marked DELETE. If the validation list has entries, marking goes
            // by each reported security number with its own description. If the list is null or
            // empty, every non-null item is marked with the response's overall description.
            if (!"100".equals(response.getCode())) {
            	pointController.setHidden(true);
            	pointController.resetTypes();
            	  if (prodValidResultList != null && !prodValidResultList.isEmpty()) {
            		  for (ProdValidResultBean prodValidResultBean : prodValidResultList) {
            			  pointController.updateItemsByCode(prodValidResultBean.getSecurityNum(), prodValidResultBean.getDesc(), pointController.getItems(), BtnType.DELETE);
            		  }
            	  } else {
	            	  for (CaptureOrderItem orderItem : pointController.getItems()) {
	            		  if(orderItem == null)continue;
	            		  pointController.updateTypeByCode(orderItem.getSecurityNum(),response.getDesc(),BtnType.DELETE);
	            	  }
            	  }
            	  
            	  // Rebinding the adapter shows the new button types. The return keeps the user on
            	  // this screen with the toast.
            	  adapter.setItems(pointController.getItems());
            	  Toast.makeText(this, response.getDesc(), Toast.LENGTH_LONG).show();
            	  return;
            } 
            // 直接拼接url 参数直接自己添加
            String regPointH5Url = H5UrlUtil.getH5UrlWithToken(H5UrlUtil.Regpoint_Success_URL);
            // When not editing, only customerId (the shop name) is appended. When editing,
            // couponType from the PointCaptureState's point info is added first; that branch casts
            // and so requires the current order to be a PointCaptureState.
            if(!PointOrder.getCurrent().isEditing()) {
                regPointH5Url = regPointH5Url + "&customerId=" + PointOrder.getCurrent().getShopName();
            } else {
                regPointH5Url = regPointH5Url + "&couponType="
                        + ((PointCaptureState) PointOrder.getCurrent()).getPointInfo().getCouponTypeCode() + "&customerId="
                        + PointOrder.getCurrent().getShopName();
            }
            // The raw result, shop name, shop code and masked phone go to the success page, and
            // this activity then closes.
            RegpointSuccessH5Activity.start(this, regPointH5Url, -1, result, PointOrder.getCurrent().getShopName(), PointOrder.getCurrent().getShopCode(), PointOrder.getCurrent().getMaskedPhone());
            finish();
            break;
        default:
            break;
        }
    }

	/**
	 * Both totals come from the cart and are wrapped in HTML font tags so the label and the value
	 * get different colours. Example: totalAmount 12.5 shows ￥12.50, and totalPoints 37.6 shows
	 * 38分 because %.0f rounds.
	 */
	private void refreshPriceAndPoints() {
		StringBuffer priceStrBuf = new StringBuffer();
        double totalPrice = pointController.totalAmount();
        priceStrBuf.append("<font color='#333333'>产品总价：</font>").append(
                "<font color='#E61D1D'>￥" + String.format("%.2f", totalPrice) + "</font>");
        priceTextView.setText(Html.fromHtml(priceStrBuf.toString()));
        StringBuffer pointStrBuf = new StringBuffer();
        double totalPoint = pointController.totalPoints();
        pointStrBuf.append("<font color='#333333'>积分值：</font>").append(
                "<font color='#E61D1D'>" + String.format("%.0f", totalPoint) + "分</font>");
        integralTextView.setText(Html.fromHtml(pointStrBuf.toString()));
    }
}
