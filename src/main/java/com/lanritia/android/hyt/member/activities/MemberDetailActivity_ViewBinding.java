/*
 * Fills MemberDetailActivity's view fields and click handlers for ButterKnife's Unbinder. The
 * constructor looks up each required view under a root view and stores it in a field of the
 * activity. For seven clickable views it installs a debouncing listener that forwards to the
 * activity: six call onClick with the clicked view, and one calls toExchangeGoodsListActivity.
 * Those seven views are also kept in this object so that unbind can detach their listeners. unbind
 * may run only once; after it, the activity's bound fields and this object's references are all
 * null.
 */
package com.lanritia.android.hyt.member.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.FlowTagLayout;

public class MemberDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets it to null and uses that null as the marker
     * that the bindings are already cleared.
     */
    private MemberDetailActivity target;

    /**
     * Views that received click listeners, held only so that unbind can remove those listeners.
     * exchangeGoodsBtnView and seeMemberInfoBtnView have no matching field on the activity.
     */
    private View integralBtnView;
    private View exchangeBtnView;
    private View iconIvView;
    private View bindWechatView;
    private View unbindWechatView;
    private View exchangeGoodsBtnView;
    private View seeMemberInfoBtnView;

    @UiThread
    public MemberDetailActivity_ViewBinding(MemberDetailActivity target) {
        // Uses the window's decor view as the search root, so every id below must be somewhere in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberDetailActivity_ViewBinding(final MemberDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the quoted field if its id is missing or the view
        // is of the wrong class. A layout change that drops one of these ids therefore fails here
        // at bind time, not later through a null field.
        target.mTagDescTv = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTagDescTv'", TextView.class);
        target.mLastBuyHistoryTv = Utils.findRequiredViewAsType(source, R.id.lastBuyHistoryTv, "field 'mLastBuyHistoryTv'", TextView.class);
        target.mFirstBuyTv = Utils.findRequiredViewAsType(source, R.id.firstBuyTv, "field 'mFirstBuyTv'", TextView.class);
        target.mLastExchangeHistoryTv = Utils.findRequiredViewAsType(source, R.id.lastExchangedHistoryTv, "field 'mLastExchangeHistoryTv'", TextView.class);
        target.mNextVisitTimeTv = Utils.findRequiredViewAsType(source, R.id.nextVisitTimeTv, "field 'mNextVisitTimeTv'", TextView.class);
        // For views that are both fields and click targets, the view is found once and then cast,
        // so the field and the listener refer to the same instance.
        view = Utils.findRequiredView(source, R.id.integralBtn, "field 'mIntegralBtn' and method 'onClick'");
        target.mIntegralBtn = Utils.castView(view, R.id.integralBtn, "field 'mIntegralBtn'", Button.class);
        integralBtnView = view;
        // The anonymous listener captures the final target parameter. That is why unbind clears
        // each listener as well as each field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.exChangeBtn, "field 'mExchangeBtn' and method 'onClick'");
        target.mExchangeBtn = Utils.castView(view, R.id.exChangeBtn, "field 'mExchangeBtn'", Button.class);
        exchangeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.labelTag = Utils.findRequiredViewAsType(source, R.id.member_label_tag_flow_layout, "field 'labelTag'", FlowTagLayout.class);
        view = Utils.findRequiredView(source, R.id.iconIv, "field 'mMemberHeadPortrait' and method 'onClick'");
        target.mMemberHeadPortrait = Utils.castView(view, R.id.iconIv, "field 'mMemberHeadPortrait'", ImageView.class);
        iconIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mMemberName = Utils.findRequiredViewAsType(source, R.id.memberNameTv, "field 'mMemberName'", TextView.class);
        target.mMemberPhoneNumber = Utils.findRequiredViewAsType(source, R.id.memberPhoneTv, "field 'mMemberPhoneNumber'", TextView.class);
        target.mMemberPoint = Utils.findRequiredViewAsType(source, R.id.pointBalanceTv, "field 'mMemberPoint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bindWechatTv, "field 'mHasBindWeiXin' and method 'onClick'");
        target.mHasBindWeiXin = Utils.castView(view, R.id.bindWechatTv, "field 'mHasBindWeiXin'", TextView.class);
        bindWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.unBindWechatTv, "field 'mUnbindWeiXin' and method 'onClick'");
        target.mUnbindWeiXin = Utils.castView(view, R.id.unBindWechatTv, "field 'mUnbindWeiXin'", TextView.class);
        unbindWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mBabyInfoTv = Utils.findRequiredViewAsType(source, R.id.babyInfoTv, "field 'mBabyInfoTv'", TextView.class);
        // exchangeGoodsBtn is looked up only for its click, which calls the no-argument
        // toExchangeGoodsListActivity instead of onClick.
        view = Utils.findRequiredView(source, R.id.exchangeGoodsBtn, "method 'toExchangeGoodsListActivity'");
        exchangeGoodsBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toExchangeGoodsListActivity();
            }
        });
        // seeMemberInfoBtn has no activity field either. Its click goes to the same onClick as
        // five other views, with the clicked view as the argument.
        view = Utils.findRequiredView(source, R.id.seeMemberInfoBtn, "method 'onClick'");
        seeMemberInfoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberDetailActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException, so callers
        // must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer holds the activity; the steps below
        // work through the local copy.
        this.target = null;

        target.mTagDescTv = null;
        target.mLastBuyHistoryTv = null;
        target.mFirstBuyTv = null;
        target.mLastExchangeHistoryTv = null;
        target.mNextVisitTimeTv = null;
        target.mIntegralBtn = null;
        target.mExchangeBtn = null;
        target.labelTag = null;
        target.mMemberHeadPortrait = null;
        target.mMemberName = null;
        target.mMemberPhoneNumber = null;
        target.mMemberPoint = null;
        target.mHasBindWeiXin = null;
        target.mUnbindWeiXin = null;
        target.mBabyInfoTv = null;

        // Removing each listener drops the view's reference to the anonymous listener, and through
        // it to the activity. The view field is then set to null.
        integralBtnView.setOnClickListener(null);
        integralBtnView = null;
        exchangeBtnView.setOnClickListener(null);
        exchangeBtnView = null;
        iconIvView.setOnClickListener(null);
        iconIvView = null;
        bindWechatView.setOnClickListener(null);
        bindWechatView = null;
        unbindWechatView.setOnClickListener(null);
        unbindWechatView = null;
        exchangeGoodsBtnView.setOnClickListener(null);
        exchangeGoodsBtnView = null;
        seeMemberInfoBtnView.setOnClickListener(null);
        seeMemberInfoBtnView = null;
    }
}
