/*
 * Connects MemberDetailProfileView to its layout through Butter Knife. The constructor finds each
 * view by id under source, casts it to the field's type and assigns it. It also attaches
 * debouncing click listeners that call the view's handler methods. unbind reverses this: it nulls
 * each field and removes each listener, and it may run only once per binding.
 */
package com.lanritia.android.hyt.member.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class MemberDetailProfileView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MemberDetailProfileView target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View memberBirthdayTvView;

  private View memberCityTvView;

  private View editProfileView;

  private View cancelSaveProfileBtnView;

  private View saveProfileBtnView;

  @UiThread
  public MemberDetailProfileView_ViewBinding(MemberDetailProfileView target) {
    // Uses the target itself as the root when searching for views.
    this(target, target);
  }

  @UiThread
  public MemberDetailProfileView_ViewBinding(final MemberDetailProfileView target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click handler, so a single lookup serves
    // both.
    View view;
    // Required lookups throw if the id is absent or the view has the wrong type; the description
    // string names the field in that error.
    target.memberNickNameEdt = Utils.findRequiredViewAsType(source, R.id.memberNickNameEdt, "field 'memberNickNameEdt'", EditText.class);
    target.memberNickNameEdtLine = Utils.findRequiredViewAsType(source, R.id.memberNickNameEdtLine, "field 'memberNickNameEdtLine'", TextView.class);
    target.memberRoleRG = Utils.findRequiredViewAsType(source, R.id.memberRoleRG, "field 'memberRoleRG'", RadioGroup.class);
    target.memberGenderRG = Utils.findRequiredViewAsType(source, R.id.memberGenderRG, "field 'memberGenderRG'", RadioGroup.class);
    target.memberRoleTv = Utils.findRequiredViewAsType(source, R.id.memberRoleTv, "field 'memberRoleTv'", TextView.class);
    target.memberRole = Utils.findRequiredViewAsType(source, R.id.memberRole, "field 'memberRole'", TextView.class);
    target.memberRoleLine = Utils.findRequiredView(source, R.id.memberRoleLine, "field 'memberRoleLine'");
    target.memberBirthday = Utils.findRequiredViewAsType(source, R.id.memberBirthday, "field 'memberBirthday'", TextView.class);
    // The description names both the field and the method, so a failure points to whichever
    // binding depends on this id.
    view = Utils.findRequiredView(source, R.id.memberBirthdayTv, "field 'memberBirthdayTv' and method 'changeBirthday'");
    target.memberBirthdayTv = Utils.castView(view, R.id.memberBirthdayTv, "field 'memberBirthdayTv'", TextView.class);
    memberBirthdayTvView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not, for
    // example, open two date pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeBirthday();
      }
    });
    target.getMemberBirthdayLine = Utils.findRequiredView(source, R.id.memberBirthdayLine, "field 'getMemberBirthdayLine'");
    view = Utils.findRequiredView(source, R.id.memberCityTv, "field 'memberCityTv' and method 'changeCity'");
    target.memberCityTv = Utils.castView(view, R.id.memberCityTv, "field 'memberCityTv'", TextView.class);
    memberCityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeCity();
      }
    });
    target.memberCityTvLine = Utils.findRequiredViewAsType(source, R.id.memberCityTvLine, "field 'memberCityTvLine'", TextView.class);
    target.memberAddressEdt = Utils.findRequiredViewAsType(source, R.id.memberAddressEdt, "field 'memberAddressEdt'", EditText.class);
    target.memberAddress = Utils.findRequiredViewAsType(source, R.id.memberAddress, "field 'memberAddress'", TextView.class);
    target.memberAddressTvLine = Utils.findRequiredViewAsType(source, R.id.memberAddressTvLine, "field 'memberAddressTvLine'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line1, "field 'mLine'");
    view = Utils.findRequiredView(source, R.id.editProfile, "field 'mEditProfile' and method 'editProfile'");
    target.mEditProfile = Utils.castView(view, R.id.editProfile, "field 'mEditProfile'", TextView.class);
    editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editProfile();
      }
    });
    target.mSaveProfileLayout = Utils.findRequiredViewAsType(source, R.id.saveProfileLayout, "field 'mSaveProfileLayout'", LinearLayout.class);
    // The cancel and save buttons have no field; they are looked up only to attach their handlers.
    view = Utils.findRequiredView(source, R.id.cancelSaveProfileBtn, "method 'cancelEdit'");
    cancelSaveProfileBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveProfileBtn, "method 'saveProfile'");
    saveProfileBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveProfile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDetailProfileView target = this.target;
    // A second call throws instead of failing on the listener views, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the target from holding views after it is unbound.
    target.memberNickNameEdt = null;
    target.memberNickNameEdtLine = null;
    target.memberRoleRG = null;
    target.memberGenderRG = null;
    target.memberRoleTv = null;
    target.memberRole = null;
    target.memberRoleLine = null;
    target.memberBirthday = null;
    target.memberBirthdayTv = null;
    target.getMemberBirthdayLine = null;
    target.memberCityTv = null;
    target.memberCityTvLine = null;
    target.memberAddressEdt = null;
    target.memberAddress = null;
    target.memberAddressTvLine = null;
    target.mLine = null;
    target.mEditProfile = null;
    target.mSaveProfileLayout = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer reference it.
    memberBirthdayTvView.setOnClickListener(null);
    memberBirthdayTvView = null;
    memberCityTvView.setOnClickListener(null);
    memberCityTvView = null;
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    cancelSaveProfileBtnView.setOnClickListener(null);
    cancelSaveProfileBtnView = null;
    saveProfileBtnView.setOnClickListener(null);
    saveProfileBtnView = null;
  }
}
