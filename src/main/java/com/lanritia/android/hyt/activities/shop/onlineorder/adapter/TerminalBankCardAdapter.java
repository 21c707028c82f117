/*
 * Shows terminal bank card entries. Each row gives the shop short name with the terminal code in
 * parentheses, the bank name and the card number. It also shows either a pass image for status 1
 * or the status name as text. setValueList swaps in the caller's list, addValueList appends to
 * whichever list is held, and clear empties it. None of these redraws the view, so the caller must
 * call notifyDataSetChanged after changing data.
 */
package com.lanritia.android.hyt.activities.shop.onlineorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.mybancard.TerminalBankCardBean;

import java.util.ArrayList;
import java.util.List;

public class TerminalBankCardAdapter extends BaseAdapter {
    
    
    /**
     * Starts as the adapter's own empty list. After setValueList it is the caller's list itself,
     * so addValueList and clear then change the caller's list too.
     */
    private List<TerminalBankCardBean> mArrayList = new ArrayList<TerminalBankCardBean>();
    
    private Context mContext;
    
    public TerminalBankCardAdapter(Context context) {
        mContext = context;
    }
    
    /**
     * Null is ignored and the previous list is kept.
     */
    public void setValueList(List<TerminalBankCardBean> valueList) {
        if(valueList != null) {
              this.mArrayList = valueList;
        }
    }
    
    /**
     * Appends in place to the list currently held, which may be one the caller passed to
     * setValueList.
     */
    public void addValueList(List<TerminalBankCardBean> valueList) {
        if(valueList != null) {
            this.mArrayList.addAll(valueList);
      }
    }
    
    public void clear(){
        if(mArrayList != null)
            mArrayList.clear();
    }

    @Override
    public int getCount() {
        return mArrayList != null ? mArrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mArrayList != null ? mArrayList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.terminal_bankcard_item, null);
            viewHolder = new ViewHolder();
            viewHolder.shop_name = (TextView) convertView.findViewById(R.id.shopname);
            viewHolder.audit_state = (TextView) convertView.findViewById(R.id.aduit_statement);
            viewHolder.bank_name = (TextView) convertView.findViewById(R.id.bankcardname);
            viewHolder.bank_card_final_num = (TextView) convertView.findViewById(R.id.bankcard_final_num);
            viewHolder.passImg = (ImageView) convertView.findViewById(R.id.audit_pass_img);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // position always lies below getCount, so the get below stays in range while the list is
        // not empty.
        if(mArrayList != null && !mArrayList.isEmpty()){
            TerminalBankCardBean bankCardBean = mArrayList.get(position);
            // A short name "Shop" with terminal code "T01" shows as "Shop(T01)".
            viewHolder.shop_name.setText(bankCardBean.getShortName()+"("+bankCardBean.getTerminalCode()+")");
            viewHolder.bank_name.setText(bankCardBean.getBankName());
            viewHolder.bank_card_final_num.setText(bankCardBean.getBankCardNumber());
            // Both branches set both views, so a recycled row never keeps the previous row's
            // state. Any status other than 1 shows its status name instead of the image.
            if(bankCardBean.getStatus()==1){
                viewHolder.audit_state.setVisibility(View.GONE);
                viewHolder.passImg.setVisibility(View.VISIBLE);
            }else{
                viewHolder.audit_state.setVisibility(View.VISIBLE);
                viewHolder.passImg.setVisibility(View.GONE);
                viewHolder.audit_state.setText(bankCardBean.getStatusName());
            }
        }
        return convertView;
    }
    
    class ViewHolder{
        TextView shop_name;
        TextView audit_state;
        TextView bank_name;
        TextView bank_card_final_num;
        ImageView passImg;
    }

}
