/*
 * Binds a list of CaptureOrderItem objects to list rows. Each row shows the product name, a serial
 * or security code, optional points and price, and the delete and scan buttons chosen by the
 * item's BtnType. setItems supplies the data and triggers a redraw, and getView reuses rows
 * through a ViewHolder kept in each row's tag. User actions go back out in three ways: typing into
 * the remark box writes to the item, delete asks for confirmation and then hands the list and item
 * to the PointOrder callback, and scan records the item on a PointCaptureState before finishing
 * the host Activity.
 */
package com.lanritia.android.hyt.point.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.point.PointCaptureState;
import com.lanritia.android.hyt.point.PointOrder;
import com.lanritia.android.hyt.point.beans.CaptureOrderItem;
import com.lanritia.android.hyt.point.beans.CodeType;

import java.util.List;

/**
 * Rows and the dialog body are inflated with a null parent, which this annotation keeps lint from
 * flagging; with no parent, the inflater ignores the root's layout attributes.
 */
@SuppressLint("InflateParams")
public class ScanedCodeAdapter extends BaseAdapter {

	/**
	 * The caller's list is stored as given, and the delete handler passes this same reference to
	 * the callback.
	 */
	private List<CaptureOrderItem> items;

	/**
	 * Used for inflation, resources and the dialog; the scan button acts only when this is an
	 * Activity.
	 */
	private Context context;

	/**
	 * Receives delete requests; when it is also a PointCaptureState, the scan button writes
	 * replacement state into it.
	 */
	private PointOrder callback;

	/**
	 * Set once in the constructor; decides whether unselected rows show the points and retail
	 * price line.
	 */
	private boolean showPoint;

	private boolean editable;

	/**
	 * Does not notify, so the list shows zero rows until setItems is called.
	 */
	public ScanedCodeAdapter(Context context, PointOrder pointOrder, boolean showPoint, boolean editable) {
		this.context = context;
		this.callback = pointOrder;
		this.showPoint = showPoint;
	}

	/**
	 * Swaps the list reference and asks the attached list view to redraw; null is accepted and
	 * gives zero rows.
	 */
	public void setItems(List<CaptureOrderItem> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public List<CaptureOrderItem> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or a position at or past the end, instead of throwing.
		if (items != null && items.size() > position) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so the same item gets a different id when earlier items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		ViewHolder holder;
		// Only a fresh row looks up its child views; a recycled row takes the holder saved in its
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.scanedcodelistview_item_layout, null);
			holder = new ViewHolder();

			holder.nameView = (TextView) convertView.findViewById(R.id.name_TextView);
			holder.codeView = (TextView) convertView.findViewById(R.id.code_TextView);
			holder.deleteButton = (Button) convertView.findViewById(R.id.delete_Button);
			holder.deceView = (TextView) convertView.findViewById(R.id.dece_TextView);
			holder.amountView = (TextView) convertView.findViewById(R.id.amountTv);
			holder.pointView = (TextView) convertView.findViewById(R.id.point_TextView);
			holder.deceLayout = (LinearLayout) convertView.findViewById(R.id.dece_Layout);
			holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.main_Layout);
			holder.priceView = (TextView) convertView.findViewById(R.id.price_TextView);
			holder.pointAndPriceLayout = (LinearLayout) convertView.findViewById(R.id.point_and_price_layout);
			holder.scanButton = (Button) convertView.findViewById(R.id.scan_Button);
			holder.inputCodeEdit = (EditText) convertView.findViewById(R.id.inputCodeEdt);
			holder.dodieCodeEditLayout = (LinearLayout) convertView
					.findViewById(R.id.dodieCodeCanEditLayout);
			holder.dodieCodeView = (TextView) convertView.findViewById(R.id.dodieCodeTv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the watcher and click listeners below capture this row's item rather than a
		// later one.
		final CaptureOrderItem item = (CaptureOrderItem) getItem(position);
		holder.nameView.setText(item.getProductName());
		// 复用的输入框先移除上一次绑定的监听
		if (holder.inputCodeEdit.getTag() instanceof TextWatcher) {
			// A recycled row still carries the watcher bound to its previous item; without
			// removing it, the setText calls below would overwrite that old item's remark.
			holder.inputCodeEdit.removeTextChangedListener((TextWatcher)holder.inputCodeEdit.getTag());
		}
		// A new watcher is made on every bind and tied to this item; only afterTextChanged does
		// work, copying the box text into the remark.
		TextWatcher myWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)) {
					item.setRemark("");
				} else {
					item.setRemark(s.toString());
				}
			}
		};
		// Dodie items show the serial number and a remark box prefilled from the item; the watcher
		// is added after setText, so the prefill does not write back.
		if (item.isDodie()) {
			holder.codeView.setText("序列号："+item.getSerialNumber());
			holder.dodieCodeView.setVisibility(View.GONE);
			holder.dodieCodeEditLayout.setVisibility(View.VISIBLE);
			holder.inputCodeEdit.setText(item.getRemark());
			holder.inputCodeEdit.addTextChangedListener(myWatcher);
		} else {
			// Other items show the security code and hide the box; clearing both the box and the
			// remark means a non-dodie item never keeps a remark once bound.
			holder.codeView.setText("防伪码："+item.getSecurityNum());
			holder.dodieCodeEditLayout.setVisibility(View.GONE);
			holder.dodieCodeView.setVisibility(View.GONE);
			holder.inputCodeEdit.setText("");
			item.setRemark("");
		}
		// Stored even when not attached, so the next bind's removal step finds the latest watcher;
		// removing one that was never added does nothing.
		holder.inputCodeEdit.setTag(myWatcher);
		if (showPoint) {
			StringBuffer sb = new StringBuffer();
			sb.append("积分值：");
			// Only the value is wrapped in a red font tag, so a point value of 120 renders the
			// label plainly followed by a red 120分.
			sb.append("<font color='#E61D1D'>"+item.getPoint()+"分</font>");
			holder.pointView.setText(Html.fromHtml(sb.toString()));
			
			sb = new StringBuffer();
			sb.append("零售价：");
			sb.append("<font color='#E61D1D'>￥"+item.getPrice()+"</font>");
			holder.priceView.setText(Html.fromHtml(sb.toString()));
			
			holder.pointAndPriceLayout.setVisibility(View.VISIBLE);
		} else {
			holder.pointAndPriceLayout.setVisibility(View.GONE);
		}
		holder.deceView.setText(item.getOtherShopDesc());
		// The description row and the row background both follow whether the description is null
		// or empty; rows with a description get the capture background.
		holder.deceLayout.setVisibility(TextUtils.isEmpty(item.getOtherShopDesc()) ? View.GONE : View.VISIBLE);
		holder.mainLayout
				.setBackgroundDrawable(TextUtils.isEmpty(item.getOtherShopDesc()) ? context.getResources().getDrawable(
						R.drawable.scanedcodelistview_item_bg) : context.getResources().getDrawable(
						R.drawable.scanedcodelistview_item_capture_bg));
		// Setting a new listener on each bind replaces the one left from the row's previous item.
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View deleteCaptureGoods = View.inflate(context, R.layout.layout_bottom_capture_goods_delete, null);
				final Dialog d = new AlertDialog.Builder(context).create();
				d.show();
				d.getWindow().setWindowAnimations(R.style.PopupAnimation);
				deleteCaptureGoods.findViewById(R.id.delete_capture_goods_bottom_layout).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Confirm passes the whole list and this row's item to the
								// callback; the adapter itself removes nothing and does not
								// notify.
								callback.removeItem(items, item);
								d.dismiss();
							}
						});
				deleteCaptureGoods.findViewById(R.id.cancle_capture_goods_bottom_layout).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								d.dismiss();
							}
						});
				Window dialogWindow = d.getWindow();
				WindowManager.LayoutParams attr = dialogWindow.getAttributes();
				DisplayMetrics ds = context.getResources().getDisplayMetrics();
				int screenW = ds.widthPixels;
				int screenH = ds.heightPixels;
				attr.y = 0;
				attr.y += screenH / 2 - deleteCaptureGoods.getHeight() / 2;
				// Stretches the dialog to the full display width in pixels, read from the display
				// metrics.
				attr.width = screenW;
				dialogWindow.setAttributes(attr);
				// The content is set on the window after show(), because AlertDialog installs its
				// own layout when first shown and would replace one set earlier.
				dialogWindow.setContentView(deleteCaptureGoods);
			}
		});

		// REPLACE shows only the scan button; DELETE_AND_REPLACE shows both buttons.
		switch (item.getBtnType()) {
		// NORMAL hides both buttons and DELETE shows only the delete button.
		case NORMAL:
			holder.scanButton.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.GONE);
			break;
		case DELETE:
			holder.scanButton.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.VISIBLE);
			break;
		case REPLACE:
			holder.scanButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setVisibility(View.GONE);
			break;
		case DELETE_AND_REPLACE:
			holder.scanButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setVisibility(View.VISIBLE);
			break;
		default:break;
		}
		// Finishes the Activity whenever the context is one; the parent item, the CHANGE code type
		// and the gift flag are set first only if the callback is a PointCaptureState.
		holder.scanButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (context instanceof Activity) {
					if (callback instanceof PointCaptureState) {
						PointCaptureState pCallback = (PointCaptureState) callback;
						pCallback.setParent(item);
						pCallback.setCodeType(CodeType.CHANGE);
						pCallback.setGiftSelected(true);
					}
					((Activity) context).finish();
				}

			}
		});
		// Runs after the showPoint block and overrides it: a selected item hides the code and the
		// points row and shows a quantity, for example 3件 for quantity 3.
		if (item.isSelected()) {
            holder.codeView.setVisibility(View.GONE);
            holder.pointAndPriceLayout.setVisibility(View.GONE);

            holder.amountView.setVisibility(View.VISIBLE);
            holder.amountView.setText(item.getQuantity()+"件");
        } else {
            holder.codeView.setVisibility(View.VISIBLE);
            // Restores what a recycled selected row would have hidden, following showPoint again
            // for the points row.
            holder.pointAndPriceLayout.setVisibility(showPoint ? View.VISIBLE : View.GONE);

            holder.amountView.setVisibility(View.GONE);
            holder.amountView.setText("");
        }
		return convertView;
	}

	/**
	 * Caches one row's child views; each inflated row keeps its holder in its tag for as long as
	 * the view is reused.
	 */
	static class ViewHolder {
		TextView nameView;
		TextView codeView;
		TextView deceView;
		TextView pointView;
		TextView priceView;
		LinearLayout deceLayout;
		LinearLayout mainLayout;
		LinearLayout pointAndPriceLayout;
		Button deleteButton;
		Button scanButton;
		TextView amountView;
		EditText inputCodeEdit;
		LinearLayout dodieCodeEditLayout;
		TextView dodieCodeView;
	}

}
