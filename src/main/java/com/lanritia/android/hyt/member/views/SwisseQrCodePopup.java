/*
 * Popup that shows a server-provided QR image in a centered window while dimming the host
 * activity. The constructor inflates the layout and wires the close button; showPopup displays the
 * window and then starts a RequestTask whose handleResponse loads the returned image address into
 * the ImageView. dismiss restores full window opacity. The context must be a BaseActivity, as the
 * constructor casts it.
 */
package com.lanritia.android.hyt.member.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.util.image.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SwisseQrCodePopup extends PopupWindow implements RequestHandler {

    private View anchorView;
    private Context context;
    private BaseActivity activity;

    private TextView descTextView;
    private ImageView qrImageView;
    private TextView closeTextView;

    private String content;
    private ImageLoader imageLoader;

    public SwisseQrCodePopup(Context context, String content, View anchorView) {
        super(context);
        this.context = context;
        this.activity = (BaseActivity) this.context;
        this.content = content;
        // The image loader is initialized with the application context before its instance is
        // taken.
        ImageLoaderHelper.init(this.context.getApplicationContext());
        imageLoader = ImageLoader.getInstance();
        this.anchorView = anchorView;
        initContentView();
    }

    private void requestQrCode(){
        RequestTask requestTask = new RequestTask(context, this);
        BaseRequest<Object>request = null;
        request = new BaseRequest<Object>();
        String url = ServerUrls.getInstance().buildFullUrl(ServerUrls.querySwisseQrCodeUrl);
        request.setUrl(url);
        requestTask.execute(new BaseRequest[] { request });

    }

    private void initContentView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_swisse_qrcode, null);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mediumwindowbg));
        // The activity is dimmed here at construction and again in showPopup; only dismiss sets
        // the alpha back to 1.0.
        setWindowAlpha(0.3f);

        descTextView = (TextView) getContentView().findViewById(R.id.descTv);
        qrImageView = (ImageView) getContentView().findViewById(R.id.codeImageView);
        closeTextView = (TextView) getContentView().findViewById(R.id.closeBtn);

        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public void showPopup() {

        // Without an anchor the popup is never shown; the anchor is used only for this check.
        if (anchorView == null) {
            return;
        }

        if (activity != null) {
            activity.setTopCoverageViewVisibility(View.VISIBLE);
        }

        //If activity's isFinishing, don't show it.
        if (activity.isFinishing()) {
            return;
        }

        // Centered over the activity's content view when it has one, otherwise over the window's
        // decor view.
        if (activity.getUi_content() != null) {
            super.showAtLocation(activity.getUi_content(), Gravity.CENTER, 0, 0);
        } else {
            super.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

        setWindowAlpha(0.3f);

        // The request starts after the window is shown, so the image fills in once the reply
        // arrives.
        requestQrCode();

    }

    @Override
    public void dismiss() {
        setWindowAlpha(1.0f);
        super.dismiss();
    }

    /**
     * 设置窗口外部会否被触摸
     * @param touchable
     */
    public void setTouchOutsideEnabled(boolean touchable) {
        // Only toggles setOutsideTouchable.
        if (touchable) {
            setOutsideTouchable(true);
        } else {
            setOutsideTouchable(false);
        }
    }

    @Override
    public BaseResponse doRequest(BaseRequest request) {
        // The reply body is parsed as a String, which handleResponse passes to the image loader as
        // the image address.
        return RequestService.getInstance(context).postRequest(request,
                String.class);
    }

    @Override
    public void handleResponse(BaseResponse response) {
        // Only code 100 loads the image, and an empty string leaves it blank; any other code shows
        // the server's description in a toast.
        if ("100".equals("" + response.getCode())) {
            content = (String) response.getResponse();
            if(!TextUtils.isEmpty(content)){
                imageLoader.displayImage(content, qrImageView);
            }
        } else {
            Toast.makeText(context, response.getDesc(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public interface QrCallback{
        public void onDone();
    }
}
