package com.lanritia.android.hyt.activities.message.weixin_red_packet.bean;

/**
 * 红包详情页 JS 调用 appjscall.shareTo(json) 传入的分享参数
 */
public class RedPacketJsParamBean {

	// 分享标题
	private String title;
	// 分享描述
	private String desc;
	// 分享链接
	private String link;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

}
