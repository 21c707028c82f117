/*
 * Builds a greenDAO session over one SQLite database, with a DAO for each of three entity types:
 * users, contacts and member info. For each type, the constructor clones the shared config from
 * the map, gives the clone its own identity scope of the requested type, creates the DAO on it and
 * registers it under its entity class so generic session calls can find it. clear empties those
 * three identity caches, and the getters return the same DAO instances for the whole life of the
 * session.
 */
package com.lanritia.android.hyt.greendb.session;

import android.database.sqlite.SQLiteDatabase;

import com.lanritia.android.hyt.activities.home.db.MemberInfo;
import com.lanritia.android.hyt.activities.home.db.MemberInfoDao;
import com.lanritia.android.hyt.activities.message.chat.db.bean.Contacts;
import com.lanritia.android.hyt.activities.message.chat.db.bean.User;
import com.lanritia.android.hyt.activities.message.chat.db.dao.ContactsDao;
import com.lanritia.android.hyt.activities.message.chat.db.dao.UserDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig contactsDaoConfig;
    private final DaoConfig memberInfoDaoConfig;

    private final UserDao userDao;
    private final ContactsDao contactsDao;
    private final MemberInfoDao memberInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for each of the three DAO classes, or get returns null and
        // clone throws. Cloning keeps the identity scope set up here private to this session.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        contactsDaoConfig = daoConfigMap.get(ContactsDao.class).clone();
        contactsDaoConfig.initIdentityScope(type);

        memberInfoDaoConfig = daoConfigMap.get(MemberInfoDao.class).clone();
        memberInfoDaoConfig.initIdentityScope(type);
        
        userDao = new UserDao(userDaoConfig, this);
        contactsDao = new ContactsDao(contactsDaoConfig, this);
        memberInfoDao = new MemberInfoDao(memberInfoDaoConfig, this);

        registerDao(User.class, userDao);
        registerDao(Contacts.class, contactsDao);
        registerDao(MemberInfo.class, memberInfoDao);
    }
    
    /**
     * Drops cached entity instances only; rows in the database are untouched.
     */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        contactsDaoConfig.getIdentityScope().clear();
        memberInfoDaoConfig.getIdentityScope().clear();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public ContactsDao getContactsDao() {
        return contactsDao;
    }

    public MemberInfoDao getMemberInfoDao() {
        return memberInfoDao;
    }

}
