/*
 * Carries a list of member cards, the index of the selected card, that card's privileges and a
 * reload flag between activities through an Android Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order (selectIndex, cardList, privilegesList,
 * isNeedReLoad), or values are read into the wrong fields. setSelectEdCardInfo puts an edited card
 * back by id. setUpdatedPrivilege copies up to three edited texts into the privilege list, adding
 * entries and raising the reload flag when the user fills more fields than the list held.
 */
package com.lanritia.android.hyt.activities.card;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.EditText;

import com.lanritia.android.hyt.bean.login.MemberCardPrivilegeBean;
import com.lanritia.android.hyt.bean.login.MobTerminalCardInfoBean;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberCardParcelable implements Parcelable {
	public static final String PARAM_NAME = "memberCard";
	
	/**
	 * The framework uses CREATOR to rebuild an instance from a parcel through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<MemberCardParcelable> CREATOR = new Parcelable.Creator<MemberCardParcelable>() {
		@Override
		public MemberCardParcelable[] newArray(int size) {
			return new MemberCardParcelable[size];
		}
		@Override
		public MemberCardParcelable createFromParcel(Parcel source) {
			return new MemberCardParcelable(source);
		}
	};

	private ArrayList<MobTerminalCardInfoBean> cardList;
	private ArrayList<MemberCardPrivilegeBean> privilegesList;
	/**
	 * -1 means no card is selected yet; getSelectMobTerminalCardInfoBean throws until a valid
	 * index is set.
	 */
	private int selectIndex = -1;
	// 是否需要重新加载数据,0 不需要重新加载，1 需要重新加载
	public int isNeedReLoad = 0;
	
	public MemberCardParcelable() {
		cardList = new ArrayList<MobTerminalCardInfoBean>();
		privilegesList = new ArrayList<MemberCardPrivilegeBean>();
	}

	public MemberCardParcelable(Parcel source) {
		selectIndex = source.readInt();
		cardList = source.readArrayList(MobTerminalCardInfoBean.class
				.getClassLoader());
		privilegesList = source.readArrayList(MemberCardPrivilegeBean.class
				.getClassLoader());
		isNeedReLoad = source.readInt();
	}
	
	/**
	 * Both lists end up null, so any later setter or setUpdatedPrivilege call on this object
	 * throws a NullPointerException.
	 */
	public void clear(){
		if(cardList!=null){
			cardList.clear();
			cardList = null;
		}
		
		if(privilegesList!=null){
			privilegesList.clear();
			privilegesList = null;
		}
	}

	// 选择要编辑的精英会卡详细信息
	public void setSelectEdCardInfo(
			MobTerminalCardInfoBean selectMobTerminalCardInfoBean) {
		// Matches cards by id, and the selected card's id must not be null. If several cards share
		// the id, the last match wins; if none match, selectIndex keeps its old value.
		for (int i = 0; i < cardList.size(); i++) {
			MobTerminalCardInfoBean mtvb = cardList.get(i);
			if (selectMobTerminalCardInfoBean.getId().equals(mtvb.getId())) {
				selectIndex = i;
				cardList.set(selectIndex, selectMobTerminalCardInfoBean);
				LogUtil2.logDebug("MemberCardParcelable", "i:" + i);
			}

		}
	}

	// 更新精英会员特权（个数要相匹配）
	public void setUpdatedPrivilege(EditText privileges_1,
			EditText privileges_2, EditText privileges_3) {
		String privileges1, privileges2, privileges3;
		privileges1 = privileges_1.getText().toString().trim();
		privileges2 = privileges_2.getText().toString().trim();
		privileges3 = privileges_3.getText().toString().trim();
		int privilegesSize=privilegesList.size();

		// The list grows only when it holds fewer than three entries. Example: with one stored
		// privilege and all three fields filled, only the second text is appended, because the
		// check uses the size taken before. newSize becomes 3, isNeedReLoad becomes 1, and the
		// list holds two entries.
		if(privilegesSize < 3){
			int newSize = 0;
			if (!StringUtils.isBlank(privileges1))
				newSize++;
			if (!StringUtils.isBlank(privileges2)){
				newSize++;
				if(privilegesSize==1){
					MemberCardPrivilegeBean mcpb = new MemberCardPrivilegeBean();
					mcpb.setDescription(privileges2);
					privilegesList.add(mcpb);
				}
			}
			if (!StringUtils.isBlank(privileges3)){
				newSize++;
				if(privilegesSize==2){
					MemberCardPrivilegeBean mcpb = new MemberCardPrivilegeBean();
					mcpb.setDescription(privileges3);
					privilegesList.add(mcpb);
				}
			}
			
			if(newSize > privilegesSize){
				isNeedReLoad = 1;
			}
		}
	
		// Positions 0 to 2 get the trimmed field texts, even blank ones, and any entries past
		// index 2 are left out of the result.
		ArrayList<MemberCardPrivilegeBean> List = new ArrayList<MemberCardPrivilegeBean>();
		for (int i = 0; i < privilegesList.size(); i++) {
			MemberCardPrivilegeBean tempPrivileges = privilegesList.get(i);
			if(i==0){
				tempPrivileges.setDescription(privileges1);
				privilegesList.set(i, tempPrivileges);
				List.add(tempPrivileges);
			}else if(i==1){
				tempPrivileges.setDescription(privileges2);
				privilegesList.set(i, tempPrivileges);
				List.add(tempPrivileges);
			}else if(i==2){
				tempPrivileges.setDescription(privileges3);
				privilegesList.set(i, tempPrivileges);
				List.add(tempPrivileges);
			}
		}
		// A separate list is required because setPrivilegesList clears the stored list before
		// adding. Passing privilegesList itself would leave it empty.
		setPrivilegesList(List);
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(selectIndex);
		dest.writeList(cardList);
		dest.writeList(privilegesList);
		dest.writeInt(isNeedReLoad);
	}

	public ArrayList<MobTerminalCardInfoBean> getCardList() {
		return cardList;
	}

	public void setCardList(List<MobTerminalCardInfoBean> cardList) {
		// Appends to the existing list rather than replacing it, so calling it twice duplicates
		// cards.
		this.cardList.addAll(cardList);
	}

	public ArrayList<MemberCardPrivilegeBean> getPrivilegesList() {
		return privilegesList;
	}

	public void setPrivilegesList(List<MemberCardPrivilegeBean> privilegesList) {
		// Replaces the contents but keeps the same list object, so references from
		// getPrivilegesList see the new entries.
		if(!this.privilegesList.isEmpty()){
			this.privilegesList.clear();
		}
		this.privilegesList.addAll(privilegesList);
	}
	
	public int getSelectIndex() {
		return selectIndex;
	}

	public MobTerminalCardInfoBean getSelectMobTerminalCardInfoBean() {
		return cardList.get(selectIndex);
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

	public int isNeedReLoad() {
		return isNeedReLoad;
	}

	public void setNeedReLoad(int isNeedReLoad) {
		this.isNeedReLoad = isNeedReLoad;
	}
}
