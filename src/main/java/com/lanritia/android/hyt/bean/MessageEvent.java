package com.lanritia.android.hyt.bean;

/**
 * EventBus 事件：类型（如 102 品类列表已加载、103 优惠券列表需要刷新）和附带的数据。
 */
public class MessageEvent {

	private final int type;
	private final Object obj;

	public MessageEvent(int type, Object obj) {
		this.type = type;
		this.obj = obj;
	}

	public int getType() {
		return type;
	}

	public Object getObj() {
		return obj;
	}
}
