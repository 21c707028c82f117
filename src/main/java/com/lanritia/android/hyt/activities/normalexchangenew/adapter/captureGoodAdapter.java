package com.lanritia.android.hyt.activities.normalexchangenew.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control.ExchangeCaptureControl;
import com.lanritia.android.hyt.exchange.beans.CodeType;
import com.lanritia.android.hyt.exchange.beans.ExchangeBtnType;
import com.lanritia.android.hyt.exchange.beans.ExchangeItemBean;

import java.util.List;

/**
 * Rows of the legacy scanned-products list: name, points, code and the server's note. The row
 * button deletes the product; a product the server refused may instead be scanned again, which
 * switches the capture control to CHANGE and asks the screen to go back to the scanner.
 */
public class captureGoodAdapter extends BaseAdapter {

	private final Context context;
	private List<ExchangeItemBean> dataList;
	private onClickChangeLinsener linsener;

	public captureGoodAdapter(Context context) {
		this.context = context;
	}

	public void setDataList(List<ExchangeItemBean> dataList) {
		this.dataList = dataList;
	}

	public void setLinsener(onClickChangeLinsener linsener) {
		this.linsener = linsener;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.capturegood_list_item_layout, parent, false);
		}
		final ExchangeItemBean item = dataList.get(position);
		((TextView) convertView.findViewById(R.id.name_TextView)).setText(item.getGoodName());
		((TextView) convertView.findViewById(R.id.point_TextView)).setText(Html.fromHtml(
				"兑换值：<font color='#E61D1D'>" + item.getGoodExchangeNum() + "分</font>"));
		((TextView) convertView.findViewById(R.id.code_TextView)).setText("防伪码：" + item.getGoodCode());
		((TextView) convertView.findViewById(R.id.dece_TextView)).setText(item.getNote());
		((LinearLayout) convertView.findViewById(R.id.dece_Layout))
				.setVisibility(TextUtils.isEmpty(item.getNote()) ? View.GONE : View.VISIBLE);
		convertView.findViewById(R.id.dodieCodeCanEditLayout).setVisibility(View.GONE);
		ImageView deleteButton = (ImageView) convertView.findViewById(R.id.delete_Button);
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRowButton(position, item);
			}
		});
		return convertView;
	}

	private void onRowButton(final int position, final ExchangeItemBean item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("是否删除该产品？");
		builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ExchangeCaptureControl.getInstance().removeItem(item);
			}
		});
		if (ExchangeBtnType.DELETE_AND_CHANGE == item.getBtnType()) {
			builder.setNeutralButton("重新扫描", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ExchangeCaptureControl control = ExchangeCaptureControl.getInstance();
					control.setChangeIndex(position);
					control.setCodeType(CodeType.CHANGE);
					if (linsener != null) {
						linsener.OnclickChange();
					}
				}
			});
		}
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	public interface onClickChangeLinsener {
		void OnclickChange();
	}
}
