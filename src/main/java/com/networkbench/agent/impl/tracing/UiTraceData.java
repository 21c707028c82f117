/*
 * Collects UI traces in a list and serializes them, with the device data, into one JSON object
 * tagged uiTraceData. addTrace, removeTrace, clearTraces and toJsonObject share the instance lock,
 * so serialization sees a stable list.
 */
package com.networkbench.agent.impl.tracing;

import com.networkbench.agent.impl.AgentContext;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.SharedHelper;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;

public class UiTraceData extends HarvestableObject {

    private static SharedHelper sharedHelper = new SharedHelper();
    private final Collection<UiTrace> traces = new ArrayList<>();

    /**
     * Reads the list under the same lock as addTrace and removeTrace.
     */
    @Override
    public synchronized JsonObject toJsonObject() {
        // The result has three keys: type, dev and uiTraces; an empty list still yields an empty
        // uiTraces array.
        JsonObject payload = new JsonObject();
        payload.add("type", new JsonPrimitive("uiTraceData"));
        payload.add("dev", AgentContext.getInstance().getDeviceData());

        JsonArray tracePayloads = new JsonArray();
        for (UiTrace trace : traces) {
            // Each trace serializes itself, in the order the traces were added.
            tracePayloads.add(trace.toJsonElement());
        }

        payload.add("uiTraces", tracePayloads);
        return payload;

    }

    public synchronized void addTrace(UiTrace crashTrace) {
        traces.add(crashTrace);
    }

    public synchronized void removeTrace(UiTrace crashTrace) {
        // Removes one matching element; if the trace is absent, the list stays unchanged.
        traces.remove(crashTrace);
    }

    /**
     * Like add and remove, this is synchronized.
     */
    public synchronized void clearTraces() {
        traces.clear();
    }

    public int getTraceCount() {
        return traces.size();
    }

    public Collection<UiTrace> getTraces() {
        return traces;
    }

}
