/*
 * Binds SmsVerificationCodeActivity's layout views to its fields and sends clicks on three of them
 * to its onClick method, following Butter Knife's Unbinder contract. The one-argument constructor
 * looks views up under the window's decor view. The two-argument one finds each view in source and
 * stores it in the target field. For clickable views it also keeps its own reference so unbind can
 * remove the listener later. unbind may run once, after which the target's view fields are null.
 */
package com.lanritia.android.hyt.member.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class SmsVerificationCodeActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here marks the bindings as cleared, so a second unbind throws.
   */
  private SmsVerificationCodeActivity target;

  /**
   * Kept apart from the target's field because unbind nulls the target's fields first and still
   * needs these references to remove the listeners.
   */
  private View voiceCallView;

  private View smsNumberButtonView;

  private View confirmButtonView;

  @UiThread
  public SmsVerificationCodeActivity_ViewBinding(SmsVerificationCodeActivity target) {
    // Uses the decor view so every id can be found anywhere in the activity's window; this must
    // run after the content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsVerificationCodeActivity_ViewBinding(final SmsVerificationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.svc_phone_number_textv = Utils.findRequiredViewAsType(source, R.id.svc_phone_number_textv, "field 'svc_phone_number_textv'", TextView.class);
    // Butter Knife puts this description into its exception when the id is missing or the view has
    // the wrong type, so it names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.svc_voice_call_textv, "field 'svc_voice_call_textv' and method 'onClick'");
    target.svc_voice_call_textv = Utils.castView(view, R.id.svc_voice_call_textv, "field 'svc_voice_call_textv'", TextView.class);
    voiceCallView = view;
    // A debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onClick once; all three views share target.onClick, which
    // tells them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The code input has no click handler, so the typed helper finds and casts it and no extra
    // reference is kept.
    target.svc_sms_number_editxt = Utils.findRequiredViewAsType(source, R.id.svc_sms_number_editxt, "field 'svc_sms_number_editxt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.svc_sms_number_button, "field 'svc_sms_number_button' and method 'onClick'");
    target.svc_sms_number_button = Utils.castView(view, R.id.svc_sms_number_button, "field 'svc_sms_number_button'", Button.class);
    smsNumberButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.svc_confirm_button, "field 'svc_confirm_button' and method 'onClick'");
    target.svc_confirm_button = Utils.castView(view, R.id.svc_confirm_button, "field 'svc_confirm_button'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsVerificationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svc_phone_number_textv = null;
    target.svc_voice_call_textv = null;
    target.svc_sms_number_editxt = null;
    target.svc_sms_number_button = null;
    target.svc_confirm_button = null;

    // Removing the listener stops each view from holding the anonymous listener, which captures
    // target; only then is the reference dropped.
    voiceCallView.setOnClickListener(null);
    voiceCallView = null;
    smsNumberButtonView.setOnClickListener(null);
    smsNumberButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
