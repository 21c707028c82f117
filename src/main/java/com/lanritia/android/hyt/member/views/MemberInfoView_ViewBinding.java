/*
 * Binds MemberInfoView's child views by id into its annotated fields and routes taps on the two
 * account tabs to seeSwisseAccount and seeHHAcount. The constructor does all lookups at once;
 * unbind undoes them by clearing every field and detaching both click listeners, and works only
 * once.
 */
package com.lanritia.android.hyt.member.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.EmptyView;

public class MemberInfoView_ViewBinding implements Unbinder {
  private MemberInfoView target;

  private View swisseAccountView;
  private View hhAccountView;

  @UiThread
  public MemberInfoView_ViewBinding(MemberInfoView target) {
    // Uses the target as its own root, so every id is looked up inside MemberInfoView's own view
    // tree.
    this(target, target);
  }

  @UiThread
  public MemberInfoView_ViewBinding(final MemberInfoView target, View source) {
    this.target = target;

    // Each required lookup fails at once if the id is missing or the view has another type; the
    // string names the field for the error message.
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", EmptyView.class);
    target.memberInfoLayout = Utils.findRequiredViewAsType(source, R.id.memberInfoLayout, "field 'memberInfoLayout'", LinearLayout.class);
    target.mLoadingPB = Utils.findRequiredViewAsType(source, R.id.loadingPB, "field 'mLoadingPB'", ProgressBar.class);
    View view;
    // The tab views are kept so unbind can detach their click listeners later.
    view = Utils.findRequiredView(source, R.id.swisseAccountTv, "field 'mSwisseAccountTv' and method 'seeSwisseAccount'");
    target.mSwisseAccountTv = Utils.castView(view, R.id.swisseAccountTv, "field 'mSwisseAccountTv'", TextView.class);
    swisseAccountView = view;
    // The debouncing listener ignores a rapid repeat tap, so one tap triggers one tab switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeSwisseAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.hhAccountTv, "field 'mHHAccountTv' and method 'seeHHAcount'");
    target.mHHAccountTv = Utils.castView(view, R.id.hhAccountTv, "field 'mHHAccountTv'", TextView.class);
    hhAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeHHAcount();
      }
    });
    target.memberActionView = Utils.findRequiredViewAsType(source, R.id.memberActionView, "field 'memberActionView'", MemberActionView.class);
    target.memberBabiesView = Utils.findRequiredViewAsType(source, R.id.memberBabiesView, "field 'memberBabiesView'", MemberBabiesView.class);
    target.memberConnectBabyLayout = Utils.findRequiredViewAsType(source, R.id.connectBabyLayout, "field 'memberConnectBabyLayout'", FrameLayout.class);
    target.memberDetailProfileView = Utils.findRequiredViewAsType(source, R.id.memberProfileView, "field 'memberDetailProfileView'", MemberDetailProfileView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberInfoView target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.memberInfoLayout = null;
    target.mLoadingPB = null;
    target.mSwisseAccountTv = null;
    target.mHHAccountTv = null;
    target.memberActionView = null;
    target.memberBabiesView = null;
    target.memberConnectBabyLayout = null;
    target.memberDetailProfileView = null;

    swisseAccountView.setOnClickListener(null);
    swisseAccountView = null;
    hhAccountView.setOnClickListener(null);
    hhAccountView = null;
  }
}
