/*
 * Looks up the activity's radio group and its two radio buttons in a view tree and stores them in
 * the activity's fields. Utils.findRequiredViewAsType fails if a view is absent or has another
 * type. The one-argument constructor uses the window's decor view as that tree, and unbind clears
 * the fields.
 */
package com.lanritia.android.hyt.activities.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class InputDeliveryInfoActivity_ViewBinding implements Unbinder {
    private InputDeliveryInfoActivity target;

    @UiThread
    public InputDeliveryInfoActivity_ViewBinding(InputDeliveryInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputDeliveryInfoActivity_ViewBinding(InputDeliveryInfoActivity target, View source) {
        this.target = target;

        target.sendTypeRg = Utils.findRequiredViewAsType(source, R.id.sendTypeRg, "field 'sendTypeRg'", RadioGroup.class);
        target.shopSendRb = Utils.findRequiredViewAsType(source, R.id.shopSendRb, "field 'shopSendRb'", RadioButton.class);
        target.expressSendRb = Utils.findRequiredViewAsType(source, R.id.expressSendRb, "field 'expressSendRb'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputDeliveryInfoActivity target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sendTypeRg = null;
        target.shopSendRb = null;
        target.expressSendRb = null;
    }
}
