/*
 * Callback contract for adding, removing, clearing and flushing UI traces.
 */
package com.networkbench.agent.impl.tracing;

public interface UiTraceListener {

    public void addTrace(UiTrace trace);

    public void removeTrace(UiTrace trace);

    public void clearTraces();

    public void flush();
}
