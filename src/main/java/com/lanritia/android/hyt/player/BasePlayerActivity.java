/*
 * Shows the details of one webcast and plays its live stream or recording in an embedded Aliyun
 * player view. onCreate reads the id passed by start and, when it is nonzero, runs a RequestTask
 * with this activity as its handler: doRequest posts the id, and handleResponse passes a
 * successful result to bindLiveInfo. bindLiveInfo fills the text views, picks a play source by
 * status, fills the share data and, when recorded parts exist, shows a part list whose clicks
 * rebuild the source through the shared sourceBuilder. The player view follows the activity's
 * resume, stop and destroy, and orientation changes switch it between a 16:9 portrait strip and
 * full screen.
 */
package com.lanritia.android.hyt.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.common.ShareBean;
import com.lanritia.android.hyt.domain.common.SharePlatForm;
import com.lanritia.android.hyt.domain.h5.MerchantWebcastInfoBean;
import com.lanritia.android.hyt.util.SharePopup;
import com.lanritia.android.hyt.util.image.ImageLoaderHelper;
import com.lanritia.android.hyt.widget.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RequestHandler so the activity can act as both the context and the handler of its own
 * RequestTask.
 */
public class BasePlayerActivity extends BaseActivity implements RequestHandler {

    @BindView(R.id.video_view)
    AliyunVodPlayerView mAliyunVodPlayerView;
    @BindView(R.id.playStatusTv)
    TextView mPlayStatusTv;
    @BindView(R.id.liveTitleTv)
    TextView mLiveTitleTv;
    @BindView(R.id.liveTimeTv)
    TextView mLiveTimeTv;
    @BindView(R.id.livePlayerTv)
    TextView mLivePlayerTv;
    @BindView(R.id.liveDescriptionTv)
    TextView mLiveDescriptionTv;
    @BindView(R.id.planTv)
    TextView mPlanTv;
    @BindView(R.id.speakerDescTv)
    TextView mSpeakerDescTv;
    @BindView(R.id.videoPartLv)
    HorizontalListView mVideoPartLv;
    @BindView(R.id.videoPartLayout)
    RelativeLayout mVideoPartLayout;
    @BindView(R.id.videoPartSumTv)
    TextView mVideoPartSumTv;

    @BindString(R.string.none)
    String NONE;

    /**
     * Shared by bindLiveInfo and onItemClick, so each build uses whichever source was set last; a
     * status that sets no source builds from whatever the builder already holds.
     */
    private AliyunLocalSource.AliyunLocalSourceBuilder sourceBuilder;

    /**
     * Stays 0 when no id came in the Intent, and onCreate then sends no request.
     */
    private long liveId = 0;

    private int playerType = 0;

    private ImageLoader imageLoader;

    private MerchantWebcastInfoBean webcastInfo;

    private RecordedPartsAdapter adapter;

    /**
     * Created up front so the share popup always gets a non-null bean, even before any response;
     * its URL is set only when sharing is allowed.
     */
    private ShareBean shareBean = new ShareBean();

    /**
     * The id goes under "liveId", which onCreate reads with a default of 0, and the type goes
     * under "type".
     */
    public static void start(Activity context,long liveId,int type){
        Intent intent = new Intent(context,BasePlayerActivity.class);
        intent.putExtra("liveId",liveId);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_player);
        ButterKnife.bind(this);
        ImageLoaderHelper.init(this);
        imageLoader = ImageLoader.getInstance();

        setTopLabel("课程详情");

        sourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();

        // Keeps the screen awake while this player view is shown.
        mAliyunVodPlayerView.setKeepScreenOn(true);

        liveId = getIntent().getLongExtra("liveId", 0);
        // With a zero id, no request is sent and the views keep their layout defaults.
        if (liveId != 0) {
            RequestTask task = new RequestTask(BasePlayerActivity.this, BasePlayerActivity.this);
            BaseRequest<Object> request = new BaseRequest<>();
            request.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.queryWebcastInfoUrl));
            request.setRequest(liveId);
            task.execute(request);
            task.showProgressDialog(R.string.doing_getdata_message, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Passes the resume on to the player view; the null check covers the field being cleared
        // by the binding's unbind.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    protected void doClickRightTextView() {
        super.doClickRightTextView();

        // The popup gets shareBean as it is now; before a response arrives it has no image,
        // platforms or URL.
        SharePopup sharePopup = new SharePopup(BasePlayerActivity.this, shareBean, null, null);
        sharePopup.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
        }
    }

    @Override
    public BaseResponse doRequest(BaseRequest request) {
        // Posts the request and asks for the body as a MerchantWebcastInfoBean.
        return RequestService.getInstance(this).postRequest(request, MerchantWebcastInfoBean.class);

    }

    @Override
    public void handleResponse(BaseResponse response) {
        // A null response is dropped without any message.
        if (response == null) {
            return;
        }

        // Only the code string "100" counts as success; any other code shows the response
        // description through makeText and binds nothing.
        if ("100".equals(response.getCode())) {
            webcastInfo = (MerchantWebcastInfoBean) response.getResponse();
            bindLiveInfo(webcastInfo);
        } else {
            makeText(response.getDesc());
        }
    }

    private void bindLiveInfo(MerchantWebcastInfoBean webcastInfo) {
        if (webcastInfo != null) {
            // An empty subject or start time leaves the layout's text in place rather than
            // blanking it.
            if (!TextUtils.isEmpty(webcastInfo.getSubject())) {
                mLiveTitleTv.setText(webcastInfo.getSubject());
            }

            if (!TextUtils.isEmpty(webcastInfo.getStartTime())) {
                mLiveTimeTv.setText(webcastInfo.getStartTime());
            }

            // 1.直播中 2.预告 3.回播
            if (webcastInfo.getWebcastStatus() == 1) {
                sourceBuilder.setSource(webcastInfo.getAttendeeJoinRTMPUrl());
                mPlayStatusTv.setBackground(getResources().getDrawable(R.drawable.bg_live_status_playing));
            }
            // The preview status sets no source, only a cover image, so the source built further
            // down has nothing set by this method.
            if (webcastInfo.getWebcastStatus() == 2) {
                mPlayStatusTv.setBackground(getResources().getDrawable(R.drawable.bg_live_status_foreshow));
                mAliyunVodPlayerView.setCoverUri(webcastInfo.getBigImageUrl());
            }
            if (webcastInfo.getWebcastStatus() == 3) {
                mPlayStatusTv.setBackground(getResources().getDrawable(R.drawable.bg_live_status_foreshow));
                sourceBuilder.setSource(webcastInfo.getRecordedUrl());
            }
            mPlayStatusTv.setText(webcastInfo.getWebcastStatusName());

            // A positive count shows the count followed by a status-specific suffix for live (1)
            // or replay (3); any other status hides the view and still sets empty text. For
            // example, 12 visits at status 3 gives "12" and the replay suffix.
            if (webcastInfo.getVisits() > 0) {
                mLivePlayerTv.setVisibility(View.VISIBLE);
                String text = "";
                if (webcastInfo.getWebcastStatus() == 1) {
                    text = webcastInfo.getVisits() + "人正在观看";
                } else  if (webcastInfo.getWebcastStatus() == 3) {
                    text = webcastInfo.getVisits() + "人已观看";
                } else {
                    mLivePlayerTv.setVisibility(View.GONE);
                }
                mLivePlayerTv.setText(text);
            } else {
                mLivePlayerTv.setVisibility(View.GONE);
            }

            // Description, plan and speaker info are HTML, rendered with Html.fromHtml; an empty
            // value falls back to the NONE string resource.
            if (!TextUtils.isEmpty(webcastInfo.getDescription())) {
                mLiveDescriptionTv.setText(Html.fromHtml(webcastInfo.getDescription()));
            } else {
                mLiveDescriptionTv.setText(NONE);
            }
            if (!TextUtils.isEmpty(webcastInfo.getPlan())) {
                mPlanTv.setText(Html.fromHtml(webcastInfo.getPlan()));
            } else {
                mPlanTv.setText(NONE);
            }
            if (!TextUtils.isEmpty(webcastInfo.getSpeakerInfo())) {
                mSpeakerDescTv.setText(Html.fromHtml(webcastInfo.getSpeakerInfo()));
            } else {
                mSpeakerDescTv.setText(NONE);
            }

            // The source is built and set on every bind, after the status branches have chosen it.
            AliyunLocalSource source = sourceBuilder.build();
            mAliyunVodPlayerView.setLocalSource(source);

            shareBean.setImageUrl(webcastInfo.getSmallImageUrl());
            List<SharePlatForm> platForms = new ArrayList<SharePlatForm>();
            // Both platforms get the same title and text: the subject and description with each
            // exact "<br/>" removed, or "" when empty; other markup is left in.
            SharePlatForm wx = new SharePlatForm("WEIXIN",
                    TextUtils.isEmpty(webcastInfo.getSubject()) ? "" : webcastInfo.getSubject().replaceAll("<br/>", "") ,
                    TextUtils.isEmpty(webcastInfo.getDescription()) ? "" : webcastInfo.getDescription().replaceAll("<br/>", ""));

            SharePlatForm wxfs = new SharePlatForm("WeiXinFriendSpace",
                    TextUtils.isEmpty(webcastInfo.getSubject()) ? "" : webcastInfo.getSubject().replaceAll("<br/>", "") ,
                    TextUtils.isEmpty(webcastInfo.getDescription()) ? "" : webcastInfo.getDescription().replaceAll("<br/>", ""));

            platForms.add(wx);
            platForms.add(wxfs);
            shareBean.setPlatforms(platForms);
            // The share button is shown only when isShare is 1 and a share URL is present.
            if (webcastInfo.getIsShare() == 1 && !TextUtils.isEmpty(webcastInfo.getShareUrl())) {
                setRightTextViewString("分享");
                shareBean.setUrl(webcastInfo.getShareUrl());
            }

            if (webcastInfo.getRecordedUrls() != null && webcastInfo.getRecordedUrls().size() > 0) {
                adapter = new RecordedPartsAdapter(this, webcastInfo.getRecordedUrls());
                mVideoPartLayout.setVisibility(View.VISIBLE);
                mVideoPartLv.setAdapter(adapter);
                mVideoPartSumTv.setText("共" + webcastInfo.getRecordedUrls().size() + "个");
                // Selecting part 0 only marks the first item in the list; playback stays on the
                // source set from the status above.
                adapter.selectPart(0);

                mAliyunVodPlayerView.setAutoPlay(true);
            } else {
                // With null or empty parts the list is hidden and adapter stays null.
                mVideoPartLayout.setVisibility(View.GONE);
            }
        }
    }

    @OnItemClick(R.id.videoPartLv)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bean comes from the parent view's adapter at the clicked position.
        RecordedUrlsBean recordedUrlBean = (RecordedUrlsBean) parent.getItemAtPosition(position);

        // Highlights the clicked part before playback switches to it.
        adapter.selectPart(position);

        if(mAliyunVodPlayerView != null) {
            // Pauses, points the builder at the part's URL, sets the new source and starts, so the
            // new source is in place before start is called.
            mAliyunVodPlayerView.pause();
            sourceBuilder.setSource(recordedUrlBean.getUrl());
            AliyunLocalSource source = sourceBuilder.build();
            mAliyunVodPlayerView.setLocalSource(source);
            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.start();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only for configuration changes the activity declares it handles; for
        // others the activity is recreated instead.
        super.onConfigurationChanged(newConfig);

        updateOrientationLayout();

    }

    private void updateOrientationLayout() {
        if (mAliyunVodPlayerView != null) {
            // Reads the orientation from the current resources, which reflect newConfig once super
            // has run; orientations other than portrait and landscape change nothing.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait brings back the title bar, leaves window fullscreen and resets system
                // UI flags to 0, clearing those set for landscape.
                topView.setVisibility(View.VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(0);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                // Height is the ScreenUtils width times 9/16, truncated; a width of 1080 px gives
                // 607.
                layoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                // Devices on the list skip window fullscreen and immersive system UI, but still
                // lose the title bar and fill the parent.
                if (!isStrangeDevice()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }

                topView.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    /**
     * Casts the context to Activity, so any other context throws ClassCastException; returns the
     * default display's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private boolean isStrangeDevice() {
        // Compares Build.DEVICE against a fixed list of device codes, ignoring case; one entry
        // also requires a manufacturer match. Every call logs the result.
        boolean isStrange = Build.DEVICE.equalsIgnoreCase("mx5")
                || Build.DEVICE.equalsIgnoreCase("Redmi Note2")
                || Build.DEVICE.equalsIgnoreCase("Z00A_1")
                || Build.DEVICE.equalsIgnoreCase("hwH60-L02")
                || Build.DEVICE.equalsIgnoreCase("hermes")
                || (Build.DEVICE.equalsIgnoreCase("V4") && Build.MANUFACTURER.equalsIgnoreCase("Meitu"));
        VcPlayerLog.e("dev1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + isStrange);
        return isStrange;
    }
}
