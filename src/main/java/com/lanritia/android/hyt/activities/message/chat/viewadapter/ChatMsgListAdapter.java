/*
 * Feeds one chat conversation's messages to a ListView, one row per message, using four row
 * layouts split by type (text or image) and by direction. Every refresh goes through a Handler:
 * refreshData, refreshSelectLast and refreshSeekTo post messages that are handled in posting
 * order. A refresh first reloads the message array from the conversation and then can move the
 * list selection. notifyDataSetChanged also rebuilds two parallel lists of image paths, which the
 * image view holders pass to a full-screen viewer. The view holders call back into this adapter
 * for the count, neighbouring items, the contacts dao and image options.
 */
package com.lanritia.android.hyt.activities.message.chat.viewadapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.util.PathUtil;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.message.chat.HytChatActivity;
import com.lanritia.android.hyt.activities.message.chat.db.dao.ContactsDao;
import com.lanritia.android.hyt.activities.message.chat.listeners.DisplayMessageAtContextMenu;
import com.lanritia.android.hyt.activities.message.chat.viewadapter.viewholder.BaseMessageViewHolder;
import com.lanritia.android.hyt.activities.message.chat.viewadapter.viewholder.ImageMessageViewHolder;
import com.lanritia.android.hyt.activities.message.chat.viewadapter.viewholder.TxtMessageViewHolder;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgListAdapter extends BaseAdapter {

	/**
	 * Snapshot of the conversation. It stays null until the first REFRESH_LIST is handled, and
	 * getCount reports 0 while it is null.
	 */
	private EMMessage[] messages = null;
	private EMConversation conversation;

	// 保存用于查看的图片的路径
	private List<String> smallImages = new ArrayList<String>();
	/**
	 * Both lists are rebuilt by notifyDataSetChanged with one entry per image message, in list
	 * order, so index i in each list refers to the same message and the viewer can open both at
	 * one index.
	 */
	private List<String> bigImages = new ArrayList<String>();

	public HytChatActivity mContext;
	public DisplayMessageAtContextMenu contextMenu;
	private LayoutInflater inflater;
	private ListView listView;

	// view type
	private final int ITEMTYPE_TXT_SEND = 0;
	/**
	 * Row view types 0 to 3, matching the 4 returned by getViewTypeCount.
	 */
	private final int ITEMTYPE_TXT_HAVE = 1;
	private final int ITEMTYPE_IMAGE_SEND = 2;
	private final int ITEMTYPE_IMAGE_HAVE = 3;

	public ContactsDao mCcontactsDao;

	/**
	 * The what codes for the handler below. When a reload and a selection are posted together, the
	 * reload is posted first so the selection acts on the new snapshot.
	 */
	private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
	private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
	private static final int HANDLER_MESSAGE_SEEK_TO = 2;

	// 商品成员头像
	public DisplayImageOptions memberImgOptions;

	// 登录信息
	public LoginInfoUtil loginInfoUtil;

	/**
	 * Created without a Looper argument, so it handles messages on the thread that builds the
	 * adapter, one at a time and in the order they were sent.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Replaces the snapshot with the conversation's current messages, then notifies the list
		// so it reads the count and rows again.
		public void refreshList() {
			// get all messages
			messages = conversation.getAllMessages().toArray(
					new EMMessage[conversation.getAllMessages().size()]); // 重新获取所有消息

			for (int i = 0; i < messages.length; i++) {
				conversation.getMessage(i);
			}

			notifyDataSetChanged(); // 刷新ui
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case HANDLER_MESSAGE_REFRESH_LIST:
				refreshList();
				break;
			case HANDLER_MESSAGE_SELECT_LAST:
				notifyDataSetChanged();
				// With an empty conversation, length - 1 would be -1, so no selection is made.
				if (messages.length > 0) {
					listView.setSelection(messages.length - 1);
				}
				break;
			case HANDLER_MESSAGE_SEEK_TO:
				// arg1 holds the target row set by refreshSeekTo.
				int position = message.arg1;
				listView.setSelection(position);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * contextMenu is assigned the activity, so HytChatActivity must implement
	 * DisplayMessageAtContextMenu for this to compile. The constructor loads no messages; messages
	 * stays null until a refresh is posted and handled.
	 */
	public ChatMsgListAdapter(HytChatActivity context, String toChatUsername,
			ListView listview, ContactsDao contactsDao) {
		// 上下文
		mContext = context;
		contextMenu = context;
		// listview
		listView = listview;
		loginInfoUtil = LoginInfoUtil.getIntance(context);
		inflater = LayoutInflater.from(context);
		// 商品成员头像
		memberImgOptions = ImageloaderUtil.createMSGListimegeLogoImageOptions(
				R.drawable.deful_mini_memberlogo,
				Color.WHITE,
				R.drawable.deful_mini_memberlogo);
		// 获取会话
		conversation = EMChatManager.getInstance().getConversation(
				toChatUsername);
		// contacts dao
		mCcontactsDao = contactsDao;
	}

	public List<String> getSmallImages() {
		return smallImages;
	}

	public List<String> getBigImages() {
		return bigImages;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		smallImages.clear();
		bigImages.clear();
		for (EMMessage message : messages) {
			if (EMMessage.Type.IMAGE == message.getType()) {
				ImageMessageBody body = (ImageMessageBody) message.getBody();
				if (EMMessage.Direct.SEND == message.direct) {
					smallImages.add("File://" + body.getLocalUrl());
					bigImages.add("File://" + body.getLocalUrl());
				} else {
					String localUrl = body.getLocalUrl();
					smallImages.add("File://"
							+ PathUtil.getInstance().getImagePath() + "/th"
							+ localUrl.substring(localUrl.lastIndexOf("/") + 1,
									localUrl.length()));
					bigImages.add(body.getThumbnailUrl());
				}
			}
		}
	}

	/**
	 * Posts a reload, then a seek, to the same queue, so the selection is applied after the
	 * snapshot is refreshed.
	 */
	public void refreshSeekTo(int position) {
		handler.sendMessage(handler
				.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
		Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	/**
	 * Reload first, then select the final row, which brings the newest message into view.
	 */
	public void refreshSelectLast() {
		handler.sendMessage(handler
				.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
		handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_SELECT_LAST));
	}

	/**
	 * Only posts a message, so the view holders can call it from chat library callbacks as well as
	 * from the UI thread.
	 */
	public void refreshData() {
		handler.sendMessage(handler
				.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.length;
	}

	@Override
	public Object getItem(int position) {
		return messages == null ? null : messages[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * Text maps to 0 when received and 1 otherwise; image maps to 2 when received and 3 otherwise.
	 * This split by type and direction matches the layouts chosen in createViewByMessage, so a
	 * recycled row already has the right layout.
	 */
	@Override
	public int getItemViewType(int position) {
		EMMessage message = (EMMessage) getItem(position);
		if (null == message) {
			return -1;
		}

		switch (message.getType()) {
		case TXT:// 文本消息
			return message.direct == EMMessage.Direct.RECEIVE ? ITEMTYPE_TXT_SEND
					: ITEMTYPE_TXT_HAVE;// 文本消息
		case IMAGE:// 图片消息
			return message.direct == EMMessage.Direct.RECEIVE ? ITEMTYPE_IMAGE_SEND
					: ITEMTYPE_IMAGE_HAVE;
		default:
			return -1;
		}
	}

	/**
	 * Rows are recycled per view type, so a convertView's tag is the holder built for that type.
	 * The parts shared by all rows (spacer, time, avatar) are bound first, then the type-specific
	 * body.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = (EMMessage) getItem(position);
		if (null == message) {
			return null;
		}

		BaseMessageViewHolder holder = null;
		if (convertView == null) {
			convertView = createViewByMessage(message);
			switch (message.getType()) {
			case TXT:// 文本消息
				holder = new TxtMessageViewHolder(convertView);
				break;
			case IMAGE:// 图片消息
				holder = new ImageMessageViewHolder(convertView);
				break;
			default:
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (BaseMessageViewHolder) convertView.getTag();
		}

		// Types other than text and image get a blank view with a null tag and are returned
		// without binding.
		if (null == holder) {
			return convertView;
		}

		// 设置头像、时间等显示信息
		holder.displayDefulChatMessageDate(message, this, position);

		switch (message.getType()) {
		case TXT:// 文本消息
			TxtMessageViewHolder txtHolder = (TxtMessageViewHolder) holder;
			txtHolder.displayTextMessage(message, this, position);
			break;
		case IMAGE:// 图片消息
			ImageMessageViewHolder imageHolder = (ImageMessageViewHolder) holder;
			imageHolder.displayImageMsg(message, this, position);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Inflated with a null parent, so layout params set on the root of the layout file are not
	 * applied.
	 */
	private View createViewByMessage(EMMessage message) {
		switch (message.getType()) {
		case TXT:// 文本消息
			return inflater
					.inflate(
							message.direct == EMMessage.Direct.RECEIVE ? R.layout.chat_has_text_msg_layout
									: R.layout.chat_to_text_msg_layout, null);
		case IMAGE:// 图片消息
			return inflater
					.inflate(
							message.direct == EMMessage.Direct.RECEIVE ? R.layout.chat_has_image_msg_layout
									: R.layout.chat_to_image_msg_layout, null);
		default:
			return new View(mContext);
		}
	}

}
