/*
 * Read-only view of a timed activity: its name and trace identifiers, start and end times and
 * threads, the measurements taken at each end, a snapshot, and whether it is finished.
 */
package com.networkbench.agent.impl.c;

import com.networkbench.agent.impl.d.Measurement;
import com.networkbench.agent.impl.d.MeasurementSnapshot;

import java.lang.management.ThreadInfo;

public interface ActivityRecord {
    String getName();

    void setName(String str);

    String getTraceName();

    String getTraceData();

    long getStartTime();

    long getEndTime();

    ThreadInfo getStartThreadInfo();

    ThreadInfo getEndThreadInfo();

    boolean isAsync();

    Measurement getStartMetric();

    Measurement getEndMetric();

    MeasurementSnapshot getSnapshot();

    /**
     * In ActivityRecordImpl, finishing makes every later setter throw.
     */
    void finish();

    boolean isFinished();
}
