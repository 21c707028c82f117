/*
 * Keeps a local contacts table in step with profile data pushed through command messages. The
 * constructor opens a writable database and takes the contacts DAO from a new session. For each
 * incoming message whose action is USER_INFO, the USER_DETAIL JSON attribute is read for a
 * nickname and an avatar URL. These are inserted for a new sender, or written over the stored row
 * when they differ.
 */
package com.lanritia.android.hyt.activities.message.chat.emlisener;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.lanritia.android.hyt.activities.message.chat.db.bean.Contacts;
import com.lanritia.android.hyt.activities.message.chat.db.dao.ContactsDao;
import com.lanritia.android.hyt.greendb.session.DaoMaster;
import com.lanritia.android.hyt.greendb.session.DaoSession;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.chatlib.sdklib.messagelisteners.HXCMDMessageLisenner;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * cmd透传消息接收类
 */
public class CMDMessageLisenner implements HXCMDMessageLisenner {
    private Context mContext;
    private ContactsDao mCcontactsDao;
    private DaoSession session;
    public static final String USER_INFO = "USER_INFO";//扩展活动,透传消息
    private final String USER_DETAIL = "USER_DETAIL";//扩展活动,透传消息

    public CMDMessageLisenner(Context mContext) {
        this.mContext = mContext;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, "mama100_chat", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        session = daoMaster.newSession();
        this.mCcontactsDao =  session.getContactsDao();;
    }

    @Override
    public void displayCMDMessage(EMMessage message) {
        // Returns at once when there is no DAO or no context to work with.
        if (mCcontactsDao == null || mContext == null) {
            return;
        }
        CmdMessageBody body = (CmdMessageBody) message.getBody();
        LogUtil2.logDebug("JING", "收到透传消息：" + body.action + "---" + body.toString());
        // 活动扩展扩展消息透传
        if (USER_INFO.equals(body.action)) {
            // Both start empty, so a missing attribute or key leaves at least one of them empty,
            // and the check below drops the message.
            String nickName = "",headUrl = "";
            try {
				JSONObject jsobj = message.getJSONObjectAttribute(USER_DETAIL);
				nickName = jsobj.getString("nickName");
				headUrl = jsobj.getString("headUrl");
			} catch (EaseMobException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
            
            if(TextUtils.isEmpty(nickName)||TextUtils.isEmpty(headUrl)){
            	return;
            }
            // 获取当前环信账号对应用户信息表
            Contacts userContacts = mCcontactsDao.getUserContactsByUserFrom(message.getFrom());
            if (userContacts == null) {
                Contacts contacts = new Contacts(null,message.getFrom(), nickName, headUrl, new Date());
                mCcontactsDao.insert(contacts);
            } else {
                // 更新数据
                if (!nickName.equals(userContacts.get_nickName()) || !headUrl.equals(userContacts.get_headUrl())) {
                	userContacts.set_headUrl(headUrl);
                	userContacts.set_nickName(nickName);
                    userContacts.setDate(new Date());
                    mCcontactsDao.update(userContacts);
                }
            }

        }
    }
}
