package com.lanritia.android.hyt.manager;

import com.lanritia.android.hyt.db.greendao.CustomerRecord;
import com.lanritia.android.hyt.db.greendao.CustomerRecordDao;

import java.util.List;

/**
 * 扫码会员记录的读写（按手机号查找已有记录）。
 */
public class CustomerRecordManager {

	private static CustomerRecordManager instance;

	private final CustomerRecordDao dao;

	private CustomerRecordManager(CustomerRecordDao dao) {
		this.dao = dao;
	}

	/** The manager is rebuilt when a different DAO (a new session) is handed in. */
	public static synchronized CustomerRecordManager getInstance(CustomerRecordDao dao) {
		if (instance == null || instance.dao != dao) {
			instance = new CustomerRecordManager(dao);
		}
		return instance;
	}

	public CustomerRecordDao getDao() {
		return dao;
	}

	/** The record of this mobile number, or null when none was stored yet. */
	public CustomerRecord findByMobile(String mobile) {
		if (mobile == null) {
			return null;
		}
		List<CustomerRecord> records = dao.queryBuilder()
				.where(CustomerRecordDao.Properties.mobile.eq(mobile)).limit(1).list();
		return records.isEmpty() ? null : records.get(0);
	}
}
