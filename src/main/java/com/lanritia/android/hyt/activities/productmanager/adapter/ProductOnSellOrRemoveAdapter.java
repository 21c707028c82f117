/*
 * Lists SKUs in one of two modes, on sale or removed, chosen by the constructor flag. Each row
 * shows name, price, stock, image, recommend state and review status. Its buttons all route to
 * onClick, which records the clicked row's position and starts an HttpReqTask with this adapter as
 * its listener. doRequest picks the provider call from the request's function id, and
 * handleResponse uses the same id to update the list and the host activity's on-sale and removed
 * counters. The positions saved at click time are read back only when the response arrives.
 * updateProductIfOnSellOrRemove brings a row back in line after the edit screen returns.
 */
package com.lanritia.android.hyt.activities.productmanager.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.productmanager.ProductOnSellOrRemoveActivity;
import com.lanritia.android.hyt.activities.productmanager.bean.ProductBean;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.GoodsInfoFillInActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.sku.SkuListBean;
import com.lanritia.android.hyt.businesslayer.provider.PublishGoodsProvider;
import com.lanritia.android.hyt.businesslayer.provider.SkuProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.sku.RecommendProductReq;
import com.lanritia.android.hyt.domain.sku.SkuOnSellOrRemoveReq;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.lanritia.stat.utils.StatisticsUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductOnSellOrRemoveAdapter extends BaseAdapter implements HttpReqTaskLister, View.OnClickListener {
	private List<SkuListBean> valueList;
	private DisplayImageOptions loadPicsOptions;

	/**
	 * Function ids set on each request; doRequest and handleResponse both branch on them.
	 */
	private final int ON_SELL_OR_REMOVE_TAG = 0;
	private final int RECOMMEND_TAG = 1;
	/**
	 * True when the list shows on-sale products, false when it shows removed ones; it decides
	 * button labels, request types and which counters move.
	 */
	private final boolean isOnSell;
	/**
	 * Stays null unless the constructor gets a ProductOnSellOrRemoveActivity; getView, onClick and
	 * the response handling all dereference it.
	 */
	private ProductOnSellOrRemoveActivity activity;

	private HttpReqTask addOrRemoveTask;
	private HttpReqTask recommendTask;
	private int onSellOrRemovePosition;
	private int recommendOrNotRecommendPosition;
	public static int addCount = 0;

	public ProductOnSellOrRemoveAdapter(Activity activity, boolean isOnSell) {
		super();
		this.isOnSell = isOnSell;
		if(activity instanceof ProductOnSellOrRemoveActivity){
			this.activity = (ProductOnSellOrRemoveActivity) activity;
		}
		
		loadPicsOptions = ImageloaderUtil.createTuangouClassfyOptions();
	}

	/**
	 * A null list is ignored and the old one kept; otherwise the caller's list object itself is
	 * stored, so clear and remove also change it.
	 */
	public void setValueList(List<SkuListBean> valueList) {
		if(valueList != null) {
			this.valueList = valueList;
		}
	}
	
	/**
	 * 清除集合内的元素
	 */
	public void clear() {
		if (valueList != null) {
			valueList.clear();
		}
	}
	
	/**
	 * The position must be a valid index into the current list.
	 */
	public void remove(int position){
		valueList.remove(position);
		notifyDataSetChanged();
	}
	
	/**
	 * <p>基本用户改变商品的状态、库存、售价等等</p>
	 * @param position 要改变的值
	 * @param skuListBean
	 */
	public void change(int position, SkuListBean skuListBean) {
		// The row is replaced first, then in on-sale mode a stock of "0" takes it off this list
		// and moves one from the on-sale count to the removed count, e.g. 10 and 3 become 9 and 4.
		valueList.set(position, skuListBean);
		if(isOnSell && "0".equals(skuListBean.getSkuStock())) {
			activity.setRemovedOrSelectCategory(true);
			valueList.remove(position);
			activity.setOnSellProductAmount(activity.getOnSellProductAmount() - 1);
			activity.setRemovedProductAmount(activity.getRemovedProductAmount() + 1);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return valueList == null ? 0 : valueList.size();
	}

	@Override
	public Object getItem(int position) {
		return valueList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.product_on_sell_or_remove_list_item, null);
			holder = new ViewHolder();
			holder.productNameTv = (TextView) convertView.findViewById(R.id.productNameTv);
			holder.priceTv = (TextView) convertView.findViewById(R.id.priceTv);
			holder.onSellOrRemoveBtn = (Button) convertView.findViewById(R.id.onSellOrRemoveBtn);
			holder.storeAmountTv = (TextView) convertView.findViewById(R.id.storeAmountTv);
			holder.modifyBtn = (Button) convertView.findViewById(R.id.modifyBtn);
			holder.btnExamineStatus = (Button) convertView.findViewById(R.id.btn_examine_status);
			holder.recommendBtn = (Button) convertView.findViewById(R.id.recommendBtn);
			holder.recommendIv = (ImageView) convertView.findViewById(R.id.recommendIv);
			holder.btnLayout = (LinearLayout) convertView.findViewById(R.id.btnLayout);
			holder.productSmallIv = (ImageView) convertView.findViewById(R.id.productSmallIv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SkuListBean bean = (SkuListBean) getItem(position);
		// Values of isRecommended other than 1 or 0 leave the recycled row's recommend button and
		// icon as they were.
		if(bean.getIsRecommended() == 1) {
			holder.recommendBtn.setText(activity.getResources().getString(R.string.no_recommend));
			holder.recommendBtn.setTextColor(activity.getResources().getColor(R.color.common_v2_4_b44_g));
			if(isOnSell) {
				holder.recommendIv.setVisibility(View.VISIBLE);
			} else {
				holder.recommendIv.setVisibility(View.GONE);
			}
		} else if(bean.getIsRecommended() == 0){
			holder.recommendBtn.setText(activity.getResources().getString(R.string.set_recommend));
			holder.recommendBtn.setTextColor(activity.getResources().getColor(R.color.common_v2_4_b23));
			holder.recommendIv.setVisibility(View.GONE);
		}
		// Status "1" offers the remove action and status "0" offers the on-sale action, hiding the
		// recommend button.
		if(bean.getStatus().equals("1")) {
			holder.onSellOrRemoveBtn.setText(R.string.remove);
		} else if(bean.getStatus().equals("0")){
			holder.onSellOrRemoveBtn.setText(R.string.onsell);
			holder.recommendBtn.setVisibility(View.GONE);
		}
		
		holder.storeAmountTv.setText(Html.fromHtml("<font color=#333333>库存："+"</font><font color=#ff6700>" + bean.getSkuStock() + "</font>"));
		holder.productNameTv.setText(bean.getSkuName());
		// Positions are stored in the tags so onClick can parse the row index back out of the
		// clicked view.
		holder.productNameTv.setTag(position);
		holder.priceTv.setText(Html.fromHtml("<font color=#ff6700>" + "¥" + bean.getPrice() + "</font>"));
		
		holder.onSellOrRemoveBtn.setTag(position);
		holder.modifyBtn.setTag(position);
		holder.recommendBtn.setTag(position);
		
		// Listeners are attached before the review-status checks so the review-failed branch can
		// take them off again.
		holder.onSellOrRemoveBtn.setOnClickListener(this);
		holder.modifyBtn.setOnClickListener(this);
		holder.recommendBtn.setOnClickListener(this);
		
		// Review status 1 (in review) and -1 (locked) hide the whole button bar and show a badge;
		// 3 or 4 (failed) grey out and disable on-sale/remove and recommend, leaving only modify
		// active; 2 (normal) shows the buttons with no badge.
		if(1 == bean.getReviewStatus()){  //审核中
			holder.btnExamineStatus.setVisibility(View.VISIBLE);
			holder.btnExamineStatus.setBackgroundResource(R.drawable.checking);
			holder.btnLayout.setVisibility(View.GONE);
		} else if(3 == bean.getReviewStatus() || 4 == bean.getReviewStatus()){  //审核未通过
			holder.btnExamineStatus.setVisibility(View.VISIBLE);
			holder.btnExamineStatus.setBackgroundResource(R.drawable.not_pass);
			holder.modifyBtn.setVisibility(View.VISIBLE);
			holder.onSellOrRemoveBtn.setTextColor(activity.getResources().getColor(R.color.common_v2_4_b2));
			holder.recommendBtn.setTextColor(activity.getResources().getColor(R.color.common_v2_4_b2));
			holder.onSellOrRemoveBtn.setOnClickListener(null);
			holder.recommendBtn.setOnClickListener(null);
			holder.btnLayout.setVisibility(View.VISIBLE);
		} else if(2 == bean.getReviewStatus()){  //正常
			holder.btnExamineStatus.setVisibility(View.GONE);
			holder.modifyBtn.setVisibility(View.VISIBLE);
			holder.onSellOrRemoveBtn.setVisibility(View.VISIBLE);
			holder.btnLayout.setVisibility(View.VISIBLE);
		} else if (-1 == bean.getReviewStatus()) { //已锁定
			holder.btnExamineStatus.setVisibility(View.VISIBLE);
			holder.btnExamineStatus.setBackgroundResource(R.drawable.locked);
			holder.btnLayout.setVisibility(View.GONE);
		}
		
		// In on-sale mode the review badge is always hidden, whatever branch ran above.
		if(isOnSell) {
			holder.btnExamineStatus.setVisibility(View.GONE);
		}
		
		ImageLoader.getInstance().displayImage(bean.getImageUrl(), holder.productSmallIv, loadPicsOptions);
		return convertView;
	}
	
	class ViewHolder{
		TextView productNameTv;
		TextView priceTv;
		Button onSellOrRemoveBtn;
		TextView storeAmountTv;
		Button modifyBtn;
		Button btnExamineStatus;
		Button recommendBtn;
		ImageView recommendIv;
		LinearLayout btnLayout;
		ImageView productSmallIv;
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modifyBtn:
			StatisticsUtil.addPV(activity, "080100");  //修改商品
			// The tag was set in getView to the row position.
			int modifyPosition = Integer.parseInt(v.getTag().toString());
			SkuListBean bean = valueList.get(modifyPosition);
			// The edit screen gets "1" when opened from the on-sale list and "0" from the removed
			// list.
			if(isOnSell) {
				GoodsInfoFillInActivity.activeView(activity, bean.getSkuId(), true, "1");
			} else {
				GoodsInfoFillInActivity.activeView(activity, bean.getSkuId(), true, "0");
			}
			
			break;
		case R.id.onSellOrRemoveBtn:
			StatisticsUtil.addPV(activity, "080101");  //上下架
			// Saved in a field because the request and its response run after this method returns.
			onSellOrRemovePosition = Integer.parseInt(v.getTag().toString());
			// Taking a product off sale asks for confirmation first; putting one on sale sends the
			// request straight away.
			if(isOnSell) {
				showSureRemoveDialog();
			} else {
				sendOnsellOrRemoveReq();
			}
			break;
		case R.id.recommendBtn:
			recommendOrNotRecommendPosition = Integer.parseInt(v.getTag().toString());
			sendRecommendReq(recommendOrNotRecommendPosition);
			
			// The flag is read after the request starts but is flipped only in handleResponse, so
			// it still shows the state before the click and logs the action being asked for.
			SkuListBean bean1 = valueList.get(recommendOrNotRecommendPosition);
			if(bean1.getIsRecommended() == 1) {
				StatisticsUtil.addPV(activity, "080104");  //取消推荐
			} else {
				StatisticsUtil.addPV(activity, "080102");  //设为推荐
			}
			
			break;

		default:
			break;
		}
	}

	private void showSureRemoveDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(activity.getResources().getString(R.string.sure_remove_product));
		// Confirm sits on the neutral button and cancel on the positive one; cancel only closes
		// the dialog.
		builder.setNeutralButton(R.string.confirm,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendOnsellOrRemoveReq();
					}
				});
		builder.setPositiveButton(R.string.btn_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		AlertDialog mdialog = builder.create();
		mdialog.show();
	}
	
	private void sendOnsellOrRemoveReq() {
		addOrRemoveTask = new HttpReqTask(activity, this);
		
		SkuOnSellOrRemoveReq req = new SkuOnSellOrRemoveReq();
		// Type "0" asks to take an on-sale product off sale; "1" asks to put a removed product on
		// sale.
		if(isOnSell) {
			req.setType("0");
		} else {
			req.setType("1");
		}
		req.setFuntionId(ON_SELL_OR_REMOVE_TAG);
		
		// Uses the position saved in onClick, so the row must still be at that index.
		SkuListBean bean = valueList.get(onSellOrRemovePosition);
		req.setTmlSpuId(bean.getTmlSpuId());
		req.setSkuStock(bean.getSkuStock());
		
		addOrRemoveTask.displayProgressDialog(R.string.doing_req_message, false);
		addOrRemoveTask.execute(new BaseReq[] { req });
	}
	
	private void sendRecommendReq(int clickPosition) {
		recommendTask = new HttpReqTask(activity, this);
		
		RecommendProductReq req = new RecommendProductReq();
		
		SkuListBean bean = valueList.get(clickPosition);
		// Asks for the opposite of the current flag: recommended (1) sends "0", any other value
		// sends "1".
		if(bean.getIsRecommended() == 1) {
			req.setIsRecommend("0");
		} else {
			req.setIsRecommend("1");
		}
		req.setTmlSpuId(bean.getTmlSpuId());
		req.setFuntionId(RECOMMEND_TAG);
		
		recommendTask.displayProgressDialog(R.string.doing_req_message, false);
		recommendTask.execute(new BaseReq[] { req });
	}
	
	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		// Returns null for an unknown function id.
		switch (request.getFuntionId()) {
		case ON_SELL_OR_REMOVE_TAG:
			res = SkuProvider.getInstance(activity).onSellORemoveProduct((SkuOnSellOrRemoveReq) request);
			break;
		case RECOMMEND_TAG:
			res = PublishGoodsProvider.getInstance(activity).recommendProduct((RecommendProductReq) request);
			break;
		default:
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		// Only code "100" counts as success; any other code shows the server's description.
		if ("100".equals(response.getCode())) {
			switch (response.getFuntionId()) {
			case ON_SELL_OR_REMOVE_TAG:
				// Removes the row at the position saved when the button was clicked.
				remove(onSellOrRemovePosition);
				if(isOnSell) {
					activity.setRemovedOrSelectCategory(true);
					activity.setOnSellProductAmount(activity.getOnSellProductAmount() - 1);
					// The removed count is raised only if the removed-products fragment has been
					// opened.
					if(activity.isOpenedRemovedFragment()) {
						activity.setRemovedProductAmount(activity.getRemovedProductAmount() + 1);
					}
					Toast.makeText(activity, R.string.remove_success, Toast.LENGTH_LONG).show();
				} else {
					activity.setAddOrSelectCategory(true);
					activity.setOnSellProductAmount(activity.getOnSellProductAmount() + 1);
					activity.setRemovedProductAmount(activity.getRemovedProductAmount() - 1);
					Toast.makeText(activity, R.string.onsell_success, Toast.LENGTH_LONG).show();
				}
				break;
			case RECOMMEND_TAG:
				// Flips the local flag only after the server accepts, so the row redraws with the
				// new state.
				updateProductIfSetRecommendOrNotRecommend(recommendOrNotRecommendPosition);
				Toast.makeText(activity, response.getDesc(), Toast.LENGTH_LONG).show();
				break;
			}
			
		} else {
			Toast.makeText(activity, response.getDesc(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * <p>当商品设置推荐或取消推荐</p>
	 */
	private void updateProductIfSetRecommendOrNotRecommend(int position) {
		// A flag of 1 becomes 0; any other value becomes 1.
		if(valueList.get(position).getIsRecommended() == 1) {  //取消推荐
			valueList.get(position).setIsRecommended(0);
			notifyDataSetChanged();
		} else {  //设为推荐
			valueList.get(position).setIsRecommended(1);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * <p>当从添加商品或编辑商品回来后UI更新</p>
	 */
	public void updateProductIfOnSellOrRemove(ProductBean bean) {
		// Does nothing without a bean or SKU id.
		if(bean == null || TextUtils.isEmpty(bean.getSkuId())) {
			return;
		}
		
		for(SkuListBean skubean : valueList) {
			if(skubean.getSkuId().equals(bean.getSkuId())) {  //确定相同的商品
				if(isOnSell) {
					// A changed category takes the product off this list and lowers this list's
					// count only; the row is not added to the other list.
					if (bean.isCategoryChanged()) {
						valueList.remove(skubean);
						notifyDataSetChanged();
						activity.setOnSellProductAmount(activity.getOnSellProductAmount() - 1);
					}  else {
						// Status "0" coming back to the on-sale list, or "1" to the removed list,
						// moves the product to the other list and shifts one between the two
						// counters.
						if("0".equals(bean.getStatus())){
							valueList.remove(skubean);
							notifyDataSetChanged();
							activity.setRemovedOrSelectCategory(true);
							activity.setOnSellProductAmount(activity.getOnSellProductAmount() - 1);
							activity.setRemovedProductAmount(activity.getRemovedProductAmount() + 1);
							return;
						}
					}
				} else {
					if(bean.isCategoryChanged()) {
						valueList.remove(skubean);
						notifyDataSetChanged();
						activity.setRemovedProductAmount(activity.getRemovedProductAmount() - 1);
					} else {
						if("1".equals(bean.getStatus())){
							valueList.remove(skubean);
							notifyDataSetChanged();
							activity.setAddOrSelectCategory(true);
							activity.setOnSellProductAmount(activity.getOnSellProductAmount() + 1);
							activity.setRemovedProductAmount(activity.getRemovedProductAmount() - 1);
							return;
						}
					}
					
				}
				
				// Stock is always copied; price, name and exchange are copied only when the row's
				// product-type check returns false.
				skubean.setSkuStock(bean.getSkuStock());
				if(!skubean.isBiostimeProduct()){
					skubean.setPrice(bean.getPrice());
					skubean.setSkuName(bean.getSkuName());
					skubean.setExchange(bean.getExchange());
				}
				notifyDataSetChanged();
				// This break, like the returns above, leaves the loop right after any removal, so
				// the for-each iterator is not advanced over a changed list.
				break;
			}
		}
		
	}

}
