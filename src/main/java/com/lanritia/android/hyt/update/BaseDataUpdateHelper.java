/*
 * Checks the local base-data versions for label/value pairs, the province list and client
 * parameters against the server, and rewrites whichever local data is behind. Progress is reported
 * to a caller-supplied Handler as status messages. updateSysBaseData reads the three stored
 * versions and sends them in one version-check request. If the reply code is "100", it compares
 * each returned version with the local one, and each lagging module's update method turns the
 * returned label/value items into rows and writes them in a batch together with the new version
 * number. The finally block sends the finished status on every exit path, including early returns
 * and exceptions.
 */
package com.lanritia.android.hyt.update;

import android.content.Context;
import android.os.Handler;

import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.businesslayer.provider.SystemProvider;
import com.lanritia.android.hyt.db.BaseDataVersionManager;
import com.lanritia.android.hyt.db.DataBaseOpenHelper;
import com.lanritia.android.hyt.db.LabelValueDataManager;
import com.lanritia.android.hyt.db.ParamsDataManager;
import com.lanritia.android.hyt.db.ProvinceDataManager;
import com.lanritia.android.hyt.db.table.ParamsTable;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.sys.CheckDataVerReq;
import com.lanritia.android.hyt.domain.sys.CheckDataVerRes;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseDataUpdateHelper {
	
	private static final String LOG_TAG = BaseDataUpdateHelper.class.getSimpleName();
	
	private DataBaseOpenHelper dbOpenHelper;
	
	private Context context;

	
	public BaseDataUpdateHelper(Context context) {
		// Keeps the application context, which the version manager, provider and data managers
		// below are built from.
		this.context = context.getApplicationContext();
		this.dbOpenHelper = DataBaseOpenHelper.getInstance(context);
	}
	
	/**
	 * 系统数据更新
	 * @param serviceHandler
	 */
	public void updateSysBaseData(Handler serviceHandler) {
	   // The finally block below runs after every return in this try and after the catch. The
	   // handler therefore always gets MSG_FINISHED last, even after an error message.
	   try{
			//向服务器查询本地数据库版本
			CheckDataVerReq req = new CheckDataVerReq();
			int localKeyValueVer = 0;//本地键值对存储版本
			int localProvinceVer = 0;//本地省市区版本
			int localClientParamVer = 0;//客户端参数版本
			BaseDataVersionManager bdvm = new BaseDataVersionManager(context);
			localKeyValueVer = bdvm.findVersion("labelvalue");
			localProvinceVer = bdvm.findVersion("province");
			localClientParamVer = bdvm.findVersion("params");
			// A found version of 0 is sent and compared as 1. For example, a server version of 1
			// then counts as current, and only 2 or more causes that module to be rewritten.
			if(localKeyValueVer == 0) localKeyValueVer = 1;
			if(localProvinceVer == 0) localProvinceVer = 1;
			if(localClientParamVer == 0) localClientParamVer = 1;
			
			LogUtil2.logDebug(LOG_TAG, "键值对存储版本 = "+localKeyValueVer);
			LogUtil2.logDebug(LOG_TAG, "省市区 = "+localProvinceVer);
			LogUtil2.logDebug(LOG_TAG, "客户端参数 = "+localClientParamVer);
			
			req.setKvVer(String.valueOf(localKeyValueVer));
			req.setProvinceVer(String.valueOf(localProvinceVer));
			req.setParamVer(String.valueOf(localClientParamVer));
			
			//接受服务器返回，判断是否返回标识为"100"。
			SystemProvider sysManager = SystemProvider.getInstance(context);
			CheckDataVerRes response = null;
			
			// A null result or a result of another BaseRes subtype fails the instanceof test,
			// leaves response null and takes the silent-failure path below.
			BaseRes baseRes = sysManager.checkDataVersion(req);
			if(baseRes instanceof CheckDataVerRes){
				response = (CheckDataVerRes)baseRes;
			}
			
			// A null response only logs and returns, with no error message. The finally block
			// still sends MSG_FINISHED, and the local data and versions stay as they were.
			if(response == null){//如果返回为空，认为是失败。失败后继续使用本地的数据。
				LogUtil2.logError(LOG_TAG, "本地数据库数据更新: 服务器返回字段为空");
				return ;
				
			}else if(!"100".equals(response.getCode())){
				//如果返回的提示码是100，则认为是成功。成功后，再与本地数据版本比较，判断是否需要更新本地数据库
				serviceHandler.obtainMessage(UpdateMessageHandler.MSG_UPGRADE_ERROR, response.getDesc()).sendToTarget();
				// Any code other than "100", including a null code, has already sent the server's
				// desc as the MSG_UPGRADE_ERROR payload.
				LogUtil2.logDebug(LOG_TAG, "code:"+response.getCode()+"\t desc:"+response.getDesc());
				return;
			}
			LogUtil2.logDebug(LOG_TAG, "本地数据库数据更新: 服务器返回字段正常");
			//对服务器返回的三个数据版本请求，统一处理
			//服务器返回数据键值对存储版本
			if(StringUtils.isBlank(response.getNkvVer())
					|| StringUtils.isBlank(response.getNparamVer())
					|| StringUtils.isBlank(response.getNprovinceVer())){
				
				LogUtil2.logDebug(LOG_TAG, "module version can not be null in server");
				return ;
			}
			// Blank values were rejected above, but a non-numeric string makes Integer.valueOf
			// throw NumberFormatException. The catch block then reports it as the generic error.
			int serverNkVersion = Integer.valueOf(response.getNkvVer());
			int serverNpVersion = Integer.valueOf(response.getNprovinceVer());
			int serverNparamVersion = Integer.valueOf(response.getNparamVer());
			
			LogUtil2.logDebug(LOG_TAG,"_---serverNkVersion ---"+serverNkVersion +"_---serverNpVersion---"+serverNpVersion+"_---serverNparamVersion---"+serverNparamVersion);
			//服务器数据版本均不大于本地版本，则表示无需更新，直接结束；否则依次更新数据库
			if(	serverNkVersion <= localKeyValueVer && serverNpVersion <= localProvinceVer && serverNparamVersion <= localClientParamVer){
				
				LogUtil2.logDebug(LOG_TAG, "no data to update");
				sendBroadCast(serviceHandler, UpdateMessageHandler.MSG_NO_UPDATE);//发送"无需更新"状态
				return ;
			}else{
				//当服务器版本大于本地版本的情况下，到服务器返回的列表中取数据，并写入数据库。
				//键值对存储列表数据写入客户端数据库
				if(serverNkVersion > localKeyValueVer){
					// This method sends its own MSG_UPDATING. When several modules are behind, the
					// handler can receive MSG_UPDATING more than once before MSG_FINISHED.
					updateKeyValueInDB(serviceHandler,response, serverNkVersion);
				}
				
				//省市区数据写入客户端数据库
				if(serverNpVersion > localProvinceVer){
					sendBroadCast(serviceHandler, UpdateMessageHandler.MSG_UPDATING);//发送"有更新"状态
					updateProvinceInDB(serviceHandler, response,serverNpVersion);
				}
				
				//客户端参数数据写入客户端数据库
				if(serverNparamVersion > localClientParamVer){
					sendBroadCast(serviceHandler, UpdateMessageHandler.MSG_UPDATING);//发送"有更新"状态
					updateClientParamsInDB(serviceHandler,response, serverNparamVersion);
				}
			}
		}catch(Exception e){
			// Network, parsing and database exceptions all end here with the same fixed error
			// text. Modules not yet reached are skipped.
			showError(serviceHandler);
			return;
		}finally{
			sendBroadCast(serviceHandler, UpdateMessageHandler.MSG_FINISHED);//发送结束状态，结束初始化页面
		}
		
	}
	
	/**
	 * 客户端参数 更新
	 * @param serviceHandler
	 * @param response
	 * @param serverNparamVersion
	 */
	private void updateClientParamsInDB(final Handler serviceHandler, CheckDataVerRes response, final int serverNparamVersion){
		ParamsDataManager paramsdm = new ParamsDataManager(context);
		List<CommonLabelValueItem> paramsList = response.getParamList();
		List<ParamsTable> paramsRecords = new ArrayList<ParamsTable>();
		// For a null or empty list, nothing is written and the new version is not passed to the
		// manager.
		if(paramsList!=null && paramsList.size()>0){//如果参数列表不为空才更新数据库
			for (CommonLabelValueItem commonLabelValueItem : paramsList) {
				ParamsTable table = new ParamsTable();
				table.setValue(commonLabelValueItem.getValue());
				table.setName(commonLabelValueItem.getLabel());
				paramsRecords.add(table);
			}
			// The rows and the new version go to the manager in one call. A false result sends the
			// generic error, but updateSysBaseData still goes on to any later module.
			boolean flag = paramsdm.addBatchParamsTableRecord(paramsRecords, serverNparamVersion);
			LogUtil2.logDebug(LOG_TAG, "开始执行，更新  客户端参数 数据信息线程："+flag);
			if(!flag){
				showError(serviceHandler);
				LogUtil2.logError(LOG_TAG, "开始执行，更新  客户端参数 数据信息线程出现异常");
			}
		}
	}
	
	
	/**
	 * 省市区 更新
	 * @param serviceHandler
	 * @param response
	 * @param serverNpVersion
	 */
	private void updateProvinceInDB(final Handler serviceHandler, CheckDataVerRes response, final int serverNpVersion){
		
		ProvinceDataManager pdm = new ProvinceDataManager(context);
		List<CommonLabelValueItem> pdList = response.getNprovinceList();
		List<ProvinceTable> pdRecords = new ArrayList<ProvinceTable>();
		if(pdList!=null && pdList.size()>0){//如果省市区列表不为空才更新数据库
			for (CommonLabelValueItem commonLabelValueItem : pdList) {
				ProvinceTable table = new ProvinceTable();
				table.setValue(commonLabelValueItem.getValue());
				table.setName(commonLabelValueItem.getLabel());
				pdRecords.add(table);
			}
			// Same flow as the params update. A false result here does not stop the params update
			// that may follow.
			boolean flag = pdm.addBatchProvinecTableRecord(pdRecords, serverNpVersion);
			LogUtil2.logDebug(LOG_TAG, "开始执行，更新  省市区 数据信息线程："+flag);
			if(!flag){
				showError(serviceHandler);
				LogUtil2.logError(LOG_TAG, "开始执行，更新  省市区 数据信息线程出现异常");
			}
		}
	}
	
	/**
	 * 键值对 更新
	 * @param serviceHandler
	 * @param response
	 * @param serverNkVersion
	 */
	private void updateKeyValueInDB(final Handler serviceHandler,CheckDataVerRes response, final int serverNkVersion){
		sendBroadCast(serviceHandler, UpdateMessageHandler.MSG_UPDATING);//发送"有更新"状态
		LabelValueDataManager lvdm = new LabelValueDataManager(context);
		List<CommonLabelValueItem> lvList = response.getNkvList();
		// Unlike the other two modules, the list is passed on exactly as returned, with no null or
		// emptiness check in this class.
		boolean flag = lvdm.addListLabelValueRecord(lvList,serverNkVersion);
		LogUtil2.logDebug(LOG_TAG, "开始执行，更新 拒绝订单拒签订单 数据信息线程："+flag);
		if(!flag){
			showError(serviceHandler);
			LogUtil2.logError(LOG_TAG, "开始执行，更新 拒绝订单拒签订单 数据信息线程出现异常");
		}
	}
	
	private void showError(Handler handler){
		// Carries a fixed error text as the message object, whatever the failure was.
		handler.obtainMessage(UpdateMessageHandler.MSG_UPGRADE_ERROR, "数据升级出现异常").sendToTarget();
	}
	
	/**
	 * 发送状态消息-用来判断初始化页面是否显示
	 *  state 状态码：83 无需更新  82 有更新  81 结束
	 */
	private void sendBroadCast(Handler handler, int state){
		// Sends only the state code as the message's what, with no payload object.
		handler.obtainMessage(state).sendToTarget();
	}
}
