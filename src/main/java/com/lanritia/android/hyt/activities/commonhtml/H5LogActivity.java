/*
 * Appends response and other text to a per-day log file on external storage, and shows today's
 * file in a plain scrollable screen. writeLog and formatResponse do nothing unless LogUtil2.debug
 * is true. writeLog writes to the name buildLogFilePath gives, which is the same name
 * getTodayLogPath gives the reader. On create the screen is built in code, and LoadLogTask reads
 * the file off the main thread, then shows it and scrolls to its end. The options menu deletes the
 * log folder's files and closes the screen.
 */
package com.lanritia.android.hyt.activities.commonhtml;

import android.app.Activity;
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
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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

public class H5LogActivity extends Activity {
	private static final String logTag = "H5";
	/**
	 * Folder under the external storage root that holds the H5 log subfolder; writeLog,
	 * getTodayLogPath and clearLogs all build their paths from it.
	 */
	private static String dataFolderName = "mama100_data";
	String logFilePath = null;
	TextView logView = null;
	ScrollView scrollView = null;
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
		// initView must run first because the task's result is written into logView.
		new LoadLogTask().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		scrollView = new ScrollView(this);
		LinearLayout linearLayout = new LinearLayout(this);
		scrollView.setBackgroundColor(Color.WHITE);
		logView = new TextView(this);
		logView.setTextColor(Color.BLACK);
		logView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		logView.setGravity(Gravity.CENTER);
		linearLayout.addView(logView, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		scrollView.addView(linearLayout, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		setContentView(scrollView, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	class LoadLogTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			return loadLog(params);
		}

		protected String loadLog(Void... params) {
			return readLogFile();
		}

		@Override
		protected void onPostExecute(String log) {
			showLog(log);
		}

		/**
		 * A null log means no external storage, no file for today or a read error, and the screen
		 * then shows a no-log message.
		 */
		protected void showLog(String log) {
			if(log != null){
				logView.setText(log);
				scrollToBottom(scrollView, logView);
			} else {
				logView.setText("没有日志记录");
			}
		}
	}

	public static void scrollToBottom(final ScrollView scroll, final View inner) {
		// The Handler is bound to the calling thread's Looper, which here is the main thread,
		// since showLog runs from onPostExecute.
		Handler mHandler = new Handler();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (scroll == null || inner == null) {
					return;
				}
				// For example, text 2000 px tall in an 800 px scroll view gives offset 1200. Text
				// shorter than the view gives a negative offset, which is clamped to 0.
				int offset = inner.getMeasuredHeight()
						- scroll.getMeasuredHeight();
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
			String log = "";
			logFilePath = getTodayLogPath();
			File logFile = new File(logFilePath);

			if (!StorageUtil.isExternalStorageAvailable()) {
				return null;
			}

			if (!logFile.exists()) {
				return null;
			}

			FileInputStream inStream = new FileInputStream(logFile);

			// The buffer is sized from available(), and the bytes are decoded with the platform's
			// default charset.
			byte[] bytes = new byte[inStream.available()];
			inStream.read(bytes);

			log = new String(bytes);

			inStream.close();
			return log;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String formatResponse(String rawResponse, Class<?> cls) {
		if (!LogUtil2.debug) {
			return "";
		}

		StringBuffer res = new StringBuffer("---------------------Response--------------------- \n");

		res.append(cls.getSimpleName() + ":\n \n ");

		// Each comma-separated piece goes on its own indented line, so "a:1,b:2" becomes "  a:1"
		// and "  b:2" between the header and the End footer.
		String[] arr = rawResponse.split(",");

		int len = arr.length;

		for (int i = 0; i < len; i++) {
			res.append("  " + arr[i] + "\n");
		}

		res.append("-----------------------End----------------------- \n");

		writeLog(res.toString());

		return res.toString();
	}

	private static String buildLogFilePath(String basePath) {
		// Uses the zero-based Calendar month plus one and the day of month, without padding or
		// year, so the same name recurs a year later and is appended to.
		String newFile = "H5_log_" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "_"
				+ Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + ".txt";

		return basePath + newFile;
	}

	private static String getTodayLogPath() {

		String logPath = Environment.getExternalStorageDirectory().getPath() + "/" + dataFolderName + "/H5/";
		String todayLogPath = "H5_log_" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "_"
				+ Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + ".txt";

		return logPath + todayLogPath;
	}

	/* 新写入日志文件方法， 写入原来文件的后面，不覆盖哦~ */
	public static void writeLog(String data) {
		if (!LogUtil2.debug) {
			return;
		}

		StringBuffer sb = new StringBuffer();
		Date date = new Date(System.currentTimeMillis());
		String time = timeFormat.format(date);
		// Each entry starts on a new line with a timestamp line, followed by the data.
		sb = sb.append("\n").append("Log time - " + time).append("\n").append(data);
		try {
			String folderPath = Environment.getExternalStorageDirectory().getPath() + "/" + dataFolderName;
			String h5FolderPath = folderPath + "/H5/";
			String filePath = buildLogFilePath(h5FolderPath);

			if (StorageUtil.isExternalStorageAvailable()) {
				File folder = new File(folderPath);
				// The data folder is made before the H5 subfolder because mkdir creates only one
				// directory level.
				if (!folder.exists()) {
					folder.mkdir();
				}

				File h5Folder = new File(h5FolderPath);
				if (!h5Folder.exists()) {
					h5Folder.mkdir();
				}

				File targetFile = new File(filePath);
				if (!targetFile.exists()) {
					targetFile.createNewFile();
				}

				FileOutputStream stream = new FileOutputStream(filePath, true);

				stream.write(sb.toString().getBytes());
				stream.close();
			}
		} catch (Exception e) {
			// Failures inside the block are logged and swallowed, so writeLog does not pass them
			// to its caller.
			Log.e("ReqAndResLogActivity", "an error occured while writing file...", e);
			e.printStackTrace();
		}
	}

	/**
	 * 删除单个文件
	 * @param file 要删除的文件
	 */
	public void deleteFile(File file) {
		try {
			file.delete();
		} catch (Exception e) {
			LogUtil2.logError("FileUtil", "删除文件操作出错");
			e.printStackTrace();
			LogUtil2.logError("FileUtil", LogUtil2.describeThrowable(e));
		}
	}

	public void clearLogs() {

		String logPath = Environment.getExternalStorageDirectory().getPath() + "/" + dataFolderName + "/H5";

		File folder = new File(logPath);

		File[] files = folder.listFiles();

		// the log folder may not exist yet
		if (files == null) {
			return;
		}

		// Only the folder's direct entries are deleted, and the folder itself stays.
		for (File file : files) {
			if (file != null) {
				deleteFile(file);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "清除所有日志");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Id 0 is the single item added in onCreateOptionsMenu; after the files are deleted the
		// screen closes.
		if (item.getItemId() == 0) {
			clearLogs();
			logView.setText("没有日志记录");
			finish();
		}

		return true;
	}
}
