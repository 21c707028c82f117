/*
 * Connects PosterQRCodeActivity's ButterKnife fields and its save-button click, layered on the
 * H5Activity binding through the super calls. The constructor finds the layout and the button
 * under the source view and sends debounced clicks to savePhoto. Unbind reverses this and then
 * lets the parent clear its own bindings.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity_ViewBinding;

public class PosterQRCodeActivity_ViewBinding extends H5Activity_ViewBinding {
  private PosterQRCodeActivity target;

  /**
   * Kept so that unbind can remove the click listener after the activity's button field has been
   * cleared.
   */
  private View saveToPhoneBtnView;

  @UiThread
  public PosterQRCodeActivity_ViewBinding(PosterQRCodeActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterQRCodeActivity_ViewBinding(final PosterQRCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.saveToPhonelayout = Utils.findRequiredViewAsType(source, R.id.saveToPhonelayout, "field 'saveToPhonelayout'", LinearLayout.class);
    // One lookup serves both the field and the click handler; the description string appears in
    // the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.saveToPhoneBtn, "field 'button' and method 'savePhoto'");
    target.button = Utils.castView(view, R.id.saveToPhoneBtn, "field 'button'", Button.class);
    saveToPhoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.savePhoto(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PosterQRCodeActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveToPhonelayout = null;
    target.button = null;

    saveToPhoneBtnView.setOnClickListener(null);
    saveToPhoneBtnView = null;

    super.unbind();
  }
}
