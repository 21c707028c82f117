/*
 * Finds the three menu buttons inside a MemberDetailMenuView, stores them in its fields, and
 * routes each click to point, exchange or swisseUpdate through a debouncing listener. unbind
 * clears those fields and removes the listeners, and a second call throws.
 */
package com.lanritia.android.hyt.member.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class MemberDetailMenuView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the guard uses that null to reject repeat calls.
   */
  private MemberDetailMenuView target;

  /**
   * Held here so unbind can still remove the listeners after it nulls the target's button fields.
   */
  private View pointBtnView;
  private View exchangeBtnView;
  private View swisseUpdateBtnView;

  @UiThread
  public MemberDetailMenuView_ViewBinding(MemberDetailMenuView target) {
    // Searches the target itself, so the menu layout must already be inflated, as it is when
    // onFinishInflate runs.
    this(target, target);
  }

  @UiThread
  public MemberDetailMenuView_ViewBinding(final MemberDetailMenuView target, View source) {
    this.target = target;

    View view;
    // A missing id or a non-Button view makes the lookup or cast throw, naming the field and the
    // method in the message.
    view = Utils.findRequiredView(source, R.id.pointBtn, "field 'mPointBtn' and method 'point'");
    target.mPointBtn = Utils.castView(view, R.id.pointBtn, "field 'mPointBtn'", Button.class);
    pointBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.point();
      }
    });
    view = Utils.findRequiredView(source, R.id.exchangeBtn, "field 'mExchangeBtn' and method 'exchange'");
    target.mExchangeBtn = Utils.castView(view, R.id.exchangeBtn, "field 'mExchangeBtn'", Button.class);
    exchangeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exchange();
      }
    });
    view = Utils.findRequiredView(source, R.id.swisseUpdateBtn, "field 'mSwisseUpdateBtn' and method 'swisseUpdate'");
    target.mSwisseUpdateBtn = Utils.castView(view, R.id.swisseUpdateBtn, "field 'mSwisseUpdateBtn'", Button.class);
    swisseUpdateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.swisseUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDetailMenuView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPointBtn = null;
    target.mExchangeBtn = null;
    target.mSwisseUpdateBtn = null;

    // The listeners hold the target, so they are removed along with the view references.
    pointBtnView.setOnClickListener(null);
    pointBtnView = null;
    exchangeBtnView.setOnClickListener(null);
    exchangeBtnView = null;
    swisseUpdateBtnView.setOnClickListener(null);
    swisseUpdateBtnView = null;
  }
}
