package com.lanritia.android.hyt.album;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已选图片：相册、发布活动、消息推送各界面共用的图片路径（本地路径或网址）列表，以及小图网址到大图网址的对应
 */
public class Bimp {

	/** 已选图片路径，按选择顺序 */
	public static List<String> drr = new ArrayList<String>();

	/** 小图网址 -> 大图网址（编辑已发布活动时的网络图片） */
	public static Map<String, String> bigPicMap = new HashMap<String, String>();
}
