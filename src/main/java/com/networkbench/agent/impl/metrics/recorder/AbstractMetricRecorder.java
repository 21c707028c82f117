/*
 * Aggregates metric events into a MetricStore keyed by metric name and optional scope, then
 * reports every cached metric to HarvestCollector on harvest. The constructor registers the
 * instance as a harvest listener, so each recorder gets lifecycle callbacks from the moment it is
 * built. Subclasses choose the metric name through metricName. Subclasses may also feed ready-made
 * metrics in through mergeMetric. The cache is emptied on harvest start, stop and completion, so
 * each harvest reports only what was recorded since the previous clear.
 */
package com.networkbench.agent.impl.metrics.recorder;

import com.networkbench.agent.impl.harvest.HarvestCollector;
import com.networkbench.agent.impl.harvest.HarvestLifecycleAware;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.logging.LogManager;
import com.networkbench.agent.impl.metrics.MetricEvent;
import com.networkbench.agent.impl.metrics.MetricType;
import com.networkbench.agent.impl.stats.Metric;
import com.networkbench.agent.impl.stats.MetricStore;

public abstract class AbstractMetricRecorder extends BaseRecorder implements HarvestLifecycleAware {

    private static final AgentLogger log = LogManager.getLogger();

    /**
     * Shared with subclasses; ViewSummaryRecorder removes entries from it directly.
     */
    protected MetricStore cache;
    /**
     * When false, record keeps only the scoped metric and skips the per-name total.
     */
    protected boolean recordTotal = true;

    public AbstractMetricRecorder(MetricType type) {
        super(type);
        cache = new MetricStore();
        HarvestCollector.addHarvestListener(this);
    }

    @Override
    public void record(MetricEvent measurement) {
        String metricName = metricName(measurement.getName());
        String scopeName = measurement.getLabel();
        // This single value is sampled into both the scoped metric and the total metric.
        long exclusiveTime = measurement.getTotal() - measurement.getCount();
        Metric scopedMetric;

        // A scoped metric exists only for events with a label and is created the first time that
        // name and scope pair appears.
        if (scopeName != null) {
            scopedMetric = cache.getScoped(metricName, scopeName);
            if (scopedMetric == null) {
                scopedMetric = new Metric(metricName, scopeName);
                cache.add(scopedMetric);
            }
            scopedMetric.sample(exclusiveTime);
            scopedMetric.updateMaximum(measurement.getMaximum());
        }

        if (!recordTotal) {
            return;
        }

        Metric totalMetric = cache.get(metricName);
        if (totalMetric == null) {
            totalMetric = new Metric(metricName);
            cache.add(totalMetric);
        }
        totalMetric.sample(exclusiveTime);
        totalMetric.updateMaximum(measurement.getMaximum());
    }

    protected abstract String metricName(String name);

    /**
     * Looks the metric up by name and scope, or by name alone when it has no scope. A match
     * absorbs the incoming metric through aggregate. Otherwise the passed object itself is stored,
     * so later changes to it appear in the cache.
     */
    protected void mergeMetric(Metric trace) {
        Metric oldTrace;
        if (trace.getScope() != null) {
            oldTrace = cache.getScoped(trace.getName(), trace.getScope());
        } else {
            oldTrace = cache.get(trace.getName());
        }
        if (oldTrace != null) {
            oldTrace.aggregate(trace);
        } else {
            cache.add(trace);
        }
    }

    @Override
    public void onHarvest() {
        for (Metric metric : cache.getAll()) {
            HarvestCollector.addMetric(metric);
        }
    }

    @Override
    public void onHarvestStart() {
        cache.clear();
    }

    @Override
    public void onHarvestStop() {
        cache.clear();
    }

    @Override
    public void onHarvestComplete() {

        cache.clear();
    }
}
