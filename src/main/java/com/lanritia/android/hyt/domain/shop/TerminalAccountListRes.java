/*
 * Response wrapper with one Gson-exposed list of per-account responses. The field is
 * package-private, so classes in this package can also reach it directly.
 */
package com.lanritia.android.hyt.domain.shop;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

/**
 * 获取终端账号列表响应参数bean
 */
public class TerminalAccountListRes extends BaseRes {

    @Expose
    List<GetTerminalChattingMainAccountRes> accounts;

    public List<GetTerminalChattingMainAccountRes> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<GetTerminalChattingMainAccountRes> accounts) {
        this.accounts = accounts;
    }



    /**
     * Concatenates the list's own toString, e.g. a null list gives "accounts = [null]" and a
     * two-item list gives "accounts = [[a, b]]".
     */
    @Override
    public String toString() {

        return "accounts = [" +accounts+ "]";
    }
}
