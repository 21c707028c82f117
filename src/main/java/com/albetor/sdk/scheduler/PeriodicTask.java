/*
 * Base Runnable whose run simply calls runTask, while subclasses also supply the initial delay and
 * interval, in milliseconds, used for scheduling it.
 */
package com.albetor.sdk.scheduler;

public abstract class PeriodicTask implements Runnable {
	protected abstract void runTask();

	protected abstract long getIntervalMillis();

	protected abstract long getInitialDelayMillis();

	@Override
	public void run() {
		runTask();
	}

}
