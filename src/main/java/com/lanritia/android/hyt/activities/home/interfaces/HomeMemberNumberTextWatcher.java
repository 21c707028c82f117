/*
 * Watches the phone-number box on the customer lookup screen and redraws an overlay text view
 * after each edit. From four characters on, afterTextChanged asks the DAO for members of the
 * logged-in shop that match the input. On a hit, setTextData shows the typed part in blue followed
 * by the rest of the first member's number in grey; otherwise the input alone is drawn in blue.
 * getStringData and the 3-4-4 format strings turn any input into that grouped layout, and
 * searchPhoneNum keeps the number last resolved for callers to read.
 */
package com.lanritia.android.hyt.activities.home.interfaces;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.home.db.MemberInfo;
import com.lanritia.android.hyt.activities.home.db.MemberInfoDao;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.widget.SearchView.SearchViewType_1;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: HomeMemberNumberTextWatcher
 * @Description: 顾客查询界面的输入页面的编辑框的监听类
 */
public class HomeMemberNumberTextWatcher implements TextWatcher {

    private Context mContext;
    private MemberInfoDao memberInfoDao;
    private SearchViewType_1 searchView;
    private LoginInfoUtil loginInfo;
    /**
     * Holds the full phone of the first matching member, or the raw input when there is no match;
     * it is rewritten on every edit.
     */
    private String searchPhoneNum;

    /**
     * Eleven slots grouped 3-4-4, so "13812345678" prints as "138 1234 5678"; empty slots print
     * nothing.
     */
    private final String FORMATSTRING = "%s%s%s %s%s%s%s %s%s%s%s";

    List<CharSequence> values;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public HomeMemberNumberTextWatcher(Context mContext, MemberInfoDao memberInfoDao,
            SearchViewType_1 searchView, LoginInfoUtil loginInfo) {
        super();
        this.mContext = mContext;
        this.memberInfoDao = memberInfoDao;
        this.searchView = searchView;
        this.loginInfo = loginInfo;
        values = new ArrayList<CharSequence>();
        for (int i = 0; i < 10; i++) {
            values.add(i + "");
        }
    }

    public String getSearchPhoneNum() {
        return searchPhoneNum;
    }

    public void setSearchPhoneNum(String searchPhoneNum) {
        this.searchPhoneNum = searchPhoneNum;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Editable editable = s;
        String inputPhoneNum = editable.toString();

        List<MemberInfo> memberInfoList = null;
        
        // Shorter input skips the query and falls through to the plain blue rendering.
        if (inputPhoneNum.length() >= 4) {
            memberInfoList = memberInfoDao.getMemberInfoListByPhoneNum(inputPhoneNum,
                    loginInfo.getLoginShopCode());
        }
        if (memberInfoList != null && !memberInfoList.isEmpty()) {// 如果能查到该会员的时候
            MemberInfo memberInfo = memberInfoList.get(0);
            searchPhoneNum = memberInfo.get_cusPhoneNum();
            setTextData(inputPhoneNum, searchPhoneNum);
        } else {
            // Partial input keeps the grouping, e.g. "13812" becomes "138 12 " with the unused
            // slots left blank.
            String inputFormat = String.format(FORMATSTRING, (Object[]) getStringData(inputPhoneNum));
            // The real edit text is made transparent so only the formatted overlay is seen.
            searchView.getEditText()
                    .setTextColor(mContext.getResources().getColor(R.color.transparent));
            searchView.getShowTextView().setVisibility(View.VISIBLE);
            searchView.getShowTextView().setText(
                    Html.fromHtml("<Font color='#3384E4'>" + inputFormat + "</Font>"));
            searchPhoneNum = inputPhoneNum;
        }
    }

    private void setTextData(String msgText, String sqlMemberPhoneNum) {
        String numLowKeyString = "";

        // numLowKeyString is the part of the member number past the typed length, e.g. typed
        // "13812" against "13812345678" gives "345678"; it stays empty if the input is longer than
        // the member number.
        if (msgText.length() <= sqlMemberPhoneNum.length()) {
            numLowKeyString = sqlMemberPhoneNum.substring(msgText.length(), sqlMemberPhoneNum.length());
        }

        final String H_FORMAT = "%s%s%s %s%s%s%s %s%s%s%s";
        String H_phoneNumforMat = String.format(H_FORMAT, (Object[]) getStringData(msgText));// 根据查询出
                                                                                             // 来的数据 显示
                                                                                             // 第一段高亮
                                                                                             // 字符串
        String[] L_str = new String[11 - msgText.length()];

        // L_str holds one grey slot per untyped position, 11 minus the input length, so the input
        // must be at most 11 characters; slots are filled from numLowKeyString and padded with
        // spaces.
        for (int i = 0; i < L_str.length; i++) {
            L_str[i] = i >= numLowKeyString.length() ? " " : String.valueOf(numLowKeyString.charAt(i));
        }

        String L_FORMAT;

        // H_linght counts the typed digits shown; the branches skip that many "%s" pairs in
        // H_FORMAT plus the group spaces already passed, leaving exactly 11 - H_linght
        // placeholders. At 3 and 7 digits the cut falls just before a space, which is kept because
        // the blue part is trimmed. Example: 5 digits start at index 11, giving "%s%s %s%s%s%s",
        // so "345678" prints as "34 5678" after blue "138 12".
        int H_linght = H_phoneNumforMat.replace(" ", "").length();
        if (7 == H_linght) {
            L_FORMAT = H_FORMAT.substring(H_linght * 2 + 1, H_FORMAT.length());
        } else if (H_linght > 3 && H_linght < 7) {
            L_FORMAT = H_FORMAT.substring(H_linght * 2 + 1, H_FORMAT.length());
        } else if (H_linght > 7) {
            L_FORMAT = H_FORMAT.substring(H_linght * 2 + 2, H_FORMAT.length());
        } else {
            L_FORMAT = H_FORMAT.substring(H_linght * 2, H_FORMAT.length());
        }
        String L_phoneNumforMat = String.format(L_FORMAT, (Object[]) L_str);
        StringBuffer htmlHighLight = new StringBuffer();
        StringBuffer htmlLowKey = new StringBuffer();

        htmlHighLight.append("<Font color='#3384E4'>");
        htmlHighLight.append(H_phoneNumforMat.trim());
        htmlHighLight.append("</Font>");

        htmlLowKey.append("<Font color='#B9B9B9'>");
        htmlLowKey.append(L_phoneNumforMat);
        htmlLowKey.append("</Font>");

        // A full match or an 11-character input is drawn entirely in blue, with no grey
        // suggestion.
        if (msgText.equals(sqlMemberPhoneNum)) {
            searchView.getShowTextView().setText(
                    Html.fromHtml("<Font color='#3384E4'>"
                            + String.format(FORMATSTRING, (Object[]) getStringData(sqlMemberPhoneNum))
                            + "</Font>"));
        } else if (msgText.length() == 11) {
            searchView.getShowTextView().setText(
                    Html.fromHtml("<Font color='#3384E4'>"
                            + String.format(FORMATSTRING, (Object[]) getStringData(msgText)) + "</Font>"));
        } else {
            searchView.getShowTextView().setText(
                    Html.fromHtml(htmlHighLight.toString() + htmlLowKey.toString()));
        }
    }

    /**
     * Always returns 11 entries: one character per slot, "" past the input's end, and characters
     * beyond the eleventh dropped.
     */
    private String[] getStringData(String phoneNum) {
        String[] phone = new String[11];

        for (int i = 0; i < phone.length; i++) {
            phone[i] = i >= phoneNum.length() ? "" : String.valueOf(phoneNum.charAt(i));
        }
        return phone;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

}
