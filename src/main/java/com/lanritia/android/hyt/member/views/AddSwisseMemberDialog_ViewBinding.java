/*
 * Connects the dialog's layout to its fields and click handlers: the constructor finds each
 * required view by id in source, assigns the three view fields and attaches debouncing click
 * listeners that call changeDate, createSwisseMember and cancelAddSwisseMember. unbind reverses
 * this work, and the references kept to the clickable views let it detach their listeners.
 */
package com.lanritia.android.hyt.member.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class AddSwisseMemberDialog_ViewBinding implements Unbinder {
  private AddSwisseMemberDialog target;

  private View birthdayView;

  private View saveView;

  private View dismissView;

  @UiThread
  public AddSwisseMemberDialog_ViewBinding(final AddSwisseMemberDialog target, View source) {
    this.target = target;

    View view;
    // The dialog's view fields are package-private, so this same-package class can assign them
    // directly; each description string names the field or method in the error raised when a
    // required view is missing.
    target.mGenderRG = Utils.findRequiredViewAsType(source, R.id.genderRG, "field 'mGenderRG'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.birthdayTv, "field 'mBirthdayTv' and method 'changeDate'");
    target.mBirthdayTv = Utils.castView(view, R.id.birthdayTv, "field 'mBirthdayTv'", TextView.class);
    // The birthday view is both a field and a click target, so a single lookup feeds both.
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeDate();
      }
    });
    target.memberBoughtLayout = Utils.findRequiredViewAsType(source, R.id.memberBought, "field 'memberBoughtLayout'", GridView.class);
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'createSwisseMember'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createSwisseMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.dismissBtn, "method 'cancelAddSwisseMember'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelAddSwisseMember();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSwisseMemberDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGenderRG = null;
    target.mBirthdayTv = null;
    target.memberBoughtLayout = null;

    birthdayView.setOnClickListener(null);
    birthdayView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
