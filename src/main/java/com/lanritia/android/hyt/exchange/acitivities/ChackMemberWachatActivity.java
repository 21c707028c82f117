/*
 * Confirms a member identified by open id, union id and CRM id before submitting a points
 * exchange. The caller passes name, phone, avatar URL and the three ids as intent extras under the
 * public keys declared here. Total and required points come from ExchangeManager. The enter button
 * copies the ids and the security number string into a function id 2 SubmitExchangeReq and hands
 * it to ExchangeController.
 */
package com.lanritia.android.hyt.exchange.acitivities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.domain.normalexchangenew.SubmitExchangeReq;
import com.lanritia.android.hyt.exchange.ExchangeController;
import com.lanritia.android.hyt.exchange.ExchangeManager;
import com.lanritia.android.hyt.util.DebugLogger;
import com.lanritia.android.hyt.util.image.AppInitializer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChackMemberWachatActivity extends BaseActivity {
    private TextView nameTextView;
    private TextView phoneTextView;
    private TextView allPointTextView;
    private TextView usePointTextView;
    private ImageView memberImageView;
    private Button enterButton;
    private DisplayImageOptions imageOptions;
    private ExchangeManager exchangeManager;
    private ExchangeController notifier;
    /**
     * Extra keys that callers use when starting this screen. They are read in onCreate and again
     * when the button is clicked.
     */
    public static String EXTRA_MEMBER_NAME = "membername";
    public static String EXTRA_MEMBER_PHONE = "memberphonenum";
    public static String EXTRA_MEMBER_IMG = "memberimg";
    public static String EXTRA_MEMBER_OPEN_ID = "memberopenid";
    public static String EXTRA_MEMBER_CRM_ID = "membercrmid";
    public static String EXTRA_MEMBER_UNION_ID = "memberunionid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.chack_member_wachat_activity);
        super.setLeftButtonVisibility(View.VISIBLE);
        super.setTopLabel("积分确认");
        bindViews();
        exchangeManager = ExchangeManager.getInstance();
        notifier = ExchangeController.getInstance();
        imageOptions = AppInitializer.getImageOptions();
        // The avatar is loaded from the URL in the extra into the image view, using the display
        // options from AppInitializer.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra(EXTRA_MEMBER_IMG), memberImageView, imageOptions);
        nameTextView.setText(getIntent().getStringExtra(EXTRA_MEMBER_NAME));
        phoneTextView.setText(getIntent().getStringExtra(EXTRA_MEMBER_PHONE));
        // Points are shown as numbers followed by "分".
        allPointTextView.setText(exchangeManager.getMemberPoints() + "分");
        usePointTextView.setText(exchangeManager.getRequiredPoints() +
                "分");
    }

    private void bindViews() {
        nameTextView = (TextView) findViewById(R.id.name_textView1);
        phoneTextView = (TextView) findViewById(R.id.phontNum_textView2);
        allPointTextView = (TextView) findViewById(R.id.allPoint_textView4);
        usePointTextView = (TextView) findViewById(R.id.usePont_textView6);
        memberImageView = (ImageView) findViewById(R.id.memberImg_ImageView);
        enterButton = (Button) findViewById(R.id.enterBtn_button1);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLogger.log("kdhwxdh");
                SubmitExchangeReq req = new SubmitExchangeReq();
                req.setFuntionId(2);
                req.setCustomerId(exchangeManager.getCustomerId());
                // The extras are read from the intent at click time, not cached in onCreate.
                req.setOpenId(getIntent().getStringExtra(EXTRA_MEMBER_OPEN_ID));
                req.setUnionId(getIntent().getStringExtra(EXTRA_MEMBER_UNION_ID));
                // A CRM id of "0" is sent as an empty string, and any other value is passed
                // through unchanged. For example, "0" becomes "" while "57" stays "57".
                req.setWeChatCrmId("0".equals(getIntent().getStringExtra(EXTRA_MEMBER_CRM_ID)) ? "" :
                        getIntent().getStringExtra(EXTRA_MEMBER_CRM_ID));
                req.setSecurityNumArrStr(exchangeManager.getSecurityNumArrStr());
                notifier.submitExchange(ChackMemberWachatActivity.this, req);
            }
        });
    }

}
