package com.lanritia.android.hyt.activities.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.activities.base.BaseActivity;

/**
 * 会员微信资料: shown once a member has bound WeChat (from MemberBoundWeiCatActivity and
 * WeChatCodeWindow); lists what the binding returned.
 */
public class MemberWeixinDataActivity extends BaseActivity {

    public static final String MEMBER_CRM_ID = "member_crm_id";
    public static final String MEMBER_IMG = "member_img";
    public static final String MEMBER_NAME = "member_name";
    public static final String MEMBER_PHONENUM = "member_phonenum";
    public static final String MEMBER_UNION_ID = "member_union_id";
    public static final String MEMBER_OPEN_ID = "member_open_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(row("微信绑定成功", null));
        root.addView(row("会员编号：", getIntent().getStringExtra(MEMBER_CRM_ID)));
        root.addView(row("微信昵称：", getIntent().getStringExtra(MEMBER_NAME)));
        root.addView(row("手机号码：", getIntent().getStringExtra(MEMBER_PHONENUM)));
        root.addView(row("UnionId：", getIntent().getStringExtra(MEMBER_UNION_ID)));
        root.addView(row("OpenId：", getIntent().getStringExtra(MEMBER_OPEN_ID)));
        setContentView(root);
        setTopLabel("微信资料");
    }

    private TextView row(String label, String value) {
        TextView tv = new TextView(this);
        tv.setPadding(24, 16, 24, 16);
        tv.setText(label + (TextUtils.isEmpty(value) ? "" : value));
        return tv;
    }
}
