/*
 * Wraps one string field, value, for Gson to read and write; it stays null when absent.
 */
package com.lanritia.android.hyt.message.beans;

import com.google.gson.annotations.Expose;

/**
 * @Description: 一个值的bean
 */
public class SingleValueBean {
    @Expose
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
