/*
 * Runs PeriodicTask instances at a fixed rate on a two-thread ScheduledThreadPoolExecutor and
 * returns a ScheduledTaskHandle for cancelling each one. Each task supplies its own initial delay
 * and interval in milliseconds. After shutdown, delayed and periodic runs that are still queued
 * are dropped rather than executed.
 */
package com.albetor.sdk.scheduler;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler {
	private ScheduledThreadPoolExecutor executor = null;

	public TaskScheduler() {
		executor = new ScheduledThreadPoolExecutor(2);
		// With both policies false, shutdown discards pending delayed and repeating runs instead
		// of letting them continue.
		executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
		executor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
	}

	private ScheduledTaskHandle scheduleTask(Runnable runnable, int interval) {
		if (runnable == null) {
			throw new IllegalArgumentException("task can not be null");
		}

		ScheduledFuture<?> future = executor.scheduleAtFixedRate(runnable, 0, interval, TimeUnit.MILLISECONDS);
		ScheduledTaskHandle handle = new ScheduledTaskHandle(future);
		return handle;
	}

	public final ScheduledTaskHandle schedule(PeriodicTask task) {
		if (task == null) {
			throw new IllegalArgumentException("task can not be null");
		}

		// At a fixed rate, a run that takes longer than its interval makes the next run start
		// late, so runs of one task never overlap.
		ScheduledFuture<?> future = executor.scheduleAtFixedRate(task, task.getInitialDelayMillis(),
				task.getIntervalMillis(), TimeUnit.MILLISECONDS);
		ScheduledTaskHandle handle = new ScheduledTaskHandle(future);
		return handle;
	}

	public final void shutdown() {
		if (!executor.isShutdown()) {
			executor.shutdown();
		}
	}
}
