/*
 * Sends log data as TCP report jobs: createPacket wraps each byte payload, together with the a_2
 * held in logger, into a TcpLogReportJob.
 */
package com.albetor.sdk.report2;

import com.google.a.a_2;
import com.albetor.sdk.report.BaseHttpJob;
import com.albetor.sdk.report.TcpLogReportJob;

import java.text.MessageFormat;

public final class LogUploader extends BaseLogReport {

    private a_2 logger;
    private String label;
    
    /**
     * The compressed flag is ignored; logger stays null until setPolicy assigns it.
     */
    @Override
    protected final BaseHttpJob createPacket(byte[] bytes, boolean compressed) {
        return new TcpLogReportJob(logger, bytes);
    }

    public LogUploader(final String dataDir) {
        super(dataDir);
        
        String sb = "start tcplog report, "
                + MessageFormat.format("eachNum={0} totalNum={1}", config.getEachNum(), config.getTotalNum());
    }

    private void setPolicy(a_2 policy) {
        this.logger = policy;
    }

}
