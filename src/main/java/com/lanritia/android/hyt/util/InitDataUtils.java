/*
 * Seeds a local database once from bundled asset text files, then notifies a Handler; it runs as
 * an AsyncTask. doInBackground opens the database through InitBaseDataHelper and runs the
 * province, label/value and version loaders, each only while its flag in the "initData"
 * SharedPreferences is still false, then closes the database. Each loader reads one asset, splits
 * it into CRLF lines and tab-separated columns, inserts the rows into one table in a single batch,
 * and sets its flag so later runs skip it. The Handler given as the first execute argument gets
 * empty message 0 at the end.
 */
package com.lanritia.android.hyt.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import com.lanritia.android.hyt.db.InitBaseDataHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class InitDataUtils extends AsyncTask<Handler, Void, String> {

	private InitBaseDataHelper initBaseDataHelper;
	private Context mContext;

	/** 本地的省份信息 */
	private String mProvinceFilePath = "plp/init-province-data.txt";
	private String mVersionFilePath = "version_data.txt";
	private String mRejectOrderReasonFilePath = "plp/init-reject-order-reason-data.txt";
	private String mRejectSignReasonFilePath = "plp/init-reject-sign-reason-data.txt";//退货签收原因初始化
	
	private String mAllBaseDataFilePath = "plp/data.txt";
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor editor;
	/** 是否初始化了省份信息的sharedpreferences的key  */
	public final static String PROVINCE_KEY = "initProvinceEd";
	/** 是否初始化了基础数据的sharedpreferences的key  */
	public final static String BASEDATA_KEY = "initRejectOrderReasonEd";
	/** 是否初始化了版本信息的sharedpreferences的key  */
	public final static String VSESION_KEY = "initVersionEd";
	
	public InitDataUtils(Context context){
		this.mContext = context;
		initBaseDataHelper = new InitBaseDataHelper(this.mContext);
		 // One editor is shared by every method, so each loader's put is committed right away and
		 // saveInitEdData commits anything left pending.
		 mSharedPreferences = mContext.getSharedPreferences("initData", Context.MODE_PRIVATE);	
		 editor = mSharedPreferences.edit();
	}
	
	/**
	 * Each line must have exactly two tab-separated columns, which go into ta_province as value
	 * and name; a line "A\tB" becomes value=A, name=B.
	 */
	public void initProvinceBaseData(){
		ContentValues contentValues = null;
		List<ContentValues> list = new ArrayList<ContentValues>();
		InputStream is = null; 
		try{
			is = mContext.getResources().getAssets().open(mProvinceFilePath);
			// The whole asset is taken in one read into a buffer sized from available().
			int size = is.available();
			// read in the bytes
			byte[] buffer = new byte[size];
			is.read(buffer);
			String result = EncodingUtils.getString(buffer, "UTF-8");
			// 删除双引号
			result = result.replaceAll("\"", "");
			int errorLineNum = 0;
			String errorLine = "";
			String[] dataLines = result.split("\r\n");
			for (int i = 0; i < dataLines.length; i++) {
				String[] dataArray = dataLines[i].split("\t");
				// Lines with any other column count are skipped; a blank trailing line splits into
				// one empty column and is dropped this way.
				if(dataArray.length != 2){
					errorLineNum ++;
					errorLine = errorLine +"line column:" + dataArray.length+"\t";
					continue;
				}
				contentValues = new ContentValues();
				contentValues.put("value", dataArray[0]);
				contentValues.put("name", dataArray[1]);
				list.add(contentValues);
			}
			boolean flag = initBaseDataHelper.insetContentvaluesList("ta_province", list);
			LogUtil2.logDebug(getClass(), "本地初始化省市区基础信息 :"+flag);
			// The flag is set whatever the insert returned; only an IOException, such as a missing
			// asset, leaves it false, so the next run tries again.
			editor.putBoolean(PROVINCE_KEY, true);
			editor.commit();
		}catch(IOException e){
			e.printStackTrace();
		}finally {
			if(list != null){
				list.clear();
				list = null;
			}
			if(contentValues != null){
				contentValues.clear();
				contentValues = null;
			}
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * 初始化退订原因数据
	 */
	public void initBaseData(){
		ContentValues contentValues = null;
		List<ContentValues> list = new ArrayList<ContentValues>();
		InputStream is = null; 
		try{
			is = mContext.getResources().getAssets().open(mAllBaseDataFilePath);
			int size = is.available();
			// read in the bytes
			byte[] buffer = new byte[size];
			is.read(buffer);
			String result = EncodingUtils.getString(buffer, "UTF-8");
			// 删除双引号
			result = result.replaceAll("\"", "");
			int errorLineNum = 0;
			String errorLine = "";
			String[] dataLines = result.split("\r\n");
			for (int i = 0; i < dataLines.length; i++) {
				String[] dataArray = dataLines[i].split("\t");
				// Rows here need three columns, stored in tb_labelvalue as value, label and goup.
				if(dataArray.length != 3){
					errorLineNum ++;
					errorLine = errorLine +"line column:" + dataArray.length+"\t";
					continue;
				}
				contentValues = new ContentValues();
				contentValues.put("value", dataArray[0]);
				contentValues.put("label", dataArray[1]);
				contentValues.put("goup", dataArray[2]);
				list.add(contentValues);
			}
			boolean flag = initBaseDataHelper.insetContentvaluesList("tb_labelvalue", list);
			LogUtil2.logDebug(getClass(), "本地初始化退订原因基础数据:"+flag);
			editor.putBoolean(BASEDATA_KEY, true);
			editor.commit();
		}catch(IOException e){
			e.printStackTrace();
		}finally {
			if(list != null){
				list.clear();
				list = null;
			}
			if(contentValues != null){
				contentValues.clear();
				contentValues = null;
			}
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	
	/**
	 * Reads an asset at the root rather than under plp/, keeps quotes, and stores three columns in
	 * ta_basedata_version as name, value and chinaName.
	 */
	public void initVersionData(){
		
		InputStream is = null;
		List<ContentValues> valuelist;
		try {
			valuelist = new ArrayList<ContentValues>();
			is = mContext.getResources().getAssets().open(mVersionFilePath);
			int size = is.available();
			// read in the bytes
			byte[] buffer = new byte[size];
			is.read(buffer);
			String result = EncodingUtils.getString(buffer, "UTF-8");
			int errorLineNum = 0;
			String errorLine = "";
			String[] dataLines = result.split("\r\n");
			for (int i = 0; i < dataLines.length; i++) {
				String[] dataArrays = dataLines[i].split("\t");
				if(dataArrays.length != 3){
					errorLineNum ++;
					errorLine = errorLine +"line column:" + dataArrays.length+"\t";
					continue;
				}
				ContentValues iniVersionValues = new ContentValues();
				iniVersionValues.put("name", dataArrays[0]);
				iniVersionValues.put("value", dataArrays[1]);
				iniVersionValues.put("chinaName", dataArrays[2]);
				valuelist.add(iniVersionValues);
			}
			boolean flag = initBaseDataHelper.insetContentvaluesList("ta_basedata_version",valuelist);
			LogUtil2.logDebug(getClass(), "本地初始化基础数据 的版本信息："+ flag);
			editor.putBoolean(VSESION_KEY, true);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	
		
	}
	
	/**
	 * The flag reads false until its loader has finished without an IOException.
	 */
	public boolean provinceIsInItEd(){
		return mSharedPreferences.getBoolean(PROVINCE_KEY, false);
	}
	
	public boolean baseDataIsInitEd(){
		return mSharedPreferences.getBoolean(BASEDATA_KEY, false);
	}
	
	public boolean versionIsInItEd(){
		return mSharedPreferences.getBoolean(VSESION_KEY, false);
	}
	
	public void saveInitEdData(){
		editor.commit();
	}

	@Override
	protected String doInBackground(Handler... params) {
		long beingTime = System.currentTimeMillis();
		LogUtil2.logDebug("HytLoginActivity", "beginTime:"+beingTime);
		// The database stays open across all three loaders and is closed before the padding wait.
		initBaseDataHelper.OpenDatabase();
		if (!provinceIsInItEd()) {
			initProvinceBaseData();
		}
		if (!baseDataIsInitEd()) {
			initBaseData();
		}
		if (!versionIsInItEd()){
			initVersionData();
		}
		initBaseDataHelper.CloseDatabase();
		
		long castTime =System.currentTimeMillis() - beingTime;
		LogUtil2.logDebug("HytLoginActivity", "castTime:"+castTime);
		// 耗时过短时补足等待时间
		if(castTime<1000){
			try {
				LogUtil2.logDebug(getClass(), "livetime = " + (2000 - castTime));
				Thread.sleep(2000 - castTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		}
		saveInitEdData();
		// The first execute argument must be a Handler; it receives the message on its own looper,
		// not on this background thread.
		Handler mHandler = (Handler) params[0];
		mHandler.sendEmptyMessage(0);
		return "";
	}
}
