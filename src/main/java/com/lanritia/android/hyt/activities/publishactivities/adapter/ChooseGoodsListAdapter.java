/*
 * Backs a goods-picking list with two lists: the caller's list, held by reference, and a private
 * copy that getView reads. Because addData and clearData change the held list in place, they also
 * change the list the caller passed to setDataList. setDataList has to run first, with a non-null
 * list, because the copy step reads every item of it. Until then, addData and clearData do nothing
 * and the list shows no rows.
 */
package com.lanritia.android.hyt.activities.publishactivities.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.publishactivities.interfaceBean.ChooseGoodsInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for choosing goods; rows are drawn from showList, a snapshot of dataList rebuilt
 * in setDataList, addData and clearData.
 */
public class ChooseGoodsListAdapter extends BaseAdapter{

	/**
	 * 上下文
	 */
	private Context mContext;
	
	/**
	 * 存放数据的集合
	 */
	private List<ChooseGoodsInterface> dataList;
	
	/**
	 * 已选择数据的集合
	 */
	private List<ChooseGoodsInterface> theChooseList;
	
	/**
	 * 用于展示的数据
	 */
	private List<ChooseGoodsInterface> showList = new ArrayList<ChooseGoodsInterface>();
	
	/**
	 * 构造方法
	 * @param context
	 */
	public ChooseGoodsListAdapter(Context context){
		mContext = context;
	}
	
	/**
	 * 设置数据
	 * @param dataList
	 * @param theChooseList
	 */
	public void setDataList(List<ChooseGoodsInterface> dataList,List<ChooseGoodsInterface> theChooseList){
		// Keeps the reference, not a copy. Changes the caller makes later appear in the rows only
		// after the next measureData.
		this.dataList = dataList;
		this.theChooseList = theChooseList;
		measureData();
	}
	
	/**
	 * 测量当前要展示的数据
	 */
	private void measureData(){
		// Clearing before addAll makes showList match dataList exactly instead of piling items up
		// on each rebuild. For example, setting three items and then adding two gives five rows,
		// not eight.
		showList.clear();
		showList.addAll(dataList);
	}
	
	/**
	 * Appends to dataList and rebuilds showList; nothing here calls notifyDataSetChanged.
	 */
	public void addData(List<ChooseGoodsInterface> data){
		if(dataList != null){
			// data must be non-null. An empty list just recopies the same items.
			dataList.addAll(data);
			measureData();
		}
	}
	
	/**
	 * Clears dataList and rebuilds showList.
	 */
	public void clearData(){
		if(dataList != null){
			dataList.clear();
			measureData();
		}
	}

	@Override
	public int getCount() {
		return showList == null?0:showList.size();
	}

	@Override
	public Object getItem(int position) {
		return showList==null?null:showList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they are not stable across addData or clearData.
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and has its text views looked up. A recycled row reuses the
		// ViewHolder stored in its tag.
		if(convertView == null){
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_goods_list_item_layout, null);
            
			holder.goodsNameTextView = (TextView)convertView.findViewById(R.id.goods_Name_TextView);
			holder.goodsPriceTextView = (TextView)convertView.findViewById(R.id.goods_price_TextView);
			holder.translationsOfGoodsTextView = (TextView)convertView.findViewById(R.id.translation_of_goods_TextView);
			holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.mainLayout);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		ChooseGoodsInterface bean = (ChooseGoodsInterface) getItem(position);
		if(bean == null){
			convertView = null;
		}else{
			holder.goodsNameTextView.setText(bean.getGoodsName());
			// Builds font-tagged markup that Html.fromHtml turns into colored spans. For a price
			// of 99, the label shows in dark gray and ￥99 in orange.
			StringBuffer price = new StringBuffer();
			price.append("<font color='#353638'>原价：</font>");
			price.append("<font color='#FA5B14'>￥"+bean.getGoodsPrice()+"</font>");
			holder.goodsPriceTextView.setText(Html.fromHtml(price.toString()));
			StringBuffer translation = new StringBuffer();
			translation.append("<font color='#353638'>库存：</font>");
			// The stock value uses the same two-color layout as the price, without the currency
			// sign.
			translation.append("<font color='#FA5B14'>"+bean.getStock()+"</font>");
			holder.translationsOfGoodsTextView.setText(Html.fromHtml(translation.toString()));
		}

		return convertView;
	}
	
	class ViewHolder{
		
		/**
		 * 商品名称
		 */
		TextView goodsNameTextView;
		
		/**
		 * 商品价格
		 */
		TextView goodsPriceTextView;
		
		/**
		 * 商品库存
		 */
		TextView translationsOfGoodsTextView;
		
		LinearLayout mainLayout;
		
	}

}
