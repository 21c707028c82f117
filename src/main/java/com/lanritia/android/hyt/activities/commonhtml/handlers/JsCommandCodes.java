/*
 * Integer command codes shared across the page bridge. JsCommandRegistry maps page-side names to
 * these codes and picks a handler by them, and each handler's dispatch switches on them. The codes
 * fall in blocks: 80000 for app info, 802xx for the browser window, 804xx to 806xx for sharing,
 * statistics and UI, and 808xx for payment and other features. Two names with one value cannot
 * both be case labels in the same switch.
 */
package com.lanritia.android.hyt.activities.commonhtml.handlers;

/**
 * 
 * js交互命令模块化command_code定义
 *
 */
public interface JsCommandCodes {

	int PROVINCE_DATA = 80610; // 地区框数据插入
	int CURRENT_POSITION = 80611; //定位
	int SCAN_BUY_INFO = 80612; //扫描购买
	int ENCRYPTION_NEW = 80613; //数据加密
	int WEB_VIEW_HEIGHT = 80614; //H5高度适配
	int DOWNLOAD_INFO = 80615; //下载
	int SHARE_FQX_URL=80616;//页面分享
	int SHARE_WX_MINI_PROGRAM = 80617; //分享微信小程序
    int LOCAL_STORAGE = 80618; //localStorage
    int WX_LOGIN= 80619; // 微信登陆
	
	/****************支付扫描********************/
	int PAY_CODE = 80800; //支付码
	int PAY = 80801; //支付
	int NAVIGATOR_LINK = 80802; //导航
	int SAND_CODE  = 80803; //杉德扫描支付
	/****************其它********************/
	int NO_CALL_BACK  = 80804;
    int CLOSE_WINDOW = 80805;
    int SHARE_FOQ = 80806;
    int SAVE_IMG = 80807;

	/****************弹层相关********************/
	int POPUP_POSITION = 80808;//H5弹层

	/****************图片相关********************/
	int OPEN_IMAGES_POSITION = 80809;//H5打开本地相册

	/****************拍照上传相关********************/
	int OPEN_PHOTO_UPYUN = 80810;//H5拍照上传
	int VOICE_POSITION = 80811;//H5语音录制
	int VOICE_OUT_POSITION = 80812;//H5语音服务器地址
	int VOICE_PLAY_POSITION = 80813;//H5语音播放
	int VOICE_STOP_POSITION = 80814;//H5停止播放
	//复制文本
	int COPY_TEXT_ALT=80815;
	int MENU_CODE = 80816;//菜单定制
	int PDF_OPEN = 80817;

	/****************基础信息版本信息********************/
	int APP_VERSION = 80000; //获得APP版本信息版本
	/**
	 * 80000 + 815 = 80815, the same value as COPY_TEXT_ALT. A switch can list only one of the two,
	 * and either name selects the same branch, so copy_copyText in the registry reaches it too.
	 */
	int COPY_TEXT = APP_VERSION + 815;// 剪切板
	
	/****************基础信息获取********************/
	int APP_INFO = APP_VERSION + 1; //获得APP信息
	int APP_USER_INFO = APP_VERSION + 2; //获得APP用户个人信息
	
	
	/****************浏览器窗口********************/
	int BROWSER_OPEN = 80200; // 打开一个新的H5窗口
	int BROWSER_POP_TO_ROOT = 80201; // 跳回APP首页（弹出所有H5 WebActivity）
	int BROWSER_POP = 80202; // 返回上一层H5窗口
	int BROWSER_TITLE = 80203; // 设置H5窗口Title
	int BROWSER_LOADING = 80204; // 显示WebView
	int BROWSER_EXEC = 80205;
	int BROWSER_STACK = 80206; // 返回H5窗口的堆栈（遍历）
	int BROWSER_CLOSE = 80207; // 关闭H5窗口
	int BROWSER_SET_NAV_TXT = 80208; // 设置头部导航栏的文字按钮
	int BROWSER_TITLE_COLOR = 80209; // 设置头部标题、背景颜色

	int BROWSER_SET_NAV_IMG = 80210; // 设置头部导航栏的图片按钮
	

	/****************基础分享********************/
	int SHARE_PLUGIN = 80400; // 分享
	
	/****************基础H5上报代码********************/
	int PV_STAT_RECORD = 80500; //上报统计行为
	

	/****************基础UI控件相关********************/
	int DATE_PICKER = 80600; // 日期控件
	int PHONE_CALL = 80601; // 拨打电话
	int CONTACT_LIST = 80602; // 获取本地联系人通讯录列表

	/****************请求加密********************/
	int ENCRYPTION = 80603; // 数据加密

	/****************APP到H5特定页面********************/
	int SPECIFIED_APP_PAGE = 80604; //APP指定页面

	int CHANGE_TERMINAL = 80605; //H5跳转切换终端页面
	int CHANGE_PROVINCE_CITY = 80606; //H5跳转切换省市区填写页面
	int PHONE_MESSAGE = 80607; //H5跳转发送短信
	int OPEN_WECHAT = 80608; //H5跳转打开微信
	int OPEN_PHOTO = 80609; //H5跳转打开相册
	
}
