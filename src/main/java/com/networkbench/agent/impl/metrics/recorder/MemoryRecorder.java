/*
 * Ignores recorded events and samples used memory once per harvest into a "Memory/Used" metric.
 * That metric is then reported along with the rest of the cache.
 */
package com.networkbench.agent.impl.metrics.recorder;

import com.networkbench.agent.impl.metrics.MetricEvent;
import com.networkbench.agent.impl.metrics.MetricType;
import com.networkbench.agent.impl.sampling.MemorySample;
import com.networkbench.agent.impl.sampling.Sampler;
import com.networkbench.agent.impl.stats.Metric;

public class MemoryRecorder extends AbstractMetricRecorder {
    public MemoryRecorder() {
        super(MetricType.MEMORY);
    }

    @Override
    protected String metricName(String name) {
        return name;
    }

    @Override
    public void record(MetricEvent measurement) {
    }

    @Override
    public void onHarvest() {
        MemorySample memInfo = Sampler.getMemorySample();
        // With no sample available, nothing is added, but the cached metrics are still reported.
        if (memInfo != null) {
            Metric metric = new Metric("Memory/Used");
            metric.sample(memInfo.getUsedMemory().longValue());
            mergeMetric(metric);
        }
        // Called after the merge so the new memory sample is part of what is sent.
        super.onHarvest();
    }
}
