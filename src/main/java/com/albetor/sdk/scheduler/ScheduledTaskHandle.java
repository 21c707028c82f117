/*
 * Wraps the ScheduledFuture returned when a task is scheduled, so that a caller can stop that task
 * later.
 */
package com.albetor.sdk.scheduler;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledTaskHandle {
	private final ScheduledFuture<?> future;

	public ScheduledTaskHandle(ScheduledFuture<?> future) {
		this.future = future;
	}

	@SuppressWarnings("unused")
	private boolean isCancelled() {
		return future.isCancelled();
	}

	@SuppressWarnings("unused")
	private boolean isDone() {
		return future.isDone();
	}

	/**
	 * Passing true interrupts a run that is already in progress, as well as preventing any later
	 * runs.
	 */
	public final boolean cancel() {
		return future.cancel(true);
	}
}
