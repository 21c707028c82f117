/*
 * Turns each network event into a HarvestNetworkData record and hands it to HarvestCollector right
 * away. It copies the request, response, byte count and extra fields, and stamps the current
 * network type from AgentContext. When the collector answers -1, the original event is kept in
 * NetworkDataBuffer instead. No cache is used.
 */
package com.networkbench.agent.impl.metrics.recorder;

import com.networkbench.agent.impl.AgentContext;
import com.networkbench.agent.impl.harvest.HarvestCollector;
import com.networkbench.agent.impl.harvest.HarvestNetworkData;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.logging.LogManager;
import com.networkbench.agent.impl.metrics.MetricEvent;
import com.networkbench.agent.impl.metrics.MetricType;
import com.networkbench.agent.impl.metrics.event.NetworkEvent;
import com.networkbench.agent.impl.task.NetworkDataBuffer;

public class NetworkRecorder extends BaseRecorder {
    private static final AgentLogger log = LogManager.getLogger();

    public NetworkRecorder() {
        super(MetricType.Network);
    }

    @Override
    public void record(MetricEvent measurement) {
        NetworkEvent networkData = (NetworkEvent) measurement;
        HarvestNetworkData netData = new HarvestNetworkData();
        netData.setRequestUrl(networkData.getRequestUrl());
        netData.setRequestMethod(networkData.getRequestMethod());
        netData.setResponseCode(networkData.getResponseCode());
        netData.setErrorCode(networkData.getErrorCode());
        // Network type is read when the event is recorded, not taken from the event.
        netData.setNetworkType(AgentContext.getNetworkType());
        netData.setBytesSent(networkData.getBytesSent());
        netData.setBytesReceived(networkData.getBytesReceived());
        netData.setAppData(networkData.getAppData());

        // The request time comes from the event's getCount value.
        netData.setRequestTime(networkData.getCount());
        netData.setExtraData(networkData.getExtraData());
        // On a -1 result the raw NetworkEvent is buffered, not the converted record.
        if (HarvestCollector.addNetworkData(netData) == -1) {
            NetworkDataBuffer.add(networkData);
        }
    }
}
