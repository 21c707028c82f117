package com.lanritia.android.hyt.message;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseFragmentActivity;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.message.fragments.NotificationFragment;
import com.lanritia.android.hyt.message.fragments.PersonalFragment;
import com.lanritia.android.hyt.message.fragments.ReceiverFragment;
import com.lanritia.android.hyt.message.fragments.SystemMessageFragment;
import com.lanritia.android.hyt.message.fragments.UnreadChangeListener;

/**
 * 消息（底部第三个标签）：接收消息、个人消息、系统消息三个页签，各由一个消息fragment承载。
 * 未读数为三个fragment未读数之和，底部标签的红点由 getUnreadCount() 刷新。
 */
public class NewMessageHomeActivity extends BaseFragmentActivity implements UnreadChangeListener {

	private TextView[] tabTvs;
	private NotificationFragment[] fragments;
	private String[] tabNames = new String[] { "消息", "个人", "系统" };
	private int currentTab = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_new_message_home);
		setTopLabel("消息");
		setLeftButtonVisibility(View.GONE);
		HytApplication.getInstance().setNewMessageActivity(this);

		tabTvs = new TextView[] { (TextView) findViewById(R.id.receiverTabTv),
				(TextView) findViewById(R.id.personalTabTv), (TextView) findViewById(R.id.systemTabTv) };
		fragments = new NotificationFragment[] { new ReceiverFragment(), new PersonalFragment(),
				new SystemMessageFragment() };

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			fragments[i].setUnreadListener(this);
			transaction.add(R.id.messageContainer, fragments[i]);
			final int index = i;
			tabTvs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(index);
				}
			});
		}
		transaction.commit();
		showTab(0);
	}

	private void showTab(int index) {
		currentTab = index;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i == index) {
				transaction.show(fragments[i]);
			} else {
				transaction.hide(fragments[i]);
			}
			tabTvs[i].setSelected(i == index);
		}
		transaction.commit();
	}

	public int getCurrentTab() {
		return currentTab;
	}

	/**
	 * 三个页签的未读数之和
	 */
	public int getUnreadCount() {
		int count = 0;
		if (fragments != null) {
			for (NotificationFragment fragment : fragments) {
				count += fragment.getTotalUnreadCount();
			}
		}
		return count;
	}

	@Override
	public void onUnreadChanged(int type) {
		for (int i = 0; i < fragments.length; i++) {
			int unread = fragments[i].getTotalUnreadCount();
			tabTvs[i].setText(unread > 0 ? tabNames[i] + "(" + unread + ")" : tabNames[i]);
		}
		TabsOfBottomActivity tabs = HytApplication.getInstance().getTabsActivity();
		if (tabs != null) {
			tabs.refreshUnreadCount();
		}
	}

	@Override
	protected void onDestroy() {
		if (HytApplication.getInstance().getNewMessageActivity() == this) {
			HytApplication.getInstance().setNewMessageActivity(null);
		}
		super.onDestroy();
	}
}
