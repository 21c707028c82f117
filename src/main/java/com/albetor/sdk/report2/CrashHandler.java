/*
 * Captures crashes in a single crash.log in the app's files directory and returns the saved text
 * once. init sets the path and installs a new handler as the process-wide default, and that
 * handler keeps the previous default so it can forward each crash. uncaughtException writes the
 * stack traces of the throwable and its causes, overwriting the file. startCrashLogging instead
 * streams logcat output for the DEBUG tag into the same file on a background thread. readCrashLog
 * parses the file into a CrashLog and deletes it after a successful parse. The file methods all
 * build on crashFilePath, so init must run before them.
 */
package com.albetor.sdk.report2;

import android.content.Context;
import android.text.TextUtils;

import com.albetor.sdk.proxy.ProxyProvider;
import com.albetor.sdk.utils.SystemUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static String TAG = "CrashHandler";

    // 1. init(..) 初始化崩溃日志保存路径；
    // startCrashLogging() 把logcat输出写入该文件

    // 2. 应用崩溃后 uncaughtException 把异常堆栈保存到crashFilePath

    // 3. readCrashLog() 读取崩溃日志，读取后删除文件

    private static String crashFilePath = null;

    /**
     * Captured when the handler is constructed, so it is whatever default was installed before
     * init replaced it.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    private CrashHandler() {
    }

    /**
     * Enables the session log, creates or truncates the crash file, and starts a LogcatWriter. If
     * the file cannot be opened, it returns without starting the thread.
     */
    public static void startCrashLogging() {
        ProxyProvider.getSessionLog().setEnabled(true);

        FileOutputStream out;
        try {
            final File crashFile = new File(crashFilePath);
            if (!crashFile.exists()) {
                crashFile.createNewFile();
            }
            // A FileOutputStream opened without append truncates the file, so any earlier crash
            // text is discarded here.
            out = new FileOutputStream(crashFile);
        } catch (final IOException e) {
            String message = "create crash file error: " + e.getMessage();
            return;
        }

        // The writer thread takes ownership of the stream and closes it when the logcat output
        // ends or fails.
        new LogcatWriter(out).start();
    }

    public static void init(final Context context) {
        crashFilePath = SystemUtil.getFilesDirPath(context) + File.separator + "crash.log";
        // Each call installs a new handler that captures the current default, so a second init
        // chains the new handler in front of the first one.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    @SuppressWarnings("unused")
    private static void copyStreamToCrashFile(InputStream in) {
        FileOutputStream out = null;
        try {
            final File crashFile = new File(crashFilePath);
            if (!crashFile.exists()) {
                crashFile.createNewFile();
            }
            out = new FileOutputStream(crashFile);

            int readCount;
            final byte[] buff = new byte[1024];
            while ((readCount = in.read(buff)) != -1) {
                if (readCount > 0) {
                    String message = "read count: " + readCount;
                    out.write(buff, 0, readCount);
                    out.flush();
                }
            }
        } catch (final IOException e) {
            String message = "failed to save crash to file: " + e.getMessage();
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Uses the same trace layout as uncaughtException, printing each throwable in the cause chain
     * in turn. A null throwable writes nothing.
     */
    private void saveCrash(Throwable ex) {
        if (ex != null) {
            final StringWriter result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            Throwable cause = ex;
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            writeCrashFile(result.toString());
        }
    }

    /**
     * Returns false for null or empty text without touching the file. Otherwise it overwrites the
     * file with UTF-8 bytes and returns true only if both the write and the close succeed, because
     * a failed close in finally overrides the earlier return.
     */
    private static boolean writeCrashFile(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            final File crashFile = new File(crashFilePath);
            if (!crashFile.exists()) {
                crashFile.createNewFile();
            }
            fos = new FileOutputStream(crashFile);
            fos.write(content.getBytes("utf-8"));
            return true;
        } catch (final IOException e) {
            String message = "failed to save crash to file: " + e.getMessage();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (final IOException e) {
                    // 关闭失败时视为写入失败
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Returns null when the file is missing or when CrashLog.parse yields null. In the second
     * case, the file is left in place for a later attempt.
     */
    public static CrashLog readCrashLog() {
        final String crashPath = crashFilePath;

        // 转换成crashLog对象
        final File file = new File(crashPath);
        CrashLog crashLog = null;
        if (file.exists()) {
            crashLog = CrashLog.parse(file);
        } else {
            // 没有发现可读的崩溃日志
            String message = crashPath + " is not exist";
        }

        // 只读一次
        if (crashLog != null) {
            // Deleting only after a successful parse means each saved crash is returned at most
            // once.
            new File(crashFilePath).delete();
        }

        return crashLog;
    }
    private static String formatStackTrace(Throwable ex) {
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        Throwable cause = ex;
        // The do-while dereferences ex before any check, so the caller must pass a non-null
        // throwable.
        do {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        } while (cause != null);
        printWriter.close();
        return result.toString();
    }

    private static String getCrashFilePath() {
        return crashFilePath;
    }

    /**
     * Does the same as startCrashLogging but does not enable the session log.
     */
    private static void startLogWriter() {
        FileOutputStream out;
        try {
            final File crashFile = new File(crashFilePath);
            if (!crashFile.exists()) {
                crashFile.createNewFile();
            }
            out = new FileOutputStream(crashFile);
        } catch (final IOException e) {
            String message = "create crash file error: " + e.getMessage();
            return;
        }

        LogcatWriter m = new LogcatWriter(out);
        m.start();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        // The trace is written before forwarding, because the default handler normally ends the
        // process.
        if (ex != null) {
            final StringWriter result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            ex.printStackTrace(printWriter);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            writeCrashFile(result.toString());
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Thread that pipes the output of a logcat process into the crash file until that output ends.
     */
    static final class LogcatWriter extends Thread {

        private FileOutputStream output;


        public LogcatWriter(FileOutputStream output) {
            this.output = output;
        }

        private void copyStream(InputStream in) {
            try {
                int readCount;
                final byte[] buff = new byte[1024];
                // Flushing every chunk puts the bytes in the file right away instead of leaving
                // them in a buffer.
                while ((readCount = in.read(buff)) != -1) {
                    if (readCount > 0) {
                        String message = "read count: " + readCount;
                        output.write(buff, 0, readCount);
                        output.flush();
                    }
                }
            } catch (final IOException e) {
                String message = "failed to save crash to file: " + e.getMessage();
            } finally {
                try {
                    if (output != null) output.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }

        @Override
        public final void run() {
            try {
                // The threadtime format adds date, time, process and thread ids to each line, and
                // -s DEBUG silences every tag except DEBUG.
                InputStream pin = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "threadtime", "-s", "DEBUG"}).getInputStream();
                copyStream(pin);
            } catch (IOException e) {
                String message = "failed to exec logcat: " + e.getMessage();
            }
        }
    }

}
