/*
 * Carries a member's detail record as decoded from the server, on top of the BaseRes fields:
 * identity, contact, address codes, points totals, visit notes, kids, last purchase and exchange,
 * and tags. Nearly every member is a field with a plain getter and setter, and the list getters
 * hand back the stored list itself. The only method with branching is updateBabyName, which edits
 * the first entry of the legacy kidItems list and creates that list and entry when they are
 * missing.
 */
package com.lanritia.android.hyt.domain.member.newmenberdata;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.member.beans.LabelBean;
import com.lanritia.android.hyt.member.beans.MemberDynamicProductDetail;

import com.lanritia.android.hyt.domain.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 会员详情，
 *
 */
public class MemberDataRes extends BaseRes {
    /**
     * The fixed serialVersionUID keeps previously serialized instances readable after fields are
     * added; changing it makes Java serialization reject them.
     */
    private static final long serialVersionUID = 7694923752186104563L;
    @Expose
    private String customerId;
    @Expose
    private String name;
    @Expose
    private String mobile;
    @Expose
    private String memberImageUrl;
    /**
     * balance is a primitive long, so a reply without it reads as 0, the same as a zero balance.
     */
    @Expose
    private long balance;//余额
    @Expose
    private String isName;
    /**
     * By default Gson matches this field by its name isBindingWechat; both isBindingWechat() and
     * isBlindingWechat() read it, and setBindingWechat writes it.
     */
    @Expose
    private boolean isBindingWechat;//绑定微信
    /**
     * isHasCoupon and the int coupons are decoded independently, so nothing here keeps the flag
     * consistent with the count.
     */
    @Expose
    private boolean isHasCoupon;
    @Expose
    private String gender;
    @Expose
    private String memberAndTerRelCode;
    @Expose
    private String provinceCode;
    @Expose
    private String cityCode;
    @Expose
    private String districtCode;
    @Expose
    private String address;
    @Expose
    private int coupons;
    @Expose
    private String srcLocCode;
    /**
     * maintenanceType is a boxed Integer, so getMaintenanceType can return null, and unboxing it
     * without a check throws NullPointerException.
     */
    @Expose
    private Integer maintenanceType;
    @Expose
    private String saCode;
    @Expose
    private String saName;

    @Expose
    private String terminalCode;
    @Expose
    private String terminalName;
    /**
     * createdTime and the four totals below arrive as strings, so any arithmetic or date handling
     * needs parsing by the caller, which has to cope with null and non-numeric text.
     */
    @Expose
    private String createdTime;
    @Expose
    private String totalSumPoint;
    @Expose
    private String totalExchangeSumPoint;
    @Expose
    private String totalCampaignCounts;
    @Expose
    private String totalVisitNum;

    @Expose
    // 宝宝每天奶量（罐）
    private String babyMilkYield;
    @Expose
    // 下次到店时间
    private String nextVisitTime;
    @Expose
    // 上次访问内容描述
    private String visitRecord;
    /**
     * List fields stay null when the reply omits them, and their getters return the stored list
     * itself, so changes made through a getter alter this response.
     */
    @Expose
    private List<String> sourceImage;
    /**
     * kidList holds the current kid shape and is separate from the legacy kidItems below; nothing
     * in this class copies between the two.
     */
    @Expose
    private List<MemberChildItemsYxt> kidList;
    /**
     * Both MemberDynamicProductDetail fields are null when the reply omits them.
     */
    @Expose
    // 最后一次兑换
    private MemberDynamicProductDetail lastExchanged;
    @Expose
    // 最后一次购买
    private MemberDynamicProductDetail lastBought;

    /**
     * tagList holds LabelBean entries and, like the other lists, is null when absent.
     */
    @Expose
    private List<LabelBean> tagList;

    public String getVisitRecord() {
        return visitRecord;
    }

    public void setVisitRecord(String visitRecord) {
        this.visitRecord = visitRecord;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMemberImageUrl() {
        return memberImageUrl;
    }

    public void setMemberImageUrl(String memberImageUrl) {
        this.memberImageUrl = memberImageUrl;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public String getIsName() {
        return isName;
    }

    public void setIsName(String isName) {
        this.isName = isName;
    }

    public boolean isHasCoupon() {
        return isHasCoupon;
    }

    public void setHasCoupon(boolean isHasCoupon) {
        this.isHasCoupon = isHasCoupon;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean isBindingWechat() {
        return isBindingWechat;
    }

    public void setBindingWechat(boolean isBindingWechat) {
        this.isBindingWechat = isBindingWechat;
    }

    public String getMemberAndTerRelCode() {
        return memberAndTerRelCode;
    }

    public void setMemberAndTerRelCode(String memberAndTerRelCode) {
        this.memberAndTerRelCode = memberAndTerRelCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCoupons() {
        return coupons;
    }

    public void setCoupons(int coupons) {
        this.coupons = coupons;
    }

    public String getSrcLocCode() {
        return srcLocCode;
    }

    public void setSrcLocCode(String srcLocCode) {
        this.srcLocCode = srcLocCode;
    }

    public Integer getMaintenanceType() {
        return maintenanceType;
    }

    public void setMaintenanceType(Integer maintenanceType) {
        this.maintenanceType = maintenanceType;
    }

    public String getSaCode() {
        return saCode;
    }

    public void setSaCode(String saCode) {
        this.saCode = saCode;
    }

    public String getSaName() {
        return saName;
    }

    public void setSaName(String saName) {
        this.saName = saName;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getTotalSumPoint() {
        return totalSumPoint;
    }

    public void setTotalSumPoint(String totalSumPoint) {
        this.totalSumPoint = totalSumPoint;
    }

    public List<String> getSourceImage() {
        return sourceImage;
    }

    public void setSourceImage(List<String> sourceImage) {
        this.sourceImage = sourceImage;
    }

    public List<MemberChildItemsYxt> getKidList() {
        return kidList;
    }

    public void setKidList(List<MemberChildItemsYxt> kidList) {
        this.kidList = kidList;
    }

    public List<LabelBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<LabelBean> tagList) {
        this.tagList = tagList;
    }

    public String getTotalExchangeSumPoint() {
        return totalExchangeSumPoint;
    }

    public void setTotalExchangeSumPoint(String totalExchangeSumPoint) {
        this.totalExchangeSumPoint = totalExchangeSumPoint;
    }

    public String getTotalCampaignCounts() {
        return totalCampaignCounts;
    }

    public void setTotalCampaignCounts(String totalCampaignCounts) {
        this.totalCampaignCounts = totalCampaignCounts;
    }

    public String getTotalVisitNum() {
        return totalVisitNum;
    }

    public void setTotalVisitNum(String totalVisitNum) {
        this.totalVisitNum = totalVisitNum;
    }

    public String getBabyMilkYield() {
        return babyMilkYield;
    }

    public void setBabyMilkYield(String babyMilkYield) {
        this.babyMilkYield = babyMilkYield;
    }

    public String getNextVisitTime() {
        return nextVisitTime;
    }

    public void setNextVisitTime(String nextVisitTime) {
        this.nextVisitTime = nextVisitTime;
    }

    public MemberDynamicProductDetail getLastBought() {
        return lastBought;
    }

    public void setLastBought(MemberDynamicProductDetail lastBought) {
        this.lastBought = lastBought;
    }

    public MemberDynamicProductDetail getLastExchanged() {
        return lastExchanged;
    }

    public void setLastExchanged(MemberDynamicProductDetail lastExchanged) {
        this.lastExchanged = lastExchanged;
    }



    // Legacy detail screens (activities.member): points as text, brand codes and the kid list in
    // the old item shape ("kidItems"; the current screens read "kidList").
    @Expose
    private String remainedPoints;
    /**
     * brandList has no setter here and is null when absent; getBrandList returns the array itself.
     */
    @Expose
    private int[] brandList;
    /**
     * kidItems has no setter; apart from decoding, it changes only through updateBabyName or
     * through the list that getKidItems returns.
     */
    @Expose
    private List<MemberChildItems> kidItems;

    public String getRemainedPoints() {
        return remainedPoints;
    }

    public void setRemainedPoints(String remainedPoints) {
        this.remainedPoints = remainedPoints;
    }

    public int[] getBrandList() {
        return brandList;
    }

    /**
     * Returns the same field as isBindingWechat.
     */
    public boolean isBlindingWechat() {
        return isBindingWechat;
    }

    /**
     * Returns the live list, or null if the reply had no kidItems and updateBabyName has not run
     * yet.
     */
    public List<MemberChildItems> getKidItems() {
        return kidItems;
    }

    /** Sets the first kid's name and birth date (legacy shape), adding a kid when there is none. */
    public void updateBabyName(String babyName, String babyBirth) {
        // Creates the list when decoding left it null, so the get(0) calls below never see a null
        // list.
        if (kidItems == null) {
            kidItems = new java.util.ArrayList<MemberChildItems>();
        }
        // An empty list gets one blank MemberChildItems whose other fields are null, so index 0
        // always has an entry to update.
        if (kidItems.isEmpty()) {
            kidItems.add(new MemberChildItems());
        }
        // Only index 0 changes: with three kids, the second and third keep their names, and
        // kidList is not touched, so screens reading kidList do not see the new name. A reply
        // without kidItems ends up with one entry where only kidName and kidBirth are set.
        kidItems.get(0).setKidName(babyName);
        kidItems.get(0).setKidBirth(babyBirth);
    }
}
