/*
 * Binds BasePlayerActivity's annotated view fields and its NONE string, and routes item clicks on
 * the part list to target.onItemClick. The one-argument constructor uses the window's decor view
 * as the lookup root, so it must run after setContentView, as onCreate does. unbind clears every
 * bound field and the click listener, and calling it a second time throws.
 */
package com.lanritia.android.hyt.player;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.HorizontalListView;

public class BasePlayerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards means the bindings were already cleared.
   */
  private BasePlayerActivity target;

  /**
   * Kept only so unbind can detach the item click listener.
   */
  private View videoPartLvView;

  @UiThread
  public BasePlayerActivity_ViewBinding(BasePlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePlayerActivity_ViewBinding(final BasePlayerActivity target, View source) {
    this.target = target;

    View view;
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    target.mPlayStatusTv = Utils.findRequiredViewAsType(source, R.id.playStatusTv, "field 'mPlayStatusTv'", TextView.class);
    target.mLiveTitleTv = Utils.findRequiredViewAsType(source, R.id.liveTitleTv, "field 'mLiveTitleTv'", TextView.class);
    target.mLiveTimeTv = Utils.findRequiredViewAsType(source, R.id.liveTimeTv, "field 'mLiveTimeTv'", TextView.class);
    target.mLivePlayerTv = Utils.findRequiredViewAsType(source, R.id.livePlayerTv, "field 'mLivePlayerTv'", TextView.class);
    target.mLiveDescriptionTv = Utils.findRequiredViewAsType(source, R.id.liveDescriptionTv, "field 'mLiveDescriptionTv'", TextView.class);
    target.mPlanTv = Utils.findRequiredViewAsType(source, R.id.planTv, "field 'mPlanTv'", TextView.class);
    target.mSpeakerDescTv = Utils.findRequiredViewAsType(source, R.id.speakerDescTv, "field 'mSpeakerDescTv'", TextView.class);
    // The lookup message names both the field and the click method because one view serves both.
    view = Utils.findRequiredView(source, R.id.videoPartLv, "field 'mVideoPartLv' and method 'onItemClick'");
    target.mVideoPartLv = Utils.castView(view, R.id.videoPartLv, "field 'mVideoPartLv'", HorizontalListView.class);
    videoPartLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    target.mVideoPartLayout = Utils.findRequiredViewAsType(source, R.id.videoPartLayout, "field 'mVideoPartLayout'", RelativeLayout.class);
    target.mVideoPartSumTv = Utils.findRequiredViewAsType(source, R.id.videoPartSumTv, "field 'mVideoPartSumTv'", TextView.class);

    Context context = source.getContext();
    // NONE is read from the resources of the source view's context.
    target.NONE = context.getResources().getString(R.string.none);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePlayerActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAliyunVodPlayerView = null;
    target.mPlayStatusTv = null;
    target.mLiveTitleTv = null;
    target.mLiveTimeTv = null;
    target.mLivePlayerTv = null;
    target.mLiveDescriptionTv = null;
    target.mPlanTv = null;
    target.mSpeakerDescTv = null;
    target.mVideoPartLv = null;
    target.mVideoPartLayout = null;
    target.mVideoPartSumTv = null;

    ((AdapterView<?>) videoPartLvView).setOnItemClickListener(null);
    videoPartLvView = null;
  }
}
