/*
 * Base recorder that holds a fixed metric type and feeds each event of a collection to record in
 * iteration order. Here record does nothing, so subclasses override it to act on events.
 */
package com.networkbench.agent.impl.metrics.recorder;

import com.networkbench.agent.impl.harvest.HarvestAdapter;
import com.networkbench.agent.impl.metrics.MetricEvent;
import com.networkbench.agent.impl.metrics.MetricType;

import java.util.Collection;

public class BaseRecorder extends HarvestAdapter implements MetricRecorder {
    private final MetricType type;

    public BaseRecorder(MetricType type) {
        this.type = type;
    }

    @Override
    public MetricType getMetricType() {
        return type;
    }

    @Override
    public void recordAll(Collection<MetricEvent> measurements) {
        for (MetricEvent measurement : measurements) {
            record(measurement);
        }
    }

    @Override
    public void record(MetricEvent measurement) {
    }
}
