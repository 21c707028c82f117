/*
 * Finds the member detail views inside a MemberDetailBaseView by resource id, stores them in its
 * fields, and wires two pairs of views to two click handlers; unbind undoes all of this. Every
 * lookup is required, so a layout missing any of these ids makes the constructor throw. The four
 * clickable views are also kept in this object's own fields, because unbind clears the target's
 * fields first and still needs those views to remove their listeners. unbind works once; a second
 * call throws.
 */
package com.lanritia.android.hyt.member.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class MemberDetailBaseView_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null, and that null is what the guard in
   * unbind checks.
   */
  private MemberDetailBaseView target;

  /**
   * Kept here and not read back from the target, because unbind nulls the target's fields before
   * it clears these views' listeners.
   */
  private View mama100BindStatusTvView;
  private View mama100BindStatusIvView;
  private View swisseBindStatusTvView;
  private View swisseBindStatusIvView;

  @UiThread
  public MemberDetailBaseView_ViewBinding(MemberDetailBaseView target) {
    // Uses the target itself as the root to search, so the target's layout must already be
    // inflated when this runs.
    this(target, target);
  }

  @UiThread
  public MemberDetailBaseView_ViewBinding(final MemberDetailBaseView target, View source) {
    this.target = target;

    target.memberNickNameTv = Utils.findRequiredViewAsType(source, R.id.memberNickNameTv, "field 'memberNickNameTv'", TextView.class);
    target.mPhoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phoneNumberTv, "field 'mPhoneNumberTv'", TextView.class);
    target.mCreatedTimeTv = Utils.findRequiredViewAsType(source, R.id.createdTimeTv, "field 'mCreatedTimeTv'", TextView.class);
    View view;
    // The text and the image for this binding status both call showMama100QRCode, so a tap on
    // either one opens the same code; the debouncing listener drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.mamaBindStatusTv, "field 'mama100BindStatusTv' and method 'showMama100QRCode'");
    target.mama100BindStatusTv = Utils.castView(view, R.id.mamaBindStatusTv, "field 'mama100BindStatusTv'", TextView.class);
    mama100BindStatusTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMama100QRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.mama100BindStatusIv, "field 'mama100BindStatusIv' and method 'showMama100QRCode'");
    target.mama100BindStatusIv = Utils.castView(view, R.id.mama100BindStatusIv, "field 'mama100BindStatusIv'", ImageView.class);
    mama100BindStatusIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMama100QRCode();
      }
    });
    // Same pairing as above: text and image both go to showSwisseQRCode.
    view = Utils.findRequiredView(source, R.id.swisseBindStatusTv, "field 'mSwisseBindStatusTv' and method 'showSwisseQRCode'");
    target.mSwisseBindStatusTv = Utils.castView(view, R.id.swisseBindStatusTv, "field 'mSwisseBindStatusTv'", TextView.class);
    swisseBindStatusTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSwisseQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.swisseBindStatusIv, "field 'mSwisseBindStatusIv' and method 'showSwisseQRCode'");
    target.mSwisseBindStatusIv = Utils.castView(view, R.id.swisseBindStatusIv, "field 'mSwisseBindStatusIv'", ImageView.class);
    swisseBindStatusIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSwisseQRCode();
      }
    });
    target.mMemberDetailParentll = Utils.findRequiredViewAsType(source, R.id.memberDetailParentll, "field 'mMemberDetailParentll'", LinearLayout.class);
    // Looked up without a type cast, so any View type under this id satisfies the field.
    target.mCardInfoTipLL = Utils.findRequiredView(source, R.id.cardInfoTipView, "field 'mCardInfoTipLL'");
    target.mCardNameTV = Utils.findRequiredViewAsType(source, R.id.cardNameTV, "field 'mCardNameTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDetailBaseView target = this.target;
    // Stops a second unbind from clearing the fields again or calling setOnClickListener on views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the target's references to its views so that they can be released along with the
    // layout.
    target.memberNickNameTv = null;
    target.mPhoneNumberTv = null;
    target.mCreatedTimeTv = null;
    target.mama100BindStatusTv = null;
    target.mama100BindStatusIv = null;
    target.mSwisseBindStatusTv = null;
    target.mSwisseBindStatusIv = null;
    target.mMemberDetailParentll = null;
    target.mCardInfoTipLL = null;
    target.mCardNameTV = null;

    // The anonymous listeners hold the target, so they are removed before the view references are
    // dropped; otherwise the views would keep the target reachable.
    mama100BindStatusTvView.setOnClickListener(null);
    mama100BindStatusTvView = null;
    mama100BindStatusIvView.setOnClickListener(null);
    mama100BindStatusIvView = null;
    swisseBindStatusTvView.setOnClickListener(null);
    swisseBindStatusTvView = null;
    swisseBindStatusIvView.setOnClickListener(null);
    swisseBindStatusIvView = null;
  }
}
