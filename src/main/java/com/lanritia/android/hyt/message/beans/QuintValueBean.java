/*
 * Holds five strings, first through fifth, mapped by Gson under those field names and null when
 * absent. It stands apart from QuadValueBean rather than extending it, so code that takes one type
 * cannot take the other.
 */
package com.lanritia.android.hyt.message.beans;

import com.google.gson.annotations.Expose;

public class QuintValueBean {
    @Expose
    private String first;
    @Expose
    private String second;
    @Expose
    private String third;
    @Expose
    private String fourth;
    @Expose
    private String fifth;
    
    public String getFirst() {
        return first;
    }
    public void setFirst(String first) {
        this.first = first;
    }
    /**
     * The accessors are not in field order; Gson maps the fields directly, so their order changes
     * nothing.
     */
    public String getThird() {
        return third;
    }
    public void setThird(String third) {
        this.third = third;
    }
    public String getSecond() {
        return second;
    }
    public void setSecond(String second) {
        this.second = second;
    }
    public String getFourth() {
        return fourth;
    }
    public void setFourth(String fourth) {
        this.fourth = fourth;
    }
    public String getFifth() {
        return fifth;
    }
    public void setFifth(String fifth) {
        this.fifth = fifth;
    }
    
    
    
}
