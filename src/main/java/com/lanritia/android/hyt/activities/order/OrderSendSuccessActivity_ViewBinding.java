/*
 * Binds OrderSendSuccessActivity's annotated fields. It finds each TextView by id under a root
 * view, wires the setBankTv click to setBank through a debouncing listener, and copies two string
 * resources into fields. unbind reverses the view and listener bindings and can run only once per
 * binding.
 */
package com.lanritia.android.hyt.activities.order;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class OrderSendSuccessActivity_ViewBinding implements Unbinder {
  private OrderSendSuccessActivity target;

  private View viewSetBank;

  @UiThread
  public OrderSendSuccessActivity_ViewBinding(OrderSendSuccessActivity target) {
    // The single-argument form uses the window's decor view as the root, so the activity must have
    // set its content view before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSendSuccessActivity_ViewBinding(final OrderSendSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, when the id is missing from the
    // layout or the view has another type.
    target.mPayStatusTv = Utils.findRequiredViewAsType(source, R.id.payStatusTv, "field 'mPayStatusTv'", TextView.class);
    target.mPointStatusTv = Utils.findRequiredViewAsType(source, R.id.pointStatusTv, "field 'mPointStatusTv'", TextView.class);
    target.mOrderIdTv = Utils.findRequiredViewAsType(source, R.id.orderIdTv, "field 'mOrderIdTv'", TextView.class);
    target.mOrderPriceTv = Utils.findRequiredViewAsType(source, R.id.orderPriceTv, "field 'mOrderPriceTv'", TextView.class);
    // setBankTv is looked up once as a plain View. The same object is cast for the field and kept
    // in viewSetBank, so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.setBankTv, "field 'mSetBankTv' and method 'setBank'");
    target.mSetBankTv = Utils.castView(view, R.id.setBankTv, "field 'mSetBankTv'", TextView.class);
    viewSetBank = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a burst of taps runs setBank only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBank();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.SEND_SUCCESS = res.getString(R.string.fahuochenggong);
    target.LEFT_MENU_NAME = res.getString(R.string.complete);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSendSuccessActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayStatusTv = null;
    target.mPointStatusTv = null;
    target.mOrderIdTv = null;
    target.mOrderPriceTv = null;
    target.mSetBankTv = null;

    // The string fields are left as they are; only the views and the click listener are released.
    viewSetBank.setOnClickListener(null);
    viewSetBank = null;
  }
}
