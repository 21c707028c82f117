package com.lanritia.android.hyt.activities.shop.onlineorder.bankcard;

import android.os.Bundle;
import android.view.View;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseFragmentActivity;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;

/**
 * Bank card screen of the online-order settings: the shop's own card (MyBankCardMainFragment)
 * and, for a head shop, its branches' cards (TerminalBankCardFragment) on a second tab. Back hands
 * the card state to the caller through MyBankCardMainFragment.
 */
public class CheckBankCardFragmentActivity extends BaseFragmentActivity {

	private MyBankCardMainFragment myCardFragment;
	private TerminalBankCardFragment branchCardFragment;
	private View myTab;
	private View branchTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_bank_card_activity);
		setTopLabel(getString(R.string.my_bank_card));
		setLeftButtonVisibility(View.VISIBLE);
		myTab = findViewById(R.id.bankcard_tab_mine);
		branchTab = findViewById(R.id.bankcard_tab_branch);
		myTab.setOnClickListener(this);
		branchTab.setOnClickListener(this);
		boolean headShop = LoginInfoUtil.getIntance(this).isLoginHeadShop();
		findViewById(R.id.bankcard_tabs).setVisibility(headShop ? View.VISIBLE : View.GONE);
		if (savedInstanceState != null) {
			myCardFragment = (MyBankCardMainFragment) getSupportFragmentManager().findFragmentByTag("bankcard_mine");
			branchCardFragment = (TerminalBankCardFragment) getSupportFragmentManager().findFragmentByTag("bankcard_branch");
		}
		if (myCardFragment == null) {
			myCardFragment = new MyBankCardMainFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.bankcard_container, myCardFragment, "bankcard_mine").commit();
		}
		boolean mineShown = branchCardFragment == null || branchCardFragment.isHidden();
		myTab.setSelected(mineShown);
		branchTab.setSelected(!mineShown);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.bankcard_tab_mine) {
			showFragment(true);
		} else if (v.getId() == R.id.bankcard_tab_branch) {
			showFragment(false);
		}
	}

	private void showFragment(boolean mine) {
		myTab.setSelected(mine);
		branchTab.setSelected(!mine);
		if (!mine && branchCardFragment == null) {
			branchCardFragment = new TerminalBankCardFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.bankcard_container, branchCardFragment, "bankcard_branch").commit();
		}
		if (branchCardFragment == null) {
			return;
		}
		if (mine) {
			getSupportFragmentManager().beginTransaction().hide(branchCardFragment).show(myCardFragment).commit();
		} else {
			getSupportFragmentManager().beginTransaction().hide(myCardFragment).show(branchCardFragment).commit();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		myCardFragment.executeRestart();
	}

	@Override
	public void doClickLeftBtn() {
		myCardFragment.executeBackPressed();
	}

	@Override
	public void onBackPressed() {
		myCardFragment.executeBackPressed();
	}
}
