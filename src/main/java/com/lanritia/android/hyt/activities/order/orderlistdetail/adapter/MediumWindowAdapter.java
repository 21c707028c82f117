/*
 * Feeds the category popup with order-type beans and keeps track of which type is selected.
 * setSelectedType marks the matching bean as chosen, and getSelectedType and getSelectedItem
 * return it to the popup. Each row shows the type name, followed by its pending order count when
 * the count is non-zero.
 */
package com.lanritia.android.hyt.activities.order.orderlistdetail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.bean.MediumWindowBean;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.enums.OrderType;

import java.util.List;

public class MediumWindowAdapter extends BaseAdapter {

  public void setItems(List<MediumWindowBean> items) {
    // A null or empty list is ignored, so the earlier beans and their counts stay on screen.
    if (null != items && !items.isEmpty()) {
      this.items = items;
      notifyDataSetChanged();
    }
  }

  public OrderType getSelectedType() {
    return selectedType;
  }

  public MediumWindowBean getSelectedItem() {
    return selectedItem;
  }

  public void setSelectedType(OrderType selectedType) {
    this.selectedType = selectedType;
    // setItems must have run first, since the loop walks items. selectedItem changes only on a
    // match, so a type with no bean keeps the previous selectedItem while clearing every chosen
    // flag.
    for (MediumWindowBean data : items) {
      if (this.selectedType == data.getItemType()) {
        data.setChoose(true);
        selectedItem = data;
      } else {
        data.setChoose(false);
      }
    }
    notifyDataSetChanged();
  }

  private List<MediumWindowBean> items;
  private OrderType selectedType;
  private MediumWindowBean selectedItem;
  private Context context;

  public MediumWindowAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getCount() {
    return null == items ? 0 : items.size();
  }

  @Override
  public Object getItem(int position) {
    return null == items ? null : items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @SuppressLint({"ViewHolder", "InflateParams"})
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (null == convertView) {
      convertView = LayoutInflater.from(context).inflate(R.layout.mediumwindow_list_itemlayout, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    MediumWindowBean data = (MediumWindowBean) getItem(position);
    if (null == data) {
      return null;
    }
    if (null == data.getItemType()) {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    if (!TextUtils.isEmpty(data.getItemType().getName())) {
      sb.append(data.getItemType().getName());
    }
    // A count of 5 appends "(5)"; a count of 0 shows the name alone.
    if (0 != data.getOrderNum()) {
      sb.append("(" + data.getOrderNum() + ")");
    }
    // The text goes through Html.fromHtml, so any markup in a type name is rendered instead of
    // shown as characters.
    holder.detailTextView.setText(Html.fromHtml(sb.toString()));
    return convertView;
  }
  
  class ViewHolder {
    @BindView(R.id.detail_TextView)
    TextView detailTextView;

    ViewHolder(View view) {
      ButterKnife.bind(this,view);
    }
  }
}
