/*
 * Shows a bottom popup of share buttons inflated from a layout resource and routes each button
 * press to a caller-supplied OnShareListener. The constructor builds the popup and wires a click
 * handler for each button id found in the layout; each handler first runs an optional extra click
 * listener, then does its own action. Callers set up Weixin with setWeixinParam, then call show
 * with a listener, which the handlers read when a button is pressed. The Weixin buttons check that
 * the client is installed and either report a localized failure or pass the Weixin helper to the
 * listener, hiding the popup afterwards.
 */
package com.dorvovel.libshare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dorvovel.R;

public class ShareControl {

    public static final String CFG_SHARE_GROUP = "share" ;
    public static final String CFG_APPCACHE_GROUP = "app-cache" ;
    public static final String CFG_USER_FOLDER = "User_Folder" ;

    public static final String CFG_QQ_APPID = "qq_appid" ;
    public static final String CFG_QQ_SCOPE = "qq_scope" ;
    public static final String CFG_SINA_REDIRECT_URL = "sina_redirect_url" ;
    public static final String CFG_TENCENT_APP_SECRET = "tencent_app_secret" ;
    public static final String CFG_SINA_CONSUMER_KEY = "sina_consumer_key" ;
    public static final String CFG_TENCENT_REDIRECT_URL = "tencent_redirect_url" ;

    public static final String CFG_WEIXIN_APPID = "weixin_appid" ;
    public static final String CFG_TENCENT_APPID = "tencent_appid" ;

    private static int REQ_QQ_SHARE = 1 ;
    private static int REQ_TENCENT_WEIBO = 0 ;

    /**
     * Set by show and read at click time by every button handler and by mMyShareListener, so the
     * latest show call decides who gets callbacks.
     */
    OnShareListener mShareListener = null ;
    private Weixin mWeixin = null ;
    private QQShare mQQShare = null ;
    private TencentWeibo mTcWeibo = null ;
    private SinaWeibo mSinaWeibo = null ;
    private View mBtnWeixin = null ;
    private View mBtnWeixinCircle = null ;
    private View mBtnSinaWeibo = null ;
    private View mBtnQQShare = null ;
    private View mBtnTencentWeibo = null ;
    private View mBtnMama100 = null ;
    private View mBtnCopyUrl = null ;
    private int mReq ;

    public static final String FILE_QQSHARE_TOKEN = "qq_share_token.json";
    public static final String FILE_TENCENT_WEIBO_TOKEN = "tencent_weibo_token.json" ;
    public static final String FILE_XINLANG_WEIBO_TOKEN = "xinlang_weibo_token.json" ;

    protected Activity mActivity ;
    private PopupWindow mPopWin ;

    /**
     * Optional hook run before each button's own action; null means no hook.
     */
    private View.OnClickListener onClickEvent;

    public ShareControl(final Activity act) {
        // Uses the library's default share layout with no extra click hook.
        this(act, R.layout.dorvovel_view_share_control, null) ;
    }

    /**
     * Uses the given share layout with no extra click hook.
     */
    public ShareControl(final Activity act, int resId) {
        this(act, resId, null) ;
    }

    public ShareControl(final Activity act, int resId, View.OnClickListener listener) {
        mActivity = act ;

        // Inflated with no parent, so the popup's width and height are given explicitly below
        // rather than taken from the layout root.
        View v = LayoutInflater.from(mActivity).inflate(resId, null) ;
        // setClickEvent replaces this with the share_mama100 view found in the layout, which is
        // null if the layout lacks that id.
        mBtnMama100 = v ;
        // Focusable popup as wide as the screen and as tall as its content.
        mPopWin = new PopupWindow(v, RelativeLayout.LayoutParams.MATCH_PARENT ,
        		RelativeLayout.LayoutParams.WRAP_CONTENT, true) ;
        // A background together with outside-touchable lets a touch outside the popup dismiss it.
        mPopWin.setBackgroundDrawable(new BitmapDrawable()) ;
        mPopWin.setOutsideTouchable(true) ;

        // The handlers read onClickEvent only when clicked, so assigning it after wiring still
        // takes effect.
        setClickEvent(v);
        this.onClickEvent = listener;
    }
    /**
     * Each getter returns null when the layout has no view with the matching id.
     */
    public View getMama100View() { return mBtnMama100 ; }
    public View getWeixinFriendView() { return mBtnWeixin ; }
    public View getWeixinCircleView() { return mBtnWeixinCircle ; }


    /**
     * Returns early, keeping any earlier listener, when every checked field is null; for example,
     * a layout without share_mama100 and no setWeixinParam call with a non-empty ID.
     */
    public void show(View _viewParent, OnShareListener listener) {
        if ( mQQShare == null && mTcWeibo == null && mWeixin == null && mSinaWeibo == null && mBtnMama100 == null )
            return ;

        // Replaced on every show, so handlers always report to the most recent caller.
        mShareListener = listener ;
        // Calling show while the popup is already visible only swaps the listener.
        if ( !mPopWin.isShowing() )
            mPopWin.showAtLocation(_viewParent, Gravity.BOTTOM, 0, 0) ;
    }
    /**
     * Does nothing when the popup was never shown or is already dismissed.
     */
    public void hide() {
        if ( mPopWin != null && mPopWin.isShowing() )
            mPopWin.dismiss() ;
    }


    /**
     * An empty or null ID hides both Weixin buttons; a non-empty ID shows them and creates the
     * Weixin helper on the first such call.
     */
    public void setWeixinParam(String sAppID) {
        // Only returns when both buttons are absent; if just one exists, only that one is
        // updated below.
        if ( mBtnWeixin == null && mBtnWeixinCircle == null )
            return ;
        if ( TextUtils.isEmpty(sAppID) ) {
            if ( mBtnWeixin != null ) mBtnWeixin.setVisibility(View.GONE) ;
            if ( mBtnWeixinCircle != null ) mBtnWeixinCircle.setVisibility(View.GONE) ;
        }
        else {
            if ( mBtnWeixin != null ) mBtnWeixin.setVisibility(View.VISIBLE) ;
            if ( mBtnWeixinCircle != null ) mBtnWeixinCircle.setVisibility(View.VISIBLE) ;

            // Created once; a later call with a different ID keeps the first instance and its ID.
            if ( mWeixin == null )
                mWeixin = new Weixin(mActivity, sAppID) ;
        }
    }
    public void setQQShareParam(String sAppID, String sAppName) {
    }
    public void setSinaWeiboParam(String consumerKey, String redirectUrl) {
    }
    public void setTencentWeiboParam(String consumerKey, String appSecret,
                                     String redirectUrl) {
    }

    /**
     * Does nothing until both a Weixin helper exists and show has set a listener; otherwise
     * reports the localized no-Weixin message when the client check fails, or hands the helper and
     * the circle flag to the listener, hiding the popup in both cases.
     */
    private void sendWeixin(boolean isCircle) {
        if ( mWeixin != null && mShareListener != null ) {
            if ( !Weixin.checkWeixin(mActivity) ) {
                String sMsg = mActivity.getResources().getString(R.string.dorvovel_no_weixin);
                mShareListener.shareFail(sMsg) ;
                hide() ;
            }
            else {
                mShareListener.onShare(mWeixin, isCircle) ;
                hide() ;
            }
        }
    }
    private void sendQQShare() {
    }
    private void sendTencentWeibo() {
    }
    private void sendXinlangWeibo() {
    }


    /**
     * Looks up each button id in the inflated layout; a missing view leaves its field null and
     * gets no handler.
     */
    private void setClickEvent(View v) {
        mBtnQQShare = v.findViewById(R.id.share_qqshare);
        if ( mBtnQQShare != null ) {
            mBtnQQShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ShareControl.this.onClickEvent != null) {
                        ShareControl.this.onClickEvent.onClick(v);
                    }
                    sendQQShare();
                }
            });
        }

        mBtnSinaWeibo = v.findViewById(R.id.share_sina_weibo);
        if ( mBtnSinaWeibo != null ) {
            mBtnSinaWeibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ShareControl.this.onClickEvent != null) {
                        ShareControl.this.onClickEvent.onClick(v);
                    }
                    sendXinlangWeibo();
                }
            });
        }

        mBtnTencentWeibo = v.findViewById(R.id.share_tencent_weibo) ;
        if ( mBtnTencentWeibo != null ) {
            mBtnTencentWeibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ShareControl.this.onClickEvent != null) {
                        ShareControl.this.onClickEvent.onClick(v);
                    }
                    sendTencentWeibo();
                }
            });
        }

        mBtnWeixin = v.findViewById(R.id.share_weixin_friend);
        if ( mBtnWeixin != null ) {
            mBtnWeixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ShareControl.this.onClickEvent != null) {
                        ShareControl.this.onClickEvent.onClick(v);
                    }
                    // false selects sharing to a single friend.
                    sendWeixin(false);
                }
            });
        }

        mBtnWeixinCircle = v.findViewById(R.id.share_weixin_friend_circle);
        if ( mBtnWeixinCircle != null ) {
            mBtnWeixinCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ShareControl.this.onClickEvent != null) {
                        ShareControl.this.onClickEvent.onClick(v);
                    }
                    // true selects sharing to the friend circle.
                    sendWeixin(true);
                }
            });
        }

        mBtnMama100 = v.findViewById(R.id.share_mama100);
        if ( mBtnMama100 != null ) {
            mBtnMama100.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ShareControl.this.onClickEvent != null) {
                        ShareControl.this.onClickEvent.onClick(v);
                    }
                    // The popup is hidden here only when show has set a listener.
                    if (mShareListener != null) {
                        mShareListener.onShareMama100();
                        hide();
                    }
                }
            });
        }

        mBtnCopyUrl = v.findViewById(R.id.copy_share_url);
        if ( mBtnCopyUrl != null ) {
            mBtnCopyUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ShareControl.this.onClickEvent != null) {
                        ShareControl.this.onClickEvent.onClick(v);
                    }
                    // Apart from the extra hook, this button's only effect is to hide the popup,
                    // and only once show has set a listener.
                    if ( mShareListener != null )
                        hide();
                }
            });
        }

        // Cancel hides the popup whether or not a listener is set.
        View v1 = v.findViewById(R.id.cancel_btn) ;
        if ( v1 != null ) {
            v1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ShareControl.this.onClickEvent != null) {
                        ShareControl.this.onClickEvent.onClick(v);
                    }
                    hide();
                }
            });
        }

    }

    /**
     * Wrapper that reposts success and failure onto the Handler's thread and forwards them to
     * whatever mShareListener holds when the posted task runs.
     */
    OnShareListener mMyShareListener = new OnShareListener() {
        // A no-argument Handler binds to the Looper of the thread that constructs ShareControl, so
        // that thread must have one, such as the UI thread.
        Handler mHandler = new Handler() ;
        public void shareSucc() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if ( mShareListener != null )
                        mShareListener.shareSucc() ;
                }
            }) ;
        }
        public void shareFail(String sMsg) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if ( mShareListener != null ) {
                        // The incoming message is dropped; the listener always receives the
                        // generic localized share-failed text.
                        String sMsg = mActivity.getResources().getString(R.string.dorvovel_share_failed);
                        mShareListener.shareFail(sMsg) ;
                    }
                }
            }) ;
        }
        public void onShare(Weixin _weixin, boolean isCircle) {

        }
        public void onShareMama100() {

        }
    } ;


    //  -------------------  授权操作回调  -------------------------
    public void loginCallBack(final int requestCode, final int resultCode, final Intent data) {

    }
    //  -------------------  token 保存操作  -------------------------
    private <T> T loadToken(String sFile, Class<T> cls) {
    	return null ;
    }
    private void saveToken(Object _token, String sFile) {
    	
    }


}
