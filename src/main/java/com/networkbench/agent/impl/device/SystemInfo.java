/*
 * Gathers device and process facts on Android: screen orientation, CPU load and model, battery,
 * location, Bluetooth, memory, storage, network, root, emulator and debugger state. Most methods
 * query Android system services through a caller-supplied Context, while CPU and RAM figures come
 * from parsing text under /proc. readFileValue and closeQuietly support the meminfo path used by
 * getTotalMemory. The only mutable shared state is the cached total-memory value, guarded by a
 * synchronized getter. Status probes return int codes rather than booleans: 1 for on, 0 for off,
 * and -1 where a permission or device is absent.
 */
package com.networkbench.agent.impl.device;

import android.Manifest;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.networkbench.agent.impl.AgentContext;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.logging.LogManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SystemInfo {
    private static final AgentLogger log = LogManager.getLogger();

    /**
     * Maps any orientation other than landscape (portrait, square, undefined) to 0 and landscape
     * to 1.
     */
    public static int getScreenOrientation(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            return 1;
        return 0;
    }


    /**
     * Samples system-wide and process CPU ticks twice, 360 ms apart, and returns the process share
     * of the elapsed ticks as a percentage. For example, if total ticks rise by 200 and process
     * ticks by 10, the result is 100 * 10 / 200 = 5. Any exception from either reader, such as a
     * missing /proc file or a parse failure, is caught below and yields 0.
     */
    public static int getCpuUsage() {

        try {
            float totalCpuTime1 = getTotalCpuTime();
            float processCpuTime1 = getProcessCpuTime();
            try {
                Thread.sleep(360);
            } catch (Exception ignore) {
            }
            float totalCpuTime2 = getTotalCpuTime();
            float processCpuTime2 = getProcessCpuTime();
            // The arithmetic is in float, so a zero total delta gives NaN or Infinity rather than
            // an exception; the cast to int then produces 0 for NaN.
            float cpuRate = 100 * (processCpuTime2 - processCpuTime1) / (totalCpuTime2 - totalCpuTime1);
            return cpuRate < 0 ? 0 : (int) cpuRate;
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Reads the aggregate "cpu" line of /proc/stat. Its label is followed by two spaces, so
     * split(" ") leaves an empty token at index 1 and the counters start at index 2.
     */
    public static long getTotalCpuTime() { // 获取系统总CPU使用时间
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Sums indexes 2 through 8: user, nice, system, idle, iowait, irq and softirq jiffies.
        // Idle is included, so this is all elapsed CPU time and not busy time.
        long totalCpu = Long.parseLong(cpuInfos[2])
                + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
                + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5])
                + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);
        return totalCpu;
    }

    /**
     * Reads this process's own /proc/<pid>/stat line so the result is in the same jiffy units as
     * getTotalCpuTime.
     */
    public static long getProcessCpuTime() { // 获取应用占用的CPU时间

        String[] cpuInfos = null;
        try {
            int pid = android.os.Process.myPid();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Indexes 13 to 16 are the 14th to 17th stat fields: utime, stime, cutime and cstime.
        // Child time is therefore counted as well.
        long appCpuTime = Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15])
                + Long.parseLong(cpuInfos[16]);
        return appCpuTime;
    }


    /**
     * Passing a null receiver does not subscribe to updates; it returns the last sticky battery
     * broadcast. The raw EXTRA_LEVEL is returned without dividing by EXTRA_SCALE, with -1 when the
     * extra is absent.
     */
    public static int getBatteryLevel(Context context) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        return level;
    }

    /**
     * Counts location as on when either the GPS or the network provider is enabled.
     */
    public static final boolean isLocationEnabled(Context context) {
        boolean ret = false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            ret = true;
        }
        return ret;
    }


    /**
     * Returns -1 when fine-location permission is denied (-1 is PERMISSION_DENIED), otherwise 1 or
     * 0 for the GPS provider alone. The permission is checked for the package named by
     * AgentContext, not for the given context's package.
     */
    public static final int getGpsStatus(Context context) {
        boolean ret = false;
        int result = -1;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        PackageManager pm = context.getPackageManager();
        int p = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, AgentContext.getInstance().getPackageName());
        if (p == -1) {
            return -1;
        }
        ret = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ret) {
            result = 1;
        } else
            result = 0;
        return result;
    }


    /**
     * Uses the same tri-state codes as getGpsStatus. -1 also covers a device with no default
     * Bluetooth adapter.
     */
    public static final int getBluetoothStatus(Context context) {
        PackageManager pm = context.getPackageManager();
        int p = pm.checkPermission(Manifest.permission.BLUETOOTH, AgentContext.getInstance().getPackageName());
        if (p == -1) return -1;

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) return adapter.isEnabled() ? 1 : 0;
        else return -1;
    }

    /**
     * Scans the running processes linearly and returns the first one whose name exactly equals
     * str. It returns null if the system gives no list or nothing matches.
     */
    public static ActivityManager.RunningAppProcessInfo findRunningAppProcess(String str, Context context) {  // get the appInfo
        ActivityManager.RunningAppProcessInfo appProcessInfo = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            Iterator iterator = appProcesses.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                appProcessInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                if (appProcessInfo.processName.equals(str)) {
                    return appProcessInfo;
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 on an emulator without asking the SensorManager. Otherwise it returns 1 only if a
     * default proximity sensor exists.
     */
    public static int hasProximitySensor(Context context) {

        int retInt = 0;

        if (isEmulator(context)) return retInt;

        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (sensor != null)
            retInt = 1;
        return retInt;
    }


    /**
     * Converts availMem from bytes to whole megabytes by shifting right 20 bits. For example,
     * 3,221,225,472 bytes becomes 3072.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        long needSize = memoryInfo.availMem;
        if (needSize != 0) {
            long ret = needSize >> 20; // bytes to MB
            if (ret < 0) ret = 0;
            return ret;
        }
        return 0;
    }

    /**
     * Returns bytes in use on the filesystem holding path, computed as total minus available, in
     * bytes rather than MB. For example, with 4096-byte blocks, 1000 total and 250 available, it
     * returns 4,096,000 - 1,024,000 = 3,072,000.
     */
    public static long getAvailableStorage(String path) {
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long totalBlock = stat.getBlockCount();
        long availableBlock = stat.getAvailableBlocks();

        long free = blockSize * availableBlock;
        long total = blockSize * totalBlock;

        return (total - free);
    }

    /**
     * Without ACCESS_NETWORK_STATE the state can't be queried, so it reports true and callers
     * proceed as if online. A connecting network also counts as available.
     */
    public static boolean isNetworkAvailable(Context context) {

        boolean ret = false;
        if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            ret = networkInfo != null && networkInfo.isConnectedOrConnecting();

        } else {
            ret = true;
        }
        return ret;
    }

    public static boolean isDebuggable(Context context) {
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * Returns 1 if any root sign is found. test-keys builds and /system/xbin/su are ignored on
     * emulators, while Superuser.apk counts on emulators too.
     */
    public static int getRootStatus(Context context) {
        int result = 0;
        boolean emulator = isEmulator(context);

        String buildTags = android.os.Build.TAGS;
        if (!emulator && buildTags != null && buildTags.contains("test-keys")) result = 1;

        File file = new File("/system/app/Superuser.apk");
        if (file.exists()) result = 1;
        file = new File("/system/xbin/su");
        if (!emulator && file.exists()) result = 1;

        return result;
    }

    /**
     * Treats the device as an emulator when the build product is "sdk" or "google_sdk", or when
     * ANDROID_ID is missing.
     */
    public static boolean isEmulator(Context context) {
        final String ANDROID_SDK = "sdk";
        final String ANDROID_SDK_GOOGLE = "google_sdk";
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (ANDROID_SDK.equals(android.os.Build.PRODUCT) || ANDROID_SDK_GOOGLE.equals(android.os.Build.PRODUCT) || (android_id == null)) {
            return true;
        }


        return false;
    }


    /**
     * Also returns true while the process is paused waiting for a debugger to attach.
     */
    public static boolean isDebuggerConnected() {

        return (Debug.isDebuggerConnected() || Debug.waitingForDebugger());
    }

    /**
     * Checks the permission for the calling process or this app, whichever applies.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * -1 means not yet computed. A failed read stores 0, so a failure is cached and not retried.
     */
    private static long cachedTotalMemory = -1;

    /**
     * Parses the MemTotal entry of /proc/meminfo into bytes. For example, "MemTotal:  3809036 kB"
     * gives "3809036 kB" from readFileValue, which is uppercased to "3809036 KB" and becomes
     * 3809036 * 1024 = 3,900,452,864. Uppercasing lets the "kB" unit match the "KB" suffix test.
     */
    public static synchronized long getTotalMemory() {
        if (cachedTotalMemory == -1) {
            long result = 0;
            String firstLine = readFileValue(new File("/proc/meminfo"), "MemTotal");
            if (!TextUtils.isEmpty(firstLine)) {
                firstLine = firstLine.toUpperCase(Locale.US);
                try {
                    if (firstLine.endsWith("KB")) {
                        result = parseMemValue(firstLine, "KB", 1024);
                    } else if (firstLine.endsWith("MB")) {
                        result = parseMemValue(firstLine, "MB", 1024 * 1024);
                    } else if (firstLine.endsWith("GB")) {
                        result = parseMemValue(firstLine, "GB", 1024 * 1024 * 1024);
                    } else {
                        log.error("Unexpected meminfo format while computing RAM: " + firstLine);
                    }
                } catch (NumberFormatException e) {
                    log.error("Unexpected meminfo format while computing RAM: " + firstLine, e);
                }
            }
            // Stored even when result is 0, so later calls return the cached value without
            // rereading the file.
            cachedTotalMemory = result;
        }
        return cachedTotalMemory;
    }

    /**
     * Takes the text before the unit, trims it and multiplies it by format. Long.parseLong makes
     * the product long, so 1024^3 stays within int and the result does not overflow.
     */
    static long parseMemValue(String firstLine, String type, int format) {
        return Long.parseLong(firstLine.split(type)[0].trim()) * format;
    }

    /**
     * Returns the text after the first line whose key, before a colon, equals key. It returns null
     * if the file is missing, no line matches, or reading fails. The split limit of 2 keeps any
     * later colons inside the value.
     */
    public static String readFileValue(File file, String key) {
        String value = null;
        if (file.exists()) {
            BufferedReader cpuInfoReader = null;

            try {
                cpuInfoReader = new BufferedReader(new FileReader(file), 1024);

                String line;
                while ((line = cpuInfoReader.readLine()) != null) {
                    String[] pairs = line.split("\\s*:\\s*", 2);
                    if (pairs.length > 1 && pairs[0].equals(key)) {
                        value = pairs[1];
                        break;
                    }
                }
            } catch (Exception e) {
                log.error("Error parsing " + file, e);
            } finally {
                closeQuietly(cpuInfoReader, "Failed to close system file reader.");
            }
        }

        return value;
    }

    /**
     * A null argument is a no-op, so callers can pass a reader that was never opened. Close
     * failures are logged with errorMsg, not thrown.
     */
    public static void closeQuietly(Closeable closeable, String errorMsg) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException e) {
            log.error(errorMsg, e);
        }
    }

    public static String getCpuArchitecture() {
        return CpuArch.detect().name();
    }

    /**
     * Only values present in archByAbi can come out of detect besides UNKNOWN. X86_32, X86_64,
     * ARMV6, ARMV7 and ARM64 come from that table, while the other constants are never returned
     * here.
     */
    enum CpuArch {
        X86_32,
        X86_64,
        ARM_UNKNOWN,
        PPC,
        PPC64,
        ARMV6,
        ARMV7,
        UNKNOWN,
        ARMV7S,
        ARM64;

        /**
         * Only these ABIs are mapped; any other ABI is detected as UNKNOWN.
         */
        private static final Map<String, CpuArch> archByAbi = new HashMap<String, SystemInfo.CpuArch>(4);

        static {
            archByAbi.put("armeabi-v7a", ARMV7);
            archByAbi.put("armeabi", ARMV6);
            archByAbi.put("x86", X86_32);
            archByAbi.put("arm64-v8a", ARM64);
            archByAbi.put("x86_64", X86_64);
        }

        /**
         * Uses the primary ABI from Build.CPU_ABI. It is lowercased before lookup so case
         * differences still match, and an unknown or empty value gives UNKNOWN.
         */
        static CpuArch detect() {
            String abi = Build.CPU_ABI;

            if (TextUtils.isEmpty(abi)) {
                log.error("Architecture#getValue()::Build.CPU_ABI returned null or empty");
                return UNKNOWN;
            }

            final String abiLower = abi.toLowerCase(Locale.US);

            final CpuArch cpuArch = archByAbi.get(abiLower);

            return cpuArch == null ? UNKNOWN : cpuArch;
        }
    }

    /**
     * Reports free space on the data partition in MB. It uses available blocks, the space usable
     * by apps, rather than all free blocks.
     */
    public static long getDataAvailableMb() {
        String rootPath = Environment.getDataDirectory().getAbsolutePath();
        log.debug("rootpath is " + rootPath);
        StatFs fileStats = new StatFs(rootPath);

        long blockSize = fileStats.getBlockSize();
        long availableBlocks = fileStats.getAvailableBlocks();
        long dataAvailableSpace = blockSize * availableBlocks;
        return dataAvailableSpace >> 20;
    }

    /**
     * Returns -1 when external storage isn't mounted, when its path equals the data directory, or
     * when StatFs rejects the path. Otherwise it returns available MB.
     */
    public static long getSdCardAvailableMb() {
        long sdSize = -1;
        String storageState = Environment.getExternalStorageState();

        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            log.debug("sd path is " + rootPath);
            // If the external path is the data directory, it returns -1 instead of reporting the
            // data partition a second time.
            if (rootPath.equals(Environment.getDataDirectory().getPath())) {
                return -1;
            }
            try {
                StatFs fileStats = new StatFs(rootPath);
                long availableBlocks = fileStats.getAvailableBlocks();
                long blockSize = fileStats.getBlockSize();

                sdSize = (availableBlocks * blockSize);
            } catch (IllegalArgumentException e) {
                log.error("getAvailableSDMemroyInMB create a Exception", e);
                sdSize = -1;
                return sdSize;
            }
            // The shift turns bytes into MB only on success, because the catch above returns -1
            // first.
            sdSize = sdSize >> 20;
        }
        return sdSize;
    }

    /**
     * Returns the text after the first /proc/cpuinfo line containing "HARDWARE" in any case, or
     * "UNKNOWN". For example, "Hardware\t: Foo Bar" loses its colon and splits once on whitespace
     * into "Hardware" and "Foo Bar".
     */
    public static String getCpuModel() {
        FileReader fr = null;
        BufferedReader localBufferedReader = null;
        String cpuModel = "UNKNOWN";
        try {
            fr = new FileReader("/proc/cpuinfo");
            localBufferedReader = new BufferedReader(fr);
            String strLine;
            do {
                strLine = localBufferedReader.readLine();
                if (strLine == null) break;
                if (strLine.toUpperCase().contains("Hardware".toUpperCase())) {
                    log.debug("cpu model text is.." + strLine + ",");
                    strLine = strLine.replace(":", "");
                    // With a limit of 2, spaces inside the model name survive. A line with no
                    // whitespace has no second element, so indexing [1] throws and the catch-all
                    // below leaves "UNKNOWN".
                    String[] strArrLine = strLine.split("\\s+", 2);
                    log.debug("get cpu model,model is..." + strArrLine[1]);
                    cpuModel = strArrLine[1];
                    // Returning from inside the try still runs the finally block, which closes
                    // both readers.
                    return cpuModel;
                }
            } while (true);
            localBufferedReader.close();
            fr.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (localBufferedReader != null)
                    localBufferedReader.close();
                if (fr != null)
                    fr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        log.debug("can't get cpu model");
        return cpuModel;
    }

    /**
     * The only non-static member, so calling it needs a SystemInfo instance. It returns nothing.
     */
    public void queryDisplayRotation(Context context) {
        Map env = System.getenv();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
    }

}
