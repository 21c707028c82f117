/*
 * Keeps a per-user list of customer phone records, most recent first, for phone-number
 * suggestions. getIntance returns the instance that HytApplication stores for a user code,
 * creating and registering one if none exists. addMemberPhoneDataBean and getThinkMember only
 * reorder the in-memory list. changeMemberData renames an entry and then writes the whole object
 * out through saveData.
 */
package com.lanritia.android.hyt.activities.home.bean;

import android.text.TextUtils;

import com.lanritia.android.hyt.data.LocalDataUtils;
import com.lanritia.android.hyt.global.HytApplication;

import java.util.ArrayList;
import java.util.List;

/*
 * 描 述： 客户手机号管理
 */
public class MemberPhoneDataJsonBean {

	private final int MAX_SIZE = 1000;
	private List<MemberPhoneDataBean> data = new ArrayList<MemberPhoneDataBean>();
	

	/**
	 * 单例模式，保证线程安全
	 * @param userCode
	 * @return
	 */
	public synchronized static MemberPhoneDataJsonBean getIntance(String userCode){
		MemberPhoneDataJsonBean instance = HytApplication.getInstance().getMemberPhoneDataJsonBean(userCode);
		
		if(instance == null){
			instance = new MemberPhoneDataJsonBean();
			
			HytApplication.getInstance().setMemberPhoneDataJsonBean(instance, userCode);
			// Reads the instance back from the application, so the caller gets the object the
			// application actually holds.
			instance = HytApplication.getInstance().getMemberPhoneDataJsonBean(userCode);
		}
		
		return instance;
	}
	
	/**
	 * 保存一个新的客户手机信息
	 */
	public void addMemberPhoneDataBean(MemberPhoneDataBean dataBean){
		
		if(dataBean!=null){
			
			// One entry, the oldest at the end, is dropped only once the list already holds more
			// than MAX_SIZE records.
			if(data.size()>MAX_SIZE){
				data.remove(data.size()-1);
			}
			
			for (int i = 0; i < data.size(); i++) {
				MemberPhoneDataBean dataBean2 = data.get(i);
				// A repeated phone number moves the stored record to the front and discards the
				// new bean, so the new bean's name and id are not kept.
				if(dataBean2.getPhoneNum().equals(dataBean.getPhoneNum())){
					data.add(0,dataBean2);
					data.remove(i+1);
					return ;
				}
			}
			data.add(0, dataBean);
		}
	}
	/**
	 * 设置会员ID对应的会员姓名（仅在姓名有变化时保存）
	 */
	public void changeMemberData(String memberName,String memberCouterId,String userCode){
		
		if(data!=null&&!data.isEmpty()&&!TextUtils.isEmpty(userCode)){
			for (MemberPhoneDataBean dataBean2 : data) {
				if(dataBean2!=null&&memberCouterId.equals(dataBean2.getCouterId())
						&&!memberName.equals(dataBean2.getMemberName())){
					dataBean2.setMemberName(memberName);
					saveData(userCode);
					return ;
				}
			}
		}
	}
	
	
	/**
	 * 联想内容
	 */
	public MemberPhoneDataBean getThinkMember(String input){
		
		if(!TextUtils.isEmpty(input)&&!data.isEmpty()){
			for (int i = 0; i < data.size(); i++) {
				MemberPhoneDataBean imember = data.get(i);
				String  compareInput = "";
				// Records shorter than the input leave compareInput empty and are skipped. Input
				// "138" matches "13812345678" because its first three characters are "138".
				if(imember!=null&&!TextUtils.isEmpty(imember.getPhoneNum())&&imember.getPhoneNum().length()>=input.length()){
					 compareInput = imember.getPhoneNum().substring(0, input.length());
				}
				
				if(input.equals(compareInput)&&!TextUtils.isEmpty(compareInput)){
					// Inserting at 0 shifts the original to i+1, which is then removed, so the
					// matched record becomes the first entry.
					data.add(0, imember);
					data.remove(i+1);
					return imember;
				}
			}
		}
		return null;
	}
	/**
	 * 保存客户数据信息
	 *@param userCode
	 */
	public void saveData(String userCode) {
		
		LocalDataUtils.saveMemberPhoneData(userCode, this);
	}
	
	
}
