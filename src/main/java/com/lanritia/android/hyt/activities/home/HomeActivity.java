package com.lanritia.android.hyt.activities.home;

import android.os.Bundle;
import android.view.View;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.home.view.HomeCompetenceView;
import com.lanritia.android.hyt.activities.home.view.HomeMyBabyView;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.HomeProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.home.HomePageResV4;

/**
 * 旧版首页（旧版底部标签 activities.tabs.TabsOfBottomActivity 的第一个标签）：
 * 权限菜单（HomeCompetenceView）和“我的母婴店”（HomeMyBabyView），数据来自 HomeProvider.getHomeDataV410。
 */
public class HomeActivity extends BaseActivity implements HttpReqTaskLister {

	private HomeCompetenceView competenceView;
	private HomeMyBabyView myBabyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_legacy_home);
		setTopLabel("首页");
		setLeftButtonVisibility(View.GONE);

		competenceView = (HomeCompetenceView) findViewById(R.id.homeCompetenceView);
		myBabyView = (HomeMyBabyView) findViewById(R.id.homeMyBabyView);
		competenceView.setActivity(this);
		myBabyView.setActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		new HttpReqTask(this, this).execute(new BaseReq());
	}

	@Override
	public BaseRes doRequest(BaseReq req) {
		return HomeProvider.getInstance(getApplicationContext()).getHomeDataV410(req);
	}

	@Override
	public void handleResponse(BaseRes res) {
		if (res == null) {
			return;
		}
		if ("100".equals(res.getCode())) {
			competenceView.setConpetenceData((HomePageResV4) res);
			myBabyView.setConpetenceData((HomePageResV4) res);
			// true 显示“商家入驻”（未入驻、审核中），false 显示“我的母婴店”（已入驻）
			myBabyView.setIsJoinFlag(((HomePageResV4) res).getJoinFlag() != 1);
		} else {
			makeText(res.getDesc());
		}
	}
}
