/*
 * Writes request parameters and response bodies as text blocks to a per-day file on external
 * storage, and shows that file on a scrolling screen. The static logRequest and logResponse
 * overloads format a block and hand it to writeLogToFile, which stamps it with the time and
 * appends it; all of them do nothing while logEnabled is false. Opening the activity builds its
 * views in code, then LogLoadTask reads today's file off the UI thread, shows it and scrolls to
 * the end. The options menu, and onDestroy when enabled, delete the logs, using the size recorded
 * by the last read.
 */
package com.lanritia.android.hyt.activities.base;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

/**
 * 描 述 ： 记录请求的参数和响应的指定字段以及响应的JSON字符串
 */
public class ServerLogActivity extends Activity {

    /**
     * 是否记录日志
     */
    private static boolean logEnabled = false;

    /**
     * 是否在关闭时清除日志
     */
    private static boolean clearLogOnDestroy = false;

    /**
     * 日志文件内容超出这个大小时在关闭时清除
     */
    private static int maxLogSize = 10000;

    /**
     * Name of the folder created directly under the external storage root; the logs live in its
     * server subfolder.
     */
    private static String appDirName = "mama100_hyt";

    /**
     * Formats the Log time line that writeLogToFile puts before every block.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Byte length of the log as last read by readLogFile; it stays zero until a read succeeds and
     * is compared with maxLogSize when the screen closes.
     */
    private long lastLogSize;

    String logPath = null;
    TextView logView = null;
    ScrollView scrollView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scrollView = new ScrollView(this);
        LinearLayout layout = new LinearLayout(this);

        scrollView.setBackgroundColor(Color.WHITE);

        logView = new TextView(this);
        logView.setTextColor(Color.BLACK);
        logView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        logView.setGravity(Gravity.CENTER);

        layout.addView(logView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        scrollView.addView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        setContentView(scrollView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        // The file is read in the background so a large log does not block the UI thread; the text
        // is applied in onPostExecute.
        new LogLoadTask().execute();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearLogIfFull();
    }

    private void clearLogIfFull() {
        if (clearLogOnDestroy) {
            // Uses the size from the last read, not the current file size. For example, a
            // 12000-byte read against the limit of 10000 deletes every log file.
            if (lastLogSize > maxLogSize) {
                clearAllLogs();
                Toast.makeText(ServerLogActivity.this, this.getResources().getString(R.string.have_clear_log), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void scrollToBottom(final ScrollView scroll, final View inner) {
        // The Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the UI thread in showLog. Posting delays the scroll until after
        // the pending layout pass has measured the new text.
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // Distance to the bottom: content 1500 px high in an 800 px viewport scrolls to
                // 700. Shorter content gives a negative value, which is clamped to 0 so the view
                // stays at the top.
                int offset = inner.getMeasuredHeight() - scroll.getMeasuredHeight();
                if (offset < 0) {
                    Log.v("scroll2Bottom", "定位...");
                    offset = 0;
                }
                scroll.scrollTo(0, offset);
            }
        });
    }

    private String readLogFile() {
        try {
            // Also stores the path in logPath. The file name depends on today's date, so only
            // today's log is shown.
            logPath = getLogFilePath();
            File logFile = new File(logPath);
            // With no usable external storage, or no file for today, null is returned and showLog
            // displays the no-log message.
            if (!StorageUtil.isExternalStorageAvailable()) {
                return null;
            } else {
                if (!logFile.exists()) {
                    return null;
                } else {
                    FileInputStream fis = new FileInputStream(logFile);
                    // The buffer is sized from available(), and the same count is kept in
                    // lastLogSize for the cleanup check in onDestroy.
                    byte[] buffer = new byte[fis.available()];
                    lastLogSize = buffer.length;
                    LogUtil2.logDebug(getClass().toString(), "" + lastLogSize);
                    fis.read(buffer);
                    // Decoded with the platform default charset, the same one getBytes uses when
                    // writeLogToFile writes.
                    String logCont = new String(buffer);
                    fis.close();
                    return logCont;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String buildLogFilePath(String basePath) {
        // Names the file by month (plus 1 because Calendar.MONTH starts at 0) and day, without
        // zero padding, so March 5 gives sever_log_3_5.txt. There is no year, so the same date in
        // another year appends to the same file.
        String fName = "sever_log_" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "_"
                + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + ".txt";
        return basePath + fName;
    }

    private static String getLogFilePath() {
        // Builds the same path that writeLogToFile builds, so the reader and the writer always
        // meet at today's file.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appDirName + "/server" + "/";
        String fName = "sever_log_" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "_"
                + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + ".txt";
        return root + fName;
    }

    public static void logRequest(ContentValues params, String requestURL) {
        // All logging entry points return here while logEnabled is false, so callers need no check
        // of their own.
        if (!logEnabled) {
            return;
        }
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("=================Request=================\n");
        logBuilder.append("URL:");
        logBuilder.append(requestURL + "\n \n");
        // Each ContentValues entry becomes one key=value; line, in whatever order valueSet
        // iterates.
        Set<Map.Entry<String, Object>> s = params.valueSet();
        for (Map.Entry<String, Object> entry : s) {
            logBuilder.append(entry.getKey() + "=" + entry.getValue());
            logBuilder.append(";\n");
        }
        logBuilder.append("=================End=================\n");
        writeLogToFile(logBuilder.toString());
    }

    public static void logRequest(List<BasicNameValuePair> params, String requestURL) {
        if (!logEnabled) {
            return;
        }
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("=================Request=================\n");
        logBuilder.append("URL:");
        logBuilder.append(requestURL + "\n \n");
        for (BasicNameValuePair nametValuePair : params) {
            logBuilder.append(nametValuePair.getName() + "=" + nametValuePair.getValue());
            logBuilder.append(";\n");
        }
        logBuilder.append("=================End=================\n");
        writeLogToFile(logBuilder.toString());
    }

    public static void logRequest(String params, String requestURL) {
        if (!logEnabled) {
            return;
        }
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("=================Request=================\n");
        logBuilder.append("URL:");
        logBuilder.append(requestURL + "\n \n");
        // The parameter string is split on every comma, giving one indented line per piece; for
        // example a=1,b=2 gives two lines. Commas inside values split as well.
        String[] eaches = params.split(",");
        for (String each : eaches) {
            logBuilder.append("  " + each + "\n");
        }
        logBuilder.append("=================End=================\n");
        writeLogToFile(logBuilder.toString());
    }

    public static void logResponse(String response, Class parseClass) {
        if (!logEnabled) {
            return;
        }
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("---------------------Response--------------------- \n");
        // The response header shows parseClass's simple name before the body lines.
        logBuilder.append(parseClass.getSimpleName() + ":\n \n ");
        String[] eaches = response.split(",");
        for (String each : eaches) {
            logBuilder.append("  " + each + "\n");
        }
        logBuilder.append("-----------------------End----------------------- \n");
        writeLogToFile(logBuilder.toString());
    }

    /**
     * Can also be called directly, which skips the logEnabled check. Prepends a blank line and a
     * timestamp, then appends to today's file. Missing storage silently skips the write,
     * exceptions are logged and dropped, and null is always returned.
     */
    public static Void writeLogToFile(String log) {
        StringBuilder content = new StringBuilder();
        Date currTime = new Date(System.currentTimeMillis());
        String currTimeStr = timeFormat.format(currTime);
        content.append("\n").append("Log time - " + currTimeStr).append("\n").append(log);
        try {
            String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appDirName;
            String logDir = appDir + "/server" + "/";
            String logFile = buildLogFilePath(logDir);
            if (StorageUtil.isExternalStorageAvailable()) {
                // mkdir creates only one level, so the app folder has to exist before the server
                // folder; they are created in that order.
                File dirFile = new File(appDir);
                if (!dirFile.exists()) {
                    dirFile.mkdir();
                }
                File logFloder = new File(logDir);
                if (!logFloder.exists()) {
                    logFloder.mkdir();
                }
                File fs = new File(logFile);
                if (!fs.exists()) {
                    fs.createNewFile();
                }
                // The true argument opens the file in append mode, so earlier blocks are kept.
                FileOutputStream fos = new FileOutputStream(logFile, true);
                fos.write(content.toString().getBytes());
                fos.close();
            }
        } catch (Exception e) {
            Log.e("ReqAndResLogActivity", "an error occured while writing file...", e);
            e.printStackTrace();
        }
        return null;
    }

    public void deleteFile(File file) {
        // Exceptions are logged under the FileUtil tag and swallowed, so one failing file does not
        // stop clearAllLogs.
        try {
            file.delete();
        } catch (Exception e) {
            LogUtil2.logError("FileUtil", "删除文件操作出错");
            e.printStackTrace();

            LogUtil2.logError("FileUtil", LogUtil2.describeThrowable(e));
        }
        return;
    }

    public void clearAllLogs() {
        // Deletes every entry in the server folder, older days included, not just today's file.
        String path = Environment.getExternalStorageDirectory().getPath() + "/" + appDirName + "/server";
        File dirFile = new File(path);
        File[] fileList = dirFile.listFiles();
        // 目录不存在时 listFiles 返回 null
        if (fileList == null) {
            return;
        }
        for (File temp : fileList) {
            if (temp != null) {
                deleteFile(temp);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the id that onOptionsItemSelected checks.
        menu.add(0, 0, 0, getResources().getString(R.string.clear_all_log));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            clearAllLogs();
            // After clearing, the text is reset and the activity closes, so reopening it rereads a
            // file that is no longer there.
            logView.setText(this.getResources().getString(R.string.no_log));
            finish();
        }
        return true;
    }

    /**
     * Reads in doInBackground and updates views in onPostExecute on the UI thread. As an inner
     * class it holds the activity, which it needs for logView and scrollView.
     */
    class LogLoadTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return readLogInBackground(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showLog(result);
        }

        protected String readLogInBackground(Void... params) {
            return readLogFile();
        }

        protected void showLog(String logCont) {
            // null stands for no storage, no file or a read error, and all three show the same
            // message.
            if (logCont != null) {
                logView.setText(logCont);
                scrollToBottom(scrollView, logView);
            } else {
                logView.setText(ServerLogActivity.this.getResources().getString(R.string.no_log));
            }
        }
    }

}
