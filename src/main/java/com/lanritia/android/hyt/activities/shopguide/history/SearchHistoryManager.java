/*
 * Stores and queries search keywords per shop code through greenDAO. One instance per process
 * wraps the first dao it is given. Queries sort ascending by date and then reverse the result, so
 * callers get the newest entries first. saveHistory keeps a single row per keyword and shop, and
 * reusing a keyword refreshes its date so it moves to the top.
 */
package com.lanritia.android.hyt.activities.shopguide.history;

import com.lanritia.android.hyt.db.greendao.SearchHistoryDao;
import com.lanritia.android.hyt.db.greendao.SearchHistory;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SearchHistoryManager {
	private static SearchHistoryManager instance;
	private SearchHistoryDao dao;

	/**
	 * The first call wins: later calls return the same instance and ignore their dao argument.
	 */
	public static synchronized SearchHistoryManager getInstance(SearchHistoryDao dao) {
		if (instance == null) {
			instance = new SearchHistoryManager(dao);
		}
		return instance;
	}

	public SearchHistoryDao getDao() {
		return dao;
	}

	private SearchHistoryManager(SearchHistoryDao dao) {
		super();
		this.dao = dao;
	}

	public List<SearchHistory> search(String shopCode, String keyword) {
		QueryBuilder<SearchHistory> queryBuilder = dao.queryBuilder();
		queryBuilder.orderAsc(SearchHistoryDao.Properties.date);
		// The keyword is wrapped in % on both sides, so it matches anywhere in the stored text.
		// Any % or _ inside the keyword also acts as an SQL LIKE wildcard.
		queryBuilder.where(SearchHistoryDao.Properties.shopCode.eq(shopCode), SearchHistoryDao.Properties.data.like("%" + keyword + "%"));
		List<SearchHistory> list = null;
		if (queryBuilder != null) {
			list = new ArrayList<SearchHistory>();
			list.addAll(queryBuilder.list());
			// For example, rows dated Mon, Tue and Wed come back as Wed, Tue, Mon.
			Collections.reverse(list);
		}
		return list;
	}

	public List<SearchHistory> getHistory(String shopCode) {
		if (dao.queryBuilder().orderAsc(SearchHistoryDao.Properties.date).list() == null
				&& dao.queryBuilder().orderAsc(SearchHistoryDao.Properties.date).list().isEmpty()) {
			return null;
		}
		List<SearchHistory> list = new ArrayList<SearchHistory>();
		// Only rows for this shop code are returned, newest first after the reverse.
		list.addAll(dao.queryBuilder().where(SearchHistoryDao.Properties.shopCode.eq(shopCode)).orderAsc(SearchHistoryDao.Properties.date).list());
		Collections.reverse(list);
		return list;
	}

	public void saveHistory(String shopCode, String keyword) {
		QueryBuilder<SearchHistory> queryBuilder = dao.queryBuilder();
		// The lookup matches the exact keyword for this shop. If a row is found, its date is
		// updated; otherwise a new row is inserted. Saving "milk" twice leaves one row with the
		// later date.
		queryBuilder.where(SearchHistoryDao.Properties.data.eq(keyword), SearchHistoryDao.Properties.shopCode.eq(shopCode));
		SearchHistory old = null;
		if (queryBuilder.list() != null && !queryBuilder.list().isEmpty()) {
			old = queryBuilder.list().get(0);
		}
		if (old == null) {
			SearchHistory newHistory = new SearchHistory();
			newHistory.setData(keyword);
			newHistory.setShopCode(shopCode);
			newHistory.setDate(new Date());
			dao.insert(newHistory);
		} else {
			old.setDate(new Date());
			dao.update(old);
		}
	}

}
