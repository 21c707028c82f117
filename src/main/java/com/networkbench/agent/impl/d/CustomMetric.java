/*
 * Custom-type measurement carrying a MetricRecord filled in from a name, call count, total and
 * exclusive value.
 */
package com.networkbench.agent.impl.d;

import com.networkbench.agent.impl.e.MetricRecord;

public class CustomMetric extends BaseMeasurement {
    private MetricRecord record;

    /**
     * The no-argument form leaves the record null; only the four-argument constructor creates one.
     */
    public CustomMetric() {
        super(MeasurementType.Custom);
    }

    public CustomMetric(String name, int count, long total, long exclusive) {
        this();
        setName(name);
        this.record = new MetricRecord(name);
        this.record.setTotal(total);
        this.record.setCount(count);
        // The exclusive value is passed boxed as a Long.
        this.record.setExclusive(Long.valueOf(exclusive));
    }

    public MetricRecord getRecord() {
        return this.record;
    }
}
