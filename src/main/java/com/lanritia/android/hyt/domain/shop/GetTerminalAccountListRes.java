/*
 * Response wrapper that adds one Gson-exposed list of available chat accounts to the shared
 * BaseRes fields. The getter returns the stored list itself, which stays null when the JSON has no
 * such key.
 */
package com.lanritia.android.hyt.domain.shop;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

/**
 * 获取终端账号列表 响应参数bean,{@link AvaliableChattingAccountBean}
 */
public class GetTerminalAccountListRes extends BaseRes
{

	@Expose
	private List<AvaliableChattingAccountBean> avaliableChattingAccountList;

	public List<AvaliableChattingAccountBean> getAvaliableChattingAccountList()
	{
		return avaliableChattingAccountList;
	}

	public void setAvaliableChattingAccountList(List<AvaliableChattingAccountBean> avaliableChattingAccountList)
	{
		this.avaliableChattingAccountList = avaliableChattingAccountList;
	}

}
