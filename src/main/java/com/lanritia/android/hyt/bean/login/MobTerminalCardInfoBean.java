/*
 * Represents one member card: description, image, id, default and selected flags, status and
 * privilege list. It is filled by Gson and can be written to an Android Parcel. Only the setters
 * keep the int mirrors of the boolean flags in step. Because createFromParcel goes through those
 * setters, a parceled copy has correct mirrors even when the source object came from Gson.
 * writeToParcel and CREATOR must list the same fields in the same order.
 */
package com.lanritia.android.hyt.bean.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class MobTerminalCardInfoBean implements Parcelable {
	private static final long serialVersionUID = 1L;
	@Expose
	private String cardDesc;
	@Expose
	private String cardImage;
	@Expose
	private String id;
	@Expose
	private boolean bDefault;
	/** 是否选中卡 **/
	@Expose
	private boolean bSelected;

	// 卡状态
	@Expose
	private int cardStatus;
	
	@Expose
	private List<MemberCardPrivilegeBean> privilegeList;

	public String getCardDesc() {
		return cardDesc;
	}

	public void setCardDesc(String cardDesc) {
		this.cardDesc = cardDesc;
	}

	public String getCardImage() {
		return cardImage;
	}

	public void setCardImage(String cardImage) {
		this.cardImage = cardImage;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isbDefault() {
		return bDefault;
	}

	/**
	 * Keeps bDefaultInt in step with the boolean.
	 */
	public void setbDefault(boolean bDefault) {
		this.bDefault = bDefault;
		if (bDefault) {
			bDefaultInt = 1;
		} else {
			bDefaultInt = 0;
		}
	}

	/**
	 * Int mirrors of the two flags (1 true, 0 false). Gson-filled objects leave them at 0,
	 * because Gson sets fields directly rather than through the setters.
	 */
	private int bSelectedInt;

	public int getbSelectedInt() {
		return bSelectedInt;
	}

	private int bDefaultInt;

	public int getbDefaultInt() {
		return bDefaultInt;
	}

	public List<MemberCardPrivilegeBean> getPrivilegeList() {
		return privilegeList;
	}

	public void setPrivilegeList(List<MemberCardPrivilegeBean> privilegeList) {
		this.privilegeList = privilegeList;
	}

	public boolean isbSelected() {
		return bSelected;
	}

	/**
	 * Works like setbDefault for the selected flag, setting bSelectedInt to 1 or 0.
	 */
	public void setbSelected(boolean bSelected) {
		this.bSelected = bSelected;
		if (bSelected) {
			bSelectedInt = 1;
		} else {
			bSelectedInt = 0;
		}
	}

	@Override
	public String toString() {
		return "MobTerminalCardInfoBean [cardDesc=" + cardDesc + ", cardImage=" + cardImage + ", id=" + id
				+ ", bDefault=" + bDefault + ", bSelect=" + bSelected + ", privilegeList=" + privilegeList + "]";
	}

	public int getCardStatus() {
		return cardStatus;
	}

	public void setCardStatus(int cardStatus) {
		this.cardStatus = cardStatus;
	}

	public static final Parcelable.Creator<MobTerminalCardInfoBean> CREATOR = new Creator<MobTerminalCardInfoBean>() {

		// Required by Parcelable to build typed arrays; entries start null.
		public MobTerminalCardInfoBean[] newArray(int size) {
			return new MobTerminalCardInfoBean[size];
		}

		// Reads must match writeToParcel in type and order exactly; a mismatch shifts every later
		// value.
		public MobTerminalCardInfoBean createFromParcel(Parcel source) {
			MobTerminalCardInfoBean cardInfoBean = new MobTerminalCardInfoBean();
			cardInfoBean.cardDesc = source.readString();
			cardInfoBean.cardImage = source.readString();
			cardInfoBean.id = source.readString();
			cardInfoBean.cardStatus = source.readInt();
			// The flags are read in selected-then-default order to match writeToParcel, which is
			// the reverse of their declaration order.
			cardInfoBean.setbSelected(source.readInt() == 1);
			cardInfoBean.setbDefault(source.readInt() == 1);
			// Uses MemberCardPrivilegeBean's class loader so the list elements can be re-created;
			// a null list written by writeList comes back as null.
			cardInfoBean.privilegeList = source.readArrayList(MemberCardPrivilegeBean.class.getClassLoader());

			return cardInfoBean;
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cardDesc);
		dest.writeString(cardImage);
		dest.writeString(id);
		dest.writeInt(cardStatus);
		// Booleans go out as ints 1 or 0 because createFromParcel reads them back with readInt()
		// == 1.
		dest.writeInt(bSelected ? 1 : 0);
		dest.writeInt(bDefault ? 1 : 0);
		dest.writeList(privilegeList);
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

}
