/*
 * Wires HomeActivity to its layout. The two-argument constructor looks up each required view by id
 * under a root view, casts it and stores it on the activity's fields. It also attaches debouncing
 * click listeners that forward taps to the activity's handler methods. The nine View fields keep
 * the views that got listeners so that unbind can detach them. The constructor must run after the
 * activity's content view exists. unbind clears every field and listener once, and a second call
 * throws.
 */
package com.lanritia.android.hyt.home.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.NoScrollGridView;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;
import com.lanritia.android.hyt.widget.scrollview.YxtScrollview;

/**
 * HomeActivity的伴随类。ButterKnife使用
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private HomeActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener. The other eight View fields
   * below serve the same purpose for their views.
   */
  private View viewChangeShop;

  private View viewHhCollege;

  private View viewShareBtn;

  private View viewKefuBtn;

  private View viewSkipTv;

  private View viewMoreBtn;

  private View viewMenuCeshi;

  private View viewRefreshBtn;

  private View viewToQCode;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content layout
    // can be found. The content must already be inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this description if the id is
    // absent. A layout lacking any of these ids therefore fails at bind time instead of leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.changeShopTextView, "field 'changeShopTextView' and method 'onClick'");
    // castView throws if the view is not a TextView. The uncast view is also kept in
    // viewChangeShop for listener removal.
    target.changeShopTextView = Utils.castView(view, R.id.changeShopTextView, "field 'changeShopTextView'", TextView.class);
    viewChangeShop = view;
    // DebouncingOnClickListener ignores clicks that arrive before the reset posted by the previous
    // click has run on the main thread. Rapid double taps therefore call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This view and menu_ceshi_textview both go to the same onClick, passing themselves in, so
        // the activity receives the view that was tapped.
        target.onClick(v);
      }
    });
    // Views without a handler need only one combined lookup-and-cast call and no stored View
    // field.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.userNameTextView, "field 'nameTextView'", TextView.class);
    target.codeAddrTextView = Utils.findRequiredViewAsType(source, R.id.codeAddrTextView, "field 'codeAddrTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hhCollegeLayout, "field 'hhCollegeLayout' and method 'enterDetailCourse'");
    target.hhCollegeLayout = Utils.castView(view, R.id.hhCollegeLayout, "field 'hhCollegeLayout'", RelativeLayout.class);
    viewHhCollege = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterDetailCourse();
      }
    });
    target.mIsTuiIv = Utils.findRequiredViewAsType(source, R.id.isTuiIv, "field 'mIsTuiIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shareBtn, "field 'shareBtn' and method 'shareHHCollegePage'");
    target.shareBtn = Utils.castView(view, R.id.shareBtn, "field 'shareBtn'", ImageButton.class);
    viewShareBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareHHCollegePage();
      }
    });
    target.tuiIv = Utils.findRequiredViewAsType(source, R.id.tuiIv, "field 'tuiIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.listenerTv = Utils.findRequiredViewAsType(source, R.id.listenerTv, "field 'listenerTv'", TextView.class);
    target.collegeNameTv = Utils.findRequiredViewAsType(source, R.id.collegeNameTv, "field 'collegeNameTv'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.home_searchView, "field 'searchView'", SearchViewType_1.class);
    target.gongGaoLayout = Utils.findRequiredViewAsType(source, R.id.gongGaoLayout, "field 'gongGaoLayout'", RelativeLayout.class);
    target.mNoticeView = Utils.findRequiredViewAsType(source, R.id.noticeView, "field 'mNoticeView'", NoticeView.class);
    target.inputHomeLayout = Utils.findRequiredViewAsType(source, R.id.inputHomeLayout, "field 'inputHomeLayout'", LinearLayout.class);
    target.mQuotaLayout = Utils.findRequiredViewAsType(source, R.id.quotaLayout, "field 'mQuotaLayout'", RelativeLayout.class);
    target.mQuotaRv = Utils.findRequiredViewAsType(source, R.id.quotaRv, "field 'mQuotaRv'", RecyclerView.class);
    // The id kefuBtn is bound to the field mAskAndAnswerUrlBtn. A missing-view error therefore
    // names mAskAndAnswerUrlBtn, as given in the description string.
    view = Utils.findRequiredView(source, R.id.kefuBtn, "field 'mAskAndAnswerUrlBtn' and method 'enterAskAndAnswerActivity'");
    target.mAskAndAnswerUrlBtn = Utils.castView(view, R.id.kefuBtn, "field 'mAskAndAnswerUrlBtn'", Button.class);
    viewKefuBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterAskAndAnswerActivity();
      }
    });
    target.mAdRv = Utils.findRequiredViewAsType(source, R.id.adRv, "field 'mAdRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.skipTv, "field 'mSkipTv' and method 'skipQuota'");
    // The cast target is ImageView, so the layout's skipTv must be an ImageView or one of its
    // subclasses.
    target.mSkipTv = Utils.castView(view, R.id.skipTv, "field 'mSkipTv'", ImageView.class);
    viewSkipTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipQuota();
      }
    });
    target.mUpFunctionGv = Utils.findRequiredViewAsType(source, R.id.upFunctionGv, "field 'mUpFunctionGv'", NoScrollGridView.class);
    target.mDownFunctionGv = Utils.findRequiredViewAsType(source, R.id.downFunctionGv, "field 'mDownFunctionGv'", NoScrollGridView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", YxtScrollview.class);
    // These four views only carry click handlers, so the activity gets no field for them, only the
    // listener wiring.
    view = Utils.findRequiredView(source, R.id.moreBtn, "method 'seeMore'");
    viewMoreBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_ceshi_textview, "method 'onClick'");
    viewMenuCeshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refreshBtn, "method 'refreshQuota'");
    viewRefreshBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refreshQuota();
      }
    });
    view = Utils.findRequiredView(source, R.id.toQCode, "method 'sendGetTwoDimensionalCodeReq'");
    viewToQCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendGetTwoDimensionalCodeReq();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and nulls the field first, so a repeated unbind finds null and
    // throws instead of clearing twice.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds any of the 22 bound views.
    target.changeShopTextView = null;
    target.nameTextView = null;
    target.codeAddrTextView = null;
    target.hhCollegeLayout = null;
    target.mIsTuiIv = null;
    target.shareBtn = null;
    target.tuiIv = null;
    target.titleTv = null;
    target.listenerTv = null;
    target.collegeNameTv = null;
    target.searchView = null;
    target.gongGaoLayout = null;
    target.mNoticeView = null;
    target.inputHomeLayout = null;
    target.mQuotaLayout = null;
    target.mQuotaRv = null;
    target.mAskAndAnswerUrlBtn = null;
    target.mAdRv = null;
    target.mSkipTv = null;
    target.mUpFunctionGv = null;
    target.mDownFunctionGv = null;
    target.mScrollView = null;

    // Each anonymous listener captured the activity. Removing the listeners breaks the link from
    // each view back to the target.
    viewChangeShop.setOnClickListener(null);
    viewChangeShop = null;
    viewHhCollege.setOnClickListener(null);
    viewHhCollege = null;
    viewShareBtn.setOnClickListener(null);
    viewShareBtn = null;
    viewKefuBtn.setOnClickListener(null);
    viewKefuBtn = null;
    viewSkipTv.setOnClickListener(null);
    viewSkipTv = null;
    viewMoreBtn.setOnClickListener(null);
    viewMoreBtn = null;
    viewMenuCeshi.setOnClickListener(null);
    viewMenuCeshi = null;
    viewRefreshBtn.setOnClickListener(null);
    viewRefreshBtn = null;
    viewToQCode.setOnClickListener(null);
    viewToQCode = null;
  }
}
