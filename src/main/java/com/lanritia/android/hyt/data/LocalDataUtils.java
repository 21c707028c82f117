/*
 * Caches server responses as JSON files keyed by shop code, account or message kind. Each save
 * serializes its object with Gson and writes it under a name built by filling one of the format
 * patterns below. The matching load fills the same pattern, reads the file and deserializes it,
 * returning null when there is no content or a key is missing. A save and its load reach the same
 * file only when they are given the same key values. Apart from the member phone data, a save
 * skips writing when the object or its main list is null or empty.
 */
package com.lanritia.android.hyt.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanritia.android.hyt.activities.home.bean.MemberPhoneDataJsonBean;
import com.lanritia.android.hyt.domain.event.MessageHomeRes;
import com.lanritia.android.hyt.domain.event.MessageListRes;
import com.lanritia.android.hyt.domain.product.ProductClassifyResV2;
import com.lanritia.android.hyt.pushmsg.systemmsg.bean.SystemMsgSaveLocalEntity;
import com.lanritia.android.hyt.util.files.FileUtils;

public class LocalDataUtils {

	
	/**
	 * The single %s takes the shop code; a null code formats as the text "null", as in
	 * member_phone_data_from_null.json.
	 */
	public static final String FILE_MEMBER_PHONE_DATA = "member_phone_data_from_%s.json";
	/**
	 * The first %s takes the message kind and the second the account, so kind "a" with account "b"
	 * gives message_list_a_b.json; save and load fill it in that order.
	 */
	public static final String FILE_MESSAGE_LIST = "message_list_%s_%s.json";
	/**
	 * saveMessageHomeData fills this with its account argument and loadMessageHomeData with its
	 * shop code, so callers must pass the same string to both for them to share a file.
	 */
	public static final String FILE_MESSAGE_HOME_DATA = "message_home_data_%s.json";
	/**
	 * Holds one %s, filled with the shop code, so each shop has its own product classify file.
	 */
	public static final String FILE_PRODUCT_CLASSIFY_DATA = "product_classify_data_%s.json";
	/**
	 * The shop code follows "system_msg" directly, with no separator.
	 */
	public static final String FILE_SYSTEM_MSG_DATA = "system_msg%s.json";
	
	
	/**
	 * Only a null bean is skipped; unlike the other save methods there is no list check, so a bean
	 * with empty content is still written.
	 */
	public static void saveMemberPhoneData(String loginShopCode, MemberPhoneDataJsonBean data) {
		if (data != null) {
			Gson gson = new Gson();
			String jsonString = gson.toJson(data, MemberPhoneDataJsonBean.class);
			String fileName = String.format(FILE_MEMBER_PHONE_DATA, loginShopCode);
			FileUtils.writeJson(fileName, jsonString);
		}
	}
	
	
	public static MemberPhoneDataJsonBean loadMemberPhoneData(String loginShopCode) {
		MemberPhoneDataJsonBean result=null;
		
		String fileName = String.format(FILE_MEMBER_PHONE_DATA, loginShopCode);
		String jsonString=FileUtils.readJson(fileName);
		// TextUtils.isEmpty treats both null and an empty string as no cache, leaving the result
		// null; the other loaders test only for null.
		if (TextUtils.isEmpty(jsonString)) {
			
		}else{
			Gson gson = new Gson();
			MemberPhoneDataJsonBean data=gson.fromJson(jsonString, MemberPhoneDataJsonBean.class);
			result=data;
			
		}
		
		return result;
	}
	
	/**
	 * 根据 messageKind 和 登陆的账号信息来加载信息列表
	 * @param messageKind
	 * @param loginAcount
	 * @return
	 */
	public static MessageListRes loadMessageList(String messageKind, String loginAcount) {
		
		MessageListRes result=null;
		
		// If either key is null, the method returns null without reading any file.
		if (messageKind != null && loginAcount != null) {
			String fileName = String.format(FILE_MESSAGE_LIST, messageKind, loginAcount);

			String jsonString=FileUtils.readJson(fileName);
			
			if (jsonString != null) {
				Gson gson = new Gson();
				MessageListRes data=gson.fromJson(jsonString, MessageListRes.class);
				result=data;
				
			}
			
		}
		
		return result;
	}

	/**
	 * 根据 messageKind 和 登陆的账号信息来保存信息列表
	 * @param res
	 * @param messageKind
	 * @param loginAcount
	 */
	public static void saveMessageList(MessageListRes res, String messageKind, String loginAcount) {
		// Writes only when the event list holds at least one item, so an empty response does not
		// touch any earlier cached list.
		if (res != null && messageKind != null && loginAcount != null && res.getMyPulishEventLists() != null
				&& res.getMyPulishEventLists().size() != 0) {
			Gson gson = new Gson();
			String jsonString = gson.toJson(res);
			String fileName = String.format(FILE_MESSAGE_LIST, messageKind, loginAcount);
			FileUtils.writeJson(fileName, jsonString);
		}
	}
	
	
	
	/**
	 * 加载消息首页数据 {@link MessageHomeRes}
	 * @param loginShopCode
	 * @return
	 */
	public static MessageHomeRes loadMessageHomeData(String loginShopCode) {
		
		MessageHomeRes result=null;
		
		if (loginShopCode != null) {
			String fileName = String.format(FILE_MESSAGE_HOME_DATA, loginShopCode);

			String jsonString=FileUtils.readJson(fileName);
			
			if (jsonString != null) {
				Gson gson = new Gson();
				MessageHomeRes data=gson.fromJson(jsonString, MessageHomeRes.class);
				result=data;
				
			}
			
		}
		
		return result;
	}
	
	public static void saveMessageHomeData(MessageHomeRes res, String loginAcount) {
		if (res != null && loginAcount != null && res.getMessageDetailsLists() != null
				&& res.getMessageDetailsLists().size() != 0) {
			Gson gson = new Gson();
			String jsonString = gson.toJson(res);
			String fileName = String.format(FILE_MESSAGE_HOME_DATA, loginAcount);
			FileUtils.writeJson(fileName, jsonString);
		}
	}
	
	
	public static ProductClassifyResV2 loadProductClassifyData(String loginShopCode) {
		
		ProductClassifyResV2 result = null;

		if (loginShopCode != null) {
			// The shop code fills the placeholder, giving one file per shop.
			String fileName = String.format(FILE_PRODUCT_CLASSIFY_DATA,
					loginShopCode);
			String jsonString = FileUtils.readJson(fileName);
			if (jsonString != null) {
				Gson gson = new Gson();
				ProductClassifyResV2 data = gson.fromJson(jsonString,
						ProductClassifyResV2.class);
				result = data;
			}
		}
		return result;
	}
	
	
	/**
	 * @param res
	 * @param loginShopCode
	 */
	public static void saveProductClassifyData(ProductClassifyResV2 res, String loginShopCode) {

		// A null shop code or an empty category list skips the write, matching the null check in
		// loadProductClassifyData.
		if (res != null && loginShopCode != null && res.getCategoryClassList() != null
				&& res.getCategoryClassList().size() != 0) {
			Gson gson = new Gson();
			String jsonString = gson.toJson(res);
			String fileName = String.format(FILE_PRODUCT_CLASSIFY_DATA, loginShopCode);
			FileUtils.writeJson(fileName, jsonString);
		}
	}

	/**
	 * shopCode is not checked for null, so a null code reads system_msgnull.json; when readJson
	 * returns null the result stays null.
	 */
	public static SystemMsgSaveLocalEntity loadSystemMsgData(String shopCode) {
		SystemMsgSaveLocalEntity data = null;
		String fileName = String.format(FILE_SYSTEM_MSG_DATA, shopCode);
		String jsonString = FileUtils.readJson(fileName);
		if (jsonString != null) {
			Gson gson = new Gson();
			data = gson.fromJson(jsonString, SystemMsgSaveLocalEntity.class);
		}
		return data;
	}
	
	
	public static void saveMsgSaveLocalData(SystemMsgSaveLocalEntity data, String shopCode) {
		// Only a non-empty system message list is written; shopCode is used without a check.
		if (data != null && data.getListSystemMsg()!= null && data.getListSystemMsg().size()!=0) {
			Gson gson = new Gson();
			String jsonString = gson.toJson(data);
			String fileName = String.format(FILE_SYSTEM_MSG_DATA, shopCode);
			FileUtils.writeJson(fileName, jsonString);
		}
	}
	
}
