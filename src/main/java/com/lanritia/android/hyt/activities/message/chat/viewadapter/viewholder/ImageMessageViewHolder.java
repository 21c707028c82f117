/*
 * Binds image chat rows: long-press opens the chat context menu, and a tap opens a full-screen
 * pager at this image's index in the adapter's big-image list. A received image is shown from the
 * thumbnail file the library saved locally, unless it is still downloading, in which case it gets
 * a callback that updates the progress views. A sent image is shown from its local file, and it is
 * sent from here if its status is none of success, fail or in progress. The callbacks switch to
 * the UI thread and post an adapter refresh when they finish.
 */
package com.lanritia.android.hyt.activities.message.chat.viewadapter.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.util.PathUtil;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.message.chat.ChatContextMenu;
import com.lanritia.android.hyt.activities.message.chat.viewadapter.ChatMsgListAdapter;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.lanritia.android.hyt.widget.picture.ImagePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 图片消息类型
 */
public class ImageMessageViewHolder extends BaseMessageViewHolder {

	/**
	 * Built per holder, with loading and error drawables for the message picture.
	 */
	public DisplayImageOptions imgOptions;// 图片展示设置

	/**
	 * File url the received branch last loaded into msgImageView. A rebind with the same url skips
	 * the reload.
	 */
	private String loadedImageUrl;

	/**
	 * The layout must contain every id looked up here. Both tags start as false, meaning nothing
	 * has been loaded yet.
	 */
	public ImageMessageViewHolder(View reuseView) {
		avatarImageView = (ImageView) reuseView
				.findViewById(R.id.avatarImageView);
		msgImageView = (ImageView) reuseView.findViewById(R.id.chatimg_imageView);
		timeText = (TextView) reuseView.findViewById(R.id.from_msg_Time_TextView);
		fromUserNameText = (TextView) reuseView
				.findViewById(R.id.from_user_name_TextView);
		emptyView = reuseView.findViewById(R.id.emptyView);
		isSendOKView = reuseView.findViewById(R.id.isSendOKView);
		sendingLayot = (RelativeLayout) reuseView
				.findViewById(R.id.sendingLayout);
		isSending = (ProgressBar) reuseView.findViewById(R.id.isSending);
		imageLoadProgressBar = (TextView) reuseView
				.findViewById(R.id.imageLoadProgressBar);

		// 图片是否已加载标识
		avatarImageView.setTag(false);
		msgImageView.setTag(false);

		// 图片展示设置
		imgOptions = ImageloaderUtil.createMSGListimegeLogoImageOptions(
				R.drawable.image_loading, R.drawable.image_loading,
				R.drawable.image_loading_files);
	}

	/**
	 * 消息类型是图片
	 * 
	 * @param message
	 */
	public void displayImageMsg(final EMMessage message,
			final ChatMsgListAdapter chatAdapter, final int position) {

		// 加入菜单事件 长按事件
		msgImageView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Passes contextMenu, which the adapter set to the same activity as mContext,
				// along with this row's position.
				ChatContextMenu cm = new ChatContextMenu(chatAdapter.mContext,
						chatAdapter.contextMenu, message, position);
				cm.showAsDropDown(chatAdapter.mContext.getTpoView());
				// Returns true, so the long press is reported as consumed.
				return true;
			}
		});

		// 大图单个图片展示imagePagerActivity
		msgImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both path lists are passed. The casts succeed because the adapter creates them
				// as ArrayList instances.
				Intent intent = new Intent(chatAdapter.mContext,
						ImagePagerActivity.class);
				intent.putStringArrayListExtra("bigImageUrls",
						(ArrayList<String>) chatAdapter.getBigImages());
				intent.putStringArrayListExtra("smallImageUrls",
						(ArrayList<String>) chatAdapter.getSmallImages());
				int index = EMMessage.Direct.RECEIVE == message.direct ?
						chatAdapter.getBigImages().indexOf(((ImageMessageBody) message.getBody()).getThumbnailUrl()) :
							chatAdapter.getBigImages().indexOf("File://"+((ImageMessageBody) message.getBody()).getLocalUrl());
				// 当前图片位置
				intent.putExtra("imagePosition", index);
				chatAdapter.mContext.startActivity(intent);
			}
		});

		// 显示 图片
		ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
		// For a received image, an INPROGRESS status means the download is still running, so only
		// a callback is attached. Otherwise the saved thumbnail file is shown.
		if (EMMessage.Direct.RECEIVE == message.direct) {// 消息发来时，
			// 是否消息已下载
			if (message.status == EMMessage.Status.INPROGRESS) {// 消息下载中
				// 设置下载回调 下载失败显示加载错误图片
				imageBody.setDownloadCallback(new ImageEmCallBack(chatAdapter));
			} else {
				// 消息下载成功，发现图片是缩略图所以需要将local的图片设置到到imageview上
				String localUrl = imageBody.getLocalUrl();
				// Uses the same naming as the small-image list: local url /a/b/pic.jpg gives the
				// image directory plus /thpic.jpg.
				String fileUrl = "file://"
						+ PathUtil.getInstance().getImagePath() + "/th"
						+ localUrl.substring(localUrl.lastIndexOf("/") + 1,
								localUrl.length());
				// Reloads when nothing has loaded yet or when this holder now shows a different
				// message's file.
				if (!(Boolean) msgImageView.getTag() || !fileUrl.equals(loadedImageUrl)) {
					ImageLoader.getInstance().displayImage(fileUrl,
							msgImageView, imgOptions);
					msgImageView.setTag(true);
					loadedImageUrl = fileUrl;
				}
			}
		} else {// send
			if (EMMessage.Direct.SEND == message.direct) {
				switch (message.status) {
				case SUCCESS:
					break;
				case FAIL:
					break;
				case INPROGRESS:
					break;
				// Any status other than the three above starts the send here, with progress
				// reported through ImageEmCallBack.
				default:
					// 发送消息
					EMChatManager.getInstance().sendMessage(message,
							new ImageEmCallBack(chatAdapter));
				}
			}
			// 发送方
			String fileUrl = imageBody.getLocalUrl();// 本地路径
			// A sent image is always shown from its local file, using the loader's default
			// options.
			String imagePackUrl = "file://" + fileUrl;
			ImageLoader.getInstance().displayImage(imagePackUrl, msgImageView);
			// Cleared so that a later received bind on this holder cannot match and always
			// reloads.
			loadedImageUrl = null;
		}

	}

	/**
	 * 图片发送或下载回调
	 * 
	 */
	private class ImageEmCallBack implements EMCallBack {
		/**
		 * Callback bound to this holder's views. Each method hops to the UI thread through the
		 * activity before it touches them.
		 */
		private ChatMsgListAdapter adapter;

		public ImageEmCallBack(ChatMsgListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onSuccess() {
			adapter.mContext.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					sendingLayot.setVisibility(View.VISIBLE);
					isSendOKView.setVisibility(View.GONE);
					isSending.setVisibility(View.GONE);
					imageLoadProgressBar.setVisibility(View.GONE);
					// Rebinds the row so it reflects the message's new status.
					adapter.refreshData();
				}
			});
		}

		@Override
		public void onProgress(final int seconds, String msg) {
			adapter.mContext.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					imageLoadProgressBar.setVisibility(View.VISIBLE);
					sendingLayot.setVisibility(View.VISIBLE);
					isSendOKView.setVisibility(View.GONE);
					isSending.setVisibility(View.VISIBLE);
					imageLoadProgressBar.setText(seconds + "%");
				}
			});

		}

		@Override
		public void onError(int code, String message) {
			adapter.mContext.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					sendingLayot.setVisibility(View.VISIBLE);
					isSendOKView.setVisibility(View.VISIBLE);
					isSending.setVisibility(View.GONE);
					imageLoadProgressBar.setVisibility(View.GONE);
					// As on success, a reload is posted so the row is rebound with its new status.
					adapter.refreshData();
				}
			});

		}
	}

}
