/*
 * Binds RegPointByScanActivity's annotated fields. The constructor looks up each view by id in
 * source, checks its type, stores it in the target, loads the scan button text from resources and
 * routes bottomBtn clicks to toScan. unbind reverses this, clearing each view field and the click
 * listener.
 */
package com.lanritia.android.hyt.activities.regpoint;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class RegPointByScanActivity_ViewBinding implements Unbinder {
  private RegPointByScanActivity target;

  private View bottomBtnView;

  @UiThread
  public RegPointByScanActivity_ViewBinding(RegPointByScanActivity target) {
    // Uses the window's decor view as the source, so it must run after setContentView, as onCreate
    // does through ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegPointByScanActivity_ViewBinding(final RegPointByScanActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing from
    // the layout or the view has another type.
    target.listView_scan_code = Utils.findRequiredViewAsType(source, R.id.listView_point, "field 'listView_scan_code'", ListView.class);
    target.listViewExchange = Utils.findRequiredViewAsType(source, R.id.listview_exchange, "field 'listViewExchange'", ListView.class);
    target.presentLayout = Utils.findRequiredViewAsType(source, R.id.presentLayout, "field 'presentLayout'", LinearLayout.class);
    target.tvRegpointProduct = Utils.findRequiredViewAsType(source, R.id.tv_regpoint_product, "field 'tvRegpointProduct'", TextView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.ll_bt, "field 'bottomView'");
    target.llMobile = Utils.findRequiredViewAsType(source, R.id.ll_mobile, "field 'llMobile'", LinearLayout.class);
    target.mOrderEventDescLayout = Utils.findRequiredViewAsType(source, R.id.orderEventDescLayout, "field 'mOrderEventDescLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bottomBtn, "field 'bottomBtn' and method 'toScan'");
    target.bottomBtn = Utils.castView(view, R.id.bottomBtn, "field 'bottomBtn'", Button.class);
    bottomBtnView = view;
    // The debouncing listener ignores rapid repeated clicks, so one tap starts the scanner once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toScan();
      }
    });
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.tvOrderEventDec = Utils.findRequiredViewAsType(source, R.id.tv_order_event_dec, "field 'tvOrderEventDec'", TextView.class);
    target.orderDescTv = Utils.findRequiredViewAsType(source, R.id.orderDescTv, "field 'orderDescTv'", TextView.class);
    Context context = source.getContext();
    // SCAN_CODE is read from resources here, so it is set before setupScanViews in onCreate uses
    // it.
    target.SCAN_CODE = context.getResources().getString(R.string.scan_anti_code);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegPointByScanActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView_scan_code = null;
    target.listViewExchange = null;
    target.presentLayout = null;
    target.tvRegpointProduct = null;
    target.bottomView = null;
    target.llMobile = null;
    target.mOrderEventDescLayout = null;
    target.bottomBtn = null;
    target.mTvMobile = null;
    target.tvOrderEventDec = null;
    target.orderDescTv = null;

    // The saved button reference lets the listener be removed even though target.bottomBtn is
    // already null.
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
  }
}
