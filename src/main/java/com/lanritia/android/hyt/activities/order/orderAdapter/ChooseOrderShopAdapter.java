/*
 * Backs a list of shops that can be selected. Each row shows the item's name, its code, an "已设置"
 * flag when the item is already an order shop, and a checkbox that reflects the item's own checked
 * state. Rows for shops of another region are greyed out and disabled. Overriding
 * notifyDataSetChanged recounts the checked items and writes that count into an optional summary
 * TextView, so the label changes only when the caller refreshes the adapter. The adapter reads the
 * checked state but never changes it, so whoever toggles an item must call notifyDataSetChanged
 * afterwards.
 */
package com.lanritia.android.hyt.activities.order.orderAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.bean.msg.sys.LoginTerminalItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商户列表适配器
 * 
 *
 */
public class ChooseOrderShopAdapter extends BaseAdapter {
	/**
	 * Only used to get a LayoutInflater for new rows.
	 */
	private Context context;
	/**
	 * The adapter's own list; addList copies element references into it, so clearing the caller's
	 * list later does not empty this one.
	 */
	private List<LoginTerminalItem> list = new ArrayList<LoginTerminalItem>();
	
	/**
	 * Optional summary label; while it is null, notifyDataSetChanged still refreshes rows but
	 * shows no count.
	 */
	private TextView tv ;
	public ChooseOrderShopAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * The label is first filled on the next notifyDataSetChanged, not here.
	 */
	public void setView(TextView t){
		this.tv =t;
	}

	/**
	 * Appends without checking for duplicates and does not refresh; the argument must not be null,
	 * since addAll would throw.
	 */
	public void addList(List<LoginTerminalItem> list) {
		this.list.addAll(list);
	}

	public void clear() {
		list.clear();
	}
	
	/**
	 * Returns the live list, so changes made through it change what the adapter shows.
	 */
	public List<LoginTerminalItem> getList(){
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable across clear and addList.
		return position;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Counts every checked item, including rows that are disabled; for example, five items
		// with two checked gives a label whose orange middle part reads 2.
		int count = 0;
		for(LoginTerminalItem l:list){
			if(l.isChecked()){
				count++;
			}
		}
			if(tv!=null){
			Spanned st = Html.fromHtml(
					"<font color=#999999>已选择</font>"+
					"<font color=#FF6600>"+count+"</font>"+
					"<font color=#999999>家门店</font>");
					tv.setText(st);
			}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LoginTerminalItem item = (LoginTerminalItem) this.getItem(position);
		ViewHolder holder;
		// Inflated with a null parent, and the holder is cached in the view tag so recycled rows
		// skip the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.choose_shop_item, null);
			holder.tv = (TextView) convertView.findViewById(R.id.item1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.item2);
			holder.tvFlag = (TextView)convertView.findViewById(R.id.tv_flag);
			holder.cb = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches reset text and visibility, because a recycled row may still carry the flag
		// from an earlier item.
		if(item.isOrderShop()){
			holder.tvFlag.setText("已设置");
			holder.tvFlag.setVisibility(View.VISIBLE);
		}else{
			holder.tvFlag.setText("");
			holder.tvFlag.setVisibility(View.GONE);
		}			
		holder.tv.setText(item.getName());
		holder.tv2.setText(item.getCode());
		holder.cb.setChecked(item.isChecked());		
		
		// Recycled rows are re-enabled here, so a row once shown for another region's shop
		// does not stay disabled when reused.
		if(item.isOtherRegionShop()){
			convertView.setBackgroundColor(Color.LTGRAY);
			convertView.setEnabled(false);
		}else{
			convertView.setBackgroundColor(Color.TRANSPARENT);
			convertView.setEnabled(true);
		}
		return convertView;
	}
	
	/**
	 * Uses LoginTerminalItem.equals through a linear scan of the list.
	 */
	public boolean terminalSelectEd(LoginTerminalItem item) {
		return this.list.contains(item);
	}

	public class ViewHolder {
		TextView tv;
		TextView tv2;
		TextView tvFlag;
		CheckBox cb;
	}
}
