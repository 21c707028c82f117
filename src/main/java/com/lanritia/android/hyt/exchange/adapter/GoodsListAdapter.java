/*
 * Binds the cart's exchange items to list rows and deletes an item from the cart through a bottom
 * confirmation dialog. Each row reuses a ViewHolder. For items flagged deletable the row shows the
 * serial and an editable code field whose text a per-bind TextWatcher copies into the item's
 * remark, while other items show their good code and get an empty remark. The goods list is held
 * by reference from setGoods, so the caller must call notifyDataSetChanged after changing it.
 */
package com.lanritia.android.hyt.exchange.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.exchange.ExchangeCart;
import com.lanritia.android.hyt.exchange.beans.ExchangeItemBean;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

	private Context context;
	private List<ExchangeItemBean> goods;
	private SparseArray<String> codes = new SparseArray<String>();
	private OnCloseListener listener;

	public GoodsListAdapter(Context context) {
		this.context = context;
	}
	
	public void setCloseListener(OnCloseListener listener) {
		this.listener = listener;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show up after notifyDataSetChanged.
	 */
	public void setGoods(List<ExchangeItemBean> goods) {
		this.goods = goods;
	}

	public List<ExchangeItemBean> getGoods() {
		return goods;
	}	
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods == null ? null : goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions.
		return position;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated once and its child views are cached in a ViewHolder tag, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.capturegood_list_item_layout, null);
			viewHolder = new ViewHolder();

			viewHolder.nameText = (TextView) convertView.findViewById(R.id.name_TextView);
			viewHolder.pointText = (TextView) convertView.findViewById(R.id.point_TextView);
			viewHolder.codeText = (TextView) convertView.findViewById(R.id.code_TextView);
			viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.delete_Button);
			viewHolder.deceText = (TextView) convertView.findViewById(R.id.dece_TextView);
			viewHolder.deceLayout = (LinearLayout) convertView.findViewById(R.id.dece_Layout);
			viewHolder.mainLayout = (LinearLayout) convertView.findViewById(R.id.main_Layout);
			//dodie产品防伪码
			viewHolder.inputCodeEdit  = (EditText) convertView.findViewById(R.id.inputCodeEdt);
			viewHolder.dodieCodeLayout = (LinearLayout) convertView.findViewById(R.id.dodieCodeCanEditLayout);
			viewHolder.dodieCodeText = (TextView) convertView.findViewById(R.id.dodieCodeTv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ExchangeItemBean item = (ExchangeItemBean) getItem(position);

		if (item == null) {
			return null;
		}

		viewHolder.nameText.setText(item.getGoodName());
		// A fresh watcher is made on each bind and captures this row's item, so typing updates
		// that item's remark.
		final TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            	if(TextUtils.isEmpty(s)){            		
            		item.setRemark("");
            	}else{
            		item.setRemark(s.toString());
            	}
            }
        };
        // A recycled row's EditText still holds the watcher of its previous item; removing it
        // first stops the setText below and later typing from writing into the old item's remark.
        if(viewHolder.inputCodeEdit.getTag() instanceof TextWatcher){
        	viewHolder.inputCodeEdit.removeTextChangedListener((TextWatcher)viewHolder.inputCodeEdit.getTag());
        }
		//dodie产品防伪码
		if(item.isDeletable()){
			viewHolder.codeText.setText("序列号："+item.getSerial());
			viewHolder.dodieCodeLayout.setVisibility(View.VISIBLE);
			// The saved remark is restored after the old watcher is gone and before the new one is
			// added, so this setText fires no watcher.
			viewHolder.inputCodeEdit.setText(item.getRemark());
			viewHolder.inputCodeEdit.addTextChangedListener(textWatcher);
		}else{
			viewHolder.dodieCodeLayout.setVisibility(View.GONE);
			viewHolder.codeText.setText("防伪码："+item.getGoodCode());
			// Non-deletable items get an empty field and their remark reset to empty.
			viewHolder.inputCodeEdit.setText("");
			item.setRemark("");
		}
		//保存
		viewHolder.inputCodeEdit.setTag(textWatcher);
		
		StringBuffer pointBuffer = new StringBuffer();
		pointBuffer.append("兑换值：").append("<font color='#ff5252'>").append(item.getGoodExchangeNum()).append("分</font>");
		viewHolder.pointText.setText(Html.fromHtml(pointBuffer.toString()));
		viewHolder.deceText.setText(item.getNote());
		viewHolder.deceLayout.setVisibility(TextUtils.isEmpty(item.getNote()) ? View.GONE : View.VISIBLE);
		// Rows with a note show it and use the capture background; rows without one hide the note
		// and use the plain background.
		viewHolder.mainLayout.setBackgroundDrawable(TextUtils.isEmpty(item.getNote()) ? context.getResources().getDrawable(R.drawable.scanedcodelistview_item_bg) : context.getResources().getDrawable(R.drawable.scanedcodelistview_item_capture_bg));

		// Both DELETE_AND_CHANGE and DELETE show the delete icon; other button types leave its
		// visibility as it already is.
		switch (item.getBtnType()) {
		case DELETE_AND_CHANGE:
			viewHolder.deleteButton.setVisibility(View.VISIBLE);
			break;
		case DELETE:
			viewHolder.deleteButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		// A new click listener on each bind ties the icon to this row's item.
		viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {			
				confirmDelete(item);
			}
		});

		return convertView;
	}

	/**
	 * Delete removes the item from the shared ExchangeCart, closes this dialog and opens a second
	 * dialog with the success layout; cancel only closes. The dialog is shown first, and then its
	 * window is resized and given the custom view.
	 */
	public void confirmDelete(final ExchangeItemBean item) {
		View view = View.inflate(context, R.layout.layout_bottom_capture_goods_delete, null);
		Button delete = (Button) view.findViewById(R.id.delete_capture_goods_bottom_layout);
		final Dialog bottomDialog = new AlertDialog.Builder(context).create();
		bottomDialog.show();
		bottomDialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
		view.findViewById(R.id.delete_capture_goods_bottom_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExchangeCart.getInstance().removeItem(item);
				bottomDialog.dismiss();

				AlertDialog dialog = new AlertDialog.Builder(context).create();
				dialog.show();
				Window window = dialog.getWindow();
				Display display = ((WindowManager)context.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay();
				WindowManager.LayoutParams lp = window.getAttributes();
				// The success dialog is 80 percent of the display width, so a 1080-pixel-wide
				// display gives 864 pixels.
				lp.width = (int) (display.getWidth() * 0.8);
				window.setAttributes(lp);
				window.setContentView(R.layout.delete_success_alertdialog_layout);
			}
		});

		view.findViewById(R.id.cancle_capture_goods_bottom_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.dismiss();
			}
		});
		Window window = bottomDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		// The offset is half the screen height minus half the view's height; the freshly inflated
		// view has not been laid out yet, so its height is 0 and the offset is half the screen
		// height, e.g. 960 on a 1920-pixel display.
		params.y = 0;
		params.y += displayHeight / 2 - view.getHeight() / 2;
		// The bottom dialog spans the full display width.
		params.width = displayWidth;
		window.setAttributes(params);
		window.setContentView(view);
	}

	public interface OnCloseListener {
		void onClose();
	}

	/**
	 * Holds the child views of one inflated row so that each bind reuses them.
	 */
	static class ViewHolder {
		TextView nameText;
		TextView pointText;
		TextView codeText;
		TextView deceText;
		ImageView deleteButton;
		LinearLayout deceLayout;
		LinearLayout mainLayout;
		EditText inputCodeEdit;
		LinearLayout dodieCodeLayout;
		TextView dodieCodeText;
	}
}
