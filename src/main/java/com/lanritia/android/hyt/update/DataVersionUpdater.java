/*
 * Compares three locally cached data sets (key-value labels, provinces and client params) with the
 * server and rewrites each set whose server version is newer. updateLocalData reads the local
 * versions through BaseDataVersionDao and sends them via SystemBusiness.checkDataVersion. It then
 * calls the per-set update methods, which turn the server's label/value items into table rows and
 * pass them to their DAOs together with the new version. Progress and errors go to the caller's
 * Handler as UpdateMessageHandler codes. All of this, including the server call, runs on the
 * thread that calls updateLocalData.
 */
package com.lanritia.android.hyt.update;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.businesslayer.SystemBusiness;
import com.lanritia.android.hyt.db.BaseDataVersionDao;
import com.lanritia.android.hyt.db.LabelValueManager;
import com.lanritia.android.hyt.db.ParamDao;
import com.lanritia.android.hyt.db.ProvinceDao;
import com.lanritia.android.hyt.db.table.ParamsTable;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.sys.CheckDataVerReq;
import com.lanritia.android.hyt.domain.sys.CheckDataVerRes;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DataVersionUpdater {
    /**
     * Log tag shared by every message of this class.
     */
    private static final String TAG = "d";
    private Context context;

    public DataVersionUpdater(Context context) {
        // Keeps only the application context, because it is handed to several DAOs and held for
        // the updater's lifetime.
        this.context = context.getApplicationContext();
    }

    /**
     * Every outcome, including early returns and exceptions, still ends with a MSG_FINISHED
     * message from the finally block, so the handler may see an error or no-update
     * message followed by a finish.
     */
    public void updateLocalData(Handler handler) {
        // The three names are looked up in the name column of ta_basedata_version. getVersion
        // yields 0 for a set that was never stored.
        try {
            CheckDataVerReq checkDataVerReq = new CheckDataVerReq();
            BaseDataVersionDao versionDao = new BaseDataVersionDao(this.context);
            int labelValueVersion = versionDao.getVersion("labelvalue");
            int provinceVersion = versionDao.getVersion("province");
            int paramsVersion = versionDao.getVersion("params");
            // a missing local version counts as version 1
            if (labelValueVersion == 0) {
                labelValueVersion = 1;
            }
            if (provinceVersion == 0) {
                provinceVersion = 1;
            }
            if (paramsVersion == 0) {
                paramsVersion = 1;
            }
            LogUtil2.logDebug(TAG, new StringBuilder("键值对存储版本 = ").append(labelValueVersion).toString());
            LogUtil2.logDebug(TAG, "省市区 = " + provinceVersion);
            LogUtil2.logDebug(TAG, "客户端参数 = " + paramsVersion);
            // Versions are sent as strings, so 1 becomes "1".
            checkDataVerReq.setKvVer(String.valueOf(labelValueVersion));
            checkDataVerReq.setProvinceVer(String.valueOf(provinceVersion));
            checkDataVerReq.setParamVer(String.valueOf(paramsVersion));
            BaseRes baseRes = SystemBusiness.getInstance(this.context).checkDataVersion(checkDataVerReq);
            // A null response and a response of another type are treated alike: the problem is
            // logged, and then only MSG_FINISHED reaches the handler.
            CheckDataVerRes checkDataVerRes = baseRes instanceof CheckDataVerRes ? (CheckDataVerRes) baseRes : null;
            if (checkDataVerRes == null) {
                LogUtil2.logError(TAG, "本地数据库数据更新: 服务器返回字段为空");
                return;
            }
            // "100" is the only code treated as success. Any other code leads to the error message
            // below, which carries the server's desc.
            if ("100".equals(checkDataVerRes.getCode())) {
                LogUtil2.logDebug(TAG, "本地数据库数据更新: 服务器返回字段正常");
                // If any of the three server versions is missing, nothing is updated and no error
                // is shown. Only the final MSG_FINISHED is sent.
                if (StringUtil.isEmpty(checkDataVerRes.getNkvVer()) || StringUtil.isEmpty(checkDataVerRes.getNparamVer()) || StringUtil.isEmpty(checkDataVerRes.getNprovinceVer())) {
                    LogUtil2.logDebug(TAG, "module version can not be null in server");
                    return;
                }
                // A non-numeric version string throws NumberFormatException, which the catch below
                // turns into the generic upgrade error.
                int serverLabelValueVersion = Integer.valueOf(checkDataVerRes.getNkvVer()).intValue();
                int serverProvinceVersion = Integer.valueOf(checkDataVerRes.getNprovinceVer()).intValue();
                int serverParamsVersion = Integer.valueOf(checkDataVerRes.getNparamVer()).intValue();
                LogUtil2.logDebug(TAG, "_---serverNkVersion ---" + serverLabelValueVersion + "_---serverNpVersion---" + serverProvinceVersion + "_---serverNparamVersion---" + serverParamsVersion);
                // MSG_NO_UPDATE is sent only when no set is behind. For example, local 1,1,1
                // against server 1,2,1 fails this test, and only the province set is rewritten
                // below.
                if (serverLabelValueVersion <= labelValueVersion && serverProvinceVersion <= provinceVersion && serverParamsVersion <= paramsVersion) {
                    LogUtil2.logDebug(TAG, "no data to update");
                    sendMessage(handler, UpdateMessageHandler.MSG_NO_UPDATE);
                    return;
                }
                // Each set is checked separately. A failed set sends an error but does not stop
                // the sets after it.
                if (serverLabelValueVersion > labelValueVersion) {
                    updateLabelValues(handler, checkDataVerRes, serverLabelValueVersion);
                }
                if (serverProvinceVersion > provinceVersion) {
                    // MSG_UPDATING is sent before each set that gets rewritten.
                    sendMessage(handler, UpdateMessageHandler.MSG_UPDATING);
                    updateProvinces(handler, checkDataVerRes, serverProvinceVersion);
                }
                if (serverParamsVersion > paramsVersion) {
                    sendMessage(handler, UpdateMessageHandler.MSG_UPDATING);
                    updateParams(handler, checkDataVerRes, serverParamsVersion);
                    return;
                }
                return;
            }
            // The server's desc becomes the toast text. If desc is null, the handler only
            // dismisses.
            handler.obtainMessage(UpdateMessageHandler.MSG_UPGRADE_ERROR, checkDataVerRes.getDesc()).sendToTarget();
            LogUtil2.logDebug(TAG, "code:" + checkDataVerRes.getCode() + "\t desc:" + checkDataVerRes.getDesc());
        } catch (Exception e) {
            // Any exception, whether from a DAO or from the server call, collapses into one
            // generic error message.
            sendUpgradeError(handler);
        } finally {
            sendMessage(handler, UpdateMessageHandler.MSG_FINISHED);
        }
    }

    private void updateParams(Handler handler, CheckDataVerRes checkDataVerRes, int version) {
        ParamDao paramDao = new ParamDao(this.context);
        // Each item's label becomes the parameter name and its value becomes the parameter value.
        List<CommonLabelValueItem> paramList = checkDataVerRes.getParamList();
        List<ParamsTable> paramsTables = new ArrayList<ParamsTable>();
        // A null or empty list writes nothing and sends no error, so this call leaves the stored
        // params untouched.
        if (paramList != null && paramList.size() > 0) {
            for (CommonLabelValueItem commonLabelValueItem : paramList) {
                ParamsTable paramTable = new ParamsTable();
                paramTable.setValue(commonLabelValueItem.getValue());
                paramTable.setName(commonLabelValueItem.getLabel());
                // The maidian_switch parameter is also copied into shared storage under the same
                // key. A null label makes this comparison throw, which updateLocalData reports as
                // an upgrade error.
                if (commonLabelValueItem.getLabel().equals("maidian_switch")) {
                    StorageUtils.setShareValue(this.context, "maidian_switch", commonLabelValueItem.getValue());
                    if (!TextUtils.isEmpty(commonLabelValueItem.getValue())) {
                        commonLabelValueItem.getValue().equals("1");
                    }
                }
                paramsTables.add(paramTable);
            }
            // The server version is passed along with the rows, as it is for provinces and label
            // values.
            boolean success = paramDao.insertParams(paramsTables, version);
            LogUtil2.logDebug(TAG, "开始执行，更新  客户端参数 数据信息线程：" + success);
            if (!success) {
                sendUpgradeError(handler);
                LogUtil2.logError(TAG, "开始执行，更新  客户端参数 数据信息线程出现异常");
            }
        }
    }

    private void updateProvinces(Handler handler, CheckDataVerRes checkDataVerRes, int version) {
        ProvinceDao provinceDao = new ProvinceDao(this.context);
        List<CommonLabelValueItem> nprovinceList = checkDataVerRes.getNprovinceList();
        List<ProvinceTable> provinceTables = new ArrayList<ProvinceTable>();
        // As with params, a null or empty list writes nothing and raises no error.
        if (nprovinceList != null && nprovinceList.size() > 0) {
            for (CommonLabelValueItem commonLabelValueItem : nprovinceList) {
                ProvinceTable provinceTable = new ProvinceTable();
                provinceTable.setValue(commonLabelValueItem.getValue());
                provinceTable.setName(commonLabelValueItem.getLabel());
                // value2 carries the level and value1 the parent code, so each row can be linked
                // to its parent.
                provinceTable.setLevel(commonLabelValueItem.getValue2());
                provinceTable.setParentCode(commonLabelValueItem.getValue1());
                provinceTables.add(provinceTable);
            }
            boolean success = provinceDao.saveAll(provinceTables, version);
            LogUtil2.logDebug(TAG, "开始执行，更新  省市区 数据信息线程：" + success);
            if (!success) {
                sendUpgradeError(handler);
                LogUtil2.logError(TAG, "开始执行，更新  省市区 数据信息线程出现异常");
            }
        }
    }

    /**
     * Unlike the other two sets, the list is passed to the DAO as received, so a null or empty
     * list is left to LabelValueManager.
     */
    private void updateLabelValues(Handler handler, CheckDataVerRes checkDataVerRes, int version) {
        // MSG_UPDATING is sent here instead of by the caller, so each rewritten set still produces
        // exactly one such message.
        sendMessage(handler, UpdateMessageHandler.MSG_UPDATING);
        boolean success = new LabelValueManager(this.context).batchInsert(checkDataVerRes.getNkvList(), version);
        LogUtil2.logDebug(TAG, "开始执行，更新 拒绝订单拒签订单 数据信息线程：" + success);
        if (!success) {
            sendUpgradeError(handler);
            LogUtil2.logError(TAG, "开始执行，更新 拒绝订单拒签订单 数据信息线程出现异常");
        }
    }

    /**
     * The handler answers MSG_UPGRADE_ERROR by also sending MSG_DISMISS and toasting the text.
     */
    private void sendUpgradeError(Handler handler) {
        handler.obtainMessage(UpdateMessageHandler.MSG_UPGRADE_ERROR, "数据升级出现异常").sendToTarget();
    }

    private void sendMessage(Handler handler, int what) {
        // The message carries only the what code and no payload.
        handler.obtainMessage(what).sendToTarget();
    }
}
