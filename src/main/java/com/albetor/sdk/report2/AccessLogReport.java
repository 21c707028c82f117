/*
 * Reports lines newly appended to access.log in the settings' log directory. Each compressed batch
 * from the base class is wrapped in a LogReportJob that carries the listener stored by setPolicy.
 */
package com.albetor.sdk.report2;

import com.albetor.sdk.proxy.ProxyProvider;
import com.albetor.sdk.report.BaseHttpJob;
import com.albetor.sdk.report.LogReportJob;
import com.albetor.sdk.report.PacketProtocol;

import java.io.File;
import java.text.MessageFormat;

public final class AccessLogReport extends BaseLogReport {

    private PacketProtocol.Listener listener;

    public AccessLogReport() {
        // The path is fixed here, and the base constructor loads the policy whose batch sizes
        // appear below.
        super(ProxyProvider.getSettings().getLogDir() + File.separator + "access.log");

        String message = "start accesslog report, " +
                MessageFormat.format("eachNum={0} totalNum={1}", policy.getEachNum(), policy.getTotalNum());
    }

    @Override
    protected final BaseHttpJob createPacket(byte[] data, boolean isFirst) {
        LogReportJob packet = new LogReportJob(data, isFirst);
        // This is the listener setPolicy last stored, or null if setPolicy has not been called.
        packet.setCallback(listener);

        return packet;
    }

    public final void setPolicy(PacketProtocol.Listener listener) {
        this.listener = listener;
    }
}
