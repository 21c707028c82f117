/*
 * Shows a message's web page through H5Activity and lets the user share it to WeChat or send it to
 * store members. onCreate first copies the launch extras into fields and then preloads the share
 * image, so the share callbacks can later read those fields. Tapping the right button opens the
 * share panel. A WeChat share picks a bitmap and a URL. A member send first queries the member
 * count, asks for confirmation, then posts the share request. Both requests go through doRequest
 * and come back through handleResponse, routed by queryFunctionId and shareFunctionId.
 */
package com.lanritia.android.hyt.message.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dorvovel.libshare.OnShareListener;
import com.dorvovel.libshare.ShareControl;
import com.dorvovel.libshare.Weixin;
import com.dorvovel.libutils.BitmapUtils;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.MemberShareClient;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.event.QueryTerminalMemberNumRes;
import com.lanritia.android.hyt.domain.event.ShareToMama100MemberReq;
import com.lanritia.android.hyt.domain.event.ShareToMama100MemberRes;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.util.dialog.DialogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class MessageDetailActivity extends H5Activity  implements SimpleRequestHandler  {

    /** URL。 */
    public static final String EXTRA_HTML_URL = "html_url";
    /** 标题。 */
    public static final String EXTRA_TITLE = "title";
    /** 内容。 */
    public static final String EXTRA_CONTENT = "content";
    /** 图片链接。 */
    public static final String EXTRA_IMG_URL = "img_url";
    /** 消息id。 */
    public static final String EXTRA_ACTIVITY_ID = "activity_id";
    /** 消息类型。 */
    public static final String EXTRA_ACTIVITY_TYPE = "activity_type";
    public static final String EXTRA_FILE_PATH = "file_path";
    /**
     * 是否显示分享按钮。
     */
    public static final String EXTRA_IS_SHARE = "isShare";
    /** 分享URL。 */
    public static final String EXTRA_SHARE_URL = "shareurl";
    /** 分享图片URL。 */
    public static final String EXTRA_SHARE_IMG_URL = "shareImgUrl";

    /** 页面标题 */
    public static final String EXTRA_PAGE_TITLE = "page_title";

    private String htmlUrl;

    private String title;

    private String content;

    private String imgUrl;

    private String filePath;

    private long activityId;

    private String activityType;

    private String pageTitle;

    /**
     * Member-count answer from the first successful query; once it is set, later member sends skip
     * the query and go straight to the confirm dialog.
     */
    private QueryTerminalMemberNumRes memberNumResult;

    private RequestAsyncTask shareTask;

    /**
     * Set on the outgoing request and read back from the response, so doRequest and handleResponse
     * route each call by the same id; the two values must stay distinct.
     */
    private final int queryFunctionId = 1;

    private final int shareFunctionId = 2;

    /**
     * Image sent with a WeChat share, filled by the preload in openGallery or later in onShare.
     */
    private Bitmap shareBitmap = null;

    /**
     * Passes every extra the detail page reads, including the explicit share URL and page title;
     * isShare must be 1 for the share button to appear.
     */
    public static void startWithShare(Activity content, String htmlUrl, String title, String messageInfo, String imgUrl, long activityId,
                                      String activityType, int isShare, String shareUrl,String shareImgUrl,String pageTitle) {
        Intent intent = new Intent(content, MessageDetailActivity.class);
        intent.putExtra(EXTRA_HTML_URL, htmlUrl);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, messageInfo);
        intent.putExtra(EXTRA_IMG_URL, imgUrl);
        intent.putExtra(EXTRA_ACTIVITY_ID, activityId);
        intent.putExtra(EXTRA_ACTIVITY_TYPE, activityType);
        intent.putExtra(EXTRA_IS_SHARE, isShare);
        intent.putExtra(EXTRA_SHARE_URL, shareUrl);
        intent.putExtra(EXTRA_SHARE_IMG_URL,shareImgUrl);
        intent.putExtra(EXTRA_PAGE_TITLE,pageTitle);
        content.startActivity(intent);
    }

    /**
     * Sends isShare as given, so the share button appears only when it is 1. It sends no share URL
     * or page title, so the title falls back to the default text.
     */
    public static void startWithFilePath(Activity content, String htmlUrl, String title, String messageInfo, String imgUrl, long activityId,
                                         String activityType, int isShare, String filePath) {
        // Sets a file path instead, which makes openGallery skip the network preload and makes
        // onShare decode the file.
        Intent intent = new Intent(content, MessageDetailActivity.class);
        intent.putExtra(EXTRA_HTML_URL, htmlUrl);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, messageInfo);
        intent.putExtra(EXTRA_IMG_URL, imgUrl);
        intent.putExtra(EXTRA_ACTIVITY_ID, activityId);
        intent.putExtra(EXTRA_ACTIVITY_TYPE, activityType);
        intent.putExtra(EXTRA_IS_SHARE, isShare);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        content.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: openGallery tests imgUrl and filePath, which openCamera must first read
        // from the intent.
        this.openCamera();
        this.openGallery();
    }


    private void openCamera() {
        htmlUrl = getIntent().getStringExtra("html_url");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        imgUrl = getIntent().getStringExtra("img_url");
        // A missing activity id reads as 0.
        activityId = getIntent().getLongExtra("activity_id", 0);
        activityType = getIntent().getStringExtra("activity_type");
        filePath = getIntent().getStringExtra("file_path");
        pageTitle = getIntent().getStringExtra(EXTRA_PAGE_TITLE);

        // 是否显示分享按钮
        if (getIntent().getIntExtra(EXTRA_IS_SHARE, 0) == 1) {
            setRightButtonString(R.string.share);
        }
        // An empty or missing page title falls back to the fixed default label.
        if (!TextUtils.isEmpty(pageTitle)) {
            setTopLabel(pageTitle);
        }else {
            setTopLabel("查看详情");
        }
    }


    private void openGallery() {
        // A file path wins over an image URL: with both set, nothing is preloaded and onShare
        // decodes the file instead.
        if (!TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(filePath)) {
            ImageLoader.getInstance().loadImage(imgUrl, new ImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Only a successful load fills shareBitmap; a failed or cancelled load leaves
                    // it null, so onShare falls back to the file or the app icon.
                    shareBitmap = loadedImage;
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    @Override
    public void finshH5Activity() {
        this.finish();
    }

    @Override
    protected void doClickRightTextView() {
        showPickerDialog();
    }


    /**
     * 分享对话框
     */
    public void showPickerDialog() {
        // Without a network connection the panel is never shown, only a toast.
        boolean isConnect = ConnectionUtil.isConnected(getApplicationContext());
        if (!isConnect) {
            makeText(getString(R.string.checkNetwork));
            return;
        }

        final ShareControl control = new ShareControl(this, R.layout.share, null);
        Button mBtn = (Button) control.getMama100View();
        // The member-share button is hidden.
        mBtn.setVisibility(View.GONE);

        // 设置微信参数
        control.setWeixinParam("YOUR_WEIXIN_APP_ID");
        control.show(layout, new OnShareListener() {

            @Override
            public void shareSucc() {

            }


            @Override
            public void shareFail(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onShare(Weixin weixin, boolean percircleFlag) {
                // Fallback order is a usable preloaded image, then the decoded file, then the
                // bundled app icon. A recycled preloaded image with no file path is left as it is,
                // and the check below then sends nothing.
                if (shareBitmap == null || shareBitmap.isRecycled()) {
                    if (!TextUtils.isEmpty(filePath)) {
                        shareBitmap = BitmapUtils.decodeFile(filePath, true, 100, 100);
                    }

                    if (shareBitmap == null) {
                        shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon2);
                    }
                }
                String shareUrl;
                // An explicit share URL extra wins; otherwise a type parameter is appended to the
                // page URL, e.g. ".../detail?id=5" becomes ".../detail?id=5&type=weixin".
                if(TextHelper.isNotEmpty(getIntent().getStringExtra(EXTRA_SHARE_URL))){
                    shareUrl = getIntent().getStringExtra(EXTRA_SHARE_URL);
                }else {
                    shareUrl = htmlUrl + "&type=weixin";
                }

                // Only a bitmap that has not been recycled is handed to the WeChat send.
                if (!shareBitmap.isRecycled()) {
                    weixin.sendUrl(title, content, shareBitmap, shareUrl, percircleFlag);
                }

            }

            @Override
            public void onShareMama100() {
                // A remaining count of 0 blocks the send before any request is made.
                if (HytApplication.getInstance().getGroupMsgRemainCount() == 0) {
                    makeText("本月您发给示例商城会员的次数已用完。");
                    return;
                }

                // With no cached member count the query runs first; its answer reaches
                // showMemberShareDialog through handleMemberNumResult.
                if (memberNumResult == null) {
                    finishPage();
                } else {
                    showMemberShareDialog(memberNumResult);
                }

            }
        });
    }

    /**
     * Builds the member-share request from the message id and type and posts it behind a
     * non-cancelable progress dialog; the answer comes back to handleShareResult.
     */
    private void clearFilePathCallback() {
        ShareToMama100MemberReq req = new ShareToMama100MemberReq();
        req.setActivityId(String.valueOf(activityId));
        req.setType(activityType);
        req.setFuntionId(shareFunctionId);

        shareTask = new RequestAsyncTask(this, this);
        shareTask.showProgressDialog(R.string.doing_req_message, false);
        shareTask.execute(req);
    }

    @Override
    public BaseRes doRequest(BaseReq req) {
        // Returns null for an unknown function id, and handleResponse drops null.
        BaseRes res = null;
        switch (req.getFuntionId()) {
            case queryFunctionId:
                res = MemberShareClient.getInstance(this).queryTerminalMemberNum(req);
                break;
            case shareFunctionId:
                res = MemberShareClient.getInstance(this).shareToMama100Member(req);
                break;
            default:
                break;
        }

        return res;
    }

    private void handleShareResult(BaseRes baseResponse) {

        // Code "100" picks the success title; any other code, null included, picks the failure
        // title.
        int resourceId = "100".equals(baseResponse.getCode()) ? R.string.send_success
                : R.string.send_failed;
        // The server description is shown as HTML, and only when it is non-empty.
        if (!TextUtils.isEmpty(baseResponse.getDesc())) {
            DialogUtils.showDialogCharSequence(this, resourceId,
                    Html.fromHtml(baseResponse.getDesc()), R.string.rogger, null);
        }

        // The cast holds for answers to shareFunctionId; the remaining count is stored even when
        // the send failed.
        ShareToMama100MemberRes res = (ShareToMama100MemberRes) baseResponse;
        HytApplication.getInstance().setGroupMsgRemainCount(res.getGroupMsgRemainCount());
    }

    private void showMemberShareDialog(QueryTerminalMemberNumRes memberNumRes) {

        // A member total that parses to 0 or less shows a notice and no confirm dialog.
        if (TextHelper.toInt(memberNumRes.getMemberTotal()) <= 0) {
            DialogUtils.showDialogRes(this, R.string.tips, R.string.no_have_mama100_member,
                    R.string.rogger, null);
            return;
        }

        // The tip text is a format string filled with the member total and rendered as HTML.
        String message = String.format(getResources().getString(R.string.share_to_mama100_tip1),
                memberNumRes.getMemberTotal());
        DialogUtils.showTwoButtonDialogCharSequence(this, R.string.tips, Html.fromHtml(message),
                R.string.cancel, R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A negative-button click posts the share request; a positive click only
                        // closes the dialog.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:

                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                clearFilePathCallback();
                                break;
                        }

                    }
                });
    }

    private void handleMemberNumResult(BaseRes res) {

        // A failed query shows the server text and leaves memberNumResult null, so the next tap
        // queries again.
        if (!"100".equals(res.getCode())) {
            makeText(res.getDesc());
            return;
        }

        memberNumResult = (QueryTerminalMemberNumRes) res;
        showMemberShareDialog(memberNumResult);
    }

    @Override
    public void handleResponse(BaseRes res) {
        // A null response is dropped, as doRequest returns for an unknown id.
        if (res == null) {
            return;
        }

        switch (res.getFuntionId()) {
            case queryFunctionId:
                handleMemberNumResult(res);
                break;
            case shareFunctionId:
                handleShareResult(res);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the member-count query as a plain BaseReq carrying only queryFunctionId.
     */
    private void finishPage() {
        BaseReq request = new BaseReq();
        request.setFuntionId(queryFunctionId);

        RequestAsyncTask requestTask = new RequestAsyncTask(this, this);
        requestTask.showProgressDialog(R.string.doing_req_message, false);
        requestTask.execute(request);
    }


}
