/*
 * Lists the kinds of rows on the message home list. Each kind pairs a display label with the
 * string code used as its type, and Easemob chats use "-100101".
 */
package com.lanritia.android.hyt.activities.message.msgbean;

public enum MsgHomeListType {
	Send_by_myself_ACT("我发布的活动", "1"),
	
	Biostime_Announcement("合生元公告", "2"), 
	Sujia_Announcement("素加公告", "3"), 
	Baoai_Announcement("葆艾公告", "4"),
	Mama100_Annoucement("妈妈100公告", "5"), 
	Redpage_Message("红包消息", "1001"), 
	System_Message("系统消息", "1002"),
	Member_Self_Message("环信聊天", "-100101");

	private String name;
	private String value;

	MsgHomeListType(String _name, String _value) {
		name = _name;
		value = _value;
	}

	public String getName() {
		return name; 
	}

	public String getValue() {
		return value;
	}
}
