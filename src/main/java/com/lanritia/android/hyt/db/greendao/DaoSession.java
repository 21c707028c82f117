package com.lanritia.android.hyt.db.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the db.greendao schema; holds one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {

	private final DaoConfig searchHistoryDaoConfig;
	private final SearchHistoryDao searchHistoryDao;
	private final DaoConfig customerRecordDaoConfig;
	private final CustomerRecordDao customerRecordDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
		searchHistoryDaoConfig.initIdentityScope(type);

		searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);

		registerDao(SearchHistory.class, searchHistoryDao);

		customerRecordDaoConfig = daoConfigMap.get(CustomerRecordDao.class).clone();
		customerRecordDaoConfig.initIdentityScope(type);
		customerRecordDao = new CustomerRecordDao(customerRecordDaoConfig, this);
		registerDao(CustomerRecord.class, customerRecordDao);
	}

	public void clear() {
		searchHistoryDaoConfig.getIdentityScope().clear();
		customerRecordDaoConfig.getIdentityScope().clear();
	}

	public SearchHistoryDao getSearchHistoryDao() {
		return searchHistoryDao;
	}

	public CustomerRecordDao getCustomerRecordDao() {
		return customerRecordDao;
	}
}
