/*
 * Binds the activity's annotated fields to views found by id and routes clicks on the two tab
 * layouts to its click methods. The constructor fills every field, and unbind later clears those
 * fields and the click listeners.
 */
package com.lanritia.android.hyt.member.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;

public class SendCardByWeiXinActivity_ViewBinding implements Unbinder {
  private SendCardByWeiXinActivity target;

  private View mama100BtnView;
  private View swissBtnView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window
   * content.
   */
  @UiThread
  public SendCardByWeiXinActivity_ViewBinding(SendCardByWeiXinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendCardByWeiXinActivity_ViewBinding(final SendCardByWeiXinActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field description when the id is missing or
    // the view has a different type, so a layout change surfaces immediately.
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'mDescTv'", TextView.class);
    target.mLoadingTv1 = Utils.findRequiredViewAsType(source, R.id.loadingtv1, "field 'mLoadingTv1'", TextView.class);
    target.mQRCodeImg = Utils.findRequiredViewAsType(source, R.id.codeImageView, "field 'mQRCodeImg'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.home_searchView, "field 'searchView'", SearchViewType_1.class);
    target.mama100QCodeBtn = Utils.findRequiredViewAsType(source, R.id.mama100QCodeBtn, "field 'mama100QCodeBtn'", TextView.class);
    // Each clickable view is also kept in a field of this binding, so unbind can remove its
    // listener after the target's fields are cleared.
    view = Utils.findRequiredView(source, R.id.mama100BtnLayout, "field 'mama100BtnLayout' and method 'doClickMama100QCodeBtn'");
    target.mama100BtnLayout = Utils.castView(view, R.id.mama100BtnLayout, "field 'mama100BtnLayout'", LinearLayout.class);
    mama100BtnView = view;
    // ButterKnife's DebouncingOnClickListener drops extra clicks that arrive in quick succession,
    // so a double tap switches the tab only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClickMama100QCodeBtn(v);
      }
    });
    target.mSwisseQCodeBtn = Utils.findRequiredViewAsType(source, R.id.swisseQCodeBtn, "field 'mSwisseQCodeBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.swissBtnLayout, "field 'mSwissBtnLayout' and method 'doClickSwisseQCodeBtn'");
    target.mSwissBtnLayout = Utils.castView(view, R.id.swissBtnLayout, "field 'mSwissBtnLayout'", LinearLayout.class);
    swissBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClickSwisseQCodeBtn(v);
      }
    });
    target.mSwisseQCodeIv = Utils.findRequiredViewAsType(source, R.id.swisseQcodeIv, "field 'mSwisseQCodeIv'", ImageView.class);
    target.mSwissQRCodeLayout = Utils.findRequiredViewAsType(source, R.id.swissQRCodeLayout, "field 'mSwissQRCodeLayout'", RelativeLayout.class);
    target.mInputPhoneLayout = Utils.findRequiredViewAsType(source, R.id.inputPhoneLayout, "field 'mInputPhoneLayout'", LinearLayout.class);
    target.mama100QCodeLayout = Utils.findRequiredViewAsType(source, R.id.mama100QCodeLayout, "field 'mama100QCodeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendCardByWeiXinActivity target = this.target;
    // A second unbind throws because target was already set to null; the check and reset ensure
    // the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity, so any use of them after unbind
    // fails fast.
    target.mDescTv = null;
    target.mLoadingTv1 = null;
    target.mQRCodeImg = null;
    target.searchView = null;
    target.mama100QCodeBtn = null;
    target.mama100BtnLayout = null;
    target.mSwisseQCodeBtn = null;
    target.mSwissBtnLayout = null;
    target.mSwisseQCodeIv = null;
    target.mSwissQRCodeLayout = null;
    target.mInputPhoneLayout = null;
    target.mama100QCodeLayout = null;

    // Removing the listeners ends each anonymous listener's reference to the target activity.
    mama100BtnView.setOnClickListener(null);
    mama100BtnView = null;
    swissBtnView.setOnClickListener(null);
    swissBtnView = null;
  }
}
