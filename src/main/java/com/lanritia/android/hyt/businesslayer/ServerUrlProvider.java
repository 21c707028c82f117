package com.lanritia.android.hyt.businesslayer;

/**
 * 旧名称：完整地址由 ServerUrls.buildFullUrl 拼接
 */
public class ServerUrlProvider {
	/** 查询顾客是否已绑定妈妈100 */
	public static final String CHECK_MEMBER_BIND = ServerUrls.checkUserHadBindMama100Url;

	private static final ServerUrlProvider instance = new ServerUrlProvider();

	public static ServerUrlProvider getInstance() {
		return instance;
	}

	public String getUrl(String path) {
		return ServerUrls.getInstance().buildFullUrl(path);
	}

	public String buildUrl(String path) {
		return getUrl(path);
	}
}
