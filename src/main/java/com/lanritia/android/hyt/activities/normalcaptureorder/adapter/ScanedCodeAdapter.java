package com.lanritia.android.hyt.activities.normalcaptureorder.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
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

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.normalcaptureorder.databean.CaptureOrderBean;
import com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.control.CaptureControl;

import java.util.List;

/**
 * List of scanned products with their anti-counterfeit codes, with optional point and price lines
 * and per-row delete/replace buttons.
 */
@SuppressLint("InflateParams")
public class ScanedCodeAdapter extends BaseAdapter
{
	private List<CaptureOrderBean> dataList;
	private Context mContext;
	private CaptureControl controler;
	
	private boolean isShowPointAndPrice;
	
	public ScanedCodeAdapter(Context mContext,CaptureControl mControler, boolean isShowPointAndPriceLayout)
	{
		super();
		this.mContext = mContext;
		this.controler = mControler; 
		this.isShowPointAndPrice = isShowPointAndPriceLayout;
	}
	
	/**
	 * 填充列表内容
	 * @param dataList
	 */
	public void setDataList(List<CaptureOrderBean> dataList)
	{
		// The list is kept by reference; removeCode gets this same list on delete, so changes to
		// it show after the next refresh.
		this.dataList = dataList;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		// A null list shows as empty.
		return dataList==null ? 0 : dataList.size(); 
	}
	
	@Override
	public Object getItem(int position)
	{
		return (dataList != null && dataList != null ? dataList.get(position) : null); 
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if(convertView==null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.scanedcodelistview_item_layout, null);
			holder = new ViewHolder();
			holder.nameTextView = (TextView)convertView.findViewById(R.id.name_TextView);
			holder.codeTextView = (TextView)convertView.findViewById(R.id.code_TextView);
			holder.deleteButton = (View)convertView.findViewById(R.id.delete_Button);
			holder.deceTextView = (TextView)convertView.findViewById(R.id.dece_TextView);
			holder.pointTextView = (TextView)convertView.findViewById(R.id.point_TextView);
			holder.captureButton = (Button)convertView.findViewById(R.id.capture_button);
			holder.deceLayout = (LinearLayout)convertView.findViewById(R.id.dece_Layout);
			holder.mainLayout = (LinearLayout)convertView.findViewById(R.id.main_Layout);
			holder.priceTextView = (TextView) convertView.findViewById(R.id.price_TextView);
			holder.pointAndPriceLayout = (LinearLayout) convertView.findViewById(R.id.point_and_price_layout);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// getItem returns null only for a null list, and then getCount is 0, so getView is never
		// asked for a row; the bean is used without a check.
		final CaptureOrderBean bean = (CaptureOrderBean)getItem(position);
		
		//内容设置
		holder.nameTextView.setText(bean.getName());
		holder.codeTextView.setText("防伪码："+bean.getCode());
		
		//积分或零售价
		if (isShowPointAndPrice) {
			StringBuffer pointHtml = new StringBuffer();
			pointHtml.append("积分值：");
			// The HTML text colours the value red; getPoint() and getPrice() go into the markup
			// unescaped.
			pointHtml.append("<font color='#ff0000'>"+bean.getPoint() + "分</font>");
			holder.pointTextView.setText(Html.fromHtml(pointHtml.toString()));
			
			StringBuffer price = new StringBuffer();
			price.append("零售价：<font color='#ff0000'>￥"+bean.getPrice() + "</font>");
			holder.priceTextView.setText(Html.fromHtml(price.toString()));
			holder.pointAndPriceLayout.setVisibility(View.VISIBLE);
		} else {
			holder.pointAndPriceLayout.setVisibility(View.GONE);
		}
		//desc判断
		holder.deceTextView.setText(bean.getDesc());
		// A non-empty desc both shows the desc line and switches the row to the capture
		// background, so the two always change together.
		holder.deceLayout.setVisibility(!TextUtils.isEmpty(bean.getDesc()) ? View.VISIBLE : View.GONE);
		//背景框切换
		holder.mainLayout.setBackgroundDrawable(!TextUtils.isEmpty(bean.getDesc()) ?
				mContext.getResources().getDrawable(R.drawable.scanedcodelistview_item_capture_bg):
				mContext.getResources().getDrawable(R.drawable.scanedcodelistview_item_bg));
		//按钮切换
		switch (bean.getBtnType())
		{
			case NORMAL:
				holder.captureButton.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.GONE);
				break;
			case DELETE:
				holder.captureButton.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.VISIBLE);
				break;	
			case REPLACE:
				holder.captureButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setVisibility(View.GONE);
				break;
			case DELETE_AND_REPLACE:
				holder.captureButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setVisibility(View.VISIBLE);
				break;
			default:
				holder.captureButton.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.GONE);
				break;
		}
		
		// The listener is set only when the delete button is shown, and cleared otherwise so a
		// recycled row cannot delete an earlier bean.
		holder.deleteButton.setOnClickListener(holder.deleteButton.getVisibility() == View.VISIBLE ? new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//删除按钮监听
		        AlertDialog.Builder dialog=new AlertDialog.Builder(mContext);
		        dialog.setMessage("是否删除所选产品");
		        // The positive button reads "取消" and does nothing; the negative button reads "确定"
		        // and deletes, so the labels must stay with these roles.
		        dialog.setPositiveButton("取消", null);
		        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener()
		        {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						controler.removeCode(dataList,bean);
					}
				});
		        dialog.create().show();
			}
		} : null);
		
		return convertView;
	}
	
	class ViewHolder
	{
		TextView nameTextView;//产品名称
		TextView codeTextView;//防伪码
		View deleteButton;//删除按钮
		TextView deceTextView;//desc
		TextView pointTextView;//积分
		TextView priceTextView; //零售价
		Button captureButton;//抓拍按钮
		LinearLayout deceLayout;//desc布局
		LinearLayout mainLayout;
		LinearLayout pointAndPriceLayout; //积分/零售价布局
	}
 
}
