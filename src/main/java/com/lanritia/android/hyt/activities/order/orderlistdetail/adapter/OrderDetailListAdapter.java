/*
 * Holds the order rows behind OrderListActivity's list and draws each one with the address, member
 * name, payment badge, amount and status. setItems takes over the list from the first page, and
 * appendItems, clearItems and resetItems then change that same list in place. getView reuses rows
 * through a ButterKnife ViewHolder stored in the view's tag.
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
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.interfaces.OrderInfo2;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.enums.OrderType;

import java.util.List;

public class OrderDetailListAdapter extends BaseAdapter {

  /**
   * The caller's list itself is stored, not a copy, so it must be mutable for appendItems and
   * clearItems. A null or empty list keeps the old rows but still notifies the view.
   */
  public void setItems(List<OrderInfo2> items) {
    if (null != items && !items.isEmpty()) {
      this.items = items;
    }
    notifyDataSetChanged();
  }

  /**
   * Empties the list but keeps the object, so later appends and refreshes can reuse it.
   */
  public void clearItems() {
    if (null != items) {
      items.clear();
      notifyDataSetChanged();
    }
  }

  public void appendItems(List<OrderInfo2> items) {
    // Appending works only after setItems has stored a list; before that, appended pages are
    // dropped.
    if (null != items && null != this.items && !items.isEmpty()) {
      this.items.addAll(items);
      notifyDataSetChanged();
    }
  }

  /**
   * Same effect as clearItems, but it skips the notify when there is nothing to clear.
   */
  public void resetItems() {
    if (null == items || items.isEmpty()) {
      return;
    }
    items.clear();
    notifyDataSetChanged();
  }

  private List<OrderInfo2> items;
  private Context context;

  public OrderDetailListAdapter(Context context) {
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
      convertView = LayoutInflater.from(context).inflate(R.layout.orderdetail_list_item_layout, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    OrderInfo2 item = (OrderInfo2) getItem(position);
    // Rows without an item or an order type return no view.
    if (null == item) {
      return null;
    }
    OrderType orderType = item.getOrderType();
    if (null == orderType) {
      return null;
    }
    // Empty fields are cleared, so a recycled row keeps no text or backgrounds from the order it
    // showed before.
    if (!TextUtils.isEmpty(item.getAddr())) {
      holder.orderSourceTv.setText(item.getAddr());
    } else {
      holder.orderSourceTv.setText("");
    }
    if (!TextUtils.isEmpty(item.isPlayed())) {
      holder.orderPayStatusTv.setBackgroundDrawable("已付款".equals(item.isPlayed()) ? null : context.getResources().getDrawable(R.drawable.havntpaid));
    } else {
      holder.orderPayStatusTv.setBackgroundDrawable(null);
    }
    if (!TextUtils.isEmpty(item.getMemberName())) {
      holder.nameTv.setText(item.getMemberName());
    } else {
      holder.nameTv.setText("");
    }
    if (!TextUtils.isEmpty(item.getFinlishTime())) {
      holder.tips.setText(Html.fromHtml(item.getFinlishTime()));
    } else {
      holder.tips.setText("");
    }
    // Exchange orders and point orders show their points through R.string.pointCount; every other
    // order shows its price through R.string.rmb.
    if (OrderType.EXCHANGE == item.getOrderType() || item.isPointTakeOrder()) {
      // 兑换订单总计金额
      holder.orderTotalMoneyTv.setText(String.format(context.getString(R.string.pointCount), item.getPointNum()));
    } else {
      // 总计金额
      holder.orderTotalMoneyTv.setText(String.format(context.getString(R.string.rmb), item.getPriceNum()));
    }
    // Back-out orders get their own background and color c32, and all others get c22. An empty
    // type name skips this block, so a reused row keeps the status from its previous order.
    if (!TextUtils.isEmpty(item.getOrderType().getName())) {
      holder.orderStatusTv.setText(item.getOrderType().getName());
      holder.orderStatusTv.setBackgroundDrawable(OrderType.ON_BACK_OUT == item.getOrderType() ? context.getResources().getDrawable(
          R.drawable.order_list_detail_item_backorder_type_bg) : context.getResources().getDrawable(R.drawable.order_list_detail_item_order_type_bg));
      holder.orderStatusTv.setTextColor(context.getResources().getColor(
          OrderType.ON_BACK_OUT == item.getOrderType() ? R.color.c32 : R.color.c22));
    }
    return convertView;
  }

  /**
   * Built once for each inflated row; ButterKnife fills the six fields from that row.
   */
  class ViewHolder {
    @BindView(R.id.orderSourceTv)
    TextView orderSourceTv;// 来源

    @BindView(R.id.orderStatusTv)
    TextView orderStatusTv;// 状态

    @BindView(R.id.nameTv)
    TextView nameTv;// 姓名

    @BindView(R.id.orderTotalMoneyTv)
    TextView orderTotalMoneyTv;// 总计

    @BindView(R.id.tips)
    TextView tips;

    @BindView(R.id.orderPayStatusTv)
    TextView orderPayStatusTv;// 付款状态

    ViewHolder(View view) {
      ButterKnife.bind(this,view);
    }
  }

}
