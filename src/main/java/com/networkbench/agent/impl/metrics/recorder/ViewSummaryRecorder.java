/*
 * Builds per-view time summaries. Method, network and custom events are stored as metrics scoped
 * by their category name, with no per-name totals. The recorder listens to the trace engine and
 * queues each trace passed to removeTrace. At harvest, each queued trace takes the metrics whose
 * scope matches its primary or secondary scope and merges them by name. Their exclusive times are
 * rescaled so they split the trace's duration in proportion. Each result is reported both under
 * the view's scope and without a scope.
 */
package com.networkbench.agent.impl.metrics.recorder;

import com.networkbench.agent.impl.harvest.HarvestCollector;
import com.networkbench.agent.impl.harvest.type.MetricCategory;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.TraceInfo;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.logging.LogManager;
import com.networkbench.agent.impl.metrics.BaseMetricEvent;
import com.networkbench.agent.impl.d.CustomMetric;
import com.networkbench.agent.impl.metrics.MethodMetricEvent;
import com.networkbench.agent.impl.metrics.MetricEvent;
import com.networkbench.agent.impl.metrics.MetricType;
import com.networkbench.agent.impl.metrics.event.NetworkEvent;
import com.networkbench.agent.impl.stats.Metric;
import com.networkbench.agent.impl.tracing.UiTrace;
import com.networkbench.agent.impl.tracing.UiTraceListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ViewSummaryRecorder extends AbstractMetricRecorder implements UiTraceListener {
    private static final AgentLogger log = LogManager.getLogger();

    /**
     * A copy-on-write list, so the harvest loop iterates over a snapshot of the queued traces.
     */
    private final List<UiTrace> pending;

    public ViewSummaryRecorder() {
        super(MetricType.Any);
        pending = new CopyOnWriteArrayList<>();
        recordTotal = false;
        NBSTraceEngine.addTraceListener(this);
    }

    @Override
    public void record(MetricEvent measurement) {
        if (measurement == null) {
            return;
        }
        // event types by declaration position: 0 network, 2 method, 4 custom
        switch (measurement.getType().ordinal()) {
            case 2:
                recordMetricData((MethodMetricEvent) measurement);
                break;
            case 0:
                recordNetworkEvent((NetworkEvent) measurement);
                break;
            case 4:
                recordNetworkData((CustomMetric) measurement);
                break;
        }
    }

    private void recordMetricData(MethodMetricEvent measurement) {
        // A missing category is derived from the method name; if that still yields NONE, the event
        // is dropped.
        if (measurement.getCategory() == null || measurement.getCategory() == MetricCategory.NONE) {
            MetricCategory metricCategory = MetricCategory.categoryForMethod(measurement.getName());
            measurement.setCategory(metricCategory);
            if (measurement.getCategory() == MetricCategory.NONE) {
                return;
            }
        }
        BaseMetricEvent scopeMetric = new BaseMetricEvent(measurement);
        scopeMetric.setScopeName(measurement.getCategory().getCategoryName());
        super.record(scopeMetric);
    }

    private void recordNetworkData(CustomMetric measurement) {
        // Custom metrics are not given a derived category; without one, they are simply not
        // summarized.
        if (measurement.getCategory() == null || measurement.getCategory() == MetricCategory.NONE) {
            return;
        }
        BaseMetricEvent scopeMetric = new BaseMetricEvent(measurement);
        scopeMetric.setScopeName(measurement.getCategory().getCategoryName());
        super.record(scopeMetric);
    }

    private void recordNetworkEvent(NetworkEvent data) {
        BaseMetricEvent scopeMetric = new BaseMetricEvent(data);
        // Network events always fall under the NETWORK category, whatever their content.
        scopeMetric.setScopeName(MetricCategory.NETWORK.getCategoryName());
        super.record(scopeMetric);
    }

    @Override
    protected String metricName(String name) {
        // Every '#' becomes '/', so "Foo#bar" maps to "MobileViewSummary/NULL/Foo/bar".
        return "MobileViewSummary/NULL/" + name.replace("#", "/");
    }

    @Override
    public void onHarvest() {
        // Returns early when either side is empty, so queued traces wait until a harvest that has
        // cached metrics.
        if (cache.getAll().size() == 0) {
            return;
        }
        if (pending.size() == 0) {
            return;
        }
        for (UiTrace trace : pending) {
            mergeSummary(trace);
        }

        // Whatever is left belongs to scopes that matched no queued trace; it is only logged and
        // stays in the cache.
        if (cache.getAll().size() != 0) {
            log.warning("Not all metrics were summarized!");
        }

        pending.clear();
    }

    private void mergeSummary(UiTrace trace) {
        TraceInfo timing = trace.traceInfo;
        // Metrics are taken out of the cache here, which is what lets the leftover check above
        // work.
        List<Metric> startMetrics = cache.removeAllWithScope(timing.primaryScope);
        List<Metric> endMetrics = cache.removeAllWithScope(timing.secondaryScope);
        Map<String, Metric> metrics = new HashMap<>();
        for (Metric metric : startMetrics) {
            metrics.put(metric.getName(), metric);
        }
        for (Metric metric : endMetrics) {
            // A name present under both scopes is folded into the first metric, so it is reported
            // once.
            if (metrics.containsKey(metric.getName())) {
                Metric first = metrics.get(metric.getName());
                first.aggregate(metric);
            } else {
                metrics.put(metric.getName(), metric);
            }
        }

        // Example: exclusives 30 and 10 give a total of 40. Over a 200 ms trace they scale to 150
        // and 50, with the long cast truncating any fraction.
        double total = 0;
        for (Metric metric : metrics.values()) {
            total += metric.getExclusive().longValue();
        }
        long duration = timing.exitTimestamp - timing.entryTimestamp;
        for (Metric metric : metrics.values()) {
            long tempScaled = 0;
            // A zero exclusive or a zero total leaves the value at 0 and avoids dividing by zero.
            if (metric.getExclusive().longValue() != 0 && total != 0) {
                double proportion = metric.getExclusive().longValue() / total;
                tempScaled = (long) (proportion * duration);
            }

            long scaled = tempScaled;

            metric.setTotal(tempScaled);
            metric.setExclusive(tempScaled);
            // Min, max and sum of squares are reset so the reported metric carries only the scaled
            // time.
            metric.setMin(0L);
            metric.setMax(0L);
            metric.setSumOfSquares(0L);
            metric.setScope("MobileViewSummary/NULL/" + timing.displayName);
            metric.setTotal(scaled);
            metric.setExclusive(scaled);
            HarvestCollector.addMetric(metric);
            // An unscoped copy is reported as well, alongside the view-scoped metric.
            Metric metricWeb = new Metric(metric);
            metricWeb.setScope((String) null);
            HarvestCollector.addMetric(metricWeb);
        }
    }

    @Override
    public void addTrace(UiTrace trace) {
    }

    @Override
    public void removeTrace(UiTrace trace) {
        if (!pending.contains(trace)) {
            pending.add(trace);
        }
    }

    @Override
    public void onHarvestStart() {
    }

    @Override
    public void onHarvestStop() {
    }

    @Override
    public void clearTraces() {
    }

    @Override
    public void flush() {
    }
}
