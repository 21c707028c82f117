package com.lanritia.android.hyt.home.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.activities.order.orderlistdetail.OrderListActivity;
import com.lanritia.android.hyt.activities.regpoint.PointsMallVerificationCaptureActivity;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.common.ShareBean;
import com.lanritia.android.hyt.domain.common.SharePlatForm;
import com.lanritia.android.hyt.domain.home.MerchantMessageRecommendBean;
import com.lanritia.android.hyt.domain.member.newyxtmember.IsMemberRes;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.home.adapters.BusinessSubGridViewAdapter;
import com.lanritia.android.hyt.home.beans.BrandSaleActBean;
import com.lanritia.android.hyt.home.beans.HomeNoticeAndActBean;
import com.lanritia.android.hyt.home.beans.HomeQuotaBean;
import com.lanritia.android.hyt.home.beans.MerchantCourseHomeRecommendBean;
import com.lanritia.android.hyt.login.activities.ChooseShopActivity;
import com.lanritia.android.hyt.login.menu.MenuKeys;
import com.lanritia.android.hyt.member.activities.BasicAddCustomerActivity;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.message.activities.MarketingCalendarActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.SignGuideAgreementActivity;
import com.lanritia.android.hyt.util.SharePopup;
import com.lanritia.android.hyt.widget.NoScrollGridView;
import com.lanritia.android.hyt.widget.SearchView.SearchListener;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;
import com.lanritia.android.hyt.widget.scrollview.YxtScrollview;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页（底部第一个标签）：门店信息、找会员（手机号搜索）、公告、指标、首页菜单、学院推荐课程及分享、你问我答。
 * 视图由 HomeActivity_ViewBinding 绑定。
 */
public class HomeActivity extends BaseActivity implements SearchListener {

	/**
	 * 切换门店或重新登录后置为true，回到首页时重新加载
	 */
	public static boolean needRefresh = false;

	private static final int FUNCTION_NOTICE = 1;
	private static final int FUNCTION_COURSE = 2;
	private static final int FUNCTION_QUOTA = 3;
	private static final int FUNCTION_MEMBER = 4;
	private static final int FUNCTION_AGREEMENT = 5;

	TextView changeShopTextView;
	TextView nameTextView;
	TextView codeAddrTextView;
	RelativeLayout hhCollegeLayout;
	ImageView mIsTuiIv;
	ImageButton shareBtn;
	ImageView tuiIv;
	TextView titleTv;
	TextView listenerTv;
	TextView collegeNameTv;
	SearchViewType_1 searchView;
	RelativeLayout gongGaoLayout;
	NoticeView mNoticeView;
	LinearLayout inputHomeLayout;
	RelativeLayout mQuotaLayout;
	RecyclerView mQuotaRv;
	Button mAskAndAnswerUrlBtn;
	RecyclerView mAdRv;
	ImageView mSkipTv;
	NoScrollGridView mUpFunctionGv;
	NoScrollGridView mDownFunctionGv;
	YxtScrollview mScrollView;

	private MerchantCourseHomeRecommendBean course;
	private HomeQuotaBean quota;
	private String searchedPhone;
	private String pendingPath;
	private BusinessSubGridViewAdapter upAdapter;
	private BusinessSubGridViewAdapter downAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		ButterKnife.bind(this);
		setTopViewVisibility(View.GONE);

		searchView.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		searchView.setSearchHintText("请输入会员手机号");
		searchView.setSearchListener(this);

		mQuotaRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		mAdRv.setLayoutManager(new LinearLayoutManager(this));
		mAdRv.setVisibility(View.GONE);

		upAdapter = new BusinessSubGridViewAdapter(this, null, false);
		downAdapter = new BusinessSubGridViewAdapter(this, null, false);
		mUpFunctionGv.setAdapter(upAdapter);
		mDownFunctionGv.setAdapter(downAdapter);
		mUpFunctionGv.setOnItemClickListener(new MenuClickListener(upAdapter));
		mDownFunctionGv.setOnItemClickListener(new MenuClickListener(downAdapter));

		mNoticeView.setOnNoticeClickListener(new NoticeView.OnNoticeClickListener() {
			@Override
			public void onNoticeClick(int position, MerchantMessageRecommendBean m) {
				if (m != null && !TextUtils.isEmpty(m.getContentUrl())) {
					H5Activity.start(HomeActivity.this, H5UrlUtil.getH5UrlWithTokenWithoutHosts(m.getContentUrl()), "", -1);
				}
			}
		});

		loadAll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needRefresh) {
			needRefresh = false;
			loadAll();
		}
	}

	private void loadAll() {
		showShopInfo();
		showMenus();
		sendRequest(FUNCTION_NOTICE, ServerUrls.homeNoticeAndActUrl, null);
		sendRequest(FUNCTION_COURSE, ServerUrls.queryHomeRecommendCourseUrl, null);
		refreshQuota();
	}

	private void showShopInfo() {
		LoginInfoStore store = LoginInfoStore.getInstance(this);
		nameTextView.setText(TextUtils.isEmpty(store.getName()) ? "" : store.getName());
		changeShopTextView.setText(TextUtils.isEmpty(store.getShopNuam()) ? "" : store.getShopNuam());
		codeAddrTextView.setText(TextUtils.isEmpty(store.getShopCode()) ? "" : store.getShopCode());
	}

	/**
	 * 上方为基础菜单，下方为用户选中的首页菜单
	 */
	private void showMenus() {
		LoginInfoStore store = LoginInfoStore.getInstance(this);
		upAdapter.setItems(store.getBaseViews() == null ? new ArrayList<CompetenceBean>() : store.getBaseViews());
		downAdapter.setItems(store.getHomeMenu());
	}

	private void sendRequest(final int functionId, String path, Object body) {
		BaseRequest request = new BaseRequest();
		request.setUrl(ServerUrls.getInstance().buildFullUrl(path));
		request.setFunctionId(functionId);
		if (body != null) {
			request.setRequest(body);
		}
		RequestTask task = new RequestTask(this, new RequestHandler() {
			@Override
			public BaseResponse doRequest(BaseRequest req) {
				return RequestService.getInstance(HomeActivity.this).postRequest(req, responseClass(functionId));
			}

			@Override
			public void handleResponse(BaseResponse response) {
				onResponse(functionId, response);
			}
		});
		if (functionId == FUNCTION_MEMBER || functionId == FUNCTION_AGREEMENT) {
			task.showProgress();
		}
		task.execute(request);
	}

	private Class responseClass(int functionId) {
		switch (functionId) {
		case FUNCTION_NOTICE:
			return HomeNoticeAndActBean.class;
		case FUNCTION_COURSE:
			return MerchantCourseHomeRecommendBean.class;
		case FUNCTION_QUOTA:
			return HomeQuotaBean.class;
		case FUNCTION_MEMBER:
			return IsMemberRes.class;
		default:
			return Boolean.class;
		}
	}

	private void onResponse(int functionId, BaseResponse response) {
		if (response == null || isFinishing()) {
			return;
		}
		if (!"100".equals("" + response.getCode())) {
			// 用户主动发起的请求才提示错误
			if (functionId == FUNCTION_MEMBER || functionId == FUNCTION_AGREEMENT) {
				makeText(response.getDesc());
			}
			return;
		}
		switch (functionId) {
		case FUNCTION_NOTICE:
			showNotices((HomeNoticeAndActBean) response.getResponse());
			showActs((HomeNoticeAndActBean) response.getResponse());
			break;
		case FUNCTION_COURSE:
			showCourse((MerchantCourseHomeRecommendBean) response.getResponse());
			break;
		case FUNCTION_QUOTA:
			showQuota((HomeQuotaBean) response.getResponse());
			break;
		case FUNCTION_MEMBER:
			IsMemberRes member = (IsMemberRes) response.getResponse();
			if (member != null && member.isMember()) {
				NewMemberDetailActivity.start(this, searchedPhone, member.getCustomerId());
			} else {
				BasicAddCustomerActivity.start(this, searchedPhone);
			}
			break;
		case FUNCTION_AGREEMENT:
			Boolean signed = (Boolean) response.getResponse();
			if (signed != null && signed) {
				H5Activity.startFromContext(this, H5UrlUtil.getH5UrlWithTokenWithoutHosts(pendingPath), "salesNewData", -1);
			} else {
				SignGuideAgreementActivity.start(this, pendingPath);
			}
			break;
		}
	}

	private void showNotices(HomeNoticeAndActBean bean) {
		List<MerchantMessageRecommendBean> notices = bean == null ? null : bean.getMessageSysNotices();
		if (notices == null || notices.isEmpty()) {
			gongGaoLayout.setVisibility(View.GONE);
			return;
		}
		gongGaoLayout.setVisibility(View.VISIBLE);
		mNoticeView.setNotices(notices);
		if (notices.size() > 1) {
			mNoticeView.startFlipping();
		}
	}

	/**
	 * 品牌活动：showAct为真时列出活动（图片和标题），点击打开活动详情
	 */
	private void showActs(HomeNoticeAndActBean bean) {
		if (bean == null || !bean.isShowAct() || bean.getActList() == null || bean.getActList().isEmpty()) {
			mAdRv.setVisibility(View.GONE);
			return;
		}
		mAdRv.setVisibility(View.VISIBLE);
		mAdRv.setAdapter(new ActAdapter(bean.getActList()));
	}

	private void showCourse(MerchantCourseHomeRecommendBean bean) {
		course = bean;
		if (bean == null || TextUtils.isEmpty(bean.getTitle())) {
			hhCollegeLayout.setVisibility(View.GONE);
			return;
		}
		hhCollegeLayout.setVisibility(View.VISIBLE);
		titleTv.setText(bean.getTitle());
		listenerTv.setText((TextUtils.isEmpty(bean.getTotalAttend()) ? "0" : bean.getTotalAttend()) + "人参加");
		collegeNameTv.setText(TextUtils.isEmpty(bean.getCollegeName()) ? "" : bean.getCollegeName());
		mIsTuiIv.setVisibility(bean.getIsADCourse() == 1 ? View.VISIBLE : View.GONE);
		shareBtn.setVisibility("1".equals(bean.getIsShare()) ? View.VISIBLE : View.GONE);
		if (!TextUtils.isEmpty(bean.getSmallImageUrl())) {
			ImageLoader.getInstance().displayImage(bean.getSmallImageUrl(), tuiIv);
		}
	}

	private void showQuota(HomeQuotaBean bean) {
		quota = bean;
		if (bean == null || bean.getQuotas() == null || bean.getQuotas().isEmpty()) {
			mQuotaLayout.setVisibility(View.GONE);
			return;
		}
		mQuotaLayout.setVisibility(View.VISIBLE);
		mQuotaRv.setAdapter(new QuotaAdapter(bean.getQuotas()));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.changeShopTextView) {
			startActivity(new Intent(this, ChooseShopActivity.class));
		}
	}

	/**
	 * 找会员：会员进入会员详情，非会员进入新增会员
	 */
	@Override
	public void onSearch(String param) {
		String phone = param == null ? "" : param.trim();
		if (TextUtils.isEmpty(phone)) {
			makeText(getString(R.string.LOGIN_PHONE_NULL));
			return;
		}
		if (phone.length() != 11) {
			makeText("请输入正确的手机号码");
			return;
		}
		searchedPhone = phone;
		Map<String, String> body = new HashMap<String, String>();
		body.put("mobile", phone);
		sendRequest(FUNCTION_MEMBER, ServerUrls.isMemberUrl, body);
	}

	void enterDetailCourse() {
		if (course != null && !TextUtils.isEmpty(course.getContentUrl())) {
			H5Activity.start(this, H5UrlUtil.getH5UrlWithTokenWithoutHosts(course.getContentUrl()), "", -1);
		}
	}

	void shareHHCollegePage() {
		if (course == null || TextUtils.isEmpty(course.getContentShareUrl())) {
			return;
		}
		String title = TextUtils.isEmpty(course.getShareCourseTitle()) ? course.getTitle() : course.getShareCourseTitle();
		String content = TextUtils.isEmpty(course.getSummary()) ? "" : course.getSummary();
		ShareBean shareBean = new ShareBean();
		shareBean.setImageUrl(course.getShareCourseHeadImageUrl());
		shareBean.setUrl(course.getContentShareUrl());
		List<SharePlatForm> platForms = new ArrayList<SharePlatForm>();
		platForms.add(new SharePlatForm("WEIXIN", title, content));
		platForms.add(new SharePlatForm("WeiXinFriendSpace", title, content));
		shareBean.setPlatforms(platForms);
		new SharePopup(this, shareBean, shareBtn, null).show();
	}

	/**
	 * 你问我答：打开菜单“shouyeniwenwoda”的H5页面
	 */
	void enterAskAndAnswerActivity() {
		CompetenceBean bean = findMenu(MenuKeys.SHOUYE_NIWENWODA);
		if (bean == null || TextUtils.isEmpty(bean.getPath())) {
			makeText("暂无权限");
			return;
		}
		H5Activity.start(this, H5UrlUtil.getH5UrlWithTokenWithoutHosts(bean.getPath()), bean.getCode(), -1);
	}

	void skipQuota() {
		if (quota != null && !TextUtils.isEmpty(quota.getDetailUrl())) {
			H5Activity.start(this, H5UrlUtil.getH5UrlWithTokenWithoutHosts(quota.getDetailUrl()), "", -1);
		}
	}

	void seeMore() {
		H5Activity.start(this, H5UrlUtil.getH5UrlWithToken(H5UrlUtil.MERCHANT_COLLEGE_URL_PRODUCTION), "", -1);
	}

	void refreshQuota() {
		sendRequest(FUNCTION_QUOTA, ServerUrls.homeQuotaUrl, null);
	}

	void sendGetTwoDimensionalCodeReq() {
		H5Activity.start(this, H5UrlUtil.getH5UrlWithToken(H5UrlUtil.URL_HOME_QRCODE), "", -1);
	}

	private CompetenceBean findMenu(String code) {
		List<CompetenceBean> all = new ArrayList<CompetenceBean>();
		LoginInfoStore store = LoginInfoStore.getInstance(this);
		if (store.getBaseViews() != null) {
			all.addAll(store.getBaseViews());
		}
		if (store.getHomeMenu() != null) {
			all.addAll(store.getHomeMenu());
		}
		for (CompetenceBean bean : all) {
			if (bean != null && code.equals(bean.getCode())) {
				return bean;
			}
		}
		return null;
	}

	/**
	 * 首页菜单点击，按菜单编码跳转（与业务页 BusinessListViewAdapter 相同）
	 */
	private void openMenu(CompetenceBean bean) {
		if (bean.isLocked()) {
			makeText(bean.getLockedMsg());
			return;
		}
		String code = bean.getCode();
		if (MenuKeys.SHURU_SHOUJIHAOMA.equals(code)) {
			mScrollView.smoothScrollTo(0, 0);
			searchView.getEditText().requestFocus();
		} else if (MenuKeys.DAICHULI_DINGDAN.equals(code)) {
			startActivity(new Intent(this, OrderListActivity.class));
		} else if (MenuKeys.DUIHUAN_HEXIAO.equals(code)) {
			startActivity(new Intent(this, PointsMallVerificationCaptureActivity.class));
		} else if (MenuKeys.HUODONG_TUIGUANG.equals(code) || MenuKeys.SHANGPIN_DAOGOU.equals(code)
				|| MenuKeys.SUCAI_KU.equals(code) || MenuKeys.SALES_NEW_DATA.equals(code)) {
			pendingPath = bean.getPath();
			sendRequest(FUNCTION_AGREEMENT, "/merchant-server/merchant/guide/agreement/validate", null);
		} else if (MenuKeys.YINGXIAO_RILI.equals(code)) {
			startActivity(new Intent(this, MarketingCalendarActivity.class));
		} else if (!TextUtils.isEmpty(bean.getPath())) {
			H5Activity.start(this, H5UrlUtil.getH5UrlWithTokenWithoutHosts(bean.getPath()), code, -1);
		}
	}

	private class MenuClickListener implements AdapterView.OnItemClickListener {
		private final BusinessSubGridViewAdapter adapter;

		MenuClickListener(BusinessSubGridViewAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CompetenceBean bean = (CompetenceBean) adapter.getItem(position);
			if (bean != null) {
				openMenu(bean);
			}
		}
	}

	/**
	 * 品牌活动列表：每项为活动图片和标题
	 */
	private class ActAdapter extends RecyclerView.Adapter<ActAdapter.Holder> {
		private final List<BrandSaleActBean> acts;

		ActAdapter(List<BrandSaleActBean> acts) {
			this.acts = acts;
		}

		class Holder extends RecyclerView.ViewHolder {
			ImageView picIv;
			TextView titleTv;

			Holder(LinearLayout itemView) {
				super(itemView);
				picIv = (ImageView) itemView.getChildAt(0);
				titleTv = (TextView) itemView.getChildAt(1);
			}
		}

		@Override
		public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
			LinearLayout item = new LinearLayout(parent.getContext());
			item.setOrientation(LinearLayout.VERTICAL);
			int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
			item.setPadding(padding, padding, padding, padding);
			item.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 12 * padding));
			item.addView(new TextView(parent.getContext()));
			return new Holder(item);
		}

		@Override
		public void onBindViewHolder(Holder holder, int position) {
			final BrandSaleActBean act = acts.get(position);
			holder.titleTv.setText(TextUtils.isEmpty(act.getTitle()) ? "" : act.getTitle());
			if (!TextUtils.isEmpty(act.getPicUrl())) {
				ImageLoader.getInstance().displayImage(act.getPicUrl(), holder.picIv);
			}
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(act.getDetailUrl())) {
						H5Activity.start(HomeActivity.this, H5UrlUtil.getH5UrlWithTokenWithoutHosts(act.getDetailUrl()), "", -1);
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			return acts == null ? 0 : acts.size();
		}
	}

	/**
	 * 指标列表：每项为指标值和指标名称两行
	 */
	private static class QuotaAdapter extends RecyclerView.Adapter<QuotaAdapter.Holder> {
		private final List<HomeQuotaBean.Quota> quotas;

		QuotaAdapter(List<HomeQuotaBean.Quota> quotas) {
			this.quotas = quotas;
		}

		static class Holder extends RecyclerView.ViewHolder {
			TextView valueTv;
			TextView nameTv;

			Holder(LinearLayout itemView) {
				super(itemView);
				valueTv = (TextView) itemView.getChildAt(0);
				nameTv = (TextView) itemView.getChildAt(1);
			}
		}

		@Override
		public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
			LinearLayout item = new LinearLayout(parent.getContext());
			item.setOrientation(LinearLayout.VERTICAL);
			int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
			item.setPadding(padding, padding, padding, padding);
			item.addView(new TextView(parent.getContext()));
			item.addView(new TextView(parent.getContext()));
			return new Holder(item);
		}

		@Override
		public void onBindViewHolder(Holder holder, int position) {
			HomeQuotaBean.Quota quota = quotas.get(position);
			holder.valueTv.setText(TextUtils.isEmpty(quota.getValue()) ? "--" : quota.getValue());
			holder.nameTv.setText(TextUtils.isEmpty(quota.getName()) ? "" : quota.getName());
		}

		@Override
		public int getItemCount() {
			return quotas == null ? 0 : quotas.size();
		}
	}
}
