/*
 * Shows a price as three text views inside this LinearLayout: the whole part, a dot, and two
 * decimal digits. Either constructor inflates the child layout and adds it. setPriceNum then
 * formats the number and splits the text across the three views.
 */
package com.lanritia.android.hyt.activities.order.orderlistdetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 *
 * 描述: 自定义的价格控件，该控件分3个部分，分别是“整数部分”和“.”和 “小数部分”
 */
public class OrderDetailListItemPriceLayout extends LinearLayout {
    private TextView bitsTextView;//小数点左边的数字
    private TextView placesTextView;// 小数点
    private TextView decimalTextView; //小数点后面的数字

    public OrderDetailListItemPriceLayout(Context context) {
        super(context);
        initViews(context);
    }

    public OrderDetailListItemPriceLayout(Context context,AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @SuppressLint("InflateParams")
    private void initViews(Context context) {
        // Inflated with no parent and then added, so the child gets LinearLayout's default
        // wrap-content parameters instead of its XML root's layout attributes.
        View item = LayoutInflater.from(context).inflate(
                R.layout.orderdetail_list_item_price_layout, null);
        bitsTextView = (TextView) item.findViewById(R.id.bits_TextView);
        placesTextView = (TextView) item.findViewById(R.id.places_textView);
        decimalTextView = (TextView) item.findViewById(R.id.decimal_textView);
        addView(item);
    }
    public void setPriceNum(double priceNum){
        // The pattern "#0.00" gives at least one integer digit, exactly two decimals and no
        // grouping, and Locale.US keeps the separator as a dot. For example, 8.25 gives "8.25",
        // 0.5 gives "0.50" and 1234 gives "1234.00". Rounding uses DecimalFormat's default
        // half-even mode.
        DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String priceNumText = df.format(priceNum);
        String intPriceText = "0";// 小数点左边的数字，比如8.25 此处即为8
        String positionPriceText = "00"; //小数点后面的数字，比如8.25 此处即为25
        // The format always uses "." as its decimal separator, whatever the device locale, so the
        // text is split here into the integer view and the digits shown after the dot.
        if(priceNumText.contains(".")){
            String[] prices = priceNumText.split("\\.");
            if(prices != null && prices.length>1){
                intPriceText = prices[0];
                positionPriceText = prices[1];
            }
            // priceNumText now holds only the integer part, for example "8" from "8.25", or "-3"
            // from -3.1 formatted as "-3.10".
            priceNumText = intPriceText;
        }
        // If the text held no dot, it is shown whole in the integer view and the decimal view
        // keeps its "00" default.
        bitsTextView.setText(priceNumText);
        placesTextView.setText(".");
        decimalTextView.setText(positionPriceText);

    }
}
