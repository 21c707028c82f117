/*
 * Finds the views of an ExchangedGoodsActivity layout, stores them in the activity's fields, and
 * sends clicks on four of them to the activity's handler methods; unbind later reverses all of it.
 * Each lookup is required, so it throws if the layout lacks an id or a view has the wrong type.
 * Four private view fields hold the clicked views so unbind can detach their listeners. unbind
 * works once and throws on a second call.
 */
package com.lanritia.android.hyt.exchange.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.common.widgets.recyclerview.EmptyRecyclerView;
import com.lanritia.android.hyt.widget.EmptyView;

public class ExchangedGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were cleared, which is how unbind detects a repeat
   * call.
   */
  private ExchangedGoodsActivity activity;

  /**
   * These references exist only so unbind can remove the click listeners, since the two buttons
   * have no field on the activity.
   */
  private View hadAddressView;
  private View noAddressView;
  private View addGoodsView;
  private View exchangeView;

  @UiThread
  public ExchangedGoodsActivity_ViewBinding(ExchangedGoodsActivity activity) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ExchangedGoodsActivity_ViewBinding(final ExchangedGoodsActivity activity,
      View source) {
    this.activity = activity;
    View view;

    // The description string only feeds the exception message raised when the id is missing or, in
    // castView, when the view is not the expected type.
    view = Utils.findRequiredView(source, R.id.hadAddressLayout, "field 'mHadAddressLayout' and method 'chooseOneAddress'");
    activity.mHadAddressLayout = Utils.castView(view, R.id.hadAddressLayout, "field 'mHadAddressLayout'", RelativeLayout.class);
    hadAddressView = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap runs chooseOneAddress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.chooseOneAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.noAddressLayout, "field 'mNoAddressLayout' and method 'addOneAddress'");
    activity.mNoAddressLayout = Utils.castView(view, R.id.noAddressLayout, "field 'mNoAddressLayout'", LinearLayout.class);
    noAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.addOneAddress();
      }
    });
    activity.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'mUserNameTv'", TextView.class);
    activity.mUserPhoneTv = Utils.findRequiredViewAsType(source, R.id.userPhoneTv, "field 'mUserPhoneTv'", TextView.class);
    activity.mAddressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'mAddressTv'", TextView.class);
    activity.mGoodsRv = Utils.findRequiredViewAsType(source, R.id.goodsRv, "field 'mGoodsRv'", EmptyRecyclerView.class);
    activity.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    activity.memberPointTv = Utils.findRequiredViewAsType(source, R.id.prive_textView, "field 'memberPointTv'", TextView.class);
    activity.memberExchangingPointTv = Utils.findRequiredViewAsType(source, R.id.integral_textView, "field 'memberExchangingPointTv'", TextView.class);

    // The add-goods and exchange buttons are not stored on the activity; only their clicks are
    // bound.
    view = Utils.findRequiredView(source, R.id.addGoodsBtn, "method 'continueToAddGoods'");
    addGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.continueToAddGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.exchangeBtn, "method 'exchangeGoods'");
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.exchangeGoods();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ExchangedGoodsActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so the binding counts as used even if a later
    // step throws.
    this.activity = null;

    activity.mHadAddressLayout = null;
    activity.mNoAddressLayout = null;
    activity.mUserNameTv = null;
    activity.mUserPhoneTv = null;
    activity.mAddressTv = null;
    activity.mGoodsRv = null;
    activity.mEmptyView = null;
    activity.memberPointTv = null;
    activity.memberExchangingPointTv = null;

    // Detaching each listener drops the anonymous class's reference to the activity, so a view
    // that outlives the activity does not keep it alive.
    hadAddressView.setOnClickListener(null);
    hadAddressView = null;
    noAddressView.setOnClickListener(null);
    noAddressView = null;
    addGoodsView.setOnClickListener(null);
    addGoodsView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
  }
}
