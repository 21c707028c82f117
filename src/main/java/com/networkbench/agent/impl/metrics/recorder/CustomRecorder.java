/*
 * Recorder for custom metrics: it prefixes each metric name with "Custom/" and merges the event's
 * Metric into the shared cache.
 */
package com.networkbench.agent.impl.metrics.recorder;

import com.networkbench.agent.impl.d.CustomMetric;
import com.networkbench.agent.impl.metrics.MetricEvent;
import com.networkbench.agent.impl.metrics.MetricType;
import com.networkbench.agent.impl.stats.Metric;

public class CustomRecorder extends AbstractMetricRecorder {
    private static final String prefix = "Custom/";

    public CustomRecorder() {
        super(MetricType.Custom);
    }

    @Override
    protected String metricName(String name) {
        return prefix + name;
    }

    @Override
    public void record(MetricEvent measurement) {
        // The cast fails with ClassCastException for any event that is not a CustomMetric.
        Metric record = ((CustomMetric) measurement).getRecord();
        // Renames the event's own Metric in place, so "load" becomes "Custom/load" on the caller's
        // object too.
        record.setName(metricName(record.getName()));
        mergeMetric(record);
    }
}
