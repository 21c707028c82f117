/*
 * Shows a bottom popup of share targets from a ShareBean and turns a tap into a WeChat link or
 * picture share, a clipboard copy, or a jump to another screen, chosen by the target's type
 * string. The host view is kept either as a WebView or as a plain View; callbacks are posted
 * through it, and picture shares screenshot it, save a PNG and send that path to WeChat. Callers
 * construct the popup, optionally attach a ShareListener, then call show(). Every tap dismisses
 * the popup, and the dismiss listener set in show() undims the window and posts onCancel.
 */
package com.lanritia.android.hyt.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvovel.libshare.Weixin;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.domain.common.ShareBean;
import com.lanritia.android.hyt.domain.common.SharePlatForm;
import com.lanritia.android.hyt.domain.guestororder.bean.BrandMerchandiseBean;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.shoppingGuide.BrandMerchandiseHolder;
import com.lanritia.android.hyt.shoppingGuide.activities.PosterQRCodeActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.ScanBuyActivity;
import com.lanritia.android.hyt.util.cache.ImageStorage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Serves as the click listener for every row it inflates. Each row's tag holds its SharePlatForm,
 * or null for the cancel row, and onClick dispatches on that tag.
 */
public class SharePopup implements OnClickListener {
    /**
     * The type strings below are matched against SharePlatForm.getType() in onClick and are also
     * the values passed to ShareListener.onShareTypeSelected.
     */
    public static final String TYPE_COPY_SHOP_LINK = "copyShopLink";
    public static final String TYPE_OPEN_WIN = "openWin";
    public static final String TYPE_POSTER_QR_CODE = "PosterQRCode";
    public static final String TYPE_SCAN_BUY_INFO = "ScanBuyInfo";
    public static final String TYPE_NEW_SCAN_BUY_INFO = "NewScanBuyInfo";
    public static final String TYPE_POSTER_IMG = "PosterImg";
    public static final String TYPE_WEIXIN = "WEIXIN";
    public static final String TYPE_WEIXIN_FRIEND_SPACE_PIC = "WeiXinFriendSpacePic";
    public static final String TYPE_WEIXIN_FRIEND_SPACE = "WeiXinFriendSpace";
    public static final String TYPE_WEIXIN_PIC = "WEIXINPic";
    /**
     * Created once by initWeixin from the constructor and used only by shareUrl. The picture paths
     * build a fresh Weixin for each send.
     */
    private Weixin weixin;

    /**
     * Replaced by a new window on each show() when layoutId is not -1. dismissPopup tolerates it
     * being null.
     */
    private PopupWindow popupWindow;
    private ShareBean shareBean;
    private Context context;
    /**
     * Kept and reused, so a second message replaces the text of the first instead of queuing
     * another toast.
     */
    private Toast toast;
    /**
     * Only one of webView and view is set by the constructor. If the host passed in is null, both
     * stay null, and every post, callback and screenshot keyed on them is skipped.
     */
    private WebView webView;
    private View view;
    /**
     * Null unless the four-argument constructor was used; every call site checks for null first.
     */
    private com.lanritia.android.hyt.activities.commonhtml.handlers.HandlerShareModule.ShareCallback callback;
    private String pageTitle;
    private ShareListener listener;
    /**
     * Layout inflated by show(). The value -1 makes show() skip inflating and reuse the existing
     * popupWindow.
     */
    private int layoutId;

    /**
     * Uses the stock share layout, so show() always inflates a fresh popup. The callback is set
     * after the delegated constructor because that constructor does not take one.
     */
    public SharePopup(Context context, ShareBean bean, View view,
                      com.lanritia.android.hyt.activities.commonhtml.handlers.HandlerShareModule.ShareCallback callback) {
        this(context, R.layout.share_layout, bean, view);
        this.callback = callback;
    }

    //设置背景灰色
    public void setBackgroundAlpha(final float f) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Casts context to Activity, so this popup only works when built with an Activity.
                // Values used here are 0.3 to dim the window behind the open popup and 1 to
                // restore it on dismiss.
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * The host view's runtime type decides the field it lands in, which in turn picks
     * captureWebView or captureView in saveShareImage.
     */
    public SharePopup(Context context, int layoutId, ShareBean bean, View view) {
        this.context = context;
        this.shareBean = bean;
        this.layoutId = layoutId;
        if (view instanceof WebView) {
            this.webView = (WebView) view;
        } else {
            this.view = view;
        }
        initWeixin();
    }

    /**
     * Rebuilds the rows from shareBean.getPlatforms() on every call, so changes to the bean show
     * on the next show(). The fourth PopupWindow argument makes it focusable, so it takes touches
     * and the back key.
     */
    public void show() {
        if (layoutId != -1) {
            View contentView = LayoutInflater.from(context).inflate(layoutId, null);
            addPlatformItems(contentView);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
        }

        // The popup is anchored to the bottom of the activity's decor view at full width. The
        // isShowing guard keeps a reused window from being shown twice.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        // Fires on every dismissal, including the one onClick triggers after a share. onCancel is
        // therefore posted after the share paths' onComplete as well. It is posted to the host
        // view so it runs on the UI thread after the current event.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                if (webView != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onCancel();
                                LogUtil2.logDebug("hyt", "cancel");
                            }
                        }
                    });
                } else if (view != null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onCancel();
                                LogUtil2.logDebug("hyt", "cancel");
                            }
                        }
                    });
                }
            }
        });
        // Dims last, after the window is up. If show() throws before this point, the window is
        // never left darkened.
        setBackgroundAlpha((float) 0.3);
    }

    /**
     * The null guard makes repeated calls harmless; the constructor is the only caller, so there
     * is one client per SharePopup.
     */
    private void initWeixin() {
        if (weixin == null) {
            weixin = new Weixin(context, "YOUR_WEIXIN_APP_ID");
        }
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Runs synchronously on the caller's thread. Some callers are runnables already posted to the
     * host view, so the listener can be invoked either during the click or one message later.
     */
    private void notifyListener(String type) {
        if (listener != null) {
            listener.onShareTypeSelected(type);
        }
    }

    /**
     * Posts onShareStarted through whichever host view is set. When there is no listener or no
     * host, nothing is delivered. Its only caller is cancelShare, where this post is queued ahead
     * of onCancel on the same view, so it runs first.
     */
    private void notifyShareStarted() {
        View target = null;
        if (view != null) {
            target = view;
        } else if (webView != null) {
            target = webView;
        }

        if (listener != null && target != null) {
            target.post(new Runnable() {
                @Override
                public void run() {
                    listener.onShareStarted();
                }
            });
        }
    }

    /**
     * A non-empty URL is loaded synchronously through ImageLoader, which blocks, so shareUrl calls
     * this from a worker thread. Without a URL it decodes defaultId when it is positive; for
     * example, 0 falls back to app_icon2.
     */
    public Bitmap loadShareBitmap(String imageUrl, String image, int defaultId) {
        Bitmap bitmap = null;
        if (TextHelper.isNotEmpty(imageUrl)) {
            bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);
        } else {
            if (defaultId > 0) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), defaultId);
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon2);
            }
        }
        return bitmap;
    }

    /**
     * Appends one row per platform to the share_layout container. Entries that are null or have an
     * empty type are skipped, which lets onClick call getType() without a null check.
     */
    private void addPlatformItems(View contentView) {
        LinearLayout linear = (LinearLayout) contentView.findViewById(R.id.share_layout);

        for (int i = 0; i < shareBean.getPlatforms().size(); i++) {
            SharePlatForm form = shareBean.getPlatforms().get(i);
            if (form == null || TextUtils.isEmpty(form.getType())) {
                continue;
            }
            View item = View.inflate(context, R.layout.dialog_item, null);
            // The two WeChat types always get fixed labels; every other type shows the platform's
            // own title.
            if (form.getType().equals(TYPE_WEIXIN)) {
                ((TextView) item.findViewById(R.id.tv_item)).setText("发送到微信好友");
            } else if (form.getType().equals(TYPE_WEIXIN_FRIEND_SPACE)) {
                ((TextView) item.findViewById(R.id.tv_item)).setText("发送到微信朋友圈");
            } else {
                ((TextView) item.findViewById(R.id.tv_item)).setText(form.getTitle());
            }

            linear.addView(item);
            item.setOnClickListener(this);
            item.setTag(form);
        }

        // The cancel row is added only when the platform list is non-empty, so an empty list
        // yields a popup with no rows at all. Its null tag is what onClick treats as cancel.
        if (shareBean.getPlatforms().size() > 0) {
            View item = View.inflate(context, R.layout.dialog_item, null);
            TextView cancelTV = (TextView) item.findViewById(R.id.tv_item);
            cancelTV.setText("取消");
            cancelTV.setTextColor(context.getResources().getColor(R.color.c21));
            cancelTV.setBackgroundResource(R.drawable.btn_common_white_bg_bound_blue_normal);
            linear.addView(item);
            item.setOnClickListener(this);
            item.setTag(null);
        }
    }

    private void showToast(String text) {
        // Text rejected by TextHelper.isNullString shows nothing. Otherwise the shared toast is
        // updated and re-centred each time.
        if (!TextHelper.isNullString(text)) {
            if (toast == null) {
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }

            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public void shareUrl(final String title, final String description, final boolean timeline) {
        // The toast is shown only when both checks fail to find WeChat. Either one succeeding goes
        // on to the share.
        if (!Weixin.checkWeixin(context) && !isWeixinInstalled()) {
            showToast(context.getResources().getString(R.string.dorvovel_no_weixin));
            dismissPopup();
        } else {
            // The thumbnail load may block on the network, so the bitmap fetch and the send run on
            // a new thread. The popup is dismissed at once without waiting for them. timeline is
            // true from shareFriendSpaceText and false from shareWeixinText.
            new Thread(new Runnable() {

                public void run() {
                    Bitmap bitmap = loadShareBitmap(shareBean.getImageUrl(), shareBean.getImage(),
                            shareBean.getDefaultIconId());

                    weixin.sendUrl(title, description, bitmap, shareBean.getUrl(), timeline);
                }
            }).start();
            dismissPopup();
        }

    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWeixinInstalled() {
        PackageInfo packageInfo = null;
        // Uses the application context, so it needs no instance. A NameNotFoundException for the
        // WeChat package maps to false.
        try {
            packageInfo = HytApplication.getInstance().getPackageManager()
                    .getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    @Override
    public void onClick(View v) {
        // Tag null means the cancel row. Every other tag has a non-empty type, guaranteed by
        // addPlatformItems. A type matching none of the branches only dismisses the popup.
        SharePlatForm tag = (SharePlatForm) v.getTag();
        ClickTracker.track(context);
        if (tag == null) {
            cancelShare();
        } else {
            if (tag.getType().equals(TYPE_WEIXIN)) {// 发送到微信
                shareWeixinText(tag);
            } else if (tag.getType().equals(TYPE_WEIXIN_FRIEND_SPACE)) { // 发送到朋友圈
                shareFriendSpaceText(tag);
            } else if (tag.getType().equals(TYPE_COPY_SHOP_LINK)) { // 复制专卖链接到剪切板
                notifyListener(TYPE_COPY_SHOP_LINK);
                // A null content is copied as an empty string rather than failing.
                TextHelper
                        .copyToClipboard(context, tag.getContent() != null ? tag.getContent().toString() : "");
            } else if (TYPE_OPEN_WIN.equals(tag.getType())) {
                notifyListener(TYPE_OPEN_WIN);
                // Opens the content as a URL, with an empty title and -1 as the last argument.
                H5Activity.startFromContext(context, tag.getContent() != null
                        ? tag.getContent().toString() : "", "", -1);
            } else if (tag.getType().equals(TYPE_POSTER_QR_CODE)) { // 专卖海报二维码,跳一个新的webview页面
                notifyListener(TYPE_POSTER_QR_CODE);
                Intent intent = new Intent(context, PosterQRCodeActivity.class);
                intent.putExtra("html_url", tag.getContent() != null ? tag.getContent().toString() : "");
                context.startActivity(intent);
            } else if (TYPE_SCAN_BUY_INFO.equals(tag.getType())) { // 扫码购
                notifyListener(TYPE_SCAN_BUY_INFO);
                // Round-trips the untyped content through JSON text so fastjson can map whatever
                // object it holds onto BrandMerchandiseBean. The result lives in the holder
                // singleton beyond this popup.
                BrandMerchandiseBean brandMerchandiseBean = JSONObject.parseObject(JSON.toJSONString
                        (tag.getContent()), BrandMerchandiseBean.class);
                BrandMerchandiseHolder.getInstance().setMerchandise(brandMerchandiseBean);
                AnalyticsUtil.trackEvent("tspsmgm");
                Intent intent = new Intent(context, ScanBuyActivity.class);

                // The target page is a fixed path that H5UrlUtil turns into a full URL carrying
                // the token.
                intent.putExtra("html_url", H5UrlUtil.getH5UrlWithToken
                        ("/merchant_h5/sales_data/valet_order/poster.html"));
                context.startActivity(intent);
            } else if (TYPE_NEW_SCAN_BUY_INFO.equals(tag.getType())) { // 扫码购
                notifyListener(TYPE_NEW_SCAN_BUY_INFO);
                final BrandMerchandiseBean brandMerchandiseBean = JSONObject.parseObject(JSON.toJSONString
                        (tag.getContent()), BrandMerchandiseBean.class);
                BrandMerchandiseHolder.getInstance().setMerchandise(brandMerchandiseBean);
                // Besides the parsed bean, the raw JSON of the content is kept as the label.
                BrandMerchandiseHolder.getInstance().setLabel(JSON.toJSONString(tag.getContent()));
                AnalyticsUtil.trackEvent("tspsmgm");
                String url = tag.getUrl();
                // An empty URL shows a toast instead of navigating. The popup is still dismissed
                // below.
                if (!TextUtils.isEmpty(url)) {
                    H5Activity.startFromContext(context, url, "", -1);
                } else {
                    Toast.makeText(context, "扫码购买页面链接地址不能为空", Toast.LENGTH_SHORT).show();
                }

            } else if (TYPE_POSTER_IMG.equals(tag.getType())) { // 发送到微信，发送图片
                sendPosterImage();
            } else if (TYPE_WEIXIN_FRIEND_SPACE_PIC.equals(tag.getType())) {
                shareFriendSpacePicture(tag);
            } else if (TYPE_WEIXIN_PIC.equals(tag.getType())) {
                shareCopyTextAndPicture(tag);
            }
        }
        // Dismissal here runs even when a copy dialog was just opened. That dialog is a separate
        // window, so it stays up while the popup closes.
        dismissPopup();

    }

    private void sendPosterImage() {
        notifyListener(TYPE_POSTER_IMG);
        // The capture is posted to the host view, so it runs on the UI thread after the click
        // finishes and the popup dismissal has been processed. With no host view, only the
        // listener hears about the tap.
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Weixin weixin2 = new Weixin(context, "YOUR_WEIXIN_APP_ID");
                    String sharePic = saveShareImage(context, false);
                    // The path comes from saveShareImage and is empty when external storage is not
                    // mounted. It is passed on unchanged.
                    weixin2.sendPicture(sharePic, false);
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            });
        } else if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    Weixin weixin2 = new Weixin(context, "YOUR_WEIXIN_APP_ID");
                    String sharePic = saveShareImage(context, false);
                    weixin2.sendPicture(sharePic, false);
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            });
        }
    }

    /**
     * 文本和图片一同分发，文本需要复制。
     */
    private void shareCopyTextAndPicture(final SharePlatForm form) {
        // Non-empty copy text opens a dialog with three buttons. Close and the not-copy button
        // only dismiss it, without sending. Only the copy button copies the text and then sends
        // the screenshot. Without copy text, the screenshot is sent straight away.
        if (!TextUtils.isEmpty(form.getCopyDetail())) {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.dialog_copy_words, null);
            dialog.setContentView(view);
            ((TextView) view.findViewById(R.id.copyDetailTv)).setText(form.getCopyDetail());
            view.findViewById(R.id.closeBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            view.findViewById(R.id.copyBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtil.trackEvent("share_with_copy");
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService
                            (Context.CLIPBOARD_SERVICE);
                    // The text goes to the clipboard before the picture is posted, so it is ready
                    // when the user pastes in WeChat.
                    clipboardManager.setText(form.getCopyDetail());
                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                Weixin weixin2 = new Weixin(context, "YOUR_WEIXIN_APP_ID");
                                String sharePic = saveShareImage(context, false);
                                weixin2.sendPicture(sharePic, false);
                                // The listener hears of this type only after the send call, one
                                // message later than the click.
                                notifyListener(TYPE_WEIXIN_PIC);
                                if (callback != null) {
                                    callback.onComplete();
                                }
                            }
                        });
                    } else if (SharePopup.this.view != null) {
                        // The dialog's local view shadows the field, so the host view has to be
                        // named through SharePopup.this.
                        SharePopup.this.view.post(new Runnable() {
                            @Override
                            public void run() {
                                Weixin weixin2 = new Weixin(context, "YOUR_WEIXIN_APP_ID");
                                String sharePic = saveShareImage(context, false);
                                weixin2.sendPicture(sharePic, false);
                                notifyListener(TYPE_WEIXIN_PIC);
                                if (callback != null) {
                                    callback.onComplete();
                                }
                            }
                        });
                    }
                    // The dialog is dismissed right away; the posted send runs afterwards on the
                    // host view's queue.
                    if (dialog != null)
                        dialog.dismiss();
                }
            });
            // Records the choice and closes the dialog; no picture is sent and no callback fires.
            view.findViewById(R.id.notCopyBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtil.trackEvent("share_without_copy");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        } else {
            if (webView != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        Weixin weixin2 = new Weixin(context, "YOUR_WEIXIN_APP_ID");
                        String sharePic = saveShareImage(context, false);
                        weixin2.sendPicture(sharePic, false);
                        notifyListener(TYPE_WEIXIN_PIC);
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
            } else if (view != null) {
                // The local dialog view is scoped to the if branch, so view here is the host field
                // again.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        Weixin weixin2 = new Weixin(context, "YOUR_WEIXIN_APP_ID");
                        String sharePic = saveShareImage(context, false);
                        weixin2.sendPicture(sharePic, false);
                        notifyListener(TYPE_WEIXIN_PIC);
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
            }
        }
    }

    /**
     * 发送到朋友圈，以分享图片，文本需要文字复制
     */
    private void shareFriendSpacePicture(final SharePlatForm form) {
        // Same flow as shareCopyTextAndPicture, except sendPicture gets true and the reported type
        // is TYPE_WEIXIN_FRIEND_SPACE_PIC.
        if (!TextUtils.isEmpty(form.getCopyDetail())) {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.dialog_copy_words, null);
            dialog.setContentView(view);
            ((TextView) view.findViewById(R.id.copyDetailTv)).setText(form.getCopyDetail());
            view.findViewById(R.id.closeBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            view.findViewById(R.id.copyBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtil.trackEvent("share_with_copy");
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService
                            (Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(form.getCopyDetail());
                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                Weixin weixin2 = new Weixin(context, "YOUR_WEIXIN_APP_ID");
                                String sharePic = saveShareImage(context, false);
                                // true here, against false in the chat picture paths; it is the
                                // only difference between the two send calls.
                                weixin2.sendPicture(sharePic, true);
                                notifyListener(TYPE_WEIXIN_FRIEND_SPACE_PIC);
                                if (callback != null) {
                                    callback.onComplete();
                                }
                            }
                        });
                    } else if (SharePopup.this.view != null) {
                        SharePopup.this.view.post(new Runnable() {
                            @Override
                            public void run() {
                                Weixin weixin2 = new Weixin(context, "YOUR_WEIXIN_APP_ID");
                                String sharePic = saveShareImage(context, false);
                                weixin2.sendPicture(sharePic, true);
                                notifyListener(TYPE_WEIXIN_FRIEND_SPACE_PIC);
                                if (callback != null) {
                                    callback.onComplete();
                                }
                            }
                        });
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            view.findViewById(R.id.notCopyBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtil.trackEvent("share_without_copy");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        } else {
            if (webView != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        Weixin weixin2 = new Weixin(context, "YOUR_WEIXIN_APP_ID");
                        String sharePic = saveShareImage(context, false);
                        weixin2.sendPicture(sharePic, true);
                        notifyListener(TYPE_WEIXIN_FRIEND_SPACE_PIC);
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
            } else if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        Weixin weixin2 = new Weixin(context, "YOUR_WEIXIN_APP_ID");
                        String sharePic = saveShareImage(context, false);
                        weixin2.sendPicture(sharePic, true);
                        notifyListener(TYPE_WEIXIN_FRIEND_SPACE_PIC);
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
            }
        }
    }

    /**
     * 分享朋友圈，分享链接到微信朋友圈
     */
    private void shareFriendSpaceText(final SharePlatForm form) {
        // Shares the bean's URL to the timeline through shareUrl(true). When copy text exists,
        // sending waits for the copy button. These dialog buttons record no analytics events,
        // unlike the other three dialogs.
        if (!TextUtils.isEmpty(form.getCopyDetail())) {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.dialog_copy_words, null);
            dialog.setContentView(view);
            ((TextView) view.findViewById(R.id.copyDetailTv)).setText(form.getCopyDetail());
            view.findViewById(R.id.closeBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            view.findViewById(R.id.copyBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService
                            (Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(form.getCopyDetail());
                    String title = form.getTitle();
                    String description = form.getContent() != null ? form.getContent().toString() : "";
                    // onComplete follows immediately, but shareUrl has only started a worker
                    // thread, or shown the no-WeChat toast. onComplete therefore does not mean the
                    // send finished.
                    shareUrl(title, description, true);
                    notifyListener(TYPE_WEIXIN_FRIEND_SPACE);
                    if (callback != null) {
                        callback.onComplete();
                    }
                    // shareUrl has already tried to dismiss the popup. dismissPopup's isShowing
                    // check makes that repeat harmless.
                    if (dialog != null)
                        dialog.dismiss();
                }
            });
            view.findViewById(R.id.notCopyBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        } else {
            String title = form.getTitle();
            String description = form.getContent() != null ? form.getContent().toString() : "";
            shareUrl(title, description, true);
            notifyListener(TYPE_WEIXIN_FRIEND_SPACE);
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    /**
     * Chat counterpart of shareFriendSpaceText. It passes false to shareUrl and reports
     * TYPE_WEIXIN, and its dialog buttons record analytics events.
     */
    private void shareWeixinText(final SharePlatForm form) {
        if (!TextUtils.isEmpty(form.getCopyDetail())) {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.dialog_copy_words, null);
            dialog.setContentView(view);
            ((TextView) view.findViewById(R.id.copyDetailTv)).setText(form.getCopyDetail());
            view.findViewById(R.id.closeBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            view.findViewById(R.id.copyBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtil.trackEvent("share_with_copy");
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService
                            (Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(form.getCopyDetail());
                    String title = form.getTitle();
                    String description = form.getContent() != null ? form.getContent().toString() : "";
                    shareUrl(title, description, false);
                    notifyListener(TYPE_WEIXIN);
                    if (callback != null) {
                        callback.onComplete();
                    }
                    if (dialog != null)
                        dialog.dismiss();
                }
            });
            view.findViewById(R.id.notCopyBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtil.trackEvent("share_without_copy");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        } else {
            String title = form.getTitle();
            String description = form.getContent() != null ? form.getContent().toString() : "";
            shareUrl(title, description, false);
            notifyListener(TYPE_WEIXIN);
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    /**
     * Cancel reports through the host view. show()'s dismiss listener will also call onCancel when
     * the popup closes, so a cancel can arrive twice.
     */
    private void cancelShare() {
        // onShareStarted and onCancel go to the same host view's queue in this order, so listeners
        // see the start before the cancel.
        notifyShareStarted();
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCancel();
                        LogUtil2.logDebug("hyt", "cancel");
                    }
                }
            });
        } else if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCancel();
                        LogUtil2.logDebug("hyt", "cancel");
                    }
                }
            });
        }
    }

    /**
     * Copies only the visible area at the view's current size. A view that is not laid out yet has
     * width 0, and Bitmap.createBitmap rejects that. ARGB_4444 uses half the memory of ARGB_8888,
     * at reduced colour depth.
     */
    public static Bitmap captureView(View view) {
        if (view == null)
            return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap); // 画布
        // Shifting by the negative scroll offset puts the scrolled-to region at the bitmap's
        // origin.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 把web内容转成bitmap
     */
    public Bitmap captureWebView(WebView webView) {
        if (webView == null)
            return null;
        // UNSPECIFIED specs let the WebView measure to its full content size rather than its
        // on-screen size. The layout call that follows resizes it to match, so the whole page is
        // drawn, not just the visible part.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measure
        webView.measure(w, h);
        // Layout with measured size
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
        // Draw the view into the bitmap
        webView.setDrawingCacheEnabled(true);
        // The drawing cache is built here and destroyed before returning, so the capture leaves no
        // cache behind.
        webView.buildDrawingCache();
        // Get the view as bitmap.
        Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0, webView.getMeasuredHeight(), paint);
        webView.draw(canvas);
        //clear
        canvas.save();
        canvas.restore();
        webView.destroyDrawingCache();
        return bitmap;
    }

    public String saveShareImage(Context ctx, boolean showToast) {
        // Only one host field is set, so at most one capture runs, and the result follows the kind
        // of view the constructor received.
        Bitmap bitmap = null;
        if (webView != null)
            bitmap = captureWebView(webView);
        if (view != null)
            bitmap = captureView(view);
        String imagePath = "";
        // When external storage is not mounted, nothing is written and the empty path is returned;
        // callers pass it on as is.
        if (ImageStorage.isExternalStorageMounted()) {
            imagePath = ImageStorage.getInstance().buildPosterFilePath();
            ImageStorage.getInstance().createParentDirs(imagePath);
            File file = new File(imagePath);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream out = null;
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                // The media-scan broadcast goes out once the PNG is written, so the scanner sees the
                // whole file.
                final Intent intent = new Intent(
                        "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                final Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                ctx.sendBroadcast(intent);
                if (showToast) {
                    Toast.makeText(ctx, ctx.getResources().getString(R.string.posterQRCode),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A failed write is only logged. The path built above is still returned, whether
                // or not a file was written.
                Log.i("PosterQRCodeActivity", e.toString());
            } finally {
                // Frees the bitmap in every outcome once the write is tried; callers only ever get
                // the file path.
                bitmap.recycle();
            }
        }

        return imagePath;
    }

    /**
     * The null and isShowing checks make repeated calls harmless, such as onClick dismissing after
     * shareUrl already did. Each real dismissal triggers the listener set in show().
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Optional listener set by setListener. onShareTypeSelected receives one of the TYPE_
     * constants above, and onShareStarted is posted only from the cancel path.
     */
    public interface ShareListener {

        void onShareTypeSelected(String type);

        void onShareStarted();
    }
}
