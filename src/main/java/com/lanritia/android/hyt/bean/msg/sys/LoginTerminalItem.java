/*
 * Models a shop with a list of direct child shops in brhs, offered to other code as HeadShopInfo
 * and sorted through Comparable. It keeps two sets of identity fields. terminalCode, terminalName
 * and terminalUserId feed toString, request strings, sorting and the account id, while code and
 * name feed getShopCode and getShopName. Each child's isChecked drives getCheckedList, but
 * isSelectAll depends on totalNum, which callers keep in step through setTotalNum. The type and
 * flag fields lack @Expose, so a Gson instance that requires it leaves them at their defaults.
 */
package com.lanritia.android.hyt.bean.msg.sys;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.HeadShopInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LoginTerminalItem extends BaseItem implements HeadShopInfo,
        Serializable,Comparable {
    private static final long serialVersionUID = 1L; 
    /**
     * Values 2 to 4 are the types held in orderShopType and delieveryShopType, both of which start
     * at SELF. Since compareTo orders by orderShopType, DELIVERY_SHOP sorts before ORDER_SHOP,
     * which sorts before SELF.
     */
    public static final int GET_LABEL = 0;
    public static final int GET_CODE = 1;
    public static final int DELIVERY_SHOP =2;// 配送店
    public static final int ORDER_SHOP =3; // 订货店
    public static final int SELF=4; 
    
    
    //门店code
	@Expose
    private String code;
    
    //门店名称
	@Expose
    private String name;
    
    // 子分店
    @Expose
    private List<LoginTerminalItem> brhs;
    
	Integer orderShopType=SELF;//订货身份
	Integer delieveryShopType=SELF;//配送身份
	
    /**
     * These booleans are independent of the two Integer types above; setting one does not change
     * the other.
     */
    boolean isOtherRegionShop = false;// 是否是跨区域店铺
    boolean isOrderShop = false;// 是否是订货店铺

    boolean isDelieveryShop = false;

    boolean isHeadShop = false;// 是否是总店 

    /**
     * Set by callers, not here: nothing in this class updates it when a child's check state
     * changes.
     */
    protected int totalNum = 0;// 所有子节点选中个数

    public LoginTerminalItem() {
    }

	/**
	 * Fills only the terminal* fields and hq, leaving code, name and brhs null, so getShopCode and
	 * getShopName return null until their setters run.
	 */
	public LoginTerminalItem(String terminalUserId, String code, String name,
			String hq) {
		super();
		this.terminalUserId = terminalUserId;
		this.terminalCode = code;
		this.terminalName = name;
		this.hq = hq;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isHeadShop() {
		return isHeadShop;
	}

	public void setHeadShop(boolean isHeadShop) {
		this.isHeadShop = isHeadShop;
	}

	public boolean isOrderShop() {
		return isOrderShop;
	}

	public void setOrderShop(boolean isOrderShop) {
		this.isOrderShop = isOrderShop;
	}

	public boolean isDelieveryShop() {
		return isDelieveryShop;
	}

	public void setDelieveryShop(boolean isDelieveryShop) {
		this.isDelieveryShop = isDelieveryShop;
	}

	/**
	 * @return the orderShopType
	 */
	public Integer getOrderShopType() {
		return orderShopType;
	}

	/**
	 * @param orderShopType
	 *            the orderShopType to set
	 */
	public void setOrderShopType(Integer orderShopType) {
		this.orderShopType = orderShopType;
	}

	/**
	 * @return the delieveryShopType
	 */
	public Integer getDelieveryShopType() {
		return delieveryShopType;
	}

	/**
	 * @param delieveryShopType
	 *            the delieveryShopType to set
	 */
	public void setDelieveryShopType(Integer delieveryShopType) {
		this.delieveryShopType = delieveryShopType;
	}

	
	/**
	 * @return the isOtherRegionShop
	 */
	public boolean isOtherRegionShop() {
		return isOtherRegionShop;
	}

	/**
	 * @param isOtherRegionShop the isOtherRegionShop to set
	 */
	public void setOtherRegionShop(boolean isOtherRegionShop) {
		this.isOtherRegionShop = isOtherRegionShop;
	}

	@Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n ... \n");
        sb.append("门店编码 - " + terminalCode + "\n");
        sb.append("门店名称 - " + terminalName + "\n");
        sb.append(isChecked ? "已选择\n" : "未选择\n");
        sb.append(("yes".equals(hq)?"是总店":"不是总店"));
        if (brhs != null && brhs.size() > 0) {
            sb.append("\n+++++分店个数: " + brhs.size() + "   如下：+++++ \n");
            for (int i = 0; i < brhs.size(); i++) {
            	LoginTerminalItem it = brhs.get(i);
                // Calls setOriginPosition with each child's index before appending that child's
                // text. The child's toString does the same one level down, so the whole tree is
                // walked.
                it.setOriginPosition(i);
                sb.append(it.toString());
            }
            sb.append("\n++++++++++++ \n");
        }
        return sb.toString();
    }

    /**
     * 把选中的直属子分店在列表中的位置加入orderList；没有子分店时返回null
     * 
     * @param orderList
     * @return
     */
    public LinkedList<String> getCheckedList(LinkedList<String> orderList) {
        // Appends to the caller's list without clearing it. For example, four children with
        // indexes 1 and 3 checked add "1" and "3".
        if (!checkIsBrhsExist()) {
            return null;
        } else {
            for (int i = 0; i < brhs.size(); i++) {
                if (brhs.get(i).isChecked()) {
                    orderList.add(String.valueOf(i));
                }
            }
        }
        return orderList;
    }

    private boolean checkIsBrhsExist() {
        if (brhs == null || brhs.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    
    
    public String getReqStr(List<LoginTerminalItem> brhs) {
        return getReqStr(brhs,"#");
    }
    
    
    public String getReqStr2(List<LoginTerminalItem> brhs) {
        return getReqStr(brhs,"@IS@");
    }
    
    // 用tag连接各门店编码，结果为空时返回null
    public String getReqStr(List<LoginTerminalItem> brhs,String tag) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Joins the terminalCode of the given list, not code and not this item's brhs. A null list
        // throws NullPointerException, and a null code appears as "null". For example, codes "A1"
        // and "B2" with "#" give "A1#B2".
        for (LoginTerminalItem lti : brhs ) {
            String code = lti.getTerminalCode();

            if (i == 0) {
            	 sb.append(code);
			} else {
				 sb.append(tag + code);
			}


            i++;
        }
        return sb.toString().equals("") ?  null : sb.toString();
    }
    
    

    public boolean isSelectAll() {
        if (!checkIsBrhsExist()) {
            return false;
        }
        // True only when the caller-kept total equals the child count, for example totalNum 3 with
        // three children. No children always gives false.
        return (totalNum == brhs.size() ? true : false);
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

	/**
	 * @return the brhs
	 */
	public List<LoginTerminalItem> getBrhs() {
		return brhs;
	}

	/**
	 * @param brhs
	 *            the brhs to set
	 */
	public void setBrhs(List<LoginTerminalItem> brhs) {
		this.brhs = brhs;
	}
	
	@Override
	public int compareTo(Object another) {

		// Compares orderShopType first, then terminalCode read as a number, with an empty code
		// counting as 0. Codes "120" and "95" of the same type give a positive result (120 > 95),
		// where string order would give a negative one. Any exception, such as from a non-numeric
		// code, a null type or another class, returns 1.
		try {
			// 首先比较订货身份类型，相同时比较门店编码
			int orderType = getOrderShopType().compareTo(((LoginTerminalItem) another).getOrderShopType());
			if (orderType == 0) {
				return (Long.valueOf(TextUtils.isEmpty(this.getTerminalCode())?"0":this.getTerminalCode()).
						compareTo(Long.valueOf(TextUtils.isEmpty(((LoginTerminalItem) another).getTerminalCode())?"0":((LoginTerminalItem) another).getTerminalCode())));
			} else {
				return orderType;
			}
		} catch (Exception e) {
			return 1;
		}
	}

	@Override
	public String getLoginAccountId() {
		// The account id comes from terminalUserId, the field the four-argument constructor sets.
		return terminalUserId;
	}

	@Override
	public String getShopName() {
		return name;
	}

	@Override
	public String getShopCode() {
		return code;
	}

	@Override
	public boolean isHeadShops() {
		// Only the exact literal "yes", the value of CommonItemType.HEAD_SHOP_YES, counts; null or
		// other text gives false.
		return "yes".equals(hq)?true:false;
	}

	@Override
	public List<Shop> getShopList() {
		// Returns null when brhs was never set and an empty list when brhs is empty. Otherwise
		// each child is passed to the Shop constructor as a HeadShopInfo.
		if(null==brhs){
			return null;
		}
		List<Shop>  shpLst  = new ArrayList<Shop>();
		for (HeadShopInfo  headShopInfo:brhs) {
			Shop sp = new Shop(headShopInfo);
			shpLst.add(sp);
		}
		
		return shpLst;
	}
	
	@Expose
	private String terminalUserId;
	@Expose
	private String terminalCode;
	@Expose
	private String terminalName;
	@Expose
	private String hq;
	
	
	public String getTerminalUserId() {
		return terminalUserId;
	}

	public void setTerminalUserId(String terminalUserId) {
		this.terminalUserId = terminalUserId;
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

	public String getHq() {
		return hq;
	}

	public void setHq(String hq) {
		this.hq = hq;
	}

}
