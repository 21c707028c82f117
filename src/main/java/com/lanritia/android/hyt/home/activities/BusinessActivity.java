package com.lanritia.android.hyt.home.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.home.adapters.BusinessListViewAdapter;

/**
 * 业务（底部第二个标签）：登录时下发的业务菜单，按分组显示，点击菜单由 BusinessListViewAdapter 按菜单编码跳转。
 */
public class BusinessActivity extends BaseActivity {

	private ListView businessLv;
	private BusinessListViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business);
		setTopLabel("业务");
		setLeftButtonVisibility(View.GONE);

		businessLv = (ListView) findViewById(R.id.businessLv);
		adapter = new BusinessListViewAdapter(this);
		businessLv.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到本页都重新读取菜单，切换门店后菜单随之更新
		adapter.setCompetences(LoginInfoStore.getInstance(this).getBussinessMenu());
	}
}
