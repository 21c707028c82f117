/*
 * Tails a log file in fixed-size batches on a periodic schedule and passes each gzip-compressed
 * batch to the job queue as a packet that the subclass builds. start() moves the inner reader to
 * the current end of the file, so only lines written afterwards are reported, and then schedules
 * this task. Every two seconds, runTask asks the reader for a full batch of eachNum lines, and a
 * partial batch stays buffered until a later run. When the counted lines reach totalNum, the
 * schedule is cancelled, unless totalNum is -1.
 */
package com.albetor.sdk.report2;

import com.albetor.sdk.proxy.ProxyProvider;
import com.albetor.sdk.report.BaseHttpJob;
import com.albetor.sdk.scheduler.PeriodicTask;
import com.albetor.sdk.scheduler.ScheduledTaskHandle;
import com.albetor.sdk.utils.FileUtil;
import com.albetor.sdk.policy.ReportPolicy;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class BaseLogReport extends PeriodicTask {

    /**
     * Counts whole batches of eachNum lines. While it is zero, the next packet is flagged as the
     * first.
     */
    private int reportedCount = 0;

    private final String logPath;

    private final LogFileReader accessLog;

    protected ReportPolicy policy;

    private static final String TAG = "BaseLogReport";

    /**
     * A totalNum of -1 means reporting never stops by itself.
     */
    private static final int NO_LIMIT = -1;

    private ScheduledTaskHandle task;

    /**
     * The policy is fetched before the reader is built because LogFileReader copies eachNum as its
     * batch size when it is constructed. A later setPolicy does not change that size.
     */
    public BaseLogReport(String logPath) {
        this.logPath = logPath;

        // 初始化策略
        policy = ProxyProvider.getPolicyProvider().getPolicy();

        // 先接口调用，再实例化LogFileReader对象，这个顺序不能乱
        accessLog = new LogFileReader();
    }

    private void setPolicy(ReportPolicy p) {
        this.policy = p;
    }

    private boolean isLimitReached() {
        // Example: with totalNum 100 and eachNum 20, reportedCount becomes 100 after the fifth
        // full batch, and the task is cancelled.
        return policy.getTotalNum() == NO_LIMIT ? false : reportedCount >= policy.getTotalNum();
    }

    private void cancelTask() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    protected abstract BaseHttpJob createPacket(byte[] data, boolean isFirst);

    public final void start() {
        accessLog.open();

        // Cancelling any earlier handle first means a repeated start() replaces the old schedule
        // instead of adding a second one.
        cancelTask();
        task = ProxyProvider.getScheduler().schedule(this);
    }

    @Override
    protected final void runTask() {
        // 如果这次读取的行数少于期望的，说明已经没有新的日志了，不需要gzip压缩和上报
        if (accessLog.readLines()) {
            byte[] compressed = accessLog.takeCompressed();
            if (compressed != null) {
                // If gzip fails, compressed is null, so no packet is sent, but the batch is still
                // counted below.
                BaseHttpJob p = createPacket(compressed, reportedCount == 0);

                ProxyProvider.getJobQueue().submit(p);
            }

            reportedCount += policy.getEachNum();
            String message = "numReported: " + reportedCount;

            if (isLimitReached()) {
                cancelTask();
            }
        }
    }

    @Override
    protected final long getIntervalMillis() {
        return 2000;
    }

    @Override
    protected final long getInitialDelayMillis() {
        return 0;
    }

    final class LogFileReader {
        /**
         * Offset where the next read begins. It carries across runs so that a partial batch
         * resumes where it stopped.
         */
        private long filePosition = 0;
        private int linesRead = 0;
        /**
         * Holds batch text across runs until takeCompressed empties it together with linesRead.
         */
        private final StringBuffer buffer = new StringBuffer();
        private int maxLines = 0;

        public LogFileReader() {
            this.maxLines = policy.getEachNum();
        }

        private void clear() {
            linesRead = 0;
            buffer.delete(0, buffer.length());
        }

        public void open() {
            /*
             * 打开后先找到文件的末尾
             */
            try {
                RandomAccessFile raf = new RandomAccessFile(logPath, "r");
                try {
                    // If the file cannot be opened, the position keeps its previous value, which
                    // is zero on the first open.
                    filePosition = raf.length();
                } finally {
                    raf.close();
                }
            } catch (final IOException ignored) {
            }

            String message = "start file position: " + filePosition;

            clear();
        }

        public byte[] takeCompressed() {
            byte[] compressed = null;
            try {
                compressed = FileUtil.gzipBytes(buffer.toString().getBytes());
            } catch (Exception e) {
                String message = "gzip error: " + e.getMessage();
            }

            clear();

            return compressed;
        }

        /**
         * 从上次读到的位置，继续读
         *
         * @return 如果读取的行数达到策略条件，返回true
         */
        public boolean readLines() {
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(logPath, "r");
                raf.seek(filePosition);

                while (linesRead < maxLines) {
                    final String line = raf.readLine();
                    if (line == null) {
                        break;
                    } else {
                        buffer.append(line + '\n');
                        // Advances by the characters returned plus one for the newline, so the
                        // next seek lands just after the consumed line.
                        filePosition += line.length() + 1;
                        linesRead++;
                    }
                }
                // Example: with maxLines 20 and only 12 new lines, this returns false and keeps
                // the 12 lines buffered, so the next call needs just 8 more.
                return linesRead == maxLines;
            } catch (final FileNotFoundException e) {
                String message = "log file not found: " + e.getMessage();
            } catch (final IOException e) {
                String message = "check error: " + e.getMessage();
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        String message = "raf close: " + e.getMessage();
                    }
                }
            }
            // Reached only after an I/O error. Any lines read before the error stay in the buffer.
            return false;
        }
    }
}
