/*
 * Shows a pull-to-refresh goods list filtered by category, by brand or by keyword, with two
 * drop-down panels above it: a two-level category list and a brand list. Each adapter is built
 * with mHandler, whose cases take the chosen category, sub-category, brand or goods item from
 * msg.obj, store its ids and names, update the two header labels and start a paged request.
 * Requests are handed to HttpReqTask with this fragment as listener. doRequest maps a request's
 * function id to a provider call, and handleResponse maps the response's function id to a handler
 * method. The isState flags and pageNum are shared by the fetch methods, onRefresh and onLoad, so
 * refresh and load-more repeat whichever filter was last used.
 */
package com.lanritia.android.hyt.activities.productmanager.publishgoods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.lanritia.android.hyt.activities.guestorder.GoodDetailActivity;
import com.lanritia.android.hyt.activities.productmanager.bean.MerchandiseCategoryItem;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.adapter.CategoryListViewAdapter;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.adapter.SubCategoryListViewAdapter;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.bean.GoodsBean;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.view.GoodsItemAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.ProductClassifiedProvider;
import com.lanritia.android.hyt.businesslayer.provider.PublishGoodsProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.product.ProductClassifyReq;
import com.lanritia.android.hyt.domain.product.ProductClassifyResV2;
import com.lanritia.android.hyt.domain.publishgoods.MerchandiseBrandListRes;
import com.lanritia.android.hyt.domain.publishgoods.MerchandiseInfoV41Req;
import com.lanritia.android.hyt.domain.publishgoods.MerchandiseInfoV41Res;
import com.lanritia.android.hyt.domain.publishgoods.bean.MerchandiseBrandBean;
import com.lanritia.android.hyt.widget.EmptyView;

import java.util.List;

/**
 * 类目fragment
 * 
 */
public class CategoryListFragment extends Fragment implements EmptyView.OnTextClickListener,
		AdapterView.OnItemClickListener, View.OnClickListener, HttpReqTaskLister,
		PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnLoadListener {

	// 分类类列表
	private ListView mCategoryLv;
	// 分类类adapter
	private CategoryListViewAdapter mCategoryAdapter;

	// 子分类列表
	private ListView mSubCategoryLv;
	// 子分类类adapter
	private SubCategoryListViewAdapter mSubCategoryAdapter;

	// 品牌列表
	private ListView mPinPaiCategoryLv;
	// 品牌类adapter
	private SubCategoryListViewAdapter mPinPaiCategoryAdapter;

	// 商品列表view
	private PullToRefreshListView mGoodsItemsLv;
	// 商品列表adapter
	private GoodsItemAdapter mGoodsItemAdapter;

	// 全部分类按钮
	private TextView mCategoryBtn;
	// 全部品牌按钮
	private TextView mPinPaiBtn;

	// 产品分类布局
	private LinearLayout mLayoutCategory;
	/**
	 * Arrow beside the category label; showCategoryList sets it to up_arrow, and hideCategoryList
	 * or DownArrow set it back to down_arrow.
	 */
	private ImageView mCategoryIv;
	// 产品品牌布局
	private LinearLayout mLayoutPinPai;
	/**
	 * Arrow beside the brand label; showBrandList sets it to up_arrow, and hideBrandList or
	 * DownArrow set it back to down_arrow.
	 */
	private ImageView mPinPaiIv;

	// 品牌列表是否显示
	public boolean mBrandListIsShow = false;
	// 产品分类列是否显示
	public boolean mCategoryListIsShow = false;

	// 品牌列表容器
	private LinearLayout mLayoutPinPaiList;
	// 分类列表容器
	private LinearLayout mLayoutCategoryList;
	// 遮罩层
	private RelativeLayout mCoverLayout;

	// fragment根布局
	private RelativeLayout mFragmentLayout;

	// 是否为第一次请求分类列表
	private boolean isFirstReqCategory = true;

	// 是否为第一次请求品牌列表
	private boolean isFirstReqBrand = true;

	// 当前的品牌名称
	private String currentBrandName;

	// 当前的品牌id
	private String currentBrandId;

	// 当前的分类名称
	private String currentCategoryName;

	// 当前的分类id
	private String currentCategoryId;

	// 当前的二级分类名称
	private String currentSubCategoryName;

	// 当前的二级分类id
	private String currentSubCategoryId;

	// 当前的搜索关键字
	private String currentKeyword;

	// 是否为下拉刷新 ,true为下拉刷新(不进行数据追加),false为加载更多(从第二页开始进行数据追加)
	private boolean isOnRefresh = true;

	/**
	 * handleResult compares each returned page against this size: a page with fewer items, for
	 * example 7, ends loading with onRefreshComplete(false), and a full page of 10 ends it with
	 * true.
	 */
	private final int DEFAULT_PAGE_SIZE = 10;

	// 当前操作的页数,默认一页
	private int pageNum = 1;

	// 是否为搜索状态
	private boolean isStateSousou = false;

	// 是否为分类搜索状态
	private boolean isStateCategory = false;

	// 是否为品牌
	private boolean isStateBrand = false;

	// 品牌列表是否展开
	private boolean brandIsExpand = false;

	// 分类列表是否展开
	private boolean categoryIsExpand = false;
	
	// 是否为查看商品详情动作
	public boolean isGoodDetail = false;

	// 获取所有分类的数据
	private static final int GET_ALL_CATEGORY_DATA = 0;
	// 获取所有品牌的数据
	private static final int GET_ALL_BRAND_DATA = 1;
	// 品牌列表点击后获取品牌下面所有的商品的数据
	private static final int GET_GOODS_DATA_BY_BRAND_ID = 2;
	// 分类列表点击后获取某个分类下面所有的商品的数据
	private static final int GET_GOODS_DATA_BY_CATEGORY_ID = 3;
	// 通过搜索关键字获取商品的数据
	private static final int GET_GOODS_DATA_BY_KEYWORD = 4;
	// 获取所有商品的数据
	private static final int GET_ALL_GOODS_DATA = 5;

	/**
	 * Only stores the keyword; getAllGoodByKeyWord reads it when it builds the request, so callers
	 * set it before starting a keyword search.
	 */
	public void setCurrentKeyword(String currentKeyword) {
		this.currentKeyword = currentKeyword;

	}

	/**
	 * 0为搜索, 1为分类, 2为品牌
	 */
	public void setStated(int no) {
		// Exactly one of the three state flags ends up true for 0, 1 or 2, and onRefresh and
		// onLoad check them in the order category, brand, search. Any other value leaves the flags
		// as they were.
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
		default:
			break;
		}
	}

	/**
	 * 重置分类tag
	 */
	private void resetCategoryTag(String tag, String subTag) {
		// Only forwards to setCurrentCategoryTag, which decides which of the two labels is shown.
		setCurrentCategoryTag(tag, subTag);
	}

	/**
	 * 重置商品类别的类型为默认状态
	 */
	public void resetAllGoodCategory() {
		// With an empty sub-tag, the first argument is the text mCategoryBtn ends up showing.
		resetCategoryTag("\u5168\u90e8\u5206\u7c7b", "");
		resetBrandTag();
		// Clears the brand, category and sub-category ids and the brand and category names.
		// currentSubCategoryName, currentKeyword and the isState flags keep their values, so a
		// later onRefresh or onLoad still follows the last state.
		currentBrandId = "";
		currentCategoryId = "";
		currentCategoryName = "";
		currentBrandName = "";
		currentSubCategoryId = "";
		// The next goods response replaces the list instead of appending to it.
		isOnRefresh = true;
		categoryIsExpand = false;
		brandIsExpand = false;
		// Only the category panel is closed here; the brand panel keeps its current visibility.
		hideCategoryList();
	}

	/**
	 * 重置品牌tag
	 */
	private void resetBrandTag() {
		// Sets the brand label to its fixed default text; called whenever a category choice or an
		// empty brand name replaces the brand filter.
		setCurrentBrandTag("\u5168\u90e8\u54c1\u724c");
	}

	/**
	 * 设置当前的类别的tag
	 */
	private void setCurrentCategoryTag(String tag, String subTag) {
		// Examples: tag A with sub-tag A shows A; tag A with an empty sub-tag shows A; tag A with
		// sub-tag B shows B. A chosen sub-category therefore replaces its parent in the label.
		if (tag.equals(subTag)) {// 当一级分类和二级分类为分类都为同一值时，不重复显示
			mCategoryBtn.setText(tag);
		} else {
			mCategoryBtn.setText(TextUtils.isEmpty(subTag) ? tag : subTag);
		}
	}

	/**
	 * 设置当前品牌的tag
	 */
	private void setCurrentBrandTag(String tag) {
		mPinPaiBtn.setText(tag);
	}

	/**
	 * 设置当前选择的数据
	 */
	private void setCurrentGoodsInfo(String categoryId, String categoryName, String subCategoryId,
			String subCategoryName) {
		// Only assigns; the category and sub-category ids stored here are what getAllCategoryData
		// and getGoodsByCategory send.
		this.currentCategoryId = categoryId;
		this.currentCategoryName = categoryName;
		this.currentSubCategoryId = subCategoryId;
		this.currentSubCategoryName = subCategoryName;
	}

	/**
	 * msg.what picks how msg.obj is cast and used, so each code must arrive with the object type
	 * its case expects. The codes reuse the request constants' values but carry list selections
	 * here, not responses.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 刷新二级分类列表的数据
			case GET_ALL_CATEGORY_DATA:
				List<MerchandiseCategoryItem> categoryDatas = (List<MerchandiseCategoryItem>) msg.obj;
				// Gives the sub-category adapter the new rows together with the category id and
				// name last stored by case GET_GOODS_DATA_BY_CATEGORY_ID. Case
				// GET_GOODS_DATA_BY_BRAND_ID later reads that parent back from the adapter.
				mSubCategoryAdapter.setmCategories(currentCategoryId, currentCategoryName, categoryDatas);
				break;
			case GET_GOODS_DATA_BY_CATEGORY_ID:
				MerchandiseCategoryItem item = (MerchandiseCategoryItem) msg.obj;
				// A top-level category was picked: it is stored with empty sub-category fields,
				// its name goes on the category label and the brand label is reset. No goods
				// request starts in this case.
				setCurrentGoodsInfo(item.getCategoryValue(), item.getCategoryName(), "", "");
				resetCategoryTag(currentCategoryName, "");
				resetBrandTag();
				break;
			case GET_GOODS_DATA_BY_BRAND_ID:
				// This code carries a sub-category item and starts a fresh first-page load, so the
				// result replaces the list.
				isOnRefresh = true;
				MerchandiseCategoryItem subCategoryItem = (MerchandiseCategoryItem) msg.obj;
				resetBrandTag();

				// The parent comes from the sub-category adapter, not from currentCategoryId, so
				// it matches the rows the item was picked from.
				String code = mSubCategoryAdapter.getmParentCategoryId();

				// For parent code "106" the category id is cleared and the label shows the parent
				// name and a fixed sub-tag. The state switches to search with a null keyword, and
				// a goods request with no category, brand or name is sent. The return skips the
				// sub-category request below.
				if (code.equals("106")) {
					setCurrentGoodsInfo("", mSubCategoryAdapter.getmParentCategoryName(), "", "\u5168\u90e8\u5546\u54c1");
					resetCategoryTag(currentCategoryName, currentSubCategoryName);
					currentKeyword = null;
					setStated(0);
					getAllGoods(1);
					return;
				}
				// Otherwise the parent and the picked sub-category are stored, and page 1 of that
				// sub-category's goods is requested; getGoodsByCategory reads
				// currentSubCategoryId.
				setCurrentGoodsInfo(mSubCategoryAdapter.getmParentCategoryId(), mSubCategoryAdapter
						.getmParentCategoryName(), subCategoryItem.getCategoryValue(), subCategoryItem.getCategoryName());

				resetCategoryTag(currentCategoryName, currentSubCategoryName);
				getGoodsByCategory(1);
				break;
			case GET_GOODS_DATA_BY_KEYWORD:
				isOnRefresh = true;
				// This code carries a brand item: its name and value become the current brand, the
				// category label is reset, and page 1 of that brand's goods is requested.
				MerchandiseCategoryItem brandItem = (MerchandiseCategoryItem) msg.obj;
				currentBrandName = brandItem.getCategoryName();
				currentBrandId = brandItem.getCategoryValue();
				// An empty brand name falls back to the default brand label instead of leaving the
				// button blank.
				if (!TextUtils.isEmpty(currentBrandName)) {
					setCurrentBrandTag(currentBrandName);
				} else {
					resetBrandTag();
				}
				resetCategoryTag("\u5168\u90e8\u5206\u7c7b", "");
				getGoodsByBrand(1);
				break;
			// Code 1 carries a GoodsBean from the goods list. isGoodDetail decides whether it
			// opens the detail screen or the goods fill-in screen, both keyed by the item's SPU.
			case 1:
				// 商品列表item点击发布商品
				GoodsBean bean = (GoodsBean) msg.obj;
				
				if(isGoodDetail){//查看商品详情
					Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
					intent.putExtra("SPU", bean.getSPU());
					intent.putExtra("IS_SPECTIAL_OFFER", false);
					getActivity().startActivity(intent);
				}else {
					GoodsInfoFillInActivity.activeView(getActivity(), bean.getSPU(), false, "");
				}
				
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Hides only the root layout; the fragment, its adapters and its state stay as they are, and
	 * show makes it visible again.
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
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with attachToRoot false returns the layout root, which the fragment manager
		// adds to container. The findViewById calls below search that root.
		View view = inflater.inflate(R.layout.fragment_category_list, container, false);
		mCategoryLv = (ListView) view.findViewById(R.id.list_category);
		mSubCategoryLv = (ListView) view.findViewById(R.id.list_subcategory);
		mPinPaiCategoryLv = (ListView) view.findViewById(R.id.list_pinpai);
		mGoodsItemsLv = (PullToRefreshListView) view.findViewById(R.id.productPublishListView);

		mCategoryBtn = (TextView) view.findViewById(R.id.categoryBtn);
		mPinPaiBtn = (TextView) view.findViewById(R.id.pinpaiBtn);

		mCategoryIv = (ImageView) view.findViewById(R.id.categoryArrowIv);
		mPinPaiIv = (ImageView) view.findViewById(R.id.pinpaiArrowIv);

		// The label and its surrounding layout, wired below, both reach onClick, which treats them
		// as one toggle.
		mCategoryBtn.setOnClickListener(this);
		mPinPaiBtn.setOnClickListener(this);

		// The goods list reports pull-down to onRefresh, scrolling to the bottom to onLoad, and
		// row taps to onItemClick.
		mGoodsItemsLv.setPullDownRefreshListener(this);
		mGoodsItemsLv.setScrollToBottomListener(this);
		mGoodsItemsLv.setOnItemClickListener(this);

		// Set as the goods list's empty view; it shows the no_brand_or_goods text parsed as HTML,
		// and tapping that text calls onTextClick.
		EmptyView emptyView = new EmptyView(getActivity(), null);
		emptyView.setOnTextClick(this);
		String ss = String.format(getResources().getText(R.string.no_brand_or_goods).toString());
		// 可点击的文字
		emptyView.showImageAndSetWarnText(Html.fromHtml(ss));
		mGoodsItemsLv.setEmptyView(emptyView);

		// The goods adapter and all three selection adapters share mHandler, so every selection
		// ends in handleMessage.
		mCategoryAdapter = new CategoryListViewAdapter(getActivity(), mHandler);// 左部分类adapter
		mSubCategoryAdapter = new SubCategoryListViewAdapter(getActivity(), mHandler);// 右部二级分类adapter
		// The brand list reuses the sub-category adapter class; the setIsPinPai(true) call below
		// applies only to this instance.
		mPinPaiCategoryAdapter = new SubCategoryListViewAdapter(getActivity(), mHandler);
		mGoodsItemAdapter = new GoodsItemAdapter(getActivity(), mHandler);

		mLayoutCategory = (LinearLayout) view.findViewById(R.id.layout_category);
		mLayoutPinPai = (LinearLayout) view.findViewById(R.id.layout_pinpai);

		mLayoutPinPaiList = (LinearLayout) view.findViewById(R.id.layout_pinpai_list);
		mLayoutCategoryList = (LinearLayout) view.findViewById(R.id.layout_category_list);
		mCoverLayout = (RelativeLayout) view.findViewById(R.id.coverLayout);

		mFragmentLayout = (RelativeLayout) view.findViewById(R.id.fragmentLayout);

		mLayoutCategory.setOnClickListener(this);
		mLayoutPinPai.setOnClickListener(this);

		mCategoryLv.setAdapter(mCategoryAdapter);// 左部分类adapter

		mSubCategoryLv.setAdapter(mSubCategoryAdapter);// 右部二级分类adapter

		mPinPaiCategoryLv.setAdapter(mPinPaiCategoryAdapter);// 品牌adapter

		mGoodsItemsLv.setAdapter(mGoodsItemAdapter);

		mPinPaiCategoryAdapter.setIsPinPai(true);

		// All four lists share one OnItemClickListener, and onItemClick tells them apart by the
		// list's view id.
		mCategoryLv.setOnItemClickListener(this);
		mSubCategoryLv.setOnItemClickListener(this);
		mPinPaiCategoryLv.setOnItemClickListener(this);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.productPublishListView:
			mGoodsItemAdapter.onItemClick(position);
			break;
		case R.id.list_category:
			// Top-level category taps leave the panel open so that a sub-category can then be
			// picked.
			mCategoryAdapter.onItemClick(position);
			break;
		case R.id.list_subcategory:

			DownArrow(); // 恢复向下的箭头

			// The panel and arrows are reset before the tap is forwarded to the adapter.
			hideCategoryList();
			mSubCategoryAdapter.onItemClick(position);
			break;
		case R.id.list_pinpai:

			DownArrow(); // 恢复向下的箭头

			hideBrandList();
			mPinPaiCategoryAdapter.onItemClick(position);
			break;
		}

	}

	/**
	 * 恢复向下的箭头
	 */
	private void DownArrow() {
		// Resetting both arrows is enough because only one panel can be open; each show method
		// hides the other panel first.
		mCategoryIv.setImageResource(R.drawable.down_arrow);
		mPinPaiIv.setImageResource(R.drawable.down_arrow);
	}

	/**
	 * 获取商品的分类
	 */
	private void getAllGategoryData() {

		// 判断是否有网络连接
		if (!ConnectionUtil.haveConnection(getActivity())) {
			// Without a connection no request is made and isFirstReqCategory stays true, so the
			// next tap on the category label tries again.
			Toast.makeText(getActivity(), getResources().getString(R.string.check_network), Toast.LENGTH_LONG)
					.show();
			return;
		}

		// 执行异步请求
		HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
		// Function id GET_ALL_CATEGORY_DATA routes this request in doRequest and its response in
		// handleResponse. The private-category flag is set to "1".
		ProductClassifyReq req = new ProductClassifyReq();
		req.setFuntionId(GET_ALL_CATEGORY_DATA);
		req.setIsPrivateCategory("1");

		reqTask.displayProgressDialog(R.string.geting_data, false);

		reqTask.execute(req);
	}

	/**
	 * 获取所有的品牌接口
	 */
	public void getAllBrandData() {

		// 判断是否有网络连接
		if (!ConnectionUtil.haveConnection(getActivity())) {
			// Without a connection no request is made and isFirstReqBrand stays true, so the next
			// tap on the brand label tries again.
			Toast.makeText(getActivity(), getResources().getString(R.string.check_network), Toast.LENGTH_LONG)
					.show();
			return;
		}
		// A plain BaseReq is used, since only the function id is set.
		BaseReq req = new BaseReq();
		req.setFuntionId(GET_ALL_BRAND_DATA);
		HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
		reqTask.displayProgressDialog(R.string.geting_data, false);
		reqTask.execute(req);
	}

	/**
	 * 获取所有的商品信息
	 * 
	 * @param page
	 *            页数
	 */
	public void getAllGoods(int page) {
		// Reuses the keyword function id without setting a name, so the response goes through
		// handleGetAllGoodsByKeyword. Unlike getAllGoodByKeyWord, this method leaves the state
		// flags untouched.
		pageNum = page;
		MerchandiseInfoV41Req req = new MerchandiseInfoV41Req();
		req.setFuntionId(GET_GOODS_DATA_BY_KEYWORD);
		// pageNum is stored before the response arrives, so onLoad can ask for pageNum + 1 and
		// handleResult can step it back on failure.
		req.setPageNo(pageNum + "");
		HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
		reqTask.displayProgressDialog(R.string.geting_data, false);
		reqTask.execute(req);
	}

	/**
	 * 获取跟关键字相关的商品信息
	 * 
	 * @param page
	 *            页数
	 */
	public void getAllGoodByKeyWord(int page) {
		// Sets search state so onRefresh and onLoad repeat this keyword query. currentKeyword may
		// be null, as the "106" branch in the handler leaves it.
		setStated(0);
		pageNum = page;
		MerchandiseInfoV41Req req = new MerchandiseInfoV41Req();
		req.setFuntionId(GET_GOODS_DATA_BY_KEYWORD);
		req.setName(currentKeyword);
		req.setPageNo(pageNum + "");
		HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
		reqTask.displayProgressDialog(R.string.geting_data, false);
		reqTask.execute(req);
	}

	/**
	 * 通过品牌的id获取相关的商品信息
	 * 
	 * @param page
	 *            页数
	 */
	private void getGoodsByBrand(int page) {
		// Sets brand state so later refresh and load-more pages stay on currentBrandId.
		setStated(2);
		pageNum = page;

		MerchandiseInfoV41Req req = new MerchandiseInfoV41Req();
		req.setFuntionId(GET_GOODS_DATA_BY_BRAND_ID);
		req.setBrandId(currentBrandId);
		req.setPageNo(pageNum + "");

		HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
		reqTask.displayProgressDialog(R.string.geting_data, false);
		reqTask.execute(req);

	}

	/**
	 * 通过二级分类id获取相关的商品信息
	 * 
	 * @param page
	 *            页数
	 */
	private void getGoodsByCategory(int page) {
		// Sends currentSubCategoryId, not the top-level id, and sets category state for refresh
		// and load-more.
		setStated(1);
		pageNum = page;
		MerchandiseInfoV41Req req = new MerchandiseInfoV41Req();
		req.setFuntionId(GET_GOODS_DATA_BY_CATEGORY_ID);
		req.setCategoryId(currentSubCategoryId);
		req.setPageNo(page + "");
		HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
		reqTask.displayProgressDialog(R.string.geting_data, false);
		reqTask.execute(req);

	}

	/**
	 * 通过分类id获取相关的商品信息
	 * 
	 * @param page
	 *            页数
	 */
	private void getAllCategoryData(int page) {
		// Same as getGoodsByCategory, but sends the top-level currentCategoryId.
		setStated(1);
		pageNum = page;
		MerchandiseInfoV41Req req = new MerchandiseInfoV41Req();
		req.setFuntionId(GET_GOODS_DATA_BY_CATEGORY_ID);
		req.setCategoryId(currentCategoryId);
		req.setPageNo(page + "");
		HttpReqTask reqTask = new HttpReqTask(getActivity(), this);
		reqTask.displayProgressDialog(R.string.geting_data, false);
		reqTask.execute(req);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_category:
		case R.id.categoryBtn:
			// Category data are fetched on each tap until one request succeeds. The panel toggles
			// in the same tap without waiting for the response.
			if (isFirstReqCategory) {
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
			// Brand data are fetched on each tap until one request succeeds. The panel toggles
			// without waiting for the response.
			if (isFirstReqBrand) {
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

	/**
	 * 显示分类列表
	 */
	private void showCategoryList() {
		// hideBrandList hides the shared cover layer, so it must run before the cover is made
		// visible below. The other order would leave the cover hidden while the panel is open.
		hideBrandList();

		mCategoryListIsShow = true;
		mCoverLayout.setVisibility(View.VISIBLE);
		// Only the category panel sets the cover colour; showBrandList keeps whatever colour the
		// cover already has.
		mCoverLayout.setBackgroundColor(getResources().getColor(R.color.black_transtrant));

		mLayoutCategoryList.setVisibility(View.VISIBLE);
		mLayoutCategory.setBackgroundColor(getResources().getColor(R.color.common_v2_4_b40));
		mCategoryIv.setImageResource(R.drawable.up_arrow);

	}

	/**
	 * 隐藏分类列表
	 */
	public void hideCategoryList() {
		// Also hides the shared cover, which is why each show method calls the other panel's hide
		// first.
		mCategoryListIsShow = false;
		mCoverLayout.setVisibility(View.GONE);

		mLayoutCategoryList.setVisibility(View.GONE);
		mLayoutCategory.setBackgroundColor(getResources().getColor(R.color.white));
		mCategoryIv.setImageResource(R.drawable.down_arrow);

	}

	/**
	 * 显示品牌列表
	 */
	private void showBrandList() {
		// Same order as showCategoryList: the other panel's hide clears the cover before it is
		// shown again here.
		hideCategoryList();

		mBrandListIsShow = true;
		mCoverLayout.setVisibility(View.VISIBLE);
		mLayoutPinPaiList.setVisibility(View.VISIBLE);
		mLayoutPinPai.setBackgroundColor(getResources().getColor(R.color.common_v2_4_b40));
		mPinPaiIv.setImageResource(R.drawable.up_arrow);
	}

	/**
	 * 隐藏品牌列表
	 */
	private void hideBrandList() {
		mBrandListIsShow = false;
		mCoverLayout.setVisibility(View.GONE);
		mLayoutPinPaiList.setVisibility(View.GONE);
		mLayoutPinPai.setBackgroundColor(getResources().getColor(R.color.white));
		mPinPaiIv.setImageResource(R.drawable.down_arrow);

	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		// The request's function id picks the provider call, and any other id returns null, which
		// handleResponse ignores. The last four ids all call getMerchandiseInfoAction and differ
		// only in the fields set on the request.
		BaseRes res = null;
		switch (request.getFuntionId()) {
		case GET_ALL_CATEGORY_DATA:// 获取商品的分类的接口
			res = ProductClassifiedProvider.getInstance(getActivity()).getProductClassifiedV2(request);
			break;
		case GET_ALL_BRAND_DATA:// 获取所有品牌
			res = PublishGoodsProvider.getInstance(getActivity()).getAllBrandReq(request);
			break;
		case GET_GOODS_DATA_BY_BRAND_ID:
			res = PublishGoodsProvider.getInstance(getActivity()).getMerchandiseInfoAction(
					(MerchandiseInfoV41Req) request);
			break;
		case GET_GOODS_DATA_BY_KEYWORD:
			res = PublishGoodsProvider.getInstance(getActivity()).getMerchandiseInfoAction(
					(MerchandiseInfoV41Req) request);

			break;
		case GET_GOODS_DATA_BY_CATEGORY_ID:// 通过分类找商品
			res = PublishGoodsProvider.getInstance(getActivity()).getMerchandiseInfoAction(
					(MerchandiseInfoV41Req) request);
			break;
		case GET_ALL_GOODS_DATA:// 获取所有商品
			res = PublishGoodsProvider.getInstance(getActivity()).getMerchandiseInfoAction(
					(MerchandiseInfoV41Req) request);
			break;
		default:
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		// A null response, such as one from an unknown function id in doRequest, is dropped
		// without a toast and without ending the list's refresh state.
		if (null != response) {
			switch (response.getFuntionId()) {
			case GET_ALL_CATEGORY_DATA:
				// 商品分类
				handleGetAllCategory(response);
				break;
			case GET_ALL_BRAND_DATA:
				handleGetAllBrand(response);
				break;
			case GET_GOODS_DATA_BY_BRAND_ID:
				handleGetAllGoodsByBrandId(response);
				break;
			case GET_GOODS_DATA_BY_KEYWORD:
				handleGetAllGoodsByKeyword(response);
				break;
			case GET_GOODS_DATA_BY_CATEGORY_ID:
				handleGetAllGoodsByCategorydId(response);
				break;
			case GET_ALL_GOODS_DATA:
				handleGetAllGoods(response);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 获取所有的分类
	 * 
	 * @param res
	 */
	private void handleGetAllCategory(BaseRes res) {
		// Only code "100" counts as success. The category list is then filled, and position 0 is
		// passed to the adapter's onItemClick as if its first row were tapped. isFirstReqCategory
		// is cleared only here, so a failure is retried on the next tap.
		if ("100".equals(res.getCode())) {
			isFirstReqCategory = false;
			ProductClassifyResV2 result = (ProductClassifyResV2) res;
			mCategoryAdapter.setmCategories(result.getCategoryClassList());
			mCategoryAdapter.onItemClick(0);
		} else {
			showToast(res.getDesc());
		}
	}

	/**
	 * 处理所有品牌的信息
	 * 
	 * @param res
	 */
	private void handleGetAllBrand(BaseRes res) {
		// On code "100" the brand rows go to the brand adapter and later taps skip the fetch; any
		// other code shows the response description.
		if ("100".equals(res.getCode())) {
			isFirstReqBrand = false;
			MerchandiseBrandListRes result = (MerchandiseBrandListRes) res;
			List<MerchandiseBrandBean> brandList = result.getBrandList();
			mPinPaiCategoryAdapter.setBrandsData(brandList);
		} else {
			showToast(res.getDesc());
		}

	}

	/**
	 * 中部列表的通过关键字获取到的数据
	 * 
	 * @param res
	 */
	private void handleGetAllGoodsByKeyword(BaseRes res) {
		// All four goods handlers share handleResult, and none of them checks which filter
		// produced the page.
		handleResult(res);
	}

	/**
	 * 中部列表的所有商品的数据
	 * 
	 * @param res
	 */
	private void handleGetAllGoods(BaseRes res) {
		handleResult(res);

	}

	/**
	 * 中部列表的通过品牌ID的到的数据
	 * 
	 * @param res
	 */
	private void handleGetAllGoodsByBrandId(BaseRes res) {

		handleResult(res);
	}

	/**
	 * 处理数据的公共方法
	 * 
	 * @param res
	 */
	private void handleResult(BaseRes res) {
		// isOnRefresh, set before the request, picks replace or append. Example: after a refresh
		// of 10 items, a load-more returning 4 appends to make 14 and ends with
		// onRefreshComplete(false).
		if ("100".equals(res.getCode())) {
			MerchandiseInfoV41Res result = (MerchandiseInfoV41Res) res;
			if (isOnRefresh) {
				mGoodsItemAdapter.setmGoodsItems(result.getMerchandiseInfoList());
			} else {
				mGoodsItemAdapter.addDataList(result.getMerchandiseInfoList());
			}
			if (result.getMerchandiseInfoList().size() < DEFAULT_PAGE_SIZE) {
				// 没有更多数据需要关闭刷新框
				mGoodsItemsLv.onRefreshComplete(false);
			} else {
				mGoodsItemsLv.onRefreshComplete(true);
			}
			if (isOnRefresh) {
				// A replaced list scrolls back to its first row.
				mGoodsItemsLv.setSelection(0);
			}

		} else {
			showToast(res.getDesc());
			// A failed load-more undoes the page step taken before the request. Example: pageNum 2
			// became 3 in onLoad, the failure sets it back to 2, and the next onLoad asks for 3
			// again. A failed refresh is already on page 1.
			if (!isOnRefresh && pageNum > 1) {
				pageNum--;
			}
			mGoodsItemsLv.onRefreshComplete(true);
		}

	}

	/**
	 * 通过分类的ID获取的到的列表
	 * 
	 * @param res
	 */
	private void handleGetAllGoodsByCategorydId(BaseRes res) {
		handleResult(res);

	}

	/**
	 * 吐司内容
	 * 
	 * @param content
	 */
	private void showToast(String content) {
		// Uses getActivity(), so the fragment must still be attached when a response arrives.
		Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoad() {
		// Each fetch method stores pageNum + 1 as the new page. With no state flag set, no request
		// is sent.
		isOnRefresh = false;
		if (isStateCategory) {
			getGoodsByCategory(pageNum + 1);
		} else if (isStateBrand) {
			getGoodsByBrand(pageNum + 1);
		} else if (isStateSousou) {
			getAllGoodByKeyWord(pageNum + 1);
		}

	}

	@Override
	public void onRefresh() {
		// Refresh restarts at page 1 of the current filter and marks the result to replace the
		// list.
		isOnRefresh = true;

		if (isStateCategory) {
			getGoodsByCategory(1);
		} else if (isStateBrand) {
			getGoodsByBrand(1);
		} else if (isStateSousou) {
			getAllGoodByKeyWord(1);
		}

	}

	@Override
	public void onTextClick() {
		// Opens the brand submission screen from the empty-view text, passing the hosting
		// activity's simple class name under "fromwhere".
		Intent intent = new Intent(getActivity(), SubmitProductBrandActivity.class);
		intent.putExtra("fromwhere", getActivity().getClass().getSimpleName());

		getActivity().startActivity(intent);

	}

}
