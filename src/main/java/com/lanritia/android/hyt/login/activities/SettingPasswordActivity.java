/*
 * Password-setting screen reached after a code login. It reuses ChangePwdActivity's
 * change-password flow, hides the old-password field, and takes the old password from the
 * "tempPwd" extra instead. After a successful change it either selects the single shop through
 * LoginRequester, or opens ChooseShopActivity so the user can pick one.
 */
package com.lanritia.android.hyt.login.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.login.LoginRequester;
import com.lanritia.android.hyt.setting.acitivities.ChangePwdActivity;

public class SettingPasswordActivity extends ChangePwdActivity {
    @BindView(R.id.textView1)
    TextView mTipView;
    @BindView(R.id.settingPwdTips)
    TextView mSettingPwdTips;
    @BindString(R.string.setPwdTips)
    String mSetTips;

    private LoginRequester presenter;

    @BindString(R.string.settingPwd)
    String settingPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTipView.setText(mSetTips);
        // mOldPwdEdt is bound by the parent binding; hiding it is enough because readInputs here
        // never reads it.
        mOldPwdEdt.setVisibility(View.GONE);
        mSettingPwdTips.setVisibility(View.VISIBLE);
        setTopLabel(settingPwd);
        presenter = new LoginRequester(this);
    }

    @Override
    protected void readInputs() {
        // oldPwd is the verification code passed in by LoginVerificationCodeActivity; it is null
        // if the extra is absent.
        oldPwd = getIntent().getStringExtra("tempPwd");
        newPwd = mNewPwdEdt.getText().toString();
        repeatPwd = mRepeatNewPwdEdt.getText().toString();
    }

    @Override
    public void onChangeSuccess() {
        initView();
    }

    @Override
    public void onChangeFailed() {
        super.onChangeFailed();
    }

    private void initView() {
        // When the store reports a single shop, that shop's code is posted to the select-terminal
        // URL through presenter. Otherwise ChooseShopActivity is opened with from=true and this
        // screen finishes.
        if (LoginInfoStore.getInstance(this).isSingleShop()) {
            Shop shop = LoginInfoStore.getInstance(this).getShops().get(0);
            BaseRequest baseRequest = new BaseRequest();
            baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.selectTerminalUrl));
            baseRequest.setRequest(shop.getShopCode());
            if (presenter != null)
                presenter.login(baseRequest);
        } else {
            Intent intent = new Intent(getApplicationContext(), ChooseShopActivity.class);
            intent.putExtra("from", true);
            startActivity(intent);
            finish();
        }
    }

}
