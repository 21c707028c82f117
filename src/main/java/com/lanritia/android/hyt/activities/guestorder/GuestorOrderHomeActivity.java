/*
 * Opens the valet-order flow by loading brand sale activities and showing them as a list. onCreate
 * wires the views, binds an empty adapter and sends one paged request; doRequest and
 * handleResponse run the listener side of HttpReqTask and fill the adapter from the reply. A
 * tapped row opens either a special-offer detail screen or the goods chooser, depending on the
 * row. The top buttons open the order list page or the shopping cart. On destroy the shared
 * ShoppingCardDataControler singleton has its error message and customer id reset, so the next
 * session starts without them.
 */
package com.lanritia.android.hyt.activities.guestorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.activities.guestorder.adapters.GuestorOrderHomeAdapter;
import com.lanritia.android.hyt.activities.guestorder.bean.GuestorOrderItemBean;
import com.lanritia.android.hyt.activities.guestorder.dataprovider.ShoppingCardDataControler;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.GuestorOrderProvider;
import com.lanritia.android.hyt.businesslayer.url.CommonHtmlUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.BrandSaleActReq;
import com.lanritia.android.hyt.domain.guestororder.BrandSaleActRes;
import com.lanritia.android.hyt.domain.guestororder.bean.BrandSaleAct;
import com.lanritia.stat.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * <br>
 * Description : 代客下单启动页面<br>
 */
public class GuestorOrderHomeActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		HttpReqTaskLister {

	/** 选择商品适配器 */
	private GuestorOrderHomeAdapter adapter;
	/** 列表视图 */
	private ListView listView;
	/**
	 * Kept as a field so onDestroy can cancel the activity list request if it is still running.
	 */
	private HttpReqTask task;
	/**
	 * Function id stamped on the request and matched again in doRequest and handleResponse to
	 * route the reply.
	 */
	private final int TASKCODE_GET_SPECIALOFFER_CODE = 1;

	private LinearLayout topButtonLayout;
	private ImageView orderBtn;// 订单按钮
	private ImageView shoppingCardBtn;// 购物车按钮

	@Override
	protected String getStatPageCode() {
		return "0303";
	}

	/**
	 * initView must run before initData, because initData sets the adapter on the list view that
	 * initView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.guestor_order_home_activity);
		super.setTopLabel("代客下单");
		super.setLeftButtonVisibility(View.VISIBLE);
		initView();
		initData();
		BrandSaleActReq req = new BrandSaleActReq();
		req.setFuntionId(TASKCODE_GET_SPECIALOFFER_CODE);
		req.setPageNum(1);
		// Only the first page of up to 100 activities is requested, and no further pages are
		// loaded.
		req.setPageSize(100);
		task = new HttpReqTask(this, this);
		task.displayProgressDialog(R.string.doing_getdata_message, false);
		task.execute(req);
	}

	/**
	 * Cancels an unfinished request so its reply does not reach a destroyed activity. It then
	 * blanks the customer id held by the shared cart singleton.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null) {
			if (!task.isCancelled()) {
				task.cancel(true);
				task = null;
			}
		}
		ShoppingCardDataControler.getInstance().clearErrorMsg();

		ShoppingCardDataControler.getInstance().getCustomerInfoBean().setCustomerId("");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.order:// 订单
			StatisticsUtil.addPV(this, "030302");
			// The order list is an H5 page built from this relative path and shown in the common
			// HTML activity.
			String ipAdd = CommonHtmlUrl.getHtmlUrl3("/hyt_h5/valet_order/order_list.html", this);
			CommonHtmlActivity.activeView2(this, ipAdd, -1, false, false);
			break;
		case R.id.shopping_card:// 购物车
			StatisticsUtil.addPV(this, "030303");
			Intent intent = new Intent(this, ShoppingCartActivity.class);
			// SINGLE_TOP reuses a cart activity already on top of the stack instead of stacking a
			// second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Binds the adapter with no data, so the list starts empty and handleResponse later fills it.
	 */
	private void initData() {
		// 产品列表初始化
		adapter = new GuestorOrderHomeAdapter(this);
		listView.setAdapter(adapter);
		adapter.setDatas(null);
		adapter.notifyDataSetChanged();
	}

	private void initView() {
		listView = (ListView) this.findViewById(R.id.choose_spu_ListView);
		listView.setOnItemClickListener(this);

		topButtonLayout = (LinearLayout) this.findViewById(R.id.guestor_order_home_top_layout);
		orderBtn = (ImageView) topButtonLayout.findViewById(R.id.order);
		shoppingCardBtn = (ImageView) topButtonLayout.findViewById(R.id.shopping_card);
		orderBtn.setImageDrawable(getResources().getDrawable(R.drawable.dingdang));
		shoppingCardBtn.setImageDrawable(getResources().getDrawable(R.drawable.spcart));
		topButtonLayout.setVisibility(View.VISIBLE);
		orderBtn.setOnClickListener(this);
		shoppingCardBtn.setOnClickListener(this);
	}
	

	/**
	 * Rows flagged as special offers pass their name and id to the detail screen. Any other row
	 * opens the goods chooser without extras. A null row is ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GuestorOrderItemBean bean = (GuestorOrderItemBean) parent.getItemAtPosition(position);
		if (null != bean) {
			if (bean.isSpecialOffer()) {
				StatisticsUtil.addPV(this, "030301");
				// 打开推客活动促销详情
				Intent intent = new Intent(this, SpecialOfferDetailActivity.class);
				intent.putExtra("specialofferName", bean.getSpecialOfferName());
				intent.putExtra("specialofferCode", bean.getSpecialOfferID());
				startActivity(intent);
			} else {
				StatisticsUtil.addPV(this, "030300");
				// 代客下单查询
				Intent intent = new Intent(this, ChoosePublishGoodsActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * Dispatches on the request's function id. An id with no case returns null.
	 */
	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		switch (request.getFuntionId()) {
		case TASKCODE_GET_SPECIALOFFER_CODE:// 查询推客活动
			res = GuestorOrderProvider.getInstance(this).saleActlistBrandSaleAct(request);
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		switch (response.getFuntionId()) {
		case TASKCODE_GET_SPECIALOFFER_CODE:
			// Any code other than "100" shows the server description and leaves the list as it
			// was.
			if (!"100".equals(response.getCode())) {
				makeText(response.getDesc());
			} else { // 查询活动 成功
				BrandSaleActRes res = (BrandSaleActRes) response;
				List<BrandSaleAct> acts = res.getActs();// 品牌活动
				// A successful reply with no activities also leaves the list unchanged.
				if (acts == null || acts.isEmpty()) {
					return;
				}
				List<GuestorOrderItemBean> datas = new ArrayList<GuestorOrderItemBean>();
				for (BrandSaleAct bean : acts) {
					// Conversion stops at the first null entry, so activities after it are
					// dropped. For example, with [a, null, b] only a is shown.
					if (bean == null) {
						break;
					}
					GuestorOrderItemBean gbean2 = new GuestorOrderItemBean(bean);
					datas.add(gbean2);
				}
				if (null != adapter) {
					adapter.setDatas(datas);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}
}
