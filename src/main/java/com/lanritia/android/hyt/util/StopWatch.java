package com.lanritia.android.hyt.util;

/**
 * 简单计时器：start() 开始计时，split() 记下分段时刻，getSplitTime() 为开始到最近一次分段的毫秒数；
 * stop() 停止计时，getTime() 为开始到停止（未停止时到现在）的毫秒数。
 */
public class StopWatch {

	private long startTime;
	private long splitTime;
	private long stopTime = -1;

	public void start() {
		startTime = System.currentTimeMillis();
		splitTime = startTime;
		stopTime = -1;
	}

	public void split() {
		splitTime = System.currentTimeMillis();
	}

	public long getSplitTime() {
		return splitTime - startTime;
	}

	public void stop() {
		stopTime = System.currentTimeMillis();
	}

	public long getTime() {
		return (stopTime < 0 ? System.currentTimeMillis() : stopTime) - startTime;
	}
}
