/*
 * Mutable holder for one activity's timing, thread and measurement data that becomes frozen once
 * finish() is called. Every setter first calls checkNotFinished, which throws
 * FinishedActivityException after finish, while getters keep working. The trace name and trace
 * data are not stored; they are recomputed by NBSTraceEngine from the current name on each call.
 */
package com.networkbench.agent.impl.c;

import com.networkbench.agent.impl.d.FinishedActivityException;
import com.networkbench.agent.impl.d.Measurement;
import com.networkbench.agent.impl.d.MeasurementSnapshot;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.lang.management.ThreadInfo;

public class ActivityRecordImpl implements ActivityRecord {
    /**
     * Fields keep Java defaults until set: false for the flags, 0 for the times, null for
     * references.
     */
    private boolean async;
    private long endTime;
    private ThreadInfo endThreadInfo;
    private Measurement endMetric;
    private boolean finished;
    private String name;
    private MeasurementSnapshot snapshot;
    private long startTime;
    private ThreadInfo startThreadInfo;
    private Measurement startMetric;

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getTraceName() {
        // Derived from the current name on every call, so a rename before finish changes what is
        // returned.
        return NBSTraceEngine.getTraceName(this.name);
    }

    @Override
    public String getTraceData() {
        return NBSTraceEngine.getTraceData(this.name);
    }

    @Override
    public long getStartTime() {
        return this.startTime;
    }

    @Override
    public long getEndTime() {
        return this.endTime;
    }

    @Override
    public ThreadInfo getStartThreadInfo() {
        return this.startThreadInfo;
    }

    @Override
    public ThreadInfo getEndThreadInfo() {
        return this.endThreadInfo;
    }

    @Override
    public boolean isAsync() {
        return this.async;
    }

    @Override
    public Measurement getStartMetric() {
        return this.startMetric;
    }

    @Override
    public Measurement getEndMetric() {
        return this.endMetric;
    }

    @Override
    public MeasurementSnapshot getSnapshot() {
        return this.snapshot;
    }

    @Override
    public void setName(String name) {
        checkNotFinished();
        this.name = name;
    }

    public void setStartTime(long startTime) {
        checkNotFinished();
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        checkNotFinished();
        this.endTime = endTime;
    }

    public void setStartThreadInfo(ThreadInfo startThreadInfo) {
        checkNotFinished();
        this.startThreadInfo = startThreadInfo;
    }

    public void setEndThreadInfo(ThreadInfo endThreadInfo) {
        checkNotFinished();
        this.endThreadInfo = endThreadInfo;
    }

    public void setAsync(boolean async) {
        checkNotFinished();
        this.async = async;
    }

    public void setStartMetric(Measurement startMetric) {
        checkNotFinished();
        this.startMetric = startMetric;
    }

    public void setEndMetric(Measurement endMetric) {
        checkNotFinished();
        this.endMetric = endMetric;
    }

    public void setSnapshot(MeasurementSnapshot snapshot) {
        checkNotFinished();
        this.snapshot = snapshot;
    }

    /**
     * One-way: no method clears the flag, and calling it again has no further effect.
     */
    @Override
    public void finish() {
        this.finished = true;
    }

    @Override
    public boolean isFinished() {
        return this.finished;
    }

    /**
     * Shared guard that makes every setter fail on a finished record instead of silently changing
     * it.
     */
    private void checkNotFinished() {
        if (this.finished) {
            throw new FinishedActivityException("Cannot modify finished Activity");
        }
    }
}
