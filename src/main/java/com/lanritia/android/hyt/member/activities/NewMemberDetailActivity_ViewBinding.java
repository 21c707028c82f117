/*
 * Binds NewMemberDetailActivity's three custom views into its fields and clears them again on
 * unbind. The views are found by id under the decor view or under a given root. No listeners are
 * installed, so unbinding only sets the fields to null. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.lanritia.android.hyt.member.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.member.views.MemberDetailBaseView;
import com.lanritia.android.hyt.member.views.MemberDetailMenuView;
import com.lanritia.android.hyt.member.views.MemberInfoView;

public class NewMemberDetailActivity_ViewBinding implements Unbinder {
    private NewMemberDetailActivity target;

    @UiThread
    public NewMemberDetailActivity_ViewBinding(NewMemberDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewMemberDetailActivity_ViewBinding(NewMemberDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception if its id is missing from the layout or the view is not
        // of the named class. So after a successful bind, none of these fields is null.
        target.memberDetailBaseView = Utils.findRequiredViewAsType(source, R.id.memberDetailBaseView, "field 'memberDetailBaseView'", MemberDetailBaseView.class);
        target.memberDetailMenuView = Utils.findRequiredViewAsType(source, R.id.memberDetailMenuView, "field 'memberDetailMenuView'", MemberDetailMenuView.class);
        target.memberInfoView = Utils.findRequiredViewAsType(source, R.id.memberInfoView, "field 'memberInfoView'", MemberInfoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMemberDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.memberDetailBaseView = null;
        target.memberDetailMenuView = null;
        target.memberInfoView = null;
    }
}
