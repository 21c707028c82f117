/*
 * Turns a command name sent by the page into a handler. COMMAND_IDS maps each name to a code from
 * JsCommandCodes, and createHandler maps that code to the module class that serves it.
 * createHandlerByName chains the two lookups, and the chosen handler's dispatch then switches on
 * the same code. The map is filled once by the static block, when the class is first used, and is
 * shared by every caller. A new command needs a map entry, a case here and a branch in its
 * handler's dispatch.
 */
package com.lanritia.android.hyt.activities.commonhtml.handlers;

import java.util.HashMap;

import com.lanritia.android.hyt.common.share.WeixinAuthBridge;

/**
 * 从命令码判断应该由哪个处理模块来处理 js交互命令模块化处理类 js交互命令模块化处理注册类
 * 
 * 
 */
public class JsCommandRegistry {

	/**
	 * Keys are exact, case-sensitive names, and putting a name twice keeps only the last code. Any
	 * change made through this field or getCommandIds is seen by every later lookup.
	 */
	public static HashMap<String, Integer> COMMAND_IDS = new HashMap<String, Integer>();

	static {
		// register all command ids here
		///////////////////// App /////////////////////

		COMMAND_IDS.put("App_version", JsCommandCodes.APP_VERSION);
		COMMAND_IDS.put("App_info", JsCommandCodes.APP_INFO);
		COMMAND_IDS.put("App_userInfo", JsCommandCodes.APP_USER_INFO);
		///////////////////// browser /////////////////////
		
		COMMAND_IDS.put("Browser_open", JsCommandCodes.BROWSER_OPEN);
		COMMAND_IDS.put("Browser_popToRoot", JsCommandCodes.BROWSER_POP_TO_ROOT);
		COMMAND_IDS.put("Browser_pop", JsCommandCodes.BROWSER_POP);
		COMMAND_IDS.put("Browser_title", JsCommandCodes.BROWSER_TITLE);
		COMMAND_IDS.put("Browser_loading", JsCommandCodes.BROWSER_LOADING);
		COMMAND_IDS.put("Browser_exec", JsCommandCodes.BROWSER_EXEC);
		COMMAND_IDS.put("Browser_stack", JsCommandCodes.BROWSER_STACK);
		COMMAND_IDS.put("Browser_close", JsCommandCodes.BROWSER_CLOSE);
		COMMAND_IDS.put("Browser_setNavigationBarTxt", JsCommandCodes.BROWSER_SET_NAV_TXT);
		COMMAND_IDS.put("Browser_setNavigationBarImg", JsCommandCodes.BROWSER_SET_NAV_IMG);
		COMMAND_IDS.put("Browser_titleColor", JsCommandCodes.BROWSER_TITLE_COLOR);
		
		
		// //////////////////shareURL/////////////////
		COMMAND_IDS.put("SharePlugin_thirdPartyShare", JsCommandCodes.SHARE_PLUGIN);
		COMMAND_IDS.put("PvStat_record", JsCommandCodes.PV_STAT_RECORD);
		
		// //////////////////UI/////////////////
		
		COMMAND_IDS.put("Platform_datePicker", JsCommandCodes.DATE_PICKER);
		COMMAND_IDS.put("Platform_phoneCall", JsCommandCodes.PHONE_CALL);
		COMMAND_IDS.put("Platform_contactList", JsCommandCodes.CONTACT_LIST);
		// //////////////////line/////////////////
		
		COMMAND_IDS.put("terminalCode_ChangeTerminal",
				JsCommandCodes.CHANGE_TERMINAL);
		COMMAND_IDS.put("provinceCity_ChangeRrovinceCity",
				JsCommandCodes.CHANGE_PROVINCE_CITY);
		// ///////////////////////
		COMMAND_IDS.put("provinceOjb_provinceData", JsCommandCodes.PROVINCE_DATA);
		COMMAND_IDS.put("getCurrent_getCurrentPosition", JsCommandCodes.CURRENT_POSITION);
		// ///
		COMMAND_IDS.put("phoneMassage_Massage", JsCommandCodes.PHONE_MESSAGE);
		// ///

		COMMAND_IDS.put("openWeCat_WeCat", JsCommandCodes.OPEN_WECHAT);
		// //////////

		// ////////////////////////////
		
		COMMAND_IDS.put("SpecifiedAppPage_SpecifiedPage", JsCommandCodes.SPECIFIED_APP_PAGE);

		// //////////////////

		COMMAND_IDS.put("encryption_encryptionOBJ", JsCommandCodes.ENCRYPTION);
		// /////////

		COMMAND_IDS.put("encryptionNew_encryptionOBJNew", JsCommandCodes.ENCRYPTION_NEW);
		// ///////////////////////////////
		COMMAND_IDS.put("openPhoto_photo", JsCommandCodes.OPEN_PHOTO);
		// /////////////////////
		COMMAND_IDS.put("scanBuy_Info", JsCommandCodes.SCAN_BUY_INFO);
		// /////////////////////////////
		
		COMMAND_IDS.put("PayPlugin_pay", JsCommandCodes.PAY);
		COMMAND_IDS.put("PayPluginCode_payCode", JsCommandCodes.PAY_CODE);
		COMMAND_IDS.put("navigator_navigatorLink",
				JsCommandCodes.NAVIGATOR_LINK);

		// ////////////
		COMMAND_IDS.put("sandCode_SACode", JsCommandCodes.SAND_CODE);
		// ///////////////////////
		COMMAND_IDS.put("copy_copyText", JsCommandCodes.COPY_TEXT_ALT);
		// ////////////////////////
		COMMAND_IDS.put("menu_menuCode", JsCommandCodes.MENU_CODE);
		// ////
		COMMAND_IDS.put("storage_localstorage", JsCommandCodes.LOCAL_STORAGE);
		// /////////////////////////////
		
		COMMAND_IDS.put("NoCallBack_NoCallBackCor", JsCommandCodes.NO_CALL_BACK);
		// Only names put into this map can be resolved by createHandlerByName.
		COMMAND_IDS.put("closeWindow_closeWindowCor", JsCommandCodes.CLOSE_WINDOW);
		COMMAND_IDS.put("ShareFOQ_thirdPartyFOQShare", JsCommandCodes.SHARE_FOQ);
		COMMAND_IDS.put("image_SaveImg",JsCommandCodes.SAVE_IMG);
		// //////分享////////////////////////
		COMMAND_IDS.put("ShareFQX_ShareFQXURL",
				JsCommandCodes.SHARE_FQX_URL);
		COMMAND_IDS.put("ShareWX_ShareMiniProgram", JsCommandCodes.SHARE_WX_MINI_PROGRAM);

		////////弹层///////
		COMMAND_IDS.put("Popup_PopupPosition", JsCommandCodes.POPUP_POSITION);
		////////普通页面打开相册///
		COMMAND_IDS.put("OpenImages_OpenImagesPosition", JsCommandCodes.OPEN_IMAGES_POSITION);
		////////H5拍照上传
		COMMAND_IDS.put("openPhotoUseUpyun_upyun", JsCommandCodes.OPEN_PHOTO_UPYUN);
        COMMAND_IDS.put("Voice_VoicePosition", JsCommandCodes.VOICE_POSITION);
        COMMAND_IDS.put("VoiceOut_VoiceOutPosition", JsCommandCodes.VOICE_OUT_POSITION);
        COMMAND_IDS.put("VoicePlay_VoicePlayPosition", JsCommandCodes.VOICE_PLAY_POSITION);
        COMMAND_IDS.put("VoiceStop_VoiceStopPosition", JsCommandCodes.VOICE_STOP_POSITION);
        ////H5高度适配
        COMMAND_IDS.put("webV_webHeight", JsCommandCodes.WEB_VIEW_HEIGHT);
        COMMAND_IDS.put("downLoad_downLoadInfo", JsCommandCodes.DOWNLOAD_INFO);
        COMMAND_IDS.put("PDF_PDFOpen", JsCommandCodes.PDF_OPEN);
        COMMAND_IDS.put("WX_login", JsCommandCodes.WX_LOGIN); //微信登陆

	}

	/**
	 * Returns a new handler on each call, except for the voice codes, and returns null for any
	 * code without a case. Several codes share one handler class, which tells them apart by the
	 * code passed to dispatch.
	 */
	public static JsModuleHandler createHandler(int commandCode) {
		switch (commandCode) {
		// ///////APP////////////////
			case JsCommandCodes.APP_VERSION:
			case JsCommandCodes.APP_INFO:
			case JsCommandCodes.APP_USER_INFO:
				return new AppModuleHandler();

	    // ///////打开方式////////////////
			case JsCommandCodes.BROWSER_OPEN:
			case JsCommandCodes.BROWSER_POP_TO_ROOT:
			case JsCommandCodes.BROWSER_POP:
			case JsCommandCodes.BROWSER_TITLE:
			case JsCommandCodes.BROWSER_LOADING:
			case JsCommandCodes.BROWSER_EXEC:
			case JsCommandCodes.BROWSER_STACK:
			case JsCommandCodes.BROWSER_CLOSE:
			case JsCommandCodes.BROWSER_SET_NAV_TXT:
			case JsCommandCodes.BROWSER_SET_NAV_IMG:
			case JsCommandCodes.BROWSER_TITLE_COLOR:

				return new BrowserModuleHandler();
				
	    // ///////分享////////////////
			case JsCommandCodes.SHARE_PLUGIN:
			case JsCommandCodes.SHARE_WX_MINI_PROGRAM:
				return new HandlerShareModule();
				
	    // ///////上报代码////////////////
			case JsCommandCodes.PV_STAT_RECORD:
				// HandlerAppModule is a different class from AppModuleHandler, which serves only
				// the three App codes above.
				return new HandlerAppModule();
		    
			// ///////微信登录////////////////
			case JsCommandCodes.WX_LOGIN:
				// WeixinAuthBridge is returned as a JsModuleHandler, so it has to implement that
				// interface.
				return new WeixinAuthBridge();
				// ///////UI////////////////
			case JsCommandCodes.DATE_PICKER:
			case JsCommandCodes.PHONE_CALL:
			case JsCommandCodes.CONTACT_LIST:
			case JsCommandCodes.CHANGE_TERMINAL:
			case JsCommandCodes.CHANGE_PROVINCE_CITY:
			case JsCommandCodes.PROVINCE_DATA:
			case JsCommandCodes.CURRENT_POSITION:
			case JsCommandCodes.PHONE_MESSAGE:
			case JsCommandCodes.OPEN_WECHAT:
			case JsCommandCodes.SPECIFIED_APP_PAGE:
			case JsCommandCodes.ENCRYPTION:
			case JsCommandCodes.ENCRYPTION_NEW:
			case JsCommandCodes.OPEN_PHOTO:
			case JsCommandCodes.SCAN_BUY_INFO:
			case JsCommandCodes.COPY_TEXT_ALT:
			case JsCommandCodes.MENU_CODE:
			case JsCommandCodes.LOCAL_STORAGE:
			case JsCommandCodes.WEB_VIEW_HEIGHT:
			case JsCommandCodes.DOWNLOAD_INFO:
			case JsCommandCodes.PDF_OPEN:
			    
				// One JsBridgeHandler class serves all of these codes and receives the exact code
				// through dispatch.
				return new JsBridgeHandler();
				
				// //////////支付扫描////////////////////
			case JsCommandCodes.PAY_CODE:
			case JsCommandCodes.PAY:
			case JsCommandCodes.NAVIGATOR_LINK:
				return new HandlerPayPlugin();
				
			case JsCommandCodes.SAND_CODE:
				return new HandlerScanCode();
				
				
				// //////////语音////////////////////
			case JsCommandCodes.VOICE_POSITION:
			case JsCommandCodes.VOICE_OUT_POSITION:
			case JsCommandCodes.VOICE_PLAY_POSITION:
			case JsCommandCodes.VOICE_STOP_POSITION:
				// The voice codes use whatever object getInstance returns instead of constructing
				// a new handler.
				return SpeechRecorder.getInstance();
				
			case JsCommandCodes.NO_CALL_BACK:
			case JsCommandCodes.CLOSE_WINDOW:
			case JsCommandCodes.SHARE_FOQ:	
			case JsCommandCodes.SAVE_IMG:
			case JsCommandCodes.SHARE_FQX_URL:	
			case JsCommandCodes.POPUP_POSITION:
			case JsCommandCodes.OPEN_IMAGES_POSITION:
			case JsCommandCodes.OPEN_PHOTO_UPYUN:
				// These codes go to the same JsBridgeHandler class as the UI group above.
				return new JsBridgeHandler();
			default:
				break;
		}

		// Unlisted codes give null, so callers have to check the result before calling dispatch.
		return null;
	}

	public static HashMap<String, Integer> getCommandIds() {
		// Returns the map itself, not a copy.
		return COMMAND_IDS;
	}

	public static JsModuleHandler createHandlerByName(String name) {
		// An unknown name gives null without reaching the switch. For Browser_pop the code is
		// 80202; createHandler returns a new BrowserModuleHandler, whose dispatch sends that code
		// on to goBack.
		Integer code = COMMAND_IDS.get(name);
		return code == null ? null : createHandler(code);
	}

}
