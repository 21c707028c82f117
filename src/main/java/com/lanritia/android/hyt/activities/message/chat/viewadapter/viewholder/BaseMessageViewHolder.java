/*
 * Holds the views shared by text and image chat rows and binds the parts they have in common: the
 * trailing spacer, the timestamp, the read ack and the avatar. Subclasses fill these fields in
 * their constructors from their own layouts. This class never looks them up itself, so every field
 * used here must be found by each subclass.
 */
package com.lanritia.android.hyt.activities.message.chat.viewadapter.viewholder;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.lanritia.android.hyt.activities.message.chat.db.bean.Contacts;
import com.lanritia.android.hyt.activities.message.chat.viewadapter.ChatMsgListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseMessageViewHolder {

	public View emptyView;
	public ImageView avatarImageView;// 头像
	public TextView timeText; // 时间
	public TextView fromUserNameText; // 用户名
	public TextView msgText; // 消息
	public ImageView msgImageView; // 消息图片
	public RelativeLayout sendingLayot;// 消息正在发送中
	public ProgressBar isSending;// 消息正在发送中动画
	public View isSendOKView;// 发送失败左侧叹号图标
	public TextView imageLoadProgressBar;// 图片加载进度条
	public TextView isRead;// 是否被阅读

	/**
	 * 正常展示聊天记录时间、头像、用户名等
	 * 
	 * @param message
	 * @param chatAdapter
	 * @param position
	 */
	public void displayDefulChatMessageDate(final EMMessage message,
			ChatMsgListAdapter chatAdapter, int position) {
		// 最后一条记录下方留白
		emptyView.setVisibility(position == chatAdapter.getCount() - 1 ? View.VISIBLE
				: View.GONE);

		// 设置不显示用户名称
		fromUserNameText.setVisibility(View.GONE);

		// 显示时间
		if (position == 0) {
			// The first row always shows its time. The pattern uses hh, a 12-hour clock, with no
			// AM/PM marker.
			timeText.setText(DateFormat.format("MM-dd hh:mm",
					message.getMsgTime()));
			timeText.setVisibility(View.VISIBLE);
		} else {
			// 两条消息时间离得如果稍长，显示时间
			EMMessage prevMessage = (EMMessage) chatAdapter
					.getItem(position - 1);
			// A time is shown only if there is no previous item or DateUtils finds the two times
			// not close enough, so a burst of messages shares one timestamp.
			if (prevMessage != null
					&& DateUtils.isCloseEnough(message.getMsgTime(),
							prevMessage.getMsgTime())) {
				timeText.setVisibility(View.GONE);
			} else {
				timeText.setText(DateFormat.format("MM-dd hh:mm",
						message.getMsgTime()));
				timeText.setVisibility(View.VISIBLE);
			}
		}

		// 发送或接收方向
		if (message.direct == EMMessage.Direct.RECEIVE) {
			// 隐藏正在发送中指示图标
			sendingLayot.setVisibility(View.GONE);

			// 如果是文本消息，有已读回执
			if (EMMessage.Type.TXT == message.getType() && !message.isAcked) {
				// Only received text messages not yet marked acked send a read ack. A failed ack
				// is printed and the row still binds.
				try {
					EMChatManager.getInstance().ackMessageRead(
							message.getFrom(), message.getMsgId());
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
			// 显示接收方头像
			if (null != chatAdapter.mCcontactsDao) {
				Contacts ct = chatAdapter.mCcontactsDao
						.getUserContactsByUserFrom(message.getFrom());
				// Empty url when the dao finds no contact for the sender.
				String userIcon = "";
				if (null != ct) {
					userIcon = ct.get_headUrl();
				}
				ImageLoader.getInstance().displayImage(userIcon,
						avatarImageView, chatAdapter.memberImgOptions);
				// The acked flag is set only inside the dao check. When it is set, the ack above
				// is skipped on later binds of this message.
				message.isAcked = true;// 已读
			}
		} else {
			// The tag is a Boolean that each subclass constructor sets to false. The logged-in
			// user's avatar is loaded once per holder and left alone on rebinds.
			if (!(Boolean) avatarImageView.getTag()) {
				ImageLoader.getInstance().displayImage(
						chatAdapter.loginInfoUtil.getLoginUserHeadImageUrl(),
						avatarImageView, chatAdapter.memberImgOptions);
				avatarImageView.setTag(true);
			}
		}
	}

}
