/*
 * Binds ChooseGoodsActivity's expandable list and recycler view fields to the views with ids
 * goodsLv and goodsRv. The lookup runs under the window's decor view or a given root, and unbind
 * clears both fields again.
 */
package com.lanritia.android.hyt.point.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;

public class ChooseGoodsActivity_ViewBinding implements Unbinder {
    private ChooseGoodsActivity target;

    @UiThread
    public ChooseGoodsActivity_ViewBinding(ChooseGoodsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseGoodsActivity_ViewBinding(ChooseGoodsActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or has the wrong view type, with the field name in the
        // message.
        target.mGoodsLv = Utils.findRequiredViewAsType(source, R.id.goodsLv, "field 'mGoodsLv'", ExpandableListView.class);
        target.mGoodsRv = Utils.findRequiredViewAsType(source, R.id.goodsRv, "field 'mGoodsRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseGoodsActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGoodsLv = null;
        target.mGoodsRv = null;
    }
}
