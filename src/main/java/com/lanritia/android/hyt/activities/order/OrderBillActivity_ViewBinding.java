package com.lanritia.android.hyt.activities.order;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.webview.YxtWebView;

public class OrderBillActivity_ViewBinding implements Unbinder {
  private OrderBillActivity target;

  private View viewSubmit;

  private View viewSign;

  @UiThread
  public OrderBillActivity_ViewBinding(OrderBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderBillActivity_ViewBinding(final OrderBillActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", YxtWebView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mSubmitBtn' and method 'sendOrderSignReq'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendOrderSignReq();
      }
    });
    target.mSignTipTextView = Utils.findRequiredViewAsType(source, R.id.tv_sign_tip, "field 'mSignTipTextView'", TextView.class);
    target.mSignTipTextView2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_tip2, "field 'mSignTipTextView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sign, "field 'mSignView' and method 'toWritePad'");
    target.mSignView = Utils.castView(view, R.id.layout_sign, "field 'mSignView'", LinearLayout.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toWritePad();
      }
    });
    target.mSignImageView = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mSignImageView'", ImageView.class);
    target.mReceiptReceivedIv = Utils.findRequiredViewAsType(source, R.id.iv_receipt_received, "field 'mReceiptReceivedIv'", ImageView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.title = res.getString(R.string.order_bill);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mScrollView = null;
    target.mSubmitBtn = null;
    target.mSignTipTextView = null;
    target.mSignTipTextView2 = null;
    target.mSignView = null;
    target.mSignImageView = null;
    target.mReceiptReceivedIv = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
  }
}
