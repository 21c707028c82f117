/*
 * Builds one row of the message home list, either from an Easemob chat conversation or from an
 * older MessageHomeBean, and can turn itself back into a MessageHomeBean. The chat constructor
 * takes the time and preview text from the conversation's last message. It looks up the
 * conversation's user in ContactsDao for the avatar and title, and falls back to the raw user name
 * when no contact is found. The unread count is kept as a string in both directions.
 */
package com.lanritia.android.hyt.activities.message.msgbean;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.lanritia.android.hyt.activities.message.chat.db.bean.Contacts;
import com.lanritia.android.hyt.activities.message.chat.db.dao.ContactsDao;
import com.lanritia.android.hyt.bean.event.MessageHomeBean;

import java.util.Date;

/**
 * message HomeListItemBean
 */
public class MessageHomeListItemBean {
	private MsgHomeListType msgType;
	/** 图片url */
	private String imgUrl;
	/** 标题： */
	private String titalName;
	/** 详细消息内容 */
	private String detilMsg;
	/** 时间显示 */
	private String timeText;
	/** 未读消息条数 */
	private String unLookNum;
	/** 环信的发送人id*/
	private String hxMessageFrom;

	/**
	 * from an Easemob conversation
	 */
	public MessageHomeListItemBean(EMConversation convetsation,ContactsDao mCcontactsDao) {

		msgType = MsgHomeListType.Member_Self_Message;
		// The conversation must already hold a message, because lastMsg is dereferenced right away
		// with no null check.
		EMMessage lastMsg = convetsation.getLastMessage();
		timeText = DateUtils.getTimestampString(new Date(lastMsg.getMsgTime()));
		// Only text and image messages fill detilMsg, so for any other message type the preview
		// stays null.
		switch (lastMsg.getType()) {
		case TXT:
			TextMessageBody textBody = (TextMessageBody) lastMsg.getBody();
			detilMsg = textBody.getMessage();
			break;
		case IMAGE:
			detilMsg = "[图片]";
			break;
		default:
			break;
		}
		// When the lookup finds no contact, the row gets an empty avatar URL and the Easemob user
		// name as its title.
		Contacts contacts = mCcontactsDao.getUserContactsByUserFrom(convetsation.getUserName());
		imgUrl = contacts== null ?  "":contacts.get_headUrl();
		titalName =contacts == null ?   convetsation.getUserName():contacts.get_nickName();

		hxMessageFrom = convetsation.getUserName();

		// The count is turned into text by concatenation, so 3 unread messages become "3" and none
		// become "0".
		unLookNum = "" + convetsation.getUnreadMsgCount();
	}

	/**
	 * old data bean
	 * 
	 * @param _MessageHomeBean
	 */
	public MessageHomeListItemBean(MessageHomeBean _MessageHomeBean) {

		// This constructor never sets hxMessageFrom, so getHxMessageFrom returns null for rows
		// built from an old bean.
		msgType = _MessageHomeBean.getMsgHomeListType();
		imgUrl = _MessageHomeBean.getImgUrl();
		titalName = _MessageHomeBean.getName();
		detilMsg = _MessageHomeBean.getActitysContent();
		timeText = _MessageHomeBean.getCreatedTime();
		unLookNum = _MessageHomeBean.getUnreadNum();

	}

	/**
	 * get MessageHomeBean
	 */
	public MessageHomeBean getOldMsgbean() {
		// msgType must be non-null here, because its string code is written as the type. A chat
		// row, for example, writes "-100101". hxMessageFrom is not carried over.
		MessageHomeBean bean = new MessageHomeBean();
		bean.setImgUrl(imgUrl);
		bean.setName(titalName);
		bean.setType(msgType.getValue());
		bean.setUnreadNum(unLookNum);
		bean.setCreatedTime(timeText);
		bean.setActitysContent(detilMsg);
		return bean;

	}
	public String getHxMessageFrom() {
		return hxMessageFrom;
	}

	/**
	 * Callers can update the unread text after the row is built, for example when messages are
	 * read.
	 */
	public void setUnLookNum(String unLookNum) {
		this.unLookNum = unLookNum;
	}

	public MsgHomeListType getMsgType() {
		return msgType;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTitalName() {
		return titalName;
	}

	public String getTimeText() {
		return timeText;
	}

	public String getDetilMsg() {
		return detilMsg;
	}

	public String getUnLookNum() {
		return unLookNum;
	}
}
