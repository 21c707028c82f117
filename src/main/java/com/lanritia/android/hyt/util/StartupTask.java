package com.lanritia.android.hyt.util;

import android.content.Context;

/**
 * 启动页的初始化任务（新版启动页使用的名称），即 InitDataUtils：导入本地基础数据后向传入的 Handler 发送消息
 */
public class StartupTask extends InitDataUtils {

	public StartupTask(Context context) {
		super(context);
	}
}
