/*
 * Lets the user browse goods through a two-level category drop-down, a brand drop-down or an
 * all-goods/keyword query, and shows the results in a pull-to-refresh list that loads further
 * pages. Adapter clicks come back as Handler messages, which record the chosen category or brand
 * in the current* fields and start a goods request. Every request is a BaseReq tagged with a
 * function id and run by an HttpReqTask that is given this fragment as its listener: doRequest
 * maps the id to a provider call, and handleResponse dispatches the reply by the same id.
 * setStated records which query ran last, and onRefresh and onLoad read that state together with
 * pageNum and isOnRefresh to repeat it.
 */
package com.lanritia.android.hyt.activities.guestorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.lanritia.android.hyt.activities.guestorder.adapters.ChooseGoodsItemAdapter;
import com.lanritia.android.hyt.activities.guestorder.bean.ChooseGoodsBean;
import com.lanritia.android.hyt.activities.productmanager.bean.MerchandiseCategoryItem;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.GoodsInfoFillInActivity;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.SubmitProductBrandActivity;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.adapter.CategoryListViewAdapter;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.adapter.SubCategoryListViewAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.ProductClassifiedProvider;
import com.lanritia.android.hyt.businesslayer.provider.PublishGoodsProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.MerchandiseBrandRes;
import com.lanritia.android.hyt.domain.product.ProductClassifyResV2;
import com.lanritia.android.hyt.domain.publishgoods.MerchandiseBrandListRes;
import com.lanritia.android.hyt.domain.publishgoods.MerchandiseInfoV41Req;
import com.lanritia.android.hyt.domain.publishgoods.bean.MerchandiseBrandBean;
import com.lanritia.android.hyt.widget.EmptyView;

import java.util.List;

/**
 * Acts as its own listener for header clicks, list item clicks, pull-down refresh,
 * scroll-to-bottom loading and HTTP task callbacks. It therefore routes each callback by view id
 * or function id.
 */
public class ChooseCategoryListFragment extends Fragment implements
		EmptyView.OnTextClickListener, AdapterView.OnItemClickListener, View.OnClickListener,
		HttpReqTaskLister, com.dorvovel.libwidgets.PullToRefreshListView.OnRefreshListener,  com.dorvovel.libwidgets.PullToRefreshListView.OnLoadListener{
	// 所有分类
	private static final int GET_ALL_CATEGORY_DATA = 0;
	// 所有品牌
	private static final int GET_ALL_BRAND_DATA = 1;
	
	// 品牌ID获取商品
	private static final int GET_GOODS_DATA_BY_BRAND_ID = 2;
	// 分类ID获取商品
	private static final int GET_GOODS_DATA_BY_CATEGORY_ID = 3;
	// 关建字获取商品
	private static final int GET_GOODS_DATA_BY_KEYWORD = 4;
	// 获取所有商品
	private static final int GET_ALL_GOODS_DATA = 5;

	
	/**
	 * mCategoryLv holds the top-level categories, mSubCategoryLv the second level of the selected
	 * one, mPinPaiCategoryLv the brands, and mGoodsItemsLv the goods results.
	 */
	private ListView mCategoryLv;
	private ListView mSubCategoryLv;
	private ListView mPinPaiCategoryLv;
	private PullToRefreshListView mGoodsItemsLv;
	
	private TextView mCategoryBtn;
	private TextView mPinPaiBtn;
	
	private RelativeLayout mCoverLayout;
	private RelativeLayout mFragmentLayout;

	private CategoryListViewAdapter mCategoryAdapter;

	private SubCategoryListViewAdapter mSubCategoryAdapter;
	private SubCategoryListViewAdapter mPinPaiCategoryAdapter;
	private ChooseGoodsItemAdapter mGoodsItemAdapter;
	
	// 品牌和分类的小箭头
	private ImageView mCategoryIv;
	private ImageView mPinPaiIv;
	
	/**
	 * Stays true until a response with code "100" arrives, so each open of a drop-down fetches its
	 * list again until one fetch succeeds.
	 */
	private boolean isFirstReqCategory = true;
	private boolean isFirstReqBrand = true;
	
	// 品牌和分类的点击效果
	private LinearLayout mLayoutCategory;
	private LinearLayout mLayoutPinPai;
	
	// 分类列表的container
	private LinearLayout mLayoutPinPaiList;
	private LinearLayout mLayoutCategoryList;
	
	/**
	 * onClick reads these to decide whether a header tap opens or closes its drop-down, and the
	 * show/hide methods keep them in step with visibility.
	 */
	public boolean mCategoryListIsShow = false;
	public boolean mBrandListIsShow = false;
	
	/**
	 * True means the next goods response replaces the list and scrolls to the top. False, which
	 * only onLoad sets, makes the response append instead and lets a failed page be rolled back.
	 */
	private boolean isOnRefresh = true;
	
	// 当前的商品列表信息
	private String currentCategoryId;
	private String currentSubCategoryId;
	private String currentBrandId;
	/**
	 * A goods response with fewer items than this tells the list that no further page remains.
	 */
	private final int DEFAULT_PAGE_SIZE = 10;
	/**
	 * Page number of the last goods request; onLoad asks for pageNum + 1, and each fetch method
	 * overwrites it before it sends.
	 */
	private int pageNum = 1;
	private String currentCategoryName;
	private String currentSubCategoryName;
	private String currentBrandName;
	
	private String currentKeyword;
	/**
	 * setStated sets exactly one of the three query states. While all are false, as they start
	 * out, onRefresh and onLoad request nothing.
	 */
	private boolean isStateSousou = false;
	private boolean isStateCategory = false;
	private boolean isStateBrand = false;
	private boolean brandIsExpand = false;
	private boolean categoryIsExpand = false;
	
	
	//箭头向下
	private void DownArrow(){
		// Used on item clicks to point both arrows down before the open list closes.
		mCategoryIv.setImageResource(R.drawable.down_arrow);
		mPinPaiIv.setImageResource(R.drawable.down_arrow);
	}

	public void setCurrentKeyword(String currentKeyword) {
		// Only stores the keyword; getAllGoodByKeyWord sends it on its first call and on every
		// later page.
		this.currentKeyword = currentKeyword;
	}
	
	public void setStated(int no){
		// 0 selects the keyword query, 1 the category query and 2 the brand query, which decides
		// what onRefresh and onLoad repeat. Any other value leaves the previous state unchanged.
		switch (no) {
		case 0:
			isStateSousou = true;
			isStateBrand = false;
			isStateCategory = false;
			break;
		case 1:// category
			isStateSousou = false;
			isStateBrand = false;
			isStateCategory = true;
			break;
		case 2://brand
			isStateSousou = false;
			isStateBrand = true;
			isStateCategory = false;
			break;
		}
	}
	
	
	
	/**
	 * 切换cut开关
	 */
	public void swtichCutOpen(){
		// Delegates to the goods adapter, so it needs onCreateView to have run first; before that
		// the adapter field is null.
		mGoodsItemAdapter.swtichCutOpen();
	}

	/**
	 * Every adapter created in onCreateView is given this handler, and each case casts msg.obj to
	 * the type it expects: 0 a sub-category list, 1 a tapped goods item, 2 a chosen sub-category,
	 * 3 a chosen top category, 4 a chosen brand.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 获取二级菜单
			case 0:
				// The list is tagged with currentCategoryId and currentCategoryName, which case 3
				// fills when a top category is chosen.
				List<MerchandiseCategoryItem> categoryDatas = (List<MerchandiseCategoryItem>) msg.obj;
				// 设置当前的分类信息
				mSubCategoryAdapter.setmCategories(currentCategoryId, currentCategoryName, categoryDatas);
				break;
			// 点击商品
			case 1:
				ChooseGoodsBean bean = (ChooseGoodsBean) msg.obj;
				// When isGoodDetail is set, the detail screen opens with the SPU, a false
				// special-offer flag and the terminal code; otherwise the item opens in
				// GoodsInfoFillInActivity.
				if(isGoodDetail){
					Intent intent = new Intent(getActivity(),GoodDetailActivity.class);
					intent.putExtra("SPU", bean.getSPU());
					intent.putExtra("IS_SPECTIAL_OFFER", false);
					intent.putExtra("terminalCode", bean.getTerminalCode());
					getActivity().startActivity(intent);
					
				}else{// 查看商品
					GoodsInfoFillInActivity.activeView(getActivity(), bean.getSPU(), false,"");
				}
				break;
			// 二级菜单
			case 2:
				// A new filter starts from page 1, so the result must replace the list rather than
				// be appended to it.
				isOnRefresh = true;
				MerchandiseCategoryItem item = (MerchandiseCategoryItem) msg.obj;
				resetBrandTag();
				// When the parent id is "106", the header shows 全部商品 under that parent and the
				// all-goods query runs instead of a category query.
				if (mSubCategoryAdapter.getmParentCategoryId().equals("106")) {
					setCurrentGoodsInfo("", mSubCategoryAdapter.getmParentCategoryName(), "", "全部商品");
					resetCategoryTag(currentCategoryName, currentSubCategoryName);
					// getAllGoods sends GET_GOODS_DATA_BY_KEYWORD with no name. The keyword is
					// cleared and the keyword state set, so paging repeats the same all-goods query.
					currentKeyword = null;
					setStated(0);
					getAllGoods(1);
				} else {
					// The chosen sub-category's value becomes currentSubCategoryId, which is the
					// only id getGoodsByCategory sends.
					setCurrentGoodsInfo(mSubCategoryAdapter.getmParentCategoryId(), mSubCategoryAdapter.getmParentCategoryName(),item.getCategoryValue(), item.getCategoryName());
					resetCategoryTag(currentCategoryName, currentSubCategoryName);
					getGoodsByCategory(1);
				}
				break;
			// 一级分类
			case 3:
				// Only records the top category, clears the sub-category and updates the headers;
				// no goods request starts until a sub-category is picked.
				MerchandiseCategoryItem item2 = (MerchandiseCategoryItem) msg.obj;
				setCurrentGoodsInfo(item2.getCategoryValue(), item2.getCategoryName(), "", "");
				resetCategoryTag(currentCategoryName, "");
				resetBrandTag();
				break;
			// 品牌
			case 4:
				isOnRefresh = true;
				MerchandiseCategoryItem item3 = (MerchandiseCategoryItem) msg.obj;
				// The brand query sends only currentBrandId, so the category header is reset to
				// 全部分类. An empty brand name shows 全部品牌 instead.
				currentBrandName = item3.getCategoryName();
				currentBrandId = item3.getCategoryValue();
				if (!TextUtils.isEmpty(currentBrandName)) {
					setCurrentBrandTag(currentBrandName);
				} else {
					resetBrandTag();
				}
				
				resetCategoryTag("全部分类", "");
				getGoodsByBrand(1);
				break;
			default:
				break;
			}
		};
	};


	private void resetCategoryTag(String tag,String subTag) {
		setCurrentCategoryTag(tag,subTag);
	}
	
	public void resetAllGoodCategory(){
		// Clears every filter to an empty string and closes the category drop-down. It starts no
		// request, keeps the current goods list and query state, and leaves the brand drop-down as
		// it is.
		resetCategoryTag("全部分类", "");
		resetBrandTag();
		currentBrandId = "";
		currentCategoryId = "";
		currentCategoryName = "";
		currentBrandName = "";
		currentSubCategoryId = "";
		
		categoryIsExpand = false;
		brandIsExpand = false;
		isOnRefresh = true;
		
		hideCategoryList();
	}

	private void resetBrandTag() {
		setCurrentBrandTag("全部品牌");
	}

	private void setCurrentCategoryTag(String tag,String subTag) {
		// Shows the sub-category when it is non-empty, otherwise the category. For example ("A",
		// "") shows A, ("A", "B") shows B and ("A", "A") shows A.
		if(tag.equals(subTag)){
			mCategoryBtn.setText(tag);
		}else{
			mCategoryBtn.setText(!TextUtils.isEmpty(subTag)?subTag:tag);
		}
		
	}

	private void setCurrentBrandTag(String tag) {
		mPinPaiBtn.setText(tag);
	}
	
	private void setCurrentGoodsInfo(String categoryId,String categoryName,String subCategoryId,String subCategoryName){
		// Only stores the values; callers update the header text themselves through
		// resetCategoryTag.
		currentCategoryId = categoryId;
		currentCategoryName= categoryName;
		currentSubCategoryId = subCategoryId;	
		currentSubCategoryName = subCategoryName;
	}

	public void hide() {
		// Hides the whole content layout while the fragment stays attached; show() makes it
		// visible again.
		mFragmentLayout.setVisibility(View.GONE);
	}

	public void show() {
		mFragmentLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with attachToRoot false, so the returned view is the layout's
		// root, which the fragment manager adds to the container.
		View view = inflater.inflate(R.layout.fragment_category_list, container, false);
		mCategoryLv = (ListView) view.findViewById(R.id.list_category);
		mSubCategoryLv = (ListView) view.findViewById(R.id.list_subcategory);
		mPinPaiCategoryLv = (ListView) view.findViewById(R.id.list_pinpai);
		mGoodsItemsLv = (PullToRefreshListView) view.findViewById(R.id.productPublishListView);
		
		mCategoryBtn = (TextView) view.findViewById(R.id.categoryBtn);
		mPinPaiBtn = (TextView) view.findViewById(R.id.pinpaiBtn);
		
		mCategoryIv = (ImageView)view.findViewById(R.id.categoryArrowIv);
		mPinPaiIv = (ImageView)view.findViewById(R.id.pinpaiArrowIv);
		
		mCategoryBtn.setOnClickListener(this);
		mPinPaiBtn.setOnClickListener(this);
		mGoodsItemsLv.setPullDownRefreshListener(this);
		mGoodsItemsLv.setScrollToBottomListener(this);
		mGoodsItemsLv.setOnItemClickListener(this);
		// Shown by the goods list whenever its adapter is empty. It is given a warning text and no
		// text-click listener.
		EmptyView emptyView = new EmptyView(getActivity(), null);
		emptyView.setOnTextClick(null);
		emptyView.showImageAndSetWarnText(getResources().getText(R.string.no_brand_or_goods1));
		mGoodsItemsLv.setEmptyView(emptyView);
		// All four adapters share mHandler, so their selections reach the fragment as the messages
		// handled above.
		mCategoryAdapter = new CategoryListViewAdapter(getActivity(),mHandler);
		mSubCategoryAdapter = new SubCategoryListViewAdapter(getActivity(),mHandler);
		mPinPaiCategoryAdapter = new SubCategoryListViewAdapter(getActivity(),mHandler);
		mGoodsItemAdapter = new ChooseGoodsItemAdapter(getActivity(), mHandler);
		mLayoutCategory = (LinearLayout) view.findViewById(R.id.layout_category);
		mLayoutPinPai = (LinearLayout) view.findViewById(R.id.layout_pinpai);
		
		mLayoutPinPaiList = (LinearLayout) view.findViewById(R.id.layout_pinpai_list);
		mLayoutCategoryList = (LinearLayout) view.findViewById(R.id.layout_category_list);
		
		mCoverLayout = (RelativeLayout) view.findViewById(R.id.coverLayout);
		mFragmentLayout = (RelativeLayout) view.findViewById(R.id.fragmentLayout);
		
		mLayoutCategory.setOnClickListener(this);
		mLayoutPinPai.setOnClickListener(this);
		mCategoryLv.setAdapter(mCategoryAdapter);
		mSubCategoryLv.setAdapter(mSubCategoryAdapter);
		mPinPaiCategoryLv.setAdapter(mPinPaiCategoryAdapter);
		mGoodsItemsLv.setAdapter(mGoodsItemAdapter);
		
		
		// The brand list reuses the sub-category adapter class, and this flag switches that
		// instance to brand mode.
		mPinPaiCategoryAdapter.setIsPinPai(true);
		mCategoryLv.setOnItemClickListener(this);
		mSubCategoryLv.setOnItemClickListener(this);
		mPinPaiCategoryLv.setOnItemClickListener(this);
		
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Sub-category and brand taps close their drop-down before the adapter handles the tap.
		// Top-category taps leave the drop-down open so a second-level entry can still be chosen.
		switch (parent.getId()) {
		case R.id.productPublishListView:
			mGoodsItemAdapter.onItemClick(position);
			break;

		case R.id.list_category:
			mCategoryAdapter.onItemClick(position);
			break;

		case R.id.list_subcategory:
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
	 * 获取所有分类
	 */
	private void getAllGategoryData() {
		// With no connection, only a toast is shown and isFirstReqCategory stays true, so the next
		// open of the drop-down tries again.
		if (!ConnectionUtil.haveConnection(getActivity())) {
			Toast.makeText(getActivity(), getResources().getString(R.string.check_network), Toast.LENGTH_LONG).show();
		} else {
			HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
			BaseReq req = new BaseReq();
			req.setFuntionId(GET_ALL_CATEGORY_DATA);
			reqTask.displayProgressDialog(R.string.geting_data, false);
			reqTask.execute(req);
		}
	}

	/**
	 * 获取品牌
	 */
	public void getAllBrandData() {
		// Same pattern as the category fetch: with no connection nothing is sent and the next open
		// of the brand drop-down retries.
		if (!ConnectionUtil.haveConnection(getActivity())) {
			Toast.makeText(getActivity(), getResources().getString(R.string.check_network), Toast.LENGTH_LONG).show();
		} else {
			BaseReq req = new BaseReq();
			req.setFuntionId(GET_ALL_BRAND_DATA);
			HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
			reqTask.displayProgressDialog(R.string.geting_data, false);
			reqTask.execute(req);
		}
	}
	
	/**
	 * 获取所有分类的商品
	 */
	public void getAllGoods(int page){
		// Sets no name, brand or category on the request. Unlike the two drop-down fetches, this
		// and the other goods queries skip the connectivity check.
		pageNum = page;
		MerchandiseInfoV41Req req = new MerchandiseInfoV41Req();
		req.setFuntionId(GET_GOODS_DATA_BY_KEYWORD);
		req.setPageNo(pageNum+"");
		req.setPageSize("20");
		HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
		reqTask.displayProgressDialog(R.string.geting_data, false);
		reqTask.execute(req);
	}
	
	/**
	 * 根据关键字获取商品
	 */
	public void getAllGoodByKeyWord(int page){
		// Sets keyword state first, so later refreshes and page loads come back through this
		// method with currentKeyword.
		setStated(0);
		pageNum = page;
		MerchandiseInfoV41Req req = new MerchandiseInfoV41Req();
		req.setFuntionId(GET_GOODS_DATA_BY_KEYWORD);
		req.setName(currentKeyword);
		req.setPageNo(pageNum+"");
		req.setPageSize("20");
		HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
		reqTask.displayProgressDialog(R.string.geting_data, false);
		reqTask.execute(req);
	}
	
	/**
	 * 根据品牌获取商品
	 */
	private void getGoodsByBrand(int page) {
		// The request carries only the brand id, so any earlier category choice does not narrow
		// the results.
		setStated(2);
		pageNum = page;
		MerchandiseInfoV41Req req = new MerchandiseInfoV41Req();
		req.setFuntionId(GET_GOODS_DATA_BY_BRAND_ID);
		req.setBrandId(currentBrandId);
		req.setPageNo(pageNum+"");
		req.setPageSize("20");
		HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
		reqTask.displayProgressDialog(R.string.geting_data, false);
		reqTask.execute(req);
	}
	
	/**
	 * 根据分类获取商品
	 */
	private void getGoodsByCategory(int page){
		// Sends currentSubCategoryId, which case 2 of the handler sets just before the first call,
		// and not the top-level category id.
		setStated(1);
		pageNum = page;
		MerchandiseInfoV41Req req = new MerchandiseInfoV41Req();
		req.setFuntionId(GET_GOODS_DATA_BY_CATEGORY_ID);
		req.setCategoryId(currentSubCategoryId);
		req.setPageNo(page+"");
		req.setPageSize("20");
		HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
		reqTask.displayProgressDialog(R.string.geting_data, false);
		reqTask.execute(req);
	}

	@Override
	public void onClick(View v) {
		// The header text and its surrounding layout behave the same. The first fetch starts as
		// the drop-down opens, so the list is empty until the response arrives.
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
			if(mBrandListIsShow){
				hideBrandList();
			}else{
				showBrandList();
			}
			break;
		}
	}

	private void showCategoryList() {
		// Both drop-downs share mCoverLayout. hideBrandList hides it, so it must run before the
		// cover is shown again here, and it also ensures that only one drop-down is open at a
		// time.
		hideBrandList();
		mCategoryListIsShow = true;
		mCoverLayout.setVisibility(View.VISIBLE);
		mLayoutCategoryList.setVisibility(View.VISIBLE);
		mLayoutCategory.setBackgroundColor(getResources().getColor(R.color.common_v2_4_b40));
		mCategoryIv.setImageResource(R.drawable.up_arrow);
	}

	public void hideCategoryList() {
		// Hides the shared cover as well, which is correct only because showBrandList closes this
		// list before it opens the brand list.
		mCategoryListIsShow = false;
		mCoverLayout.setVisibility(View.GONE);
		mLayoutCategoryList.setVisibility(View.GONE);
		mLayoutCategory.setBackgroundColor(getResources().getColor(R.color.white));
		mCategoryIv.setImageResource(R.drawable.down_arrow);
	}
	
	private void showBrandList(){
		// Mirrors showCategoryList: the category list closes first, then the shared cover is shown
		// again.
		hideCategoryList();
		mBrandListIsShow = true;
		mCoverLayout.setVisibility(View.VISIBLE);
		mLayoutPinPaiList.setVisibility(View.VISIBLE);
		mLayoutPinPai.setBackgroundColor(getResources().getColor(R.color.common_v2_4_b40));
		mPinPaiIv.setImageResource(R.drawable.up_arrow);
	}
	
	private void hideBrandList(){
		// Resets the brand header background and arrow along with visibility, so a brand tap
		// restores the resting look.
		mBrandListIsShow = false;
		mCoverLayout.setVisibility(View.GONE);
		mLayoutPinPaiList.setVisibility(View.GONE);
		mLayoutPinPai.setBackgroundColor(getResources().getColor(R.color.white));
		mPinPaiIv.setImageResource(R.drawable.down_arrow);
	}

	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		// All four goods ids go to the same provider call and differ only in the fields their
		// builders set. An unknown id returns null, which handleResponse ignores.
		switch (request.getFuntionId()) {
		// 获取所有分类
		case GET_ALL_CATEGORY_DATA:
			res = ProductClassifiedProvider.getInstance(getActivity()).getProductClassifiedV41(request);
			break;
		// 获取所有品牌
		case GET_ALL_BRAND_DATA:
			res = PublishGoodsProvider.getInstance(getActivity()).getAllBrandReq2(request);
			break;
		//根据品牌ID获取所有商品
		case GET_GOODS_DATA_BY_BRAND_ID:
			res = PublishGoodsProvider.getInstance(getActivity()).getGuestorMerchandiseInfoAction((MerchandiseInfoV41Req)request);
			break;
			//根据分类ID获取所有商品
		case GET_GOODS_DATA_BY_CATEGORY_ID:
			res = PublishGoodsProvider.getInstance(getActivity()).getGuestorMerchandiseInfoAction((MerchandiseInfoV41Req)request);
			break;
		case GET_ALL_GOODS_DATA:
			res = PublishGoodsProvider.getInstance(getActivity()).getGuestorMerchandiseInfoAction((MerchandiseInfoV41Req)request);
			break;
		case GET_GOODS_DATA_BY_KEYWORD:
			res = PublishGoodsProvider.getInstance(getActivity()).getGuestorMerchandiseInfoAction((MerchandiseInfoV41Req)request);
			break;
		}
		
		return res;
	}

	public void handleResponse(BaseRes response) {
		// A null response is dropped without a toast and without completing the list's refresh.
		if(response != null){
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
		// Code "100" counts as success; any other code shows the response's description as a
		// toast.
		if ("100".equals(res.getCode())) {
			isFirstReqCategory = false;
			ProductClassifyResV2 result = (ProductClassifyResV2) res;
			mCategoryAdapter.setmCategories(result.getCategoryClassList());
			// Selects the first top-level category through the adapter, just as a tap on row 0
			// would, so the second level fills without user input.
			mCategoryAdapter.onItemClick(0);
		} else {
			showToast(res.getDesc());
		}
	}

	private void handleGetAllBrand(BaseRes res) {
		if ("100".equals(res.getCode())) {
			// Cleared only on success, so a failed fetch is retried the next time the brand
			// drop-down opens.
			isFirstReqBrand = false;
			MerchandiseBrandListRes result = (MerchandiseBrandListRes) res;
			List<MerchandiseBrandBean> brandList = result.getBrandList();
			
			mPinPaiCategoryAdapter.setBrandsData(brandList);
		} else {
			showToast(res.getDesc());
		}
	}
	
	private void handleGetAllGoodsByKeyword(BaseRes res) {
		// Keyword, all-goods, brand and category replies all share handleResult, because they are
		// the same response type.
		handleResult(res);
	}
	
	

	private void handleGetAllGoods(BaseRes res) {
		handleResult(res);
	}

	private void handleGetAllGoodsByBrandId(BaseRes res) {
		handleResult(res);
	}

	private void handleResult(BaseRes res) {
		// Enables further loading only for a full page. For example, a reply of 20 items calls
		// onRefreshComplete(true) so scrolling down loads more, while 7 items call
		// onRefreshComplete(false).
		if ("100".equals(res.getCode())) {
			MerchandiseBrandRes result = (MerchandiseBrandRes) res;
			if (isOnRefresh) {
				mGoodsItemAdapter.setmGoodsItems(result.getBrandMerchandiseList());
				mGoodsItemsLv.setSelection(0);
			} else {
				mGoodsItemAdapter.addDataList(result.getBrandMerchandiseList());
			}
			
			if (result.getBrandMerchandiseList().size() < DEFAULT_PAGE_SIZE) {
				mGoodsItemsLv.onRefreshComplete(false);
			} else {
				mGoodsItemsLv.onRefreshComplete(true);
			}
			
			if (isOnRefresh) {
				mGoodsItemsLv.setSelection(0);
			}
		} else {
			showToast(res.getDesc());
			// A failed page load is rolled back. For example, if loading page 3 fails, pageNum
			// goes back to 2, so the next onLoad asks for page 3 again; a failed refresh keeps
			// page 1.
			if(!isOnRefresh&&pageNum>1){
				pageNum--;
			}
			mGoodsItemsLv.onRefreshComplete(true);
		}
	};

	private void handleGetAllGoodsByCategorydId(BaseRes res) {
		handleResult(res);
	}

	private void showToast(String content) {
		Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoad() {
		// Makes the next response append to the list. For example, in category state with pageNum
		// 2, this calls getGoodsByCategory(3), which sets pageNum to 3 before sending.
		isOnRefresh = false;
		if(isStateCategory){
			getGoodsByCategory(pageNum+1);
		}else if(isStateBrand){
			getGoodsByBrand(pageNum+1);
		}else if(isStateSousou){
			getAllGoodByKeyWord(pageNum+1);
		}
	}

	@Override
	public void onRefresh() {
		// Reloads page 1 of whichever query setStated last recorded, and replaces the list
		// contents.
		isOnRefresh = true;
		if(isStateCategory){
			getGoodsByCategory(1);
		}else if(isStateBrand){
			getGoodsByBrand(1);
		}else if(isStateSousou){
			getAllGoodByKeyWord(1);
		}
	}
	
	@Override
	public void onTextClick() {
		// Opens the brand submission screen when the empty view's text is tapped.
		Intent intent = new Intent(getActivity(), SubmitProductBrandActivity.class);
		getActivity().startActivity(intent);
	}
	
	/**
	 * Read each time a goods item is tapped, in case 1 of the handler. When false, which is the
	 * default, the item opens in GoodsInfoFillInActivity instead of the detail screen.
	 */
	public boolean isGoodDetail = false;
}
