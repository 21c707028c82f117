/*
 * Binds the child views of a MemberBabiesView into its fields and sends their clicks to its
 * methods, then undoes both on unbind. The constructor looks up each view by id under the source
 * view and casts it where the field has a narrower type. It keeps each clickable view in a private
 * field so unbind can remove its listener. Binding must happen after the layout is inflated, and
 * unbind may be called only once per binding.
 */
package com.lanritia.android.hyt.member.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.EmptyView;

/**
 * Holds the target only between construction and unbind; a null target marks the binding as
 * cleared.
 */
public class MemberBabiesView_ViewBinding implements Unbinder {
  private MemberBabiesView target;

  /**
   * These clickable views are kept only so unbind can detach their listeners; the target's own
   * fields for them are cleared separately.
   */
  private View babyOneView;
  private View babyTwoView;
  private View babyThreeView;
  private View babyBirthdayView;
  private View addBabyView;
  private View changeProfileView;
  private View deleteBabyView;
  private View cancelEditView;
  private View saveProfileView;

  @UiThread
  public MemberBabiesView_ViewBinding(MemberBabiesView target) {
    // Uses the target itself as the root for every id lookup, for when its children are already
    // inflated into it.
    this(target, target);
  }

  @UiThread
  public MemberBabiesView_ViewBinding(final MemberBabiesView target, View source) {
    this.target = target;

    View view;
    //宝宝1
    view = Utils.findRequiredView(source, R.id.babyOne, "field 'mBabyOneTv' and method 'chooseBabyOne'");
    // castView checks the found view against TextView and throws a similar descriptive exception
    // on a mismatch.
    target.mBabyOneTv = Utils.castView(view, R.id.babyOne, "field 'mBabyOneTv'", TextView.class);
    babyOneView = view;
    // ButterKnife's debouncing listener drops a second tap made before the main thread runs the
    // re-enable step it posts after the first, so a quick double tap calls chooseBabyOne once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBabyOne();
      }
    });

    //宝宝2
    view = Utils.findRequiredView(source, R.id.babyTwo, "field 'mBabyTwoTv' and method 'chooseBabyTwo'");
    target.mBabyTwoTv = Utils.castView(view, R.id.babyTwo, "field 'mBabyTwoTv'", TextView.class);
    babyTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBabyTwo();
      }
    });

    //宝宝3
    view = Utils.findRequiredView(source, R.id.babyThree, "field 'mBabyThreeTv' and method 'chooseBabyThree'");
    target.mBabyThreeTv = Utils.castView(view, R.id.babyThree, "field 'mBabyThreeTv'", TextView.class);
    babyThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBabyThree();
      }
    });

    // Display-only views such as this get no click handling and no private reference, so unbind
    // only nulls the target field.
    target.mImporttantTv = Utils.findRequiredViewAsType(source, R.id.importantTv, "field 'mImporttantTv'", TextView.class);

    view = Utils.findRequiredView(source, R.id.babyBirthdayTv, "field 'mBabyBirthdayTv' and method 'changeBabyBirthday'");
    target.mBabyBirthdayTv = Utils.castView(view, R.id.babyBirthdayTv, "field 'mBabyBirthdayTv'", TextView.class);
    babyBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBabyBirthday();
      }
    });
    // Bound as a plain View because the field needs no narrower type, so no cast is checked.
    target.mBabyBirthdayLine = Utils.findRequiredView(source, R.id.editBabyBirthdayLine, "field 'mBabyBirthdayLine'");

    target.mBabyNameEdt = Utils.findRequiredViewAsType(source, R.id.babyNameEdt, "field 'mBabyNameEdt'", EditText.class);
    target.mEditBabyNameEdtLine = Utils.findRequiredView(source, R.id.editBabyNameEdtLine, "field 'mEditBabyNameEdtLine'");

    target.mBabyGenderTv = Utils.findRequiredViewAsType(source, R.id.babyGenderTv, "field 'mBabyGenderTv'", TextView.class);

    target.mBabyGender = Utils.findRequiredViewAsType(source, R.id.babyGender, "field 'mBabyGender'", TextView.class);
    target.mBabyGenderRG = Utils.findRequiredViewAsType(source, R.id.babyGenderRG, "field 'mBabyGenderRG'", RadioGroup.class);

    target.mBabyMilk = Utils.findRequiredViewAsType(source, R.id.babyMilk, "field 'mBabyMilk'", TextView.class);

    target.mBabyMilkLayout = Utils.findRequiredViewAsType(source, R.id.babyMilkLayout, "field 'mBabyMilkLayout'", LinearLayout.class);
    target.mEditBabyMilkLine = Utils.findRequiredView(source, R.id.editBabyMilkLine, "field 'mEditBabyMilkLine'");
    target.mBabyMilkEdt = Utils.findRequiredViewAsType(source, R.id.babyMilkEdt, "field 'mBabyMilkEdt'", EditText.class);

    target.mFeedWay = Utils.findRequiredViewAsType(source, R.id.feedWay, "field 'mFeedWay'", TextView.class);
    target.mFeedWayTv = Utils.findRequiredViewAsType(source, R.id.feedWayTv, "field 'mFeedWayTv'", TextView.class);
    target.mFeedWayRG = Utils.findRequiredViewAsType(source, R.id.feedWayRG, "field 'mFeedWayRG'", RadioGroup.class);

    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");

    view = Utils.findRequiredView(source, R.id.addABabyTv, "field 'mAddBabyTv' and method 'AddBabyInfo'");
    target.mAddBabyTv = Utils.castView(view, R.id.addABabyTv, "field 'mAddBabyTv'", TextView.class);
    addBabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddBabyInfo();
      }
    });

    view = Utils.findRequiredView(source, R.id.changeBabyProfileTv, "field 'mChangeBabyProfileTv' and method 'edit'");
    target.mChangeBabyProfileTv = Utils.castView(view, R.id.changeBabyProfileTv, "field 'mChangeBabyProfileTv'", TextView.class);
    changeProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });


    view = Utils.findRequiredView(source, R.id.deleteBabyTv, "field 'mDeleteBabyTv' and method 'DeleteBaby'");
    target.mDeleteBabyTv = Utils.castView(view, R.id.deleteBabyTv, "field 'mDeleteBabyTv'", TextView.class);
    deleteBabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DeleteBaby();
      }
    });

    target.mSaveLayout = Utils.findRequiredViewAsType(source, R.id.saveBabyProfileLayout, "field 'mSaveLayout'", LinearLayout.class);
    target.mEditBabyProfileLayout = Utils.findRequiredViewAsType(source, R.id.editBabyProfileLayout, "field 'mEditBabyProfileLayout'", LinearLayout.class);
    target.mBabyLayout = Utils.findRequiredViewAsType(source, R.id.babyLayout, "field 'mBabyLayout'", RelativeLayout.class);
    target.mBabyEmptyView = Utils.findRequiredViewAsType(source, R.id.babyEmptyView, "field 'mBabyEmptyView'", EmptyView.class);
    // The cancel and save buttons are looked up only for their clicks; the target has no fields
    // for them, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.cancelSaveProfileBtn, "method 'cancelEdit'");
    cancelEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveProfileBtn, "method 'saveBabyInfo'");
    saveProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveBabyInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and clears the field first, so a second unbind sees null and
    // throws instead of touching the views again.
    MemberBabiesView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets the views be released even if the target object outlives
    // this binding; the target must not use them afterwards.
    target.mBabyOneTv = null;
    target.mBabyTwoTv = null;
    target.mBabyThreeTv = null;
    target.mImporttantTv = null;
    target.mBabyBirthdayTv = null;
    target.mBabyBirthdayLine = null;
    target.mBabyNameEdt = null;
    target.mEditBabyNameEdtLine = null;
    target.mBabyGenderTv = null;
    target.mBabyGender = null;
    target.mBabyGenderRG = null;
    target.mBabyMilk = null;
    target.mBabyMilkLayout = null;
    target.mEditBabyMilkLine = null;
    target.mBabyMilkEdt = null;
    target.mFeedWay = null;
    target.mFeedWayTv = null;
    target.mFeedWayRG = null;
    target.mLine1 = null;
    target.mAddBabyTv = null;
    target.mChangeBabyProfileTv = null;
    target.mDeleteBabyTv = null;
    target.mSaveLayout = null;
    target.mEditBabyProfileLayout = null;
    target.mBabyLayout = null;
    target.mBabyEmptyView = null;

    // Removing each listener breaks the reference from the view back to the target through the
    // anonymous listener; the saved reference is then dropped.
    babyOneView.setOnClickListener(null);
    babyOneView = null;
    babyTwoView.setOnClickListener(null);
    babyTwoView = null;
    babyThreeView.setOnClickListener(null);
    babyThreeView = null;

    babyBirthdayView.setOnClickListener(null);
    babyBirthdayView = null;
    addBabyView.setOnClickListener(null);
    addBabyView = null;
    changeProfileView.setOnClickListener(null);
    changeProfileView = null;
    deleteBabyView.setOnClickListener(null);
    deleteBabyView = null;

    cancelEditView.setOnClickListener(null);
    cancelEditView = null;
    saveProfileView.setOnClickListener(null);
    saveProfileView = null;
  }
}
