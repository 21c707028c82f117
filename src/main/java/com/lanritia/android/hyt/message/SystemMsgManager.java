/*
 * Keeps system messages in two stored lists: one saved under the logged-in shop code
 * (currentEntity) and one under the user code (userEntity), each read and written through
 * HomeBeanCache. The singleton reloads both lists when the login store reports a different shop or
 * user. Each add stamps the message as unread, drops the entry at index 0 once a list holds 50,
 * raises an unread counter capped at 50 and saves at once. Readers merge both lists sorted by show
 * time, sum the two unread counters, or pick the newer of the two newest messages.
 */
package com.lanritia.android.hyt.message;

import android.content.Context;

import com.lanritia.android.hyt.cache.HomeBeanCache;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.message.beans.SystemMsgContent;
import com.lanritia.android.hyt.message.beans.SystemMsgSaveLocalEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SystemMsgManager {

	/**
	 * Limit on the entries kept in one list, and also the cap on that list's unread counter.
	 */
	private final int maxMsgCount = 50;

	private static SystemMsgManager instance = null;
	private SystemMsgSaveLocalEntity userEntity;
	private SystemMsgSaveLocalEntity currentEntity;
	private String terminalCode;
	private String loginUserCode;//登录用户
	private Context appContext;

	private SystemMsgManager() {
		appContext = HytApplication.getInstance().getApplicationContext();
		// The shop code is the cache key for currentEntity and is compared in getInstance to
		// detect a shop switch.
		terminalCode=LoginInfoStore.getInstance(appContext).getShopCode();
		loginUserCode=LoginInfoStore.getInstance(appContext).getUserCode();

		loadEntities();
	}

	/**
	 * Lazily creates the singleton. On later calls, if the login shop code or the login user code
	 * has changed to a non-null value, both stores are reloaded.
	 */
	public static SystemMsgManager getInstance() {
		if (instance == null) {
			instance = new SystemMsgManager();
		} else {
			String loginShopCode = LoginInfoStore.getInstance(instance.appContext).getShopCode();
			String loginUser = LoginInfoStore.getInstance(instance.appContext).getUserCode();
			// A shop change wins over a user change and updates both codes before reloading. A
			// null code from the login store never triggers a reload, so the lists already loaded
			// stay in use.
			if (loginShopCode != null
					&& !loginShopCode.equals(instance.terminalCode)){
				instance.terminalCode = loginShopCode;
				instance.loginUserCode = loginUser;
				instance.reset();
			} else if (loginUser != null
					&& !loginUser.equals(instance.loginUserCode)) {
				instance.loginUserCode = loginUser;
				instance.reset();
			}
		}

		return instance;
	}

	/**
	 * After this returns neither entity is null; getUnReadCount, setUnReadCount, setMessageLists
	 * and getNewestMessage dereference them without checks.
	 */
	private void loadEntities() {

		// A null result from the cache is replaced by an empty entity below.
		currentEntity = HomeBeanCache.readEntity(terminalCode);

		if (currentEntity == null) {
			currentEntity = new SystemMsgSaveLocalEntity();
		}

		// Reads the user code fresh from LoginInfoStore rather than using loginUserCode.
		userEntity = HomeBeanCache.readEntity(LoginInfoStore.getInstance(appContext).getUserCode());

		if (userEntity == null) {
			userEntity = new SystemMsgSaveLocalEntity();
		}
	}

	/**
	 * Drops both in-memory entities and reads them again for the current shop code and the login
	 * store's user code.
	 */
	private void reset() {
		currentEntity = null;
		userEntity = null;
		loadEntities();
	}

	/**
	 * Appends to the user list and saves it under the user code read fresh from LoginInfoStore.
	 * With 50 entries stored, index 0 is removed first, so the list stays at 50. The unread count
	 * goes 49 to 50, but 50 stays 50.
	 */
	public void addMessage(SystemMsgContent message) {

		message.setIsRead(0);
		message.setMessageId(System.currentTimeMillis());


		SystemMsgSaveLocalEntity entity = userEntity;

		// Only reached when userEntity is null; the new entity is saved but not kept in
		// userEntity.
		if (entity == null) {
			entity = new SystemMsgSaveLocalEntity();
		}

		if (entity.getSystemMsgCount() >= maxMsgCount) {
			entity.removeSystemMsg(0);
		}
		entity.addSystemMsg(message);
		
		int newNum = entity.getUnReadNume();
		if (newNum < maxMsgCount) {
			newNum++;
		}
		entity.setUnReadNume(newNum);

		HomeBeanCache.saveEntity(entity,
				LoginInfoStore.getInstance(appContext).getUserCode());

	}

	/**
	 * A message for another shop is read from the cache, updated and saved under that shop's code
	 * without touching currentEntity. A message for the current shop updates currentEntity in
	 * memory, so getAllMessages sees it at once. getTerminalCode() must not return null, since
	 * equals is called on it.
	 */
	public void addMessageForTerminal(SystemMsgContent message) {

		message.setIsRead(0);
		message.setMessageId(System.currentTimeMillis());

		SystemMsgSaveLocalEntity entity = null;

		if (!message.getTerminalCode().equals(terminalCode)) {
			entity = HomeBeanCache.readEntity(message.getTerminalCode());
		} else {
			entity = currentEntity;
		}

		if (entity == null) {
			entity = new SystemMsgSaveLocalEntity();
		}

		if (entity.getSystemMsgCount() >= maxMsgCount) {
			entity.removeSystemMsg(0);
		}
		entity.addSystemMsg(message);
		
		
		int newNum = entity.getUnReadNume();
		if (newNum < maxMsgCount) {
			newNum++;
		}
		entity.setUnReadNume(newNum);
		HomeBeanCache.saveEntity(entity,
				message.getTerminalCode());

	
	}

	/**
	 * Returns a new list holding user messages then shop messages, reordered by MsgTimeComparator.
	 */
	public List<SystemMsgContent> getAllMessages() {

		List<SystemMsgContent> list = new ArrayList<SystemMsgContent>();

		if (userEntity != null) {
			list.addAll(userEntity.getListSystemMsg());
		}

		if (currentEntity != null) {
			list.addAll(currentEntity.getListSystemMsg());
		}

		Collections.sort(list, new MsgTimeComparator());
		return list;
	}

	/**
	 * The result is the sum of two counters capped at 50 each, so it ranges from 0 to 100.
	 */
	public int getUnReadCount() {
		return currentEntity.getUnReadNume() + userEntity.getUnReadNume();
	}

	/**
	 * The same value goes to both lists, so getUnReadCount afterwards returns twice it: 0 gives 0,
	 * 3 gives 6.
	 */
	public void setUnReadCount(int count) {
		currentEntity.setUnReadNume(count);
		userEntity.setUnReadNume(count);

		HomeBeanCache.saveEntity(currentEntity, terminalCode);
		HomeBeanCache.saveEntity(userEntity, LoginInfoStore.getInstance(appContext).getUserCode());
	}

	public void setMessageLists(List<SystemMsgContent> current,
			List<SystemMsgContent> user) {
		currentEntity.setmListSystemMsg(current);
		userEntity.setmListSystemMsg(user);

		HomeBeanCache.saveEntity(currentEntity, terminalCode);
		HomeBeanCache.saveEntity(userEntity, LoginInfoStore.getInstance(appContext).getUserCode());
	}

	/**
	 * Both newest messages are compared by show_time2 at minute precision. On equal minutes the
	 * strict > picks the user message. If both are null the method falls through and returns null.
	 * If either time fails to parse, the shop list's newest message is returned.
	 */
	public SystemMsgContent getNewestMessage() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		Date currentDate;
		try {

			if (userEntity.getNewestSystemMsg() != null
					&& currentEntity.getNewestSystemMsg() != null) {
				
				currentDate = format.parse(currentEntity.getNewestSystemMsg()
						.getShow_time2());
				Date userdate = format.parse(userEntity.getNewestSystemMsg()
						.getShow_time2());
				return currentDate.getTime() > userdate.getTime() ? currentEntity
						.getNewestSystemMsg() : userEntity
						.getNewestSystemMsg();
			} else if (userEntity.getNewestSystemMsg() == null
					&& currentEntity.getNewestSystemMsg() != null) {
				return currentEntity.getNewestSystemMsg();
			} else if (userEntity.getNewestSystemMsg() != null
					&& currentEntity.getNewestSystemMsg() == null) {
				return userEntity.getNewestSystemMsg();
			}

		} catch (ParseException e) {
			e.printStackTrace();
			return currentEntity.getNewestSystemMsg();
		}

		return null;
	}

	/**
	 * Each call builds its own SimpleDateFormat and compares the parsed millisecond values
	 * converted to strings. A time that fails to parse makes the pair compare as 0. The raw
	 * Comparator casts both arguments, so any element that is not a SystemMsgContent throws
	 * ClassCastException.
	 */
	public class MsgTimeComparator implements Comparator {
		@Override
		public int compare(Object arg0, Object arg1) {

			SystemMsgContent content0 = (SystemMsgContent) arg0;
			SystemMsgContent content1 = (SystemMsgContent) arg1;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date0, date1;
			try {
				date0 = format.parse(content0.getShow_time2());
				date1 = format.parse(content1.getShow_time2());

				return (date0.getTime() + "").compareTo(date1.getTime() + "");

			} catch (ParseException e) {
				e.printStackTrace();
			}

			return 0;
		}
	}
	
	}
