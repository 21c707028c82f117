/*
 * Lets the user pick up to MAX_CHOOSE_COUNT goods for a shop coupon from a paged, pull-to-refresh
 * goods list that can be narrowed by a category dropdown, a brand dropdown or a keyword.
 * Filter-row taps are forwarded to the three filter adapters, which are built with mHandler. The
 * handler's messages record the chosen ids in the current* fields, update the two header labels
 * and request page 1 of a goods query. Every server call is an HttpReqTask with this fragment as
 * listener: doRequest picks the provider call by function id, and handleResponse routes the result
 * by the same id, with all goods responses ending in handleResult. The mode flags set by setStated
 * and the shared pageNum decide what onLoad and onRefresh request next, and chooseSkubeans holds
 * the selection that goods-row taps toggle.
 */
package com.lanritia.android.hyt.activities.shopcoupon.choosegoods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovel.libutils.ConnectionUtil;
import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseFragment;
import com.lanritia.android.hyt.activities.guestorder.GoodDetailActivity;
import com.lanritia.android.hyt.activities.productmanager.bean.MerchandiseCategoryItem;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.GoodsInfoFillInActivity;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.SubmitProductBrandActivity;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.adapter.CategoryListViewAdapter;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.adapter.SubCategoryListViewAdapter;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.bean.GoodsBean;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.ProductClassifiedProvider;
import com.lanritia.android.hyt.businesslayer.provider.PublishGoodsProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.product.ProductClassifyReq;
import com.lanritia.android.hyt.domain.product.ProductClassifyResV4;
import com.lanritia.android.hyt.domain.publishgoods.MerchandiseBrandListRes;
import com.lanritia.android.hyt.domain.publishgoods.MerchandiseInfoV41Req;
import com.lanritia.android.hyt.domain.publishgoods.MerchandiseInfoV42Res;
import com.lanritia.android.hyt.domain.publishgoods.bean.MerchandiseBrandBean;
import com.lanritia.android.hyt.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for row taps, header clicks, the empty view's text, the network
 * task and the list's pull-down and scroll-to-bottom events, so each callback below switches on a
 * view id or function id to tell its sources apart.
 */
public class CouponCateoryListFragment extends BaseFragment implements EmptyView.OnTextClickListener,
		AdapterView.OnItemClickListener, View.OnClickListener, HttpReqTaskLister,PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnLoadListener {
	/**
	 * Function ids are set on each request and read back from each response; doRequest and
	 * handleResponse both switch on them.
	 */
	private static final int GET_ALL_CATEGORY_DATA = 0;
	private static final int GET_ALL_BRAND_DATA = 1;
	private static final int GET_GOODS_DATA_BY_BRAND_ID = 2;
	private static final int GET_GOODS_DATA_BY_CATEGORY_ID = 3;
	private static final int GET_GOODS_DATA_BY_KEYWORD = 4;
	private static final int GET_ALL_GOODS_DATA = 5;
	/**
	 * Each flag stays true until the first successful category or brand response, so header clicks
	 * re-request that list after a failed load and stop once it has arrived.
	 */
	private boolean isFirstReqCategory = true;
	private boolean isFirstReqBrand = true;

	/**
	 * Selected goods, seeded in onCreate from the launching intent and toggled by goods-row taps;
	 * entries are matched by SPU, and additions stop at MAX_CHOOSE_COUNT entries.
	 */
	public ArrayList<GoodsBean> chooseSkubeans;
	public EnterBtnRefacesListener btnListener;// 实时更新按钮文案的监听器
	public final int MAX_CHOOSE_COUNT = 5;// 最多添加商品数
	private TextView mCategoryBtn;
	private TextView mPinPaiBtn;
	private ImageView mCategoryIv;
	private ImageView mPinPaiIv;
	private ListView mCategoryLv;
	private ListView mSubCategoryLv;
	private SubCategoryListViewAdapter mSubCategoryAdapter;
	private SubCategoryListViewAdapter mPinPaiCategoryAdapter;
	private ListView mPinPaiCategoryLv;
	private CategoryListViewAdapter mCategoryAdapter;
	private LinearLayout mLayoutCategory;
	private LinearLayout mLayoutPinPai;
	private LinearLayout mLayoutPinPaiList;
	private LinearLayout mLayoutCategoryList;
	private RelativeLayout mCoverLayout;
	private PullToRefreshListView mGoodsItemsLv;
	private ChooseGoodAdapter listAdapter;
	/**
	 * Filter state written by the handler messages and by resetAllGoodCategory; the request
	 * methods read currentSubCategoryId, currentCategoryId and currentBrandId when they build a
	 * query.
	 */
	private String currentCategoryId;
	private String currentCategoryName;
	private String currentSubCategoryId;
	private String currentSubCategoryName;
	private String currentBrandId;
	private String currentBrandName;

	/**
	 * These track which dropdown is open so that a header click can toggle it; the show and hide
	 * methods keep them in step with the views.
	 */
	public boolean mCategoryListIsShow = false;
	public boolean mBrandListIsShow = false;
	private String currentKeyword;
	/**
	 * True when the next goods response should replace the list and scroll to the top; false when
	 * it should be appended as a further page, which is what onLoad sets.
	 */
	private boolean isOnRefresh = true;
	private final int DEFAULT_PAGE_SIZE = 10;
	/**
	 * Page number of the most recent goods request, set before its response arrives; handleResult
	 * steps it back on a failed load-more so that the same page is asked for again.
	 */
	private int pageNum = 1;
	/**
	 * Search, category and brand modes. setStated keeps at most one of them true, and onLoad and
	 * onRefresh re-run the query of whichever is set, sending nothing while all three are false.
	 */
	private boolean isStateSousou = false;
	private boolean isStateCategory = false;
	private boolean isStateBrand = false;
	
	private boolean brandIsExpand = false;
	private boolean categoryIsExpand = false;
	
	private RelativeLayout mFragmentLayout;
	/**
	 * Chooses what handler message 1 opens: the goods detail screen when true,
	 * GoodsInfoFillInActivity otherwise.
	 */
	public boolean isGoodDetail = false;

	/**
	 * getAllGoodByKeyWord sends this value as the name, so it must be set before that method is
	 * called.
	 */
	public void setCurrentKeyword(String currentKeyword) {
		this.currentKeyword = currentKeyword;
	}

	/**
	 * 0 selects search, 1 category and 2 brand; any other value leaves the flags as they were.
	 */
	public void setStated(int no) {
		switch (no) {
		case 0:
			isStateSousou = true;
			isStateBrand = false;
			isStateCategory = false;
			break;
		case 1:
			isStateSousou = false;
			isStateBrand = false;
			isStateCategory = true;
			break;
		case 2:
			isStateSousou = false;
			isStateBrand = true;
			isStateCategory = false;
			break;
		}
	}

	private void resetCategoryTag(String tag, String subTag) {
		setCurrentCategoryTag(tag, subTag);
	}

	/**
	 * Clears every filter id, restores the default category and brand labels and closes the
	 * category list. It sends no request and leaves the mode flags alone, so a following refresh
	 * repeats the last mode's query with the cleared ids.
	 */
	public void resetAllGoodCategory() {
		resetCategoryTag("全部分类", "");
		resetBrandTag();
		currentBrandId = "";
		currentCategoryId = "";
		currentCategoryName = "";
		currentBrandName = "";
		currentSubCategoryId = "";
		isOnRefresh = true;
		categoryIsExpand = false;
		brandIsExpand = false;
		hideCategoryList();
	}

	private void resetBrandTag() {
		setCurrentBrandTag("全部品牌");
	}

	/**
	 * Shows the sub-category when one is given and the category otherwise, e.g. ("Food", "Snacks")
	 * shows "Snacks" and ("Food", "") shows "Food". tag must be non-null because equals is called
	 * on it.
	 */
	private void setCurrentCategoryTag(String tag, String subTag) {
		if (tag.equals(subTag)) {
			mCategoryBtn.setText(tag);
		} else {
			mCategoryBtn
					.setText(!TextUtils.isEmpty(subTag) ? subTag : tag);
		}
	}

	private void setCurrentBrandTag(String tag) {
		mPinPaiBtn.setText(tag);
	}

	/**
	 * Only stores the four values; callers update the label and issue the request themselves.
	 */
	private void setCurrentGoodsInfo(String categoryId, String categoryName,
			String subCategoryId, String subCategoryName) {
		currentCategoryId = categoryId;
		currentCategoryName = categoryName;
		currentSubCategoryId = subCategoryId;
		currentSubCategoryName = subCategoryName;
	}

	/**
	 * Only the root layout's visibility changes, so the views, adapters and filter state stay as
	 * they are while hidden.
	 */
	public void hide() {
		mFragmentLayout.setVisibility(View.GONE);
	}

	public void show() {
		mFragmentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pre-selected goods come from the hosting activity's intent under "the_choose_sku_beans".
		// The element type is not checked by the cast, so the extra must really hold GoodsBean
		// items.
		chooseSkubeans = (ArrayList<GoodsBean>) getActivity().getIntent()
				.getSerializableExtra(
						"the_choose_sku_beans");
		// Falls back to an empty list so that isHasbean and the size check and add in onItemClick
		// never see null.
		if (chooseSkubeans == null) {
			chooseSkubeans = new ArrayList<GoodsBean>();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With attachToRoot false, inflate returns the inflated layout. All the findViewById
		// lookups below therefore search only that layout.
		View view = inflater.inflate(R.layout.fragment_category_list,container, false);
		mCategoryLv = (ListView) view.findViewById(R.id.list_category);
		mSubCategoryLv = (ListView) view.findViewById(R.id.list_subcategory);
		mPinPaiCategoryLv = (ListView) view.findViewById(R.id.list_pinpai);
		mGoodsItemsLv = (PullToRefreshListView) view
				.findViewById(R.id.productPublishListView);
		listAdapter = new ChooseGoodAdapter(getActivity(),this);
		mGoodsItemsLv.setAdapter(listAdapter);
		mCategoryBtn = (TextView) view.findViewById(R.id.categoryBtn);
		mPinPaiBtn = (TextView) view.findViewById(R.id.pinpaiBtn);
		mCategoryIv = (ImageView) view.findViewById(R.id.categoryArrowIv);
		mPinPaiIv = (ImageView) view.findViewById(R.id.pinpaiArrowIv);
		mCategoryBtn.setOnClickListener(this);
		mPinPaiBtn.setOnClickListener(this);
		mGoodsItemsLv.setPullDownRefreshListener(this);
		mGoodsItemsLv.setScrollToBottomListener(this);
		mGoodsItemsLv.setOnItemClickListener(this);
		// The empty view shows a formatted resource message and routes taps on its text to
		// onTextClick.
		EmptyView emptyView = new EmptyView(getActivity(), null);
		emptyView.setOnTextClick(this);
		String ss = String.format(getResources().getText(R.string.no_brand_or_goods).toString());
		emptyView.showImageAndSetWarnText(Html.fromHtml(ss));
		mGoodsItemsLv.setEmptyView(emptyView);
		// All three filter adapters share mHandler, so their messages arrive in one switch and are
		// told apart by msg.what.
		mCategoryAdapter = new CategoryListViewAdapter(getActivity(),mHandler);
		mSubCategoryAdapter = new SubCategoryListViewAdapter(getActivity(),mHandler);
		mPinPaiCategoryAdapter = new SubCategoryListViewAdapter(getActivity(),mHandler);
		mLayoutCategory = (LinearLayout) view
				.findViewById(R.id.layout_category);
		mLayoutPinPai = (LinearLayout) view.findViewById(R.id.layout_pinpai);
		mLayoutPinPaiList = (LinearLayout) view
				.findViewById(R.id.layout_pinpai_list);
		mLayoutCategoryList = (LinearLayout) view
				.findViewById(R.id.layout_category_list);
		mCoverLayout = (RelativeLayout) view.findViewById(R.id.coverLayout);
		mFragmentLayout = (RelativeLayout) view.findViewById(R.id.fragmentLayout);
		mLayoutCategory.setOnClickListener(this);
		mLayoutPinPai.setOnClickListener(this);

			mCategoryLv.setAdapter(mCategoryAdapter);
			mSubCategoryLv.setAdapter(mSubCategoryAdapter);
			mPinPaiCategoryLv.setAdapter(mPinPaiCategoryAdapter);
			// The brand list reuses the sub-category adapter class, switched into brand mode by
			// setIsPinPai(true).
			mPinPaiCategoryAdapter.setIsPinPai(true);
		mCategoryLv.setOnItemClickListener(this);
		mSubCategoryLv.setOnItemClickListener(this);
		mPinPaiCategoryLv.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Dispatches on the id of the tapped list: goods rows toggle the selection, and filter
		// rows are passed to their adapter.
		switch (parent.getId()) {
		case R.id.productPublishListView:
			GoodsBean bean = (GoodsBean) parent.getItemAtPosition(position);
			// A bean that is already selected (same SPU) is removed; a new one is added unless the
			// selection already holds MAX_CHOOSE_COUNT. For example, with 5 chosen a tap on a
			// sixth only shows the toast, while a tap on one of the five removes it.
			if (bean != null) {
				if(!isHasbean(bean)){
					if (chooseSkubeans.size() >= MAX_CHOOSE_COUNT) {
						// 提示只能选择5个商品
						showToast("最多只能选择"+MAX_CHOOSE_COUNT+"个商品");
						return;
					}
					chooseSkubeans.add(bean);
				}
				else{
					deleteBean(bean);
				}
				// The listener and the list are refreshed after both an add and a remove; a
				// rejected add has already returned and changes neither.
				if (btnListener != null) {
					btnListener.refacesBtn();
				}
				listAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.list_category:
			// A top-level category tap leaves the dropdown open, unlike the sub-category and brand
			// taps below.
			mCategoryAdapter.onItemClick(position);
			break;
		case R.id.list_subcategory:
			// Sub-category and brand taps close their dropdown before the adapter handles the tap.
			DownArrow();
			hideCategoryList();
			mSubCategoryAdapter.onItemClick(position);
			break;
		case R.id.list_pinpai:
			DownArrow();
			hideBrandList();
			mPinPaiCategoryAdapter.onItemClick(position);
			break;
		}
	}
	
	/**
	 * Linear scan comparing SPUs with equals, so the tapped bean's SPU must be non-null; an empty
	 * selection returns false at once.
	 */
	public boolean isHasbean(GoodsBean bean){
		boolean isHas = false;
		if(!chooseSkubeans.isEmpty()){
			for(GoodsBean choose : chooseSkubeans){
				if (bean.getSPU().equals(choose.getSPU())) {
					isHas = true;
					break;
				}
			}
		}
		return isHas;
	}
	
	/**
	 * Removes entries whose SPU equals the bean's by index, so the remaining entries keep their
	 * order.
	 */
	private void deleteBean(GoodsBean bean){
		if(chooseSkubeans != null && !chooseSkubeans.isEmpty()){
			for(int i = 0;i<chooseSkubeans.size();i++){
				GoodsBean choose = chooseSkubeans.get(i);
				if (bean.getSPU().equals(choose.getSPU())) {
					chooseSkubeans.remove(i);
				}
			}
		}
	}

	/**
	 * Receives messages from the filter adapters: 0 new sub-categories, 1 a goods bean to open, 2
	 * a chosen sub-category, 3 a chosen top category, 4 a chosen brand. Cases 2 and 4 start a
	 * fresh page-1 query, while case 3 only records the choice.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 0: {
				@SuppressWarnings("unchecked")
				List<MerchandiseCategoryItem> categoryDatas = (List<MerchandiseCategoryItem>) msg.obj;
				// The sub-category list is tagged with whatever parent is currently held in the
				// category fields.
				mSubCategoryAdapter.setmCategories(currentCategoryId,currentCategoryName,categoryDatas);
				break;
			}
			case 1: {
				GoodsBean bean = (GoodsBean) msg.obj;
				if (isGoodDetail) {
					Intent intent = new Intent(getActivity(),GoodDetailActivity.class);
					intent.putExtra("SPU",bean.getSPU());
					intent.putExtra("IS_SPECTIAL_OFFER", false);
					getActivity().startActivity(intent);
				}else{
					GoodsInfoFillInActivity.activeView(getActivity(), bean.getSPU(),false,"");
				}
				break;
			}
			case 2: {
				// A new filter always restarts from a replaced list scrolled to the top.
				isOnRefresh = true;
				MerchandiseCategoryItem item = (MerchandiseCategoryItem) msg.obj;
				resetBrandTag();
				// For parent id "106" the ids are cleared, the sub-category label becomes the
				// all-goods text and getAllGoods loads page 1 with no filter. Any other parent
				// records the parent and the tapped row, then queries by that row's category
				// value.
				if (mSubCategoryAdapter.getmParentCategoryId().equals("106")) {
					setCurrentGoodsInfo("",mSubCategoryAdapter.getmParentCategoryName(),"", "全部商品");
					resetCategoryTag(currentCategoryName,
							currentSubCategoryName);
					getAllGoods(1);
				} else {
					setCurrentGoodsInfo(mSubCategoryAdapter.getmParentCategoryId(),
							mSubCategoryAdapter.getmParentCategoryName(),item.getCategoryValue(), item.getCategoryName());
					resetCategoryTag(currentCategoryName,
							currentSubCategoryName);
					getGoodsByCategory(1);
				}
				break;
			}
			case 3: {
				MerchandiseCategoryItem item = (MerchandiseCategoryItem) msg.obj;
				// Only records the top category and clears the sub-category; no goods request is
				// made here.
				setCurrentGoodsInfo(item.getCategoryValue(),item.getCategoryName(), "","");
				resetCategoryTag(currentCategoryName,"");
				resetBrandTag();
				break;
			}
			case 4: {
				isOnRefresh = true;
				MerchandiseCategoryItem item = (MerchandiseCategoryItem) msg.obj;
				// An empty brand name falls back to the default brand label. The category label is
				// reset, and page 1 is requested by brand id.
				currentBrandName = item.getCategoryName();
				currentBrandId = item.getCategoryValue();
				if (!TextUtils.isEmpty(currentBrandName)) {
					setCurrentBrandTag(currentBrandName);
				} else {
					resetBrandTag();
				}
				resetCategoryTag("全部分类", "");
				getGoodsByBrand(1);
				break;
			}
			}
		}
		
	};

	/**
	 * Points both header arrows down; the item-tap cases call it before closing a dropdown.
	 */
	private void DownArrow() {
		mCategoryIv.setImageResource(R.drawable.down_arrow);
		mPinPaiIv.setImageResource(R.drawable.down_arrow);
	}

	private void getAllGategoryData() {
		// Without a connection only a long toast is shown and no request is sent, so
		// isFirstReqCategory stays true and the next header click tries again.
		if (!ConnectionUtil.haveConnection(getActivity())) {
			Toast.makeText(getActivity(),getResources().getString(R.string.check_network),Toast.LENGTH_LONG).show();
		} else {
			//获取所有商品分类
			HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
			ProductClassifyReq req = new ProductClassifyReq();
			req.setFuntionId(GET_ALL_CATEGORY_DATA);
			req.setIsPrivateCategory("1");
			req.setQryType(2);
			reqTask.displayProgressDialog(R.string.geting_data, false);
			reqTask.execute(req);
		}
	}

	public void getAllBrandData() {
		// Same connection check and retry rule as the category tree, applied here to the brand
		// list and isFirstReqBrand.
		if (!ConnectionUtil.haveConnection(getActivity())) {
			Toast.makeText(getActivity(),getResources().getString(R.string.check_network),Toast.LENGTH_LONG).show();
		} else {
			//获取所有品牌分类
			ProductClassifyReq req = new ProductClassifyReq();
			req.setFuntionId(GET_ALL_BRAND_DATA);
			req.setQryType(2);
			HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
			reqTask.displayProgressDialog(R.string.geting_data, false);
			reqTask.execute(req);
		}
	}

	/**
	 * This request is tagged GET_GOODS_DATA_BY_KEYWORD with no name set, so its response goes
	 * through the keyword handler. It selects search mode with no keyword, so load-more and
	 * refresh continue the all-goods list.
	 */
	public void getAllGoods(int page) {
		currentKeyword = null;
		setStated(0);
		pageNum = page;
		MerchandiseInfoV41Req req = new MerchandiseInfoV41Req();
		req.setFuntionId(GET_GOODS_DATA_BY_KEYWORD);
		req.setPageNo(pageNum+"");
		HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
		reqTask.displayProgressDialog(R.string.geting_data, false);
		reqTask.execute(req);
	}
	
	
	/**
	 * 按关键字分页查询商品
	 * @param page
	 */
	public void getAllGoodByKeyWord(int page) {
		setStated(0);//设置状态——搜索
		// As in every goods query here, pageNum takes the requested page before the response
		// arrives; handleResult rolls it back if a later page fails.
		pageNum = page;
		MerchandiseInfoV41Req req = new MerchandiseInfoV41Req();
		req.setFuntionId(GET_GOODS_DATA_BY_KEYWORD);
		req.setName(currentKeyword);
		req.setPageNo(pageNum+"");
		HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
		reqTask.displayProgressDialog(R.string.geting_data, false);
		reqTask.execute(req);
	}
	
	
	

	private void getGoodsByBrand(int page) {
		setStated(2);//设置状态——品牌
		pageNum = page;
		MerchandiseInfoV41Req req = new MerchandiseInfoV41Req();
		req.setFuntionId(GET_GOODS_DATA_BY_BRAND_ID);
		// Brand queries filter on currentBrandId, which handler message 4 sets and
		// resetAllGoodCategory clears.
		req.setBrandId(currentBrandId);
		req.setPageNo(pageNum+"");
		HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
		reqTask.displayProgressDialog(R.string.geting_data, false);
		reqTask.execute(req);
	}

	private void getGoodsByCategory(int page) {
		setStated(1);//设置状态——分类
		pageNum = page;
		MerchandiseInfoV41Req req = new MerchandiseInfoV41Req();
		req.setFuntionId(GET_GOODS_DATA_BY_CATEGORY_ID);
		// Filters on the sub-category id. getAllCategoryData below differs only in sending the
		// top-level currentCategoryId under the same function id, so both responses go through
		// handleResult alike.
		req.setCategoryId(currentSubCategoryId);
		req.setPageNo(page+"");
		HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
		reqTask.displayProgressDialog(R.string.geting_data, false);
		reqTask.execute(req);
	}

	private void getAllCategoryData(int page) {
		setStated(1);//设置状态——分类
		pageNum = page;
		MerchandiseInfoV41Req req = new MerchandiseInfoV41Req();
		req.setFuntionId(GET_GOODS_DATA_BY_CATEGORY_ID);
		req.setCategoryId(currentCategoryId);
		req.setPageNo(page+"");
		HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
		reqTask.displayProgressDialog(R.string.geting_data, false);
		reqTask.execute(req);
	}

	@Override
	public void onClick(View v) {
		// Both the header label and its surrounding layout toggle their dropdown. The list is
		// fetched on the first open, and on later opens until a load succeeds; the dropdown opens
		// or closes at once, before any response.
		switch (v.getId()) {
		case R.id.layout_category:
		case R.id.categoryBtn:
			if(isFirstReqCategory){
				getAllGategoryData();
			}
			if (mCategoryListIsShow) {
				hideCategoryList();
			} else {
				showCategoryList();
			}
			break;
		case R.id.layout_pinpai:
		case R.id.pinpaiBtn:
			if(isFirstReqBrand){
				getAllBrandData();
			}
			if (mBrandListIsShow) {
				hideBrandList();
			} else {
				showBrandList();
			}
			break;
		}
	}

	private void showCategoryList() {
		// Closing the brand list first keeps only one dropdown open. It must come before the cover
		// is made visible, because hideBrandList hides the shared cover.
		hideBrandList();
		mCategoryListIsShow = true;
		mCoverLayout.setVisibility(View.VISIBLE);
		mCoverLayout.setBackgroundColor(getResources().getColor(
				R.color.black_transtrant));
		mLayoutCategoryList.setVisibility(View.VISIBLE);
		mLayoutCategory.setBackgroundColor(getResources().getColor(
				R.color.common_v2_4_b40));
		mCategoryIv.setImageResource(R.drawable.up_arrow);
	}

	public void hideCategoryList() {
		mCategoryListIsShow = false;
		mCoverLayout.setVisibility(View.GONE);
		mLayoutCategoryList.setVisibility(View.GONE);
		mLayoutCategory.setBackgroundColor(getResources().getColor(
				R.color.white));
		mCategoryIv.setImageResource(R.drawable.down_arrow);
	}

	private void showBrandList() {
		// Mirrors showCategoryList, closing the category list first for the same cover reason. The
		// cover's colour is not set here, so it keeps whatever colour was last applied.
		hideCategoryList();
		mBrandListIsShow = true;
		mCoverLayout.setVisibility(View.VISIBLE);
		mLayoutPinPaiList.setVisibility(View.VISIBLE);
		mLayoutPinPai.setBackgroundColor(getResources().getColor(
				R.color.common_v2_4_b40));
		mPinPaiIv.setImageResource(R.drawable.up_arrow);
	}

	private void hideBrandList() {
		mBrandListIsShow = false;
		mCoverLayout.setVisibility(View.GONE);
		mLayoutPinPaiList.setVisibility(View.GONE);
		mLayoutPinPai.setBackgroundColor(getResources().getColor(R.color.white));
		mPinPaiIv.setImageResource(R.drawable.down_arrow);
	}

	/**
	 * Picks the provider call from the request's function id. All goods queries, whatever their
	 * filter, use the same coupon goods call and differ only in the request fields. An unmatched
	 * id returns null.
	 */
	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		switch (request.getFuntionId()) {
		case GET_ALL_CATEGORY_DATA:
			res = ProductClassifiedProvider.getInstance(getActivity())
					.getProductClassifiedV42(request);
			break;
		case GET_ALL_BRAND_DATA:
			res = PublishGoodsProvider.getInstance(getActivity())
					.getAllBrandReq3(request);
			break;
		case GET_GOODS_DATA_BY_BRAND_ID:
		case GET_GOODS_DATA_BY_KEYWORD:
		case GET_ALL_GOODS_DATA:
			res = PublishGoodsProvider.getInstance(getActivity())
				.getCouponChooseGoodsAction((MerchandiseInfoV41Req) request);
			break;
		case GET_GOODS_DATA_BY_CATEGORY_ID:
			res = PublishGoodsProvider.getInstance(getActivity())
			.getCouponChooseGoodsAction((MerchandiseInfoV41Req) request);
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		// A null response is dropped, leaving the list and its refresh indicator untouched;
		// otherwise the function id picks the handler.
		if (response != null) {
			switch (response.getFuntionId()) {
			case GET_ALL_CATEGORY_DATA:
				handleGetAllCategory(response);
				break;
			case GET_ALL_BRAND_DATA:
				handleGetAllBrand(response);
				break;
			case GET_GOODS_DATA_BY_BRAND_ID:
				handleGetAllGoodsByBrandId(response);
				break;
			case GET_GOODS_DATA_BY_CATEGORY_ID:
				handleGetAllGoodsByCategorydId(response);
				break;
			case GET_GOODS_DATA_BY_KEYWORD:
				handleGetAllGoodsByKeyword(response);
				break;
			case GET_ALL_GOODS_DATA:
				handleGetAllGoods(response);
				break;
			}
		}
	}

	private void handleGetAllCategory(BaseRes res) {
		// Only code "100" takes the success path. There the flag stops further fetches, the
		// adapter receives the tree, and its first row is selected by the same call a row tap
		// makes.
		if ("100".equals(res.getCode())) {
			isFirstReqCategory = false;

			ProductClassifyResV4 result = (ProductClassifyResV4) res;
			mCategoryAdapter.setmCategories(result.getCategoryList());
			mCategoryAdapter.onItemClick(0);
		} else {
			showToast(res.getDesc());
		}
	}

	private void handleGetAllBrand(BaseRes res) {
		// On success the brand list goes into the brand adapter and is no longer re-fetched;
		// otherwise the response's description is shown and the next click retries.
		if ("100".equals(res.getCode())) {
			isFirstReqBrand = false;

			MerchandiseBrandListRes result = (MerchandiseBrandListRes) res;
			List<MerchandiseBrandBean> brandList = result.getBrandList();
			mPinPaiCategoryAdapter.setBrandsData(brandList);
		} else {
			showToast(res.getDesc());
		}
	}
	
	private void handleGetAllGoodsByKeyword(BaseRes res) {
		handleResult(res);
	}
	
	
	private void handleGetAllGoods(BaseRes res) {
		handleResult(res);
	}
	

	private void handleGetAllGoodsByBrandId(BaseRes res) {
		handleResult(res);
	}

	private void handleResult(BaseRes res) {
		// On success the page replaces the list (refresh) or is appended (load-more), and the
		// returned list must be non-null because its size is read. A page shorter than
		// DEFAULT_PAGE_SIZE, e.g. 7 items, passes false to onRefreshComplete, while a full page of
		// 10 passes true.
		if ("100".equals(res.getCode())) {
			MerchandiseInfoV42Res result = (MerchandiseInfoV42Res) res;
			if (isOnRefresh) {
				listAdapter.setGoodsItems(result.getMerchandiseInfoList());
			} else {
				listAdapter.addDataList(result.getMerchandiseInfoList());
			}
			if (result.getMerchandiseInfoList().size() < DEFAULT_PAGE_SIZE) {
				mGoodsItemsLv.onRefreshComplete(false);
			} else {
				mGoodsItemsLv.onRefreshComplete(true);
			}
			if (isOnRefresh) {
				mGoodsItemsLv.setSelection(0);
			}
		} else {
			// On failure a load-more rolls pageNum back. For example, at pageNum 2, onLoad sets 3;
			// the error returns it to 2, so the next scroll asks for page 3 again. A refresh
			// leaves pageNum at 1.
			showToast(res.getDesc());
			if (!isOnRefresh && pageNum > 1) {
				pageNum--;
			}
			mGoodsItemsLv.onRefreshComplete(true);
		}
	}

	private void handleGetAllGoodsByCategorydId(BaseRes res) {
		handleResult(res);
	}

	public void showToast(String content) {
		Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Requests the page after pageNum in the current mode and appends it, e.g. after page 1 it
	 * asks for page 2; with no mode set nothing is sent.
	 */
	@Override
	public void onLoad() {
		isOnRefresh = false;
		if (isStateCategory) {
			getGoodsByCategory(pageNum + 1);
		} else if (isStateBrand) {
			getGoodsByBrand(pageNum + 1);
		}else if(isStateSousou){
			getAllGoodByKeyWord(pageNum+1);
		}
	}

	/**
	 * Reloads page 1 of the current mode and replaces the list; keyword mode resends
	 * currentKeyword as it stands.
	 */
	@Override
	public void onRefresh() {
		isOnRefresh = true;
		if (isStateCategory) {
			getGoodsByCategory(1);
		} else if (isStateBrand) {
			getGoodsByBrand(1);
		}else if(isStateSousou){
			getAllGoodByKeyWord(1);
		}
	}

	/**
	 * A tap on the empty view's text opens SubmitProductBrandActivity, passing the host activity's
	 * simple class name under "fromwhere".
	 */
	@Override
	public void onTextClick() {
		Intent intent = new Intent(getActivity(),
				SubmitProductBrandActivity.class);
		intent.putExtra("fromwhere", getActivity().getClass().getSimpleName());
		getActivity().startActivity(intent);
	}

}
