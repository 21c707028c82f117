/*
 * Samples system state for reports: CPU usage from /proc/stat, free memory from ActivityManager,
 * and DNS servers from getprop. CPU usage is a difference between two readings, so the previous
 * total and idle counters are kept in the PreferenceStore under "lastTotal" and "lastIdle". The
 * constructor seeds them, recordCpuSnapshot refreshes them, and each getCpuUsage call both reads
 * and replaces them.
 */
package com.albetor.sdk.report2;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.albetor.sdk.proxy.PreferenceStore;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class SystemMonitor {

    private static final String TAG = "DynamicInformation";

    private final Context        context;
    private final PreferenceStore stats;

    public SystemMonitor(final Context context, final PreferenceStore stats) {
        this.context = context;
        this.stats = stats;
        String cpuInfo = readProcStat();
        if (cpuInfo != null) {
            this.stats.putLong("lastTotal", parseCpuTotal(cpuInfo));
        }
    }

    /**
     * Returns only the first line, the aggregate cpu line, or null if the file cannot be read.
     */
    private static String readProcStat() {
        String str = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            str = reader.readLine();
            reader.close();
        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return str;
    }

    /**
     * Splitting on single spaces leaves an empty token after "cpu" when the line has two spaces
     * there. Indices 2 to 8 therefore hold the first seven counters, and index 5 is taken as idle.
     * Besides returning the total, it stores that idle value under "lastIdle"; a non-numeric token
     * throws NumberFormatException to the caller.
     */
    private long parseCpuTotal(String cpuInfo) {
        if (TextUtils.isEmpty(cpuInfo)) {
            return 0;
        }
        String[] toks = cpuInfo.split(" ");
        if (toks.length < 9) {
            return 0;
        }
        stats.putLong("lastIdle", Long.parseLong(toks[5]));
        long total = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4]) + Long.parseLong(toks[6]) + Long.parseLong(toks[5]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
        return total;
    }

    /**
     * Runs getprop for net.dns1, then net.dns2, and collects their output lines; empty lines are
     * dropped only for the second. Any failure is swallowed, and the entries gathered so far are
     * returned.
     */
    public static List<String> getDnsServers() {
        List<String> dnsList = new ArrayList<String>();
        BufferedReader bufferedReader = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop net.dns1");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = bufferedReader.readLine()) != null;) {
                dnsList.add(line);
            }
            process = Runtime.getRuntime().exec("getprop net.dns2");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = bufferedReader.readLine()) != null;) {
                if (line.length() > 0) {
                    dnsList.add(line);
                }
            }
            return dnsList;
        } catch (Throwable t) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        return dnsList;
    }

    private void recordCpuSnapshot() {
        String cpuInfo = readProcStat();
        if (cpuInfo != null) {
            stats.putLong("lastTotal", parseCpuTotal(cpuInfo));
        }
    }

    private int getAvailableMemoryMb() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        long availableMemBytes = outInfo.availMem;
        // E.g. 3221225472 available bytes give 3072 MB; integer division drops any fraction.
        return (int) (availableMemBytes / 1024 / 1024);
    }

    private int getCpuUsage() {
        String procStat = readProcStat();
        if (procStat == null) {
            return 0;
        }
        // Both previous values must be read before parseCpuTotal runs, because it overwrites
        // "lastIdle" with the current reading.
        long lastTotal = stats.getLong("lastTotal", 0);
        long lastIdle = stats.getLong("lastIdle", 0);
        // parsing also stores the current idle time under "lastIdle"
        long curTotal = parseCpuTotal(procStat);
        long curIdle = stats.getLong("lastIdle", 0);
        stats.putLong("lastTotal", curTotal);
        // Equal totals would divide by zero, so that case reports 100.
        if (curTotal == lastTotal) {
            return 100;
        }
        // E.g. last total 1000 and idle 800, current total 1200 and idle 850: 100 - 100*50/200 =
        // 75. Results outside 0 to 100 are clamped.
        int usage = (int) (100 - 100 * (curIdle - lastIdle) / (curTotal - lastTotal));
        if (usage < 0) {
            usage = 0;
        } else if (usage > 100) {
            usage = 100;
        }

        return usage;
    }
}
