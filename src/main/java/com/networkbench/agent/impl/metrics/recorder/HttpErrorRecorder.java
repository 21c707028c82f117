/*
 * Passes each HTTP error event straight to HarvestCollector, wrapped in a Measurement, with no
 * caching.
 */
package com.networkbench.agent.impl.metrics.recorder;

import com.networkbench.agent.impl.data.Measurement;
import com.networkbench.agent.impl.harvest.HarvestCollector;
import com.networkbench.agent.impl.metrics.MetricEvent;
import com.networkbench.agent.impl.metrics.MetricType;
import com.networkbench.agent.impl.metrics.event.HttpErrorData;

public class HttpErrorRecorder extends BaseRecorder {

    public HttpErrorRecorder() {
        super(MetricType.HttpError);
    }

    @Override
    public void record(MetricEvent measurement) {
        // Any event type other than HttpErrorData causes a ClassCastException here.
        HttpErrorData data = (HttpErrorData) measurement;
        HarvestCollector.addHttpError(new Measurement(data));
    }
}
