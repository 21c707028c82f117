/*
 * Adapter that shows each collect-and-dispatch configuration as two HTML-styled lines, one for its
 * order shops and one for its delivery shops. The activity clears the old rows with clearList and
 * sets new ones with setExistDelivery. getView builds each row's text from the item's code and
 * name lists.
 */
package com.lanritia.android.hyt.activities.shop;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.bean.delivery.DeliveryItem;

import java.util.ArrayList;
import java.util.List;

public class AmassDispatchAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty so getCount works before any data arrives; setExistDelivery keeps the caller's
	 * list itself, so clearList empties that same list.
	 */
	private List<DeliveryItem> existDelivery = new ArrayList<DeliveryItem>();

	public AmassDispatchAdapter(Context context) {
		this.context = context;
	}

	public List<DeliveryItem> getExistDelivery() {
		return existDelivery;
	}

	public void setExistDelivery(List<DeliveryItem> existDelivery) {
		this.existDelivery = existDelivery;
	}

	public void clearList() {
		this.existDelivery.clear();
	}

	@Override
	public int getCount() {
		return existDelivery.size();
	}

	@Override
	public Object getItem(int position) {
		return existDelivery.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are inflated once and reused, with the two TextViews cached in a ViewHolder tag so
		// findViewById runs only on inflation.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.amass_dispatch_item, null);
			holder = new ViewHolder();
			holder.tvOrderShop = (TextView)convertView.findViewById(R.id.tv_ordershop);
			holder.tvAmassShop = (TextView)convertView.findViewById(R.id.tv_amassshop);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		DeliveryItem exist = existDelivery.get(position);
		
		// 订单门店
		List<String> oList = exist.getOrderTerminal();
		List<String> oListName = exist.getOrderTerminalName();
		// 配送门店
		List<String> dList = exist.getDeliveryTerminal();
		List<String> dListName = exist.getDeliveryTerminalName();
		// Order names are shown in blue, while delivery names go through getDisplayText2 in dark
		// grey; otherwise the two formats are the same.
		String os = getDisplayText(oListName,oList,context.getString(R.string.order_shop));//订单门店展示文案格式
		String ds = getDisplayText2(dListName,dList,context.getString(R.string.delivery_shop));//配送门店展示文案格式
		holder.tvOrderShop.setText(Html.fromHtml(os));
		holder.tvAmassShop.setText(Html.fromHtml(ds));
		
		return convertView;
	}
	
	/**
	 * 根据传值返回订单门店的文案
	 * 集货门店，配送门店，订单门店，销售区域门店
	 * @param nameList
	 * @param codeList
	 * @param shopText
	 * @return  String
	 */
	private String getDisplayText(List<String> nameList,List<String> codeList, String shopText) {
		String os = "";// 配送/订单 显示的文本内容格式
		// The code count picks the text: with 3 codes it reads shopText, 已选择, 3 in orange, then
		// 家门店; with 1 code it shows the first name; with a null or empty list it returns an empty
		// string. The name list must have an entry whenever the code list has exactly one.
		if ((codeList != null) && (!codeList.isEmpty())) {
			int total = codeList.size(); // 订单门店/配送门店总数
			if (total > 1) {
				os = "<font color=#333333>" + shopText + "</font>"
						+ "<font color=#0066cc>" + "已选择" + "</font>"
						+ "<font color=#FF6600>" + total + "</font>"
						+ "<font color=#0066cc>" + "家门店</font>";
			} else {
				os = "<font color=#333333>" + shopText + "</font>"
						+ "<font color=#0066cc>" +nameList.get(0)
						+ "</font>";
			}
		}

		return os;
	}
	
	/**
	 * 配送门店的展示文案 根据传值返回订单门店的文案
	 * 集货门店，配送门店，订单门店，销售区域门店
	 * @param nameList
	 * @param codeList
	 * @param shopText
	 * @return  String
	 */
	private String getDisplayText2(List<String> nameList, List<String> codeList, String shopText) {
		// Same as getDisplayText, except that a single shop name is coloured #333333 instead of
		// #0066cc.
		String os = "";// 配送/订单 显示的文本内容格式
		if ((codeList != null) && (!codeList.isEmpty())) {
			int total = codeList.size(); // 订单门店/配送门店总数
			if (total > 1) {
				os = "<font color=#333333>" + shopText + "</font>"
						+ "<font color=#0066cc>" + "已选择" + "</font>"
						+ "<font color=#FF6600>" + total + "</font>"
						+ "<font color=#0066cc>" + "家门店</font>";
			}  else {
				os = "<font color=#333333>" + shopText + "</font>"
						+ "<font color=#333333>" +nameList.get(0)
						+ "</font>";
			}
		}

		return os;
	}
	
	
	class ViewHolder{
		TextView tvOrderShop;
		TextView tvAmassShop;
	}
}
