/*
 * Keeps a most-recent-first list of member phone records for a key, loaded from and saved through
 * the application's cache. getInstance returns the stored history for a key, creating and storing
 * an empty one first if none exists. addRecord and findByPhonePrefix move a matched record to the
 * front but do not save. updateMemberName saves itself, so after the other calls the caller must
 * call save.
 */
package com.lanritia.android.hyt.home.beans;

import android.text.TextUtils;

import com.lanritia.android.hyt.cache.HomeBeanCache;
import com.lanritia.android.hyt.global.HytApplication;

import java.util.ArrayList;
import java.util.List;

public class MemberPhoneHistory {

	private List<MemberPhoneDataBean> records;
	private final int maxSize = 1000;

	public MemberPhoneHistory() {
		records = new ArrayList<MemberPhoneDataBean>();
	}

	public static synchronized MemberPhoneHistory getInstance(String key) {
		MemberPhoneHistory bean = HytApplication.getInstance().loadHomeBean(key);
		if (bean == null) {
			bean = new MemberPhoneHistory();
			HytApplication.getInstance().saveHomeBean(bean, key);
			// Reloads after saving so that the returned object is the one the cache hands out.
			bean = HytApplication.getInstance().loadHomeBean(key);
		}
		return bean;
	}

	public void addRecord(MemberPhoneDataBean member) {
		if (member == null)
			return;

		// The trim happens before adding, and only once the size already exceeds 1000. At 1001
		// records the last entry is dropped and one is added back, so the size stays at 1001.
		if (records.size() > maxSize) {
			records.remove(records.size() - 1);
		}
		for (int i = 0; i < this.records.size(); i++) {
			MemberPhoneDataBean history = this.records.get(i);

			// On a matching phone number, the stored entry moves to the front and the passed
			// member is discarded. Inserting at 0 shifts the old copy to i+1, which is then
			// removed.
			if (history.getPhoneNum().equals(member.getPhoneNum())) {
				this.records.add(0, history);
				this.records.remove(i + 1);
				return;
			}
		}

		this.records.add(0, member);
	}

	public void updateMemberName(String memberName, String counterId, String userId) {
		if(records == null || records.isEmpty() || TextUtils.isEmpty(userId)){
			return;
		}
		for(MemberPhoneDataBean bean : records){
			// Records whose name already matches are skipped. The first record with this counter
			// id and a different name is renamed and saved, and then the loop stops.
			if(bean != null && counterId.equals(bean.getCouterId())){
				if(!memberName.equals(bean.getMemberName())){
					bean.setMemberName(memberName);
					save(userId);
					break;
				}
			}
		}
	}

	/**
	 * Matches on a leading part of the number: "138" matches a record "13800001111". The first
	 * match in list order wins and moves to the front. A record shorter than the input keeps an
	 * empty prefix, which the isEmpty check never matches.
	 */
	public MemberPhoneDataBean findByPhonePrefix(String phone) {
		if (TextUtils.isEmpty(phone) || this.records.isEmpty())
			return null;
		for (int i = 0; i < this.records.size(); i++) {
			MemberPhoneDataBean history = this.records.get(i);
			String prefix = "";
			if (history != null && !TextUtils.isEmpty(history.getPhoneNum()) && history.getPhoneNum().length() >= phone.length())
				prefix = history.getPhoneNum().substring(0, phone.length());
			if (phone.equals(prefix) && !TextUtils.isEmpty(prefix)) {
				this.records.add(0, history);
				this.records.remove(i + 1);
				return history;
			}
		}
		return null;
	}

	public void save(String userId) {
		HomeBeanCache.put(userId, this);
	}
	

		
}
