package com.lanritia.android.hyt.point.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.ClearEditText;

/**
 * Connects CapturePointBySelfActivity to its layout. The constructor looks up the count button,
 * the code field and the confirm button, writes them into the activity's fields, and routes clicks
 * on the two buttons to point and enter. unbind undoes all of this and can run only once for each
 * binding.
 */
public class CapturePointBySelfActivity_ViewBinding implements Unbinder {
  private CapturePointBySelfActivity target;

  private View pointGoodsNumView;

  private View enterButtonView;

  @UiThread
  public CapturePointBySelfActivity_ViewBinding(CapturePointBySelfActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CapturePointBySelfActivity_ViewBinding(final CapturePointBySelfActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails, citing the given description, when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.point_good_num_textView, "field 'pointGoodsNumTextView' and method 'point'");
    target.pointGoodsNumTextView = Utils.castView(view, R.id.point_good_num_textView, "field 'pointGoodsNumTextView'", Button.class);
    // The view is kept so that unbind can later remove its click listener.
    pointGoodsNumView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so rapid taps
    // do not run point or enter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.point(p0);
      }
    });
    target.securityCodeEditText = Utils.findRequiredViewAsType(source, R.id.change_editText, "field 'securityCodeEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.enter_button, "field 'enterButton' and method 'enter'");
    target.enterButton = Utils.castView(view, R.id.enter_button, "field 'enterButton'", Button.class);
    enterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enter(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CapturePointBySelfActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointGoodsNumTextView = null;
    target.securityCodeEditText = null;
    target.enterButton = null;

    pointGoodsNumView.setOnClickListener(null);
    pointGoodsNumView = null;
    enterButtonView.setOnClickListener(null);
    enterButtonView = null;
  }
}
