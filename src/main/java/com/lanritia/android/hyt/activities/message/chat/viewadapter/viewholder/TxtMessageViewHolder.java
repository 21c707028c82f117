/*
 * Binds text chat rows: it renders the message through the expression converter, attaches the
 * long-press context menu, and for sent messages sets the read, progress and failure indicators by
 * status. A sent message whose status is none of success, fail or in progress is sent from here.
 * Both the success and error callbacks post an adapter refresh, so the row is rebound with its new
 * status.
 */
package com.lanritia.android.hyt.activities.message.chat.viewadapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.message.chat.ChatContextMenu;
import com.lanritia.android.hyt.activities.message.chat.utils.ExperssionSmileUtil;
import com.lanritia.android.hyt.activities.message.chat.viewadapter.ChatMsgListAdapter;

/**
 * 文本聊天信息
 */
public class TxtMessageViewHolder extends BaseMessageViewHolder {

	/**
	 * Looks up the row views by id. msgImageView and imageLoadProgressBar are not looked up here
	 * and stay null.
	 */
	public TxtMessageViewHolder(View reuseView) {
		avatarImageView = (ImageView) reuseView
				.findViewById(R.id.avatarImageView);
		timeText = (TextView) reuseView.findViewById(R.id.from_msg_Time_TextView);
		fromUserNameText = (TextView) reuseView
				.findViewById(R.id.from_user_name_TextView);
		msgText = (TextView) reuseView.findViewById(R.id.msg_detail_TextView);
		emptyView = reuseView.findViewById(R.id.emptyView);
		isSendOKView = reuseView.findViewById(R.id.isSendOKView);
		sendingLayot = (RelativeLayout) reuseView
				.findViewById(R.id.sendingLayout);
		isSending = (ProgressBar) reuseView.findViewById(R.id.isSending);
		isRead = (TextView) reuseView.findViewById(R.id.isRead);

		// 头像是否已加载标识
		avatarImageView.setTag(false);
	}

	/**
	 * 消息类型是文本
	 * 
	 * @param message
	 */
	public void displayTextMessage(final EMMessage message, final ChatMsgListAdapter chatAdapter, final int postision) {

		// 不显示用户名称
		fromUserNameText.setVisibility(View.GONE);

		// 展示文本消息
		TextMessageBody txtBody = (TextMessageBody) message.getBody();
		// The text from ExperssionSmileUtil is set with a spannable buffer type.
		msgText.setText(ExperssionSmileUtil.getSmiledText(chatAdapter.mContext, txtBody
				.getMessage()), TextView.BufferType.SPANNABLE);

		// 加入菜单事件 长按事件
		msgText.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// mContext is passed both as the context and as the menu listener; it is the same
				// object the image holder reaches through contextMenu.
				ChatContextMenu cm = new ChatContextMenu(chatAdapter.mContext, chatAdapter.mContext, message, postision);
				cm.showAsDropDown(chatAdapter.mContext.getTpoView());
				return true;
			}
		});

		// Only sent rows show status indicators. For received rows, the base binder has already
		// hidden sendingLayot.
		if (EMMessage.Direct.SEND == message.direct) {
			// 发送消息
			sendingLayot.setVisibility(View.VISIBLE);
			switch (message.status) {
			case SUCCESS: // 发送成功显示已读回执
				isRead.setVisibility(View.VISIBLE);
				isSending.setVisibility(View.GONE);
				isSendOKView.setVisibility(View.GONE);
				break;
			case FAIL: // 发送失败显示重新发送
				isRead.setVisibility(View.GONE);
				isSending.setVisibility(View.GONE);
				isSendOKView.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:// 发送中
				isRead.setVisibility(View.GONE);
				isSending.setVisibility(View.VISIBLE);
				isSendOKView.setVisibility(View.GONE);
				break;
			// A status outside the three above starts the send. runOnUiThread runs it at once when
			// already on the UI thread, otherwise it posts it.
			default:// 发送方消息状态!=S.F.I
				chatAdapter.mContext.runOnUiThread(new Runnable() {
	
					@Override
					public void run() {
						sendMessage(message, chatAdapter);
					}
				});
				break;
			}
		}
	}

	/**
	 * 发送消息
	 * 
	 * @param message
	 * @param chatAdapter
	 */
	private void sendMessage(EMMessage message, final ChatMsgListAdapter chatAdapter) {
		// Both outcomes only post a refresh, and the new status is read when the row is rebound.
		// refreshData just posts to the adapter's handler, so the library's callback thread can
		// call it directly.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

			@Override
			public void onSuccess() {
				chatAdapter.refreshData();
			}

			@Override
			public void onProgress(int seconds, String msg) {

			}

			@Override
			public void onError(int code, String message) {
				chatAdapter.refreshData();
			}
		});
	}

}
